/*
 * Keeps a list of NitSection objects that can be emptied or deep-copied.
 */
package com.cysavo.tsDispose.table;

import java.util.ArrayList;
import java.util.List;

public class NitOtherTable implements Cloneable {
	private List<NitSection> networks = new ArrayList();

	public List<NitSection> getNetworks() {
		return this.networks;
	}

	public void setNetworks(List<NitSection> networks) {
		this.networks = networks;
	}

	/**
	 * Clears the list in place, which also empties any list handed to setNetworks, since that list
	 * is stored by reference.
	 */
	public void clean() {
		if (this.networks != null)
			this.networks.clear();
	}

	/**
	 * Copies each NitSection into a new list so the clone shares no sections; a null list becomes
	 * an empty one in the copy.
	 */
	public Object clone() {
		NitOtherTable tmpNitOtherTable = null;
		try {
			tmpNitOtherTable = (NitOtherTable) super.clone();
			List tmpNetworks = new ArrayList();
			if (this.networks != null) {
				for (NitSection network : this.networks) {
					network = (NitSection) network.clone();
					tmpNetworks.add(network);
				}
			}
			tmpNitOtherTable.setNetworks(tmpNetworks);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return tmpNitOtherTable;
	}
}
