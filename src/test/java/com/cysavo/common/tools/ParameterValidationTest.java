package com.cysavo.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cysavo.main.tools.SearchDeviceValidation;

import org.junit.Test;

/**
 * The address rules and the codes the warning dialogs show (1001 IP, 1002 MAC, 1003 mask, 1004
 * gateway, 1005 stream IP), and the DVB text charset selectors the SI editors write.
 */
public class ParameterValidationTest {

	@Test
	public void addressRulesGiveTheCodesTheDialogsShow() {
		SearchDeviceValidation search = SearchDeviceValidation.getInstance();
		assertEquals(0, search.validateSearchInterval("192.168.1.1", "192.168.1.254"));
		// 256 exceeds the range of an octet.
		assertEquals(1001, search.validateSearchInterval("192.168.1.1", "192.168.1.256"));
		// Three parts do not make an address.
		assertEquals(1001, search.validateSearchDevices("192.168.1"));

		ParameterValidation v = new ParameterValidation();
		// 0.0.0.0 means "no address" (a trap IP left empty)
		assertEquals(0, v.validateIPAddress("0.0.0.0"));
		assertEquals(0, v.validateSubnetMask("255.255.254.0"));
		assertEquals(1003, v.validateSubnetMask("255.0.255.0"));
		assertEquals(1003, v.validateSubnetMask("0.0.0.0"));
		assertEquals(1004, v.validateGateWay("192.168.1.x"));
		assertEquals(0, v.validateMACAddress("00:1A:2B:3C:4D:5E"));
		assertEquals(1002, v.validateMACAddress("00:1A:2B:3C:4D"));
		assertEquals(0, v.validateStreamIPAddress("192.168.1.10"));
		// Multicast and loopback addresses are refused as a stream IP.
		assertEquals(1005, v.validateStreamIPAddress("224.1.1.1"));
		assertEquals(1005, v.validateStreamIPAddress("127.0.0.1"));
	}

	@Test
	public void charsetCodesWriteTheirSelectorBytes() throws Exception {
		CharsetDispose charset = CharsetDispose.getInstance();
		// ISO/IEC 8859-1 is selected by the three bytes 0x10 0x00 0x01
		assertArrayEquals(new byte[] { 0x10, 0x00, 0x01 }, charset.getCodeByteValues(22));
		// The length is the selector's byte count.
		assertEquals(3, charset.computeCharestLength(22));
		// UTF-8: one byte 0x15
		assertArrayEquals(new byte[] { 0x15 }, charset.getCodeByteValues(0x15));
		// Two CJK characters at three bytes each in UTF-8.
		assertEquals(6, "中文".getBytes(charset.getCodeBytes(0x15)).length);
		// GB-2312 (0x13): two bytes a character
		assertEquals(4, "中文".getBytes(charset.getCodeBytes(0x13)).length);
		// default table: no selector
		assertEquals(0, charset.computeCharestLength(0));
	}
}
