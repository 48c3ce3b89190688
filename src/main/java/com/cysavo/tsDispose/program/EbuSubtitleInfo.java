/*
 * Describes an EBU subtitle stream by PID and its list of languages. clone clones each language
 * into a new list, so the copy can change independently; a null list becomes empty.
 */
package com.cysavo.tsDispose.program;

import java.util.ArrayList;
import java.util.List;

public class EbuSubtitleInfo implements Cloneable {
	private int ebuPid;
	private List<EbuSubtitleLanguage> ebuSubtitleLanguages = new ArrayList<EbuSubtitleLanguage>();

	public List<EbuSubtitleLanguage> getEbuSubtitleLanguages() {
		return ebuSubtitleLanguages;
	}

	public void setEbuSubtitleLanguages(
			List<EbuSubtitleLanguage> ebuSubtitleLanguages) {
		this.ebuSubtitleLanguages = ebuSubtitleLanguages;
	}

	public int getEbuPid() {
		return ebuPid;
	}

	public void setEbuPid(int ebuPid) {
		this.ebuPid = ebuPid;
	}

	/**
	 * the function used to clone the object
	 * 
	 * @return the cloned object
	 * */
	@Override
	public Object clone() {
		EbuSubtitleInfo tmpEbuSubtitleInfo = null;
		try {
			tmpEbuSubtitleInfo = (EbuSubtitleInfo) super.clone();
			List<EbuSubtitleLanguage> tmpEbuSubtitleLanguages = new ArrayList<EbuSubtitleLanguage>();
			if (this.ebuSubtitleLanguages != null) {

				for (EbuSubtitleLanguage ebuSubtitleLanguage : this.ebuSubtitleLanguages) {
					ebuSubtitleLanguage = (EbuSubtitleLanguage) ebuSubtitleLanguage
							.clone();
					tmpEbuSubtitleLanguages.add(ebuSubtitleLanguage);
				}
			}
			// This check is always true here; trimToSize makes the copy's capacity equal to the
			// number of cloned entries.
			if (tmpEbuSubtitleLanguages instanceof ArrayList)
				((ArrayList<EbuSubtitleLanguage>) tmpEbuSubtitleLanguages)
						.trimToSize();
			tmpEbuSubtitleInfo.setEbuSubtitleLanguages(tmpEbuSubtitleLanguages);
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
			// Returns null, so a caller that clones a whole program must handle a missing subtitle
			// entry.
			return null;
		}

		return tmpEbuSubtitleInfo;
	}
}
