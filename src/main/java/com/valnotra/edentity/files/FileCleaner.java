package com.valnotra.edentity.files;

import java.io.File;

/**
 * Deletes the regular files in one directory whose names end with suffix; subdirectories are not
 * entered.
 */
public final class FileCleaner {

	private String directory;
	private String suffix;
	
	public FileCleaner(String dirPath, String suffix) {
		this.directory = dirPath;
		this.suffix = suffix;
	}
	
	public void clean() {
		File dir = new File(directory);
		// A missing directory makes this a no-op.
		if (dir.exists()) {
			//List the files with the suffix
			File[] files = dir.listFiles(new CleanerSuffixFilter(this, suffix));
			// null for a plain file or an unreadable directory
			if (files == null)
				return;
			for (File f : files) {
				// Delete results are ignored.
				if (!f.isDirectory())
					f.delete();
			}
		}
	}
}
