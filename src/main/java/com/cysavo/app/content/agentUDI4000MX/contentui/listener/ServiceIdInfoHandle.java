package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.content.ValidateUDI4000MXValues;
import com.cysavo.app.content.agentUDI4000MX.contentui.ProgramSidInfoPane;
import com.cysavo.common.tools.DataTransform;

/**
 * OK and Cancel of the service ID dialog: OK checks the IDs (ValidateUDI4000MXValues) and adds the
 * service to the program filter.
 */
public class ServiceIdInfoHandle {
	private ProgramSidInfoPane pane;

	public ServiceIdInfoHandle(ProgramSidInfoPane pane) {
		this.pane = pane;
	}

	public void okAction() {
		int source = pane.getSource();
		String sidIn = pane.getSidIn();
		String sidOut = pane.getSidOut();
		int result = ValidateUDI4000MXValues.getInstance().validateServiceId(pane.getProgramFilterInfos(), source,
				sidIn, sidOut);
		// On 0 the IDs are added as ints. Any other code, such as SERVICE_ID_IN_EXIST_ERROR, is
		// shown through the shared message table.
		if (result == 0) {
			pane.addProgramFilterInfo(source, DataTransform.getInstance().stringToInt(sidIn),
					DataTransform.getInstance().stringToInt(sidOut));
		} else {
			UDI4000MXHandleTools.showResult(pane, result);
		}
	}

	public void cancelAction() {
		pane.cancelAction();
	}
}
