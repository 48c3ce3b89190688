package com.cysavo.tsDispose.table.descriptor;

public class Copyright implements Cloneable {

	// AdditionalCopyrightInfo
	private int additionalCopyrightInfo;

	public int getAdditionalCopyrightInfo() {
		return additionalCopyrightInfo;
	}

	public void setAdditionalCopyrightInfo(int additionalCopyrightInfo) {
		this.additionalCopyrightInfo = additionalCopyrightInfo;
	}
	
	protected Object clone() {
		Copyright tmpCopyright = null;
		try {
			tmpCopyright = (Copyright) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpCopyright;
	}
}
