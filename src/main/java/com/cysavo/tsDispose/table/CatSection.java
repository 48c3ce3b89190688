/*
 * Parses a CAT section from raw bytes into header fields, a list of descriptors and the CRC bytes,
 * and edits that list afterwards. analyse fills an existing instance from a byte buffer, keeping
 * both the unsigned int view and the raw buffer. updateDescriptors and setNewEMMPid rewrite the CA
 * PID of CA descriptors from a list of old-to-new EMM PID mappings. addDescriptors and clearCat
 * keep sectionLength and descriptorScalar in step with the list. clone gives a copy whose
 * descriptors and arrays are not shared with the original.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.program.EMMPIDMapping;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Decoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * CAT表 CA Table
 */
public class CatSection implements Cloneable {


	private int tableId;// 8bit
	private int sectionSyntaxIndicator;// 1bit
	private int sectionLength;//12bit
	private int versionNumber;// 5bit
	private int currentNextIndicator;// 1bit
	private int sectionNumber;// 8bit
	private int lastSectionNumber;// 8bit
	/**
	 * Count of descriptors; analyse counts them while walking the payload, and addDescriptors and
	 * clearCat keep it in step.
	 */
	private int descriptorScalar;

	public List<Descriptor> descriptors;

	/**
	 * Holds the four bytes that end the section, in the order they appear in the buffer.
	 */
	protected byte [] crc = new byte[4];// crc            0 < uint32 < MAX(uint32)

	private int[] ints;  //转换为整数后的数据
	private byte[] buffer = null; //原始数据
	
	public CatSection() {		
		// 9 is the base length that clearCat restores and each call to addDescriptors grows by
		// descriptor length plus 2.
		sectionLength = 9;
		tableId = 1;
		sectionSyntaxIndicator = 1;
		currentNextIndicator = 1;
		descriptors = new ArrayList<Descriptor>();
	}

	/**
	 * 分析CAT表
	 * @param buffer 原始码流表
	 * @param catSection CAT表
	 * @param pid CAT所在pid
	 * @return 是否正确
	 */
	public synchronized static int analyse(byte [] buffer,CatSection catSection, int pid) {
		try{
			//标准PID与自定义PID
			int standard = (pid & 0x10000) >> 16;
			int [] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);
			// The caller's instance is filled in place, so its old descriptors and arrays are
			// replaced.
			CatSection temp = catSection;
			temp.setInts(ints);
			if (ints.length==0) {
				return 0;
			}
			temp.tableId = ints[0];
			temp.sectionSyntaxIndicator = (ints[1] & 0b10000000) / 128;
			// The length is the low 4 bits of byte 1 and all of byte 2, e.g. 0xB0, 0x0F gives
			// 0*256+15 = 15.
			temp.sectionLength = (ints[1] & 0b00001111) * 256 + ints[2];
			temp.versionNumber = (ints[5] & 0b00111110) / 2;
			temp.currentNextIndicator = ints[5] & 1;
			temp.sectionNumber = ints[6];
			temp.lastSectionNumber = ints[7];
			int len = 0;
			temp.descriptorScalar = 0;
			// Descriptors fill bytes 8 up to 3+sectionLength-4, so the last four bytes are left
			// for the CRC; with sectionLength 15 that is bytes 8 to 13. This pass only counts,
			// using each descriptor's length byte to step.
			for (int i = 8; i < 3 + temp.sectionLength - 4; i += 2 + len) {
				len = ints[i + 1];
				temp.descriptorScalar++;
			}

			temp.descriptors = new ArrayList<Descriptor>();

			for (int i = 8; i < 3 + temp.sectionLength - 4;) {
				len = ints[i + 1];
				int[] descriptorData = new int[len + 2];
				System.arraycopy(ints, i, descriptorData, 0, len + 2);
				// The copy holds tag, length byte and body, len+2 values in all.
				Descriptor descriptor = Decoder.deocdeDescriptor(
						descriptorData, standard, 3);
				// The step uses the length the decoder reports, not the raw byte read above.
				i += 2 + descriptor.getDescriptorLength();
				temp.descriptors.add(descriptor);
			}

			if (temp.descriptors instanceof ArrayList) {
				((ArrayList)temp.descriptors).trimToSize();
			}
			temp.setDescriptors(temp.descriptors);
			
			for (int n = 0; n < 4; n++)
				temp.crc[n] = buffer[3 + temp.sectionLength - (4 - n)];//大端表示法
			
			temp.buffer = buffer;
		
		return 1;
		} catch (Exception e) {
			// Any exception, such as an index past the end of a short buffer, is printed and the
			// method returns 0.
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 清除缓存
	 */
	public void clearCat() {
		// Header fields other than the length are left as they were.
		descriptors.clear();
		this.descriptorScalar = 0;
		this.sectionLength = 9;
	}

	/**
	 * 修改描述子信息
	 * @param descriptors4CAT 符合条件的描述子
	 * @param emmPidInfos emm表
	 */
	public void updateDescriptors(List<Descriptor> descriptors4CAT,
			List<EMMPIDMapping> emmPidInfos) {
		int oldCaPid;
		int newEmmPid;
		int oldEmmPid;
		// Only descriptors with tag 0x09 are changed, and for each one the first mapping whose old
		// EMM PID matches wins; descriptors with no match keep their CA PID.
		for (Descriptor temp : descriptors4CAT) {
			int descriptorTag = temp.getDescriptorTag();
			if (descriptorTag == 0x09) {// CA Descriptor
				CADescriptor caDescriptor = (CADescriptor) temp;
				oldCaPid = caDescriptor.getCaPid();
				for (EMMPIDMapping emmPidInfo : emmPidInfos) {
					oldEmmPid = emmPidInfo.getOldEmmPid();
					if (oldCaPid == oldEmmPid) {
						newEmmPid = emmPidInfo.getNewEmmPid();
						caDescriptor.setNewCaPid(newEmmPid);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Gives each CA descriptor in this section the new PID of the first mapping whose old EMM PID
	 * equals its CA PID; a null list does nothing, while an empty list sends every CA descriptor
	 * to the null PID.
	 */
	public void setNewEMMPid(List<EMMPIDMapping> emmPidInfos) {
		if (emmPidInfos == null || descriptors == null)
			return;
		if (emmPidInfos.size() == 0){
			//try to create a null package
			setNullPackage4EmmPid();
			return;
		}
		CADescriptor caDes = null;
		for (Descriptor temp : descriptors) {
			if (temp instanceof CADescriptor) {
				caDes = (CADescriptor) temp;
				for (EMMPIDMapping emmPid : emmPidInfos) {
					if (caDes.getCaPid() == emmPid.getOldEmmPid()) {
						caDes.setNewCaPid(emmPid.getNewEmmPid());
						break;
					}
				}
			}
		}
	}
	
	//try to create an empty emm package by change caPid to 0x1fff
	private void setNullPackage4EmmPid() {
		if(descriptors == null)
			return;
		CADescriptor caDes;
		for(Descriptor temp:descriptors) {
			if(temp instanceof CADescriptor) {
				caDes = (CADescriptor)temp;
				// Every CA descriptor gets this value, whatever its old CA PID.
				caDes.setNewCaPid(8191);
			}
		}
	}
	
	/**
	 * 添加描述子信息
	 * @param descriptors 描述子
	 */
	public void addDescriptors(List<Descriptor> descriptors) {
		if (descriptors == null)
			return;
		for (Descriptor temp : descriptors) {
			this.descriptors.add(temp);
			this.descriptorScalar++;
			// Each descriptor adds its body length plus 2 for tag and length bytes, so adding one
			// of body length 4 to a cleared section gives 9+6 = 15.
			this.sectionLength += (temp.getDescriptorLength() + 2);
		}
	}

	public Object clone() {
		CatSection another = null;
		try {
			another = (CatSection) super.clone();
			List<Descriptor> tmpDescriptors = new ArrayList<Descriptor>();
			Descriptor tmp;
			if (descriptors != null) {
				for (Descriptor temp : descriptors) {
					// Each descriptor is cloned on its own, so edits to the copy's CA PIDs do not
					// reach this section.
					tmp = (Descriptor) temp.clone();
					tmpDescriptors.add(tmp);
				}
			}
			
			if (tmpDescriptors instanceof ArrayList) {
				((ArrayList)tmpDescriptors).trimToSize();
			}
			another.setDescriptors(tmpDescriptors);

			byte[] tempBuffer;
			if (buffer != null) {
				tempBuffer = new byte[buffer.length];
				System.arraycopy(buffer, 0, tempBuffer, 0, buffer.length);
			} else {
				// A null array in the source becomes an empty array in the copy.
				tempBuffer = new byte[0];
			}
			another.setBuffer(tempBuffer);

			byte[] tempCrc;
			if (crc != null) {
				tempCrc = new byte[crc.length];
				System.arraycopy(crc, 0, tempCrc, 0, crc.length);
			} else {
				tempCrc = new byte[0];
			}
			another.setCrc(tempCrc);

			int[] tempInts;
			if (ints != null) {
				tempInts = new int[ints.length];
				System.arraycopy(ints, 0, tempInts, 0, ints.length);
			} else {
				tempInts = new int[0];
			}
			another.setInts(tempInts);
		} catch (Exception e) {
			// The failure is printed and the copy is returned as far as it was built, or null if
			// super.clone itself failed.
			e.printStackTrace();
		}
		return another;
	}
	
	
	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public int getSectionSyntaxIndicator() {
		return sectionSyntaxIndicator;
	}

	public void setSectionSyntaxIndicator(int sectionSyntaxIndicator) {
		this.sectionSyntaxIndicator = sectionSyntaxIndicator;
	}

	public int getSectionLength() {
		return sectionLength;
	}

	public void setSectionLength(int sectionLength) {
		this.sectionLength = sectionLength;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}

	public int getCurrentNextIndicator() {
		return currentNextIndicator;
	}

	public void setCurrentNextIndicator(int currentNextIndicator) {
		this.currentNextIndicator = currentNextIndicator;
	}

	public int getSectionNumber() {
		return sectionNumber;
	}

	public void setSectionNumber(int sectionNumber) {
		this.sectionNumber = sectionNumber;
	}

	public int getLastSectionNumber() {
		return lastSectionNumber;
	}

	public void setLastSectionNumber(int lastSectionNumber) {
		this.lastSectionNumber = lastSectionNumber;
	}

	public int getDescriptorScalar() {
		return descriptorScalar;
	}

	public void setDescriptorScalar(int descriptorScalar) {
		this.descriptorScalar = descriptorScalar;
	}

	public List<Descriptor> getDescriptors() {
		return descriptors;
	}

	public void setDescriptors(List<Descriptor> descriptors) {
		this.descriptors = descriptors;
	}

	public byte [] getCrc() {
		return crc;
	}

	public void setCrc(byte [] crc) {
		this.crc = crc;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	public int[] getInts() {
		return ints;
	}

	public void setInts(int[] ints) {
		this.ints = ints;
	}


	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("CAT ").append(" ");
		sb.append("version").append(" ").append(versionNumber).append(" ");
		sb.append("Section").append(" ").append(sectionNumber).append(" ");
		// The PID shown is fixed at 1 and does not come from the section.
		sb.append("[PID").append(" ").append(0x01).append(" ").append("(").append("0x0001").append(")]");
		return sb.toString();
	}

	/**
	 * Turns one field, chosen by its name, into a display line; the descriptors field returns the
	 * live list and any field without a branch here, such as ints or buffer, gives null.
	 */
	public Object getCatSectionInfo(Field f) {
		String fieldName = f.getName();
		StringBuilder sb = new StringBuilder();
		if (fieldName.equals("tableId")) {
			sb.append("table_ID = ").append(tableId).append(" ").append("(0x" + Integer.toHexString(tableId) + ")").append(" ").append("CAT");
		} else if (fieldName.equals("sectionSyntaxIndicator")) {
			sb.append("section_Syntax_Indicator = ").append(sectionSyntaxIndicator);
		} else if (fieldName.equals("sectionLength")) {
			sb.append("section_length = ").append(sectionLength);
		} else if (fieldName.equals("versionNumber")) {
			sb.append("version_number = ").append(versionNumber);
		} else if (fieldName.equals("currentNextIndicator")) {
			sb.append("current_next_indicator = ").append(currentNextIndicator);
		} else if (fieldName.equals("sectionNumber")) {
			sb.append("section_number = ").append(sectionNumber);
		} else if (fieldName.equals("lastSectionNumber")) {
			sb.append("last_section_number = ").append(lastSectionNumber);
		} else if (fieldName.equals("descriptors")) {
			return descriptors;
		} else if (fieldName.equals("crc")) {
			sb.append("CRC32 = ").append("0x").append(DataTransform.getInstance().byteArrayToHexString(crc));
		} else {
			return null;
		}
		return sb.toString();
	}
}
