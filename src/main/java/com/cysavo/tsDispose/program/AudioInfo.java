/*
 * Describes one audio stream by PID and format, plus its list of AudioLanguage entries. clone is a
 * deep copy of that list, so editing the copy's languages leaves the original's untouched.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class AudioInfo implements Cloneable {
	private int audioPid;
	private int audioFormat;
	/**
	 * Starts null; the setter can also store null. clone turns a null list into an empty one, so a
	 * clone never holds null here.
	 */
	private List<AudioLanguage> audioLanguages = null;

	public int getAudioPid() {
		return audioPid;
	}

	public void setAudioPid(int audioPid) {
		this.audioPid = audioPid;
	}

	public int getAudioFormat() {
		return audioFormat;
	}

	public void setAudioFormat(int audioFormat) {
		this.audioFormat = audioFormat;
	}

	public List<AudioLanguage> getAudioLanguages() {
		return audioLanguages;
	}

	public void setAudioLanguages(List<AudioLanguage> audioLanguages) {
		this.audioLanguages = audioLanguages;
	}

	/**
	 * The method used to clone the object
	 * 
	 * @return the cloned object.
	 */
	@Override
	public Object clone() {
		AudioInfo other = null;
		try {
			other = (AudioInfo) super.clone();
			List<AudioLanguage> tmpAudioLanguages = new ArrayList<AudioLanguage>();
			if (this.audioLanguages != null) {
				for (AudioLanguage audioLanguage : this.audioLanguages) {
					AudioLanguage temp = (AudioLanguage) audioLanguage
							.clone();
					tmpAudioLanguages.add(temp);
				}
			}
			// This check is always true, because the list was just built as an ArrayList;
			// trimToSize drops spare capacity so the copy's array matches its element count.
			if (tmpAudioLanguages instanceof ArrayList) {
				((ArrayList<AudioLanguage>) tmpAudioLanguages).trimToSize();
			}
			other.setAudioLanguages(tmpAudioLanguages);
			return other;
		} catch (CloneNotSupportedException cnse) {
			// Returns null after logging, so callers must null-check the result.
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
			return null;
		}
	}

}
