/*
 * Describes a DVB subtitle stream by PID and its list of languages. clone copies each language
 * into a new list, so the two objects share no list and no entries.
 */
package com.cysavo.tsDispose.program;

import java.util.ArrayList;
import java.util.List;

public class DvbSubtitleInfo implements Cloneable {
	private int dvbPid;
	/**
	 * Starts as an empty list, but the setter accepts null. clone copes with null by producing an
	 * empty list.
	 */
	private List<DvbSubtitleLanguage> dvbSubtitleLanguages = new ArrayList<DvbSubtitleLanguage>();

	public int getDvbPid() {
		return dvbPid;
	}

	public void setDvbPid(int dvbPid) {
		this.dvbPid = dvbPid;
	}

	public List<DvbSubtitleLanguage> getDvbSubtitleLanguages() {
		return dvbSubtitleLanguages;
	}

	public void setDvbSubtitleLanguages(
			List<DvbSubtitleLanguage> dvbSubtitleLanguages) {
		this.dvbSubtitleLanguages = dvbSubtitleLanguages;
	}

	/**
	 * The function used to clone the object.
	 * 
	 * @return The cloned object.
	 */
	@Override
	public Object clone() {
		DvbSubtitleInfo tmpDvbSubtitleInfo = null;
		try {
			tmpDvbSubtitleInfo = (DvbSubtitleInfo) super.clone();
			List<DvbSubtitleLanguage> tmpDvbSubtitleLanguages = new ArrayList<DvbSubtitleLanguage>();
			if (this.dvbSubtitleLanguages != null) {
				
				for (DvbSubtitleLanguage dvbSubtitleLanguage : this.dvbSubtitleLanguages) {
					// Reassigning the loop variable only changes the local name; the source list
					// still holds its original entries.
					dvbSubtitleLanguage = (DvbSubtitleLanguage) dvbSubtitleLanguage
							.clone();
					tmpDvbSubtitleLanguages.add(dvbSubtitleLanguage);
				}
			}
			// This check is always true for the list built above; trimToSize shrinks capacity to
			// the copied count.
			if (tmpDvbSubtitleLanguages instanceof ArrayList)
				((ArrayList<DvbSubtitleLanguage>) tmpDvbSubtitleLanguages)
						.trimToSize();
			tmpDvbSubtitleInfo.setDvbSubtitleLanguages(tmpDvbSubtitleLanguages);
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
			return null;
		}
		return tmpDvbSubtitleInfo;
	}
}
