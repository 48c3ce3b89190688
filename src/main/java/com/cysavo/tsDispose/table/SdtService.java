/*
 * Holds one service entry of the section: its id, EIT and running flags, free CA mode and the list
 * of decoded descriptors. descriptorLoopLength and descriptorScalar are updated in two ways.
 * addDescriptor adds to them for each new descriptor. reCalculateDescriptorLoopLength rebuilds
 * them from the descriptors' lengths. addServiceDescriptor builds a service descriptor from a
 * ProgramInfo and adds it through addDescriptor. The get...Info method renders single fields as
 * text for display.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.MultilingualServiceNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SdtService implements Cloneable {
	/**
	 * Stays -1 unless analyse sets it from a source value whose flag bit is clear.
	 */
	private int source = -1;
	
	public int serviceId;
	private int eitScheduleFlag;
	private int eitPresentFollowingFlag;
	private int runningStatus;
	private int freeCaMode;
	private int descriptorLoopLength = 0;
	private int descriptorScalar;
	private List<Descriptor> descriptors = new ArrayList<Descriptor>();

	/**
	 * Copies the fields and builds a new list of cloned descriptors, dropping null ones; the
	 * counters keep their old values even when nulls are dropped. On failure it prints the error
	 * and may return null.
	 */
	public Object clone() {
		SdtService clone = null;
		try {
			clone = (SdtService) super.clone();
			List<Descriptor> descriptors = new ArrayList<Descriptor>();
			if (this.descriptors != null) {
				for (Descriptor descriptor : this.descriptors) {
					if (descriptor != null) {
						descriptor = (Descriptor) descriptor.clone();
						descriptors.add(descriptor);
					}
				}
			}
			if (descriptors instanceof ArrayList) {
				((ArrayList) descriptors).trimToSize();
			}
			clone.setDescriptors(descriptors);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}

	public int getServiceId() {
		return this.serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getEitScheduleFlag() {
		return this.eitScheduleFlag;
	}

	public void setEitScheduleFlag(int eitScheduleFlag) {
		this.eitScheduleFlag = eitScheduleFlag;
	}

	public int getEitPresentFollowingFlag() {
		return this.eitPresentFollowingFlag;
	}

	public void setEitPresentFollowingFlag(int eitPresentFollowingFlag) {
		this.eitPresentFollowingFlag = eitPresentFollowingFlag;
	}

	public int getRunningStatus() {
		return this.runningStatus;
	}

	public void setRunningStatus(int runningStatus) {
		this.runningStatus = runningStatus;
	}

	public int getFreeCaMode() {
		return this.freeCaMode;
	}

	public void setFreeCaMode(int freeCaMode) {
		this.freeCaMode = freeCaMode;
	}

	public int getDescriptorLoopLength() {
		return this.descriptorLoopLength;
	}

	public void setDescriptorLoopLength(int descriptorLoopLength) {
		this.descriptorLoopLength = descriptorLoopLength;
	}

	public int getDescriptorScalar() {
		return this.descriptorScalar;
	}

	public void setDescriptorScalar(int descriptorScalar) {
		this.descriptorScalar = descriptorScalar;
	}

	public List<Descriptor> getDescriptors() {
		return this.descriptors;
	}

	public void setDescriptors(List<Descriptor> descriptors) {
		this.descriptors = descriptors;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * Rebuilds both counters from the list: descriptors of length 10 and 5 give (2+10) + (2+5) =
	 * 19. The list and its entries must be non-null.
	 */
	public int reCalculateDescriptorLoopLength() {
		int length = 0;
		for (Descriptor des : descriptors) {
			length += (2 + des.getDescriptorLength());
		}
		descriptorScalar = descriptors.size();
		descriptorLoopLength = length;
		return length;
	}

	public void updateDescriptors(ProgramInfo outProgramInfo) {
		if (descriptors != null) {
			for (Descriptor descriptor : descriptors) {
				if (descriptor instanceof ServiceDescriptor) {
				} else if (descriptor instanceof MultilingualServiceNameDescriptor) {
				}
			}
		}
	}

	/**
	 * Builds a service descriptor (tag 0x48) from outputProgramInfo and appends it. A service type
	 * of -1 becomes 0x01, and null names become empty strings.
	 */
	public void addServiceDescriptor(ProgramInfo outputProgramInfo) {
		ServiceDescriptor serviceDes = new ServiceDescriptor();
		serviceDes.setDescriptorTag(0x48);

		int info = outputProgramInfo.getServiceType();
		if(info == -1){
			info = 0x01;
		}
		serviceDes.setServiceType(info);
		
		String strInfo = outputProgramInfo.getServiceProviderName();
		if(strInfo == null){
			strInfo = "";
		}
		// Uses the platform default charset, so the byte lengths, and with them the descriptor
		// length, can vary with the platform for non-ASCII names.
		byte[] bufferTemp = strInfo.getBytes();
		int spnlTemp = bufferTemp.length;
		serviceDes.setServiceProviderName(strInfo);
		serviceDes.setServiceProviderNameBuffer(bufferTemp);
		serviceDes.setServiceProviderNameLength(spnlTemp);

		String strTemp = outputProgramInfo.getServiceName();
		if(strTemp == null){
			strTemp = "";
		}
		byte[] nameTemp = strTemp.getBytes();
		int snlTemp = nameTemp.length;
		serviceDes.setServiceName(strTemp);
		serviceDes.setServiceNameBuffer(nameTemp);
		serviceDes.setServiceNameLength(snlTemp);

		// Type byte, provider-name length byte, provider bytes, name length byte, name bytes:
		// provider "ABC" and name "News" give 1+1+3+1+4 = 10.
		int dl = 1 + 1 + spnlTemp + 1 + snlTemp;
		serviceDes.setDescriptorLength(dl);
		
		addDescriptor(serviceDes);
	}
	
	/**
	 * Updates the counters in step with the list; the descriptor length must already be set, as
	 * addServiceDescriptor does before calling.
	 */
	public void addDescriptor(Descriptor des) {
		descriptors.add(des);
		descriptorScalar += 1;
		descriptorLoopLength += 2 + des.getDescriptorLength();
	}

	/**
	 * Maps a reflected field to a display line by its name; descriptors returns the list itself,
	 * and other names such as source return null.
	 */
	public Object getSdtServiceInfo(Field f) {
		StringBuilder sb = new StringBuilder();
		
		if (f.getName().equals("serviceId")) {
			sb.append("service_id");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.serviceId);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(this.serviceId));
			sb.append(")");
		} else if (f.getName().equals("eitScheduleFlag")) {
			sb.append("eit_schedule_flag");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.eitScheduleFlag);
		} else if (f.getName().equals("eitPresentFollowingFlag")) {
			sb.append("eit_present_following_flag");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.eitPresentFollowingFlag);
		} else if (f.getName().equals("runningStatus")) {
			sb.append("running_status");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.getRunningStatus(this.runningStatus));
		} else if (f.getName().equals("freeCaMode")) {
			sb.append("free_ca_mode");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.freeCaMode);
		} else if (f.getName().equals("descriptorLoopLength")) {
			sb.append("descriptor_loop_length");
			sb.append(" ");
			sb.append("=");
			sb.append(" ");
			sb.append(this.descriptorLoopLength);
		} else if (f.getName().equals("descriptors")) {
			return descriptors;
		} else {
			return null;
		}

		return sb.toString();
	}

	/**
	 * analyse reads this value from 3 bits, so it is always in 0-7; any other value yields an
	 * empty string.
	 */
	private String getRunningStatus(int status) {
		switch (status) {
		case 0:
			return "undefined";
		case 1:
			return "not running";
		case 2:
			return "starts in a few seconds";
		case 3:
			return "pausing";
		case 4:
			return "running";
		case 5:
			return "service off-air";
		default:
			if (status >= 6 && status <= 7) {
				return "reserved for future use ";
			} else {
				return "";
			}
		}
	}

}
