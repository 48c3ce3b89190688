/*
 * A modal dialog for entering emergency settings and storing them on the mux info bean of the
 * MuxInfoPane it is opened from. A left column of three buttons switches a CardLayout on the right
 * between two cards. The configuration card takes the emergency PID, transport stream ID and
 * original network ID, and Apply saves them. The input card takes the disaster type, level,
 * location, authority and free-text details, and Submit saves them. Apply creates or updates the
 * bean's EmergencyData, while Submit writes the form into the first EmergencyParameter of that
 * EmergencyData and closes the dialog, so Apply has to run first whenever the bean has no
 * EmergencyData yet. Each combo box selection is stored as its index plus one, and the setters
 * reverse that mapping.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.EmergencyData;
import com.cysavo.content.beans.params.EmergencyParameter;
import com.cysavo.content.device.ui.model.EmergencyDataModel;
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
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own ActionListener for the dialog buttons and as a ListSelectionListener for table
 * row changes; both handlers read the component fields declared below.
 */
public class EmergencyPane extends NDialog implements ActionListener,
		ListSelectionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Owner of this dialog and holder of the mux info bean whose EmergencyData every save reads
	 * and writes.
	 */
	private MuxInfoPane muxInfoPane;
	/**
	 * Combo boxes whose selected index, plus one, becomes the stored code; buildTopPane adds their
	 * items, and that order defines the codes.
	 */
	protected NComboBox jcDisasterCode;

	protected NComboBox jcDisasterLevel;

	protected NComboBox jcLocationCode;

	protected NComboBox jcAuthority;

	private NTextField jtDisasterPosition;

	private NTextField jtDisasterCharacteristic;

	private NTextField jtDisasterDate;

	/**
	 * Configuration-card fields; their text is handled as strings and parsed to int only in
	 * saveEmergency, after the empty checks.
	 */
	private NNumberField jnEmergencyPid;

	private NNumberField jnTransportStreamId;

	private NNumberField jnOriginalNetworkId;

	private JTextArea jtInformationMessage;

	private NButton jbAdd;

	private NButton jbDelete;

	private NButton jbModify;

	private NButton jbSubmit;

	private NButton jbInput;

	private NButton jbHistory;

	private NButton jbConfiguration;

	private NButton jbApply;

	private NPanel rightPane;

	/**
	 * Switches the right pane between the cards named "Configuration" and "Input"; those names
	 * must match the strings passed to show in actionPerformed. The local GridBagConstraints named
	 * c in the build methods shadows this field.
	 */
	private CardLayout c = new CardLayout();

	private NTable emergencyTable;

	/**
	 * Starts at 0 and becomes 1 when Submit is pressed, even if the save that follows only shows a
	 * warning; only setButton_status changes it otherwise.
	 */
	private int button_status = 0;

	public EmergencyPane(MuxInfoPane muxInfoPane) {
		super(SwingUtilities.windowForComponent(muxInfoPane), true);
		this.muxInfoPane = muxInfoPane;
		// initListener registers on buttons that only the build methods assign, so it has to run
		// after super.buildUI(); in the reverse order the registration would reach null fields.
		super.buildUI();
		initListener();
	}

	/**
	 * 初始化监听器
	 */
	@Override
	public void initListener() {
		// Lets NDialog register its own listeners first; the five buttons below all route to this
		// dialog's actionPerformed.
		super.initListener();
		jbInput.addActionListener(this);
		jbHistory.addActionListener(this);
		jbConfiguration.addActionListener(this);
		jbApply.addActionListener(this);
		jbSubmit.addActionListener(this);
	}

	@Override
	public NPanel buildCenterPane() {
		// The local rightPane only holds the return value; buildRightPane itself stores the panel
		// in the field that actionPerformed switches.
		NPanel pane = super.buildCenterPane();
		NPanel leftPane = buildLeftPane();
		NPanel rightPane = buildRightPane();
		pane.add(leftPane, BorderLayout.WEST);
		pane.add(rightPane, BorderLayout.CENTER);
		return pane;
	}

	private NPanel buildRightPane() {
		rightPane = new NPanel();
		// CardLayout shows the first card added, so the dialog opens on the Configuration card.
		rightPane.setLayout(c);
		rightPane.add(buildConfiguration(), "Configuration");
		rightPane.add(buildInputPane(), "Input");
		return rightPane;
	}

	/**
	 * 系统配置面板
	 */
	private NPanel buildConfiguration() {
		NPanel bigPane = new NPanel();
		bigPane.setLayout(new BorderLayout());
		NPanel configurationPane = new NPanel();
		configurationPane.setLayout(new GridBagLayout());

		// Two-column grid: labels in column 0 and inputs in column 1, one row per setting.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;

		NLabel jlEmergencyPid = new NLabel("Emergency PID");
		jlEmergencyPid.setPreferredSize(new Dimension(200, 25));
		configurationPane.add(jlEmergencyPid, c);

		// The PID field accepts only values from 1 to 8191, the 13-bit PID range. The two ID
		// fields accept values from 1 to 65535, the 16-bit identifier range.
		jnEmergencyPid = new NNumberField(1, 8191);
		jnEmergencyPid.setPreferredSize(new Dimension(135, 25));
		c.gridx = 1;
		configurationPane.add(jnEmergencyPid, c);

		NLabel jlTransportStreamId = new NLabel("Transport Stream ID");
		jlTransportStreamId.setPreferredSize(new Dimension(200, 25));
		c.gridx = 0;
		c.gridy = 1;
		configurationPane.add(jlTransportStreamId, c);

		jnTransportStreamId = new NNumberField(1, 65535);
		jnTransportStreamId.setPreferredSize(new Dimension(135, 25));
		c.gridx = 1;
		configurationPane.add(jnTransportStreamId, c);

		NLabel jlOriginalNetworkId = new NLabel("Original Network ID");
		jlOriginalNetworkId.setPreferredSize(new Dimension(200, 25));
		c.gridx = 0;
		c.gridy = 2;
		configurationPane.add(jlOriginalNetworkId, c);

		jnOriginalNetworkId = new NNumberField(1, 65535);
		jnOriginalNetworkId.setPreferredSize(new Dimension(135, 25));
		c.gridx = 1;
		configurationPane.add(jnOriginalNetworkId, c);

		// Apply sits alone in a right-aligned strip below the grid and leads to saveEmergency.
		jbApply = new NButton("Apply");
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT, 30, 20));
		pane.add(jbApply);
		bigPane.add(configurationPane, BorderLayout.CENTER);
		bigPane.add(pane, BorderLayout.SOUTH);
		return bigPane;
	}

	/**
	 * 输入面板
	 */
	private NPanel buildInputPane() {
		NPanel inputPane = new NPanel();
		// Stacks the form above a centered Submit strip, from top to bottom.
		inputPane.setLayout(new BoxLayout(inputPane, BoxLayout.PAGE_AXIS));

		inputPane.add(buildTopPane());
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT));

		jbAdd = new NButton("add");
		NPanel outputPane = new NPanel();
		outputPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		jbSubmit = new NButton("submit");
		outputPane.add(jbSubmit);
		inputPane.add(outputPane);
		inputPane
				.setBorder(BorderFactory.createLineBorder(new Color(100, 100,
						100)));
		return inputPane;
	}

	/**
	 * 表格面板
	 */
	private NScrollPane buildTablePane() {
		// Table view of EmergencyDataModel rows, which addEmergencyParameter, modifyParameter,
		// deleteEmergencyParameter and valueChanged all reach through getModel().
		emergencyTable = new NTable();
		emergencyTable.setModel(new EmergencyDataModel());
		emergencyTable.setPreferredScrollableViewportSize(new Dimension(400,
				200));
		return new NScrollPane(emergencyTable);
	}

	private NPanel buildTopPane() {
		// Builds two grids stacked in upPane: topPane has four columns of label and combo pairs
		// over two rows, and buttomPane has two columns of label and text pairs.
		NPanel topPane = new NPanel();
		topPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jldisaster = new NLabel("Disaster Type", SwingConstants.LEFT);
		jldisaster.setPreferredSize(new Dimension(135, 25));
		jcDisasterCode = new NComboBox();
		jcDisasterCode.setPreferredSize(new Dimension(135, 25));
		// Item order fixes the codes returned by getDisasterCode: the first item gives 1 and the
		// fifteenth gives 15, so inserting or reordering items changes the code of every item
		// after that point.
		jcDisasterCode.addItem("Earth Quake");
		jcDisasterCode.addItem("Tsunami");
		jcDisasterCode.addItem("Volcano Eruption");
		jcDisasterCode.addItem("Ground Movement");
		jcDisasterCode.addItem("Flood");
		jcDisasterCode.addItem("Draught");
		jcDisasterCode.addItem("Forest Fires");
		jcDisasterCode.addItem("Erosion");
		jcDisasterCode.addItem("Bulding Fire");
		jcDisasterCode.addItem("Extreme Wave and Abrasion");
		jcDisasterCode.addItem("Extreme Weather");
		jcDisasterCode.addItem("Technology Failure");
		jcDisasterCode.addItem("Epidemic");
		jcDisasterCode.addItem("Social Conflict");
		jcDisasterCode.addItem("Alternative");
		c.gridx = 0;
		c.gridy = 0;
		topPane.add(jldisaster, c);
		c.gridx = 1;
		topPane.add(jcDisasterCode, c);

		NLabel jlDisaterLevel = new NLabel("Disaster Level", SwingConstants.LEFT);
		jlDisaterLevel.setPreferredSize(new Dimension(135, 25));
		jcDisasterLevel = new NComboBox();
		jcDisasterLevel.setPreferredSize(new Dimension(135, 25));
		// Three levels giving codes 1 to 3 in the order they are added.
		jcDisasterLevel.addItem("AWAS");
		jcDisasterLevel.addItem("WASPADA");
		jcDisasterLevel.addItem("SIAGA");
		c.gridx = 2;
		topPane.add(jlDisaterLevel, c);
		c.gridx = 3;
		topPane.add(jcDisasterLevel, c);

		NLabel jllocationCode = new NLabel("Location Code", SwingConstants.LEFT);
		jllocationCode.setPreferredSize(new Dimension(135, 25));
		jcLocationCode = new NComboBox();
		// Two locations giving codes 1 and 2; getLocationName also takes the item text, which
		// saveEmergencyData stores next to the code.
		jcLocationCode.addItem("beijing");
		jcLocationCode.addItem("haidian");
		jcLocationCode.setPreferredSize(new Dimension(135, 25));
		c.gridx = 0;
		c.gridy = 1;
		topPane.add(jllocationCode, c);
		c.gridx = 1;
		topPane.add(jcLocationCode, c);

		c.gridx = 2;
		NLabel jlAuthority = new NLabel("Authority", SwingConstants.LEFT);
		jlAuthority.setPreferredSize(new Dimension(135, 25));
		topPane.add(jlAuthority, c);
		c.gridx = 3;
		jcAuthority = new NComboBox();
		// Two authorities giving codes 1 and 2 in the order they are added.
		jcAuthority.addItem("BMKG");
		jcAuthority.addItem("BNPB");
		jcAuthority.setPreferredSize(new Dimension(135, 25));
		topPane.add(jcAuthority, c);

		NPanel buttomPane = new NPanel();
		buttomPane.setLayout(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.insets = new Insets(5, 5, 5, 5);
		NLabel jlDisaterDate = new NLabel("Disaster Date", SwingConstants.LEFT);
		jlDisaterDate.setPreferredSize(new Dimension(130, 25));
		// Wide free-text fields whose text is stored without parsing.
		jtDisasterDate = new NTextField(60);

		g.gridx = 0;
		g.gridy = 0;
		buttomPane.add(jlDisaterDate, g);
		g.gridx = 1;
		buttomPane.add(jtDisasterDate, g);

		NLabel jldisasterPosition = new NLabel("Disaster Position", SwingConstants.LEFT);
		jldisasterPosition.setPreferredSize(new Dimension(130, 25));
		jtDisasterPosition = new NTextField(60);

		g.gridx = 0;
		g.gridy = 1;
		buttomPane.add(jldisasterPosition, g);
		g.gridx = 1;
		buttomPane.add(jtDisasterPosition, g);

		NLabel jldisasterCharacteristic = new NLabel("Characteristic",
				SwingConstants.LEFT);
		jldisasterCharacteristic.setPreferredSize(new Dimension(130, 25));
		jtDisasterCharacteristic = new NTextField(60);
		g.gridx = 0;
		g.gridy = 2;
		buttomPane.add(jldisasterCharacteristic, g);
		g.gridx = 1;
		buttomPane.add(jtDisasterCharacteristic, g);

		NLabel jlInformationMessage = new NLabel("Information Message",
				SwingConstants.LEFT);
		jlInformationMessage.setPreferredSize(new Dimension(135, 25));
		g.gridx = 0;
		g.gridy = 3;
		buttomPane.add(jlInformationMessage, g);
		// Three visible rows, 60 columns wide, with line wrap so long messages wrap instead of
		// scrolling sideways; gridheight 6 lets the scroll pane span several grid rows.
		jtInformationMessage = new JTextArea(3, 60);
		jtInformationMessage.setLineWrap(true);
		g.gridx = 1;
		g.gridheight = 6;
		buttomPane.add(new NScrollPane(jtInformationMessage), g);
		NPanel upPane = new NPanel();
		upPane.setLayout(new GridBagLayout());
		GridBagConstraints r = new GridBagConstraints();
		r.insets = new Insets(5, 5, 5, 5);
		r.gridx = 0;
		r.gridy = 0;
		upPane.add(topPane, r);
		r.gridy = 1;
		upPane.add(buttomPane, r);
		return upPane;
	}

	private NPanel buildLeftPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		// Three equal 180 by 180 buttons stacked north, center and south; actionPerformed handles
		// their events.
		jbConfiguration = new NButton("System Configuration");
		jbConfiguration.setPreferredSize(new Dimension(180, 180));
		pane.add(jbConfiguration, BorderLayout.NORTH);

		jbInput = new NButton("Information input");
		jbInput.setPreferredSize(new Dimension(180, 180));
		pane.add(jbInput, BorderLayout.CENTER);

		jbHistory = new NButton("History");
		jbHistory.setPreferredSize(new Dimension(180, 180));
		pane.add(jbHistory, BorderLayout.SOUTH);

		return pane;
	}

	/**
	 * An overload with no arguments: it configures the dialog and then calls setVisible(boolean),
	 * which blocks because the dialog is modal, until the dialog is hidden or disposed.
	 */
	public void setVisible() {
		// 设置对话框为模式对话框
		this.setModal(true);
		// 设置对话框关闭方式为释放资源
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(820, 600);
		this.setResizable(false);
		this.setLocationRelativeTo(muxInfoPane);

		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatch compares the event source by identity with the button fields; a source matching
		// none of them gets only NDialog's handling.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbInput) {
			c.show(rightPane, "Input");
		} else if (o == jbHistory) {
			// the history view has no action
		} else if (o == jbConfiguration) {
			c.show(rightPane, "Configuration");
		} else if (o == jbApply) {
			saveEmergency();
		} else if (o == jbSubmit) {
			// Set before saving, so the status is 1 even when saveEmergencyData only shows the
			// configuration warning.
			button_status = 1;
			saveEmergencyData();

		}
	}

	private void openSaveSucessDialog() {
		MyOptionPane.showMessageDialog(this, "Save Successfully",
				LanguageProSet.getInstance().getLanProperty("Message"),
				JOptionPane.INFORMATION_MESSAGE);
	}

	private void saveEmergencyData() {
		// Only an EmergencyData already on the bean, as placed there by saveEmergency on Apply,
		// can receive the form; without one, warning 2 asks the user to configure first and the
		// dialog stays open.
		EmergencyData emergencyData = muxInfoPane.getMuxInfoBean()
				.getEmergencyData();
		if (emergencyData != null) {
			int disasterCode = getDisasterCode();
			int disasterLevel = getDisasterLevel();
			int locationCode = getLocationCode();
			int authority = getAuthority();
			String disasterName = getDisasterName();
			String locationName = getLocationName();
			String disasterDate = getDisasterDate();
			String position = getDisasterPosition();
			String characteristic = getCharacteristic();
			String informationMessage = getInformationMessage();
			List<EmergencyParameter> emergencyParameters = emergencyData
					.getEmergencyParameters();
			EmergencyParameter parameter;
			// Only the first parameter is ever written: an empty list gets one new entry,
			// otherwise entry 0 is overwritten and any later entries are left as they are.
			if (emergencyParameters.size() == 0) {
				parameter = new EmergencyParameter();
				emergencyParameters.add(parameter);
			} else {
				parameter = emergencyParameters.get(0);
			}
			// Unlike addEmergencyParameter and modifyParameter, this path also stores the display
			// names of the disaster type and the location.
			parameter.setLocationCodeName(locationName);
			parameter.setDisasterCode(disasterCode);
			parameter.setDisasterName(disasterName);
			parameter.setDisasterLevel(disasterLevel);
			parameter.setLocationCode(locationCode);
			parameter.setAuthority(authority);
			parameter.setDisasterDate(disasterDate);
			parameter.setDisasterPosition(position);
			parameter.setDisasterCharacteristic(characteristic);
			parameter.setInformationMessage(informationMessage);
			// Closes the dialog without a success message; the blocked call in setVisible()
			// returns after this.
			dispose();

		} else {
			showWarningDialog(2);
		}

	}

	/**
	 * Returns the selected item's text, or an empty string when nothing is selected.
	 */
	private String getLocationName() {
		Object o = jcLocationCode.getSelectedItem();
		if (o == null) {
			return "";
		}
		return o.toString();
	}

	/**
	 * Builds a fresh parameter from the form, with codes and texts but no names, and hands it to
	 * the model for the selected row; with no row selected (-1) an error message is shown instead.
	 */
	private void modifyParameter() {
		int row = emergencyTable.getSelectedRow();
		if (row > -1) {
			EmergencyDataModel model = (EmergencyDataModel) emergencyTable
					.getModel();
			EmergencyParameter parameter = new EmergencyParameter();
			parameter.setDisasterCode(getDisasterCode());
			parameter.setDisasterLevel(getDisasterLevel());
			parameter.setLocationCode(getLocationCode());
			parameter.setAuthority(getAuthority());
			parameter.setDisasterDate(getDisasterDate());
			parameter.setDisasterPosition(getDisasterPosition());
			parameter.setDisasterCharacteristic(getCharacteristic());
			parameter.setInformationMessage(getInformationMessage());
			model.setModifyParameter(row, parameter);
		} else {
			MyOptionPane.showMessageDialog(this, "You have no choice program",
					"Question", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void deleteEmergencyParameter() {
		// The selected row is passed on unchecked; with no selection it is -1, and the result then
		// depends on EmergencyDataModel.
		int row = emergencyTable.getSelectedRow();
		EmergencyDataModel model = (EmergencyDataModel) emergencyTable
				.getModel();
		model.deleteEmergencyParameter(row);
	}

	private void saveEmergency() {
		// The getters return null for empty fields, so checkNullPid fails if any of the three
		// fields is blank.
		String emergencyPID = getEmergencyPid();
		String transportStreamId = getTransportStreamId();
		String originalNetworkId = getOriginalNetworkId();
		boolean flag = checkNullPid(emergencyPID, transportStreamId,
				originalNetworkId);
		if (flag) {
			EmergencyData data = muxInfoPane.getMuxInfoBean()
					.getEmergencyData();
			// An existing EmergencyData is reused, so parameters saved earlier are kept and only
			// the three identifiers are replaced; otherwise a new one is created, which Submit
			// then requires.
			if (data == null) {
				data = new EmergencyData();
			}
			// checkNullPid only rules out empty fields; parseInt relies on NNumberField holding
			// digits within its configured range.
			data.setEmergency_PID(Integer.parseInt(emergencyPID));
			// Example: fields holding 256, 1 and 2 store PID 256, transport stream id 1 and
			// original network id 2.
			data.setOriginal_network_id(Integer.parseInt(originalNetworkId));
			data.setTransport_stream_id(Integer.parseInt(transportStreamId));
			muxInfoPane.getMuxInfoBean().setEmergencyData(data);
			openSaveSucessDialog();
		} else {
			showWarningDialog(1);
		}
	}

	/**
	 * Code 1 reports blank configuration fields and code 2 a missing EmergencyData; any other code
	 * shows nothing.
	 */
	private void showWarningDialog(int result) {
		if (result == 1) {
			MyOptionPane
					.showMessageDialog(
							this,
							"Input data for the empty please input again",
							LanguageProSet.getInstance().getLanProperty(
									"Warning"),
							JOptionPane.WARNING_MESSAGE);
		} else if (result == 2) {
			MyOptionPane
					.showMessageDialog(
							this,
							"Please configure the System parameter to Configuration",
							LanguageProSet.getInstance().getLanProperty(
									"Warning"),
							JOptionPane.WARNING_MESSAGE);
		}
	}

	private boolean checkNullPid(String emergencyPID,
			String transportStreamId, String originalNetworkId) {
		// True only when all three values are non-null; it checks presence, not range, and the
		// number fields limit the range.
		if (emergencyPID != null
				&& transportStreamId != null && originalNetworkId != null) {
			return true;
		}
		return false;
	}

	private void addEmergencyParameter() {
		// Appends a new table row built from the form; only codes and texts are set, not the
		// names.
		int disasterCode = getDisasterCode();
		int disasterLevel = getDisasterLevel();
		int locationCode = getLocationCode();
		int authority = getAuthority();
		String disasterDate = getDisasterDate();
		String position = getDisasterPosition();
		String characteristic = getCharacteristic();
		String informationMessage = getInformationMessage();

		EmergencyParameter parameter = new EmergencyParameter();
		parameter.setDisasterCode(disasterCode);
		parameter.setDisasterLevel(disasterLevel);
		parameter.setLocationCode(locationCode);
		parameter.setAuthority(authority);
		parameter.setDisasterDate(disasterDate);
		parameter.setDisasterPosition(position);
		parameter.setDisasterCharacteristic(characteristic);
		parameter.setInformationMessage(informationMessage);
		EmergencyDataModel model = (EmergencyDataModel) emergencyTable
				.getModel();
		model.addEmergencyParameter(parameter);
	}

	private String getInformationMessage() {
		// Only this text is trimmed; the other text getters return the field text as typed.
		String text = jtInformationMessage.getText().trim();
		if (text == null) {
			return "";
		}
		return text;
	}

	private void setInformationMessage(String message) {
		jtInformationMessage.setText(message);
	}

	private void setCharacteristic(String characteristic) {
		jtDisasterCharacteristic.setText(characteristic);
	}

	private String getCharacteristic() {
		// Null text maps to an empty string, so the stored value is never null; the position and
		// date getters below follow the same rule.
		String text = jtDisasterCharacteristic.getText();
		if (text == null) {
			return "";
		}
		return text;
	}

	private void setDisasterPosition(String disasterPosition) {
		jtDisasterPosition.setText(disasterPosition);
	}

	private String getDisasterPosition() {
		String text = jtDisasterPosition.getText();
		if (text == null) {
			return "";
		}
		return text;
	}

	private void setDisasterDate(String text) {
		jtDisasterDate.setText(text);
	}

	private String getDisasterDate() {
		String text = jtDisasterDate.getText();
		if (text == null) {
			return "";
		}
		return text;
	}

	/**
	 * get Authority
	 */
	public int getAuthority() {
		// Index 0 gives 1 and index 1 gives 2; any other index gives -1.
		int index = jcAuthority.getSelectedIndex();
		switch (index) {
		case 0:
			return 1;
		case 1:
			return 2;
		default:
			return -1;
		}
	}

	/**
	 * set Authority
	 */
	public void setAuthority(int authority) {
		// Inverse of getAuthority: code 1 selects index 0 and code 2 selects index 1.
		jcAuthority.setSelectedIndex(authority - 1);
	}

	private void setLocationCode(int index) {
		// Inverse of getLocationCode: code 2 selects index 1.
		jcLocationCode.setSelectedIndex(index - 1);
	}

	private int getLocationCode() {
		int index = jcLocationCode.getSelectedIndex();
		switch (index) {
		case 0:
			return 1;
		case 1:
			return 2;
		default:
			return -1;
		}
	}

	public void setDisasterLevel(int index) {
		jcDisasterLevel.setSelectedIndex(index - 1);
	}

	private int getDisasterLevel() {
		// Indexes 0, 1 and 2 give 1, 2 and 3; any other index gives -1.
		int index = jcDisasterLevel.getSelectedIndex();
		switch (index) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		default:
			return -1;
		}
	}

	public void setDisasterCode(int index) {
		jcDisasterCode.setSelectedIndex(index - 1);
	}

	public int getDisasterCode() {
		// Equivalent to index plus one for the fifteen items, for example index 4 gives 5; any
		// index outside 0 to 14 gives -1.
		int index = jcDisasterCode.getSelectedIndex();
		switch (index) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
		case 4:
			return 5;
		case 5:
			return 6;
		case 6:
			return 7;
		case 7:
			return 8;
		case 8:
			return 9;
		case 9:
			return 10;
		case 10:
			return 11;
		case 11:
			return 12;
		case 12:
			return 13;
		case 13:
			return 14;
		case 14:
			return 15;

		default:
			return -1;
		}
	}

	private String getDisasterName() {
		// The selected item's text, for example the first item's name when the code is 1; an empty
		// string when nothing is selected.
		Object o = jcDisasterCode.getSelectedItem();
		if (o == null) {
			return "";
		}
		return o.toString();
	}

	public String getEmergencyPid() {
		// Empty text becomes null, which checkNullPid tests for; non-empty text is returned
		// unparsed.
		String text = jnEmergencyPid.getText();
		if (text.equals("")) {
			return null;
		}
		return text;
	}

	public String getTransportStreamId() {
		String text = jnTransportStreamId.getText();
		if (text.equals("")) {
			return null;
		}
		return text;
	}

	public String getOriginalNetworkId() {
		String text = jnOriginalNetworkId.getText();
		if (text.equals("")) {
			return null;
		}
		return text;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Fields are refreshed only by the final event of a selection change.
		if (e.getValueIsAdjusting() == false) {
			// Loads the selected row's parameter into the form; -1 means nothing is selected and
			// leaves the form unchanged.
			int row = emergencyTable.getSelectedRow();
			if (row != -1) {
				EmergencyDataModel model = (EmergencyDataModel) emergencyTable
						.getModel();
				EmergencyParameter parameter = model
						.getModifyParameter(row);
				viewModifyParameter(parameter);
			}
		}

	}

	/**
	 * Each code goes back through its setter, which subtracts one to get the combo index; this
	 * method does not set the authority combo.
	 */
	private void viewModifyParameter(EmergencyParameter parameter) {
		setDisasterCode(parameter.getDisasterCode());
		setDisasterLevel(parameter.getDisasterLevel());
		setLocationCode(parameter.getLocationCode());
		setDisasterDate(parameter.getDisasterDate());
		setDisasterPosition(parameter.getDisasterPosition());
		setCharacteristic(parameter.getDisasterCharacteristic());
		setInformationMessage(parameter.getInformationMessage());
	}

	/**
	 * 1 after Submit has been pressed, 0 before, unless setButton_status has changed it.
	 */
	public int getButton_status() {
		return button_status;
	}

	public void setButton_status(int button_status) {
		this.button_status = button_status;
	}

}
