/*
 * One entry pairing an int identifier with a selector byte array and its stated length. clone
 * gives the copy its own selector array, and a null array becomes an empty one. selectorLength is
 * copied as is and never checked against the array's length.
 */
package com.cysavo.tsDispose.table.descriptor;

public class OuiLoop implements Cloneable{
	private int oui;
	private int selectorLength;
	private byte[] selectorBytes;
	public int getOui() {
		return oui;
	}
	public void setOui(int oui) {
		this.oui = oui;
	}
	public int getSelectorLength() {
		return selectorLength;
	}
	public void setSelectorLength(int selectorLength) {
		this.selectorLength = selectorLength;
	}
	public byte[] getSelectorBytes() {
		return selectorBytes;
	}
	public void setSelectorBytes(byte[] selectorBytes) {
		this.selectorBytes = selectorBytes;
	}

	@Override
	protected Object clone() {
		OuiLoop tmpOuiLoop=null;
		try {
			tmpOuiLoop=(OuiLoop)super.clone();
			byte[] tempSelectorbytes;
			if(selectorBytes!=null){
				tempSelectorbytes = selectorBytes.clone();
			}else{
				tempSelectorbytes = new byte[0];
			}
			tmpOuiLoop.setSelectorBytes(tempSelectorbytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpOuiLoop;
	}
}
