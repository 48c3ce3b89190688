/*
 * Shows the CI output state of one tuner channel: a read-only source box, the slot 1 card name
 * with its check box and info button, and a table of that channel's programs. setCiOutputInfo is
 * the entry point. It stores the info and keeps its program list, then fills the source box, the
 * card state and one table row per program. Each row is marked Slot, Bypass or Free Bypass.
 * getSlotPns reads the table back and maps each row marked as in the slot to a program number,
 * using the same list by row index. The constructor's order matters, because listeners are added
 * to widgets that buildUI creates.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentui.listener.CiOutputInfoHandle;
import com.cysavo.app.content.agent2008DPM.contentui.model.DPM2008CiOutputTableModel;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008CiServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.beans.params.CiTableInfo;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.content.device.ui.PCiInfoPane;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

/**
 * I:E(CI Output Information)显示界面
 */
public class CiOutputInfoPane extends PCiInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Created in initListener and given this pane.
	 */
	private CiOutputInfoHandle ciOutputInfoHandle; // I:E模块节目数据处理类

	/**
	 * setCurProgramInfos replaces this reference with the caller's list. The table rows and
	 * getSlotPns both index into it.
	 */
	protected List<ProgramInfo> curFilterProgramList = new ArrayList<ProgramInfo>(); // 当前过滤后的(curCiProgramList)

	/**
	 * The two-channel container that created this pane. getCiOutputInfoPane returns it.
	 */
	private DPM2008CiOutInfoPane ciOutputInfoPane; // CI Output Information父类

	/**
	 * The last info passed to setCiOutputInfo. It is null until then, and getChannel returns -1 in
	 * that case.
	 */
	private CiOutputInfo ciOutputInfo;

	private ChannelIndexPane channelIndexPane; // 频道号索引（A/B）

	/**
	 * 
	 * Constructor.
	 * 
	 * @param ciOutInfoPane
	 * @param ciServiceIF
	 */
	public CiOutputInfoPane(DPM2008CiOutInfoPane ciOutInfoPane,
			DPM2008CiServiceIF ciServiceIF) {
		super();
		ciOutputInfoPane = ciOutInfoPane;
		this.ciServiceIF = ciServiceIF;

		// The model is set up first, then the widgets are built, then the listeners are added.
		// initListener registers on jbCi1, which only exists after buildUI has run.
		initModel();
		buildUI();
		initListener();

	}

	/**
	 * 界面布局方法
	 */
	@Override
	protected void buildUI() {
		setLayout(new BorderLayout());
		NPanel p = buildCIOutInfoPane();
		add(buildChannelTitleInfoPane(), BorderLayout.NORTH);
		add(p, BorderLayout.CENTER);
	}

	/**
	 * 监听类注册方法
	 */
	@Override
	protected void initListener() {
		// Registers this pane as a device listener with the devices manager, reached through the
		// CI service's agent delegate.
		ciServiceIF.getAgentDelegateIF().getBaseServiceIF()
				.getDevicesManagerIF().addDeviceListener(this);

		ciOutputInfoHandle = new CiOutputInfoHandle(this);
		jbCi1.addActionListener(this);

	}

	/**
	 * 
	 * build CI Out Information
	 * 
	 * @return
	 */
	protected NPanel buildCIOutInfoPane() {

		NPanel jpMain = new NPanel();
		jpMain.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 5, 5, 5);

		NLabel jlCiSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Source"), SwingConstants.LEFT);
		jlCiSource.setPreferredSize(new Dimension(50, 20));
		gbc.gridx = 0;
		gbc.gridy = 0;
		jpMain.add(jlCiSource, gbc);

		jcbCiSource = new NComboBox();
		jcbCiSource.setPreferredSize(new Dimension(120, 20));
		// The box is disabled because it only displays the source that setCiSource(CiOutputInfo)
		// writes into it.
		jcbCiSource.setEnabled(false);
		gbc.gridx = 1;
		jpMain.add(jcbCiSource, gbc);

		ci1 = new NCheckBox();
		gbc.gridx = 2;
		jpMain.add(ci1, gbc);

		ciName1 = new NLabel("CI Name", SwingConstants.LEFT);
		ciName1.setPreferredSize(new Dimension(140, 20));
		gbc.gridx = 3;
		jpMain.add(ciName1, gbc);

		jbCi1 = new NButton(LanguageProSet.getInstance().getLanProperty(
				"CI Information"));
		gbc.gridx = 4;
		jpMain.add(jbCi1, gbc);

		NScrollPane jspTable = buildCIProgramPane();
		jspTable.setPreferredSize(new Dimension(490, 300));
		// The program table sits on the second row and spans all five columns of the row above.
		gbc.gridwidth = 5;
		gbc.gridx = 0;
		gbc.gridy = 1;
		jpMain.add(jspTable, gbc);

		return jpMain;

	}

	/**
	 * getSlotPns casts the table model to DPM2008CiOutputTableModel, so the model installed here
	 * must stay of that type.
	 */
	protected void setTableProperty() {
		DPM2008CiOutputTableModel tableModel = new DPM2008CiOutputTableModel();
		ciProgramTable.setModel(tableModel);

		// Each call passes the same width twice, giving columns 0 to 3 the values 40, 120, 110 and
		// 75.
		initColumnSize(0, 40, 40);
		initColumnSize(1, 120, 120);
		initColumnSize(2, 110, 110);
		initColumnSize(3, 75, 75);
		ciProgramTable.getColumnModel().getColumn(0)
				.setCellRenderer(new MyDefaultTableCellRenderer());
		ciProgramTable.getColumnModel().getColumn(2)
				.setCellRenderer(new MyDefaultTableCellRenderer());
	}

	/**
	 * plug CI Slot 1
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Only the slot 1 info button is handled, and it opens the CI module view for slot 1.
		if (src == jbCi1) {
			showCiModuleUI(1);
		}

	}

	public void setCiOutputInfo(CiOutputInfo ciOutputInfo) {
		this.ciOutputInfo = ciOutputInfo;
		List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos(); // Slot节目信息
		// The list has to be stored before setCiProgramInfosAndSlotInfo runs, because that method
		// reads it back through getCurProgramInfos.
		setCurProgramInfos(ciProgramInfos);

		int ciSource = ciOutputInfo.getCiSource(); // 当前的信号源(CNXT or DEMOD)
		setCiSource(ciSource);

		setCiCardInfo(ciOutputInfo); // 显示CI 卡的基本信息
		setCiSource(ciOutputInfo); // 显示信号源
		setCiProgramInfosAndSlotInfo(ciOutputInfo); // 显示Slot信息
		// The returned channel is not used here.
		getChannel();
	}

	public List<ProgramInfo> getCurFilterProgramList() {
		return curFilterProgramList;
	}

	public int getCiSource() {
		// Returns -1 whatever info has been set.
		return -1;
	}

	/**
	 * 显示Ci Source
	 * 
	 * @param ciOutputInfo
	 */
	protected void setCiSource(CiOutputInfo ciOutputInfo) {
		int channel = ciOutputInfo.getChannel();
		// A channel of -1 leaves the box's current entry untouched. A channel of 0 shows Tuner-A
		// and 1 shows Tuner-B, while any other value leaves the box empty.
		if (channel != -1) {
			jcbCiSource.removeAllItems();
			switch (channel) {
			case 0:
				jcbCiSource.addItem("Tuner-A Input");
				break;
			case 1:
				jcbCiSource.addItem("Tuner-B Input");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示CI 卡的基本信息
	 * 
	 * @param ciOutputInfo
	 */
	@Override
	protected void setCiCardInfo(CiOutputInfo ciOutputInfo) {

		String slot1Name = ciOutputInfo.getSlot1Name();
		// A null, empty or "No Module" name all count as no card: the check box is unlocked, the
		// label reads "No Module" and the info button is disabled.
		if (slot1Name == null || "".equals(slot1Name)
				|| ("No Module").equals(slot1Name)) {
			fireSourceUnlock(ci1);
			ciName1.setText("No Module");
			jbCi1.setEnabled(false);
		} else {
			fireSourceLock(ci1);
			ciName1.setText(slot1Name);
			jbCi1.setEnabled(true);
		}
	}

	/**
	 * 显示Ci Slot信息和Decoder(Program)信息(CI过滤后的ProgramInfoList)
	 * 
	 * @param ciOutputInfo
	 */
	@Override
	protected void setCiProgramInfosAndSlotInfo(CiOutputInfo ciOutputInfo) {
		List<ProgramInfo> ciProgramInfos = getCurProgramInfos();

		List<AgentPNInfoMapping> slot1Pns = ciOutputInfo.getSlot1Pns();

		List<CiTableInfo> ciTableInfos = new ArrayList<CiTableInfo>();
		// Builds one table row per program, in list order, keyed by the program's old program
		// number.
		for (ProgramInfo ciProgramInfo : ciProgramInfos) {
			CiTableInfo ciTableInfo = new CiTableInfo();
			int oldPn = ciProgramInfo.getOldProgramNumber();
			String serviceName = ciProgramInfo.getServiceName();
			ciTableInfo.setServiceId(oldPn);
			ciTableInfo.setServiceName(serviceName);

			/**
			 * 
			 * Note: SLOT优先级大于BYPASS和FREE BYPASS
			 * 
			 */
			if (isExistPns(oldPn, slot1Pns)) {
				ciTableInfo.setChannelSetting("Slot"); // SLOT1信息
			} else {
				/*
				 * BYPASS设置和FREE BYPASS设置
				 */
				if (ciProgramInfo.getScrambleTag() == 1) {
					ciTableInfo.setScrambleTag(1);
					ciTableInfo.setChannelSetting("Bypass");
				} else {
					ciTableInfo.setScrambleTag(0);
					ciTableInfo.setChannelSetting("Free Bypass");
				}

			}

			// The scramble tag is set again on every row, Slot rows included. Any value other than
			// 1 is stored as 0.
			if (ciProgramInfo.getScrambleTag() == 1) {
				ciTableInfo.setScrambleTag(1);
			} else {
				ciTableInfo.setScrambleTag(0);
			}

			ciTableInfos.add(ciTableInfo);
		}

		setCiTableInfos(ciTableInfos);
	}

	private List<ProgramInfo> getCurProgramInfos() {
		return curFilterProgramList;
	}

	public void setCurProgramInfos(List<ProgramInfo> ciProgramInfos) {
		curFilterProgramList = ciProgramInfos;
	}

	/**
	 * 获取当前的频道Channel
	 * 
	 * @return
	 */
	public int getChannel() {
		// Returns -1 both before any info is set and when the info itself reports -1.
		if ((ciOutputInfo != null) && (ciOutputInfo.getChannel() != -1))
			return ciOutputInfo.getChannel();
		return -1;
	}

	/**
	 * SLot节目信息
	 * 
	 * @return
	 */
	public int[] getSlotPns() {

		// Rows are matched by index to getCurProgramInfos, the list the table rows were built from.
		Vector<Integer> slotSids = new Vector<Integer>();
		// Example: with programs 101, 102 and 103 and rows 0 and 2 marked as in the slot, the
		// result is {101, 103}, in row order.
		DPM2008CiOutputTableModel tableModel = (DPM2008CiOutputTableModel) ciProgramTable
				.getModel();
		int rowCount = tableModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			boolean isSelected = tableModel.isInSlot(i);
			if (isSelected) {
				List<ProgramInfo> programInfos = this.getCurProgramInfos();
				ProgramInfo selProgramInfo = programInfos.get(i);
				int sid = selProgramInfo.getOldProgramNumber();
				slotSids.addElement(sid);
			}
		}

		// Copies the collected numbers into a plain int array of exactly the matched size, which
		// is empty when no row is in the slot.
		int[] slotPns = new int[slotSids.size()];
		for (int i = 0; i < slotPns.length; i++) {
			slotPns[i] = slotSids.elementAt(i);
		}

		return slotPns;
	}

	public DPM2008CiOutInfoPane getCiOutputInfoPane() {
		return ciOutputInfoPane;
	}

	public void setChannel(String text) {
		// Forwards the text to the channel title label.
		channelIndexPane.setChannelText(text);
	}

}
