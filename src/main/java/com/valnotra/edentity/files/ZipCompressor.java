/*
 * Writes each listed file, in array order, into one zip archive at outputPath, copying through a
 * shared 2048-byte buffer. Any exception is printed and ends the run, leaving later files out.
 */
package com.valnotra.edentity.files;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipCompressor {

	private String[] files;
	private String outputPath; 
	
	public ZipCompressor(String[] files, String outputPath) {
		this.files = files;
		this.outputPath = outputPath;
	}
	
	public void compress() {
		try {
			  BufferedInputStream origin = null;
			  FileOutputStream dest = new FileOutputStream(outputPath);
			  ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
			    dest));
			  byte data[] = new byte[BUFFER_SIZE];

			  for(int i = 0; i < files.length; i++) {
			   Log.v("Compress", "Adding: " + files[i]);
			   FileInputStream fi = new FileInputStream(files[i]);
			   origin = new BufferedInputStream(fi, BUFFER_SIZE);

			   // Keeps only the text after the last slash, so "a/b/c.txt" becomes entry "c.txt"; a
			   // name with no slash gives -1 + 1 = 0 and is kept whole.
			   ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
			   out.putNextEntry(entry);
			   int count;

			   while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
			    out.write(data, 0, count);
			   }
			   origin.close();
			  }

			  out.close();
			 } catch(Exception e) {
			  e.printStackTrace();
			 }
	}
	
	private static final int BUFFER_SIZE = 2048;
}
