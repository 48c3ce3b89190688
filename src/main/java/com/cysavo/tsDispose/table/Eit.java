package com.cysavo.tsDispose.table;

import com.cysavo.tsDispose.table.descriptor.Descriptor;

/**
 * One event of an EIT section: event id, raw start time (16-bit MJD + 24-bit BCD UTC) and raw
 * duration (24-bit BCD), running status, free CA mode and the event's descriptors.
 */
public class Eit implements Cloneable{
	private int event_id;			//16比特
	/**
	 * The default 5-byte array matches the 40-bit field, but setStart_time accepts any length.
	 */
	private byte[] start_time = new byte[5];	//40比特
	private byte[] duration = new byte[3];		//24比特
	private int running_status;		//3比特
	private int free_CA_mode;		//1比特
	private int descriptors_loop_length;	//12比特
	private Descriptor[] descriptors;

	/**
	 * Start time and duration arrays are copied; the descriptors array is copied and each
	 * descriptor cloned, so the copy can be edited alone.
	 */
	@Override
	public Object clone()
	{
		// Stays null, and null is returned, if super.clone is refused.
		Eit another = null;
		try {
			another = (Eit)super.clone();
			if (start_time != null) {
				another.start_time = start_time.clone();
			}
			if (duration != null) {
				another.duration = duration.clone();
			}
			if (descriptors != null) {
				Descriptor[] tmpDescriptors = new Descriptor[descriptors.length];
				for (int i = 0; i < descriptors.length; i++) {
					// Null slots stay null in the copy.
					if (descriptors[i] != null) {
						tmpDescriptors[i] = (Descriptor) descriptors[i].clone();
					}
				}
				another.descriptors = tmpDescriptors;
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return another;
	}

	public int getEvent_id() {
		return event_id;
	}
	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}
	public byte[] getStart_time() {
		return start_time;
	}
	public void setStart_time(byte[] start_time) {
		// Stores the array as given, without copying; only clone copies it.
		this.start_time = start_time;
	}
	public byte[] getDuration() {
		return duration;
	}
	public void setDuration(byte[] duration) {
		this.duration = duration;
	}
	public int getRunning_status() {
		return running_status;
	}
	public void setRunning_status(int running_status) {
		this.running_status = running_status;
	}
	public int getFree_CA_mode() {
		return free_CA_mode;
	}
	public void setFree_CA_mode(int free_CA_mode) {
		this.free_CA_mode = free_CA_mode;
	}
	public int getDescriptors_loop_length() {
		return descriptors_loop_length;
	}
	public void setDescriptors_loop_length(int descriptors_loop_length) {
		this.descriptors_loop_length = descriptors_loop_length;
	}
	public Descriptor[] getDescriptors() {
		return descriptors;
	}
	public void setDescriptors(Descriptor[] descriptors) {
		this.descriptors = descriptors;
	}
}
