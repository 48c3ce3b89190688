/*
 * Shows multiplexer settings for two output transport streams, each in its own
 * DTM2008MuxOutInfoPane. The constructor stores the service and bean, builds the two sub-panes
 * stacked with a separator inside a scroll pane above the button bar, registers listeners, then
 * shows each input info and each output info on the sub-pane with the same index. Later
 * "muxInputInfos" and "muxOutputInfos" change events from the bean repaint those parts, while the
 * per-channel getters read what the user entered back from the sub-panes. Apply and Refresh are
 * passed to a MuxInfoHandle.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DTM.tsDispose.DTM2008AgentChannelManager;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JSeparator;

public class DTM2008MuxInfoPane extends MuxInfoPane {

	private static final long serialVersionUID = 1L;

	private DTM2008MuxInfoBean muxInfoBean = null;

	private DTM2008MuxOutInfoPane[] muxOutInfoPanes = null;

	private MuxInfoHandle muxInfoHandle = null;

	/**
	 * Two rows of two strings, one row per output sub-pane; row i is copied into availableSource
	 * before sub-pane i is built.
	 */
	private String[][] channelNodes = { { "2", "CI-A" }, { "3", "CI-B" } };
	/**
	 * A one-row buffer of two slots, overwritten for each sub-pane during buildTSOutPane.
	 */
	private String[][] availableSource = new String[1][2];

	public DTM2008MuxInfoPane() {

	}

	/**
	 * Layout must come before listeners because initListener attaches to the buttons, and before
	 * displayValues because it indexes muxOutInfoPanes.
	 */
	public DTM2008MuxInfoPane(DTM2008MuxInfoBean muxInfoBean, DTM2008AgentDelegateServiceIF agentServiceIF) {
		this();
		this.agentServiceIF = agentServiceIF;
		this.muxInfoBean = muxInfoBean;
		buildUI();
		initListener();
		displayValues();
	}

	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);
		muxInfoHandle = new MuxInfoHandle(this);

		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);

	}

	/**
	 * Input info i is shown on sub-pane i, so the bean must hold no more than two input infos; a
	 * third would have no pane.
	 */
	private void displayValues() {
		if (null != muxInfoBean) {

			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			for (int i = 0; i < muxInputInfos.size(); ++i) {
				MuxInputInfo muxInputInfo = muxInputInfos.get(i);
				muxOutInfoPanes[i].displayInProgramInfos(muxInputInfo);
			}

			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			displayMuxOutInfos(muxOutputInfos);
		}
	}

	/**
	 * Replaces the inherited layout with the stream area in the center and the button bar at the
	 * bottom.
	 */
	protected void buildUI() {

		setLayout(new BorderLayout());

		NPanel muxInfoPane = buildTSInfoPane();
		NPanel buttonPane = buildButtonPane();

		add(muxInfoPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
	}

	protected NPanel buildTSInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));

		NPanel TSOutPane = buildTSOutPane();
		pane.add(new NScrollPane(TSOutPane));

		return pane;
	}

	/**
	 * Copies row i of channelNodes into row 0 of availableSource just before sub-pane i is built;
	 * after the loop the buffer holds the last row, {"3","CI-B"}.
	 */
	private NPanel buildTSOutPane() {

		muxOutInfoPanes = new DTM2008MuxOutInfoPane[2];

		NPanel pane = new NPanel();

		for (int i = 0; i < muxOutInfoPanes.length; i++) {
			System.arraycopy(channelNodes, i, availableSource, 0, availableSource.length);
			muxOutInfoPanes[i] = new DTM2008MuxOutInfoPane(this, muxInfoBean);
		}

		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(muxOutInfoPanes[0]);
		pane.add(new JSeparator(JSeparator.HORIZONTAL));
		pane.add(muxOutInfoPanes[1]);

		return pane;
	}

	/**
	 * Apply passes 1 to the handle's muxAction; Refresh calls refreshAction.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		if (o == jbApply) {
			muxInfoHandle.muxAction(1);
		} else if (o == jbRefresh) {
			muxInfoHandle.refreshAction();
		}
	}

	/**
	 * Unlike the modulation pane, these updates are applied on the thread that fires the event,
	 * without switching to the event thread.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if (o instanceof DTM2008MuxInfoBean) {

			if ("muxInputInfos".equals(propertyName)) {
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
				for (int i = 0; i < muxInputInfos.size(); ++i) {
					MuxInputInfo muxInputInfo = muxInputInfos.get(i);
					muxOutInfoPanes[i].displayInProgramInfos(muxInputInfo);
				}
			} else if (o instanceof MuxInChnParameterInfo) {
				if ("lockStatus".equals(propertyName)) {
					MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) o;
					updateTsInputTreeBy(muxInChnParameterInfo);
				}
			} else if ("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutInfos = (List<MuxOutputInfo>) newValue;
				displayMuxOutInfos(muxOutInfos);
			}
		}

	}

	public MuxInfoHandle getMuxInfoHandle() {
		return muxInfoHandle;
	}

	@Override
	public DTM2008MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	/**
	 * These getters take the channel as an array index, so only 0 and 1 are valid.
	 */
	public boolean isRemoveCA(int channel) {
		return muxOutInfoPanes[channel].isRemoveCA();
	}

	public boolean isInsertNIT(int channel) {
		return muxOutInfoPanes[channel].isInsertNITActual();
	}

	public String getOutBitRate(int channel) {
		return muxOutInfoPanes[channel].getOutTotalBitRate();
	}

	public String getTsId(int channel) {
		return muxOutInfoPanes[channel].getTsId();
	}

	/**
	 * Loops over the two sub-panes, not the list, so the list needs at least two entries and any
	 * extra ones are ignored.
	 */
	public void displayMuxOutInfos(List<MuxOutputInfo> muxOutInfos) {
		for (int i = 0; i < muxOutInfoPanes.length; i++) {
			MuxOutputInfo muxOutInfo = muxOutInfos.get(i);
			muxOutInfoPanes[i].displayMuxOutInfos(muxOutInfo);
		}
	}

	public String[][] getAvailableSource() {
		return availableSource;
	}

	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {

	}

	@Override
	public DTM2008AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}

	/**
	 * Casts the inherited service field set by the constructor to the DTM2008 service type.
	 */
	@Override
	public DTM2008AgentDelegateServiceIF getAgentServiceIF() {
		return (DTM2008AgentDelegateServiceIF) agentServiceIF;
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return null;
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return null;
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	public DTM2008MuxOutInfoPane[] getMuxOutputInfoPane() {
		return muxOutInfoPanes;
	}

}
