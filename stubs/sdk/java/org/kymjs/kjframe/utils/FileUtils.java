package org.kymjs.kjframe.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/*
 * Stand-in for the KJFrame file helper, which no package registry serves.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * The file fileName in folder folderName under the external storage root, created (with its
	 * folder) when missing.
	 */
	public static File a(String folderName, String fileName) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), folderName);
		folder.mkdirs();
		File file = new File(folder, fileName);
		file.createNewFile();
		return file;
	}
}
