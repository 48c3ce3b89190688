/*
 * Holds one elementary-stream entry of a program map table and rewrites its PIDs. Mappings keyed
 * by channel and old PID are applied to the stream's own PID and to the CA descriptors among its
 * ES descriptors. Descriptors whose new CA PID became 8191 (the null PID) are later dropped, and
 * the ES info length shrinks to match. The fillOldValue methods work the other way, from new
 * values back to old ones. esDescriptorsLength is kept by hand in step with the list through
 * insertDescriptor and neatenInESInfoDescriptors, and getOneStreamLength depends on it.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PmtStream implements Cloneable {
	
	//from 0 to 255
	private int streamType;	
	//from 0 to 8191
	protected int elementaryPid;
	/**
	 * Output PID; it stays at its default of 0 until a mapping with matching channel and old PID
	 * sets it.
	 */
	protected int newElementaryPid;
	/**
	 * Byte count of all ES descriptors, where each one counts its descriptor length plus 2 for its
	 * tag and length bytes.
	 */
	protected int esDescriptorsLength;
	protected List<Descriptor> esDescriptors;	
    
    /**
     * -1 means no channel assigned; the mapping methods compare this value to each mapping's
     * channel.
     */
    private int channel = -1;
    private int pcrPid ;
	private int pmtPid = -1;
	private int programNumber = -1;

	private int elementaryPidType = -1;

	
	/**
	 * The list starts empty so that insertDescriptor and clear work without a null check.
	 */
	public PmtStream(){
    	esDescriptors = new ArrayList<Descriptor>();
    }
	
	public String toString(){
		String str = "stream_type = " + this.streamType ;
		str += "\n       elementry_PID = " + this.elementaryPid ;
		str += "\n        new_elementary_PID = " + this.newElementaryPid ;
		str += "\n        ES_info_length = " + this.esDescriptorsLength ;
		str += "\n        channel = " + this.channel ;
		str += "\n        pcrPid = " + this.pcrPid ;
		return str;
	}

	public int getPmtPid() {
		return pmtPid;
	}

	public void setPmtPid(int pmtPid) {
		this.pmtPid = pmtPid;
	}

	public int getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(int programNumber) {
		this.programNumber = programNumber;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getElementaryPid() {
		return elementaryPid;
	}

	public void setElementaryPid(int elementaryPid) {
		this.elementaryPid = elementaryPid;
	}

	public int getEsDescriptorsLength() {
		return esDescriptorsLength;
	}

	public void setEsDescriptorsLength(int esDescriptorsLength) {
		this.esDescriptorsLength = esDescriptorsLength;
	}

	public List<Descriptor> getEsDescriptors() {
		return esDescriptors;
	}

	public void setEsDescriptors(List<Descriptor> esDescriptors) {
		this.esDescriptors = esDescriptors;
	}

	public int getNewElementaryPid() {
		return newElementaryPid;
	}

	public void setNewElementaryPid(int newElementaryPid) {
		this.newElementaryPid = newElementaryPid;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getPcrPid() {
		return pcrPid;
	}

	public void setPcrPid(int pcrPid) {
		this.pcrPid = pcrPid;
	}

	public int getElementaryPidType() {
		return elementaryPidType;
	}

	public void setElementaryPidType(int elementaryPidType) {
		this.elementaryPidType = elementaryPidType;
	}

	/**
	 * Runs in two passes: it first subtracts the full size of each CA descriptor whose new CA PID
	 * is 8191, then rebuilds the list without them. Example: one such descriptor of length 4
	 * lowers esDescriptorsLength by 6. It only makes sense after new CA PIDs are set. A second
	 * call removes nothing and subtracts nothing, because those descriptors are already gone.
	 */
	public void neatenInESInfoDescriptors() {
		if (esDescriptors != null) {
			for (Descriptor des : esDescriptors) {
				int oneDesLength = des.getDescriptorLength() + 2;
				if (des instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) des;
					int newCaPid = caDes.getNewCaPid();
					if (newCaPid == 8191) {
						esDescriptorsLength -= oneDesLength;
					}
				}
			}
			// drop CA descriptors whose new CA PID is the null PID
			List<Descriptor> tmpEsDescriptors = new ArrayList<Descriptor>();
			for (Descriptor esDescriptor : esDescriptors) {
				if (esDescriptor instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) esDescriptor;
					int newCaPid = caDes.getNewCaPid();
					if (newCaPid != 8191) {
						tmpEsDescriptors.add(esDescriptor);
					}
				} else
					tmpEsDescriptors.add(esDescriptor);
			}
			esDescriptors = tmpEsDescriptors;
		}
	}
	
	/**
	 * Adds the fixed 5 bytes of a stream entry ahead of its descriptors; for example, 6 descriptor
	 * bytes give 11.
	 */
	public int getOneStreamLength(){
		return this.esDescriptorsLength + 5;
	}
	
	/**
	 * Clones each descriptor into a new list, so CA PIDs rewritten on the copy leave this object's
	 * descriptors alone. The int fields are copied by super.clone. If cloning throws
	 * CloneNotSupportedException, the trace is printed and null is returned.
	 */
	public Object clone() {
		PmtStream another = null;
		try {
			another = (com.cysavo.tsDispose.table.PmtStream) super.clone();
			List<Descriptor> tmpEsDescriptors = new ArrayList<Descriptor>();
			if (esDescriptors != null) {
				for (Descriptor esDescriptor : esDescriptors) {
					esDescriptor = (Descriptor) esDescriptor
							.clone();
					tmpEsDescriptors.add(esDescriptor);
				}
			}
			if (tmpEsDescriptors instanceof ArrayList) {
				((ArrayList<Descriptor>) tmpEsDescriptors)
						.trimToSize();
			}
			another.setEsDescriptors(tmpEsDescriptors);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return another;
	}
	
	/**
	 * A null list changes nothing, while an empty list marks every CA descriptor for removal.
	 * Otherwise, for each CA descriptor the first mapping that matches both this stream's channel
	 * and the descriptor's CA PID sets its new CA PID. Unmatched descriptors keep whatever new CA
	 * PID they had.
	 */
	public void setNewEcmPids(
			List<ECMPIDMapping> ecmPidInfos) {
		if (ecmPidInfos != null) {
			if (ecmPidInfos.size() == 0) {
				setNullPackage4EcmPid();
				return;
			}
			if (esDescriptors != null) {
				for (Descriptor descriptor : esDescriptors) {
					if (descriptor instanceof CADescriptor) {
						CADescriptor caDes = (CADescriptor) descriptor;
						int inCaPid = caDes.getCaPid();
						for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
							int chn = ecmPidInfo.getChannel();
							int oldEcmPid = ecmPidInfo.getOldEcmPid();
							if (this.channel == chn && inCaPid == oldEcmPid) {
								int newEcmPid = ecmPidInfo.getNewEcmPid();
								caDes.setNewCaPid(newEcmPid);
								break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Gives every CA descriptor the null PID so that a later neatenInESInfoDescriptors drops them
	 * all.
	 */
	private void setNullPackage4EcmPid() {
		if (esDescriptors != null) {
			for (Descriptor descriptor : esDescriptors) {
				if (descriptor instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) descriptor;
					caDes.setNewCaPid(8191);
				}
			}
		}
	}
	
	/**
	 * Example: with channel 2 and elementaryPid 256, the mapping (2, 256, 300) sets
	 * newElementaryPid to 300, and any other channel or PID leaves it unchanged.
	 */
	public void setNewElementaryPid(
			ElementaryPidMapping elementaryPidInfo) {
		int chn = elementaryPidInfo.getChannel();
		int oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
		if (this.channel == chn && this.elementaryPid == oldElementaryPid) {
			int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
			this.newElementaryPid = newElementaryPid;
		}
	}
	
	/**
	 * Each CA descriptor yields one mapping that holds only its old ECM PID, so duplicates are
	 * kept. Channel and new PID are left at their ECMPIDMapping defaults.
	 */
	public List<ECMPIDMapping> getEcmPidInfos() {
		List<ECMPIDMapping> ecmPidInfos = new ArrayList<ECMPIDMapping>();
		if (esDescriptors != null) {
			for (Descriptor descriptor : esDescriptors) {
				if (descriptor instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) descriptor;
					int caPid = caDes.getCaPid();
					ECMPIDMapping ecmPidInfo = new ECMPIDMapping();
					ecmPidInfo.setOldEcmPid(caPid);
					ecmPidInfos.add(ecmPidInfo);
				}
			}
		}
		if (ecmPidInfos instanceof ArrayList) {
			((ArrayList<ECMPIDMapping>) ecmPidInfos).trimToSize();
		}
		return ecmPidInfos;
	}
	
	/**
	 * Empties the same list object in place and resets the length to 0; every other field stays as
	 * it was.
	 */
	public void clear() {
		esDescriptorsLength = 0;
		esDescriptors.clear();
	}
	
	/**
	 * Example: a descriptor of length 4 adds 6 to esDescriptorsLength. This throws if
	 * setEsDescriptors has set the list to null.
	 */
	public void insertDescriptor(Descriptor esDescriptor) {
		esDescriptors.add(esDescriptor);
		int desLength = esDescriptor.getDescriptorLength() + 2;
		esDescriptorsLength += desLength;
	}
	
	/**
	 * Applies the same match and update as setNewElementaryPid(ElementaryPidMapping).
	 */
	public void updateNewElementaryPid4PmtTable(
			ElementaryPidMapping elementaryPidInfo) {
		int chn = elementaryPidInfo.getChannel();
		int oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
		int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
		if (chn == this.channel && oldElementaryPid == this.elementaryPid) {
			this.newElementaryPid = newElementaryPid;
		}
	}
	
	/**
	 * Unlike setNewEcmPids, this applies one mapping to every CA descriptor whose CA PID matches,
	 * and it only writes when the new value differs.
	 */
	public void updateNewEcmPid4PmtTable(ECMPIDMapping ecmPidInfo) {
		int chn = ecmPidInfo.getChannel();
		int oldEcmPid = ecmPidInfo.getOldEcmPid();
		int newEcmPid = ecmPidInfo.getNewEcmPid();
		if (esDescriptors != null) {
			for (Descriptor des : esDescriptors) {
				if (des != null && des instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) des;
					int inCaPid = caDes.getCaPid();
					if (chn == this.channel && oldEcmPid == inCaPid) {
						int outCaPid = caDes.getNewCaPid();
						if (newEcmPid != outCaPid)
							caDes.setNewCaPid(newEcmPid);
					}
				}
				des = null;
			}
		}
	}
	
	/**
	 * Matches on the new PID alone, with no channel check, then overwrites both channel and
	 * elementaryPid from the mapping.
	 */
	public void fillOldValue4ElementaryPidInfo(
			ElementaryPidMapping elementaryPidInfo) {
		int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
		if (this.newElementaryPid == newElementaryPid) {
			int channel = elementaryPidInfo.getChannel();
			this.channel = channel;
			int oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
			this.elementaryPid = oldElementaryPid;
		}
	}
	
	/**
	 * For each CA descriptor, the first mapping whose new ECM PID equals the descriptor's new CA
	 * PID restores the old CA PID; channel is not compared. ecmPidInfos must be non-null whenever
	 * a CA descriptor is present.
	 */
	public void fillOldValue4EcmPidInfo(List<ECMPIDMapping> ecmPidInfos) {
		if (esDescriptors != null) {
			for (Descriptor des : esDescriptors) {
				if (des instanceof CADescriptor) {
					CADescriptor caDes = (CADescriptor) des;
					for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
						int newCaPid = caDes.getNewCaPid();
						int newEcmPid = ecmPidInfo.getNewEcmPid();
						if (newCaPid == newEcmPid) {
							int oldEcmPid = ecmPidInfo.getOldEcmPid();
							caDes.setCaPid(oldEcmPid);
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * Chooses its output by the reflected field's name: a String for streamType and
	 * esDescriptorsLength, the live descriptor list for esDescriptors, and null for any other
	 * field.
	 */
	public Object getPMTStreamInfo(Field f) {
		StringBuilder sb = new StringBuilder();
		if (f.getName().equals("streamType")) {
			// Stream types 1, 2 and 27 are labelled Video, 3 and 4 Audio, and all others by
			// number. Example: type 27 with PID 256 gives "Video [PID 256 (0x100)]".
			switch (streamType) {
			case 1:
			case 2:
			case 27:
				sb.append("Video");
				sb.append(" ");
				sb.append("[PID");
				sb.append(" ");
				sb.append(this.elementaryPid);
				sb.append(" ");
				sb.append("(0x");
				sb.append(Integer.toHexString(this.elementaryPid));
				sb.append(")]");
				break;
			case 3:
			case 4:
				sb.append("Audio");
				sb.append(" ");
				sb.append("[PID");
				sb.append(" ");
				sb.append(this.elementaryPid);
				sb.append(" ");
				sb.append("(0x");
				sb.append(Integer.toHexString(this.elementaryPid));
				sb.append(")]");
				break;
			default:
				sb.append("Stream Type=");
				sb.append(this.streamType);
				sb.append(" ");
				sb.append("[PID");
				sb.append(" ");
				sb.append(this.elementaryPid);
				sb.append(" ");
				sb.append("(0x");
				sb.append(Integer.toHexString(this.elementaryPid));
				sb.append(")]");
				break;
			}
		} else if (f.getName().equals("esDescriptorsLength")) {
			sb.append("es_info_length");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.esDescriptorsLength);
		} else if (f.getName().equals("esDescriptors")) {
			return esDescriptors;
		} else
			return null;
		return sb.toString();
	}
    
}
