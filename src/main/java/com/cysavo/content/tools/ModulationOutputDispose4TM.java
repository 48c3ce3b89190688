/*
 * Computes a total output bit rate as an int from modulation settings, using two independent
 * methods. One handles QAM from a constellation code, a symbol rate and a packet-length flag; the
 * other handles COFDM from bandwidth, order, FEC and guard-interval codes. Both are plain
 * arithmetic on a stateless singleton.
 */
package com.cysavo.content.tools;

public class ModulationOutputDispose4TM {

	private static final ModulationOutputDispose4TM instance = new ModulationOutputDispose4TM();
	
	public static ModulationOutputDispose4TM getInstance() {
		return instance;
	}
	
	private ModulationOutputDispose4TM() {
	}
	
	/**
	 * Each constellation code picks an integer multiplier, with codes 2 and 5 sharing one and 4
	 * and 6 sharing another. packetLength 1 applies 188/204 after multiplying, and unknown codes
	 * return 0. Example: code 4, symbol rate 6875 and packetLength 1 give 55000000, then 269607
	 * after integer division by 204, then 50686116.
	 */
	public int calculateQAMOutputTotalBitRate(int constellation, int symbolRate, int packetLength) {

		int outputTotalBitRate = 0;
		switch(constellation) {
		case 0:
			if(packetLength == 1) {
				outputTotalBitRate = symbolRate * 1000 * 4 / 204 * 188;
			} else if(packetLength == 0) {
				outputTotalBitRate = symbolRate * 1000 * 4;
			}	
			break;
		case 1:
			if(packetLength == 1) {
				outputTotalBitRate = symbolRate * 1000 * 5 / 204 * 188;
			} else if(packetLength == 0) {
				outputTotalBitRate = symbolRate * 1000 * 5;
			}	
			break;
		case 2:
		case 5:
			if(packetLength == 1) {
				outputTotalBitRate = symbolRate * 1000 * 6 / 204 * 188;
			} else if(packetLength == 0) {
				outputTotalBitRate = symbolRate * 1000 * 6;
			}	
			
			break;
		case 3:
			if(packetLength == 1) {
				outputTotalBitRate = symbolRate * 1000 * 7 / 204 * 188;
			} else if(packetLength == 0) {
				outputTotalBitRate = symbolRate * 1000 * 7;
			}	
			
			break;
		case 4:
		case 6:
			if(packetLength == 1) {
				outputTotalBitRate = symbolRate * 1000 * 8 / 204 * 188;
			} else if(packetLength == 0) {
				outputTotalBitRate = symbolRate * 1000 * 8;
			}	
			
			break;
		}

		return outputTotalBitRate;
	}
	
	/**
	 * Divides 1512 by the bandwidth divisor, multiplies by the order, FEC, guard and fixed factors
	 * and by 1000000, then truncates; unknown codes use the defaults. Example: codes 1, 2, 2, 0
	 * give 6.75, 40.5, 30.375, about 29.4545, about 27.1444, then 27144385.
	 */
	public int calculateCOFDMOutputTotalBitRate(int bandwidth, int qamOrder, int fec, int guardInterval) {
		double outputTotalBitRate = 1512;
		
		switch(bandwidth) {
		case 0:
			outputTotalBitRate /= 256D;
			break;
		case 1:
			outputTotalBitRate /= 224D;
			break;
		case 2:
			outputTotalBitRate /= 299D;
			break;
		default:
			outputTotalBitRate /= 224D;
			break;
		}
		
		switch(qamOrder) {
		case 0:
			outputTotalBitRate *= 2;
			break;
		case 1:
			outputTotalBitRate *= 4;
			break;
		case 2:
			outputTotalBitRate *= 6;
			break;
		default:
			outputTotalBitRate *= 6;
			break;
		}
		
		switch(fec) {
		case 0:
			outputTotalBitRate *= (1/2D);
			break;
		case 1:
			outputTotalBitRate *= (2/3D);
			break;
		case 2:
			outputTotalBitRate *= (3/4D);
			break;
		case 3:
			outputTotalBitRate *=(5/6D);
			break;
		case 4:
			outputTotalBitRate *= (7/8D);
			break;
		default:
			outputTotalBitRate *= (5/6D);
			break;
		}
		
		switch(guardInterval) {
		case 0:
			outputTotalBitRate *= (32/33D);
			break;
		case 1:
			outputTotalBitRate *= (16/17D);
			break;
		case 2:
			outputTotalBitRate *= (8/9D);
			break;
		case 3:
			outputTotalBitRate *= (4/5D);
			break;
			default:
				outputTotalBitRate *= (32/33D);
			break;
		}
		
		outputTotalBitRate *= 0.9215686274509803;
		
		outputTotalBitRate *= 1000000;
		
		return (int)outputTotalBitRate;
	}

}
