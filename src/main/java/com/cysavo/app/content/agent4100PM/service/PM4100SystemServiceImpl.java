/*
 * Reads and writes a 4100PM device's system settings over SNMP through the agent delegate, keeping
 * the agent's cached PM4100SystemInfoBean in step with the device. Reads go through getSystemInfo,
 * which gets each value from its OID, splits the combined name/serial buffer and decodes the
 * polling settings into the cached SystemInfo. Writes come either from applySystemInfo with
 * user-entered strings, which are validated first, or from apply with a whole bean. Both push the
 * values with SNMP sets and then reset the agent's auto-query task. The write paths reuse the raw
 * name and status buffers cached by the last read to choose the layout they send. The string-based
 * apply, refresh, factory-setting and reboot operations return 3 without touching the device when
 * the agent reports status 3.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100SystemInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;

public class PM4100SystemServiceImpl implements PM4100SystemServiceIF
{
   /**
    * Every method casts this to PM4100AgentDelegate, so the delegate passed in must be of that
    * type; it supplies the SNMP manager, target IP, cached bean and task service.
    */
   private AgentDelegateIF agentIF = null;
   
   public PM4100SystemServiceImpl(AgentDelegateIF agentIF)
   {
      this.agentIF = agentIF;
   }

   public int getStatus()
   {
      return -1;
   }

   /**
    * Only PM4100SystemInfoBean arguments are acted on; any other object, including null, is
    * ignored. The bean's values are sent as they are, without the validation or status check done
    * by the string overload.
    */
   public void apply(Object obj)
   {
      if (obj instanceof PM4100SystemInfoBean)
      {
         System.out.println("copy 4100PM system info");
         PM4100SystemInfoBean systemInfoBean = (PM4100SystemInfoBean)obj;
         applySystemInfo(systemInfoBean);
      }
   }

   public AgentDelegateIF getAgentDelegateIF()
   {
      return agentIF;
   }

   /**
    * Refreshes the agent's cached bean from the device as a side effect; the fetched values land
    * in that bean, not in the return value.
    */
   public Object getData()
   {
      getSystemInfo();
      
      return null;
   }

   /**
    * Validates the user-entered values, pushes them to the device and mirrors them into the cached
    * SystemInfo. Returns 3 if the agent reports status 3, the validator's nonzero code on bad
    * input, and 0 otherwise.
    */
   public int applySystemInfo(String deviceName, String deviceIp,
         String subnetMask, String gateway, String trapIp, boolean isAutoPolling, String pollingPeriod)
   {
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
      
      // get current status
      int status = agent.getStatus();
      if (status == 3)
      {
         return 3;
      }
      
      // Validation runs before any SNMP set, so a rejected field leaves both the device and the
      // cache untouched.
      int rtn = ValidatePM4100Values.getInstance().validateSystemInfo(
            deviceName, deviceIp, subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);
      if (rtn != 0)
      {
         // failed in validating
         return rtn;
      }
      
      // Converted only after validation has accepted pollingPeriod, e.g. "30" becomes 30.
      int polling = DataTransform.getInstance().stringToInt(pollingPeriod);
      
      // The cached fields are updated only after both sends have been issued; the send methods
      // read the serial number and raw buffers from the cache, which updateSystemInfo does not
      // change.
      sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
      sendStatusSettingInfo(isAutoPolling, polling);
      updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
      
      // rtn is 0 here, since any nonzero validation result was returned above.
      return rtn;
   }

   /**
    * Re-reads all system values into the cached bean and returns 0 unless status is 3, because
    * read failures are caught and printed inside getSystemInfo.
    */
   public int refreshSystemInfo()
   {
      int rtn = 0;
      
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
      int status = agent.getStatus();
      if (status == 3)
      {
         return 3;
      }
      
      getSystemInfo();
      
      return rtn;
   }

   /**
    * Sends the integer 1 to this method's OID on the agent's IP; the SNMP result is not checked,
    * so 0 only means the request was issued.
    */
   public int sendFactorySetting()
   {
      int rtn = 0;
      
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
      int status = agent.getStatus();
      if (status == 3)
      {
         return 3;
      }
      
      SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
      snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.12.0", agent.getIp());
      
      return rtn;
   }

   /**
    * Same pattern as sendFactorySetting with a different OID: writes 1 and returns 0 whatever the
    * SNMP outcome.
    */
   public int rebootDevice()
   {
      int rtn = 0;
      
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
      int status = agent.getStatus();
      if (status == 3)
      {
         return 3;
      }
      
      SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
      snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());
      
      return rtn;
   }
   
   /**
    * Fills the cached SystemInfo from the device, one SNMP get per value, ending with the polling
    * settings. Any exception is printed and swallowed; because the bean is set only at the end, a
    * newly created SystemInfo is dropped on failure, while an existing one keeps the fields
    * already written.
    */
   private void getSystemInfo()
   {
      try
      {
         PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
         String ip = agent.getIp();
         StringBuilder strBuilder = new StringBuilder();
         strBuilder.append("get ");
         strBuilder.append(ip);
         strBuilder.append(" System data");
         strBuilder.trimToSize();
         System.out.println(strBuilder.toString());

         PM4100SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
         SystemInfo systemInfo = systemInfoBean.getSystemInfo();
         if (systemInfo == null)
         {
            systemInfo = new SystemInfo();
         }
         
         SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
         
         byte[] deviceNameBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.1.0", ip);
         
         // The raw buffer is cached so sendSystemInfo can later tell which layout the device uses.
         systemInfo.setDeviceNameBuffer(deviceNameBuffer);
         
         String deviceName = "";
         String serialNumber = "";
         if (deviceNameBuffer != null)
         {
            int length = deviceNameBuffer.length;
            // Combined layout: for a 40-byte buffer, bytes 0-23 become the name, bytes 24-27 are
            // skipped and bytes 28-39 give a 12-byte serial number; a buffer of exactly 28 bytes
            // yields an empty serial.
            if (length >= 28)
            {
               // deviceName(24 bytes) + 4 separator bytes + serialNumber
               
               byte[] tempDeviceName = new byte[24];
               System.arraycopy(deviceNameBuffer, 0, 
                     tempDeviceName, 0, tempDeviceName.length);
               deviceName = new String(tempDeviceName);
               
               byte[] tempSN = new byte[deviceNameBuffer.length - 28];
               System.arraycopy(deviceNameBuffer, 28, 
                     tempSN, 0, tempSN.length);
               serialNumber = new String(tempSN);
            }
            else
            {
               // A buffer shorter than 28 bytes holds only the name, so the serial number is
               // fetched from its own OID.
               deviceName = new String(deviceNameBuffer);
               serialNumber = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", ip);
            }
         }
         else
         {
            // With no name buffer the name stays empty and only the serial number is read
            // separately.
            serialNumber = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", ip);
         }
         
         // trim string
         deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
         serialNumber = DataTransform.getInstance().trimStringTrailingSpace(serialNumber);
         
         systemInfo.setDeviceName(deviceName);
         systemInfo.setSerialNumber(serialNumber);
         
         String fpgaVersion = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.3.0", ip);
         systemInfo.setFpgaVersion(fpgaVersion);
         
         String mcuVersion = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.4.0", ip);
         systemInfo.setMcuVersion(mcuVersion);
         
         // Each of the following values is an independent get, so an exception in one skips all
         // later ones, including the polling settings.
         String deviceIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.7.0", ip);
         systemInfo.setDeviceIp(deviceIp);
         
         String subnetMask = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.8.0", ip);
         systemInfo.setSubnetMask(subnetMask);
         
         String gateway = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.6.0", ip);
         systemInfo.setGateway(gateway);
         
         String macAddress = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.5.0", ip);
         systemInfo.setMacAddress(macAddress);
         
         String trapIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.9.0", ip);
         systemInfo.setTrapIp(trapIp);
         
         // Polling settings are decoded into the same SystemInfo before it is stored back on the
         // bean.
         getStatusSettingInfo(systemInfo);
         
         systemInfoBean.setSystemInfo(systemInfo);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Decodes the auto-polling enable value and period from the device's status buffer into the
    * SystemInfo's StatusSettingInfo, creating one if absent. The buffer is read as an int array,
    * two entries (sizeEnablePollingValue) per field: the enable value first, then the period.
    */
   private void getStatusSettingInfo(SystemInfo systemInfo)
   {
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
      
      StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
      if (statusSettingInfo == null)
      {
         statusSettingInfo = new StatusSettingInfo();
      }

      SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
      String ip = agent.getIp();
      
      final int sizeEnablePollingValue = 2;
      
      // The raw buffer is cached before decoding so sendStatusSettingInfo can patch it in place
      // and write it back.
      byte[]  statusSettingBuffer = snmpManagerIF.getByteArrayParameterBy(
            "1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0", ip);
      
      statusSettingInfo.setStatusSettingBuffer(statusSettingBuffer);
      
      int[] intArray = DataTransform.getInstance().byteArrayToIntArray(statusSettingBuffer);
      int length = intArray.length;
      
      int enablePolling = 0;
      int autoPolling = 0; 
      try
      {
         if (length > 0)
         {
            int pos = 0;
            enablePolling = DataTransform.getInstance().getIntFromIntArray(pos, sizeEnablePollingValue, intArray);
            // A zero enable value is treated as 1, the value sendStatusSettingInfo writes for auto
            // polling on.
            if (enablePolling == 0)
            {
               enablePolling = 1;
            }
            pos += sizeEnablePollingValue;
            
            // With only two entries the period is never read and stays 0; a period that reads as 0
            // falls back to 30.
            if (length > sizeEnablePollingValue)
            {
               autoPolling = DataTransform.getInstance().getIntFromIntArray(pos, sizeEnablePollingValue, intArray);
               if (autoPolling == 0)
               {
                  autoPolling = 30;
               }
               pos += sizeEnablePollingValue;
            }
         }
         else
         {
            // Empty buffer: keep the cached values, unless the cached enable value is negative, in
            // which case default to enabled with period 30.
            enablePolling = statusSettingInfo.getPollingEnable();
            if (enablePolling < 0)
            {
               enablePolling = 1;
               autoPolling = 30;
            }
            else
            {
               autoPolling = statusSettingInfo.getPollingPeriod();
            }
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
         
         // Any decoding failure resets to enabled with period 30.
         enablePolling = 1;
         autoPolling = 30;
      }

      statusSettingInfo.setPollingEnable(enablePolling);
      statusSettingInfo.setPollingPeriod(autoPolling);
      
      systemInfo.setStatusSettingInfo(statusSettingInfo);
   }
   
   /**
    * Sends name, trap IP, mask, gateway and device IP as SNMP sets to the agent's current address.
    * The name is resent only when an earlier read cached a name buffer, and that buffer's length
    * picks the layout.
    */
   private void sendSystemInfo(String deviceName, String deviceIp, 
         String subnetMask, String gateway, String trapIp)
   {
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
      
      SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
      String ip = agent.getIp();
      
      PM4100SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
      SystemInfo systemInfo = systemInfoBean.getSystemInfo();
      
      byte[] deviceNameBuffer = systemInfo.getDeviceNameBuffer();
      if (deviceNameBuffer != null)
      {
         deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
         
         String serialNumber = systemInfo.getSerialNumber();
         int length = deviceNameBuffer.length;
         // Keeps the device's layout: a buffer of at least 28 bytes was read as name, separator
         // and serial, so the new name is packed together with the cached serial number.
         if (length >= 28)
         {
            // deviceName(24 bytes) + "0000" + serialNumber(max 24 bytes)
            deviceNameBuffer = PServiceDispose.getInstance().handleDeviceName(
                  deviceName, 24, "0000", 4, serialNumber, 24);
         }
         else
         {
            // device name only
            deviceNameBuffer = PServiceDispose.getInstance().handleDeviceName(
                  deviceName, 24, "", 0, serialNumber, 0);
         }
         
         // The written buffer replaces the cached one so the next write sees the same layout.
         snmpManagerIF.sendByteArrayToAgent(deviceNameBuffer, "1.3.6.1.4.1.1070.3.1.1.1.0", ip);
         
         // update system info
         systemInfo.setDeviceNameBuffer(deviceNameBuffer);
      }
      
      // All four address sets target ip, which was fetched before any of them; the device IP is
      // written last.
      snmpManagerIF.sendIPVariableToAgent(trapIp, "1.3.6.1.4.1.1070.3.1.1.9.0", ip);
      
      snmpManagerIF.sendIPVariableToAgent(subnetMask, "1.3.6.1.4.1.1070.3.1.1.8.0", ip);
      
      snmpManagerIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", ip);
      
      snmpManagerIF.sendIPVariableToAgent(deviceIp, "1.3.6.1.4.1.1070.3.1.1.7.0", ip);
   }
   
   /**
    * Writes the polling flag and period into the cached status buffer, sends it, records the
    * values in StatusSettingInfo and resets the agent's auto-query task. Exceptions are printed
    * and swallowed.
    */
   private void sendStatusSettingInfo(boolean isAutoPolling, int autoPolling)
   {
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;

      try
      {
         PM4100SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
         StatusSettingInfo statusSettingInfo = systemInfoBean.getSystemInfo().getStatusSettingInfo();
         byte[]  statusSettingBuffer = statusSettingInfo.getStatusSettingBuffer();
         
         int length = 0;
         if (statusSettingBuffer != null)
         {
            length = statusSettingBuffer.length;
         }
         // Enabled is encoded as 1 and disabled as 2; getStatusSettingInfo and
         // applyStatusSettingInfo read the same values.
         int enableValue = isAutoPolling ? 1 : 2;
         
         // With no cached buffer nothing is sent to the device; only the cached settings and the
         // task change.
         if (length > 0)
         {
            int pos = 0;
            
            // The cached buffer is patched in place: enable as two bytes at offset 0, then, e.g.,
            // period 60 as two bytes at offset 2; when polling is off, the old period bytes are
            // left as they are.
            byte[] tempByte = DataTransform.getInstance().intToByteArray4Reverse(enableValue, 2);
            System.arraycopy(tempByte, 0, statusSettingBuffer, pos, tempByte.length);
            pos += tempByte.length;
            
            if (isAutoPolling == true)
            {
               tempByte = DataTransform.getInstance().intToByteArray4Reverse(autoPolling, 2);
               System.arraycopy(tempByte, 0, statusSettingBuffer, pos, tempByte.length);
               pos += tempByte.length;
            }
            
            SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
            String ip = agent.getIp();
            snmpManagerIF.sendByteArrayToAgent(statusSettingBuffer, 
                  "1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0", ip);
            
            // update system info
            statusSettingInfo.setStatusSettingBuffer(statusSettingBuffer);
         }
         
         // The period is recorded only when polling is on, so turning polling off keeps the last
         // period.
         statusSettingInfo.setPollingEnable(enableValue);
         if (isAutoPolling == true)
         {
            statusSettingInfo.setPollingPeriod(autoPolling);
         }
         
         /*
          * reset timer
          */
         agent.getAgentDelegateService().stopAutoQueryTask();
         // The task was stopped just above, so an enabled task restarts with the new settings,
         // while a disabled one stays stopped.
         if (isAutoPolling == true)
         {
            agent.getAgentDelegateService().startAutoQueryTask();
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Mirrors the just-sent values into the cached SystemInfo, trimming the name the same way
    * sendSystemInfo does; serial number and raw buffers are left unchanged.
    */
   private void updateSystemInfo(String deviceName, String deviceIp, 
         String subnetMask, String gateway, String trapIp)
   {
      PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
      
      PM4100SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
      SystemInfo systemInfo = systemInfoBean.getSystemInfo();
      
      deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
      systemInfo.setDeviceName(deviceName);
      systemInfo.setDeviceIp(deviceIp);
      systemInfo.setSubnetMask(subnetMask);
      systemInfo.setGateway(gateway);
      systemInfo.setTrapIp(trapIp);
   }
   
   /**
    * Bean path used by apply: sends the network settings, then the polling settings, with no
    * status or validation check.
    */
   private void applySystemInfo(PM4100SystemInfoBean systemInfoBean)
   {
      SystemInfo systemInfo = systemInfoBean.getSystemInfo();
      
      applySystemInfo(systemInfo);
      applyStatusSettingInfo(systemInfo);
      
   }
   
   private void applySystemInfo(SystemInfo systemInfo)
   {
      String deviceName = systemInfo.getDeviceName();
      String deviceIp = systemInfo.getDeviceIp();
      String subnetMask = systemInfo.getSubnetMask();
      String gateway = systemInfo.getGateway();
      String trapIp = systemInfo.getTrapIp();
      
      sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
   }
   
   private void applyStatusSettingInfo(SystemInfo systemInfo)
   {
      StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
      
      int enableValue = statusSettingInfo.getPollingEnable();
      int autoPolling = statusSettingInfo.getPollingPeriod();
      
      boolean isAutoPolling = false;
      // Only an enable value of 1 means auto polling; 2 or any other value turns it off.
      if (enableValue == 1)
      {
         isAutoPolling = true;
      }
      sendStatusSettingInfo(isAutoPolling, autoPolling);
   }
}
