/*
 * Builds a status panel whose sections depend on the input type, extension board type and function
 * selection read from the two beans, then keeps those sections current from bean property-change
 * events. The constructor must run buildUI, initListener and displayValues in that order, because
 * the later two use the panes, button and field that buildUI creates. Updates can arrive on any
 * thread: each display* method re-posts itself with invokeLater until it runs on the Swing event
 * thread, then the matching set*2UI method writes the values. The manual query button goes through
 * a StatusInfoHandle, and destroy undoes the listener registrations made in initListener.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100StatusInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.PStatusInfoPane;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * 状态信息面板
 */
public class PM4100StatusInfoPane extends PStatusInfoPane {

	private static final long serialVersionUID = 1L;
	private PM4100StatusInfoBean statusInfoBean = null;  //状态数据同步层
	/**
	 * Supplies the function selection and, when it is 2, the mux output channels whose valid bit
	 * rate this pane shows and listens to.
	 */
	private PM4100MuxInfoBean muxInfoBean;
	/**
	 * Created only by buildRemuxStatusPane, so it stays null unless the function selection was 2
	 * when the UI was built.
	 */
	private NTextField jtfOutValidBitRate;
	/**
	 * Created in initListener and set to null in destroy; it handles clicks on the query button.
	 */
	private StatusInfoHandle statusInfoHandle;
	private PM4100AgentDelegateServiceIF agentServiceIF;

	public PM4100StatusInfoPane() {
		super();
	}

	/**
	 * agentServiceIF must be non-null because its base service is copied into the inherited
	 * baseServiceIF at once. Both beans must be non-null too, since buildUI reads them straight
	 * away.
	 */
	public PM4100StatusInfoPane(PM4100StatusInfoBean statusInfoBean,
			PM4100MuxInfoBean muxInfoBean, PM4100AgentDelegateServiceIF agentServiceIF) {
		this();
		this.statusInfoBean = statusInfoBean;
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		baseServiceIF = agentServiceIF.getBaseServiceIF();

		// Order matters: initListener adds a listener to jbQuery, which buildUI creates, and
		// displayValues writes into the panes buildUI adds.
		buildUI();
		initListener();
		displayValues();
	}

	/** 添加监听 */
	private void initListener() {
		try {
			statusInfoBean.addPropertyChangeListener(this);

			// Mux channels are watched only for function selection 2, the same case in which
			// buildUI adds the remux section.
			int functionSelection = getFunctionSelection();
			switch (functionSelection) {
			case 2:
				List<MuxOutputInfo> muxOutputInfos = 
					muxInfoBean.getMuxOutputInfos();
				for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
					MuxOutChnParameterInfo muxOutChnParameterInfo = 
						muxOutputInfo.getMuxOutChnParameterInfo();
					// Clearing all of a channel's listeners first means each channel ends up
					// notifying only this pane.
					muxOutChnParameterInfo.removeAllPropertyChangeListener();
					muxOutChnParameterInfo.addPropertyChangeListener(this);
				}
				break;
			default:
				break;
			}

			statusInfoHandle = new StatusInfoHandle(this);

			jbQuery.addActionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示值 */
	private void displayValues() {
		if (statusInfoBean == null)
			return;
		
		try {
			// ASI status is always shown because buildUI always adds asi1Pane. The tuner, IP and
			// remux steps below use the same switches as buildUI, so each writes only to a section
			// that exists. If the ASI list is empty, the exception is caught below and every later
			// step is skipped.
			List<ASIInputStatusInfo> asiInputStatusInfos = 
				statusInfoBean.getAsiInputStatusInfos();
			displayASIInputStatusInfo(asiInputStatusInfos);

			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
				List<TunerInputStatusInfo> tunerInputStatusInfos = 
					statusInfoBean.getTunerInputStatusInfos();
				displayTunerInputStatusInfo(tunerInputStatusInfos);
				break;
			default:
				break;
			}

			int externalBoardType = getExternalBoardType();
			switch (externalBoardType) {
			case 2:
				IPInputStatusInfo ipInputStatusInfo = 
					statusInfoBean.getIpInputStatusInfo();
				displayIpInputStatusInfo(ipInputStatusInfo);
				break;
			default:
				break;
			}

			int functionSelection = getFunctionSelection();
			switch (functionSelection) {
			case 2:
				List<MuxOutputInfo> muxOutputInfos = 
					muxInfoBean.getMuxOutputInfos();
				// Only the first mux output's valid bit rate is shown here. An empty list throws,
				// the exception is caught, and the field stays blank.
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
				MuxOutChnParameterInfo muxOutChnParameterInfo = 
					muxOutputInfo.getMuxOutChnParameterInfo();
				int validBitRate = muxOutChnParameterInfo.getValidBitRate();
				displayRemuxOutputValidBitRate(validBitRate);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void buildUI() {
		// 创建状态信息面板
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.HORIZONTAL;

		// Row counter: each section added takes the next GridBag row in column 0, and gridx is set
		// once and reused.
		int gridy = 0;
		// 加入手动查询面板
		NPanel queryPane = buildManualQueryPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(queryPane, c);
		gridy++;

		// 根据不同的输入类型加入调谐状态面板
		int inputType = getInputType();
		switch (inputType) {  
		case 1:
		case 2:
		case 3:
		case 5:
		case 65541:
			// Input types 1, 2, 3, 5 and 65541 get a tuner section; displayValues tests the same
			// list of codes before filling it.
			tunerPane = new InputStatusPane("Tuner", 69905);
			c.gridy = gridy;
			pane.add(tunerPane, c);
			gridy++;
			break;
		default:
			break;
		}

		// 加入ASI状态面板
		asi1Pane = new InputStatusPane("ASI", 65536);
		c.gridy = gridy;
		pane.add(asi1Pane, c);
		gridy++;

		//根据扩展卡类型加入IP状态面板
		int externalBoardType = getExternalBoardType();
		switch (externalBoardType) {
		case 2:
			// The IP status must be non-null for board type 2. A VLAN flag of 0 or more builds the
			// IP pane with mode 1, and a negative flag gives mode 0. For example, a flag of -1
			// gives mode 0. setIPInputStatus2UI uses the same test to decide whether to show VLAN
			// use.
			int vlanUsingFlag = getIpInputVlanUsingFlag();
			int uiFlag = vlanUsingFlag >= 0 ? 1 : 0;
			ipPane = new InputStatusPane("IP", uiFlag);
			c.gridy = gridy;
			pane.add(ipPane, c);
			gridy++;
			break;
		default:
			break;
		}

		//工作模式为Remux,加入remux状态面板
		int functionSelection = getFunctionSelection();
		switch (functionSelection) {
		case 2:
			NPanel remuxStatusPane = buildRemuxStatusPane();
			c.gridy = gridy;
			pane.add(remuxStatusPane, c);
			gridy++;
			break;
		default:
			break;
		}

		setLayout(new BorderLayout());
		add(pane, BorderLayout.CENTER);

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Status Info"));
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border compoundBorder = BorderFactory
				.createCompoundBorder(titleBorder, emptyBorder);
		setBorder(compoundBorder);
	}

	private NPanel buildManualQueryPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT));

		jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty("Query Manually"));
		jbQuery.setPreferredSize(new Dimension(180, 30));
		// actionPerformed matches the button by its source, not by this action command.
		jbQuery.setActionCommand("moment");
		pane.add(jbQuery); 
		
		// 添加边框
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border emptyBorder = BorderFactory.createEmptyBorder(1,
				1, 1, 1);
		Border compoundBorder = BorderFactory
				.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	private NPanel buildRemuxStatusPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();

		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(230, 20));
		pane.add(jlOutValidBitRate);
		sb.delete(0, sb.length());

		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(110, 20));
		// Read-only; its text is set only by setRemuxOutputValidBitRate.
		jtfOutValidBitRate.setEditable(false);
		pane.add(jtfOutValidBitRate);

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Remux Status"));
		Border emptyBorder = BorderFactory
				.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory
				.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only jbQuery is dispatched; events from any other source are ignored.
		Object source = e.getSource();
		if (source == jbQuery)
			statusInfoHandle.getStatusAction();
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {

		// Dispatches on the source type and the property name. The casts expect lists for the ASI
		// and tuner properties and an IPInputStatusInfo for the IP property. Nothing here catches
		// exceptions, so a wrong type or an empty list propagates to whoever fired the event.
		Object source = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();

		if (source == null || propertyName == null)
			return;

		if (source instanceof PM4100StatusInfoBean) {
			if ("asiInputStatusInfo".equals(propertyName)) {
				List<ASIInputStatusInfo> asiInputStatusInfos = 
						(List<ASIInputStatusInfo>) newValue;
				displayASIInputStatusInfo(asiInputStatusInfos);
			} else if ("tunerInputStatusInfo".equals(propertyName)) {
				List<TunerInputStatusInfo> tunerInputStatusInfos = 
						(List<TunerInputStatusInfo>) newValue;
				displayTunerInputStatusInfo(tunerInputStatusInfos);
			} else if ("ipInputStatusInfo".equals(propertyName)) {
				IPInputStatusInfo ipInputStatusInfo = 
						(IPInputStatusInfo) newValue;
				displayIpInputStatusInfo(ipInputStatusInfo);
			}
		} else if (source instanceof MuxOutChnParameterInfo) {
			if ("muxOutputValidBitRate".equals(propertyName)) {
				// Unboxing a null value throws NullPointerException here. A negative rate is
				// ignored later by setRemuxOutputValidBitRate.
				Integer validBitRate = (Integer) newValue;
				displayRemuxOutputValidBitRate(validBitRate);
			}
		}
	}

	/** 显示ASI输入状态信息 */
	private void displayASIInputStatusInfo(List<ASIInputStatusInfo> asiInputStatusInfos) {
		// Only the first entry is displayed. An empty list throws IndexOutOfBoundsException to the
		// caller, which displayValues catches and propertyChange does not.
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		displayASIInputStatus2UI(asiInputStatusInfo);
	}

	/** 显示调谐输入状态信息 */
	private void displayTunerInputStatusInfo(
			List<TunerInputStatusInfo> tunerInputStatusInfos) {
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		displayTunerInputStatus2UI(tunerInputStatusInfo);
	}

	/** 显示IP输入状态信息 */
	private void displayIpInputStatusInfo(IPInputStatusInfo ipInputStatusInfo) {
		displayIPInputStatus2UI(ipInputStatusInfo);
	}

	/** 显示ASI输入状态信息 */
	private void displayASIInputStatus2UI(
			final ASIInputStatusInfo asiInputStatusInfo) {
		try {
			// On the event dispatch thread the UI is updated directly. Otherwise the same call is
			// queued with invokeLater, and when it runs it takes the direct branch. The info
			// object is passed by reference, so the UI reads its fields when the queued call runs.
			if (SwingUtilities.isEventDispatchThread()) 
				setASIInputStatus2UI(asiInputStatusInfo);
			else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayASIInputStatus2UI(asiInputStatusInfo);
					} 
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setASIInputStatus2UI(ASIInputStatusInfo asiInputStatusInfo) {
		// Lock is read before the try, so a null info object throws out of this method.
		int lock = asiInputStatusInfo.getLock();
		setLock(lock, asi1Pane);

		int packageLength = 0;

		try {
			setASIChart(asiInputStatusInfo, asi1Pane);

			// The package length is read only when lock is 1; any other lock value shows "0".
			switch (lock) {
			case 1:
				packageLength = asiInputStatusInfo.getPackageLength();
				break;
			default:
				break;
			}
			setInputPackageLength(String.valueOf(packageLength), asi1Pane);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示调谐输入状态信息 */
	private void displayTunerInputStatus2UI(
			final TunerInputStatusInfo tunerInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatus2UI(tunerInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputStatus2UI(tunerInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置调谐器输入状态值 */
	private void setTunerInputStatus2UI(TunerInputStatusInfo tunerInputStatusInfo) {
		int lock = tunerInputStatusInfo.getLock();
		setLock(lock, tunerPane);

		int packageLength = 0;
		// These defaults are shown unless lock is 1. Strength, by contrast, is read and shown
		// whatever the lock value.
		String cn = "0";
		String ber = "0";
		String ebNo = "0";

		try {
			setTunerChart(tunerInputStatusInfo, tunerPane);

			switch (lock) {
			case 1:
				packageLength = tunerInputStatusInfo.getPackageLength();
				cn = tunerInputStatusInfo.getCn();
				ber = tunerInputStatusInfo.getBer();
				ebNo = tunerInputStatusInfo.getEbNo();
				break;
			default:
				break;
			}

			String strength = tunerInputStatusInfo.getStrength();
			setInputPackageLength(String.valueOf(packageLength), tunerPane);
			setInputCN(cn, tunerPane);
			setInputBer(ber, tunerPane);
			setInputEbNo(ebNo, tunerPane);
			setInputStrength(strength, tunerPane);
			int inputType = getInputType();
			int deviceType = getDeviceType();
			// The strength unit is chosen from the input type and the device type together, each
			// read fresh from the status bean.
			setTunerStrengthUnitBy(inputType, tunerPane, deviceType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示IP输入状态信息 */
	private void displayIPInputStatus2UI(final IPInputStatusInfo ipInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setIPInputStatus2UI(ipInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayIPInputStatus2UI(ipInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置IP输入状态值 */
	private void setIPInputStatus2UI(IPInputStatusInfo ipInputStatusInfo) {
		int lock = ipInputStatusInfo.getLock();
		setLock(lock, ipPane);

		int packageLength = 0;
		try {
			setIPChart(ipInputStatusInfo, ipPane);

			switch (lock) {							
			case 1:
				packageLength = ipInputStatusInfo.getPackageLength();
				break;
			default:
				break;
			}

			int linkStatus = ipInputStatusInfo.getLinkStatus();
			setInputPackageLength(String.valueOf(packageLength), ipPane);
			setIpInputLinkStatus(linkStatus, ipPane);

			// VLAN use is written only when the flag from the bean's current IP status is 0 or
			// more, the same test buildUI used to choose the IP pane's mode.
			int vlanUsingFlag = getIpInputVlanUsingFlag();
			if (vlanUsingFlag >= 0) {
				int vlanUsing = ipInputStatusInfo.getVlanUsing();
				setIpInputVlanUsing(vlanUsing, ipPane);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示Remux输出有效码率 */
	private void displayRemuxOutputValidBitRate(final int validBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setRemuxOutputValidBitRate(validBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayRemuxOutputValidBitRate(validBitRate);
					}
				};

				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置Remux输出有效码率显示值 */
	private void setRemuxOutputValidBitRate(int validBitRate) {
		// A negative rate is dropped and the previous text stays; zero is shown as "0".
		if (validBitRate < 0)
			return;

		jtfOutValidBitRate.setText(String.valueOf(validBitRate));
	}

	public PM4100StatusInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}

	public PM4100MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	public PM4100AgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}

	/** 获取机器类型 */
	private int getDeviceType() {
		return statusInfoBean.getDeviceType();
	}

	/** 获取机器工作类型 */
	private int getFunctionSelection() {
		return muxInfoBean.getFunctionSelection();
	}

	/** 获取输入类型 */
	private int getInputType() {
		return statusInfoBean.getInputType();
	}

	/** 获取扩展卡类型 */
	private int getExternalBoardType() {
		return statusInfoBean.getExternalBoardType();
	}

	/** 获取IP输入是否使用VLAN */
	private int getIpInputVlanUsingFlag() {
		// Requires the bean's IP status to be non-null; buildUI calls this only when the board
		// type is 2.
		return statusInfoBean.getIpInputStatusInfo().getVlanUsing();
	}

	/**
	 * Function selection is read again here, so the mux channels are cleared only if the selection
	 * is still 2 at destroy time.
	 */
	@Override
	public void destroy() {
		super.destroy();
		statusInfoBean.removeAllListener();
		
		int functionSelection = getFunctionSelection();
		switch (functionSelection) {
		case 2:
			List<MuxOutputInfo> muxOutputInfos = 
				muxInfoBean.getMuxOutputInfos();
			for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
				MuxOutChnParameterInfo muxOutChnParameterInfo = 
					muxOutputInfo.getMuxOutChnParameterInfo();
				// This removes every listener on each channel, not just this pane.
				muxOutChnParameterInfo.removeAllPropertyChangeListener();
			}
			break;
		default:
			break;
		}
		statusInfoHandle = null;
		jbQuery.removeActionListener(this);
	}
}
