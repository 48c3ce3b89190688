/*
 * Declares the integer type codes as public static final int constants, one per name, with no
 * methods or instance state. Each initializer is a literal, so every constant is a compile-time
 * constant. Code that reads one gets the value inlined when it is compiled, and a constant can
 * serve as a switch case label. The codes are sparse and grouped by blank lines. No two constants
 * share a value, so a code maps back to at most one name.
 */
package com.cysavo.common.base.devices.params;

/**
 * <p>
 * Descript:目前所有的类型
 * </p>
 */
public class AgentTypes
{
    /**
     * Zero is a real code here, so an int field left at its default of 0 reads as IM3000 and not
     * as an unset type.
     */
    public final static int    IM3000              = 0;

    /**
     * The codes skip values, such as 1 and 4 to 10 here, which no constant names.
     */
    public final static int    DXP8100EC           = 2;
    public final static int    DXP8000D            = 3;

    public final static int    PM1400              = 11;
    public final static int    EC1520              = 12;
    public final static int    PM1701              = 14;
    public final static int    IM1701              = 15;
    public final static int    M1701               = 16;
    public final static int    P1520               = 17;
    public final static int    DM1400              = 18;
    public final static int    EC1600              = 19;
    public final static int    P1510               = 20;
    public final static int    P2200               = 21;
    public final static int    EC2400              = 22;
    public final static int    D2400               = 23;
    public final static int    TM2400              = 24;
    public final static int    MX2200              = 25;
    public final static int    EC2411              = 28;
    public final static int    D2410               = 29;
    public final static int    P3100               = 31;
    public final static int    AL3000              = 32;
    public final static int    P3400               = 34;
    public final static int    RL3000              = 35;
    public final static int    TM5100              = 40;
    public final static int    P5300               = 41;
    public final static int    P5210               = 42;
    public final static int    P5200               = 43;
    public final static int    EC5200              = 44;
    public final static int    P5500               = 45;
    public final static int    PM1420              = 47;
    public final static int    DXP8000EM           = 48;
    public final static int    P5400               = 49;
    public final static int    P5220               = 50;
    /**
     * TM2401 is 240, not 2401, and it is the largest code below 1000, so go by the value and not
     * by the digits in the name.
     */
    public final static int    TM2401              = 240;
    /**
     * PC TM3000的终端
     */
    public final static int    V4000               = 1000;
    /**
     * From here the codes run in the thousands; the TM3000_ constants below take values from 1111
     * to 1211, with gaps such as 1115 to 1119.
     */
    public final static int    PM1400_C            = 1100;
    public final static int    TM3000_S_OLD        = 1111;
    public final static int    TM3000_S_NEW        = 1112;
    public final static int    TM3000_C            = 1113;
    public final static int    TM3000_T            = 1114;
    public final static int    TM3000_20A          = 1120;
    public final static int    TM3000_20S          = 1121;
    public final static int    TM3000_20C          = 1122;
    public final static int    TM3000_PLUS_20A     = 1151;
    public final static int    TM3000_PLUS_20C     = 1152;
    public final static int    TM3000_PLUS_20T     = 1153;
    public final static int    TM3000_PLUS_20S2    = 1154;
    public final static int    TM3000_PLUS_20D     = 1155;

    /**
     * TM3000_PLUS_20DTMB continues the 1151 to 1155 run with 1156.
     */
    public final static int    TM3000_PLUS_20DTMB  = 1156;

    public final static int    TM3000_PLUS_30_OLD  = 1201;
    public final static int    TM3000_PLUS_30      = 1211;

    /**
     * PC TM1300的终端
     */
    public final static int    TM1300_C            = 1520;
    public final static int    TM1300_T            = 1530;

    /**
     * PC TM1301的终端
     */
    public final static int    TM1301_C            = 1620;
    public final static int    TM1301_T            = 1630;

    /**
     * PC TM1302的终端
     */
    public final static int    TM1302_T            = 1700;
    /**
     * TM1302_T is 1700 and TM1302_C is 1701, so the T variant takes the lower code here, while for
     * TM1300 and TM1301 the C variant comes first (1520 before 1530, 1620 before 1630).
     */
    public final static int    TM1302_C            = 1701;
    public final static int    TM1302_S            = 1702;

    /**
     * PC TM3001的终端
     */
    public final static int    TM3001_T            = 1750;
    public final static int    TM3001_S            = 1751;
    public final static int    TM3001_C            = 1752;
    public final static int    TM3001_S2           = 1753;
    public final static int    TM3001_NOTUNER      = 1754;

    public final static int    TM1300_NEW          = 1801;

    public final static int    TM3000_NEW_MUX      = 1811;
    public final static int    TM3000_NEW_MUX_3033_S    = 1812;

    /**
     * PC MX3000的终端
     */
    public final static int    MX3000              = 2222;

    /**
     * MUX802
     */
    public final static int    MUX802              = 2333;

    /**
     * MX1400 is 2301, lower than MUX802 above it at 2333, so declaration order is not numeric
     * order.
     */
    public final static int    MX1400              = 2301;

    public final static int    V3000               = 3000;

    public final static int    P3500               = 3500;

    /**
     * PM4000 is 4001 and PM4001 is 4002, one above the digits in their names.
     */
    public final static int    PM4000              = 4001;

    public final static int    PM4001              = 4002;
    /**
     * P4000 and P4001 take 4444 and 4445, not 4000 and 4001.
     */
    public final static int    P4000               = 4444;
    public final static int    P4001               = 4445;
    public final static int    P4100               = 4500;
    public final static int    P1300               = 4510;
    public final static int    P5000               = 5000;

    /**
     * The codes 5000 to 5005 run without gaps across constants with different name prefixes, so
     * neighbouring codes need not share a prefix.
     */
    public final static int    UDI_4000MX          = 5001;

    public final static int    P1500               = 5002;

    public final static int    P5100               = 5003;

    public final static int    PE3000              = 5004;

    public final static int    PE5000              = 5005;

    public final static int    ECMX3000            = 5551;

    public final static int    EC1300              = 5552;

    public final static int    ECMX3001            = 5553;

    /**
     * The 2008-suffixed codes sit between 6501 and 6541, with wide gaps between them.
     */
    public final static int    DPM2008             = 6501;
    public final static int    DTM2008             = 6521;
    public final static int    DCM2008             = 6522;
    public final static int    QTM2008             = 6531;
    public final static int    DTM1008             = 6541;

    /**
     * The EC codes here skip 7775, 7777 and 7778.
     */
    public final static int    EC5000              = 7771;
    public final static int    EC5100              = 7772;
    public final static int    EC1500              = 7773;
    public final static int    EC4000              = 7774;
    public final static int    EC5100_H52_AAC_LC   = 7776;
    public final static int    EC1400              = 7779;

    /**
     * The DXP block runs from 38005 to 38020 without gaps. These sixteen codes are the only ones
     * above Short.MAX_VALUE (32767), so narrowing any of them to short wraps to a negative number;
     * for example, 38005 becomes 38005 - 65536 = -27531.
     */
    public final static int    DXP3800EC           = 38005;
    public final static int    DXP4800EC_S         = 38006;
    public final static int    DXP5800EC_H         = 38007;
    public final static int    DXP5800EC_S         = 38008;
    public final static int    DXP3410EM           = 38009;
    public final static int    DXP3400PA           = 38010;
    public final static int    DXP3800MX           = 38011;
    public final static int    DXP3800D            = 38012;
    public final static int    DXP3440DP           = 38013;
    public final static int    DXP4200AE           = 38014;
    public final static int    DXP5411EM_H         = 38015;
    public final static int    DXP5411EM_S         = 38016;
    public final static int    DXP4210AE           = 38017;
    public final static int    DXP4800EC_H         = 38018;
    public final static int    DXP3440DM           = 38019;
    public final static int    DXP5800TC           = 38020;

}
