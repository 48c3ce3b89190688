/*
 * Lays out two CiOutputInfoPane children side by side, index 0 for channel A and index 1 for
 * channel B. It feeds them from a DPM2008CiOutputInfoBean. At construction and on each
 * "ciOutputInfos" property change, the list is passed to the Swing event thread. There each
 * CiOutputInfo goes to the child whose index equals its channel. The Apply and Refresh buttons are
 * handed to a CiOutputInfoHandle. The two-argument constructor stores the bean and service first,
 * then builds the UI, adds the listeners and shows the initial values, in that order.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.listener.CiOutputInfoHandle;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008CiServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.ui.PCiInfoPane;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * DPM2008 CI:E 界面
 */
public class DPM2008CiOutInfoPane extends PCiInfoPane {

	private static final long serialVersionUID = 1L;

	private DPM2008CiOutputInfoBean ciOutputInfoBean = null; // I:E Bean

	private CiOutputInfoHandle ciOutputInfoHandle = null; // I:E Handle

	private DPM2008CiServiceIF ciServiceIF;


	/**
	 * Null until buildCIOutInfoPane runs; after that it always holds two panes.
	 */
	private CiOutputInfoPane[] ciOutputInfoPanes; // I:E Output Model

	public DPM2008CiOutInfoPane(DPM2008CiOutputInfoBean ciOutputInfoBean,
			DPM2008CiServiceIF ciServiceIF) {
		// this() only calls super(). The bean and service are set next, before any building,
		// because buildCIOutInfoPane hands ciServiceIF to each channel pane.
		this();
		this.ciOutputInfoBean = ciOutputInfoBean;
		this.ciServiceIF = ciServiceIF;

		buildUI();
		initListener();
		displayValues();

	}

	public DPM2008CiOutInfoPane() {
		super();
	}

	@Override
	public void initListener() {
		// The bean has to be non-null here; the no-argument constructor leaves it null.
		ciOutputInfoBean.addPropertyChangeListener(this);
		ciOutputInfoHandle = new CiOutputInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	public void displayValues() {

		if (ciOutputInfoBean != null) {
			try {
				List<CiOutputInfo> ciOutputInfos = ciOutputInfoBean.getCiOutputInfos();
				displayCiOutputInfos(ciOutputInfos);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

	}

	public int getCiOutputInfoCount() {
		// Reports 1 before the panes are built, and 2 after.
		if (ciOutputInfoPanes == null)
			return 1;
		return ciOutputInfoPanes.length;
	}

	public CiOutputInfoPane getCiOutputInfoPaneBy(int index) {
		if (ciOutputInfoPanes == null)
			return null;
		// An index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
		return ciOutputInfoPanes[index];
	}

	protected NPanel buildCIOutInfoPane() {
		NPanel jpCiOutInfo = new NPanel();

		int channelNum = 2;
		jpCiOutInfo.setLayout(new BoxLayout(jpCiOutInfo, BoxLayout.LINE_AXIS));

		StringBuilder channelNode = new StringBuilder();
		ciOutputInfoPanes = new CiOutputInfoPane[channelNum];
		for (int i = 0; i < ciOutputInfoPanes.length; i++) {
			// Example: i = 0 gives the translated "Channel" followed by " A", and i = 1 gives it
			// followed by " B".
			String letter = (i == 0) ? " A" : " B";
			channelNode.delete(0, channelNode.length());
			channelNode.append(LanguageProSet.getInstance().getLanProperty(
					"Channel"));
			channelNode.append(letter);
			channelNode.trimToSize();
			ciOutputInfoPanes[i] = new CiOutputInfoPane(this, ciServiceIF);
			ciOutputInfoPanes[i].setChannelName(channelNode.toString());
			channelNode.delete(0, channelNode.length());
		}

		jpCiOutInfo.add(ciOutputInfoPanes[0]);
		jpCiOutInfo.add(new JSeparator(SwingConstants.VERTICAL));
		jpCiOutInfo.add(ciOutputInfoPanes[1]);

		return jpCiOutInfo;
	}

	/**
	 * Apply,Refresh请求(在EDT中)
	 *
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			// Both buttons delegate to the handle created in initListener.
			ciOutputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			ciOutputInfoHandle.refreshAction();
		}
	}

	/**
	 * ciOutputInfos属性变化时刷新界面
	 * 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if (o instanceof DPM2008CiOutputInfoBean) {
			if ("ciOutputInfos".equals(propertyName)) {
				// The new value is cast to a list of CiOutputInfo without any check.
				List<CiOutputInfo> ciOutputInfos = (List<CiOutputInfo>) newValue;
				displayCiOutputInfos(ciOutputInfos);
			}
		}
	}

	public DPM2008CiOutputInfoBean getCiOutputInfoBean() {
		return ciOutputInfoBean;
	}

	public CiOutputInfoHandle getCiOutputInfoHandle() {
		return ciOutputInfoHandle;
	}

	private void displayCiOutputInfos(final List<CiOutputInfo> ciOutputInfos) {
		try {
			// When called off the event thread, the method posts itself with invokeLater. The
			// second call then runs on the event thread and takes the direct branch.
			if (SwingUtilities.isEventDispatchThread())
				setCiOutputInfos(ciOutputInfos);
			else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCiOutputInfos(ciOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	private void setCiOutputInfos(List<CiOutputInfo> ciOutputInfos) {
		if (ciOutputInfos != null) {
			// Channel 0 goes to the first pane and channel 1 to the second; any other value is
			// skipped. If two entries share a channel, the later one is the one left on display.
			for (CiOutputInfo ciOutputInfo : ciOutputInfos) {
				int channel = ciOutputInfo.getChannel();
				if (channel != -1) {
					if (channel == 0) {
						ciOutputInfoPanes[0]
								.setCiOutputInfo(ciOutputInfo);
					} else if (channel == 1) {
						ciOutputInfoPanes[1]
								.setCiOutputInfo(ciOutputInfo);
					}
				}
			}
		}
	}

	public DPM2008CiServiceIF getCiServiceIF() {
		return ciServiceIF;
	}


}
