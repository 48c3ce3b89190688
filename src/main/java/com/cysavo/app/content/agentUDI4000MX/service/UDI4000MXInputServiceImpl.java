/*
 * Reads and writes the ASI input settings of a UDI4000MX over SNMP, and uploads its file-input
 * tables, using the SNMP manager and IP of the agent delegate. Reads go through getAsiInputInfo.
 * It fills the delegate's ASI bean from the device, fires a property change for each of its three
 * values, then reads the ASI status and fires that too. applyAsiInputInfo validates first, writes
 * through UDI4000MXFilterDispose, and then reads the values back. When the delegate reports status
 * 3, the apply and refresh methods return 3 without any SNMP traffic. Every cast assumes agentIF
 * is a UDI4000MXAgentDelegate.
 */
package com.cysavo.app.content.agentUDI4000MX.service;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.content.UDI4000MXOIDs;
import com.cysavo.app.content.agentUDI4000MX.content.ValidateUDI4000MXValues;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXAsiInputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXFilesInputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXInputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * ASI input (source 0) and file input of a UDI4000MX.
 */
public class UDI4000MXInputServiceImpl implements UDI4000MXInputServiceIF {

	public static final int SOURCE_ASI = 0;

	private AgentDelegateIF agentIF;

	public UDI4000MXInputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// Reloads the bean and the ASI status; the values reach listeners through the bean's
		// events, so the return value is always null.
		getAsiInputInfo();
		return null;
	}

	@Override
	public void apply(Object object) {
		// Beans of any other type are ignored; unlike applyAsiInputInfo, there is no status check,
		// the write result is discarded and nothing is read back.
		if (object instanceof UDI4000MXAsiInputInfoBean) {
			UDI4000MXAsiInputInfoBean bean = (UDI4000MXAsiInputInfoBean) object;
			UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
			UDI4000MXFilterDispose.writeInputFilter(agent.getSnmpManagerIF(), agent.getIp(), UDI4000MXOIDs.ASI_INPUT,
					bean.getTsIdPreference(), bean.getFilterPidInfos(), bean.getProgramFilterInfos());
		}
	}

	@Override
	public int applyAsiInputInfo(String tsIdPreference, List<AgentPIDInfoMapping> filterPidInfos,
			List<AgentPNInfoMapping> selectedPnInfos, int ecmMinPid, int ecmMaxPid) {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		// Status 3 returns before validation, so no value is checked or sent.
		if (agent.getStatus() == 3) {
			return 3;
		}
		int result = ValidateUDI4000MXValues.getInstance().validateInputFilterInfo(tsIdPreference, ecmMinPid, ecmMaxPid);
		if (result != 0) {
			return result;
		}
		// The string has already passed validation; a null preference becomes -1, otherwise the
		// trimmed text is converted, e.g. " 100 " gives 100.
		int tsId = tsIdPreference == null ? -1 : DataTransform.getInstance().stringToInt(tsIdPreference.trim());
		boolean sent = UDI4000MXFilterDispose.writeInputFilter(agent.getSnmpManagerIF(), agent.getIp(),
				UDI4000MXOIDs.ASI_INPUT, tsId, filterPidInfos, selectedPnInfos, ecmMinPid, ecmMaxPid);
		// The read-back runs even when a set failed, so the bean shows what the device holds
		// afterwards.
		getAsiInputInfo();
		// writeInputFilter attempts all five sets before reporting, so FAIL can come after some
		// settings were already changed.
		return sent ? 0 : ValidateUDI4000MXValues.FAIL;
	}

	@Override
	public int refreshAsiInputInfo() {
		if (((UDI4000MXAgentDelegate) agentIF).getStatus() == 3) {
			return 3;
		}
		getAsiInputInfo();
		return 0;
	}

	private void getAsiInputInfo() {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		UDI4000MXAsiInputInfoBean bean = agent.getAsiInputInfoBean();
		bean.setTsIdPreference(snmp.getIntParameterBy(UDI4000MXOIDs.ASI_INPUT + UDI4000MXOIDs.TS_ID_PREFERENCE, ip));
		bean.setFilterPidInfos(UDI4000MXFilterDispose.readPidFilter(snmp, ip, UDI4000MXOIDs.ASI_INPUT, SOURCE_ASI));
		bean.setProgramFilterInfos(UDI4000MXFilterDispose.readProgramFilter(snmp, ip, UDI4000MXOIDs.ASI_INPUT, SOURCE_ASI));
		// The ASI bean fires no events: the pane learns of the new values through this one.
		bean.firePropertyChanged(bean, "tsIdPreference", null, bean.getTsIdPreference());
		bean.firePropertyChanged(bean, "filterPidInfos", null, bean.getFilterPidInfos());
		bean.firePropertyChanged(bean, "programFilterInfos", null, bean.getProgramFilterInfos());
		// The status is refreshed on every read of the filter values.
		getAsiInputStatus();
	}

	/**
	 * Lock, total bit rate and TS ID of the ASI input, shown in the pane's ASI Status.
	 */
	public void getAsiInputStatus() {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		ASIInputStatusInfo status = new ASIInputStatusInfo();
		status.setLock(snmp.getIntParameterBy(UDI4000MXOIDs.ASI_INPUT + UDI4000MXOIDs.LOCK, ip));
		status.setTotalBitRate(snmp.getIntParameterBy(UDI4000MXOIDs.ASI_INPUT + UDI4000MXOIDs.TOTAL_BIT_RATE, ip));
		status.setTsId(snmp.getIntParameterBy(UDI4000MXOIDs.ASI_INPUT + UDI4000MXOIDs.TS_ID, ip));
		UDI4000MXAsiInputInfoBean bean = agent.getAsiInputInfoBean();
		bean.firePropertyChanged(bean, "asiInputStatusInfo", null, status);
	}

	@Override
	public int applyFilesInputInfo(String catFilePath, boolean eraseCat, String sdtFolderPath, File[] sdtFiles,
			boolean eraseSdt, String nitFilePath, boolean eraseNit, String ghostFolderPath, File[] ghostFiles,
			boolean eraseGhost) {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		try {
			// Each send is made even if an earlier one failed, because &= does not short-circuit;
			// the single-file CAT and NIT paths are turned into arrays by files().
			boolean sent = sendFiles(eraseCat, files(catFilePath), UDI4000MXOIDs.OID_FILE_CAT);
			sent &= sendFiles(eraseSdt, sdtFiles, UDI4000MXOIDs.OID_FILE_SDT);
			sent &= sendFiles(eraseNit, files(nitFilePath), UDI4000MXOIDs.OID_FILE_NIT);
			sent &= sendFiles(eraseGhost, ghostFiles, UDI4000MXOIDs.OID_FILE_GHOST);
			// The bean paths are updated whether or not the sends succeeded; an erased table
			// clears its path to null.
			UDI4000MXFilesInputInfoBean bean = agent.getFilesInputInfoBean();
			bean.setCatFilePath(eraseCat ? null : catFilePath);
			bean.setSdtFolderPath(eraseSdt ? null : sdtFolderPath);
			bean.setNitFilePath(eraseNit ? null : nitFilePath);
			bean.setGhostFolderPath(eraseGhost ? null : ghostFolderPath);
			return sent ? 0 : ValidateUDI4000MXValues.FAIL;
		} catch (IOException e) {
			LogManager.getInstance().getLog(getClass()).error(e);
			return ValidateUDI4000MXValues.FAIL;
		}
	}

	private static File[] files(String path) {
		// A null or blank path gives null, which sendFiles treats as nothing to send.
		return (path == null || path.trim().length() == 0) ? null : new File[] { new File(path.trim()) };
	}

	/**
	 * The files' contents one after the other (in name order), or an empty value to erase; no
	 * files and no erase sends nothing.
	 */
	private boolean sendFiles(boolean erase, File[] files, String oid) throws IOException {
		byte[] value;
		// Erase wins over any files given: an empty value is sent.
		if (erase) {
			value = new byte[0];
		} else if (files == null || files.length == 0) {
			return true;
		} else {
			// The array is cloned so the caller's order is untouched; File sorts by pathname, so
			// a.bin is sent before b.bin.
			File[] sorted = files.clone();
			Arrays.sort(sorted);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (File file : sorted) {
				// Directories and missing entries are skipped, so if no entry is a regular file,
				// an empty value is sent, the same as an erase.
				if (file.isFile()) {
					out.write(Files.readAllBytes(file.toPath()));
				}
			}
			value = out.toByteArray();
		}
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		return UDI4000MXFilterDispose.isSent(agent.getSnmpManagerIF().sendByteArrayToAgent(value, oid, agent.getIp()));
	}
}
