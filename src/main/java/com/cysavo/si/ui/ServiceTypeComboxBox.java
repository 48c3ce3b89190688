package com.cysavo.si.ui;

import com.pc.common.ui.NComboBox;

/**
 * Combo box whose display order matches the code list in items[0]; items[1] must keep the same
 * length and order.
 */
public class ServiceTypeComboxBox extends NComboBox {

	private static final long serialVersionUID = 1L;
	
	private static String[][] items = {
		{"01", "02", "03", "04", "05", "06",
		 "10", "11", "12", "13", "14", "15", "16", "17",
		 "22", "23", "24", "25", "26", "27"},
		{"digital television service", "digital radio sound service", "Teletext service", "NVOD reference service", "NVOD time-shifted service", "mosaic service",
		 "advanced codec digital radio sound service", "advanced codec mosaic service", "data broadcase service", "reserved for Common Interface Usage", "RCS Map", "RCS FLS", "DVB MHP service", "MPEG-2 HD digital television service",
		 "advanced codec SD digital television service", "advanced codec SD NVOD time-shifted service", "advanced codec SD NVOD reference service", "advanced codec HD digital television service", "advanced codec HD NVOD time-shifted service", "advanced codec HD NVOD reference service",  
		}
	};

	/** The code last passed to setServiceType; kept when it is not in the list. */
	private int serviceType;

	public ServiceTypeComboxBox() {
		super(items[1]);
	}

	/**
	 * An unknown type leaves i equal to the list length, and the selection is then cleared.
	 */
	public void setServiceType(int type){
		serviceType = type;
		int i = 0;
		for (i=0; i < items[0].length; i++) {
			if (new Integer(items[0][i])==type) {
				break;
			}
		}
		setSelectedIndex(i < items[0].length ? i : -1);
	}
	
	/**
	 * Reads the code for the selected row; with nothing selected (an unknown type was set) that
	 * type is returned unchanged.
	 */
	public int getServcieType(){
		if (getSelectedIndex() < 0) {
			return serviceType;
		}
		return new Integer(items[0][getSelectedIndex()]);
	}
}
