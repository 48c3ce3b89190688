/*
 * Shows one device's log records as a paged table, searched by device and date range, either as a
 * modal dialog or as panes placed inside another window. The constructors fill the fields first,
 * then build the screen, attach listeners and disable paging, in that order. Buttons, the page
 * size box and the page field all route through actionPerformed to DeviceLogListener. That
 * listener calls back the setters here to publish totals and the current page and to toggle the
 * paging buttons. The dialog keeps the row total and page count so that getPageSize and the page
 * label can be derived from them.
 */
package com.cysavo.main.ui;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.ui.listener.DeviceLogComboBoxEditor;
import com.cysavo.main.ui.listener.DeviceLogListener;
import com.cysavo.main.ui.model.DeviceLogTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;
import com.sunking.swing.JDatePicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class DeviceLogUI extends NDialog implements KeyListener {

	private static final long serialVersionUID = 1L;

	private JDatePicker jdpBeginDate, jdpEndDate;
	private NButton jbtSearch, jbtHome, jbtLast, jbtForward, jbtBackward, jbtCancel;
	private NTable table;
	private NComboBox jcbPageSize;
	private NNumberField jnbCurrentPage;
	private DeviceLogTableModel deviceLogTableModel;
	/**
	 * Row total from the last search; getPageSize returns it when "All" is chosen.
	 */
	private int alarmTotalCount = 0;
	/**
	 * Page count used by setCurrentPage to build the "Page: n/m" label.
	 */
	private int count_page_count = 0;
	private DeviceLogListener deviceLogListener;
	/**
	 * Starts as an empty list in init and is handed out by getAlarmList.
	 */
	private List<AlarmInfo> alarmList;
	private NLabel jlTotalSize, jlPageSize, jlTotalPage;
	private NComboBox jcbDevice;
	private Window window;
	/**
	 * Device whose log Search asks for. With a device chooser it follows the chooser's selection;
	 * otherwise it is the constructor argument.
	 */
	private AgentDelegate agent;
	private GroupInfo groupInfo;
	/**
	 * Set only in the tab form: the device chooser then lists every device the program knows.
	 */
	private AlarmServiceIF alarmServiceIF;

	/**
	 * The agent is the single device to show, or in group mode the device to preselect among the
	 * group's children.
	 */
	public DeviceLogUI(Window window, AgentDelegate agent, GroupInfo groupInfo) {
		super(window, true);
		this.window = window;
		this.agent = agent;
		this.groupInfo = groupInfo;
		// buildUI must run after the fields are set, because buildNorthPane reads groupInfo,
		// alarmServiceIF and agent. It must also run before initListener and init, which touch the
		// buttons it creates and would fail on null fields.
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Device Log Info"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();
	}

	/**
	 * Tab form, for the Log tab of AlarmAndLogHistoryUI: the same screen, with a chooser of all
	 * devices the program knows; the tab shows {@link #getLogPane()}.
	 */
	public DeviceLogUI(Window window, AlarmServiceIF alarmServiceIF) {
		super(window, true);
		this.window = window;
		this.alarmServiceIF = alarmServiceIF;
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Device Log Info"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();
	}

	/**
	 * The search, table and paging panes, for showing this screen inside another window.
	 */
	public NPanel getLogPane() {
		// The same panel that Cancel uses to find the window that is hosting the panes.
		return centerPane;
	}

	@Override
	protected void initListener() {
		super.initListener();
		deviceLogListener = new DeviceLogListener(this);
		jbtSearch.addActionListener(this);
		jbtHome.addActionListener(this);
		jbtLast.addActionListener(this);
		jbtForward.addActionListener(this);
		jbtBackward.addActionListener(this);
		jcbPageSize.addActionListener(this);
		jnbCurrentPage.addActionListener(this);
		// Enter in the editable page size box reaches keyPressed through this listener.
		jcbPageSize.getEditor().getEditorComponent().addKeyListener(this);
		jbtCancel.addActionListener(this);
	}

	@Override
	protected void init() {
		super.init();
		alarmList = new ArrayList<AlarmInfo>();
		// Paging controls stay disabled until setComponentEnable(true) or the single-button
		// setters turn them on.
		setComponentEnable(false);
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		pane.add(buildNorthPane(), BorderLayout.NORTH);

		pane.add(buildAlarmPane(), BorderLayout.CENTER);

		pane.add(buildSouthPane(), BorderLayout.SOUTH);
		return pane;
	}

	private NPanel buildNorthPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.LEFT));

		// The device selector exists only in group mode and in the tab form; otherwise jcbDevice
		// stays null and the agent passed to the constructor is used.
		if (groupInfo != null || alarmServiceIF != null) {
			NLabel jlbDevice = new NLabel(LanguageProSet.getInstance().getLanProperty("Device"));
			pane.add(jlbDevice);

			jcbDevice = new NComboBox();
			jcbDevice.setPreferredSize(new Dimension(200, 25));
			for (Object obj : getDeviceList()) {
				// This local shadows the agent field only inside the loop. Every entry must be an
				// AgentDelegate or the cast throws.
				AgentDelegate agent = (AgentDelegate) obj;
				jcbDevice.addItem(agent);
			}
			// A non-editable combo box ignores setSelectedItem for an object not in its list, so
			// reading the selection back yields the first device in that case. With an empty list
			// the field keeps its constructor value, null in the tab form.
			if (jcbDevice.getItemCount() > 0) {
				if (agent != null) {
					jcbDevice.setSelectedItem(agent);
				}
				agent = (AgentDelegate) jcbDevice.getSelectedItem();
			}

			jcbDevice.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					int stateChange = e.getStateChange();
					// Only SELECTED is handled because a selection change also fires DESELECTED
					// for the old item. Until the user picks an item, agent is the device shown at
					// start: the constructor value when listed, else the first device.
					if (stateChange == ItemEvent.SELECTED) {
						agent = (AgentDelegate) jcbDevice.getSelectedItem();
					}
				}
			});
			pane.add(jcbDevice);

			NLabel jlable2 = new NLabel();
			jlable2.setPreferredSize(new Dimension(10, 25));
			pane.add(jlable2);
		}

		NLabel jlbStartDate = new NLabel(LanguageProSet.getInstance().getLanProperty("Begin Date"));
		pane.add(jlbStartDate);
		jdpBeginDate = new JDatePicker();
		jdpBeginDate.setPreferredSize(new Dimension(120, 25));
		pane.add(jdpBeginDate);

		NLabel jlable1 = new NLabel();
		jlable1.setPreferredSize(new Dimension(10, 25));
		pane.add(jlable1);

		NLabel jlbEndDate = new NLabel(LanguageProSet.getInstance().getLanProperty("End Date"));
		pane.add(jlbEndDate);
		jdpEndDate = new JDatePicker();
		jdpEndDate.setPreferredSize(new Dimension(120, 25));
		pane.add(jdpEndDate);
		NLabel jlable2 = new NLabel();
		// With the device selector the row has no room for the wide gap: Search would wrap out of
		// sight.
		jlable2.setPreferredSize(new Dimension(jcbDevice == null ? 100 : 10, 25));
		pane.add(jlable2);

		jbtSearch = new NButton(LanguageProSet.getInstance().getLanProperty("Search"), ImageTools.ALARM_HISTORY_SEARCH_ICON);
		jbtSearch.setPreferredSize(new Dimension(100, 25));
		pane.add(jbtSearch);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Search Condition")));
		return pane;
	}

	/**
	 * Group mode lists the group's children, otherwise every agent delegate from the service.
	 * Callers must have one of groupInfo or alarmServiceIF set, or the service call fails on null.
	 */
	private List<Object> getDeviceList() {
		List<Object> devices = new ArrayList<Object>();
		if (groupInfo != null) {
			devices.addAll(groupInfo.getChildList());
		} else {
			Iterator<AgentDelegateIF> agents = alarmServiceIF.getBaseServiceIF().getDevicesManagerIF().getAgentDelegates();
			while (agents.hasNext()) {
				devices.add(agents.next());
			}
		}
		return devices;
	}

	private NPanel buildAlarmPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		deviceLogTableModel = new DeviceLogTableModel();
		table = new NTable(deviceLogTableModel);
		NPanel nplShowTableColumns = new NPanel(false, true, false);
		nplShowTableColumns.setLayout(new BorderLayout());
		NScrollPane nspTable = new NScrollPane(table);
		// nplShowTableColumns fills the corner beside the table header.
		nspTable.setCorner(NScrollPane.UPPER_RIGHT_CORNER, nplShowTableColumns);
		// The vertical scroll bar is always shown so that the corner area above it always exists.
		nspTable.setVerticalScrollBarPolicy(NScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		pane.add(nspTable, BorderLayout.CENTER);
		return pane;
	}

	private NPanel buildSouthPane() {
		NPanel pane = new NPanel();

		jlTotalSize = new NLabel("", NLabel.LEFT);
		jlTotalSize.setPreferredSize(new Dimension(125, 25));
		jlTotalSize.setText("Total Size: 0");
		pane.add(jlTotalSize);
		jlTotalPage = new NLabel("", NLabel.LEFT);
		jlTotalPage.setPreferredSize(new Dimension(105, 25));
		jlTotalPage.setText("Page: 0/0");
		pane.add(jlTotalPage);

		jlPageSize = new NLabel("", NLabel.LEFT);
		jlPageSize.setPreferredSize(new Dimension(85, 25));
		jlPageSize.setText("Page Size :");
		pane.add(jlPageSize);
		String[] pageSizes = { "10", "20", "30", "40", "50", "All" };
		jcbPageSize = new NComboBox(pageSizes);
		jcbPageSize.setPreferredSize(new Dimension(60, 25));
		jcbPageSize.setEditable(true);
		// The custom editor supplies the text field that keyPressed casts to NTextField.
		jcbPageSize.setEditor(new DeviceLogComboBoxEditor(this));
		pane.add(jcbPageSize);

		NLabel jlbCurrentpage = new NLabel("", NLabel.RIGHT);
		jlbCurrentpage.setPreferredSize(new Dimension(115, 25));
		jlbCurrentpage.setText("Current Page: ");
		pane.add(jlbCurrentpage);
		jnbCurrentPage = new NNumberField(5, 0, 65535);
		// Pages are numbered from 1. The upper bound comes later from setTotalPage.
		jnbCurrentPage.setMinValue(1);
		jnbCurrentPage.setPreferredSize(new Dimension(35, 25));
		pane.add(jnbCurrentPage);

		jbtHome = new NButton(ImageTools.N_HOME_PAGE_ICON);
		jbtHome.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtHome);
		// jbtForward carries the previous-page icon and calls forward(); jbtBackward carries the
		// next-page icon and calls backward().
		jbtForward = new NButton(ImageTools.N_PREVIOUS_PAGE_ICON);
		jbtForward.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtForward);
		jbtBackward = new NButton(ImageTools.N_NEXT_PAGE_ICON);
		jbtBackward.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtBackward);
		jbtLast = new NButton(ImageTools.N_LAST_PAGE_ICON);
		jbtLast.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtLast);
		
		NLabel jlSpace = new NLabel("");
		jlSpace.setPreferredSize(new Dimension(50, 25));
		pane.add(jlSpace);
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		jbtCancel.setPreferredSize(new Dimension(75, 25));
		pane.add(jbtCancel);
		
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The base dialog sees every event first, and then this method dispatches by source.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbtSearch) {
			// Uses the agent's toString as the search key; no device chosen means no search.
			if (agent != null) {
				deviceLogListener.searchDeviceLog(agent.toString());
			}
		} else if (o == jcbPageSize) {
			deviceLogListener.changePageSize();
		} else if (o == jnbCurrentPage) {
			deviceLogListener.changeCurrentPage();
		} else if (o == jbtHome) {
			deviceLogListener.home();
		} else if (o == jbtLast) {
			deviceLogListener.last();
		} else if (o == jbtForward) {
			deviceLogListener.forward();
		} else if (o == jbtBackward) {
			deviceLogListener.backward();
		} else if (o == jbtCancel) {
			// In the tab form the panes are shown in another window, which Cancel closes too.
			Window shownIn = SwingUtilities.getWindowAncestor(centerPane);
			deviceLogListener.cancel();
			if (shownIn != null && shownIn != this) {
				shownIn.dispose();
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent arg0) {
		if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
			// Reads the raw editor text rather than the selected item. A typed value such as 15,
			// which is not one of the choices, therefore goes straight to computeAlarmList.
			NTextField editorComponent = (NTextField) jcbPageSize.getEditor().getEditorComponent();
			String value = editorComponent.getText();
			if (value != null && !value.equals("")) {
				// Empty and non-numeric text ("All" too) are left to the box's action, which
				// applies getPageSize.
				try {
					deviceLogListener.computeAlarmList(Integer.parseInt(value));
				} catch (NumberFormatException e) {
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	public int getCurrentPage() {
		return jnbCurrentPage.getValue();
	}

	public int getTotalPage() {
		// Parses the label written by setCurrentPage. "Page: 3/5" splits on "/" and gives 5, and
		// the initial "Page: 0/0" gives 0.
		String str = jlTotalPage.getText().toString();
		String string = null;
		if (str != null && !str.equals("")) {
			String[] strings = str.split("/");
			string = strings[strings.length - 1];
			return Integer.parseInt(string);
		}
		return 0;
	}

	/**
	 * The page field's maximum is capped to the total. setCurrentPage reads count_page_count for
	 * the label, so it should follow this call to show the new total.
	 */
	public void setTotalPage(int totalPage) {
		jnbCurrentPage.setMaxValue(totalPage);
		count_page_count = totalPage;
	}

	public void setAlarmTotalCount(int alarmTotalCount) {
		// The label and the "All" page size both come from this value.
		this.alarmTotalCount = alarmTotalCount;
		jlTotalSize.setText("Total Size: " + alarmTotalCount);
	}

	public void setCurrentPage(int currentPage) {
		jnbCurrentPage.setValue(currentPage);
		jlTotalPage.setText("Page: " + currentPage + "/" + count_page_count);
	}

	/**
	 * "All" returns the row total, so one page holds everything. With zero rows the page size is
	 * 0, and callers that divide by it must allow for that. Typed text that is not a number gives
	 * the first choice.
	 */
	public int getPageSize() {
		// For example, with "All" and 37 rows this returns 37, and with "20" it returns 20.
		String selectedItem = jcbPageSize.getSelectedItem().toString();
		if (selectedItem.equals("All")) {
			return this.getAlarmTotalCount();
		}
		try {
			return Integer.parseInt(selectedItem);
		} catch (NumberFormatException e) {
			return Integer.parseInt(jcbPageSize.getItemAt(0).toString());
		}
	}

	public int getAlarmTotalCount() {
		return alarmTotalCount;
	}

	public Date getBeginDate() {
		// Returns null after logging when the picker's text cannot be parsed, so callers must
		// handle a missing date.
		try {
			return jdpBeginDate.getSelectedDate();
		} catch (ParseException e) {
			// The error is logged under the logger for AlarmHistoryUI.
			LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
		}
		return null;
	}

	public Date getEndDate() {
		// Same as getBeginDate: an unparsable end date is logged and null is returned.
		try {
			return jdpEndDate.getSelectedDate();
		} catch (ParseException e) {
			LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
		}
		return null;
	}

	public List<AlarmInfo> getAlarmList() {
		return alarmList;
	}

	public DeviceLogTableModel getDeviceLogTableModel() {
		return deviceLogTableModel;
	}

	public void setComponentEnable(boolean enable) {
		// Covers the page size box, the page field and all four paging buttons. Search, Cancel and
		// the device chooser are left alone.
		jcbPageSize.setEnabled(enable);
		jbtHome.setEnabled(enable);
		jbtLast.setEnabled(enable);
		jbtForward.setEnabled(enable);
		jbtBackward.setEnabled(enable);
		jnbCurrentPage.setEnabled(enable);
	}

	public void setForwardEnable(boolean flag) {
		jbtForward.setEnabled(flag);
	}

	public void setBackwardEnable(boolean flag) {
		jbtBackward.setEnabled(flag);
	}

	public void setHomeEnable(boolean flag) {
		jbtHome.setEnabled(flag);
	}

	public void setLastEnable(boolean flag) {
		jbtLast.setEnabled(flag);
	}

	/**
	 * Set visible
	 * <p>
	 * <li>跟随父窗体居中</li>
	 * <li>设置关闭方式</li>
	 * <li>设置窗口大小</li>
	 * <li>设置窗口不可调节大小</li>
	 */
	public void setVisible() {
		// This no-argument overload sets the close action, a fixed 900 by 500 size and a position
		// centred on the window passed to the constructor, and then calls setVisible(true).
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(900, 500);
		this.setLocationRelativeTo(window);
		this.setResizable(false);
		this.setVisible(true);
	}

}
