/*
 * Decodes one event information section from raw bytes into its header fields, an array of Eit
 * events and a trailing four-byte CRC. The static analyse method walks the buffer in two nested
 * loops: an outer loop over fixed 12-byte event headers and an inner loop over each event's
 * descriptor block, where the tag picks the descriptor class to build. Results are written into an
 * object the caller supplies, which the getters then expose, and clone gives a shallow copy of it.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ExtendedEventDescriptor;
import com.cysavo.tsDispose.table.descriptor.ExtendedEventDescriptorItem;
import com.cysavo.tsDispose.table.descriptor.ShortEventDescriptor;
import com.cysavo.tsDispose.table.descriptor.TimeShiftedEventDescriptor;

import java.util.ArrayList;

public class EitSection implements Cloneable{
	private int table_id;			//8比特
	private int section_syntax_indicator;	//1比特
	private int reserved_future_use;		//1比特
	private int reserved;			//2比特
	private int section_length;		//12比特
	private int service_id;			//16比特
	private int version_number;		//5比特
	private int current_next_indicator;		//1比特
	private int section_number;		//8比特
	private int last_section_number;		//8比特
	private int transport_stream_id;		//16比特
	private int original_network_id;		//16比特
	private int segment_last_section_number;	//8比特
	private int last_table_id;		//8比特
	/**
	 * Number of events found by analyse; setEits does not change it, so callers who set eits by
	 * hand must keep this in step.
	 */
	private int eits_scalar;
	private Eit[] eits;
	/**
	 * Filled in place by analyse from the last four bytes of the section.
	 */
	private byte[] CRC = new byte[4];
	/**
	 * Shallow copy through Object.clone: the copy shares the eits array, its Eit objects and the
	 * CRC array with this object. Returns null if cloning throws.
	 */
	@Override
	public Object clone()
	{
		EitSection another = null;
		try {
			another = (EitSection)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return another;
	}
	
	/**
	 * 将byte数组解析到传入的EitSection对象中
	 * @param buffer 待解析的数据
	 * @param eita 接收解析结果的对象
	 * @return 解析成功返回1，失败返回0
	 */
	public static synchronized int analyse(byte[] buffer, EitSection eita)
	{
		// Any exception, such as an index past the end of a short buffer, lands in the catch below
		// and yields 0, and fields already assigned stay set on eita.
		try
		{
			// Numeric fields are read from ints, while raw byte copies read buffer at the same
			// offsets.
			int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);
			
			eita.table_id = ints[0];
			// Top bit of byte 1, as 0 or 1.
			eita.section_syntax_indicator = (ints[1]&0x80) / 128;
			// The low 4 bits of byte 1 are the high part of a 12-bit length: bytes 0xF1, 0x20 give
			// 1*256+32 = 288.
			eita.section_length = (ints[1]&0x0F)*256 + ints[2];
			eita.service_id = (ints[3]*256)+ints[4];
			// Byte 0xC3 gives version (0xC3>>1)&0x1F = 1, and its lowest bit gives current_next 1.
			eita.version_number = (ints[5]>>1)&0x1F;
			eita.current_next_indicator = ints[5]&0x01;
			eita.section_number = ints[6];
			eita.last_section_number = ints[7];
			eita.transport_stream_id = (ints[8]*256)+ints[9];
			eita.original_network_id = (ints[10]*256)+ints[11];
			eita.segment_last_section_number = ints[12];
			eita.last_table_id = ints[13];
			// Holds the previous event's descriptor loop length so the for step can skip past it.
			int tempLoopLength = 0;
			ArrayList<Eit> eitsTemp = new ArrayList<Eit>();
			// Each event is a 12-byte header followed by its descriptors, so the step is 12 plus
			// that event's loop length: an event at 14 with loop length 37 puts the next one at
			// 63.
			for(int i=14;i<(eita.section_length-4);i=i+12+tempLoopLength)
			{
				Eit eit = new Eit();
				eit.setEvent_id(ints[i]*256+ints[i+1]);
				// Start time and duration are stored as raw bytes, not decoded here.
				byte[] startTime = new byte[5];
				startTime[0] = buffer[i+2];
				startTime[1] = buffer[i+3];
				startTime[2] = buffer[i+4];
				startTime[3] = buffer[i+5];
				startTime[4] = buffer[i+6];
				eit.setStart_time(startTime);
				byte[] duration = new byte[3];
				duration[0] = buffer[i+7];
				duration[1] = buffer[i+8];
				duration[2] = buffer[i+9];
				eit.setDuration(duration);
				// Byte 0x80 at i+10 with 0x25 at i+11 gives running status 4, free CA mode 0 and
				// loop length 0x025 = 37.
				eit.setRunning_status((ints[i+10]>>5)&0x7);
				eit.setFree_CA_mode((ints[i+10]>>4)&1);
				int loop_length = (ints[i+10]&0x0F)*256+ints[i+11];
				eit.setDescriptors_loop_length(loop_length);
				// Set before the inner loop runs; the outer step reads it only after that loop
				// ends.
				tempLoopLength = loop_length;
				ArrayList<Descriptor> desVec = new ArrayList<Descriptor>();
				// Same role for descriptors; each branch below sets it, which is what moves the
				// inner loop forward.
				int tempDescriptorLoopLength = 0;
				// Each descriptor is 2 header bytes plus its length, and the step here is 2 plus
				// the length. The content copies start at j, the descriptor offset.
				for(int j = i + 12;j < (i + 12 + tempLoopLength);j = j + 2 + tempDescriptorLoopLength)
				{
					int tag = ints[j];
					if(tag == 0x4d)
					{
						ShortEventDescriptor shortEventDescriptor = new ShortEventDescriptor();
						shortEventDescriptor.setDescriptorTag(tag);
						int descriptor_length = ints[j + 1];
						shortEventDescriptor.setDescriptorLength(descriptor_length);
						// content keeps the whole descriptor, tag and length bytes included.
						int[] content = new int[ints[j + 1] + 2];
						System.arraycopy(ints, j, content, 0, ints[j + 1] + 2);
						shortEventDescriptor.setContent(content);
						tempDescriptorLoopLength = descriptor_length;
						// Three language bytes packed big-endian into one int.
						shortEventDescriptor.setIso639LanguageCode(ints[j + 2] * 65536 + ints[j + 3] * 256 + ints[j + 4]);
						int name_length = ints[j + 5];
						shortEventDescriptor.setEventNameLength(name_length);
						byte[] bytes = new byte[name_length];
						for(int n = 0;n < bytes.length;n ++){bytes[n] = buffer[j + 6 + n];}
						// new String decodes with the platform default charset.
						shortEventDescriptor.setEventName(new String(bytes));
						// The text length byte comes right after the name bytes.
						int text_length = ints[j + 6 + name_length];
						shortEventDescriptor.setTextLength(text_length);
						bytes = new byte[text_length];
						for(int n = 0;n < bytes.length;n ++){bytes[n] = buffer[j + 7 + name_length + n];}
						shortEventDescriptor.setText(new String(bytes));
						desVec.add(shortEventDescriptor);
					}
					else if(tag == 0x4e)
					{
						ExtendedEventDescriptor descriptor = new ExtendedEventDescriptor();
						descriptor.setDescriptorTag(tag);
						int descriptor_length = ints[j + 1];
						descriptor.setDescriptorLength(descriptor_length);
						int[] content = new int[ints[j + 1] + 2];
						System.arraycopy(ints, j, content, 0, ints[j + 1] + 2);
						descriptor.setContent(content);
						tempDescriptorLoopLength = descriptor_length;
						// The high nibble of byte j+2 is the descriptor number and the low nibble
						// the last descriptor number: 0x13 gives 1 and 3.
						descriptor.setDescriptorNumber((ints[j + 2] >> 4) & 0xF);
						descriptor.setLastDescriptorNumber(ints[j + 2] & 0xF);
						descriptor.setIso639LanguageCode(ints[j + 3] * 65536 + ints[j + 4] * 256 + ints[j + 5]);
						int itemsLength =  ints[j + 6];
						// Items are packed by byte length, so they are collected in a list first.
						ArrayList<ExtendedEventDescriptorItem> itemList = new ArrayList<ExtendedEventDescriptorItem>();
						descriptor.setLengthOfItems(itemsLength);
						// p has no step in the loop header; it jumps past each item's two length
						// bytes and both strings. Two items with lengths 2,3 and 1,4 take 7 bytes
						// each, so with itemsLength 14 the loop ends at j+21.
						for(int p = j + 7;p < (j + 7 + itemsLength);)
						{
							ExtendedEventDescriptorItem item = new ExtendedEventDescriptorItem();
							int itemDesLength = ints[p];
							item.setItemDescriptorLength(itemDesLength);
							byte[] bytes = new byte[itemDesLength];
							for(int m = 0;m < bytes.length;m ++){bytes[m] = buffer[p + 1 + m];}
							item.setItemDescription(new String(bytes));
							int itemLength = ints[p + 1 + itemDesLength];
							item.setItemLength(itemLength);
							bytes =new byte[itemLength];
							for(int m = 0;m < bytes.length;m ++){bytes[m] = buffer[p + 2 + itemDesLength + m];}
							item.setItemString(new String(bytes));
							itemList.add(item);
							p = p + 2 + itemDesLength + itemLength;
						}
						ExtendedEventDescriptorItem[] items = new ExtendedEventDescriptorItem[itemList.size()];
						descriptor.setItems(itemList.toArray(items));
						// The text length byte follows the whole item block.
						int textLength = ints[j + 7 + itemsLength];
						descriptor.setTextLength(textLength);
						byte[] bytes =new byte[textLength];
						for(int m = 0;m < bytes.length;m ++){bytes[m] = buffer[j + 8 + itemsLength + m];}
						descriptor.setText(new String(bytes));
						desVec.add(descriptor);
					}
					else if(tag == 0x4f)
					{
						TimeShiftedEventDescriptor descriptor = new TimeShiftedEventDescriptor();
						descriptor.setDescriptorTag(tag);
						int descriptor_length = ints[j + 1];
						descriptor.setDescriptorLength(descriptor_length);
						int[] content = new int[ints[j + 1] + 2];
						System.arraycopy(ints, j, content, 0, ints[j + 1] + 2);
						descriptor.setContent(content);
						tempDescriptorLoopLength = descriptor_length;
						// Two 16-bit ids taken from bytes j+2 to j+5.
						descriptor.setReferenceServiceId(ints[j + 2] * 256 + ints[j + 3]);
						descriptor.setReferenceEventId(ints[j + 4] * 256 + ints[j + 5]);
						desVec.add(descriptor);
					}
					else
					{
						// Other tags keep only tag, length and raw content.
						Descriptor descriptor = new Descriptor();
						descriptor.setDescriptorTag(ints[j]);
						int descriptor_length = ints[j + 1];
						descriptor.setDescriptorLength(descriptor_length);
						int[] content = new int[ints[j + 1] + 2];
						System.arraycopy(ints, j, content, 0, ints[j + 1] + 2);
						descriptor.setContent(content);
						tempDescriptorLoopLength = descriptor_length;
						desVec.add(descriptor);
					}
				}
				// toArray fills the array sized to the list and returns it.
				Descriptor[] descriptors = new Descriptor[desVec.size()];
				eit.setDescriptors(desVec.toArray(descriptors));
				eitsTemp.add(eit);
			}
			eita.eits_scalar = eitsTemp.size();
			Eit[] eits = new Eit[eita.eits_scalar];
			eita.setEits(eitsTemp.toArray(eits));
			
			// section_length counts bytes after the 3-byte header, so the CRC is the last four of
			// those: with length 288 it is buffer[287] to buffer[290].
			for(int i=0;i<4;i++)
			{
				eita.CRC[i]=buffer[3+eita.section_length - (4-i)];
			}
			return 1;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Returns the internal array, not a copy.
	 */
	public byte[] getCRC() {
		return CRC;
	}
	public void setCRC(byte[] crc) {
		CRC = crc;
	}
	public int getCurrent_next_indicator() {
		return current_next_indicator;
	}
	public void setCurrent_next_indicator(int current_next_indicator) {
		this.current_next_indicator = current_next_indicator;
	}
	public Eit[] getEits() {
		return eits;
	}
	public void setEits(Eit[] eits) {
		this.eits = eits;
	}
	public int getLast_section_number() {
		return last_section_number;
	}
	public void setLast_section_number(int last_section_number) {
		this.last_section_number = last_section_number;
	}
	public int getLast_table_id() {
		return last_table_id;
	}
	public void setLast_table_id(int last_table_id) {
		this.last_table_id = last_table_id;
	}
	public int getOriginal_network_id() {
		return original_network_id;
	}
	public void setOriginal_network_id(int original_network_id) {
		this.original_network_id = original_network_id;
	}
	public int getReserved() {
		return reserved;
	}
	public void setReserved(byte reserved) {
		this.reserved = reserved;
	}
	public int getReserved_future_use() {
		return reserved_future_use;
	}
	public void setReserved_future_use(int reserved_future_use) {
		this.reserved_future_use = reserved_future_use;
	}
	public int getSection_length() {
		return section_length;
	}
	public void setSection_length(int section_length) {
		this.section_length = section_length;
	}
	public int getSection_number() {
		return section_number;
	}
	public void setSection_number(int section_number) {
		this.section_number = section_number;
	}
	public int getSection_syntax_indicator() {
		return section_syntax_indicator;
	}
	public void setSection_syntax_indicator(int section_syntax_indicator) {
		this.section_syntax_indicator = section_syntax_indicator;
	}
	public int getSegment_last_section_number() {
		return segment_last_section_number;
	}
	public void setSegment_last_section_number(int segment_last_section_number) {
		this.segment_last_section_number = segment_last_section_number;
	}
	public int getService_id() {
		return service_id;
	}
	public void setService_id(int service_id) {
		this.service_id = service_id;
	}
	public int getTable_id() {
		return table_id;
	}
	public void setTable_id(int table_id) {
		this.table_id = table_id;
	}
	public int getTransport_stream_id() {
		return transport_stream_id;
	}
	public void setTransport_stream_id(int transport_stream_id) {
		this.transport_stream_id = transport_stream_id;
	}
	public int getVersion_number() {
		return version_number;
	}
	public void setVersion_number(int version_number) {
		this.version_number = version_number;
	}
	public int getEits_scalar() {
		return eits_scalar;
	}
	public void setEits_scalar(int eits_scalar) {
		this.eits_scalar = eits_scalar;
	}
	
	
	
}
