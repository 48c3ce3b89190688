/*
 * Edits the PMT section held by the selected program tree node. show copies the program number,
 * version number and PCR PID from the PmtSection into three number fields, and disables those
 * fields and both add buttons when the program's channel is in a device-type-dependent lock list.
 * changeToTree reads the fields back in that same order, validating each one and checking program
 * numbers and PIDs against the mux output info before writing them into the PmtSection. The two
 * buttons create a child node holding a new Descriptor or PmtStream under the selected node. show
 * must run before changeToTree or either button, since all of them read selectedNode.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NTree;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class PMTPane extends DescriptorPane implements ActionListener
{
	private static final long serialVersionUID = 1L;

	protected NNumberField jnfProgramNumber;
	protected NNumberField jnfVersionNumber;
	protected NNumberField jnfPcrPid;
	protected NButton jbAddComponent;
	protected NButton jbAddUserDefinedDes;

	// 类对象 START
	protected SiEditPane siEditPane;
	/**
	 * Node last passed to show; the other methods read its user object or ProgramInfo, so it must
	 * be set before they run.
	 */
	protected MyDefaultMutableTreeNode selectedNode;
	// 类对象 END

	public PMTPane()
	{

	}

	/**
	 * The widgets must exist before initListener registers this pane on the two buttons.
	 */
	public PMTPane(SiEditPane siEditPane)
	{
		this.siEditPane = siEditPane;
		buildUI();
		initListener();
	}

	/**
	 * Lays out a two-column grid with labels in column 0 and fields in column 1 on rows 0–2, then
	 * each button alone in column 0 on rows 3 and 4. One constraints object is reused, so gridy is
	 * only reset where a new row starts.
	 */
	protected void buildUI()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlProgramNumber = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Program Number"), SwingConstants.LEFT);
		jlProgramNumber.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 0;
		add(jlProgramNumber, c);

		jnfProgramNumber = new NNumberField(5, 0, 65535);
		jnfProgramNumber.setToolTipText("1 - 65535");
		jnfProgramNumber.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		c.gridy = 0;
		add(jnfProgramNumber, c);

		NLabel jlVersionNumber = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Version Number"), SwingConstants.LEFT);
		jlVersionNumber.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 1;
		add(jlVersionNumber, c);

		jnfVersionNumber = new NNumberField(2, 0, 31);
		jnfVersionNumber.setToolTipText("0 - 31");
		jnfVersionNumber.setPreferredSize(new Dimension(100, 25));
		// gridy is still 1 from the label above, so the field lands beside it.
		c.gridx = 1;
		add(jnfVersionNumber, c);

		NLabel jlPcrPid = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("PCR PID"), SwingConstants.LEFT);
		jlPcrPid.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 2;
		add(jlPcrPid, c);

		jnfPcrPid = new NNumberField(4, 0, 8191);
		jnfPcrPid.setPreferredSize(new Dimension(100, 25));
		jnfPcrPid.setToolTipText("32 - 8191");
		c.gridx = 1;
		add(jnfPcrPid, c);

		jbAddUserDefinedDes = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Add User Defined Descriptor"));
		jbAddUserDefinedDes.setPreferredSize(new Dimension(240, 22));
		c.gridx = 0;
		c.gridy = 3;
		add(jbAddUserDefinedDes, c);

		jbAddComponent = new NButton(LanguageProSet.getInstance()
				.getLanProperty("Add Component"));
		jbAddComponent.setPreferredSize(new Dimension(240, 22));
		c.gridx = 0;
		c.gridy = 4;
		add(jbAddComponent, c);
	}

	private void initListener()
	{
		jbAddUserDefinedDes.addActionListener(this);
		jbAddComponent.addActionListener(this);
	}

	/**
	 * 得到右侧表格编辑页面的值更新成左侧树节点，并添加描述符
	 * 
	 * @return Object表格数用户对象
	 */
	@Override
	public Object changeToTree()
	{
		// Returns the updated PmtSection only when all three fields pass. A non-PMT node, or any
		// empty, non-numeric or rejected value, yields -2. Each field is written to the section as
		// soon as it passes, so a later failure leaves earlier fields changed. For example, a
		// valid program number 7 with an empty version field still stores 7 and returns -2.
		Object o = selectedNode.getUserObject();

		if(o instanceof PmtSection)
		{
			PmtSection pmtTable = (PmtSection) o;
			ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
			
			int result = -1;
			String programNumber = getProgramNumber();
			// The Validate checks receive this pane and a localized message along with the text.
			boolean isSuccess = !Validate.getInstance().isVacantString(programNumber, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
			if(isSuccess)
			{
				isSuccess = Validate.getInstance().isNumeric(programNumber, this, LanguageProSet.getInstance().getLanProperty("Number Format Error"));
				if(isSuccess)
				{
					int pn = DataTransform.getInstance().stringToInt(programNumber);
					// The handle helpers return 1 to accept a value and 0 after showing a warning;
					// only 1 lets the next field be processed.
					result = handleProgramNumberInfo(pn, selectedProgramInfo, pmtTable);
					if(1 == result)
					{
						pmtTable.setNewProgramNumber(pn);
						String versionNumber = getVersionNumber();
						isSuccess = !Validate.getInstance().isVacantString(versionNumber, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
						if(isSuccess)
						{
							isSuccess = Validate.getInstance().isNumeric(versionNumber, this, LanguageProSet.getInstance().getLanProperty("Number Format Error"));
							if(isSuccess)
							{
								 int vn = DataTransform.getInstance().stringToInt(versionNumber);
								 result = handleVersionNumberInfo(vn, selectedProgramInfo, pmtTable);
								 if(1 == result)
								 {
									 pmtTable.setVersionNumber(vn);
									 String pcrPid = getPcrPid();
									 isSuccess = !Validate.getInstance().isVacantString(pcrPid, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
									 if(isSuccess)
									 {
										 isSuccess = Validate.getInstance().isNumeric(pcrPid, this, LanguageProSet.getInstance().getLanProperty("Number Format Error"));
										 if(isSuccess)
										 {
											 int inPcrPid = DataTransform.getInstance().stringToInt(pcrPid);
											 result = handlePcrPid(inPcrPid, selectedProgramInfo, pmtTable);
											 if(1 == result)
											 {
												 pmtTable.setPcrPid(inPcrPid);
												 return pmtTable;
											 }
											 else
											 {
												 return -2;
											 }
										 }
										 else
										 {
											 return -2;
										 }
									 }
									 else
									 {
										 return -2;
									 }
								 }
								 else
								 {
									 return -2;
								 }
							}
							else
							{
								return -2;
							}
						}
						else
						{
							return -2;
						}
					}
					else
					{
						return -2;
					}
				}
				else
				{
					return -2;
				}
			}
			else
			{
				return -2;
			}
		}
		else
		{
			return -2;
		}
	}

	/**
	 * 编辑树节点显示在右侧表格
	 * 
	 * @param node
	 */
	@Override
	public void show(TreeNode node)
	{
		// 得到左侧树节点的用户对象
		selectedNode = (MyDefaultMutableTreeNode) node;
		// Only PmtSection nodes refill the fields. For any other user object, selectedNode still
		// changes but the fields keep their earlier values.
		Object o = selectedNode.getUserObject();
		if(o instanceof PmtSection)
		{
			PmtSection pmtTable = (PmtSection) o;
			int programNumber = pmtTable.getNewProgramNumber();
			int versionNumber = pmtTable.getVersionNumber();
			int pcrPid = pmtTable.getPcrPid();

			setProgramNumber(programNumber);
			setVersionNumber(versionNumber);
			setPcrPid(pcrPid);
			setButtonEnabled();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A node is built only for the two add buttons. It is inserted under selectedNode through
		// the SiEditTreeModel and then selected by its path.
		Object o = e.getSource();
		MyDefaultMutableTreeNode node = null;
		if(jbAddUserDefinedDes == o)
		{
			node = handleAddDescriptor(new Descriptor());
		}
		else if(jbAddComponent == o)
		{
			node = handleAddDescriptor(new PmtStream());
		}
		if(null != node)
		{
			NTree tree = siEditPane.getTree();
			SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
			treeModel.addNode(node, selectedNode);
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}

	@Override
	public MyDefaultMutableTreeNode handleAddDescriptor(Object o)
	{
		// The new node shares the selected node's ProgramInfo, so it belongs to the same program.
		ProgramInfo programInfo = selectedNode.getProgramInfo();
		MyDefaultMutableTreeNode node = new MyDefaultMutableTreeNode(o, programInfo);
		return node;
	}

	private String getProgramNumber()
	{
		// Trimmed so that surrounding spaces do not fail the empty and numeric checks in
		// changeToTree.
		return jnfProgramNumber.getText().trim();
	}

	protected void setProgramNumber(int programNumber)
	{
		// Values of 1 or less, or above 65535, are shown as 1; for example, a section holding 0
		// shows 1.
		if(programNumber <= 1 || programNumber > 65535)
		{
			programNumber = 1;
		}
		jnfProgramNumber.setText(String.valueOf(programNumber));
		// 过滤信道
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch (deviceType)
		{
			case 28:
			case 38015:
			case 38016:
				for(int i = 1; i < 5; ++i)
				{
					filterChannels.add(i);
				}
				break;
			case 38005:
			case 38006:
			case 38018:
				for(int i = 1; i < 9; ++i)
				{
					filterChannels.add(i);
				}
			// Falling into default only breaks, so the list remains 1–8.
			default:
				break;
		}
		ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if(filterChannels.contains(channel))
		{
			jnfProgramNumber.setEnabled(false);
		}
		else
		{
			jnfProgramNumber.setEnabled(true);
		}
	}

	private String getVersionNumber()
	{
		return jnfVersionNumber.getText().trim();
	}

	protected void setVersionNumber(int versionNumber)
	{
		// Negative values and values above 31 are shown as 0.
		if(versionNumber <= 0 || versionNumber > 31)
		{
			versionNumber = 0;
		}
		jnfVersionNumber.setText(String.valueOf(versionNumber));
		// 过滤信道
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch (deviceType)
		{
			case 28:
			case 38015:
			case 38016:
				for(int i = 1; i < 5; ++i)
				{
					filterChannels.add(i);
				}
				break;
			case 38005:
			case 38006:
			case 38018:
				for(int i = 1; i < 9; ++i)
				{
					filterChannels.add(i);
				}
			default:
				break;
		}
		ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if(filterChannels.contains(channel))
		{
			jnfVersionNumber.setEnabled(false);
		}
		else
		{
			jnfVersionNumber.setEnabled(true);
		}
	}

	private String getPcrPid()
	{
		return jnfPcrPid.getText().trim();
	}

	protected void setPcrPid(int pcrPid)
	{
		// Values of 1 or less, or above 8191, are shown as 1.
		if(pcrPid <= 1 || pcrPid > 8191)
		{
			pcrPid = 1;
		}
		jnfPcrPid.setText(String.valueOf(pcrPid));
		// 过滤信道
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch (deviceType)
		{
			case 28:
			case 38015:
			case 38016:
				for(int i = 1; i < 5; ++i)
				{
					filterChannels.add(i);
				}
				break;
			case 38005:
			case 38006:
			case 38018:
				for(int i = 1; i < 9; ++i)
				{
					filterChannels.add(i);
				}
			default:
				break;
		}
		ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if(filterChannels.contains(channel))
		{
			jnfPcrPid.setEnabled(false);
		}
		else
		{
			jnfPcrPid.setEnabled(true);
		}
	}

	/**
	 * Applies the same channel lock as the field setters, so both add buttons are locked together
	 * with the fields.
	 */
	private void setButtonEnabled()
	{
		// 过滤信道
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch (deviceType)
		{
			case 28:
			case 38015:
			case 38016:
				for(int i = 1; i < 5; ++i)
				{
					filterChannels.add(i);
				}
				break;
			case 38005:
			case 38006:
			case 38018:
				for(int i = 1; i < 9; ++i)
				{
					filterChannels.add(i);
				}
			default:
				break;
		}
		ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if(filterChannels.contains(channel))
		{
			jbAddComponent.setEnabled(false);
			jbAddUserDefinedDes.setEnabled(false);
		}
		else
		{
			jbAddComponent.setEnabled(true);
			jbAddUserDefinedDes.setEnabled(true);
		}
	}

	/**
	 * Returns 0 after a warning when the range check gives code 14 or the number is already used
	 * in the mux output. Any other code, or a number that needs no check, returns 1.
	 */
	private int handleProgramNumberInfo(int programNumber, ProgramInfo selectedProgramInfo, PmtSection pmtTable)
	{
		int result = Validate.getInstance().validatePnIsRange(programNumber);
		if(0 == result)
		{
			int oldPn = selectedProgramInfo.getOldProgramNumber();
			int newPn = selectedProgramInfo.getNewProgramNumber();
			int curOldPn = pmtTable.getProgramNumber();
			// Uniqueness is checked only when the ProgramInfo's old number still matches the
			// section's program number and the entry differs from the current new number. For
			// example, with old 5, section 5 and new 5, entering 7 checks 7 and, if it is free,
			// records it through updatePnInfos; entering 5 again skips both steps.
			if(oldPn == curOldPn && programNumber != newPn)
			{
				boolean isExist = CheckAndUpdatePid.getInstance().isPnInUsedPnInfos(programNumber, siEditPane.getMuxInfoPane().getMuxOutputInfo());
				if(isExist)
				{
					StringBuilder sb = new StringBuilder();
					sb.append(programNumber);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					Validate.getInstance().showWarningMessageDialog(this, sb.toString());
					return 0;
				}
				CheckAndUpdatePid.getInstance().updatePnInfos(selectedProgramInfo, programNumber, siEditPane.getMuxInfoPane().getMuxOutputInfo());
			}
		}
		else
		{
			if(14 == result)
			{
				Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Program Number's input range is 1 ~ 65535."));
				return 0;
			}
		}
		return 1;
	}

	/**
	 * On code 0 the version is stored in both the ProgramInfo's new PMT version and the section.
	 * Code 13 warns and returns 0, and any other code returns 1 without storing anything.
	 */
	private int handleVersionNumberInfo(int versionNumber, ProgramInfo selectedProgramInfo, PmtSection pmtTable)
	{
		int result = Validate.getInstance().validateVersionNumberIsRange(versionNumber);
		if(0 == result)
		{
			selectedProgramInfo.setNewPmtVersionNumber(versionNumber);
			pmtTable.setVersionNumber(versionNumber);
		}
		else
		{
			if(13 == result)
			{
				Validate.getInstance().showWarningMessageDialog(this, "PMT Version Number Input Range");
				return 0;
			}
		}
		return 1;
	}

	/**
	 * Code 11 (out of range) and code 12 (reserved PIDs 0–31) warn and return 0. Any other nonzero
	 * code returns 1 without checks or updates.
	 */
	private int handlePcrPid(int pcrPid, ProgramInfo selectedProgramInfo, PmtSection pmtTable)
	{
		int result = Validate.getInstance().validatePidIsStandard(pcrPid);
		if(0 == result)
		{
			int channel = selectedProgramInfo.getChannel();
			int oldPcrPid = selectedProgramInfo.getOldPcrPid();
			int newPcrPid = selectedProgramInfo.getNewPcrPid();
			// A PID equal to the current new PCR PID is accepted unchecked. Otherwise it must be
			// absent from both the filter PID list and the used PID list before updatePidInfos is
			// called with the channel, the old PCR PID and the entered value.
			if(pcrPid != newPcrPid)
			{
				boolean isExist = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(pcrPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
				if(isExist)
				{// 当前输入PID是否在filterPidInfos中已存在
					StringBuilder sb = new StringBuilder();
					sb.append(pcrPid);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					Validate.getInstance().showWarningMessageDialog(this, sb.toString());
					return 0;
				}
				else
				{
					isExist = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(pcrPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
					if(isExist)
					{// 当前输入PID是否在usedPidInfos中已存在
						StringBuilder sb = new StringBuilder();
						sb.append(pcrPid);
						sb.append(" ");
						sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
						sb.trimToSize();
						Validate.getInstance().showWarningMessageDialog(this, sb.toString());
						return 0;
					}
				}
				CheckAndUpdatePid.getInstance().updatePidInfos(channel, oldPcrPid, pcrPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
			}
		}
		else
		{
			if(11 == result)
			{
				Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("PID's input range is 0~8191."));
				return 0;
			}
			else if(12 == result)
			{
				Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("PID(0~31) is used in standard, please change another."));
				return 0;
			}
		}
		return 1;
	}
}
