/*
 * Holds per-input lock and bit-rate state for inputs named asi, tuner, tsoIP, ci and biss, plus
 * two tsoIP link statuses. Each int indicator starts at -1 through its field initializer, and each
 * bit-rate string starts empty through the constructor. All eleven lock ints have a matching rate
 * string; the two link statuses have none. Getters return stored values and setters overwrite them
 * without checks. Setter parameters are named differently from the fields, so the assignments need
 * no this prefix.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DeviceTsoIPStatusInfo {

	/**
	 * Link statuses are separate from the four tsoIP lock fields and have no bit-rate counterpart.
	 */
	private int tsoIP_link_status_1 = -1;
	private int tsoIP_link_status_2 = -1;
	
	private int asi_in_1_lock = -1;
	private int asi_in_2_lock = -1;
	/**
	 * The two digits in tsoIP_lock_a_b form a two-by-two grid. Each cell has its own lock int and
	 * its own rate string with the same suffix; for example, tsoIP_lock_2_1 pairs with
	 * tsoIP_lock_2_1_bitRates.
	 */
	private int tsoIP_lock_1_1 = -1;
	private int tsoIP_lock_1_2 = -1;
	private int tsoIP_lock_2_1 = -1;
	private int tsoIP_lock_2_2 = -1;
	private int tuner_1_lock = -1;
	private int tuner_2_lock = -1;
	private int ci_1_lock = -1;
	private int ci_2_lock = -1;
	private int biss_lock = -1;
	
	/**
	 * Rates are stored as text exactly as given; nothing here parses them, so comparing them as
	 * numbers needs parsing elsewhere.
	 */
	private String asi_in_1_bitRates ;
	private String asi_in_2_bitRates ;
	private String tuner_1_bitRates ;
	private String tuner_2_bitRates ;
	private String tsoIP_lock_1_1_bitRates ;
	private String tsoIP_lock_1_2_bitRates ;	
	private String tsoIP_lock_2_1_bitRates ;
	private String tsoIP_lock_2_2_bitRates ;
	private String ci_1_bitRates ;
	private String ci_2_bitRates ;
	private String biss_bitRates ;

	
	/**
	 * Only the strings are set here; the ints already hold -1 from their initializers, which run
	 * before this body.
	 */
	public DeviceTsoIPStatusInfo(){
		asi_in_1_bitRates = "";
		asi_in_2_bitRates = "";
		tuner_1_bitRates = "";
		tuner_2_bitRates = "";
		tsoIP_lock_1_1_bitRates = "";
		tsoIP_lock_1_2_bitRates = "";
		tsoIP_lock_2_1_bitRates = "";
		tsoIP_lock_2_2_bitRates = "";
		ci_1_bitRates = "";
		ci_2_bitRates = "";
		biss_bitRates = "";
	}
	public int getTsoIP_link_status_1() {
		return tsoIP_link_status_1;
	}
	/**
	 * Stores the int as given with no range check, so -1 can be written back and is then
	 * indistinguishable from the initial value.
	 */
	public void setTsoIP_link_status_1(int tsoIPLinkStatus1) {
		tsoIP_link_status_1 = tsoIPLinkStatus1;
	}
	public int getTsoIP_link_status_2() {
		return tsoIP_link_status_2;
	}
	public void setTsoIP_link_status_2(int tsoIPLinkStatus2) {
		tsoIP_link_status_2 = tsoIPLinkStatus2;
	}
	public int getTsoIP_lock_1_1() {
		return tsoIP_lock_1_1;
	}
	/**
	 * Each tsoIP lock setter writes only its own cell. Setting a lock does not touch the matching
	 * rate string, so callers update both when both change.
	 */
	public void setTsoIP_lock_1_1(int tsoIPLock11) {
		tsoIP_lock_1_1 = tsoIPLock11;
	}
	public int getTsoIP_lock_1_2() {
		return tsoIP_lock_1_2;
	}
	public void setTsoIP_lock_1_2(int tsoIPLock12) {
		tsoIP_lock_1_2 = tsoIPLock12;
	}
	public int getTsoIP_lock_2_1() {
		return tsoIP_lock_2_1;
	}
	public void setTsoIP_lock_2_1(int tsoIPLock21) {
		tsoIP_lock_2_1 = tsoIPLock21;
	}
	public int getTsoIP_lock_2_2() {
		return tsoIP_lock_2_2;
	}
	public void setTsoIP_lock_2_2(int tsoIPLock22) {
		tsoIP_lock_2_2 = tsoIPLock22;
	}
	public String getTsoIP_lock_1_1_bitRates() {
		return tsoIP_lock_1_1_bitRates;
	}
	public void setTsoIP_lock_1_1_bitRates(String tsoIPLock11BitRates) {
		tsoIP_lock_1_1_bitRates = tsoIPLock11BitRates;
	}
	public String getTsoIP_lock_1_2_bitRates() {
		return tsoIP_lock_1_2_bitRates;
	}
	public void setTsoIP_lock_1_2_bitRates(String tsoIPLock12BitRates) {
		tsoIP_lock_1_2_bitRates = tsoIPLock12BitRates;
	}
	public String getTsoIP_lock_2_1_bitRates() {
		return tsoIP_lock_2_1_bitRates;
	}
	public void setTsoIP_lock_2_1_bitRates(String tsoIPLock21BitRates) {
		tsoIP_lock_2_1_bitRates = tsoIPLock21BitRates;
	}
	public String getTsoIP_lock_2_2_bitRates() {
		return tsoIP_lock_2_2_bitRates;
	}
	public void setTsoIP_lock_2_2_bitRates(String tsoIPLock22BitRates) {
		tsoIP_lock_2_2_bitRates = tsoIPLock22BitRates;
	}
	public int getAsi_in_1_lock() {
		return asi_in_1_lock;
	}
	public void setAsi_in_1_lock(int asiIn1Lock) {
		asi_in_1_lock = asiIn1Lock;
	}
	public int getAsi_in_2_lock() {
		return asi_in_2_lock;
	}
	public void setAsi_in_2_lock(int asiIn2Lock) {
		asi_in_2_lock = asiIn2Lock;
	}
	public int getTuner_1_lock() {
		return tuner_1_lock;
	}
	public void setTuner_1_lock(int tuner1Lock) {
		tuner_1_lock = tuner1Lock;
	}
	public int getTuner_2_lock() {
		return tuner_2_lock;
	}
	public void setTuner_2_lock(int tuner2Lock) {
		tuner_2_lock = tuner2Lock;
	}
	public int getCi_1_lock() {
		return ci_1_lock;
	}
	public void setCi_1_lock(int ci1Lock) {
		ci_1_lock = ci1Lock;
	}
	public int getCi_2_lock() {
		return ci_2_lock;
	}
	public void setCi_2_lock(int ci2Lock) {
		ci_2_lock = ci2Lock;
	}
	/**
	 * biss has a single lock and a single rate, unlike the paired 1 and 2 fields of the other
	 * inputs.
	 */
	public int getBiss_lock() {
		return biss_lock;
	}
	public void setBiss_lock(int bissLock) {
		biss_lock = bissLock;
	}
	public String getAsi_in_1_bitRates() {
		return asi_in_1_bitRates;
	}
	public void setAsi_in_1_bitRates(String asiIn1BitRates) {
		asi_in_1_bitRates = asiIn1BitRates;
	}
	public String getAsi_in_2_bitRates() {
		return asi_in_2_bitRates;
	}
	public void setAsi_in_2_bitRates(String asiIn2BitRates) {
		asi_in_2_bitRates = asiIn2BitRates;
	}
	public String getTuner_1_bitRates() {
		return tuner_1_bitRates;
	}
	public void setTuner_1_bitRates(String tuner1BitRates) {
		tuner_1_bitRates = tuner1BitRates;
	}
	public String getTuner_2_bitRates() {
		return tuner_2_bitRates;
	}
	public void setTuner_2_bitRates(String tuner2BitRates) {
		tuner_2_bitRates = tuner2BitRates;
	}
	public String getCi_1_bitRates() {
		return ci_1_bitRates;
	}
	public void setCi_1_bitRates(String ci1BitRates) {
		ci_1_bitRates = ci1BitRates;
	}
	public String getCi_2_bitRates() {
		return ci_2_bitRates;
	}
	public void setCi_2_bitRates(String ci2BitRates) {
		ci_2_bitRates = ci2BitRates;
	}
	public String getBiss_bitRates() {
		return biss_bitRates;
	}
	public void setBiss_bitRates(String bissBitRates) {
		biss_bitRates = bissBitRates;
	}

}
