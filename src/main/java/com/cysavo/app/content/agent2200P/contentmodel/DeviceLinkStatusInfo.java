/*
 * Holds link state for a management port and two ports named tsoip: an int status for each port,
 * and receive and transmit bit-rate strings for each tsoip port. Fields start at -1 or the empty
 * string through their initializers, so no constructor is declared. Getters return what the
 * setters stored, with no validation or conversion.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DeviceLinkStatusInfo {
	/**
	 * -1 is only the initial value; a setter may store any int, including -1 itself, so reading -1
	 * does not by itself prove that nothing was reported.
	 */
	private int manager_net_link_status = -1;
	private int tsoip_port_1_net_link_status = -1;
	private int tsoip_port_2_net_link_status = -1;
	/**
	 * Rates stay as text. The manager port has a status only and no rate fields.
	 */
	private String tsoip_port_1_net_link_rxBitRates = "";
	private String tsoip_port_1_net_link_txBitRates = "";
	private String tsoip_port_2_net_link_rxBitRates = "";
	private String tsoip_port_2_net_link_txBitRates = "";
	
	public int getManager_net_link_status() {
		return manager_net_link_status;
	}
	public void setManager_net_link_status(int manager_net_link_status) {
		this.manager_net_link_status = manager_net_link_status;
	}
	public int getTsoip_port_1_net_link_status() {
		return tsoip_port_1_net_link_status;
	}
	public void setTsoip_port_1_net_link_status(int tsoip_port_1_net_link_status) {
		this.tsoip_port_1_net_link_status = tsoip_port_1_net_link_status;
	}
	public int getTsoip_port_2_net_link_status() {
		return tsoip_port_2_net_link_status;
	}
	public void setTsoip_port_2_net_link_status(int tsoip_port_2_net_link_status) {
		this.tsoip_port_2_net_link_status = tsoip_port_2_net_link_status;
	}
	public String getTsoip_port_1_net_link_rxBitRates() {
		return tsoip_port_1_net_link_rxBitRates;
	}
	public void setTsoip_port_1_net_link_rxBitRates(
			String tsoip_port_1_net_link_rxBitRates) {
		this.tsoip_port_1_net_link_rxBitRates = tsoip_port_1_net_link_rxBitRates;
	}
	public String getTsoip_port_1_net_link_txBitRates() {
		return tsoip_port_1_net_link_txBitRates;
	}
	public void setTsoip_port_1_net_link_txBitRates(
			String tsoip_port_1_net_link_txBitRates) {
		this.tsoip_port_1_net_link_txBitRates = tsoip_port_1_net_link_txBitRates;
	}
	public String getTsoip_port_2_net_link_rxBitRates() {
		return tsoip_port_2_net_link_rxBitRates;
	}
	public void setTsoip_port_2_net_link_rxBitRates(
			String tsoip_port_2_net_link_rxBitRates) {
		this.tsoip_port_2_net_link_rxBitRates = tsoip_port_2_net_link_rxBitRates;
	}
	public String getTsoip_port_2_net_link_txBitRates() {
		return tsoip_port_2_net_link_txBitRates;
	}
	public void setTsoip_port_2_net_link_txBitRates(
			String tsoip_port_2_net_link_txBitRates) {
		this.tsoip_port_2_net_link_txBitRates = tsoip_port_2_net_link_txBitRates;
	}

}
