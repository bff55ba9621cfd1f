/*
 * Filters a directory listing for SmallestFileFinder by name suffix alone; an empty suffix accepts
 * every name, and the directory argument is ignored.
 */
package com.valnotra.edentity.files;

import java.io.File;
import java.io.FilenameFilter;

public final class FinderSuffixFilter implements FilenameFilter {

	final SmallestFileFinder finder;
	
	public FinderSuffixFilter(SmallestFileFinder sFinder, String sSuffix) {
		this.finder = sFinder;
		this.suffix = sSuffix;
	}
	
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(suffix);
	}
	
	private String suffix;
}
