/*
 * Holds four path strings for a file-based input on top of AgentContentBean: the cat file, the sdt
 * folder, the nit file and the ghost folder. Each setter stores the new value and then calls
 * firePropertyChanged with a property name equal to the field name. All four paths start as null
 * until set.
 */
package com.cysavo.app.content.agentUDI4000MX.contentmodel;

import com.cysavo.common.base.devices.bean.AgentContentBean;

public class UDI4000MXFilesInputInfoBean extends AgentContentBean {

	private static final long serialVersionUID = 1L;
	private String catFilePath = null;
	private String sdtFolderPath = null;
	private String nitFilePath = null;
	private String ghostFolderPath = null;

	public String getCatFilePath() {
		return catFilePath;
	}

	public void setCatFilePath(String catFilePath) {
		this.catFilePath = catFilePath;
		// The property name is a literal string, so renaming the field does not change the name
		// that is reported.
		this.firePropertyChanged(this, "catFilePath", this.catFilePath, catFilePath);
	}

	public String getGhostFolderPath() {
		return ghostFolderPath;
	}

	public void setGhostFolderPath(String ghostFolderPath) {
		this.ghostFolderPath = ghostFolderPath;
		this.firePropertyChanged(this, "ghostFolderPath", this.ghostFolderPath, ghostFolderPath);
	}

	public String getNitFilePath() {
		return nitFilePath;
	}

	public void setNitFilePath(String nitFilePath) {
		this.nitFilePath = nitFilePath;
		this.firePropertyChanged(this, "nitFilePath", this.nitFilePath, nitFilePath);
	}

	public String getSdtFolderPath() {
		return sdtFolderPath;
	}

	public void setSdtFolderPath(String sdtFolderPath) {
		this.sdtFolderPath = sdtFolderPath;
		this.firePropertyChanged(this, "sdtFolderPath", this.sdtFolderPath, sdtFolderPath);
	}
}
