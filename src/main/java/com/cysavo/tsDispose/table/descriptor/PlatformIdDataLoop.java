/*
 * One entry holding a platform id, a stated name-loop length and a list of NameLoop items. clone
 * builds a fresh ArrayList of cloned items, so adding or removing items on the copy leaves the
 * original list alone, and a null list becomes empty. platformNameLoopLength is copied as is, not
 * recomputed from the list size. An exception prints a trace and returns null or a partial copy.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.util.ArrayList;
import java.util.List;

public class PlatformIdDataLoop implements Cloneable{
	private int platformId;
	private int platformNameLoopLength;
	private List<NameLoop> nameLoops;
	
	public int getPlatformId() {
		return platformId;
	}
	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}
	public int getPlatformNameLoopLength() {
		return platformNameLoopLength;
	}
	public void setPlatformNameLoopLength(int platformNameLoopLength) {
		this.platformNameLoopLength = platformNameLoopLength;
	}
	public List<NameLoop> getNameLoops() {
		return nameLoops;
	}
	public void setNameLoops(List<NameLoop> nameLoops) {
		this.nameLoops = nameLoops;
	}
	
	@Override
	protected Object clone() {
		PlatformIdDataLoop tmpPlatformIdDataLoop=null;
		try {
			tmpPlatformIdDataLoop=(PlatformIdDataLoop)super.clone();
			List<NameLoop> tempNameLoops = new ArrayList<NameLoop>();
			if(nameLoops!=null){
				for (NameLoop nameLoop : nameLoops) {
					nameLoop = (NameLoop)nameLoop.clone();
					tempNameLoops.add(nameLoop);
				}
			}
			if(tempNameLoops instanceof ArrayList){
				((ArrayList<NameLoop>) tempNameLoops).trimToSize();
			}
			tmpPlatformIdDataLoop.setNameLoops(tempNameLoops);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpPlatformIdDataLoop;
	}
	
	
	
}
