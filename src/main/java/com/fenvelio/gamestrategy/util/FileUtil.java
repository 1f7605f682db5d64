/*
 * Makes sure a file exists, creating missing parent folders first. A result of true means the file
 * exists afterwards, either because it already did or because it was just created.
 */
package com.fenvelio.gamestrategy.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

	/** 创建文件及其父目录，文件已存在时保留 */
	public static boolean createNewFileAndParentDir(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return file.exists() || file.createNewFile();
	}
}
