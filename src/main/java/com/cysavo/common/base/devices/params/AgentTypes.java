/*
 * Lists device model codes as int constants, so callers compare or switch on a plain int with no
 * type check. Small codes run from 0 to 71 with gaps, and larger ones are written in hexadecimal,
 * with trailing notes giving the decimal value for many of them. Nothing here validates a code or
 * maps it back to a name, so a value not listed simply has no constant.
 */
package com.cysavo.common.base.devices.params;

/**
 * 设备型号的集合类
 * 
 */
public class AgentTypes {

	/**
	 * 0 is a real model code here, so an int field left at its Java default reads as IM3000.
	 */
	public static final int IM3000 = 0;
	
	public static final int DXP8100EC = 2;
	
	public static final int DCP3000 = 10;
	
	public static final int PM1400 = 11;
	
	public static final int EC1520 = 12;
	
	public static final int EC1330 = 13;
	
	public static final int PM1701 = 14;
	
	
	//	下游解调器介面卡
	public static final int IM1701 = 15;
	
	//	显示调制器
	public static final int M1701 = 16;
	
	public static final int P1520 = 17;
	
	public static final int DM1400 = 18;
	
	public static final int EC1600 = 19;
	
	public static final int P1510 = 20;
	
	public static final int P2200 = 21;
	
	public static final int EC2400 = 22;
	
	public static final int D2400 = 23;
	
	
	public static final int TM2400 = 24;
	
	public static final int MX2200 = 25;
	
	public static final int EC2411 = 28;
	
	public static final int D2410 = 29;
	
	public static final int P3100 = 31;
	
	public static final int AL3000 = 32;
	
	public static final int P3400 = 34;
	
	public static final int RL3000 = 35;
	
	public static final int TM5100 = 40;
	
	public static final int P5300 = 41;
	public static final int P5210 = 42;
	public static final int P5200 = 43;
	public static final int EC5200 = 44;
	public static final int P5500 = 45;
	
	public static final int PM1420 = 47;
	public static final int DXP8000EM = 48;
	public static final int P5400 = 49;
	public static final int P5220 = 50;
	
	
	public static final int EC1540 = 52;
	public static final int EC1530 = 53;
	public static final int DXP8000D = 54;
	public static final int DXP8000DM = 55;
	public static final int TM3400 = 56;
	
	/**
	 * These are separate small codes; DXP3800D below uses 0x947c, so the two variants never
	 * compare equal.
	 */
	public static final int DXP3800D_NEW=67;
	public static final int DCH3400PA_NEW=68;
	
	public static final int DCH5600P=69;
	
	/* For LP-DC-1320-NEW/LP-DC-1320-PRO */
	public static final int P1320 = 70;

	/* For LP-DC-3200 MTK*/
	public static final int P3200_MTK = 71;
	
	/**
	 * 0xf0 is 240, unrelated in value to TM2400's 24.
	 */
	public static final int TM2401 = 0xf0;
	
	/**
	 * 0x3e8 is 1000, and PM1400_C's 0x44c is 1100.
	 */
	public static final int V4000 = 0x3e8;
	
	public static final int PM1400_C = 0x44c;
	
	/**
	 * Variants of one model take consecutive codes: 0x457 to 0x45A are 1111 to 1114, and 0x460 to
	 * 0x462 are 1120 to 1122.
	 */
	public static final int TM3000_S_OLD = 0x457;
	public static final int TM3000_S_NEW = 0x458;
	public static final int TM3000_C = 0x459;
	public static final int TM3000_T = 0x45A;
	
	public static final int TM3000_20A = 0x460;
	public static final int TM3000_20S = 0x461;
	public static final int TM3000_20C = 0x462;
	/**
	 * 0x47f to 0x484 run from 1151 to 1156, one per variant.
	 */
	public static final int TM3000_PLUS_20A = 0x47f;
	public static final int TM3000_PLUS_20C = 0x480;
	public static final int TM3000_PLUS_20T = 0x481;
	public static final int TM3000_PLUS_20S2 = 0x482;
	public static final int TM3000_PLUS_20D = 0x483;
	public static final int TM3000_PLUS_20DTMB = 0x484;
	
	/**
	 * 0x4b1 is 1201 and 0x4bb is 1211.
	 */
	public static final int TM3000_PLUS_30_OLD = 0x4b1;
	public static final int TM3000_PLUS_30 = 0x4bb;
	
	public static final int TM1300_C = 0x5f0;
	public static final int TM1300_T = 0x5fa;
	
	public static final int TM1301_C = 0x654;
	public static final int TM1301_T = 0x65e;
	
	/**
	 * 0x6A4 to 0x6A6 are 1700 to 1702, and the TM3001 block from 0x6D6 is 1750 to 1754.
	 */
	public static final int TM1302_T = 0x6A4;
	public static final int TM1302_C = 0x6A5;
	public static final int TM1302_S = 0x6A6;
	
	public static final int TM3001_T = 0x6D6;
	public static final int TM3001_S = 0x6D7;
	public static final int TM3001_C = 0x6D8;
	public static final int TM3001_S2 = 0x6D9;
	public static final int TM3001_NOTUNER = 0x6DA;
	
	public static final int TM1300_NEW = 0x709;
	public static final int TM3000_NEW_MUX = 0x713;
	public static final int TM3000_NEW_MUX_3033_S = 0x714;
	/**
	 * 0x8a2 is 2210 as noted, and the next codes stay between 2210 and 2333.
	 */
	public static final int P2210 = 0x8a2;//2210
	
	public static final int MX3000 = 0x8ae;//2222
	
	public static final int MUX802 = 0x91D;//2333
	
	public static final int MX1400 = 0x8fd;//2301
	
	public static final int V3000 = 0xbb8;//3000
	public static final int TM3100 = 0xc1c;//3100
	
	/**
	 * LP-AE04-TC
	 * 
	 */
	public static final int P3200 = 0xc80;//3200
	/**
	 * LP-AE04-IP
	 */
	public static final int P3500 = 0xdac;//3500
	
	/**
	 * The note gives 4001 for 0xfa1 and 4002 for PM4001, so it is the decimal note, not the name,
	 * that matches the value.
	 */
	public static final int PM4000 = 0xfa1;//4001
	
	    public static final int PM4001 = 0xfa2;//4002
		public static final int	P4000 =	0x115c;//4444	
		public static final int P4001 = 0x115d;//4445
		public static final int P4100 =	0x1194;//4500
		public static final int P1300 =	0x119e;//4510

	public static final int P5000 = 0x1388;//5000
	public static final int UDI_4000MX=0x1389;//5001
	public static final int P1500 = 0x138a;//5002
	public static final int	P5100 = 0x138b;//5003
	public static final int	PE3000 = 0x138c;//5004
	public static final int	PE5000 = 0x138d;//5005
	
	public static final int ECMX3000 = 0x15af;//5551
	public static final int EC1300=0x15b0;//5552
	public static final int ECMX3001 = 0x15b1;//5553
	
	public static final int P6000 = 0x1770;//6000
	public static final int P5500_3798= 0x17d4;//6100
	public static final int P6000_4KSDI= 0x1838;// 6200
	public static final int P5500_3796= 0x1900;// 6400
	
	/**
	 * 0x1965, which has no note, is 6501: 0x1900 is 6400, plus 0x65, which is 101.
	 */
	public static final int DPM2008= 0x1965;
	public static final int DTM2008= 0x1979;//6521
	public static final int DCM2008= 0x197a;//6522
	public static final int QTM2008= 0x1983;//6531
	public static final int DTM1008= 0x198d;//6541
	
	public static final int EC6000 = 0x1b58;//7000
	/**
	 * 0x1e5b and 0x1e5c are 7771 and 7772, which fill the gap before EC1500's 7773.
	 */
	public static final int EC5000 = 0x1e5b;
	public static final int EC5100 = 0x1e5c;
	public static final int EC1500 = 0x1e5d;//7773
	public static final int EC4000 = 0x1e5e;// 7774
	public static final int EC5100_H52_AAC_LC	= 0x1e60;//7776
	
	public static final int EC1400 = 0x1e63;//7779
	
	/**
	 * The largest block runs from 38005 to 38020, and 0x9484, noted as 38020, is the highest code
	 * in this class.
	 */
	public static final int DXP3800EC = 0x9475;//38005
	public static final int DXP4800EC_S = 0x9476;
	public static final int DXP5800EC_H = 0x9477;
	public static final int DXP5800EC_S = 0x9478;//38008

	public static final int DXP3410EM = 0x9479;//38009
	public static final int DXP3400PA = 0x947a;//38010
	public static final int DXP3800MX = 0x947b;
	public static final int DXP3800D = 0x947c;
	public static final int DXP3440DP = 0x947d;
	public static final int DXP4200AE = 0x947e;//38014
	
	public static final int DXP5411EM_H = 0x947f;
	public static final int DXP5411EM_S = 0x9480;
	
	public static final int DXP4210AE = 0x9481;
	public static final int DXP4800EC_H = 0x9482;
	public static final int DXP3440DM = 0x9483;
	public static final int DXP5800TC = 0x9484;//38020


}
