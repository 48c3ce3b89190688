package com.cysavo.app.content.agentUDI4000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.io.File;
import java.util.List;

/**
 * ASI input and file input of a UDI4000MX; the int results are 0 done, 3 device off line, 5
 * failed, or a ValidateUDI4000MXValues code.
 */
public interface UDI4000MXInputServiceIF extends InputServiceIF {

	/**
	 * Applies the ASI input's TS id preference, PID filter list, selected programs and the ECM PID
	 * range from ecmMinPid to ecmMaxPid. It returns the result codes listed in the type comment.
	 */
	public int applyAsiInputInfo(String tsIdPreference, List<AgentPIDInfoMapping> filterPidInfos,
			List<AgentPNInfoMapping> selectedPnInfos, int ecmMinPid, int ecmMaxPid);

	/**
	 * Returns the same result codes as the apply methods.
	 */
	public int refreshAsiInputInfo();

	/**
	 * Sends the CAT file, the SDT folder's files, the NIT file and the ghost folder's files; an
	 * erase flag sends the table empty, a missing path leaves it as it is.
	 */
	public int applyFilesInputInfo(String catFilePath, boolean eraseCat, String sdtFolderPath, File[] sdtFiles,
			boolean eraseSdt, String nitFilePath, boolean eraseNit, String ghostFolderPath, File[] ghostFiles,
			boolean eraseGhost);
}
