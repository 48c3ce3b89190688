/*
 * Converts IP-output channel settings between in-memory objects and the little-endian byte and int
 * layouts used for storage and device exchange, and maintains the PID and program-number lists
 * those layouts carry. Request data arrives as int arrays holding one byte per element.
 * getIptvOutProgramInfos and disposePids sort the PIDs into the channel's table-PID list and
 * filter-PID list. cleanUpFilterPidInfos then rebuilds and types the filter list against the
 * matched output programs. getIptvMulticastInfo and getIptvStreamCastInfo4Dual later serialize
 * that same channel state, followed by a PAT section from SiDisposeImpl. MAC addresses are split
 * into a four-byte high part and a two-byte low part, each stored last octet first.
 */
package com.cysavo.content.device.content;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.content.interfaces.IpOutputDataDisposeIF;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

public class IpOutputDataDisposeImpl implements IpOutputDataDisposeIF {
	
   /**
    * Eagerly created single instance; with the private constructor below, getInstance is the only
    * way to obtain one, and the class has no other state.
    */
   private static final IpOutputDataDisposeIF instance = new IpOutputDataDisposeImpl();

   private IpOutputDataDisposeImpl(){}

   public static IpOutputDataDisposeIF getInstance(){
	   return instance;
   }
   
   /**
    *转换byte数组为int数组
    */
   public int[] byteArrayToIntArray(byte[] buffer) {
       // Conversion is delegated to the shared DataTransform helper; this class adds no checks of
       // its own here.
       return DataTransform.getInstance().byteArrayToIntArray(buffer);
   }
   
   /**
    * 将字符串转化为int
    */
   public int stringToInt(String str) {
       return DataTransform.getInstance().stringToInt(str);
   }
   
   
   /**
    * 将int类型数据转化为byte数组，采用小端序
    */
   public byte[] intToByteArray4Reverse(int value,int byteLen) {
       // Output byte i receives bits 8*i to 8*i+7, so 0x1234 with byteLen 2 gives {0x34, 0x12};
       // bytes beyond the value's width stay zero.
       byte[] bytes = new byte[byteLen];
       // Negative input yields an all-zero array of the requested length rather than 0xFF bytes,
       // which includes -1, the value the PID getters in this class treat as absent.
       if(value <0){
           return bytes;
       }

       for (int i=0;i<byteLen;i++) {
           bytes[i] = (byte)(value >> 8*i & 0xFF);
       }
       return bytes;
   }
   
   
   /**
    * 将int数组中指定长度的小端序数据转化为int
    */
   public int getIntFromIntArray(int pos, int len, int[] datas) { 
	   // A null or empty array yields -1; otherwise pos + len must stay within the array or the
	   // reads below throw.
	   if(null == datas || datas.length == 0){
		   return -1;
	   }
		  
	   int[] values = new int[len];
	   int value = 0;
	   
       // The entries are copied in reverse so the second loop can combine them most significant
       // first; the net effect reads little-endian, e.g. {0x34, 0x12} at pos gives 0x1234. Entries
       // are OR-ed in unmasked, so each is expected to be 0..255.
       for (int i = 0; i < len; i++) {  
    	   values[len - 1 -i] = datas[pos + i];
       }  
       for(int i = 0;i < len;i++) {
    	   value = value | (values[i] << (8 *(len-1-i)));
       }
       return value;  
   }
	
	/**
	 * 将ip的int数组转化为字符串
	 */
   public String getIpFromIntArray(int pos, int len, int[] datas) {
	   StringBuffer ip = null;
	   // Entries are joined in array order with dots, so entries a, b, c, d with len 4 give
	   // "a.b.c.d"; no range check is made on the values.
	   if(null == datas || datas.length == 0){
		   return null;
	   }
	   
	   ip = new StringBuffer();
	   for (int i = 0; i < len; i++) {
			 ip.append(datas[pos+i]);
			 
			 if(i != len -1){
				ip.append(".");
			 }
	   }
	   return ip.toString();
   }
   
   /**
    * 将mac的int转化为mac的字符串
    */
   public String getMacFromIntArray(int pos, int[] datas) {
	   StringBuffer mac = null;
	   if(null == datas || datas.length == 0){
		   return null;
	   }
	   
	   mac = new StringBuffer();
	   // The six entries hold the high four octets and then the low two, each group stored last
	   // octet first. Reading pos+3 down to pos and then pos+5 down to pos+4 restores display
	   // order, so {0x44,0x33,0x22,0x11,0x66,0x55} gives "11:22:33:44:55:66".
	   for(int i = 3;i >= 0;i--){
		   // Values under 0x10 get a leading zero so each octet prints as two hex digits.
		   if(datas[pos + i] < 0x10) {
			   mac.append("0").append(Integer.toHexString(datas[pos + i])).append(":");
		   } else {
			   mac.append(Integer.toHexString(datas[pos + i])).append(":");
		   }
	   }
	   
	   for(int i = 5;i >= 4;i--){
		   if(datas[pos + i] < 0x10) {
			   mac.append("0").append(Integer.toHexString(datas[pos + i]));
		   } else {
			   mac.append(Integer.toHexString(datas[pos + i]));
		   }
		   if(i != 4){
			   mac.append(":");
		   }
	   }
	   
	   return mac.toString();
   }
   
   /**
	 * ip转化为网络序的byte数组
	 */
   public byte[] ipToByteArray(String ip)  {   
	   byte[] bs = new byte[4];
	   // Null or empty input gives four zero bytes. Otherwise the octets are written in textual
	   // (network) order, each masked to eight bits. The text must have at most four dot-separated
	   // decimal parts, and a non-numeric part makes Integer.parseInt throw.
	   if(null == ip || ip.equals("")){
		  return bs; 
	   }
		
	   String[] str = ip.split("\\.");
	   int len = str.length;
	   for (int i = 0; i < len; i++) {   
		   bs[i] = (byte)(Integer.parseInt(str[i]) & 0xff);   
	   }   
	   return bs;
   }
   
   /**
	 * mac字符串转化为网络序的byte数组
	 */
   public byte[] macToByteArray(String mac){
	   String value;
	   Integer i;
	   // Eight bytes: octets four to one at 0..3, octets six and five at 4..5, and zeros at 6..7,
	   // which is the same reversed high/low split that getMacFromIntArray decodes.
	   // "11:22:33:44:55:66" becomes {0x44,0x33,0x22,0x11,0x66,0x55,0,0}. Null or empty input
	   // gives eight zero bytes.
	   byte[] bs = new byte[8];   
	   if(null == mac || mac.equals("")){
		  return bs; 
	   }
	   
	   String[] str = mac.split(":");
	   int len = str.length;
	   // Indexing from the end with len-3-j makes the first four octets of a six-part string land
	   // in reverse order.
	   for(int j = 0; j < 4;j++){
		   value = str[len-3-j];
		   i = Integer.parseInt(value,16);
		   bs[j] = i.byteValue();
	   }
		
	   for(int j = 0; j < 4;j++){
		   // Only parts beyond the fourth from the end feed the low half. With six parts, j = 0
		   // and 1 take the last two octets and bytes 6 and 7 are zeroed.
		   if(len - j > 4){
			  value = str[len-j-1]; 
		      i = Integer.parseInt(value,16);
		      bs[4+j] = i.byteValue();
		   } else {
			   bs[4+j] = 0;
		   }
	   }
		
	   return bs;
   }
   
   /**
    * 获取所有的映射mac地址
    */
   public List<String> getAllTargetMacs(int[] macHigh,int[] macLow,int sMaxChannel) {
	   // Each channel occupies four slots in both arrays, so pos advances by 4. Arrays too short
	   // for sMaxChannel channels make System.arraycopy in getMacValue throw.
	   int pos =0;
	   String targetMac = null;
	   List<String> targetMacs = new ArrayList<String>();
	   
	   for(int i=0;i<sMaxChannel;i++){
		   targetMac = getMacValue(macHigh, macLow, pos);
		   // getMacValue returns null only when either array is null, so this exit happens on the
		   // first pass or never; otherwise exactly sMaxChannel strings are collected.
		   if (targetMac == null) {
			   break;
		   }
		   targetMacs.add(targetMac);
		   pos += 4;
	   }
	   return targetMacs;
   }
   
   /**
    * 填充映射mac地址的高位和低位数据
    * @param iptvChannelInfo
    * @param targetMacHighBuffers
    * @param targetMacLowBuffers
    * @param pos
    */
   public void fillTargetMacHighAndLow(IptvChannelInfo iptvChannelInfo,byte[] targetMacHighBuffers,byte[] targetMacLowBuffers,int pos) {
	   // Four bytes are written into each buffer at the same pos, matching the four-slot stride
	   // that getAllTargetMacs uses when reading back. A channel without a target MAC leaves both
	   // buffers untouched at pos.
	   String targetMac = iptvChannelInfo.getTargetMac();
	   if (targetMac != null) {
		   byte[] tempBuffer = getMacHighBuffer(targetMac);
		   System.arraycopy(tempBuffer, 0, targetMacHighBuffers, pos, tempBuffer.length);
		   
		   tempBuffer = getMacLowBuffer(targetMac);
		   System.arraycopy(tempBuffer, 0, targetMacLowBuffers, pos, tempBuffer.length);
	   }
   }
   
   /**
    * 获取映射mac地址高32位
    */
   public byte[] getMacHighBuffer(String mac) {
	   byte[] buffer;
	   // Octets are parsed as hex. Starting j at length-3 takes the four octets before the last
	   // two in reverse, so "11:22:33:44:55:66" gives {0x44,0x33,0x22,0x11}; the string needs at
	   // least four parts.
	   String[] str = mac.split(":");
	   int[] temp = new int[str.length];
	   
	   for(int i = 0; i < temp.length; i++){
		   temp[i] = Integer.parseInt(str[i],16);
	   }
	   
	   buffer = new byte[4];
	   for(int i = 0,j = temp.length - 3; i < buffer.length; i++,j--) {
		   buffer[i] = (byte) (temp[j] & 0xFF);
	   }
	   return buffer;
   }
   
   /**
    * 获取映射mac地址低16位
    */
   public byte[] getMacLowBuffer(String mac) {
	   byte[] buffer;
	   String[] str = mac.split(":");
	   int[] temp = new int[str.length];
	   
	   for(int i = 0; i < temp.length; i++){
		   temp[i] = Integer.parseInt(str[i],16);
	   }
	   
	   buffer = new byte[4];
	   // Only the last two octets are taken, last first, so "...:55:66" gives {0x66,0x55,0,0}. The
	   // array is four bytes so that low and high buffers share one stride per channel.
	   for(int i = 0,j = temp.length - 1; i < 2; i++,j--) {
		   buffer[i] = (byte) (temp[j] & 0xFF);
	   }
	   return buffer;
   }
   
   /**
    * Decodes one channel exactly like getMacValue, but an empty array also gives null.
    */
   public String getMacFromIntArray(int[] macHigh,int[] macLow, int pos){
	   int[] macInts;
	   int[] temp;
	   String mac;
	   if(null == macHigh || null == macLow){
		   return null;
	   }
		  
	   if(macHigh.length == 0 || macLow.length == 0){
		    return null;
	   }
		
	   macInts = new int[6];
	   temp = new int[4];
	   
	   System.arraycopy(macHigh, pos, temp, 0, temp.length);
	   for(int i = 0,j = temp.length - 1; i < temp.length; i++,j--) {
		   macInts[i] = temp[j];
	   }
	   
	   // The low pair overwrites temp[0..1] while temp[2..3] still hold high octets; the next loop
	   // reads only temp[1] and then temp[0], so the leftover values never reach the result.
	   System.arraycopy(macLow, pos, temp, 0, 2);
	   for(int i = 4,j = temp.length - 3; i < macInts.length; i++,j--){
		   macInts[i] = temp[j];
	   }
	
	   mac = intsToMacString(macInts);
	   return mac;
   }
   
   /**
	 * iptv组播流转发配置信息内存数据在磁盘上存储的转化
	 */
   public byte[] getIptvMulticastInfo(IptvChannelInfo iptvChannelInfo,int iptvInTsId,List<Descriptor> descriptors2CAT) {
	   int length = 0;
	   int value;
	   byte[] iptvMulticastInfos;
	   byte[] enableBuffer,multicastIpBuffer,multicastUdpPortBuffer,streamUdpPortBuffer;
	   String str;
	   
	   // The fixed header is 13 bytes: enable (1), multicast IP in network order (4), multicast
	   // UDP port little-endian (4), and stream UDP port little-endian (4).
	   value = iptvChannelInfo.getEnable();
	   enableBuffer = intToByteArray4Reverse(value, 1);
	   length += enableBuffer.length;
	   
	   str = iptvChannelInfo.getUniMulticastIp();
	   multicastIpBuffer = ipToByteArray(str);
	   length += multicastIpBuffer.length;
		
	   value = iptvChannelInfo.getUniMulticastUdpPort();
	   multicastUdpPortBuffer = intToByteArray4Reverse(value, 4);
	   length += multicastUdpPortBuffer.length;
		
	   value = iptvChannelInfo.getStreamUdpPort();
	   streamUdpPortBuffer = intToByteArray4Reverse(value, 4);
	   length += streamUdpPortBuffer.length;
		
	   List<ProgramInfo> iptvOutProgramInfos = iptvChannelInfo.getIptvOutProgramInfos();
	   int programCount = iptvOutProgramInfos.size();
	   byte[] patPacket = null;
	   
	   // A PAT is built only when the channel has output programs, otherwise nothing is appended
	   // after the program block. The output program list must not be null, since size() is called
	   // on it.
	   if(programCount > 0){
		   patPacket = getPatPackage(iptvInTsId, iptvOutProgramInfos,1);
	   } else {
		   patPacket = new byte[0];
	   }
	   
	   byte[] IptvChannelBytes = getIptvChannelInfo(iptvChannelInfo,patPacket,descriptors2CAT);
	   iptvMulticastInfos = new byte[length + IptvChannelBytes.length];
	   // The offsets 0, 1, 5 and 9 are hard-coded to match the buffer widths 1, 4, 4 and 4 above;
	   // changing any width requires changing these offsets.
	   System.arraycopy(enableBuffer, 0, iptvMulticastInfos, 0, enableBuffer.length);
	   System.arraycopy(multicastIpBuffer, 0, iptvMulticastInfos, 1, multicastIpBuffer.length);
	   System.arraycopy(multicastUdpPortBuffer, 0, iptvMulticastInfos, 5, multicastUdpPortBuffer.length);
	   System.arraycopy(streamUdpPortBuffer, 0, iptvMulticastInfos, 9, streamUdpPortBuffer.length);
	   // The program/PID block and the PAT follow directly after the 13-byte header.
	   System.arraycopy(IptvChannelBytes, 0, iptvMulticastInfos, length, IptvChannelBytes.length);
		
	   return iptvMulticastInfos;
   }
   
   /**
	 * 获取流转发的通道信息（不含组播地址和端口）
	 */
   public byte[] getIptvStreamCastInfo4Dual(IptvChannelInfo iptvChannelInfo,int iptvInTsId,List<Descriptor> descriptors2CAT) {
	   byte[] iptvMulticastInfos;
	 
	   List<ProgramInfo> iptvOutProgramInfos = iptvChannelInfo.getIptvOutProgramInfos();
	   int programCount = iptvOutProgramInfos.size();
	   byte[] patPacket = null;
	   
	   // Produces the same bytes that getIptvMulticastInfo appends after its 13-byte header, with
	   // no enable, address or port fields.
	   if(programCount > 0){
		   patPacket = getPatPackage(iptvInTsId, iptvOutProgramInfos,1);
	   } else {
		   patPacket = new byte[0];
	   }
	   
	   byte[] IptvChannelBytes = getIptvChannelInfo(iptvChannelInfo,patPacket,descriptors2CAT);
	   iptvMulticastInfos = IptvChannelBytes;
	   return iptvMulticastInfos;
   }
 
   /**
	 * 获取映射表对象的节目集合中的每个节目
	 * @param ipOutputInfo
	 * @param pnInfos
	 * @param iptvChannelInfo
	 * @param ints
	 * @param passTablePids
	 * @param type
	 * @return
	 */
   public List<ProgramInfo> getIptvOutProgramInfos(IpOutputInfo ipOutputInfo,List<AgentPNInfoMapping> pnInfos,IptvChannelInfo iptvChannelInfo,
			int[] ints,byte[] passTablePids,int type){
		int programCount, pidCount;
		int i,j, length, pn,pid;
		AgentPNInfoMapping pnInfo;
		List<ProgramInfo> iptvOutProgramInfos;
		List<ProgramInfo> ipOutInProgramInfos;
		List<AgentPIDInfoMapping> filterPidInfos;
		List<Integer> tablePidInfos;
		// pnInfos is cleared and refilled from ints, whereas the channel's table and filter PID
		// lists are added to in place. Those lists must already exist, and the duplicate checks in
		// addPidToTablePidInfos and addPidToFilterPidInfos keep each PID once.
		pnInfos.clear();
		ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		filterPidInfos = iptvChannelInfo.getFilterPidInfos();
		tablePidInfos = iptvChannelInfo.getTablePidInfos();

		// ints holds one byte per element: a two-byte program count, then for each program a
		// two-byte number, a two-byte PID count and that many two-byte PIDs, all little-endian.
		// For {1,0, 1,0, 2,0, 0x12,0, 0,1}, program 1 gets PID 0x12 (table list) and PID 0x100
		// (filter list).
		if(ints.length > 0){
			programCount = ((ints[1] & 0xFF) << 8) | (ints[0] & 0xFF);
			
			// The loop is driven by the array length, not by the leading count; each record
			// advances i by 4 + 2 * pidCount.
			for(i = 2,length = ints.length;i < length;){
				pnInfo = new AgentPNInfoMapping();
				pn = getIntFromIntArray(i, 2, ints);
				pnInfo.setOldPn(pn);
				pnInfos.add(pnInfo);
				i+=2;
				pidCount = getIntFromIntArray(i, 2, ints);
				i+=2;
				// i advances in the for header, so the inner loop leaves it at the start of the
				// next record.
				for(j = 1;j <= pidCount;i+=2,j++){
					pid = getIntFromIntArray(i, 2, ints);
					// PIDs 0..0x1F go to the table list and all others to the filter list; each
					// helper then applies its own whitelist or range.
					if(pid >= 0 && pid <= 0x1F){
						addPidToTablePidInfos(pid, tablePidInfos);
					} else {
						addPidToFilterPidInfos(pid, filterPidInfos,ipOutputInfo);
					}
				}
			}
			
			if(tablePidInfos instanceof ArrayList<?>){
				((ArrayList<Integer>)tablePidInfos).trimToSize();
		    }
			
			if(filterPidInfos instanceof ArrayList<?>){
				((ArrayList<AgentPIDInfoMapping>)filterPidInfos).trimToSize();
		    }
			
			// The get-table flag records only whether passTablePids was supplied; getTablePidByte
			// emits table PIDs only when it is set.
			if(passTablePids == null){
				iptvChannelInfo.setGetTableFlag(false);
			} else {
				iptvChannelInfo.setGetTableFlag(true);
			}
		}
		
		// Requested program numbers are matched against the input programs before the filter list
		// is checked and typed against the result. With an empty ints array no programs match, and
		// for type 1 or 2 the filter list is then cleared.
		iptvOutProgramInfos = getIptvOutProgramInfos(pnInfos, ipOutInProgramInfos);
		cleanUpFilterPidInfos(iptvOutProgramInfos, filterPidInfos,type);
		return iptvOutProgramInfos;
   }
   
   
   public void disposePids(int[] pids,IptvChannelInfo iptvChannelInfo,List<AgentPIDInfoMapping>filterPidInfos,IpOutputInfo ipOutputInfo){
	   int length,n;
	   int pid;
	   // Unlike getIptvOutProgramInfos, this replaces the table PID list, creating and attaching
	   // one when absent, but it still appends to the given filter list.
	   List<Integer> tablePidInfos = iptvChannelInfo.getTablePidInfos();
	   
	   if(tablePidInfos == null){
		   tablePidInfos = new ArrayList<Integer>();
		   iptvChannelInfo.setTablePidInfos(tablePidInfos);
	   } else {
		   tablePidInfos.clear();
	   }
		 
	   length = pids.length;
	   // pids is read as little-endian pairs, so its length is expected to be even; each PID is
	   // routed by the same 0..0x1F split.
	   for(n = 0;n < length;n=n+2){
		   pid = getIntFromIntArray(n, 2, pids);
		   if(pid >= 0 && pid <= 0x1F){
			   addPidToTablePidInfos(pid, tablePidInfos);
		   } else {
			   addPidToFilterPidInfos(pid, filterPidInfos,ipOutputInfo);
		   }
	   }
	   
	   if(tablePidInfos instanceof ArrayList<?>){
			((ArrayList<Integer>)tablePidInfos).trimToSize();
	   }
   }
   
   /**
    * 清理过滤pid信息
    * 
    * @param iptvOutProgramInfos
    * @param filterPidInfos
    * @param type 1 使用原PID，其他使用新PID
    * @return
    */
   public List<AgentPIDInfoMapping> cleanUpFilterPidInfos(List<ProgramInfo> iptvOutProgramInfos,List<AgentPIDInfoMapping> filterPidInfos,int type){
	   int pmtPid;
	   int programCount;
	   
	   // If any output program's PMT PID is missing from the filter list, the whole list is
	   // cleared and rebuilt from the PMT, PCR, stream and ECM PIDs of all output programs, which
	   // drops PIDs added earlier from the request. When every PMT PID is present, the list is
	   // kept as it is.
	   for(ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos)
	   {
		   // type 1 compares original PIDs and any other value compares remapped ones, on both the
		   // program side and the filter side.
		   pmtPid = (type == 1) ? iptvOutProgramInfo.getOldPmtPid() : iptvOutProgramInfo.getNewPmtPid();
		   if(!isExistProgram(pmtPid, filterPidInfos,type))
		   {
			  filterPidInfos.clear();
			  filterPidInfos = fillFilterPidInfos4OutProgramInfos(filterPidInfos,iptvOutProgramInfos,type);
			  break;
		   }
	   }
	   
	   // For types 1 and 2, an empty program list also empties the filter list; other types keep
	   // their entries.
	   if(type == 1 || type == 2){
		   programCount = iptvOutProgramInfos.size();
		   if(programCount <= 0)//无法获取到输入的节目
			  filterPidInfos.clear(); 
	   }
	   
	   // Typing runs last, so kept and rebuilt entries alike are classified against the final
	   // program list. The same list object passed in is modified and returned.
	   handleFilterPidType(filterPidInfos,iptvOutProgramInfos,type);
	   return filterPidInfos;
   }
   
   
   public List<AgentPIDInfoMapping> cleanUpFilterPidInfos4OutProgramInfos(List<AgentPIDInfoMapping> filterPidInfos,
		   List<ProgramInfo> iptvOutProgramInfos,int type){
	   
	   // Appends each program's PIDs without clearing first, so existing entries stay and only
	   // PIDs whose new value is not yet listed are added.
	   filterPidInfos = fillFilterPidInfos4OutProgramInfos(filterPidInfos, iptvOutProgramInfos,type);
	   handleFilterPidType(filterPidInfos, iptvOutProgramInfos,type);
	   return filterPidInfos;
   }
   
   /**
	 * 获取passTable的表pid数据
	 * @param iptvChannelInfo
	 * @return
	 */
   public byte[] getTablePidByte(IptvChannelInfo iptvChannelInfo){
	    int pid,length;
	    // Always four bytes, room for two little-endian PIDs. With the get-table flag off or no
	    // table list, all bytes stay zero.
	    byte[] passTablePids = new byte[4]; 
	    byte[] EITPidBytes,TOTorTDTPidBytes;
	    boolean getTable = iptvChannelInfo.isGetTableFlag();
	    List<Integer> tablePidInfos = iptvChannelInfo.getTablePidInfos();
	    length = 0;
		if(getTable){
			EITPidBytes = null;
			TOTorTDTPidBytes = null;
			if(tablePidInfos != null){
				int size = tablePidInfos.size();
				for(int n = 0;n < size;n++)
				{
					pid = tablePidInfos.get(n);
					// Only 0x12 and 0x14 are copied and other table PIDs are skipped. 0x12
					// advances the write offset and 0x14 does not, so a list [0x12, 0x14] yields
					// {0x12,0,0x14,0}.
					if(pid == 0x12)
					{
						EITPidBytes = intToByteArray4Reverse(pid,2);
						System.arraycopy(EITPidBytes, 0, passTablePids, length, EITPidBytes.length);
						length += 2;
					}
					else if(pid == 0x14)
					{
						TOTorTDTPidBytes = intToByteArray4Reverse(pid,2);
						System.arraycopy(TOTorTDTPidBytes, 0, passTablePids, length, TOTorTDTPidBytes.length);
					}
				}
			}
		}
		
	   return passTablePids;
   }
   
   /**
	 * 获取单个DVB信息
	 * @param ipOutDvbInfo1
	 * @return
	 */
   public byte[] getIpOutDvbInfo4Dual(IpOutDvbInfo ipOutDvbInfo1){
	   int uniMulticastUdpPort;
	   int length,index;
	   String uniMulticastIp,targetMac;
	   byte[] buffer;
	   byte[] dvbValues;
	   
	   // Fields are written straight into the buffer held by ipOutDvbInfo1, and that same array is
	   // returned: IP at 0..3, UDP port little-endian at 4..7, MAC from macToByteArray at 8..15. A
	   // null or empty buffer is returned unchanged, and a non-empty one must hold at least 16
	   // bytes.
	   dvbValues = ipOutDvbInfo1.getDvbValuesBuffer();
	   buffer = null;
	   index = 0;
	   if(dvbValues != null){
		   if(dvbValues.length > 0){
			     length = dvbValues.length;
				
			     uniMulticastIp = ipOutDvbInfo1.getUniMulticastIp();
			     buffer = ipToByteArray(uniMulticastIp);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
				
			     uniMulticastUdpPort = ipOutDvbInfo1.getUniMulticastUdpPort();
			     buffer = intToByteArray4Reverse(uniMulticastUdpPort, 4);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
				
			     targetMac = ipOutDvbInfo1.getTargetMac();
			     buffer = macToByteArray(targetMac);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
		   }
	   }
	   return dvbValues;
   }
   
   /**
	 * 获取两个DVB信息
	 * @param ipOutDvbInfo1
	 * @param ipOutDvbInfo2
	 * @return
	 */
   public byte[] getIpOutDvbInfo4Dual(IpOutDvbInfo ipOutDvbInfo1,IpOutDvbInfo ipOutDvbInfo2){
	   int enable,uniMulticastUdpPort;
	   int length,index;
	   String uniMulticastIp,targetMac;
	   byte[] buffer;
	   byte[] dvbValues;
	   
	   // Two 20-byte records go into ipOutDvbInfo1's buffer: enable (4, little-endian), IP (4),
	   // port (4) and MAC (8). The first info fills 0..19 and the second 20..39, and
	   // ipOutDvbInfo2's own buffer is not used. Unlike the single-info overload, each record
	   // starts with the enable field.
	   dvbValues = ipOutDvbInfo1.getDvbValuesBuffer();
	   buffer = null;
	   index = 0;
	   
	   if(dvbValues != null){
		   if(dvbValues.length > 0){
			     length = dvbValues.length;
			     
			     enable = ipOutDvbInfo1.getEnable();
			     buffer = intToByteArray4Reverse(enable, 4);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
			     
			     uniMulticastIp = ipOutDvbInfo1.getUniMulticastIp();
			     buffer = ipToByteArray(uniMulticastIp);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
				
			     uniMulticastUdpPort = ipOutDvbInfo1.getUniMulticastUdpPort();
			     buffer = intToByteArray4Reverse(uniMulticastUdpPort, 4);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
				
			     targetMac = ipOutDvbInfo1.getTargetMac();
			     buffer = macToByteArray(targetMac);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
			     
			     // index continues from 20 here, so the second record directly follows the first.
			     enable = ipOutDvbInfo2.getEnable();
			     buffer = intToByteArray4Reverse(enable, 4);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
				
			     uniMulticastIp = ipOutDvbInfo2.getUniMulticastIp();
			     buffer = ipToByteArray(uniMulticastIp);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
				
			     uniMulticastUdpPort = ipOutDvbInfo2.getUniMulticastUdpPort();
			     buffer = intToByteArray4Reverse(uniMulticastUdpPort, 4);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
				
			     targetMac = ipOutDvbInfo2.getTargetMac();
			     buffer = macToByteArray(targetMac);
			     System.arraycopy(buffer, 0, dvbValues, index, buffer.length);
			     index += buffer.length;
		   }
	   }
	   return dvbValues;
   }
   
   /**
	 * 添加通道pid信息
	 */
   public void addChnPids(List<Integer> pidInfos,ProgramInfo programInfo,List<Descriptor> descriptors2CAT) {
	    int newPmtPid;
		int newPcrPid;
		boolean exist = false;
		List<ECMPIDMapping> ecmPids;
		List<ElementaryPidMapping> elementaryPids;
		
		// Remapped PIDs are collected in the order PMT, PCR, streams, ECMs, then EMMs. -1 marks an
		// absent PID and is skipped, and a PID already in pidInfos is not added twice.
		newPmtPid = programInfo.getNewPmtPid();
		if(newPmtPid != -1){
			exist = isPidExist(newPmtPid,pidInfos);
			if(!exist){
				pidInfos.add(newPmtPid);
			}
		}

		newPcrPid = programInfo.getNewPcrPid();
		if(newPcrPid != -1){
			exist = isPidExist(newPcrPid,pidInfos);
			if(!exist){
				pidInfos.add(newPcrPid);
			}
		}
		
		elementaryPids = programInfo.getElementaryPidInfos();
		if(elementaryPids != null) {
		  for(ElementaryPidMapping elementaryPid : elementaryPids){
			  int newElementaryPid = elementaryPid.getNewElementaryPid();
			  if(newElementaryPid != -1){
				exist = isPidExist(newElementaryPid,pidInfos);
				if(!exist){
				   pidInfos.add(newElementaryPid);
				}
			  }
		  }
	    }
		
		ecmPids = programInfo.getEcmPidInfos();
		if(ecmPids != null) {
		  for(ECMPIDMapping ecmPid : ecmPids){
			  int newEcmPid = ecmPid.getNewEcmPid();
			  if(newEcmPid != -1){
				exist = isPidExist(newEcmPid,pidInfos);
				if(!exist){
				   pidInfos.add(newEcmPid);
				}
			  }
		  }
	    }
		
		//获取EMM
		if(descriptors2CAT != null) {
			// The CA descriptors do not depend on programInfo, so calling this for several
			// programs offers the same EMM PIDs each time, and the duplicate check keeps one copy
			// of each.
			for(Descriptor descriptor : descriptors2CAT){
				if(descriptor instanceof CADescriptor){
					 CADescriptor caDescriptor = (CADescriptor)descriptor;
					 int newEmmPid = caDescriptor.getNewCaPid();
					 if(newEmmPid != -1){
						exist = isPidExist(newEmmPid,pidInfos);
						if(!exist){
						   pidInfos.add(newEmmPid);
						}
					  } 
				}
			}
		}
	}
   
   /**
    * 添加通道服务ID
    */
   public void addChnServiceIds(List<Integer> pnInfos,ProgramInfo programInfo,int[] sources) {
	   int channel = programInfo.getChannel();
	   // The original program number is added only when the program's channel is in sources (a
	   // null sources admits none), the number is not -1, and it is not already listed.
	   boolean isExist = isChannelExist(channel,sources);
	   int oldPn;
	   boolean exist;
	   
	   if(isExist){
		   oldPn = programInfo.getOldProgramNumber();
		   if(oldPn != -1){
			   exist = isPnExist(oldPn, pnInfos);
				if(!exist){
					pnInfos.add(oldPn);
				}
		   }
	   }
   }
   
   /**
    * 将表解析pid添加到通道PID集合中
    */
   public void addTablePidToChnPids(List<Integer> pidInfos,IptvChannelInfo iptvChnInfo) {
       List<Integer> tablePidInfos = iptvChnInfo.getTablePidInfos();
		
	   // Table PIDs are appended without a duplicate check, unlike addChnPids.
	   if(tablePidInfos != null){
		   for(Integer pid : tablePidInfos ){
				pidInfos.add(pid);
	       }
	   }
   }
   
   /**
    * 将非解析pid添加到通道PID集合中
    */
   public void addFilterPidToChnPids(List<Integer> pidInfos,IptvChannelInfo iptvChnInfo) {
       int pid;
       int type;
	   List<AgentPIDInfoMapping> filterPidInfos = iptvChnInfo.getFilterPidInfos();
		
	   // Only entries with type 0, which isUnknownPid assigns to PIDs that match no output
	   // program, are added, using their new PID; the filter list must not be null.
	   for(AgentPIDInfoMapping filterPidInfo : filterPidInfos ){
		   type = filterPidInfo.getType();
		   if(type == 0){
		       pid = filterPidInfo.getNewPid();
		       pidInfos.add(pid);
		   }
	   }
   }
   
   /**
    * 处理SERVICE_ID
    */
   public void disposeServiceIds(List<AgentPNInfoMapping> pnInfos,int[] pns) {
	   try{
	        AgentPNInfoMapping pnInfo;
	        int pn;
	        // The list is cleared before the null check, so a null pns leaves it empty.
	        pnInfos.clear();
	        if(pns == null) {
	        	return;
	        }
	        
	        int length = pns.length;
	        // pns holds little-endian byte pairs, and an odd trailing element is ignored; {0x01,
	        // 0x02} gives 0x0201 = 513.
	        for(int pnIndex = 0; pnIndex < length/2; pnIndex++) {
	        	pn = pns[2*pnIndex + 1] * 256 + pns[2*pnIndex];
	        	pnInfo = new AgentPNInfoMapping();
	        	pnInfo.setOldPn(pn);
	        	pnInfos.add(pnInfo);
	        }
	        
	        // Entries with program number 0 are then removed.
	        clearUpPns(pnInfos);
	        if(pnInfos instanceof ArrayList<?>){
				((ArrayList<AgentPNInfoMapping>)pnInfos).trimToSize();
		    }
	   }catch(Exception e){
		   // Exceptions are logged and not rethrown; pnInfos keeps whatever was added before the
		   // failure.
		   LogManager.getInstance().getLog(getClass()).error(e);
	   }
   }
   
   /**
    * 获取服务ID的数据
    */
   public byte[] getProgramIdBuffer(List<Integer> programIds){
	   byte[] buffer;
	   int id;
	   
	   int size = programIds.size();
	   // Two bytes per id, low byte first and then id / 256, which is the inverse of the pairing
	   // in disposeServiceIds; 513 gives {0x01, 0x02}.
	   buffer = new byte[size * 2];
		
	   id = -1;
	   for(int i=0; i<size; i++){
	      id = programIds.get(i);
	      buffer[2*i] = (byte)(id & 0xFF);
		  buffer[2*i+1] = (byte)(id / 256);
	   }
		
	   return buffer;
   }
   
   /**
    * 获取原流的传输流ID
    */
   public int getIptvInTsIdBy(SIModel siModel) {
	    // -1 is returned when there is no model or no PAT section, or when the lookup throws; in
	    // that last case the exception is logged.
	    int tsId = -1;
	    PatSection patSection; 
	   
	    try{
	    	if(siModel == null)
	    		return tsId;

	    	patSection = siModel.getPatSection();
			if(patSection != null){
			   tsId = patSection.getTransportStreamId();
			}
	    }catch(Exception e){
	    	LogManager.getInstance().getLog(getClass()).error(e);
	    }
	    return tsId;
   }
   
     
   /**
    * 获取PAT包数据
    * @param tsId
    * @param programInfos
    * @param type
    * @return
    */
   public byte[] getPatPackage(int tsId, List<ProgramInfo> programInfos,int type) {
	    // PAT construction is delegated to SiDisposeImpl with type passed through; the two channel
	    // serializers in this class pass 1.
	    return SiDisposeImpl.getInstance().getPatPackage(tsId, programInfos, type);
   }
   
   /**
	 * 获取mac的字符串数据
	 * @param macHigh
	 * @param macLow
	 * @param pos
	 * @return
	 */
   private String getMacValue(int[] macHigh,int[] macLow, int pos) {
	   int[] macInts;
	   int[] temp;
	   String mac;
	   
	   // Each channel uses four slots in macHigh and the first two of its four slots in macLow,
	   // stored last octet first. {0x44,0x33,0x22,0x11} and {0x66,0x55} decode to
	   // "11:22:33:44:55:66". Only null arrays give null.
	   if(macHigh == null || macLow == null){
		   return null;
	   }
		
	   macInts = new int[6];
	   temp = new int[4];
	   System.arraycopy(macHigh, pos, temp, 0, temp.length);
	   for(int i = 0,j = temp.length - 1; i < temp.length; i++,j--) {
		   macInts[i] = temp[j];
	   }
	   
	   System.arraycopy(macLow, pos, temp, 0, 2);
	   for(int i = 4,j = temp.length - 3; i < macInts.length; i++,j--){
		   macInts[i] = temp[j];
	   }

	   mac = intsToMacString(macInts);
	   return mac;
   }
   
   
   /**
    * 将int数据转化为mac字符串
    */
   private String intsToMacString(int[] ints){
	   StringBuffer sb = new StringBuffer();
	   int length = ints.length;
	   for(int m = 0;m < length;m++){
			// Values under 0x10 are padded to two digits; larger values are masked to their low
			// eight bits before formatting.
			if(ints[m] < 0x10)
			    sb.append("0" + Integer.toHexString(ints[m]));
			else
				sb.append(Integer.toHexString(ints[m] & 0xFF));
			if(m < length - 1)
			    sb.append(":");
		}
	   
	   return sb.toString();
   }
   
   /**
    * 获取通道信息
    * @param iptvChannelInfo
    * @param patBytes
    * @return
    */
   private byte[] getIptvChannelInfo(IptvChannelInfo iptvChannelInfo,byte[] patBytes,List<Descriptor> descriptors2CAT){
	   byte[] values,programBytes,pnBuffer;
	    byte[] pidCountBytes,pmtPidBytes;
		byte[] pcrPidBytes,elePidBytes;
		byte[] ecmPidBytes,tablePidBytes,passPidBytes,emmPidBytes;
	   int index = 0;
	   int filterPidSize = 0;
	   int type;
	   int oldEcmPid,oldElementaryPid,pn,pcrPid,pmtPid,newFilterPid,oldEmmPid;
	   int pidCount,pidSize,p,programeSize,tablePidSize,i;

	   List<Descriptor> tmpDescriptors2CAT = new ArrayList<Descriptor>();
	   ProgramInfo outProgramInfo;
	   ProgramInfo program;

	   // The program/PID block is a two-byte program count followed, for each program, by its
	   // number, a PID count and the PIDs, all little-endian; the PAT bytes are appended after it.
	   // The output program list must not be null.
	   List<ProgramInfo> outProgramInfos = iptvChannelInfo.getIptvOutProgramInfos();
	   programeSize = outProgramInfos.size();
	   List<Integer> tablePidInfos = iptvChannelInfo.getTablePidInfos();
	   List<AgentPIDInfoMapping> filterPidInfos = iptvChannelInfo.getFilterPidInfos();
	   
	   tablePidSize = 0;
	   if(tablePidInfos != null){
	        tablePidSize = tablePidInfos.size();
	        // CA descriptors are carried only when PID 1 is among the table PIDs, and each one
	        // then adds its original CA PID to every program's list; descriptors2CAT must be
	        // non-null in that case.
	        if(tablePidInfos.contains(new Integer(1))){
			    for(Descriptor descriptor : descriptors2CAT){
				    if(descriptor instanceof CADescriptor){
					    tmpDescriptors2CAT.add(descriptor);
				    }
			    }
		    }
	   }

	   if(filterPidInfos == null){
		  filterPidInfos = new ArrayList<AgentPIDInfoMapping>();
	   }
	   
	   // Only filter entries typed 0 are written below, so only those are counted.
	   for(AgentPIDInfoMapping filterPidInfo2 : filterPidInfos){
		   type= filterPidInfo2.getType();
		   if(type == 0){
			   filterPidSize ++;
		   }
	   }
	   
	   pidSize = 0;
	   // For each program, pidSize counts the count word, PMT, PCR, stream, ECM and CA PIDs, and
	   // the allocation below adds one more word per program number. The table and filter PIDs are
	   // counted once, with index 0.
	   for(i=programeSize-1;i>=0;i--){
		   outProgramInfo = outProgramInfos.get(i);

		   List<ElementaryPidMapping> elementaryPidInfos = outProgramInfo.getElementaryPidInfos();
		   List<ECMPIDMapping> ecmPidInfos = outProgramInfo.getEcmPidInfos();
			
		   pidSize += 3 + elementaryPidInfos.size() + ecmPidInfos.size() + tmpDescriptors2CAT.size();  
		   if(i == 0){
			   pidSize += (tablePidSize + filterPidSize);
		   }
	   }

	   byte[] programCount = intToByteArray4Reverse(programeSize,2);
	   // Example: one program with two streams, no ECM or CA PIDs, table PIDs [0x12] and no type-0
	   // filter PIDs gives pidSize 3+2+1 = 6 and 2 + (1+6)*2 = 16 bytes. Those 16 bytes hold the
	   // count, the number, PID count 5, PMT, PCR, two streams and 0x12.
	   programBytes = new byte[2 + (programeSize + pidSize) * 2];
	   System.arraycopy(programCount, 0, programBytes, index, programCount.length);
	   index += 2;
	   
	   // Programs are written from the last list entry to the first, so index 0 comes last and its
	   // shared table and filter PIDs close the block.
	   for(p=programeSize-1;p>=0;p--){

		   program = outProgramInfos.get(p);
		   pn = program.getOldProgramNumber();
			
		   pnBuffer = intToByteArray4Reverse(pn, 2);
		   System.arraycopy(pnBuffer, 0, programBytes, index, pnBuffer.length);
		   index += 2;
			
		   List<ElementaryPidMapping> elementaryPidInfos = program.getElementaryPidInfos();
		   List<ECMPIDMapping> ecmPidInfos = program.getEcmPidInfos();

		   // The written PID count excludes the number and count words. It covers PMT and PCR plus
		   // streams, ECMs and CA PIDs, and adds the shared extras for program 0.
		   pidCount = 2 + elementaryPidInfos.size() + ecmPidInfos.size() + tmpDescriptors2CAT.size();
		   
		   if(p==0){
			  pidCount += (tablePidSize + filterPidSize);
		   }
		   
		   pidCountBytes = intToByteArray4Reverse(pidCount,2);
		   System.arraycopy(pidCountBytes, 0, programBytes, index, pidCountBytes.length);
		   index += 2;
			
		   // Original PMT, PCR, stream, ECM and CA PIDs are written, while the filter entries
		   // further down use their new PID.
		   pmtPid = program.getOldPmtPid();
		   pmtPidBytes = intToByteArray4Reverse(pmtPid,2);
		   System.arraycopy(pmtPidBytes, 0, programBytes, index, pmtPidBytes.length);
		   index += 2;
			
		   pcrPid = program.getOldPcrPid();
		   pcrPidBytes = intToByteArray4Reverse(pcrPid,2);
		   System.arraycopy(pcrPidBytes, 0, programBytes, index, pcrPidBytes.length);
		   index += 2;
			
		   for(ElementaryPidMapping elementaryPidInfo2 : elementaryPidInfos){
			  oldElementaryPid = elementaryPidInfo2.getOldElementaryPid();
			  elePidBytes = intToByteArray4Reverse(oldElementaryPid,2);
			  System.arraycopy(elePidBytes, 0, programBytes, index, elePidBytes.length);
			  index += 2;
		   }
			
		 
		   for(ECMPIDMapping ecmPidInfo2 : ecmPidInfos){
			  oldEcmPid = ecmPidInfo2.getOldEcmPid();
			  ecmPidBytes = intToByteArray4Reverse(oldEcmPid,2);
			  System.arraycopy(ecmPidBytes, 0, programBytes, index, ecmPidBytes.length);
			  index += 2;
		   }

		  // tmpDescriptors2CAT holds only CADescriptor entries, so every descriptor counted in
		  // sizing is written here.
		  for(Descriptor descriptor : tmpDescriptors2CAT){
			  if(descriptor instanceof CADescriptor){
				  CADescriptor caDescriptor = (CADescriptor)descriptor;
				  oldEmmPid = caDescriptor.getCaPid();
				  emmPidBytes = intToByteArray4Reverse(oldEmmPid,2);
				  System.arraycopy(emmPidBytes, 0, programBytes, index, emmPidBytes.length);
				  index += 2;
			  }
		   }

		  if(p==0){
			  if(tablePidInfos != null){
			      for(Integer tablePid : tablePidInfos){
			         tablePidBytes = intToByteArray4Reverse(tablePid,2);
				     System.arraycopy(tablePidBytes, 0, programBytes, index, tablePidBytes.length);
				     index += 2;
			      }
				}
				
				if(filterPidInfos != null){
				   for(AgentPIDInfoMapping filterPidInfo2 : filterPidInfos){
					    type = filterPidInfo2.getType();
					    if(type == 0){
					     newFilterPid = filterPidInfo2.getNewPid();
					     passPidBytes = intToByteArray4Reverse(newFilterPid,2);
					     System.arraycopy(passPidBytes, 0, programBytes, index, passPidBytes.length);
					     index += 2;
					    }
				   }
			    }
		   }
	   }
		
	   // The PAT goes directly after the program block; an empty patBytes leaves the block
	   // unchanged.
	   index = 0;
	   values = new byte[programBytes.length + patBytes.length];
	   System.arraycopy(programBytes, 0, values, index, programBytes.length);
	   index += programBytes.length;
	   System.arraycopy(patBytes, 0, values, index, patBytes.length);
		
	   return values;
   }
   
   /**
	 * 添加表PID到映射表信息对象
	 */
   private void addPidToTablePidInfos(int pid,List<Integer> tablePidInfos) {
	   // Only PIDs 1, 0x10, 0x11, 0x12 and 0x14 are kept, each once; every other PID in 0..0x1F,
	   // including 0, is dropped without notice.
	   if(pid == 1 || pid == 0x10 || pid == 0x11 || pid == 0x12 || pid == 0x14){
		   if(!tablePidInfos.contains(pid)){
			   tablePidInfos.add(pid);
		   }
	   }
   }
   
   /**
	 * 添加非表PID信息对象
	 */
   private void addPidToFilterPidInfos(int pid,List<AgentPIDInfoMapping> filterPidInfos,IpOutputInfo ipOutputInfos){
	   boolean isExist;
	   int source;
	   AgentPIDInfoMapping filterPidInfo;
	   
	   // Accepts 0x20..0x1FFE; 0x1FFF and out-of-range values are ignored. A new entry takes the
	   // IP output's source as its channel and the same value as old and new PID, and the
	   // duplicate check compares new PIDs.
	   if(pid >= 0x20 && pid < 0x1FFF){
		   source = ipOutputInfos.getIpOutputSource();
		   isExist = isExistPid4FilterPidInfos(pid, filterPidInfos);
		   
			if(!isExist){
				filterPidInfo = new AgentPIDInfoMapping();
				filterPidInfo.setChannel(source);
				filterPidInfo.setOldPid(pid);
				filterPidInfo.setNewPid(pid);
				filterPidInfos.add(filterPidInfo);
			}
	   }
   }
   
   /**
    * 获取过滤pid集合
    */
   private List<AgentPIDInfoMapping> fillFilterPidInfos4OutProgramInfos(List<AgentPIDInfoMapping> filterPidInfos,List<ProgramInfo> iptvOutProgramInfos,
		   int type){
	   for(ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos){
		   fillFilterPidInfos4OutProgramInfo(iptvOutProgramInfo, type, filterPidInfos);
	   }
	   return filterPidInfos;
   }
   
   /**
    * 获取过滤pid集合
    */
   private void fillFilterPidInfos4OutProgramInfo(ProgramInfo programInfo,int type,List<AgentPIDInfoMapping> filterPidInfos){
	   int pid,channel;
	   boolean isExistPid;
	   channel = programInfo.getChannel();
		
	   List<ElementaryPidMapping> elementaryPidInfos = programInfo.getElementaryPidInfos();
	   List<ECMPIDMapping> ecmPidInfos = programInfo.getEcmPidInfos();
		
	   // Adds the program's PMT, PCR, stream and ECM PIDs (original for type 1, remapped
	   // otherwise) under the program's channel. A value already present as a new PID is skipped,
	   // so a PCR equal to a stream PID is listed once; -1 values are not filtered out here.
	   pid = (type == 1) ? programInfo.getOldPmtPid() : programInfo.getNewPmtPid();
	   isExistPid = isExistPid4FilterPidInfos(pid, filterPidInfos);
	   if(!isExistPid){
		  addFilterPid(channel, pid, filterPidInfos);
	   }
		
	   pid = (type == 1) ? programInfo.getOldPcrPid() : programInfo.getNewPcrPid();
	   isExistPid = isExistPid4FilterPidInfos(pid, filterPidInfos);
	   if(!isExistPid){
		  addFilterPid(channel, pid, filterPidInfos);
	   }
		
	 
	   for(ElementaryPidMapping elementaryPidInfo : elementaryPidInfos ){
		  pid = (type == 1) ? elementaryPidInfo.getOldElementaryPid() : elementaryPidInfo.getNewElementaryPid() ;
		  isExistPid = isExistPid4FilterPidInfos(pid, filterPidInfos);
		  if(!isExistPid){
		     addFilterPid(channel, pid, filterPidInfos);
		  }
	   }

	   for(ECMPIDMapping ecmPidInfo : ecmPidInfos){
		   pid = (type == 1) ? ecmPidInfo.getOldEcmPid() : ecmPidInfo.getNewEcmPid();
		   isExistPid = isExistPid4FilterPidInfos(pid, filterPidInfos);
		   if(!isExistPid){
		      addFilterPid(channel, pid, filterPidInfos);
		   }
	   }

	   if(filterPidInfos instanceof ArrayList<?>){
			((ArrayList<AgentPIDInfoMapping>)filterPidInfos).trimToSize();
	   }
	    
   }
   
   /**
	 * 将EMM的Pid放入过滤集合中
	 */
   public void fillEmmPidToFilterPid(List<Descriptor> descriptors2CAT,List<AgentPIDInfoMapping> filterPidInfos,int type){
	   int channel;
	   
	   // Filter entries whose PID equals a CA descriptor's CA PID are retagged type 104 and moved
	   // to that descriptor's channel, and no entries are added. isUnknownPid overwrites every
	   // entry's type whenever at least one output program exists, so 104 survives only if this
	   // runs after handleFilterPidType.
	   for(Descriptor descriptor : descriptors2CAT){
		    if(descriptor instanceof CADescriptor)
		    {
		    	CADescriptor caDescriptor = (CADescriptor)descriptor;
		    	channel = caDescriptor.getChannel();
		    	int caPid = (type == 1) ? caDescriptor.getCaPid() : caDescriptor.getNewCaPid();

		    	for(AgentPIDInfoMapping filterPidInfo : filterPidInfos)
		    	{
		    		int filterPid =  (type == 1) ? filterPidInfo.getOldPid() : filterPidInfo.getNewPid() ;
		    		if(filterPid == caPid)
		    		{
		    			filterPidInfo.setChannel(channel);
		    			filterPidInfo.setType(104);
		    		}
		    	}
		    }
	   }
   }
   
   /**
	 * 处理类型
	 */
   private void handleFilterPidType(List<AgentPIDInfoMapping> filterPidInfos,List<ProgramInfo> iptvOutProgramInfos,int type){
	   int filterNewPid;

	   // Each entry is classified by its new PID even when type is 1; entries created in this
	   // class have equal old and new PIDs, so both sides agree for them.
	   for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
		    filterNewPid = filterPidInfo.getNewPid();
			isUnknownPid(filterNewPid, iptvOutProgramInfos, filterPidInfo,type);
	   }
	   
	   if(filterPidInfos instanceof ArrayList<?>){
			((ArrayList<AgentPIDInfoMapping>)filterPidInfos).trimToSize();
	   }
   }
   
   //判断FilterPidInfos里面是否存在pid
   private boolean isExistPid4FilterPidInfos(int pid,List<AgentPIDInfoMapping> filterPidInfos){
	   boolean isExist = false;
	   int newPid;
	   
	   // Matches on the new PID only, whatever type the caller works with.
	   for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
			newPid = filterPidInfo.getNewPid();
			if(pid == newPid){
				isExist = true;
				break;
			}
	   }
	   
	   return isExist;
   }
   
   /**
	 * 添加过滤pid
	 */
   private void addFilterPid(int channel,int pid,List<AgentPIDInfoMapping> filterPidInfos){
	   AgentPIDInfoMapping pidInfo;
	   
	   // Old and new PID are set equal, so no remapping is recorded for PIDs added this way.
	   pidInfo = new AgentPIDInfoMapping();
		pidInfo.setChannel(channel);
		pidInfo.setOldPid(pid);
		pidInfo.setNewPid(pid);
		filterPidInfos.add(pidInfo);
   }
   
   /**
	 * 判断节目是否存在过滤列表中
	 */
   private boolean isExistProgram(int pmtPid,List<AgentPIDInfoMapping> filterPidInfos,
		   int type){
	   int pid;

	   // A PMT PID counts as present if any filter entry carries it, whatever that entry's type.
	   for(AgentPIDInfoMapping filterPid2 : filterPidInfos ){
		   pid = (type == 1) ? filterPid2.getOldPid() : filterPid2.getNewPid();
		   if(pid == pmtPid){
		       return true;
		   }
	   }

	   return false;
   }
   
   /**
	 * 判断未知pid
	 */
   private void isUnknownPid(int pid,List<ProgramInfo> iptvOutProgramInfos,
		   AgentPIDInfoMapping filterPidInfo,int type){
	    boolean isKnownPidType = false;
		int oldElementaryPid;
		int oldEcmPid;
		int pmtPid,pcrPid;
	   // Programs are checked in list order, and within each program PMT (101), PCR (102), streams
	   // (their own elementary type) and ECMs (103); the first match sets the type and ends the
	   // search. A program with no match sets 0, which a later program may still overwrite, so 0
	   // remains only when no program matches. An empty program list leaves the type unchanged.
	   for(ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos){
		   pmtPid = (type == 1) ? iptvOutProgramInfo.getOldPmtPid() : iptvOutProgramInfo.getNewPmtPid();
		   pcrPid = (type == 1) ? iptvOutProgramInfo.getOldPcrPid() : iptvOutProgramInfo.getNewPcrPid();

		   List<ElementaryPidMapping> elementaryPidInfos = iptvOutProgramInfo.getElementaryPidInfos();
		   List<ECMPIDMapping> ecmPidInfos = iptvOutProgramInfo.getEcmPidInfos();

		   if(pid == pmtPid){
				filterPidInfo.setType(101);
				break;
		   }

		   if(pid == pcrPid){
				filterPidInfo.setType(102);
				break;
		   }
				
           for(ElementaryPidMapping elementaryPidInfo2 : elementaryPidInfos){
        	   oldElementaryPid = (type == 1) ? elementaryPidInfo2.getOldElementaryPid() : 
        		   elementaryPidInfo2.getNewElementaryPid();
				if(pid == oldElementaryPid){
					filterPidInfo.setType(elementaryPidInfo2.getElementaryPidType());
					isKnownPidType = true;
					break;
				}
		   }
				
		   if(isKnownPidType){
				break;
		   }

           for(ECMPIDMapping ecmPidInfo2 : ecmPidInfos){
        	   oldEcmPid = (type == 1) ? ecmPidInfo2.getOldEcmPid() : ecmPidInfo2.getNewEcmPid();
				if(pid == oldEcmPid){
					filterPidInfo.setType(103);
					isKnownPidType = true;
					break;
				}
		   }
		   
		   if(isKnownPidType){
				break;
		   }
					
		   filterPidInfo.setType(0);
	   }
   }
   
   /**
	 * 获取到最新包含通道的节目信息
	 */
   private List<ProgramInfo> getIptvOutProgramInfos(List<AgentPNInfoMapping> pnInfos,List<ProgramInfo> outIpInProgramInfos){
		List<ProgramInfo> iptvOutProgramInfos = new ArrayList<ProgramInfo>();
		int oldPn,inPn;
		boolean inHas=false;
		ProgramInfo programInfo=null;
		
		// The output follows the order of pnInfos, not of the input programs. Each requested
		// number takes a clone of the first input program with the same original number, and
		// numbers with no match are dropped.
		for(AgentPNInfoMapping pnInfo : pnInfos){
			inHas = false;
			oldPn = pnInfo.getOldPn();
			
			for(ProgramInfo outIpInProgramInfo : outIpInProgramInfos){
				inPn = outIpInProgramInfo.getOldProgramNumber();
				if(oldPn == inPn){
					programInfo = (ProgramInfo) outIpInProgramInfo.clone();
					inHas = true;
					break;
				}
			}
			
			if(inHas){
				iptvOutProgramInfos.add(programInfo);
			}
		}
		
		if(iptvOutProgramInfos instanceof ArrayList<?>){
			((ArrayList<ProgramInfo>)iptvOutProgramInfos).trimToSize();
	    }
		return iptvOutProgramInfos;
	}
   
   /**
	 * 清理无效的节目
	 */
	private void clearUpPns(List<AgentPNInfoMapping> pnInfos){
		int size = pnInfos.size();
		int oldPn;
		// Walking from the end keeps the indices of unvisited entries valid while entries with
		// program number 0 are removed.
		for(int i = size - 1; i>=0; i--){
			AgentPNInfoMapping pnInfo = pnInfos.get(i);
			oldPn = pnInfo.getOldPn();
			if(oldPn == 0)
				pnInfos.remove(pnInfo);
		}
	}

	/**
	 * 判断PN是否存在于集合中
	 * @param pn
	 * @param pnInfos
	 * @return
	 */
	private boolean isPnExist(int pn,List<Integer> pnInfos){
		int oldPn;
		for(Integer pnInfo : pnInfos ){
			oldPn = pnInfo;
			if(pn == oldPn)
				return true;
		}
		
		return false;
	}
	
	/**
	 * 判断PID是否存在于集合中
	 */
	private boolean isPidExist(int pid,List<Integer> pidInfos){
		int newPid;
		// Each lookup walks the whole list, so collecting n PIDs through addChnPids costs time
		// quadratic in n.
		for(Integer pidInfo : pidInfos ){
			newPid = pidInfo;
			if(pid == newPid)
				return true;
		}
		
		return false;
	}
	
	
	/**
	 * 判断通道是否存在于集合中
	 */
	private boolean isChannelExist(int channel,int[] sources){
		// A null sources array admits no channel.
		if(sources == null)
			return false;
		for(int source : sources){
			if(source == channel){
				return true;
			}
		}

		return false;
	}
}
