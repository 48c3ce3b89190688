package com.cysavo.content.device.params;

/**
 * Base of the per-type constant holders of the TM families (TM3000Parameter, TM1300Parameter, ...).
 */
public class TMParameter {

}
