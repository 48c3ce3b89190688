/*
 * Decodes an emergency broadcast section into its header ids, a descriptor array and a four-byte
 * CRC, and can also build one up by appending descriptors. analyse counts descriptors in a first
 * pass over their length bytes, then decodes them in a second pass through Decoder; addDescriptors
 * instead grows the array and keeps sectionLength in step with it.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Decoder;

/**
 * 紧急广播报文信息解析类
 */
public class EmergencyTable {
	private int tableid;
	private int sectionLength;
	private int transportStreamId;
	private int originalNetworkId;
	private int descriptorScalar;
	private Descriptor[] descriptors;
	private byte[] crc = new byte[4];
	/**
	 * Set by analyse before decoding, so after a 0 result it still holds the failed input's
	 * values.
	 */
	private int[] ints;
	/**
	 * Set only when analyse succeeds.
	 */
	private byte[] buffer = null;
	
	
	/**
	 * Starts sectionLength at 8, the base that addDescriptors adds each descriptor's size to.
	 */
	public EmergencyTable()
	{
		this.sectionLength = 8;
		this.tableid = 0x7B;
	}
	
	public Descriptor[] getDescriptors() {
		return descriptors;
	}
	public void setDescriptors(Descriptor[] descriptors) {
		this.descriptors = descriptors;
	}
	public int getTableid() {
		return tableid;
	}
	public void setTableid(int tableid) {
		this.tableid = tableid;
	}
	public byte[] getCrc() {
		return crc;
	}
	public int getOriginalNetworkId() {
		return originalNetworkId;
	}
	public void setOriginalNetworkId(int originalNetworkId) {
		this.originalNetworkId = originalNetworkId;
	}
	public int getSectionLength() {
		return sectionLength;
	}
	public void setSectionLength(int sectionLength) {
		this.sectionLength = sectionLength;
	}
	public int getTransportStreamId() {
		return transportStreamId;
	}
	public void setTransportStreamId(int transportStreamId) {
		this.transportStreamId = transportStreamId;
	}
	public void setCrc(byte[] crc) {
		this.crc = crc;
	}
	public int getDescriptorScalar() {
		return descriptorScalar;
	}
	public void setDescriptorScalar(int descriptorScalar) {
		this.descriptorScalar = descriptorScalar;
	}
	
	/**
	 * 向紧急广播列表中追加描述符，如果为null则什么都不做
	 * @param des 要追加的描述符
	 */
	public void addDescriptors(Descriptor[] des)
	{
		if(des == null)
		{
			return;
		}
		//创建新数组，长度为原有长度加上des长度
		Descriptor[] desTemp = new Descriptor[this.descriptorScalar + des.length];
		//如果原数组不为空，则赋值到新的数组中
		if(this.descriptors != null)
		{
			System.arraycopy(this.descriptors, 0, desTemp, 0, this.descriptorScalar);
		}
		// Each appended descriptor adds its length plus 2 header bytes: one of length 10 takes
		// sectionLength from 8 to 20. Every element of des must be non-null, since its length is
		// read.
		for (int i = this.descriptorScalar,j=0; i < desTemp.length; i++,j++) {
			desTemp[i] = des[j];
			this.descriptorScalar ++;
			this.sectionLength = this.sectionLength + des[j].getDescriptorLength() + 2;
		}
		this.descriptors = desTemp;
	}
	/**
	 * 将byte数组解析到传入的EmergencyTable对象中
	 * @param buffer 待解析的数据
	 * @param emergencyTable 接收解析结果的对象
	 * @return 解析成功返回1，失败返回0
	 */
	public static synchronized int analyse(byte[] buffer, EmergencyTable emergencyTable)
	{
		try
		{
			int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);
			
			emergencyTable.setInts(ints);
			if(ints.length == 0)
			{
				return 0;
			}
			emergencyTable.tableid = ints[0];
			// The low 12 bits of bytes 1-2 are used as the length.
			emergencyTable.sectionLength = (ints[1] & 0x0F) * 256 + ints[2];
			emergencyTable.transportStreamId = ints[3] * 256 + ints[4];
			emergencyTable.originalNetworkId = ints[5] * 256 + ints[6];
			emergencyTable.descriptorScalar = 0;
			int temp1 = 0;
			// First pass only counts: descriptors run from byte 7 up to the CRC at
			// 3+sectionLength-4, so with sectionLength 30 they fill bytes 7 to 28.
			for(int i = 7;i < (3+emergencyTable.sectionLength - 4);i = i + 2 + temp1)
			{
				temp1 = ints[i+1];
				emergencyTable.descriptorScalar ++;
			}
			emergencyTable.descriptors = new Descriptor[emergencyTable.descriptorScalar];
			// The second pass steps by the decoded descriptor's length, so Decoder must report the
			// same length as byte i+1, or the two passes disagree.
			for(int i = 7,j = 0;i < (3+emergencyTable.sectionLength - 4);i = i + 2 + emergencyTable.descriptors[j].getDescriptorLength(),j++)
			{
				int l = ints[i+1];
				int[] content = new int[l+2];
				System.arraycopy(ints, i, content, 0, l+2);
				emergencyTable.descriptors[j] = Decoder.deocdeDescriptor(content, 0, 0x0a);
			}
			emergencyTable.setDescriptors(emergencyTable.descriptors);
			
			// The CRC is the last four section bytes; for sectionLength 30 these are buffer[29] to
			// buffer[32].
			for(int i=0;i<4;i++)
			{
				emergencyTable.crc[i]=buffer[3+emergencyTable.sectionLength - (4-i)];
			}
			emergencyTable.buffer = buffer;
			return 1;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	public int[] getInts() {
		return ints;
	}

	public void setInts(int[] ints) {
		this.ints = ints;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
}
