/*
 * Shows and edits the ASI output source and package length in a Swing panel, fed by a
 * PM4100OutputInfoBean. The constructor stores the bean and service, then builds the UI, registers
 * listeners and shows the bean's current list, in that order. Later "asiOutputInfos" changes on
 * the bean arrive through propertyChange and are applied on the event dispatch thread. Apply and
 * Refresh clicks are passed to an OutputInfoHandle. The source combo box is rebuilt from the
 * bean's input type, external board type and function selection, and integer source codes map to
 * labels: 0 ASI, 1 Tuner, 2 IP, 3 CI, 4 Remux.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100OutputInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100OutputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIOutputInfo;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/**
 * 功能描述：ASI输出配置面板<br>
 * 类名字：PM4100OutputInfoPane
 */
public class PM4100OutputInfoPane extends POutputInfoPane {

	private static final long serialVersionUID = 1L;

	private PM4100OutputInfoBean outputInfoBean = null;
	private PM4100OutputServiceIF outputServiceIF = null;

	private OutputInfoHandle outputInfoHandle = null;

	public PM4100OutputInfoPane() {
		super();
	}

	/**
	 * The bean must not be null here, because initListener registers on it without a check even
	 * though displayValues tests for null.
	 */
	public PM4100OutputInfoPane(PM4100OutputInfoBean outputInfoBean, PM4100OutputServiceIF outputServiceIF) {
		this();
		this.outputInfoBean = outputInfoBean;
		this.outputServiceIF = outputServiceIF;
		this.buildUI();
		this.initListener();
		this.displayValues();
	}

	private void initListener() {
		outputInfoBean.addPropertyChangeListener(this);
		outputInfoHandle = new OutputInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	private void displayValues() {
		if (outputInfoBean == null) {
			return;
		}
		try {
			List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
			displayAsiOutputInfos(asiOutputInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected NPanel buildOutputInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel asiOutputPane = buildAsi1OutputPane();
		pane.add(asiOutputPane, BorderLayout.CENTER);
		return pane;
	}

	@Override
	protected NPanel buildAsi1OutputPane() {
		NPanel pane = super.buildAsi1OutputPane();
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI Output")));
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			outputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			outputInfoHandle.refreshAction();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		// Only events from a PM4100OutputInfoBean whose property is "asiOutputInfos" update the
		// display; every other event is ignored.
		if (o != null && propertyName != null && o instanceof PM4100OutputInfoBean) {
			if ("asiOutputInfos".equals(propertyName)) {
				List<ASIOutputInfo> asiOutputInfos = (List<ASIOutputInfo>) newValue;
				displayAsiOutputInfos(asiOutputInfos);
			}
		}
	}

	/**
	 * Called off the event dispatch thread, this queues a call to itself with invokeLater, so the
	 * queued call takes the first branch and touches the components on that thread.
	 */
	private void displayAsiOutputInfos(List<ASIOutputInfo> asiOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setAsiOutputInfos(asiOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayAsiOutputInfos(asiOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setAsiOutputInfos(List<ASIOutputInfo> asiOutputInfos) {
		// The items are rebuilt before selecting, because selection is done by label and only
		// works when that label is in the box. Only the first list entry is used; an empty list
		// throws, which displayAsiOutputInfos catches and prints.
		updateAsiSource();

		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);
		setAsi1OutSource(asiOutputInfo.getSource());
		setAsi1OutPackageLength(asiOutputInfo.getPackageLength());
	}

	/**
	 * Returns -1 when the box is disabled, which mirrors setAsi1OutSource disabling it for a
	 * negative source.
	 */
	public int getAsi1OutSource() {
		int selAsiSource = -1;
		if (jcbAsi1OutSource.isEnabled()) {
			selAsiSource = getSourceSelectedItem(jcbAsi1OutSource);
		}
		return selAsiSource;
	}

	public void setAsi1OutSource(int asiSource) {
		// A negative source disables the box and leaves its current selection as it is.
		if (asiSource < 0) {
			jcbAsi1OutSource.setEnabled(false);
		} else {
			setSourceSelectedItem(asiSource, jcbAsi1OutSource);
			jcbAsi1OutSource.setEnabled(true);
		}
	}

	// Fills the source combo box with the inputs available for the current device configuration
	private void updateAsiSource() {
		// For example, input type 2, board type 2 and function selection 0 give Tuner, ASI, IP and
		// CI, in that order. ASI and CI are added in every case.
		int inputType = getInputType();
		int externalBoardType = getExternalBoardType();
		int functionSelection = getFunctionSelection();

		jcbAsi1OutSource.removeAllItems();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 65541:
			jcbAsi1OutSource.addItem("Tuner Input");
			break;
		}
		jcbAsi1OutSource.addItem("ASI Input");
		switch (externalBoardType) {
		case 2:
			jcbAsi1OutSource.addItem("IP Input");
			break;
		}
		
		jcbAsi1OutSource.addItem("CI Input");
		switch (functionSelection) {
		case 1:
		case 2:
			jcbAsi1OutSource.addItem("Remux Input");
			break;
		}
	}

	// Maps the selected item to its source code; anything unrecognised counts as CI input
	private int getSourceSelectedItem(NComboBox jcbSource) {
		int source = -1;
		String selItem = (String) jcbSource.getSelectedItem();
		// For example, "Remux Input" gives 4, and "CI Input" reaches the final branch and gives 3.
		if (selItem.equals("ASI Input")) {
			source = 0;
		} else if (selItem.equals("Tuner Input")) {
			source = 1;
		} else if (selItem.equals("IP Input")) {
			source = 2;
		} else if (selItem.equals("Remux Input")) {
			source = 4;
		}else{
			source = 3;
		}
		return source;
	}

	private void setSourceSelectedItem(int source, NComboBox jcbSource) {
		// Each label is selected only under the same condition that made updateAsiSource add it.
		// For example, source 1 with input type 4 leaves the selection unchanged, and so does any
		// source outside 0 to 4.
		switch (source) {
		case 0:
			jcbSource.setSelectedItem("ASI Input");
			break;
		case 1:
			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
				jcbSource.setSelectedItem("Tuner Input");
				break;
			}
			break;
		case 2:
			int externalBoardType = getExternalBoardType();
			switch (externalBoardType) {
			case 2:
				jcbSource.setSelectedItem("IP Input");
				break;
			}
			break;
		case 3:
			jcbSource.setSelectedItem("CI Input");
			break;
		case 4:
			int functionSelection = getFunctionSelection();
			switch (functionSelection) {
			case 1:
			case 2:
				jcbSource.setSelectedItem("Remux Input");
				break;
			}
			break;
		}
	}

	public PM4100OutputInfoBean getOutputInfoBean() {
		return outputInfoBean;
	}

	public PM4100OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}

	/**
	 * These getters read the bean directly, so they require a non-null outputInfoBean.
	 */
	private int getInputType() {
		return this.outputInfoBean.getInputType();
	}

	private int getExternalBoardType() {
		return this.outputInfoBean.getExternalBoardType();
	}

	private int getFunctionSelection() {
		return this.outputInfoBean.getFunctionSelection();
	}
}
