package com.belrotix.app.util;

/**
 * 文件操作工具
 */
public class FileUtil {

	/**
	 * The text after the last '.' of the file name, e.g. "png" for "/sdcard/a.png"; "" when
	 * there is none.
	 */
	public static String getFileExtension(String path) {
		if (StringUtils.isEmpty(path)) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return "";
		}
		return path.substring(dot + 1);
	}
}
