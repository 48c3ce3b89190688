/*
 * Turns raw integer tuner readings into display strings for signal strength, C/N, Eb/No and bit
 * error rate. The format depends on the input type string and, for strength and BER, also on a
 * device type code. getTunerStrength and getTunerBER only dispatch: strength goes to an old or a
 * new formatter, and BER goes to a common formatter, a 2008-series formatter or inline DTMB code.
 * Unknown device types give null for strength and an empty string for BER.
 */
package com.cysavo.content.tools;

public class TunerRSSIDispose {

	private static final TunerRSSIDispose instance = new TunerRSSIDispose();
	
	private TunerRSSIDispose() {
	}
	
	public static TunerRSSIDispose getInstance() {
		return instance;
	}
	
	public String getTunerStrength(String inputType, int strength, int deviceType) {
		String tunerStrength = null;
		// Device 4002 uses the old strength format and the listed newer codes share the new one;
		// any other code leaves the result null.
		switch(deviceType) {
		case 4002:
			tunerStrength = getTunerStrengthByOld(inputType, strength);
			break;
		case 4445:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 6501:
		case 6521:
		case 6522:
		case 6531:
		case 3500:
			tunerStrength = getTunerStrengthByNew(inputType, strength);
			break;
		}
		
		return tunerStrength;
	}
	
	public String getTunerCn(String inputType, int snr) {
		String tunerCn = "";
		// Input types outside this list return an empty string; inputType must not be null, since
		// equals is called on it.
		if((inputType.equals("DVB-S"))
				|| (inputType.equals("DVB-C")) 
				|| inputType.equals("DVB-T")
				|| inputType.equals("DVB-S2-BAIYI") || inputType.equals("DVB-S2-SAMSUNG")
				|| inputType.equals("DVB-DTMB")) {
			// Readings are in tenths: 253 gives "25.3", and for negatives the remainder is made
			// positive, so -25 gives "-2.5".
			if(snr < 0) {
				int m1 = snr / 10;
				int m2 = (snr %10) * -1;
				tunerCn = new StringBuilder().append(m1).append(".").append(m2).toString();
			} else {
				int m1 = snr / 10;
				int m2 = snr % 10;
				tunerCn = new StringBuilder().append(m1).append(".").append(m2).toString();
			}
		}
		
		return tunerCn;
	}
	
	public String getTunerEbNo(String inputType, int ebNo) {
		String tunerEbNo = "";
		if((inputType.equals("DVB-S"))
				|| (inputType.equals("DVB-C")) 
				|| inputType.equals("DVB-T")
				|| inputType.equals("DVB-S2-BAIYI") || inputType.equals("DVB-S2-SAMSUNG")
				|| inputType.equals("DVB-DTMB")) {
			// Uses the same tenths formatting as getTunerCn, e.g. 118 gives "11.8".
			if(ebNo < 0) {
				int m1 = ebNo / 10;
				int m2 = (ebNo %10) * -1;
				tunerEbNo = new StringBuilder().append(m1).append(".").append(m2).toString();
			} else {
				int m1 = ebNo / 10;
				int m2 = ebNo % 10;
				tunerEbNo = new StringBuilder().append(m1).append(".").append(m2).toString();
			}
		}
		
		return tunerEbNo;
	}
	
	public String getTunerBER(String inputType, int ber, int deviceType) {
		StringBuilder sb = new StringBuilder();
		String tmpBer;
		// Device codes not listed here leave the builder empty, so the result is an empty string;
		// on 4445, only the listed input types produce any text.
		switch(deviceType) {
		case 4002:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
			tmpBer = getTunerBERForCommon(inputType, ber);
			sb.append(tmpBer);
			break;
		case 4445:
			if("DVB-S".equals(inputType) 
					|| "DVB-C".equals(inputType)
					|| "DVB-T".equals(inputType)
					|| "DVB-S2-BAIYI".equals(inputType) || "DVB-S2-SAMSUNG".equals(inputType)) {
				tmpBer = getTunerBERForCommon(inputType, ber);
				sb.append(tmpBer);
			} else if("DVB-DTMB".equals(inputType)) {
				// The value is treated as parts per billion and normalised to a mantissa below 10,
				// e.g. 5000 gives 5.0E-6, which becomes 5.0 with exponent 6, shown as "5.0e-6". A
				// zero value skips the loop and prints "0.0e-0".
				float m1 = (float) (ber / 1000000000D);
				int m2 = 0;
				if(m1 > 0) {
					while(m1 < 1) {
						m1 = m1 * 10;
						m2++;
					}
				}
				sb.append(m1);
				sb.append("e-");
				sb.append(m2);
			} 
			break;
		case 6501:
		case 6521:
		case 6522:
		case 6531:
			tmpBer = getTunerBERFor2008Series(inputType, ber);
			sb.append(tmpBer);
			break;
		}

		sb.trimToSize();
		return sb.toString();
	}
	
	private String getTunerBERFor2008Series(String inputType, int ber) {
		StringBuilder sb = new StringBuilder();

		if("DVB-S".equals(inputType) 
				|| "DVB-C".equals(inputType)
				|| "DVB-T".equals(inputType)
				|| "DVB-S2-BAIYI".equals(inputType) || "DVB-S2-SAMSUNG".equals(inputType)) {
			
			int m1 = 0;
			int m2 = 0;
			int m3 = 0;
			
			
			// The digit count of the raw value sets the exponent, from e-9 for one digit to e-5
			// for five, and the first two digits form the mantissa, e.g. 4567 gives "4.5e-6". Zero
			// gives "<e-9"; negatives and values above 99999 give an empty string.
			if(ber > 0 && ber <= 9) {
				m1 = ber;
				m2 = 0;
				m3 = 9;
				
				sb.append(m1);
				sb.append(".");
				sb.append(m2);
				sb.append("e-");
				sb.append(m3);
			}else if(ber >= 10 && ber <= 99) {
				m1 = ber / 10;
				m2 = ber - 10 * (ber / 10);
				m3 = 8;

				sb.append(m1);
				sb.append(".");
				sb.append(m2);
				sb.append("e-");
				sb.append(m3);
			} else if(ber >= 100 && ber <= 999) {
				m1 = ber / 100;
				m2 = (ber - 100 * (ber / 100)) / 10;
				m3 = 7;
				
				sb.append(m1);
				sb.append(".");
				sb.append(m2);
				sb.append("e-");
				sb.append(m3);
			} else if(ber >= 1000 && ber <= 9999) {
				m1 = ber / 1000;
				m2 = (ber - 1000 * (ber / 1000)) / 100;
				m3 = 6;
				
				sb.append(m1);
				sb.append(".");
				sb.append(m2);
				sb.append("e-");
				sb.append(m3);
			} else if(ber >= 10000 && ber <= 99999) {
				m1 = ber / 10000;
				m2 = (ber - 10000 * (ber / 10000)) / 1000;
				m3 = 5;
				
				sb.append(m1);
				sb.append(".");
				sb.append(m2);
				sb.append("e-");
				sb.append(m3);
			} else if(ber == 0) {
				sb.append("<e-9");
			}
		} 
		
		sb.trimToSize();
		return sb.toString();
	}

	private String getTunerBERForCommon(String inputType, int ber) {
		StringBuilder sb = new StringBuilder();
		if(inputType.equals("DVB-S")
				|| inputType.equals("DVB-C")  
				|| inputType.equals("DVB-T")
				|| inputType.equals("DVB-S2-BAIYI") || inputType.equals("DVB-S2-SAMSUNG")
				|| inputType.equals("DVB-DTMB")
				|| inputType.equals("DVB-C-NXP")) {
			
			// The thousands digit and hundreds digit form the mantissa and the last digit is the
			// exponent, e.g. 2345 gives "2.3e-5"; the tens digit is not used.
			int m1 = ber / 1000;
			int m2 = (ber - 1000 * (ber / 1000)) / 100;
			int m3 = ber % 10;
			
			sb.append(m1);
			sb.append(".");
			sb.append(m2);
			sb.append("e-");
			sb.append(m3);
		} 
		
		sb.trimToSize();
		return sb.toString();
	}
	
	/**
	 * DVB-S readings are tenths shown with a leading minus sign, e.g. 456 gives "-45.6". DVB-C
	 * readings are tenths without a sign. DVB-T readings are hundredths, so 1205 gives "12.05".
	 */
	private String getTunerStrengthByOld(String inputType, int strength) {
		int m1;
		int m2;
		
		String tunerStrength = null;
		StringBuffer sb = new StringBuffer();
		
		if(inputType.equals("DVB-S") 
				|| inputType.equals("DVB-S2-BAIYI") || inputType.equals("DVB-S2-SAMSUNG")) {	
		
			m1 = strength / 10;
			m2 = strength % 10;
			
			sb.delete(0, sb.length());
			sb.append("-");
			sb.append(m1);
			sb.append(".");
			sb.append(m2);
			sb.trimToSize();
			tunerStrength = sb.toString();
		} else if(inputType.equals("DVB-C")) {

			m1 = strength / 10;
			m2 = strength % 10;
			sb.delete(0, sb.length());
			sb.append(m1);
			sb.append(".");
			sb.append(m2);
			sb.trimToSize();
			tunerStrength = sb.toString();
		} else if(inputType.equals("DVB-T")) {
	
			m1 = strength / 100;
			m2 = strength - 100 * (strength / 100);
			sb.delete(0, sb.length());
			sb.append(m1);
			sb.append(".");
			sb.append(String.format("%02d", m2));
			sb.trimToSize();
			tunerStrength = sb.toString();
		}
		
		return tunerStrength;
	}

	private String getTunerStrengthByNew(String inputType, int strength) {
		int m1;
		int m2;
		
		String tunerStrength = null;
		StringBuffer sb = new StringBuffer();
		
		if(inputType.equals("DVB-S") 
				|| inputType.equals("DVB-S2-BAIYI") || inputType.equals("DVB-S2-SAMSUNG")
				|| inputType.equals("DVB-C")
				|| inputType.equals("DVB-T")) {
			
			// All these input types share one format: tenths with a leading minus sign added, e.g.
			// 456 gives "-45.6".
			m1 = strength / 10;
			m2 = strength % 10;
			sb.delete(0, sb.length());
			sb.append("-");
			sb.append(m1);
			sb.append(".");
			sb.append(m2);
			sb.trimToSize();
			tunerStrength = sb.toString();
		} else if(inputType.equals("DVB-DTMB")) {
			m1 = 0;
			m2 = 0;
			// A negative reading keeps its sign in the whole part and uses the absolute remainder,
			// e.g. -37 gives "-3.7" and 37 gives "3.7".
			if(strength >= 0) {
				m1 = strength / 10;
				m2 = strength % 10;
			} else if(strength < 0) {
				m1 = strength / 10;
				int streng = Math.abs(strength);
				m2 = streng % 10;
			}
			sb.delete(0, sb.length());
			
			sb.append(m1);
			sb.append(".");
			sb.append(m2);
			sb.trimToSize();
			tunerStrength = sb.toString();
		} else if(inputType.equals("DVB-C-NXP")) {
			// DVB-C-NXP readings are split at the hundreds, e.g. 1234 gives "12.34".
			m1 = strength / 100;
			m2 = strength - 100 * (strength / 100);
			sb.delete(0, sb.length());
			sb.append(m1);
			sb.append(".");
			sb.append(m2);
			sb.trimToSize();
			tunerStrength = sb.toString();
		}
		
		return tunerStrength;
	}
	
}
