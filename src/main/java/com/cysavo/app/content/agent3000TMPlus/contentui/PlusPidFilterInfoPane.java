package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentui.listener.PlusOkPidPaneListener;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * ADD / EDIT pid filter mapping <P>
 * 
 * <P>
 * Fields: {@link #uiType} {@link #NEW_PIDINFO}
 * {@link #ALTER_PIDINFO} table - info table of the pid
 * filter pane {@link PlusPidFilterTablePane} selectedFilterPid - the selected pid
 * filter
 * 
 * 
 */
public class PlusPidFilterInfoPane extends NDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	private NComboBox jcbChannel;
	private NNumberField jnfPidIn;
	private NNumberField jnfPidOut;
	private NButton jbOk;
	private NButton jbCancel;
	private NTable table = null;
	private AgentPIDInfoMapping selectedFilterPid = null;
	private MappingPanel mappingPane;
	private List<AgentPIDInfoMapping> temporaryFilterPids = null;
	
	/**
	 * The type of UI, ADD or EDIT
	 */
	public static final byte NEW_PIDINFO = 1;
	public static final byte ALTER_PIDINFO = 2;
	private byte uiType = 0x00;
	
	/**
	 * Used to filter the items of the input channel combo box
	 */
	private int inputsource = 0;
	private int inputType =0;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            - parented container
	 * @param pane
	 *            - pid filter pane
	 * @param modal
	 *            - modal setting of the dialog
	 * @param width
	 *            - width of the dialog
	 * @param height
	 *            - height of the dialog
	 * @param title
	 *            - title of the dialog
	 * @param image
	 *            - icon image of the dialog
	 */
	public PlusPidFilterInfoPane(MappingPanel mappingPane,final PlusPidFilterTablePane pane, final Window parent, final boolean modal,
			final int width, final int height, final String title,final int inputsource, final Image image,final int inputType) {
		super(parent, modal);
		this.mappingPane = mappingPane;
		this.inputsource = inputsource;
		this.inputType = inputType;
		// The title string decides the mode: it must equal the localized "Add PID Info" or "Alter
		// PID Info" text exactly, otherwise uiType stays 0 and neither add nor edit restrictions
		// apply.
		if (LanguageProSet.getInstance().getLanProperty("Add PID Info").equals(title)) {
			this.uiType = NEW_PIDINFO;
		} else if (LanguageProSet.getInstance().getLanProperty("Alter PID Info").equals(title)) {
			this.uiType = ALTER_PIDINFO;
		}
		// buildUI must run before setUIValue and addItem, because the combo box and number fields
		// are created inside buildCenterPane and are null until then.
		super.buildUI();
		
		// inputsource and inputType are assigned above this point because buildCenterPane reads
		// them while the widgets are built.
		setUIValue();
		addItem();
		setSize(new Dimension(width, height));
		setTitle(title);
		setIconImage(image);
		initListener();
	}

	/**
	 * Fills the channel combo box from the string values of the tree channel nodes. Non-string
	 * values are skipped, and nothing is added when the node map is null.
	 */
	private void addItem() {
		if (mappingPane.getTreeChannelNodes() !=null) {
			for (String key : mappingPane.getTreeChannelNodes().keySet()) {
				Object value = mappingPane.getTreeChannelNodes().get(key);
				if (value instanceof String) {
					// With inputType 1, only sources 1 and 0 add items. Otherwise sources 1, 3 and
					// 0 do, so any other inputsource leaves the combo box empty.
					if (inputType == 1) {
						// 双输入时 配置PID 过滤
						if (inputsource == 1) {
							// 是ASI 模块
							jcbChannel.addItem(value);
						}else if (inputsource == 0) {
							jcbChannel.addItem(value);
						}
					} else {
						if (inputsource == 1) {
							// ASI模块
							jcbChannel.addItem(value);
						}else if (inputsource == 3) {
							// DS3模块
							jcbChannel.addItem(value);
						}else if (inputsource == 0) {
							jcbChannel.addItem(value);
						}
					}

					
					// This check runs after every added item, so the final state comes from the
					// last pass. The box is enabled only when it holds two or more channels. With
					// a single channel it is disabled but that channel stays selected; in edit mode
					// it stays disabled, as setUIValue left it.
					if (jcbChannel.getItemCount() > 1) {
						jcbChannel.setSelectedIndex(0);
						jcbChannel.setEnabled(uiType != ALTER_PIDINFO);
					} else {
						jcbChannel.setEnabled(false);
					}
				}
			}
		}
	}

	private void setUIValue() {
		// In edit mode the channel and input PID identify the mapping, so only PID Out stays
		// editable.
		if (this.uiType == ALTER_PIDINFO) {
			jcbChannel.setEnabled(false);
			jnfPidIn.setEnabled(false);
			jnfPidIn.setEditable(false);
		}
	}

	@Override
	protected NPanel buildCenterPane() {
		centerPane = new NPanel();
		centerPane.setLayout(new BorderLayout());

		NPanel pidInfoPane = buildPidInfoPane(inputsource,inputType);
		NPanel buttonPane = buildButtonPane();

		centerPane.add(pidInfoPane, BorderLayout.CENTER);
		centerPane.add(buttonPane, BorderLayout.SOUTH);

		return centerPane;
	}

	@Override
	public void initListener() {
		super.initListener();
		jbOk.addActionListener(new PlusOkPidPaneListener(this));
		jbCancel.addActionListener(this);
	}

	private NPanel buildPidInfoPane(final int inputsource,final int inputType) {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// combo box: input channel
		NLabel jlChannel = new NLabel("Channel", NLabel.LEFT);
		jlChannel.setPreferredSize(new Dimension(100, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlChannel, c);
		jcbChannel = new NComboBox();
		jcbChannel.setPreferredSize(new Dimension(100, 20));
		
		if (this.uiType == ALTER_PIDINFO) {
			jcbChannel.setEnabled(false);
		}

		c.gridx = 1;
		pane.add(jcbChannel, c);

		// text field: input PID value
		NLabel jlPidIn = new NLabel("PID In", NLabel.LEFT);
		jlPidIn.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlPidIn, c);
		// PIDs are 13-bit values, so the field limits input to 0..0x1FFF (8191) with at most four
		// digits.
		jnfPidIn = new NNumberField(4, 0, 0x1FFF);
		jnfPidIn.setToolTipText("0~8191");
		jnfPidIn.setPreferredSize(new Dimension(100, 20));
		if (this.uiType == ALTER_PIDINFO) {
			jnfPidIn.setEnabled(false);
		}
		c.gridx = 1;
		pane.add(jnfPidIn, c);

		// text field: output PID value
		NLabel jlPidOut = new NLabel("PID Out", NLabel.LEFT);
		jlPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlPidOut, c);
		jnfPidOut = new NNumberField(4, 0, 0x1FFF);
		jnfPidOut.setToolTipText("0~8191");
		jnfPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jnfPidOut, c);

		return pane;
	}

	private NPanel buildButtonPane() {

		NPanel buttonPane = new NPanel();
		jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		buttonPane.add(jbOk);
		jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		buttonPane.add(jbCancel);
		return buttonPane;
	}
	
	/**
	 * Clear the contents of all widgets of the dialog
	 */
	public void clear() {

		// setSelectedIndex(0) fails if the combo box has no items, so clear() needs at least one
		// channel.
		jcbChannel.setSelectedIndex(0);
		jnfPidIn.setText("");
		jnfPidOut.setText("");
	}

	/**
	 * The method is used to set the content of input channel combo box
	 * 
	 * @param channel
	 *            input channel ID
	 */
	public void setChannel(int channel,int inputtype) {

		// This maps a channel ID back to its combo box label. inputtype 1 uses the ASI-1/ASI-2
		// names, other types use Tuner/ASI/DS3. An ID with no label, or a label not in the box,
		// leaves the selection unchanged.
		switch (channel) {
		case 0:
			if (inputtype == 1) {
				jcbChannel.setSelectedItem("ASI-2");				
			} else {
				jcbChannel.setSelectedItem("Tuner");
			}
			
			break;
		case 1:
			if (inputtype == 1) {
				jcbChannel.setSelectedItem("ASI-1");
			} else {
				jcbChannel.setSelectedItem("ASI");
			}
			break;
		case 3:
			jcbChannel.setSelectedItem("DS3");
			break;
		default:
			break;
		}
	}

	/**
	 * The method is used to get current channel ID
	 * 
	 * @return - current channel ID
	 */
	public int getChannel() {

		// This is the reverse of setChannel. Labels are matched literally and an unknown label
		// yields 0. A null selection, as with an empty box, throws NullPointerException.
		int channel = 0;
		String item = (String) jcbChannel.getSelectedItem();
		if (item.equals("Tuner")) {
			channel = 0;
		} else if (item.equals("ASI")) {
			channel = 1;
		} else if (item.equals("DS3")) {
			channel = 3;
		} else if (item.equals("ASI-1")) {
			channel = 1;
		} else if (item.equals("ASI-2")){
			// ASI-2 maps to 0 and ASI-1 maps to 1, so channel IDs are shared between the
			// dual-input and single-input label sets.
			channel = 0;	//因为过程参数中是1-ASI1 0-ASI2 
		}

		return channel;
	}

	/**
	 * The method is used to set the content of "PID In" text field
	 * 
	 * @param pidIn
	 *            - id of input PID
	 */
	public void setPidIn(int pidIn) {

		jnfPidIn.setText(String.valueOf(pidIn));
	}

	/**
	 * The method is used to get current id of input PID
	 * 
	 * @return - current id of input PID
	 */
	public int getPidIn() {

		// Return codes: -1 means the field is empty, -2 means the text did not parse, and any
		// other value is the parsed PID.
		int pidIn = 0;
		String s_pidIn = jnfPidIn.getText().trim();
		try {
			if (s_pidIn.equals("")) {
				pidIn = -1;
			} else {
				pidIn = Integer.parseInt(s_pidIn);
			}
		} catch (final NumberFormatException nfe) {
			pidIn = -2;
			nfe.printStackTrace();
		}
		return pidIn;
	}

	/**
	 * The method is used to set the content of "PID Out" text field
	 * 
	 * @param pidOut
	 *            - id of output PID
	 */
	public void setPidOut(int pidOut) {

		jnfPidOut.setText(String.valueOf(pidOut));
	}

	/**
	 * The method is used to get current id of output PID
	 * 
	 * @return - current id of output PID
	 */
	public int getPidOut() {
		
		// This uses the same convention as getPidIn: -1 for an empty field and -2 for unparsable
		// text.
		int pidOut = 0;
		String s_pidOut = jnfPidOut.getText().trim();
		try {
			if (s_pidOut.equals("")) {
				pidOut = -1;
			} else {
				pidOut = Integer.parseInt(s_pidOut);
			}
		} catch (final NumberFormatException nfe) {
			pidOut = -2;
			nfe.printStackTrace();
		}
		return pidOut;
	}

	/**
	 * @return the uiType
	 */
	public byte getUiType() {
		return this.uiType;
	}

	/**
	 * @return the table
	 */
	public NTable getTable() {
		return this.table;
	}

	/**
	 * @param table
	 *            the table to set
	 */
	public void setTable(final NTable table) {
		this.table = table;
	}

	/**
	 * @return the selectedFilterPid
	 */
	public AgentPIDInfoMapping getSelectedFilterPid() {
		return this.selectedFilterPid;
	}

	/**
	 * @param selectedFilterPid
	 *            the selectedFilterPid to set
	 */
	public void setSelectedFilterPid(
			final AgentPIDInfoMapping selectedFilterPid) {
		this.selectedFilterPid = selectedFilterPid;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		super.actionPerformed(e);

		final Object o = e.getSource();

		// Only Cancel is handled here. OK is wired to PlusOkPidPaneListener in initListener.
		if (o == this.jbCancel) {
			this.dispose();
		}
	}

	/**
	 * @return the temporary filter pids
	 */
	public List<AgentPIDInfoMapping> getTemporaryFilterPids() {
		return this.temporaryFilterPids;
	}

	/**
	 * @param used
	 *            the temporary filter pids to set
	 */
	public void setTemporaryFilterPids(
			final List<AgentPIDInfoMapping> used) {
		this.temporaryFilterPids = used;
	}

	public NButton getJbOk() {
		return jbOk;
	}

	/**
	 * The size of 280x200 set here overrides the width and height passed to the constructor. The
	 * close operation is set only after setVisible(true) returns, which for a modal dialog happens
	 * once it closes.
	 */
	public void setVisible() {
		this.setModal(true);
		this.setSize(280, 200);
		this.setResizable(false);
		this.setLocationRelativeTo(this.mappingPane);
		this.setVisible(true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

}
