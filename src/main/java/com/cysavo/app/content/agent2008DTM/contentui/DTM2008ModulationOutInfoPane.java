/*
 * Shows and edits the modulator output settings of a device, one sub-pane per output channel, laid
 * out by device type. The constructor stores the bean and output service, builds the layout, wires
 * listeners and then fills the sub-panes, in that order, because listener wiring and display both
 * index modulationOutputInfoPanes, which only the channel builders create. Values reach the screen
 * on two paths: the first display after construction and later "modulationOutputInfos" change
 * events from the bean. Both go through displayModulationgOutputInfo, which moves the work onto
 * the Swing event thread before each ModulationOutputInfo is handed to the sub-pane whose list
 * index equals its channel number. The Apply and Refresh buttons are forwarded to a
 * ModulationOutputInfoHandle built around this pane.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008ModulationOutInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.listener.ModulationOutputInfoHandle;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.device.ui.ModulationOutInfoPane;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class DTM2008ModulationOutInfoPane extends ModulationOutInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the device type and of the per-channel output infos; this pane listens to it for
	 * "modulationOutputInfos" changes.
	 */
	private DTM2008ModulationOutInfoBean modulationOutInfoBean = null;

	private ModulationOutputInfoHandle modulationOutputInfoHandle = null;

	/**
	 * Index equals channel number; the two-channel layout fills indexes 0 and 1, the four-channel
	 * layout fills 0 to 3, and any other device type leaves the list unset.
	 */
	private List<ModulationOutputInfoPane> modulationOutputInfoPanes;

	private DTM2008ModulationOutputIF modulationOutputIF;

	public DTM2008ModulationOutInfoPane(DTM2008ModulationOutInfoBean modulationOutInfoBean,
			DTM2008ModulationOutputIF modulationOutputIF) {
		this.modulationOutputIF = modulationOutputIF;
		this.modulationOutInfoBean = modulationOutInfoBean;
		buildUI();
		initListener();
		displayValues();
	}

	/**
	 * Sets no fields and builds nothing, so every method that reads the bean or the pane list
	 * needs the two-argument constructor.
	 */
	public DTM2008ModulationOutInfoPane() {

	}

	/**
	 * Runs after the layout is built, because the loop below looks up sub-panes that the channel
	 * builders created.
	 */
	private void initListener() {
		modulationOutInfoBean.addPropertyChangeListener(this);
		modulationOutputInfoHandle = new ModulationOutputInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);

		// 该处用对应的方法分别初始化每一个调制器的监听事件
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		// Each info's channel number is used directly as the list index, so it must lie between 0
		// and the pane count minus one; for example, channel 1 on a two-channel device reaches the
		// pane named with letter B.
		for (ModulationOutputInfo modulationOutputInfo : modulationOutputInfos) {
			int channel = modulationOutputInfo.getChannel();
			ModulationOutputInfoPane modulationOutputInfoPane = modulationOutputInfoPanes.get(channel);
			modulationOutputInfoPane.initListener(modulationOutputInfo);
		}
	}

	/**
	 * With a null bean nothing is shown and the sub-panes keep their initial contents.
	 */
	private void displayValues() {
		if (null != modulationOutInfoBean) {
			List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
			displayModulationgOutputInfo(modulationOutputInfos);
		}
	}

	/**
	 * Swing components may only be updated on the event thread: when called from another thread
	 * the method posts itself with invokeLater, and the re-posted call then takes the first
	 * branch. Any exception is logged and not rethrown, so a bad list never reaches the caller's
	 * thread.
	 */
	private void displayModulationgOutputInfo(final List<ModulationOutputInfo> modulationOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setModulationOutputInfos(modulationOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayModulationgOutputInfo(modulationOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(DTM2008ModulationOutInfoPane.class).error(e);
		}
	}

	/**
	 * Device types 6521 and 6522 get the two-channel side-by-side layout, 6531 gets the
	 * four-channel grid, and any other type gets an empty panel; each result receives a 5-pixel
	 * empty border.
	 */
	protected NPanel buildCenterPane() {

		NPanel pane = null;
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 6521:
		case 6522:
			pane = buildCenterPane4DTM();
			break;
		case 6531:
			pane = buildCenterPane4QTM();
			break;
		default:
			pane = new NPanel();
			break;
		}

		pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return pane;
	}

	/**
	 * Chooses the layout the same way as buildCenterPane but wraps it in a scroll pane; every call
	 * creates new sub-panes and replaces the list, so the list always holds the panes from the
	 * latest build.
	 */
	protected NScrollPane buildConentPane() {
		NPanel pane = null;
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 6521:
		case 6522:
			pane = buildCenterPane4DTM();
			break;
		case 6531:
			pane = buildCenterPane4QTM();
			break;
		default:
			pane = new NPanel();
			break;
		}

		pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return new NScrollPane(pane);
	}

	private NPanel buildCenterPane4DTM() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));

		// The list is replaced here, not added to, so panes from an earlier build drop out of
		// lookups.
		this.modulationOutputInfoPanes = new ArrayList<ModulationOutputInfoPane>();

		final int CHANNEL_NUMBER = 2;
		// Each letter is appended to the localized word for "Channel", so index 0 is named with "
		// A" and index 1 with " B".
		String[] letter = { " A", " B" };

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CHANNEL_NUMBER; ++i) {
			ModulationOutputInfoPane modulationOutputInfoPane = new ModulationOutputInfoPane(this, i,
					modulationOutInfoBean.getDeviceType());

			// Clearing the reused builder before each channel keeps names from piling up, e.g. the
			// second name does not still hold the " A" suffix.
			sb.delete(0, sb.length());
			sb.append(LanguageProSet.getInstance().getLanProperty("Channel")).append(letter[i]);
			sb.trimToSize();
			modulationOutputInfoPane.setChannelName(sb.toString());

			modulationOutputInfoPanes.add(modulationOutputInfoPane);
		}

		sb.delete(0, sb.length());
		sb = null;

		// Channel A goes left and channel B right, with a vertical separator between them.
		pane.add(this.modulationOutputInfoPanes.get(0));
		pane.add(new JSeparator(JSeparator.VERTICAL));
		pane.add(this.modulationOutputInfoPanes.get(1));

		return pane;
	}

	/**
	 * Lays out four channels as a single grid column of three rows: row 0 holds the channel
	 * headers, row 1 the status blocks and row 2 the setting blocks. Each row takes one piece from
	 * every sub-pane, so the sub-panes must all be created before the rows are built.
	 */
	private NPanel buildCenterPane4QTM() {
		NPanel pane = new NPanel();
		GridBagLayout gb = new GridBagLayout();
		pane.setLayout(gb);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 5, 2, 5);
		c.fill = GridBagConstraints.HORIZONTAL;

		this.modulationOutputInfoPanes = new ArrayList<ModulationOutputInfoPane>();

		final int CHANNEL_NUMBER = 4;
		String[] letter = { " A", " B", " C", " D" };

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CHANNEL_NUMBER; ++i) {
			ModulationOutputInfoPane modulationOutputInfoPane = new ModulationOutputInfoPane(this, i,
					modulationOutInfoBean.getDeviceType());

			sb.delete(0, sb.length());
			sb.append(LanguageProSet.getInstance().getLanProperty("Channel")).append(letter[i]);
			sb.trimToSize();
			modulationOutputInfoPane.setChannelName(sb.toString());

			modulationOutputInfoPanes.add(modulationOutputInfoPane);
		}

		// The row builders index 0 to 3 of the list filled just above, so they must run after the
		// loop.
		NPanel channelPane = buildChannelPane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(channelPane, c);

		// 增加状态信息
		NPanel statusPane = buildQAMOutputStatusPane();
		c.gridy = 1;
		pane.add(statusPane, c);

		// 增加设置信息
		NPanel settingPane = builQAMSettingPane();
		c.gridy = 2;
		pane.add(settingPane, c);

		return pane;
	}

	/**
	 * A blank 65-by-20 label fills column 0, and the channel panels of sub-panes 0 to 3 follow in
	 * columns 1 to 4 with wide side insets.
	 */
	private NPanel buildChannelPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 51, 5, 25);
		c.fill = GridBagConstraints.VERTICAL;

		NLabel tmpLabel = new NLabel(" ");
		tmpLabel.setPreferredSize(new Dimension(65, 20));

		c.gridx = 0;
		c.gridy = 0;
		pane.add(tmpLabel, c);

		ModulationOutputInfoPane modulationOutputInfoPane = modulationOutputInfoPanes.get(0);
		c.gridx = 1;
		pane.add(modulationOutputInfoPane.getChannelPanel(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(1);
		c.gridx = 2;
		pane.add(modulationOutputInfoPane.getChannelPanel(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(2);
		c.gridx = 3;
		pane.add(modulationOutputInfoPane.getChannelPanel(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(3);
		c.gridx = 4;
		pane.add(modulationOutputInfoPane.getChannelPanel(), c);

		return pane;
	}

	/**
	 * Public, but it reads list indexes 0 to 3, so it works only after the four-channel builder
	 * has filled the list. The row is framed by a titled border with the localized "Status 4 QAM"
	 * text around 5 pixels of padding.
	 */
	public NPanel buildQAMOutputStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 15, 5, 10);
		ModulationOutputInfoPane modulationOutputInfoPane = null;

		c.gridx = 0;
		c.gridy = 0;

		modulationOutputInfoPane = modulationOutputInfoPanes.get(0);
		pane.add(modulationOutputInfoPane.getModulationOutputStatusInfoPane(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(1);
		c.gridx = 1;
		pane.add(modulationOutputInfoPane.getModulationOutputStatusInfoPane(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(2);
		c.gridx = 2;
		pane.add(modulationOutputInfoPane.getModulationOutputStatusInfoPane(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(3);
		c.gridx = 3;
		pane.add(modulationOutputInfoPane.getModulationOutputStatusInfoPane(), c);

		Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
				"Status 4 QAM"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * Puts the parameter blocks of the four sub-panes in columns 0 to 3, framed by the localized
	 * "QAM Setting" title.
	 */
	private NPanel builQAMSettingPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 15, 5, 10);
		ModulationOutputInfoPane modulationOutputInfoPane = modulationOutputInfoPanes.get(0);
		c.gridx = 0;
		pane.add(modulationOutputInfoPane.getModulationOutputParameterInfoPane(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(1);
		c.gridx = 1;
		pane.add(modulationOutputInfoPane.getModulationOutputParameterInfoPane(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(2);
		c.gridx = 2;
		pane.add(modulationOutputInfoPane.getModulationOutputParameterInfoPane(), c);

		modulationOutputInfoPane = modulationOutputInfoPanes.get(3);
		c.gridx = 3;
		pane.add(modulationOutputInfoPane.getModulationOutputParameterInfoPane(), c);

		Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("QAM Setting"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * Apply passes 1 to the handle's applyAction; Refresh calls refreshAction. Events from other
	 * sources are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		if (o == jbApply) {
			modulationOutputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			modulationOutputInfoHandle.refreshAction();
		}

	}

	/**
	 * Only "modulationOutputInfos" events from the bean are handled; the new value is cast to
	 * ArrayList, and because such events may arrive off the event thread they go through
	 * displayModulationgOutputInfo.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if (o instanceof DTM2008ModulationOutInfoBean) {
			if ("modulationOutputInfos".equals(propertyName)) {
				ArrayList<ModulationOutputInfo> modulationOutputInfos = (ArrayList<ModulationOutputInfo>) newValue;
				displayModulationgOutputInfo(modulationOutputInfos);
			}
		}
	}

	/**
	 * Must run on the event thread; each info is routed to the sub-pane at its channel index.
	 */
	private void setModulationOutputInfos(List<ModulationOutputInfo> modulationOutputInfos) {
		for (ModulationOutputInfo modulationOutputInfo : modulationOutputInfos) {
			int channel = modulationOutputInfo.getChannel();
			ModulationOutputInfoPane modulationOutputInfoPane = modulationOutputInfoPanes.get(channel);
			modulationOutputInfoPane.setModulationOutputInfo(modulationOutputInfo);
		}
	}

	public DTM2008ModulationOutInfoBean getModulationOutInfoBean() {
		return modulationOutInfoBean;
	}

	/**
	 * Takes a list index equal to the channel number; List.get throws IndexOutOfBoundsException
	 * for a channel beyond the built panes.
	 */
	public ModulationOutputInfoPane getModulationOutputInfoPaneBy(int channel) {
		return modulationOutputInfoPanes.get(channel);
	}

	/**
	 * Reads the bean on every call, so the layout choice in the builders depends on a non-null
	 * bean.
	 */
	public int getDeviceType() {
		return modulationOutInfoBean.getDeviceType();
	}

	public DTM2008ModulationOutputIF getModulationOutputIF() {
		return modulationOutputIF;
	}

	public List<ModulationOutputInfoPane> getModulationOutputInfoPanes() {
		return modulationOutputInfoPanes;
	}

}
