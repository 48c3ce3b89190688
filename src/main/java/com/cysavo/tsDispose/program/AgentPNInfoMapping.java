/*
 * Holds one program-number remapping for one channel: an old and a new number, all starting at 0.
 * clone is shallow, which copies every field, since all are ints, and it returns null after
 * printing the trace if super.clone fails.
 */
package com.cysavo.tsDispose.program;

public class AgentPNInfoMapping implements Cloneable {
	private int channel = 0;
	private int oldPn = 0;
	private int newPn = 0;

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getNewPn() {
		return newPn;
	}

	public void setNewPn(int newPn) {
		this.newPn = newPn;
	}

	public int getOldPn() {
		return oldPn;
	}

	public void setOldPn(int oldPn) {
		this.oldPn = oldPn;
	}

	@Override
	public Object clone() {
		AgentPNInfoMapping tmpPnInfo = null;
		try {
			tmpPnInfo = (AgentPNInfoMapping) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		return tmpPnInfo;
	}
}
