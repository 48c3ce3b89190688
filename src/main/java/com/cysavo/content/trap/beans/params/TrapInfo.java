/*
 * A plain mutable record of one trap destination row: index, destination IP, port, community
 * string, version code and action code, with a shallow clone.
 */
package com.cysavo.content.trap.beans.params;

public class TrapInfo implements Cloneable {
	private int		index;
	private String	trapIP;
	private int		trapPort;
	private String	trapCommunity;
	private int		trapVersion;
	private int 	trapAction;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTrapIP() {
		return trapIP;
	}

	public void setTrapIP(String trapIP) {
		this.trapIP = trapIP;
	}

	public int getTrapPort() {
		return trapPort;
	}

	public void setTrapPort(int trapPort) {
		this.trapPort = trapPort;
	}

	public String getTrapCommunity() {
		return trapCommunity;
	}

	public void setTrapCommunity(String trapCommunity) {
		this.trapCommunity = trapCommunity;
	}

	public int getTrapVersion() {
		return trapVersion;
	}

	public void setTrapVersion(int trapVersion) {
		this.trapVersion = trapVersion;
	}

	public int getTrapAction() {
		return trapAction;
	}

	public void setTrapAction(int trapAction) {
		this.trapAction = trapAction;
	}
	
	/**
	 * Object.clone copies each field as is, so the two String fields are shared with the original.
	 * The class implements Cloneable, so the catch branch is not reached and the result is not
	 * null.
	 */
	@Override
	public Object clone() {
		TrapInfo tmpTrapInfo = null;
		try {
			tmpTrapInfo = (TrapInfo) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		return tmpTrapInfo;
	}

}
