/*
 * Groups the emergency PID, transport stream id and original network id with a list of
 * EmergencyParameter entries. The ids start at -1 and the list starts empty, so a fresh object
 * returns a non-null list until a setter replaces it.
 */
package com.cysavo.content.beans.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急广播数据: 应急PID、TS ID、原始网络ID及应急参数列表。
 */
public class EmergencyData {

	// 应急PID
	private int emergency_PID = -1;
	private int transport_stream_id = -1;
	private int original_network_id = -1;
	// 应急参数
	private List<EmergencyParameter> emergencyParameters = new ArrayList<EmergencyParameter>();

	public int getEmergency_PID() {
		return emergency_PID;
	}

	public void setEmergency_PID(int emergency_PID) {
		this.emergency_PID = emergency_PID;
	}

	public int getTransport_stream_id() {
		return transport_stream_id;
	}

	public void setTransport_stream_id(int transport_stream_id) {
		this.transport_stream_id = transport_stream_id;
	}

	public int getOriginal_network_id() {
		return original_network_id;
	}

	public void setOriginal_network_id(int original_network_id) {
		this.original_network_id = original_network_id;
	}

	/**
	 * Returns the stored list itself, so adding to it or removing from it changes this object.
	 */
	public List<EmergencyParameter> getEmergencyParameters() {
		return emergencyParameters;
	}

	public void setEmergencyParameters(List<EmergencyParameter> emergencyParameters) {
		this.emergencyParameters = emergencyParameters;
	}

}
