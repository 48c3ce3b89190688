package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 地面传送结构描述子
 */
public class TerrestrialDeliverySystemDescriptor extends Descriptor {
	/**
	 * The frequency is kept as a long so an unsigned 32-bit value from the stream is not turned
	 * negative.
	 */
	private long centreFrequency = 0x01;
	private int bandwidth;
	/**
	 * Priority, time slicing and MPE-FEC default to 1, so a descriptor built without setters
	 * reports them as set; the other frequency flag defaults to 0.
	 */
	private int priority = 0x01;
	private int timeSlicingIndicator = 0x01;
	private int mpeFecIndicator = 0x01;
	private int constellation;
	private int hierarchyInformaion;
	private int codeRateHPStream;
	private int codeRateLPStream;
	private int guardInterval;
	private int transmissionMode;
	private int otherFrequencyFlag = 0x00;

	public TerrestrialDeliverySystemDescriptor() {
		// Tag 0x5A and a fixed length of 11 bytes are set here, so the length is not recomputed
		// from the fields.
		descriptorTag = 0x5A;
		descriptorLength = 0x0B;
	}

	public int getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(int bandwidth) {
		this.bandwidth = bandwidth;
	}

	public long getCentreFrequency() {
		return centreFrequency;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param centreFrequency
	 *            the centre frequency to set
	 */
	public void setCentreFrequency(long centreFrequency) {
		this.centreFrequency = centreFrequency;
	}

	public int getCodeRateHPStream() {
		return codeRateHPStream;
	}

	public void setCodeRateHPStream(int code_rate_HP_stream) {
		this.codeRateHPStream = code_rate_HP_stream;
	}

	public int getCodeRateLPStream() {
		return codeRateLPStream;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param codeRateLPStream
	 *            the code rate LP stream set
	 */
	public void setCodeRateLPStream(int codeRateLPStream) {
		this.codeRateLPStream = codeRateLPStream;
	}

	public int getConstellation() {
		return constellation;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param constellation
	 *            the constellation to set
	 */
	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public int getGuardInterval() {
		return guardInterval;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param guardInterval
	 *            the guard interval to set
	 */
	public void setGuardInterval(int guardInterval) {
		this.guardInterval = guardInterval;
	}

	public int getHierarchyInformaion() {
		return hierarchyInformaion;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param hierarchyInformaion
	 *            the hierarchy Informaion to set
	 */
	public void setHierarchyInformaion(int hierarchyInformaion) {
		this.hierarchyInformaion = hierarchyInformaion;
	}

	public int getMpeFecIndicator() {
		return mpeFecIndicator;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param mpeFecIndicator
	 *            the mpe fec indicator to set
	 */
	public void setMpeFecIndicator(int mpeFecIndicator) {
		this.mpeFecIndicator = mpeFecIndicator;
	}

	public int getOtherFrequencyFlag() {
		return otherFrequencyFlag;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param otherFrequencyFlag
	 *            the other frequency flag to set
	 */
	public void setOtherFrequencyFlag(int otherFrequencyFlag) {
		this.otherFrequencyFlag = otherFrequencyFlag;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getTimeSlicingIndicator() {
		return timeSlicingIndicator;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param timeSlicingIndicator
	 *            the time slicing indicator to set
	 */
	public void setTimeSlicingIndicator(int timeSlicingIndicator) {
		this.timeSlicingIndicator = timeSlicingIndicator;
	}

	public int getTransmissionMode() {
		return transmissionMode;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param transmissionMode
	 *            the transmission mode to set
	 */
	public void setTransmissionMode(int transmissionMode) {
		this.transmissionMode = transmissionMode;
	}

	/**
	 * Shallow copy is enough because every field is a primitive; on failure the trace is printed
	 * and null is returned.
	 */
	@Override
	public Object clone() {
		TerrestrialDeliverySystemDescriptor tmpTerrestrialDeliverySystemDescriptor = null;
		try {
			tmpTerrestrialDeliverySystemDescriptor = (TerrestrialDeliverySystemDescriptor) super
					.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpTerrestrialDeliverySystemDescriptor;
	}

	/**
	 * Returns one "name = value" line for the given field, or an empty string for a field name it
	 * does not know, so callers can go over all fields by reflection.
	 */
	@Override
	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();

		if (f.getName().equals("descriptorTag")) {

			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(descriptorTag);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(descriptorTag));
			sb.append(")");

		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(descriptorLength);
			sb.append(" ");
			sb.append("(");
			// The length is printed in decimal followed by "(bytes)", for example
			// "descriptor_length = 11 (bytes)".
			sb.append("bytes");
			sb.append(")");

		} else if (f.getName().equals("centreFrequency")) {
			sb.append("centre_frequency");
			sb.append(" = ");
			// The frequency is printed as the raw stored number, with no unit conversion.
			sb.append(centreFrequency);

		} else if (f.getName().equals("bandwidth")) {
			sb.append("band_width");
			sb.append(" = ");
			// Enumerated fields go through the lookup helpers below and print text, not the code.
			sb.append(getBandwidthValue(bandwidth));

		} else if (f.getName().equals("priority")) {
			sb.append("priority");
			sb.append(" = ");
			sb.append(getPriority(priority));

		} else if (f.getName().equals("timeSlicingIndicator")) {
			sb.append("time_slicing_indicator");
			sb.append(" = ");
			// Both indicators are printed as plain numbers, not text.
			sb.append(timeSlicingIndicator);

		} else if (f.getName().equals("mpeFecIndicator")) {
			sb.append("mpe_fec_indicator");
			sb.append(" = ");
			sb.append(mpeFecIndicator);

		} else if (f.getName().equals("constellation")) {
			sb.append("constellation");
			sb.append(" = ");
			sb.append(getConstellationValue(constellation));

		} else if (f.getName().equals("hierarchyInformaion")) {
			sb.append("hierarchy_informaion");
			sb.append(" = ");
			sb.append(getHierarchyInformaionValue(hierarchyInformaion));

		} else if (f.getName().equals("codeRateHPStream")) {
			sb.append("code_rate_hp_stream");
			sb.append(" = ");
			sb.append(getCodeRateValue(codeRateHPStream));
		} else if (f.getName().equals("codeRateLPStream")) {
			sb.append("code_rate_lp_stream");
			sb.append(" = ");
			sb.append(getCodeRateValue(codeRateLPStream));
		} else if (f.getName().equals("guardInterval")) {
			sb.append("guard_interval");
			sb.append(" = ");
			sb.append(getGuardIntervalValue(guardInterval));

		} else if (f.getName().equals("transmissionMode")) {
			sb.append("transmission_mode");
			sb.append(" = ");
			sb.append(getTransmissionModeValue(transmissionMode));

		} else if (f.getName().equals("otherFrequencyFlag")) {
			sb.append("other_frequency_flag");
			sb.append(" = ");
			sb.append(otherFrequencyFlag);

		}

		return sb.toString();
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param transmissionMode
	 *            the transmission mode to get the value
	 * @return the value of transmission mode to get
	 */
	private String getTransmissionModeValue(int transmissionMode) {
		String retVal = "";
		// Codes outside 0 to 3 give an empty string. Some labels end with a space, so the output
		// is not trimmed the same way for every code.
		switch (transmissionMode) {
		case 0x00:
			retVal = "2k mode ";
			break;
		case 0x01:
			retVal = "8k mode ";
			break;
		case 0x02:
			retVal = "4k mode";
			break;
		case 0x03:
			retVal = "reserved for future use";
			break;
		}
		return retVal;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param guardInterval
	 *            the guard interval to get the value
	 * @return the value of guard interval to get
	 */
	private String getGuardIntervalValue(int guardInterval) {
		String retVal = "";

		// Any code outside 0 to 3 gives an empty string.
		switch (guardInterval) {
		case 0x00:
			retVal = "1/32";
			break;
		case 0x01:
			retVal = "1/16";
			break;
		case 0x02:
			retVal = "1/8";
			break;
		case 0x03:
			retVal = "1/4";
			break;
		}

		return retVal;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param codeRate
	 *            the code rate to get the value
	 * @return the value of code rate to get
	 */
	private String getCodeRateValue(int codeRate) {
		String retVal = "";

		// Codes 5 to 7 are reserved; anything else outside 0 to 7 returns null, so append writes
		// the text "null".
		switch (codeRate) {
		case 0x00:
			retVal = "1/2";
			break;
		case 0x01:
			retVal = "2/3";
			break;
		case 0x02:
			retVal = "3/4";
			break;
		case 0x03:
			retVal = "5/6";
			break;
		case 0x04:
			retVal = "7/8";
			break;
		default:
			if (codeRate >= 0x05 && codeRate <= 0x07) {
				retVal = "reserved for future use ";
			} else {
				retVal = null;
			}
		}

		return retVal;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param hierarchyInformaion
	 *            the hierarchy Informaion to get the value
	 * @return the value of hierarchy Informaion to get
	 */
	private String getHierarchyInformaionValue(int hierarchyInformaion) {
		String retVal = "";
		// The code is 3 bits: the high bit picks in-depth over native interleaver, and the low two
		// bits give alpha, for example 6 gives alpha = 2, in-depth. Any other value gives an empty
		// string.
		switch (hierarchyInformaion) {
		case 0x00:
			retVal = "non-hierarchical, native interleaver ";
			break;
		case 0x01:
			retVal = "α = 1, native interleaver";
			break;
		case 0x02:
			retVal = "α = 2, native interleaver";
			break;
		case 0x03:
			retVal = "α = 4, native interleaver ";
			break;
		case 0x04:
			retVal = "non-hierarchical, in-depth interleave";
			break;
		case 0x05:
			retVal = "α = 1, in-depth interleaver";
			break;
		case 0x06:
			retVal = "α = 2, in-depth interleaver";
			break;
		case 0x07:
			retVal = "α = 4, in-depth interleaver ";
			break;
		}
		return retVal;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param constellation
	 *            the constellation to get the value
	 * @return the value of the constellation to get
	 */
	private String getConstellationValue(int constellation) {
		String retVal = "";

		// Code 3 is reserved; values above 3 give an empty string.
		switch (constellation) {
		case 0x00:
			retVal = "QPSK";
			break;
		case 0x01:
			retVal = "16-QAM";
			break;
		case 0x02:
			retVal = "64-QAM";
			break;
		case 0x03:
			retVal = "reserved for future use ";
			break;
		}
		return retVal;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param priority
	 *            the priority to get the value
	 * @return the value of the priority to get
	 */
	private String getPriority(int priority) {
		String retVal = "";

		// Only 0 and 1 are mapped; any other value prints as an empty string.
		switch (priority) {
		case 0x00:
			retVal = "LP (low priority) ";
			break;
		case 0x01:
			retVal = "HP (high priority) ";
			break;
		}
		return retVal;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param bandwidth
	 *            the bandwidth to get the value
	 * @return the value of the bandwidth to get
	 */
	private String getBandwidthValue(int bandwidth) {
		String retVal = "";
		// Codes 4 to 7 are reserved; negative values or values above 7 give an empty string.
		switch (bandwidth) {
		case 0x00:
			retVal = "8 MHz";
			break;
		case 0x01:
			retVal = "7 MHz";
			break;
		case 0x02:
			retVal = "6 MHz";
			break;
		case 0x03:
			retVal = "5 MHz";
			break;
		default:
			if (bandwidth >= 0x04 && bandwidth <= 0x07) {
				retVal = "Reserved for future use";
			}
		}
		return retVal;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("terrestrial_delivery_system_descriptor");
		return sb.toString();
	}

}
