/*
 * Swing panel that shows one ASI input's status and filter settings held in a bean, and passes
 * button clicks to a handler object. The bean constructor builds the widgets, registers listeners,
 * then shows the bean's current TS ID preference, PID filter list and program filter list. Later
 * bean property changes arrive in propertyChange and go to the matching display method. Each
 * display method runs its setter directly on the event dispatch thread and otherwise reposts
 * itself with invokeLater, so widgets are only touched on that thread. The handler reads the
 * edited TS ID preference, the selected programs and the ECM PID range back through the public
 * getters.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXAsiInputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentui.listener.AsiInputInfoHandle;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Class :建立UDI4000MX的ASI INPUT相关生成界面.
 * 
 */
public class UDI4000MXAsiInputInfoPane extends NPanel implements
		ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	// 设置
	private NButton jbApply;
	private NButton jbRefresh;
	private NButton jbLoad;
	private NButton jbSave;
	// TS INPUT状态
	private NTextField jtfInTotalBitRate;// 总比特率
	private NTextField jtfInTsId;// TS ID
	private NTextField jtfStatusLock;
	// TS ID偏好
	private NNumberField jnfTsIdPref;// ts ID 偏好
	// 语言包变量
	private LanguageProSet languageSet = null;
	// 模块层
	private UDI4000MXAsiInputInfoBean asiInputInfoBean = null;
	// 滤PID
	private PIDFilterTablePane pidFilterPane = null;
	// ECM/EMM过滤
	private ProgramFilterTablePane programFilterPane = null;

	private AsiInputInfoHandle asiInputInfoHandle = null;

	/**
	 * The order matters: this() sets languageSet before buildUI reads localized labels, buildUI
	 * creates the buttons that initListener registers on, and displayValue needs the widgets that
	 * buildUI made.
	 */
	public UDI4000MXAsiInputInfoPane(UDI4000MXAsiInputInfoBean asiInputInfoBean) {
		this();
		this.asiInputInfoBean = asiInputInfoBean;
		this.buildUI();
		this.initListener();
		this.displayValue();
	}

	/**
	 * Builds no widgets and leaves the bean null; the bean constructor calls it first only so the
	 * language set is ready.
	 */
	public UDI4000MXAsiInputInfoPane() {
		languageSet = LanguageProSet.getInstance();
	}

	/**
	 * 初始化监听.
	 * 
	 */
	private void initListener() {
		// Registers this pane with the bean so that every later property change the bean fires
		// reaches propertyChange.
		asiInputInfoBean.addPropertyChangeListener(this);
		// The handler receives this pane so it can call back into the public getters when Apply or
		// Refresh runs.
		asiInputInfoHandle = new AsiInputInfoHandle(UDI4000MXAsiInputInfoPane.this);

		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}

	/**
	 * 显示所有的数据.
	 * 
	 */
	private void displayValue() {
		if (asiInputInfoBean == null) {
			return;
		}
		// An exception from any getter skips the remaining displays; it is printed and swallowed
		// so construction still completes.
		try {
			int tsIdPreference = asiInputInfoBean.getTsIdPreference();
			this.displayTsIdPreference(tsIdPreference);
			List<AgentPIDInfoMapping> filterPidInfos = asiInputInfoBean
					.getFilterPidInfos();
			this.displayFilterPidInfos(filterPidInfos);
			List<ProgramFilterInfo> programFilterInfos = asiInputInfoBean
					.getProgramFilterInfos();
			this.displayProgramFilterInfos(programFilterInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成UI.
	 * 
	 */
	private void buildUI() {
		this.setLayout(new BorderLayout());
		NPanel mainPane = this.buildCenterPane();
		NPanel buttonPane = this.buildButtonPane();
		this.add(mainPane, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);
	}

	/**
	 * 生成主要的panel.
	 * 
	 * @return
	 */
	private NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// TS ID偏好
		NPanel TSIdPane = this.buildTSIdLockPane();
		c.gridx = 0;
		c.gridy = 0;
		// The constraints object is reused, so this anchor also applies to every cell added later
		// in this method.
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		pane.add(TSIdPane, c);

		// TS 锁时信息
		NPanel statusPane = this.buildStatusPane();
		c.gridx = 1;
		c.gridy = 0;
		pane.add(statusPane, c);

		// 滤PID
		pidFilterPane = new PIDFilterTablePane();
		pidFilterPane.setPreferredSize(new Dimension(240, 300));
		c.gridx = 0;
		c.gridy = 1;
		// This fill stays set on the shared constraints, so the program filter table in the next
		// cell is stretched horizontally too.
		c.fill = GridBagConstraints.HORIZONTAL;
		pane.add(pidFilterPane, c);

		// ECM/EMM过滤
		programFilterPane = new ProgramFilterTablePane();
		programFilterPane.setPreferredSize(new Dimension(600, 300));
		c.gridx = 1;
		c.gridy = 1;
		pane.add(programFilterPane, c);
		return pane;
	}

	/**
	 * 生成TS ID偏好panel.
	 * 
	 * @return
	 */
	private NPanel buildTSIdLockPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// TSID
		NLabel jlTsIdPref = new NLabel("TS ID Pref. ", SwingConstants.LEFT);
		jlTsIdPref.setPreferredSize(new Dimension(110, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlTsIdPref, c);
		jnfTsIdPref = new NNumberField(5, 0, 65535);
		jnfTsIdPref.setPreferredSize(new Dimension(110, 20));
		c.gridx = 1;
		pane.add(jnfTsIdPref, c);

		pane.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		return pane;
	}

	/**
	 * 生成TS Status.
	 * 
	 * @return
	 */
	private NPanel buildStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// Lock
		NLabel jlStatusLock = new NLabel("Lock", SwingConstants.LEFT);
		jlStatusLock.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlStatusLock, c);
		jtfStatusLock = new NTextField();
		jtfStatusLock.setPreferredSize(new Dimension(110, 20));
		// Status fields are disabled because they only show values pushed from the bean through
		// setAsiInStatusParameter.
		jtfStatusLock.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfStatusLock, c);
		// Total Bit Rate
		StringBuilder sb = new StringBuilder();
		// The localized label gets a fixed "(Mbps)" suffix, which matches the megabit conversion
		// in getTotalBitRateString.
		sb.append(languageSet.getLanProperty("Total Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlTotalBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlTotalBitRate, c);
		jtfInTotalBitRate = new NTextField();
		jtfInTotalBitRate.setPreferredSize(new Dimension(110, 20));
		jtfInTotalBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfInTotalBitRate, c);
		// TS ID
		NLabel jlInTsId = new NLabel("TS ID", SwingConstants.LEFT);
		jlInTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlInTsId, c);
		jtfInTsId = new NTextField();
		jtfInTsId.setPreferredSize(new Dimension(110, 20));
		jtfInTsId.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfInTsId, c);
		pane.setBorder(BorderFactory.createTitledBorder("ASI Status"));
		return pane;

	}

	/**
	 * 生成按钮面板.
	 * 
	 * @return
	 */
	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		// apply
		jbApply = new NButton(languageSet.getLanProperty("Apply"));
		jbApply.setActionCommand("Apply");
		jbApply.setToolTipText("set data to device");
		pane.add(jbApply);
		// refresh
		jbRefresh = new NButton(languageSet.getLanProperty("Refresh"));
		jbRefresh.setActionCommand("Refresh");
		jbRefresh.setToolTipText("gain device's current data");
		pane.add(jbRefresh);
		// load
		jbLoad = new NButton(languageSet.getLanProperty("Load"));
		jbLoad.setActionCommand("Load");
		jbLoad.setToolTipText("load data from local file");
		pane.add(jbLoad);
		// save
		jbSave = new NButton(languageSet.getLanProperty("Save"));
		jbSave.setActionCommand("Save");
		jbSave.setToolTipText("save data to local file");
		pane.add(jbSave);

		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Dispatch compares the event source by identity, not the action command, and only Apply
		// and Refresh have a branch here.
		if (jbApply == o) {
			asiInputInfoHandle.applyAction(1);
		} else if (jbRefresh == o) {
			asiInputInfoHandle.refreshAction();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		Object o = event.getSource();
		String propertyName = event.getPropertyName();
		Object newValue = event.getNewValue();
		// Events from any other source, or with a property name not listed below, are ignored;
		// names must match the bean's exactly.
		if (o instanceof UDI4000MXAsiInputInfoBean) {
			if ("asiInputStatusInfo".equals(propertyName)) {
				// The cast trusts the bean to send this type; any other type throws
				// ClassCastException out of the listener.
				ASIInputStatusInfo asiInStateInfo = (ASIInputStatusInfo) newValue;
				this.displayAsiInStatusParameter(asiInStateInfo);
			} else if ("tsIdPreference".equals(propertyName)) {
				// The Integer is unboxed when passed to displayTsIdPreference(int), so a null new
				// value throws NullPointerException.
				Integer tsIdPreference = (Integer) newValue;
				this.displayTsIdPreference(tsIdPreference);
			} else if ("filterPidInfos".equals(propertyName)) {
				List<AgentPIDInfoMapping> filterPidInfos = (List<AgentPIDInfoMapping>) newValue;
				this.displayFilterPidInfos(filterPidInfos);
			} else if ("programFilterInfos".equals(propertyName)) {
				List<ProgramFilterInfo> programFilterInfos = (List<ProgramFilterInfo>) newValue;
				this.displayProgramFilterInfos(programFilterInfos);
			}
		}
	}

	/**
	 * 显示ts输入源状态参数.
	 * 
	 * @param asiInStateInfo
	 */
	private void displayAsiInStatusParameter(
			final ASIInputStatusInfo asiInStateInfo) {
		try {
			// On the event dispatch thread the setter runs at once; otherwise the same call is
			// queued and, when it runs on that thread, takes this first branch. The parameter is
			// final so the anonymous Runnable can capture it.
			if (SwingUtilities.isEventDispatchThread()) {
				this.setAsiInStatusParameter(asiInStateInfo);
			}
			// 异步方式
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayAsiInStatusParameter(asiInStateInfo);
					}
				};
				// invokeLater returns immediately, so the surrounding catch only covers
				// scheduling, not exceptions thrown later inside the setter.
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置ts输入源状态参数.
	 * 
	 * @param asiInStateInfo
	 */
	private void setAsiInStatusParameter(ASIInputStatusInfo asiInStateInfo) {
		// Lock value 1 means ON and any other value OFF. Because setStatusLock clears bit rate and
		// TS ID first, an unlocked input shows those fields blank instead of stale values.
		int lock = asiInStateInfo.getLock();
		this.setStatusLock(lock);
		if (lock == 1) {
			int totalBitRate = asiInStateInfo.getTotalBitRate();
			int tsId = asiInStateInfo.getTsId();
			this.setTotalBitRate(totalBitRate);
			this.setTsId(tsId);
		}
	}

	/**
	 * 显示ts id perference.
	 * 
	 * @param tsIdPreference
	 */
	private void displayTsIdPreference(final int tsIdPreference) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				this.setTsIdPreference(tsIdPreference);
			}
			// 异步方式
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTsIdPreference(tsIdPreference);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到ts id perference.
	 * 
	 */
	public String getTsIdPreference() {
		// A disabled field, set by a negative preference, returns null so callers can tell there
		// is no valid value; otherwise the trimmed text is returned and may be empty.
		if (jnfTsIdPref.isEnabled()) {
			return jnfTsIdPref.getText().trim();
		}
		return null;
	}

	/**
	 * 设置ts id perference.
	 * 
	 * @param tsIdPreference
	 */
	private void setTsIdPreference(int tsIdPreference) {
		// A negative value disables the field but leaves its old text in place.
		if (tsIdPreference < 0) {// 无效值
			jnfTsIdPref.setEnabled(false);
		}
		// 0-65535
		else {
			// Values above 65535 are clamped, e.g. 70000 is shown as 65535.
			if (tsIdPreference >= 65535) {
				tsIdPreference = 65535;
			}
			jnfTsIdPref.setText(String.valueOf(tsIdPreference));
			jnfTsIdPref.setEnabled(true);
		}
	}

	/**
	 * 显示filter pid信息.
	 * 
	 * @param filterPidInfos
	 */
	private void displayFilterPidInfos(
			final List<AgentPIDInfoMapping> filterPidInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				this.setFilterPidInfos(filterPidInfos);
			}
			// 异步方式
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayFilterPidInfos(filterPidInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置filter pid信息.
	 * 
	 * @param filterPidInfos
	 */
	private void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		// The list is handed straight to the table pane; nothing is copied or checked here.
		pidFilterPane.setFilterPidInfos(0, filterPidInfos);
	}

	/**
	 * 显示节目过滤信息.
	 * 
	 * @param programFilterInfos
	 */
	private void displayProgramFilterInfos(
			final List<ProgramFilterInfo> programFilterInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				this.setProgramFilterInfos(programFilterInfos);
			}
			// 异步方式
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayProgramFilterInfos(programFilterInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置节目过滤信息.
	 * 
	 * @param programFilterInfos
	 */
	private void setProgramFilterInfos(
			List<ProgramFilterInfo> programFilterInfos) {
		programFilterPane.setProgramFilterInfos(0, programFilterInfos);
	}

	/**
	 * 设置状态lock.
	 * 
	 * @param statusLock
	 */
	private void setStatusLock(int statusLock) {
		// Clearing first ensures the bit rate and TS ID fields are empty unless the caller refills
		// them after a lock of 1.
		this.clearStatusParameter();
		if (statusLock == 1) {
			jtfStatusLock.setText("ON");
		} else {
			jtfStatusLock.setText("OFF");
		}
	}

	/**
	 * 清除ts输入源状态参数值.
	 * 
	 */
	private void clearStatusParameter() {
		jtfInTotalBitRate.setText("");
		jtfInTsId.setText("");
	}

	/**
	 * 设置总比特率.
	 * 
	 * @param totalBitRate
	 */
	private void setTotalBitRate(int totalBitRate) {
		// The value is taken in bps; e.g. 38015000 becomes 38.015 Mbps and is shown as
		// "38.015000".
		String bitRate = this.getTotalBitRateString(totalBitRate);
		jtfInTotalBitRate.setText(bitRate);
	}

	/**
	 * 设置TS ID.
	 * 
	 * @param tsId
	 */
	private void setTsId(int tsId) {
		jtfInTsId.setText(String.valueOf(tsId));
	}

	/**
	 * 返回滤PID信息.
	 * 
	 * @return
	 */
	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		// Returns the bean's list rather than reading the table, so edits made in the table are
		// not reflected; null when no bean is set.
		if (asiInputInfoBean != null) {
			return asiInputInfoBean.getFilterPidInfos();
		}
		return null;
	}

	/**
	 * 返回 总比特率的字符串描述.
	 * 
	 * @param totalBitRate
	 *            单位是bps
	 * @return
	 */
	private String getTotalBitRateString(int totalBitRate) {
		// M为单位
		double mbps = totalBitRate / 1000000d;
		// getInstance uses the default locale, so separators differ, e.g. "38,015000" under a
		// German locale; grouping applies at 1000 Mbps and above.
		NumberFormat format = NumberFormat.getInstance();
		// Raising the minimum to six also raises the maximum fraction digits to six, so exactly
		// six decimals are always printed.
		format.setMinimumFractionDigits(6);// 6位小数
		return format.format(mbps);
	}

	/**
	 * 返回选择的节目信息.
	 * 
	 * @return
	 */
	public List<AgentPNInfoMapping> getSelectedPnInfos() {
		// Reads the current selection live from the program filter table, not from the bean.
		return programFilterPane.getSelectedPnInfos();
	}

	/**
	 * The ECM PID range is read from the program filter pane's own input each time, not cached
	 * here.
	 */
	public int getEcmMinPid() {
		return programFilterPane.getEcmMinPid();
	}

	public int getEcmMaxPid() {
		return programFilterPane.getEcmMaxPid();
	}

	public UDI4000MXAsiInputInfoBean getAsiInputInfoBean() {
		return asiInputInfoBean;
	}

	/**
	 * Null until initListener has run, which the bean constructor does before returning.
	 */
	public AsiInputInfoHandle getAsiInputInfoHandle() {
		return asiInputInfoHandle;
	}

}
