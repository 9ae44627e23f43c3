/*
 * Accepts a file only when File.isHidden returns false, so hidden entries drop out of listings
 * filtered by it.
 */
package com.tencent.mtt.ui;

import java.io.File;
import java.io.FileFilter;

class HiddenFileFilter implements FileFilter{
	final FileSystemView view;
	HiddenFileFilter(FileSystemView view){
		this.view = view;
	}
	
	public boolean accept(File paramFile) {
		return !paramFile.isHidden();
	}
}
