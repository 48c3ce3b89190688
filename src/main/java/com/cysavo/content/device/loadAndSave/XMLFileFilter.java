package com.cysavo.content.device.loadAndSave;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and the files with one extension (for example "dev" for saved
 * device parameters). Also used by com.cysavo.main's device load/save dialogs.
 */
public class XMLFileFilter extends FileFilter {

	private String extension;

	/**
	 * @param extension 扩展名, 不带点, 如 "dev"
	 */
	public XMLFileFilter(String extension) {
		this.extension = extension;
	}

	@Override
	public boolean accept(File f) {
		// Directories always pass, so the user can browse into them.
		if (f.isDirectory()) {
			return true;
		}
		// The match ignores case, so "A.DEV" passes the "dev" filter.
		return f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	@Override
	public String getDescription() {
		return "*." + extension;
	}
}
