/*
 * Holds one id selector byte value, -1 until set, and copies itself through Object.clone, enough
 * since its only field is an int.
 */
package com.cysavo.tsDispose.table.descriptor;

public class DataBroadcastId implements Cloneable {

	private int idSelectorByte = -1;

	public int getIdSelectorByte() {
		return idSelectorByte;
	}

	public void setIdSelectorByte(int idSelectorByte) {
		this.idSelectorByte = idSelectorByte;
	}
	
	protected Object clone() {
		DataBroadcastId tmpDataBroadcastId = null;
		try {
			tmpDataBroadcastId = (DataBroadcastId) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpDataBroadcastId;
	}
}
