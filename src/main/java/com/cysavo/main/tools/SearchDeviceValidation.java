/*
 * Singleton validator for the IP addresses entered for device searches; each check goes to the
 * inherited validateIPAddress.
 */
package com.cysavo.main.tools;

import com.cysavo.common.tools.ParameterValidation;

public class SearchDeviceValidation  extends ParameterValidation {

	private static SearchDeviceValidation instance = new SearchDeviceValidation();
	
	public static SearchDeviceValidation getInstance() {return instance;}
	
	private SearchDeviceValidation() {	
	}
	
	public int validateSearchDevices(String searchIp) {
		int result = 0;
		if(null != searchIp) {
			result = validateIPAddress(searchIp);
		}
		return result;
	}
	
	/**
	 * A result of 0 counts as passing: null input returns 0 unchecked, and endIp is checked only
	 * when beginIp returned 0, so the first failing code is returned.
	 */
	public int validateSearchInterval(String beginIp,String endIp) {
		int result = 0;
		if(null != beginIp && null != endIp) {
			result = validateIPAddress(beginIp);
			if(result ==0) {
				result = validateIPAddress(endIp);
			}
		}
		return result;
	}
}
