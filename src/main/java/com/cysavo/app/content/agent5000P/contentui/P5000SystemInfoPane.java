/*
 * A settings pane for the P5000 family, built on the shared SystemInfoPane. It reads device state
 * from a P5000SystemInfoBean and routes button actions through a SystemInfoHandle or, for load and
 * save, through LoadAndSaveTools. The device type from the bean decides which rows and combo items
 * exist: types 3500, 5000 and 5003 get an LCD section, 5000/5002/5003/5004 get a remux row, and
 * 5000/5003 get two extra board types. Setters turn packed device values into combo selections and
 * colon-separated strings into dotted text. Getters turn the fields back into the compact forms.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.contentmodel.P5000SystemInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class P5000SystemInfoPane extends SystemInfoPane {

    private static final long serialVersionUID = 1L;
    private P5000SystemInfoBean systemInfoBean;
    private P5000SystemServiceIF systemServiceIF;

    /**
     * Fields are set before buildUI, initListener and displayValues run. The builders and
     * getDeviceType here read systemInfoBean without a null check, and initListener registers on
     * it.
     */
    public P5000SystemInfoPane(P5000SystemInfoBean systemInfoBean,P5000SystemServiceIF systemServiceIF) {
	this();
	this.systemInfoBean = systemInfoBean;
	this.systemServiceIF = systemServiceIF;
	buildUI();
	initListener();
	displayValues();
    }

    /**
     * Leaves both fields null and builds nothing of this class's own; displayValues returns early
     * in that state.
     */
    public P5000SystemInfoPane() {
	super();

    }

    /**
     * Registers this pane as the bean's property listener and as the listener for every button. It
     * also creates the SystemInfoHandle that actionPerformed delegates to, so it must run before
     * any button can fire.
     */
    private void initListener() {
	systemInfoBean.addPropertyChangeListener(this);
	systemInfoHandleIF = new SystemInfoHandle(this);
	jcbEnable.addItemListener(this);
	jbApply.addActionListener(this);
	jbRefresh.addActionListener(this);
	jbDefault.addActionListener(this);
	jbReboot.addActionListener(this);
	jbLoad.addActionListener(this);
	jbSave.addActionListener(this);
    }

    /**
     * Pushes the bean's current SystemInfo into the fields. Any exception is printed and
     * swallowed, so a bad value leaves the pane partly filled instead of failing construction.
     */
    private void displayValues() {
	if (systemInfoBean == null) {
	    return;
	}

	try {
	    SystemInfo systemInfo = systemInfoBean.getSystemInfo();
	    displaySystemInfo(systemInfo);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Lays out two columns. Column 0 stacks device, version and optional-function panes in rows 0
     * to 2, plus the LCD pane in row 3 for types 3500/5000/5003. Column 1 holds the network pane
     * and, under it, the control-time pane.
     */
    protected NPanel buildCenterPane() {
	int deviceType = getDeviceType();
	
	NPanel pane = new NPanel();
	pane.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(5, 5, 5, 5);
	c.fill = GridBagConstraints.BOTH;
	
	// device information pane
	NPanel deviceInfoPane = buildDeviceInfoPane();
	c.gridwidth = 1;
	c.gridheight = 1;
	c.gridx = 0;
	c.gridy = 0;
	pane.add(deviceInfoPane, c);
	// version information pane
	NPanel versionInfoPane = buildVersionInfoPane();
	c.gridwidth = 1;
	c.gridheight = 1;
	c.gridx = 0;
	c.gridy = 1;
	pane.add(versionInfoPane, c);
	// optional function pane
	NPanel optionalFunctionPane = buildOptionalFunctionPane();
	c.gridwidth = 1;
	c.gridheight = 1;
	c.gridx = 0;
	c.gridy = 2;
	pane.add(optionalFunctionPane, c);
	// lcd switch pane
	switch (deviceType) {
	case 3500:
	case 5000:
	case 5003:
	    NPanel lcdSwitchPane = buildLcdSwitchPane();
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    c.gridx = 0;
	    c.gridy = 3;
	    pane.add(lcdSwitchPane, c);
	    break;

	default:
	    break;
	}
	// network information pane
	NPanel networkInfoPane = buildNetworkInfoPane();
	c.gridwidth = 1;
	switch (deviceType) {
	case 3500:
	case 5000:
	case 5003:
	    c.gridheight = 3;
	    break;

	default:
	    c.gridheight = 2;
	    break;
	}
	c.gridx = 1;
	c.gridy = 0;
	pane.add(networkInfoPane, c);
	// control time pane
	NPanel controlTimePane = buildControlTimePane();
	c.gridwidth = 1;
	c.gridheight = 1;
	c.gridx = 1;
	switch (deviceType) {
	case 3500:
	case 5000:
	case 5003:
	    c.gridy = 3;
	    break;

	default:
	    c.gridy = 2;
	    break;
	}
	pane.add(controlTimePane, c);

	return pane;
    }
    
    /**
     * P5000系列build VersionInfoPane：
     * 版本信息
     */
    protected NPanel buildVersionInfoPane() {
	// getSystemInfo must return non-null here, or the getMainVersion call below throws.
	SystemInfo systemInfo = getSystemInfo();

	NPanel pane = new NPanel();
	pane.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(5, 5, 5, 5);

	int gridy = 0;
	
	String mainVersion = systemInfo.getMainVersion();
	// The main-version row is added only for a non-empty version. Without it, the FPGA row moves
	// up to row 0, and jtfMainVersion is not assigned by this method.
	if (mainVersion != null && !"".equals(mainVersion)) {
	    // Main version
	    NLabel jlMainVersion = new NLabel(LanguageProSet.getInstance()
		    .getLanProperty("Main Version"), SwingConstants.LEFT);
	    jlMainVersion.setPreferredSize(new Dimension(140, 20));
	    c.gridwidth = 1;
	    c.gridx = 0;
	    c.gridy = gridy;
	    pane.add(jlMainVersion, c);
	    // gridy is advanced after the label, but c.gridy is not updated before the text field is
	    // added, so label and field share a row.
	    gridy++;
	    jtfMainVersion = new NTextField();
	    jtfMainVersion.setPreferredSize(new Dimension(160, 20));
	    jtfMainVersion.setEditable(false);
	    c.gridx = 1;
	    pane.add(jtfMainVersion, c);
	}

	// FPGA version
	NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance()
		.getLanProperty("FPGA Version"), SwingConstants.LEFT);
	jlFpgaVn.setPreferredSize(new Dimension(140, 20));
	c.gridx = 0;
	c.gridy = gridy;
	pane.add(jlFpgaVn, c);
	gridy++;
	jtfFpgaVn = new NTextField();
	jtfFpgaVn.setPreferredSize(new Dimension(160, 20));
	jtfFpgaVn.setEditable(false);
	c.gridx = 1;
	pane.add(jtfFpgaVn, c);

	// MCU version
	NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance()
		.getLanProperty("MCU Version"), SwingConstants.LEFT);
	jlMcuVn.setPreferredSize(new Dimension(140, 20));
	c.gridx = 0;
	c.gridy = gridy;
	pane.add(jlMcuVn, c);
	gridy++;
	jtfMcuVn = new NTextField();
	jtfMcuVn.setPreferredSize(new Dimension(160, 20));
	jtfMcuVn.setEditable(false);
	c.gridx = 1;
	pane.add(jtfMcuVn, c);

	Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
	Border titleBorder = BorderFactory
		.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
			"Version Information"));
	Border compoundBorder = BorderFactory.createCompoundBorder(
		titleBorder, emptyBorder);
	pane.setBorder(compoundBorder);
	return pane;
    }
    
    /**
     * P5000/P5002/P5003/P5004 build OptionalFunctionPane：
     * 可选功能界面
     */
    private NPanel buildOptionalFunctionPane() {
	int deviceType = getDeviceType();
	
	NPanel pane = new NPanel();
	pane.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(5, 5, 5, 5);

	int gridy = 0;
	
	// External Board Type
	NLabel jlExternalBoardType = new NLabel(LanguageProSet.getInstance()
		.getLanProperty("External Board Type"), SwingConstants.LEFT);
	jlExternalBoardType.setPreferredSize(new Dimension(140, 20));
	c.gridwidth = 1;
	c.gridx = 0;
	c.gridy = gridy;
	pane.add(jlExternalBoardType, c);
	gridy++;
	// Combo indices 0 to 2 exist for every device; 3 and 4 exist only for 5000/5003.
	// setExternalBoardType selects by these positions, so order matters.
	jcbExternalBoardType = new NComboBox();
	jcbExternalBoardType.setPreferredSize(new Dimension(160, 20));
	jcbExternalBoardType.addItem("NO Exist");
	jcbExternalBoardType.addItem("100M Single Out");
	jcbExternalBoardType.addItem("100M Single In");
	switch (deviceType) {
	case 5000:
	case 5003:
	    jcbExternalBoardType.addItem("1000M In&Out");
	    jcbExternalBoardType.addItem("100M Dual Out");
	    break;

	default:
	    break;
	}
	c.gridx = 1;
	pane.add(jcbExternalBoardType, c);

	// 复用功能
	switch (deviceType) {
	case 5000:
	case 5002:
	case 5003:
	case 5004:
	    NLabel jlMuxFunction = new NLabel(LanguageProSet.getInstance()
		    .getLanProperty("Remux Function"), SwingConstants.LEFT);
	    jlMuxFunction.setPreferredSize(new Dimension(140, 20));
	    c.gridx = 0;
	    c.gridy = gridy;
	    pane.add(jlMuxFunction, c);
	    gridy++;
	    jcbMuxFunctionEnable = new NComboBox();
	    jcbMuxFunctionEnable.addItem("Disable");
	    jcbMuxFunctionEnable.addItem("Enable");
	    jcbMuxFunctionEnable.setPreferredSize(new Dimension(160, 20));
	    c.gridx = 1;
	    pane.add(jcbMuxFunctionEnable, c);
	    break;

	default:
	    break;
	}
	// The hint spans both columns under the last row and starts hidden. The listeners below show
	// it, and nothing in this class hides it again.
	NLabel jlExternalBoardTypeTip = new NLabel(LanguageProSet.getInstance().getLanProperty("Maybe you need to reload the agent"));
	jlExternalBoardTypeTip.setForeground(Color.RED);
	jlExternalBoardTypeTip.setPreferredSize(new Dimension(325, 20));
	jlExternalBoardTypeTip.setVisible(false);
	c.gridwidth = 2;
	c.gridx = 0;
	c.gridy = gridy;
	pane.add(jlExternalBoardTypeTip, c);
	gridy++;
	
	// Uses the same device set as the creation switch above, so the listener is attached only when
	// the combo exists.
	switch (deviceType) {
	case 5000:
	case 5002:
	case 5003:
	case 5004:
	    jcbMuxFunctionEnable.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
		    // Only changes made while the combo owns focus count. Selections set from code while
		    // focus is elsewhere do not show the hint. The bean's stored value is compared with
		    // getMuxFunctionEnable from the base pane.
		    if(jcbMuxFunctionEnable.isFocusOwner()){
			int muxFunctionEnable = systemInfoBean.getSystemInfo().getMuxFunctionEnable();
			if(muxFunctionEnable != getMuxFunctionEnable()){
			    jlExternalBoardTypeTip.setVisible(true);
			}
		    }
		}
	    });

	    break;

	default:
	    break;
	}
	jcbExternalBoardType.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(final ActionEvent e) {
		// Same focus guard. The stored bean value is compared with getExternalBoardType, which
		// returns the selected index or -1 when disabled.
		if(jcbExternalBoardType.isFocusOwner()){
		    int externalBoardType = systemInfoBean.getSystemInfo().getExternalBoardType();
		    if(externalBoardType != getExternalBoardType()){
			jlExternalBoardTypeTip.setVisible(true);
		    }
		}
	    }
	});
	
	Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
	Border titleBorder = BorderFactory
		.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
			"Optional Function"));
	Border compoundBorder = BorderFactory.createCompoundBorder(
		titleBorder, emptyBorder);
	pane.setBorder(compoundBorder);
	return pane;
    }

    /**
     * P5000系列build LcdSwitchPane：
     * LCD显示屏相关设置，如常亮模式，节能模式
     */
    private NPanel buildLcdSwitchPane() {
	NPanel pane = new NPanel();
	pane.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(5, 5, 5, 5);
	// LCD Switch
	NLabel jllcdSwitch = new NLabel(LanguageProSet.getInstance()
		.getLanProperty("LCD Screen Mode"), SwingConstants.LEFT);
	// The only row uses gridy 1. GridBagLayout collapses the empty row 0, so the label still
	// appears at the top.
	jllcdSwitch.setPreferredSize(new Dimension(110, 20));
	c.gridwidth = 1;
	c.gridx = 0;
	c.gridy = 1;
	pane.add(jllcdSwitch, c);
	// Index 0 is Permanent and index 1 is Power Saving. setLcdSwitch from the base pane is given
	// the raw bean value.
	jcbLcdSwitch = new NComboBox();
	jcbLcdSwitch.addItem("Permanent");
	jcbLcdSwitch.addItem("Power Saving");
	jcbLcdSwitch.setPreferredSize(new Dimension(220, 20));
	c.gridx = 1;
	pane.add(jcbLcdSwitch, c);

	Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
	Border titleBorder = BorderFactory
		.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
			"LCD Switch Information"));
	Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
		emptyBorder);
	pane.setBorder(compoundBorder);
	return pane;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	// Dispatches by event source. Load and save use the window that contains this pane as the
	// dialog parent and the agent delegate from the service.
	if (o == jbApply) {
	    systemInfoHandleIF.applyAction(1);
	} else if (o == jbRefresh) {
	    systemInfoHandleIF.refreshAction();
	} else if (o == jbDefault) {
	    systemInfoHandleIF.defaultAction();
	} else if (o == jbReboot) {
	    systemInfoHandleIF.rebootAction();
	} else if (o == jbLoad) {
	    LoadAndSaveTools.load(SwingUtilities.windowForComponent(this),systemServiceIF.getAgentDelegateIF());
	} else if (o == jbSave) {
	    LoadAndSaveTools.save(SwingUtilities.windowForComponent(this),systemServiceIF.getAgentDelegateIF());
	}
    }
    
    @Override
    protected void setSystemInfo(SystemInfo systemInfo) {
	try {
	    // The base fields are filled first. Because one try block covers every step, an exception
	    // at any step skips all later ones, including the main version.
	    super.setSystemInfo(systemInfo);
	    int deviceType = getDeviceType();
	    
	    // 设置LCD显示模式
	    switch (deviceType) {
	    case 3500:
	    case 5000:
	    case 5003:
		setLcdSwitch(systemInfo.getLcdSwitch());
		break;

	    default:
		break;
	    }

	    // 设置额外板卡类型
	    setExternalBoardType(systemInfo.getExternalBoardType());

	    // 复用功能
	    switch (deviceType) {
	    case 5000:
	    case 5002:
	    case 5003:
	    case 5004:
		setMuxFunctionEnable(systemInfo.getMuxFunctionEnable());
		break;

	    default:
		break;
	    }

	    // 设置main版本号
	    setMainVersion(systemInfo.getMainVersion());
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    @Override
    public void setSerialNumber(String serialNumber) {
	// 分离出各个字符串
	String[] str = serialNumber.trim().split(":");
	int strLength = str.length;// 取得字符串的长度
	if (strLength != 1) {
	    String[] sNum = new String[strLength];
	    for (int i = 0; i < strLength; i++) {
		sNum[i] = str[strLength - (i + 1)];
	    }
	    StringBuffer sNumber = new StringBuffer();
	    for (int i = 0; i < strLength; i++) {
		sNumber.append(sNum[i]);
	    }
	    String s = sNumber.toString();
	    // The joined hex must fit a signed long, so at most 16 digits with the top digit below 8.
	    // Otherwise, or on non-hex text, Long.parseLong throws NumberFormatException.
	    long sn = Long.parseLong(s, 16);
	    jtfSerialNumber.setText(String.valueOf(sn));
	} else {
	    super.setSerialNumber(serialNumber);
	}
    }
    
    /**
     * Reverses the dotted FPGA text and joins it without separators. Example: "03.02.01" gives
     * "010203". Text with no dot, including empty text, yields an empty string.
     */
    public String getFpgaVersion() {
	StringBuffer fVersion = new StringBuffer();
	String fpga = jtfFpgaVn.getText().trim();
	String[] str = fpga.split("\\.");
	int strLength = str.length;// 取得字符串的长度
	if (strLength != 1) {
	    String[] fv = new String[strLength];
	    for (int i = 0; i < strLength; i++) {
		fv[i] = str[strLength - (i + 1)];
	    }
	    for (int i = 0; i < strLength; i++) {
		fVersion.append(fv[i]);
	    }
	}
	return fVersion.toString();
    }
    
    /**
     * Drops the last colon segment, reverses the rest and joins them with dots. Example:
     * "01:02:03:04" uses indices 2, 1, 0 and gives "03.02.01". Input without a colon leaves the
     * field unchanged.
     */
    public void setFpgaVersion(String fpgaVersion) {
	// 分离出各个字符串
	String[] str = fpgaVersion.split(":");
	int strLength = str.length;// 取得字符串的长度
	if (strLength != 1) {
	    String[] fv = new String[strLength - 1];
	    int fvLength = fv.length;
	    for (int i = 0; i < fvLength; i++) {
		fv[i] = str[strLength - (i + 2)];
	    }
	    StringBuffer fVersion = new StringBuffer();
	    for (int i = 0; i < fvLength; i++) {
		fVersion.append(fv[i]);
		if (i < fvLength - 1) {
		    fVersion.append(".");
		}
	    }
	    jtfFpgaVn.setText(fVersion.toString());
	}
    }
    
    /**
     * 获得MCU版本信息
     */
    public String getMcuVersion() {
	// Same reversal as getFpgaVersion, applied to the MCU field. Example: "1.2" gives "21"; text
	// with no dot gives "".
	StringBuffer mVersion = new StringBuffer();
	String mcu = jtfMcuVn.getText().trim();
	String[] str = mcu.split("\\.");
	int strLength = str.length;// 取得字符串的长度
	if (strLength != 1) {
	    String[] mv = new String[strLength];
	    for (int i = 0; i < strLength; i++) {
		mv[i] = str[strLength - (i + 1)];
	    }
	    for (int i = 0; i < strLength; i++) {
		mVersion.append(mv[i]);
	    }
	}
	return mVersion.toString();
    }
    
    /**
     * Same decoding as setFpgaVersion, applied to the MCU field. Example: "0a:0b:0c" gives
     * "0b.0a".
     */
    public void setMcuVersion(String mcuVersion) {
	// 分离出各个字符串
	String[] str = mcuVersion.split(":");
	int strLength = str.length;// 取得字符串的长度
	if (strLength != 1) {
	    String[] mv = new String[strLength - 1];
	    int mvLength = mv.length;
	    for (int i = 0; i < mvLength; i++) {
		mv[i] = str[strLength - (i + 2)];
	    }
	    StringBuffer mVersion = new StringBuffer();
	    for (int i = 0; i < mvLength; i++) {
		mVersion.append(mv[i]);
		if (i < mvLength - 1) {
		    mVersion.append(".");
		}
	    }
	    jtfMcuVn.setText(mVersion.toString());
	}
    }
    
    /**
     * get ExternalBoardType
     * 
     * @return int
     */
    public int getExternalBoardType() {
	// A disabled combo means the device reported no support or an unknown type, and -1 marks that.
	if(jcbExternalBoardType.isEnabled()){
	    return jcbExternalBoardType.getSelectedIndex();
	}
	return -1;
    }

    /**
     * set ExternalBoardType
     * 
     * @param externalBoardType
     */
    public void setExternalBoardType(int externalBoardType) {
	// Packed layout: bits 0 to 7 give the board type, bits 8 to 15 give an out-port subtype read
	// only for type 1, and bit 16 is the support flag. Example: 0x10101 is supported type 1,
	// subtype 1, which selects index 4 on 5000/5003.
	int deviceType = getDeviceType();
	int externalBoardTypeFlag = externalBoardType & 0xff;
	boolean support = ((externalBoardType >> 16) & 0x01) == 1;
	// When supported, the combo is enabled first. A type or subtype that has no item on this
	// device (type 3 or subtype 1 outside 5000/5003, or subtype above 1) leaves it enabled with
	// its previous selection.
	if(support){
	    jcbExternalBoardType.setEnabled(true);
	    switch (externalBoardTypeFlag) {
	    case 0:
		jcbExternalBoardType.setSelectedIndex(0);
		break;
	    case 1:// 100M Out-Port
		int ipOutPortType = ((externalBoardType & 0xff00) >> 8);
		switch (ipOutPortType) {
		case 0:
		    jcbExternalBoardType.setSelectedIndex(1);
		    break;
		case 1:
		    switch (deviceType) {
		    case 5000:
		    case 5003:
			jcbExternalBoardType.setSelectedIndex(4);
			break;

		    default:
			break;
		    }
		    
		    break;

		default:
		    break;
		}
		break;
	    case 2:// 100M In-Port
		jcbExternalBoardType.setSelectedIndex(2);
		break;
	    case 3:// 1000M In&Out-Port
		switch (deviceType) {
		case 5000:
		case 5003:
		    jcbExternalBoardType.setSelectedIndex(3);
		    break;

		default:
		    break;
		}
		
		break;
		
	    // Board types above 3 disable the combo, so getExternalBoardType returns -1.
	    default:
		jcbExternalBoardType.setEnabled(false);
		break;
	    }
	}else{
	    jcbExternalBoardType.setEnabled(false);
	}

    }
    
    public P5000SystemInfoBean getSystemInfoBean() {
        return systemInfoBean;
    }
    
    public P5000SystemServiceIF getSystemServiceIF() {
        return systemServiceIF;
    }
    
    /**
     * Throws NullPointerException when the no-arg constructor was used, as do the builders that
     * call it.
     */
    private int getDeviceType(){
	return systemInfoBean.getDeviceType();
    }
    
    private SystemInfo getSystemInfo(){
	return systemInfoBean.getSystemInfo();
    }

    /**
     * The base pane is cleaned up first, then the bean's listeners are cleared and part of this
     * pane's listener registrations are removed.
     */
    @Override
    public void destroy() {
	super.destroy();
	systemInfoBean.removeAllListener();
	jcbEnable.removeItemListener(this);
        jbDefault.removeActionListener(this);
        jbReboot.removeActionListener(this);
    }
}
