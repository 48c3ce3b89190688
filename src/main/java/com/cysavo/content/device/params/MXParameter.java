package com.cysavo.content.device.params;

/**
 * Base of the per-type constant holders of the MX families (MX3000Parameter).
 */
public class MXParameter {

}
