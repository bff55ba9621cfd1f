/*
 * Filters a directory listing for FileCleaner, accepting an entry only when its name ends with the
 * given suffix; the directory argument is ignored.
 */
package com.valnotra.edentity.files;

import java.io.File;
import java.io.FilenameFilter;

public final class CleanerSuffixFilter implements FilenameFilter {

	final FileCleaner cleaner;
	
	public CleanerSuffixFilter(FileCleaner sCleaner, String sSuffix) {
		this.cleaner = sCleaner;
		this.suffix = sSuffix;
	}
	
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(suffix);
	}
	
	private String suffix;
	
}
