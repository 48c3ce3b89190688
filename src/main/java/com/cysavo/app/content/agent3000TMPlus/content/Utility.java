/*
 * Turns modulator settings into output bit rates. OutputRate_T builds a COFDM rate as a chain of
 * double factors from bandwidth, constellation, code rate and guard interval. OutputRate_C builds
 * a QAM rate in int arithmetic from QAM order, symbol rate and packet size. Both methods return a
 * truncated int and keep no state, so every instance gives the same results.
 */
package com.cysavo.app.content.agent3000TMPlus.content;

public class Utility {
	/**
	 * The constructor stores itself here, so the first getInstance call creates the instance and
	 * later calls return that same object.
	 */
	private static Utility instance = null;

	private Utility() {
		instance = this;
	}
	
	public static Utility getInstance(){
		if(instance == null){
			return new Utility();
		}else{
			return instance;
		}
	}
	
	/**
	 * Starts from 1512 and divides by a bandwidth constant, then multiplies in bits per symbol,
	 * code rate, guard ratio, 188/204 and one million. For 8M (2), 64QAM (2), FEC 1 and guard 0:
	 * 1512/224 = 6.75, ×6 = 40.5, ×2/3 = 27, ×32/33 ≈ 26.18, ×188/204 ≈ 24.13. That gives about
	 * 24,128,342.
	 */
	public int OutputRate_T(int bandWidth,int constellation,int fec, int guardInterval){
        double cmTotalBitRate = 1512.0;
        switch(bandWidth){
            case TM3000PlusParameter.COFDM_OUT_BANDWIDTHS_IS_7M:
                cmTotalBitRate /= 256.0;
                break;
            case TM3000PlusParameter.COFDM_OUT_BANDWIDTHS_IS_6M:
                cmTotalBitRate /= 299.0;               
                break;
            case TM3000PlusParameter.COFDM_OUT_BANDWIDTHS_IS_8M:
                cmTotalBitRate /= 224.0;               
                break;  
            // Unknown bandwidth codes fall back to the 8M divisor.
            default:
                cmTotalBitRate /= 224.0;  
                break;
        }
        // constellation: 0 = QPSK, 1 = 16QAM, 2 = 64QAM
        switch(constellation){
            case 0:
                cmTotalBitRate *=2.0;
                break;
            case 1:
                cmTotalBitRate *=4.0;
                break;
            case 2:
                cmTotalBitRate *=6.0;
                break;   
            // Unknown constellation codes count as 6 bits per symbol.
            default:
                cmTotalBitRate *=6.0;
                break;
        }
        // FEC codes 0 to 4 give 1/2, 2/3, 3/4, 5/6 and 7/8, and any other code uses 5/6.
        switch(fec){            
            case 0:
                cmTotalBitRate *=1.0/2.0;
                break;
            case 1:
                cmTotalBitRate *=2.0/3.0;
                break;
            case 2:
                cmTotalBitRate *=3.0/4.0;
                break;
            case 3:
                cmTotalBitRate *=5.0/6.0;
                break;
            case 4:
                cmTotalBitRate *=7.0/8.0;
                break;               
            default:
                cmTotalBitRate *=5.0/6.0;
                break;
        }
        // Guard codes 0 to 3 keep 32/33, 16/17, 8/9 and 4/5 of the rate, and any other code uses
        // 32/33.
        switch(guardInterval){
            case 0:
                cmTotalBitRate *=32.0/33.0;
                break;
            case 1:
                cmTotalBitRate *=16.0/17.0;
                break;
            case 2:
                cmTotalBitRate *=8.0/9.0;
                break;
            case 3:
                cmTotalBitRate *=4.0/5.0;
                break;               
            default:
                cmTotalBitRate *=32.0/33.0;
                break;
        }          

        // Keeps the 188-byte share of each 204-byte packet.
        cmTotalBitRate *= 188.0/204.0; 
        cmTotalBitRate *= 1000000;  
        // The cast truncates toward zero.
        return (int)cmTotalBitRate;
    }
	
	/**
	 * Multiplies symbolRate by 1000 and by bits per symbol, which is 4 to 8 for 16QAM to 256QAM.
	 * For 188-byte output it divides by 204 before multiplying by 188, so the division truncates
	 * first. With 6875 at 64QAM, 204-byte output gives 41,250,000. 188-byte output gives
	 * 41,250,000/204 = 202,205, then ×188 = 38,014,540.
	 */
	public int OutputRate_C(int qamnumber,int symbolRate, int outPackageLength){
        // Stays 0 for unlisted QAM codes, and for the lower orders when the packet code is neither
        // 188 nor 204.
        int qamTotalBitRate = 0;
        switch(qamnumber){
            case TM3000PlusParameter.OUT_QAM_NUMBER_IS_16QAM:
            	if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_188){
            		qamTotalBitRate = symbolRate*1000*4/204*188;
            	}
            	else if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_204){
            		qamTotalBitRate = symbolRate*1000*4;
            	}      
                break;  
            case TM3000PlusParameter.OUT_QAM_NUMBER_IS_32QAM:
            	if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_188){
            		qamTotalBitRate = symbolRate*1000*5/204*188;                    
                }
                else if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_204){
                	qamTotalBitRate = symbolRate*1000*5; 
                }  
                break;
            case TM3000PlusParameter.OUT_QAM_NUMBER_IS_64QAM:
            case TM3000PlusParameter.OUT_QAM_NUMBER_IS_64BQAM:
            	if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_188){
            		qamTotalBitRate = symbolRate*1000*6/204*188; 
                }
                else if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_204){
                	qamTotalBitRate = symbolRate*1000*6; 
                }  
                break;    
            case TM3000PlusParameter.OUT_QAM_NUMBER_IS_128QAM:
            	if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_188){
            		qamTotalBitRate = symbolRate*1000*7/204*188; 
                }
                else if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_204){
                	qamTotalBitRate = symbolRate*1000*7; 
                }  
                break;
            case TM3000PlusParameter.OUT_QAM_NUMBER_IS_256QAM:
            case TM3000PlusParameter.OUT_QAM_NUMBER_IS_256BQAM:
            	if(outPackageLength == TM3000PlusParameter.OUT_PACKETSIZE_IS_188){
            		qamTotalBitRate = symbolRate*1000*8/204*188; 
                }
                else {
                	qamTotalBitRate = symbolRate*1000*8; 
                }  
			  
            default:
                break;        
        }
        return qamTotalBitRate;
    }
	
}
