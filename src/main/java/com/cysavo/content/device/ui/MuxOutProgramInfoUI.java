/*
 * Builds the shared layout and value handling for a modal dialog that edits one output program of
 * a multiplex: a grid of service fields, a program table and a button row. Subclasses assemble the
 * three panes, fill the controls through the protected setters, and read them back through the
 * public getters once the dialog closes. The numeric setters take -1 to mean the value is absent
 * and disable their control, after which the matching text getter returns null. The service type
 * and charset combos translate between numeric codes and display labels through two-row tables,
 * where row 0 holds the codes and row 1 the labels shown at the same combo index.
 */
package com.cysavo.content.device.ui;

import com.cysavo.content.device.ui.model.MuxOutProgramTableModel;
import com.cysavo.content.device.ui.model.PMTMappingTableModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class MuxOutProgramInfoUI extends NDialog implements ActionListener
{

	private static final long serialVersionUID = 1L;

	protected NTextField jtfSource;
	protected NTextField jtfPmtVn;
	protected NTextField jtfSn;
	protected NTextField jtfSpn;
	protected NTextField jtfSid;
	protected NTextField jtfPmtPid;

	protected NTable programInfoTable;
	protected NTable pmtMappingTable;
	protected MuxOutProgramTableModel muxOutProgramTableModel;
	protected PMTMappingTableModel pmtMappingTableModel;

	protected NButton jbOk;
	protected NButton jbCancel;
	protected NButton jbNext;
	protected NButton jbPrevious;

	protected NComboBox jcbSType;
	protected NComboBox jcbSource;
	protected NComboBox jcbProgram;
	protected NComboBox jcbServiceNameCharset;
	protected NComboBox jcbPServiceNameCharset;

	protected DefaultMutableTreeNode selectedNode = null;

	protected ProgramInfo programInfo;

	/**
	 * Row 0 holds service type codes as decimal strings, which are parsed with Integer, and row 1
	 * holds the labels. jcbSType is built from row 1, so a combo index is also a column index
	 * here: index 14 pairs "22" with the advanced codec SD television label. A "user defined"
	 * entry may be appended after the 20 labels, and it has no column.
	 */
	protected String[][] serviceTypeItems =
		{ { "01", "02", "03", "04", "05", "06", "10", "11", "12", "13", "14", "15", "16", "17", "22", "23", "24",
				"25", "26", "27" }, { "digital television service", "digital radio sound service", "Teletext service",
				"NVOD reference service", "NVOD time-shifted service", "mosaic service",
				"advanced codec digital radio sound service", "advanced codec mosaic service",
				"data broadcast service", "reserved for Common Interface Usage", "RCS Map", "RCS FLS",
				"DVB MHP service", "MPEG-2 HD digital television service", "advanced codec SD digital television service",
				"advanced codec SD NVOD time-shifted service", "advanced codec SD NVOD reference service",
				"advanced codec HD digital television service", "advanced codec HD NVOD time-shifted service",
				"advanced codec HD NVOD reference service" } };

	/**
	 * Row 0 holds charset codes as Integers and row 1 their names, column for column. Both charset
	 * combos are built from row 1 when the top pane is built. The last column, code 0 "Default
	 * Charset", is what the setters fall back to for an unknown code.
	 */
	protected Object[][] serviceNameCharsetItems =
		{
				{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 16, 17, 18, 19, 20, 21, 0 },
				{ "ISO8859-5", "ISO8859-6", "ISO8859-7", "ISO8859-8", "ISO8859-9", "ISO8859-10", "ISO8859-11",
						"ISO8859-12", "ISO8859-13", "ISO8859-14", "ISO8859-15", "ISO8859", "ISO10646",
						"KSX1001-2004", "GB-2312-1980", "Big5", "UTF-8", "Default Charset" } };
	
	
	/**
	 * Starts at -1 and changes only through setButtonStatus. Compare it against OK_BUTTON_IS_PRESS
	 * or CANCEL_BUTTON_IS_PRESS once the modal dialog returns.
	 */
	protected int buttonStatus = -1;

	/**
	 * Raw service type kept for the "user defined" combo entry; it is only meaningful while that
	 * entry is selected.
	 */
	protected int serviceType = -1;

	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;

	/**
	 * Neither constructor assigns this field; they use the pane only to find the owner window.
	 * setMuxInfoPane must be called before setInputSource, which dereferences it.
	 */
	protected MuxInfoPane muxInfoPane;

	public MuxOutProgramInfoUI(MuxInfoPane muxInfoPane)
	{
		super(SwingUtilities.windowForComponent(muxInfoPane));
	}

	public MuxOutProgramInfoUI(MuxInfoPane muxInfoPane, boolean isModel)
	{
		super(SwingUtilities.windowForComponent(muxInfoPane), isModel);
	}

	/**
	 * Sets position and span on the shared constraints object and then adds the component. Reusing
	 * one object works because GridBagLayout stores a copy of the constraints on add, so insets
	 * and fill carry over while the grid values are overwritten on each call.
	 */
	public void addComponent(JComponent container, Component component, GridBagConstraints gridBagConstraints, int gridx,
			int gridy, int gridwidth, int gridheight)
	{

		gridBagConstraints.gridx = gridx;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.gridwidth = gridwidth;
		gridBagConstraints.gridheight = gridheight;
		container.add(component, gridBagConstraints);
	}

	/**
	 * Lays out a four-column grid of label and control pairs in rows 0 to 4, with the service type
	 * combo spanning columns 1 and 2 in the last row. It must run before any setter or getter for
	 * these fields, since it is what creates them.
	 */
	public NPanel buildTopProgramInfoPane()
	{
		NPanel jpTopProgramInfo = new NPanel();

		jpTopProgramInfo.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.BOTH;
		NLabel jlSource = new NLabel("Input Source", NLabel.LEFT);
		jlSource.setPreferredSize(new Dimension(150, 20));
		jtfSource = new NTextField();
		jtfSource.setPreferredSize(new Dimension(150, 20));
		jtfSource.setEditable(false);

		NLabel jlPmtVn = new NLabel("Pmt Version Number", NLabel.LEFT);
		jlPmtVn.setPreferredSize(new Dimension(150, 20));
		// The bounds 31, 65535 and 8191 passed here and below are the largest 5-bit, 16-bit and
		// 13-bit values.
		jtfPmtVn = new NNumberField(2, 0, 31);
		jtfPmtVn.setPreferredSize(new Dimension(150, 20));

		NLabel jlSn = new NLabel("Service Name", NLabel.LEFT);
		jlSn.setPreferredSize(new Dimension(150, 20));
		jtfSn = new NTextField();
		jtfSn.setPreferredSize(new Dimension(150, 20));

		NLabel jlSpn = new NLabel("Service Provider Name", NLabel.LEFT);
		jlSpn.setPreferredSize(new Dimension(150, 20));
		jtfSpn = new NTextField();
		jtfSpn.setPreferredSize(new Dimension(150, 20));

		NLabel jlSid = new NLabel("Service ID", NLabel.LEFT);
		jlSid.setPreferredSize(new Dimension(150, 20));
		jtfSid = new NNumberField(5, 0, 65535);
		jtfSid.setPreferredSize(new Dimension(150, 20));

		NLabel jlPmtPid = new NLabel("PMT PID", NLabel.LEFT);
		jlPmtPid.setPreferredSize(new Dimension(150, 20));
		jtfPmtPid = new NNumberField(4, 0, 8191);
		jtfPmtPid.setPreferredSize(new Dimension(150, 20));

		NLabel jlSType = new NLabel("Service Type", NLabel.LEFT);
		jlSType.setPreferredSize(new Dimension(150, 20));
		jcbSType = new NComboBox(serviceTypeItems[1]);

		NLabel jlServiceNameCharset = new NLabel("Charset Type", NLabel.LEFT);
		jlServiceNameCharset.setPreferredSize(new Dimension(150, 20));
		jcbServiceNameCharset = new NComboBox(serviceNameCharsetItems[1]);
		
		// Second charset combo, for the provider name row; it reuses the same label text and the
		// same name list.
		NLabel jlpServiceNameCharset = new NLabel("Charset Type", NLabel.LEFT);
		jlpServiceNameCharset.setPreferredSize(new Dimension(150, 20));
		jcbPServiceNameCharset = new NComboBox(serviceNameCharsetItems[1]);

		addComponent(jpTopProgramInfo, jlSource, gbc, 0, 0, 1, 1);
		addComponent(jpTopProgramInfo, jtfSource, gbc, 1, 0, 1, 1);
		addComponent(jpTopProgramInfo, jlPmtVn, gbc, 2, 0, 1, 1);
		addComponent(jpTopProgramInfo, jtfPmtVn, gbc, 3, 0, 1, 1);
		addComponent(jpTopProgramInfo, jlSn, gbc, 0, 1, 1, 1);
		addComponent(jpTopProgramInfo, jtfSn, gbc, 1, 1, 1, 1);		
		addComponent(jpTopProgramInfo, jlServiceNameCharset, gbc, 2, 1, 1, 1);		
		addComponent(jpTopProgramInfo, jcbServiceNameCharset, gbc, 3, 1, 1, 1);			
		addComponent(jpTopProgramInfo, jlSpn, gbc, 0, 2, 1, 1);
		addComponent(jpTopProgramInfo, jtfSpn, gbc, 1, 2, 1, 1);		
		addComponent(jpTopProgramInfo, jlpServiceNameCharset, gbc, 2, 2, 1, 1);
		addComponent(jpTopProgramInfo, jcbPServiceNameCharset, gbc, 3, 2, 1, 1);		
		addComponent(jpTopProgramInfo, jlSid, gbc, 0, 3, 1, 1);
		addComponent(jpTopProgramInfo, jtfSid, gbc, 1, 3, 1, 1);		
		addComponent(jpTopProgramInfo, jlPmtPid, gbc, 2, 3, 1, 1);
		addComponent(jpTopProgramInfo, jtfPmtPid, gbc, 3, 3, 1, 1);		
		addComponent(jpTopProgramInfo, jlSType, gbc, 0, 4, 1, 1);
		addComponent(jpTopProgramInfo, jcbSType, gbc, 1, 4, 2, 1);
		
		return jpTopProgramInfo;
	}

	public NScrollPane buildProgramTablePane()
	{
// Created without a model. The table helpers below cast its model to MuxOutProgramTableModel, so
// one must be installed before they are called.
programInfoTable = new NTable();
		NScrollPane jspProgramTable = new NScrollPane(programInfoTable);

		return jspProgramTable;
	}

	public NPanel buildButtonPane()
	{
		// OK, Previous and Next sit together in the centre, and Close sits alone on the east side;
		// no listeners are attached here.
		NPanel jpBottomButtons = new NPanel();
		jpBottomButtons.setLayout(new BorderLayout());

		NPanel jpMid = new NPanel();

		jbOk = new NButton("OK");
		jpMid.add(jbOk);

		jbPrevious = new NButton("Previous");
		jpMid.add(jbPrevious);
		jbNext = new NButton("Next");
		jpMid.add(jbNext);
		jpBottomButtons.add(jpMid, BorderLayout.CENTER);

		NPanel jpRight = new NPanel();
		jbCancel = new NButton("Close");

		jpRight.add(jbCancel);

		jpBottomButtons.add(jpRight, BorderLayout.EAST);

		return jpBottomButtons;
	}

	/**
	 * Scans the tree channel map for the key whose Integer value equals t_channel and shows it as
	 * "<key> Input"; entries with non-Integer values are skipped. If several keys match, the first
	 * in iteration order wins. If none match, the field is cleared to empty text. For example, a
	 * key "In" mapped to 3 with t_channel 3 gives "In Input".
	 */
	protected void setInputSource(int t_channel)
	{

		StringBuilder sb = new StringBuilder();
		for (String channel : muxInfoPane.getTreeChannelNodes().keySet())
		{
			Object obj = muxInfoPane.getTreeChannelNodes().get(channel);
			if( !(obj instanceof Integer )) continue;
			Integer value = (Integer) obj;
			if (value.intValue() == t_channel)
			{
				sb.delete(0, sb.length());
				sb.append(channel);
				sb.append(" Input");
				break;
			}
		}

		jtfSource.setText(sb.toString());
	}

	public void initAllParameters()
	{

	}

	protected void setPmtVn(int pmt_vn)
	{
		// -1 disables the field but leaves its previous text in place, so getPmtVn returns null
		// rather than that stale text.
		if (pmt_vn == -1)
		{
			jtfPmtVn.setEnabled(false);
		}
		else
		{
			jtfPmtVn.setText(String.valueOf(pmt_vn));
			jtfPmtVn.setEnabled(true);
		}
	}

	public String getPmtVn()
	{
		if (jtfPmtVn.isEnabled())
			return jtfPmtVn.getText().trim();
		else
			return null;
	}

	/**
	 * Unlike the numeric setters, this has no absent value: null shows empty text and the field is
	 * always re-enabled, so getServiceName then returns an empty string.
	 */
	protected void setServiceName(String name)
	{
		if (name == null)
		{
			jtfSn.setText("");
		}
		else
		{
			jtfSn.setText(name);
		}
		jtfSn.setEnabled(true);

	}

	public String getServiceName()
	{
		if (jtfSn.isEnabled())
			return jtfSn.getText().trim();
		else
			return null;
	}

	protected void setServiceProviderName(String name)
	{
		if (name == null)
		{
			jtfSpn.setText("");
		}
		else
		{
			jtfSpn.setText(name);
		}
		jtfSpn.setEnabled(true);
	}

	public String getServiceProviderName()
	{
		if (jtfSpn.isEnabled())
			return jtfSpn.getText().trim();
		else
			return null;
	}

	/**
	 * -1 disables the field and leaves its old text, so getSid returns null.
	 */
	protected void setSid(int sid)
	{
		if (sid == -1)
		{
			jtfSid.setEnabled(false);
		}
		else
		{
			jtfSid.setText(String.valueOf(sid));
			jtfSid.setEnabled(true);
		}
	}

	public String getSid()
	{
		if (jtfSid.isEnabled())
			return jtfSid.getText().trim();
		else
			return null;
	}

	/**
	 * -1 disables the field and leaves its old text, so getPmtPid returns null.
	 */
	protected void setPmtPid(int pid)
	{
		if (pid == -1)
		{
			jtfPmtPid.setEnabled(false);
		}
		else
		{
			jtfPmtPid.setText(String.valueOf(pid));
			jtfPmtPid.setEnabled(true);
		}
	}

	public String getPmtPid()
	{
		if (jtfPmtPid.isEnabled())
			return jtfPmtPid.getText().trim();
		else
			return null;
	}

	protected void setServiceType(int stype)
	{

		// -1 only disables the combo; getServiceType still returns the code of whatever entry
		// stays selected.
		if (stype == -1)
		{
			jcbSType.setEnabled(false);
		}

		else
		{


			// Values 0x80 to 0xff (128 to 255) are kept as a raw number behind a single "user
			// defined" entry; every other value is looked up in serviceTypeItems by position, and
			// one not found there is kept the same way.
			int i = serviceTypeItems[0].length;
			// For example, 22 matches "22" at index 14. 200 skips the search, and 7 finds no
			// entry, so both end as user defined with serviceType holding the number.
			if (stype < 0x80 || stype > 0xff)
			{
				for (i = 0; i < serviceTypeItems[0].length; i++)
				{
					if (new Integer(serviceTypeItems[0][i]).intValue() == stype)
					{
						break;
					}
				}
			}
			if (i < serviceTypeItems[0].length)
			{
				jcbSType.setSelectedIndex(i);
			}
			else
			{
				serviceType = stype;
				// The entry is appended only once; the itemExist check prevents a second "user
				// defined" item on repeated calls.
				int index = itemExist(jcbSType, "user defined");
				if (index == -1)
					jcbSType.addItem("user defined");
				jcbSType.setSelectedItem("user defined");
			}

			jcbSType.setEnabled(true);
		}

	}

	public int getServiceType()
	{
		// A label entry maps back through its index to row 0; for example, index 6 gives "10",
		// parsed as decimal 10. The user defined entry instead returns the number saved by
		// setServiceType.
		if (jcbSType.getSelectedItem().equals("user defined"))
		{
			return serviceType;
		}
		else
		{
			int index = jcbSType.getSelectedIndex();
			return new Integer(serviceTypeItems[0][index]).intValue();
		}
	}

	/**
	 * Returns the highest index whose item equals the given one, or -1 for an empty combo or no
	 * match.
	 */
	private int itemExist(NComboBox jcb, Object item)
	{
		int count = jcb.getItemCount();

		if (count == 0)
			return -1;

		for (int i = count - 1; i >= 0; i--)
		{
			if (jcb.getItemAt(i).equals(item))
				return i;
		}
		return -1;
	}

	public Object getTableRowKey(int row)
	{
		MuxOutProgramTableModel model = (MuxOutProgramTableModel) programInfoTable.getModel();
		return model.getRowkey(row);
	}

	/**
	 * Discards an edit in progress without writing it to the model, whereas stopCellEditing below
	 * tries to commit it.
	 */
	public void removeEditor()
	{
		boolean flag = programInfoTable.isEditing();
		if (flag)
		{
			programInfoTable.removeEditor();
		}
	}

	public void stopCellEditing()
	{
		// getCellEditor is null when no cell is being edited, so the guard makes this a no-op
		// then.
		DefaultCellEditor defaultCellEditor = ((DefaultCellEditor) programInfoTable.getCellEditor());
		if (defaultCellEditor != null)
		{
			defaultCellEditor.stopCellEditing();
		}
	}

	public int getTableRowCount()
	{

		MuxOutProgramTableModel model = (MuxOutProgramTableModel) programInfoTable.getModel();
		return model.getRowCount();
	}

	public int getNewValue(int row)
	{
		MuxOutProgramTableModel model = (MuxOutProgramTableModel) programInfoTable.getModel();
		return model.getNewValue(row);
	}

	public int getOldValue(int row)
	{
		MuxOutProgramTableModel model = (MuxOutProgramTableModel) programInfoTable.getModel();
		return model.getOldValue(row);
	}

	public boolean isPass(int row)
	{
		MuxOutProgramTableModel model = (MuxOutProgramTableModel) programInfoTable.getModel();
		return model.isPass(row);
	}

	/**
	 * Because the dialog is made modal, the final setVisible(true) blocks the caller until the
	 * dialog is closed or disposed. After that, getButtonStatus and the getters can be read.
	 */
	public void setVisible()
	{
		setModal(true);
		setDefaultCloseOperation(NDialog.DISPOSE_ON_CLOSE);
		setSize(690, 380);
		setResizable(false);
		setLocationRelativeTo(muxInfoPane);
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
	}

	public int getButtonStatus()
	{
		return buttonStatus;
	}

	public void setButtonStatus(int buttonStatus)
	{
		this.buttonStatus = buttonStatus;
	}

	public MuxInfoPane getMuxInfoPane()
	{
		return muxInfoPane;
	}

	public void setMuxInfoPane(MuxInfoPane muxInfoPane)
	{
		this.muxInfoPane = muxInfoPane;
	}

	public ProgramInfo getProgramInfo()
	{
		return programInfo;
	}

	public void setProgramInfo(ProgramInfo programInfo)
	{
		this.programInfo = programInfo;
	}

	public DefaultMutableTreeNode getSelectedNode()
	{
		return selectedNode;
	}

	public void setSelectedNode(DefaultMutableTreeNode selectedNode)
	{
		this.selectedNode = selectedNode;
	}

	public NTable getPmtMappingTable()
	{
		return pmtMappingTable;
	}

	/**
	 * Returns the charset name, not its code, for the selected provider-name entry.
	 */
	public String getJcbPServiceNameCharset()
	{
		int index = jcbPServiceNameCharset.getSelectedIndex();
		return serviceNameCharsetItems[1][index].toString();
	}

	/**
	 * An unknown code leaves i equal to the table length, so i-1 selects the last column. With the
	 * default table, code 12 selects "Default Charset", the same as code 0. -1 disables the combo
	 * and keeps its current selection.
	 */
	public void setJcbPServiceNameCharset(int curPServiceNameCharsetType)
	{
		if (curPServiceNameCharsetType == -1)
		{
			jcbPServiceNameCharset.setEnabled(false);
			return;
		}
		
		int i = 0;
		int length = serviceNameCharsetItems[0].length;
		for (i=0; i < length; i++)
		{
			Integer f = (Integer) serviceNameCharsetItems[0][i];
			if (f.intValue() == curPServiceNameCharsetType)
			{
				jcbPServiceNameCharset.setSelectedIndex(i);
				jcbPServiceNameCharset.setEnabled(true);
				return;
			}			
		}
		jcbPServiceNameCharset.setSelectedIndex(i-1);
		jcbPServiceNameCharset.setEnabled(true);
	}
	
	public String getJcbServiceNameCharset()
	{
		int index = jcbServiceNameCharset.getSelectedIndex();
		return serviceNameCharsetItems[1][index].toString();
	}

	
	/**
	 * Same lookup and fallback as setJcbPServiceNameCharset, applied to the service-name combo.
	 */
	public void setJcbServiceNameCharset(int curServiceNameCharsetType)
	{
		if (curServiceNameCharsetType == -1)
		{
			jcbServiceNameCharset.setEnabled(false);
			return;
		}

		int i = 0;
		for (i=0;i < serviceNameCharsetItems[0].length; i++)
		{
			Integer f = (Integer) serviceNameCharsetItems[0][i];
			if (f.intValue() == curServiceNameCharsetType)
			{
				jcbServiceNameCharset.setSelectedIndex(i);
				jcbServiceNameCharset.setEnabled(true);
				return;
			}		
		}
		jcbServiceNameCharset.setSelectedIndex(i-1);
		jcbServiceNameCharset.setEnabled(true);
	}
	
	public Object[][] getServiceNameCharsetItems()
	{
		return serviceNameCharsetItems;
	}
	
	/**
	 * Replacing the table does not rebuild the combos, which keep the labels they were built from.
	 * The charset getters and setters index the new table by combo position, so its columns must
	 * line up with those labels.
	 */
	public void setServiceNameCharsetItems(Object[][] ServiceNameCharsetItems)
	{
		this.serviceNameCharsetItems = ServiceNameCharsetItems;
	}	
}
