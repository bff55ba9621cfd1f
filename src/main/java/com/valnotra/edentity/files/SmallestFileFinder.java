package com.valnotra.edentity.files;

import java.io.File;

/**
 * Returns the smallest regular file in directory whose name ends with suffix, or null if the
 * directory does not exist or cannot be listed.
 */
public final class SmallestFileFinder {

	public String directory;
	public String suffix;
	
	public SmallestFileFinder(String sDirectory, String sSuffix) {
		this.directory = sDirectory;
		this.suffix = sSuffix;
	}
	
	public File findSmallestFile() {
		int fileSize = Integer.MAX_VALUE;
		int number = 0;
		int counter = -1;
		File smallest = null;
		
		File dir = new File(directory);
		if (!dir.exists())
			return null;
		else {
			File[] files = dir.listFiles(new FinderSuffixFilter(this, suffix));
			// null for a plain file or an unreadable directory
			if (files == null)
				return null;
			for (File f : files) {
				// Counts directories too, so number stays a valid index into files.
				counter++;
				if (!f.isDirectory()) {
					// Sizes are whole kilobytes by integer division: 1500 bytes gives 1, 500 gives
					// 0.
					int size = Integer.parseInt(String.valueOf(f.length() / 1024));
					
					// Strict less-than keeps the first of equal sizes.
					if (size < fileSize) {
						fileSize = size;
						number = counter;
					}
				}
			}
			if (files.length > 0)
				smallest = files[number];
		}
		return smallest;
	}
}
