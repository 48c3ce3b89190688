/*
 * Builds the Swing forms for a device's TS-over-IP settings and converts values between their
 * widgets and plain ints and strings. A subclass supplies the body through buildCenterPane and
 * puts it together from the builders here: single or dual IP output, IP input, and a gigabit
 * layout of local, input and output panes. Each builder assigns protected widget fields, so a
 * getter or setter works only after the builder that creates its widget has run. Setters treat a
 * negative number, or a null or empty string, as unsupported and disable the widget; getters then
 * answer -1 or null. Several gigabit setters also store the value in a cur field and show or hide
 * a dependent pane.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.IpInfoBean;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NMacAddressField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 *设备面板> Ip信息面板基类
 */
public abstract class IpInfoPane extends AbstractContentPane implements ActionListener, ItemListener, PropertyChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * Panel with the gigabit output parameters below the on/off switch.
     * showGigabitTSToIPEnableUIBy hides it for 0 and shows it for 1. It is assigned in
     * buildGigabitIpOutSettingPane, so it is null until that builder runs.
     */
    protected NPanel gigabitTSToIPEnablePane;
    /**
     * Panel with the ProMPEG FEC switch and the FEC settings. showGigabitTSToIPProtocolChangedUIBy
     * hides it when the gigabit output protocol is 0 (UDP) and shows it for any other value.
     */
    protected NPanel gigabitTSToIPRTPInfoPane;
    /**
     * Panel with the FEC ports, mode and alignment. showGigabitTSToIPFecEnableUIBy hides it for 0
     * and shows it for every other value, including -1.
     */
    protected NPanel gigabitTSToIPProMPEGFECEnablePane;
    /**
     * Panel that holds the fixed TS bit rate input. showGigabitIPToTSClockRecoveryUIBy hides it
     * when clock recovery is 0 (Auto) and shows it otherwise.
     */
    protected NPanel gigabitIPToTSFixedRatePane;
    
    /**
     * Both buildIpOutDualModeInfoPane and buildIpOutSingleModeInfoPane assign this field, so it
     * points at the button from whichever of them ran last. No listener is attached here;
     * getStreamCastSetComp hands the button out for wiring.
     */
    protected NButton jbStreamCastSet;
    /**
     * Input-side address fields created by buildIpInPane. Their setters ignore null, and their
     * getters return the address text whether or not the field is enabled.
     */
    protected NIpAddressField jifIpInUniMulticastIp;
    protected NIpAddressField jifIpInStreamIp;
    protected NIpAddressField jifIpInStreamSubnetMask;
    protected NIpAddressField jifIpInStreamGateway;
    /**
     * Fields ending in 1 are created by both buildIpOutDualFirstLocalPane and
     * buildIpOutSingleCommonPane. In this class, fields ending in 2 are created only by
     * buildIpOutDualSecondLocalPane, so they stay null in the single-output layout.
     */
    protected NIpAddressField jifIpOutStreamIp1;
    protected NIpAddressField jifIpOutStreamIp2;
    protected NIpAddressField jifIpOutStreamSubnetMask1;
    protected NIpAddressField jifIpOutStreamSubnetMask2;
    protected NIpAddressField jifIpOutStreamGateway1;
    protected NIpAddressField jifIpOutStreamGateway2;
    /**
     * Gigabit local and uni/multicast address fields. Their setters treat null or an empty string
     * as unavailable and make the field read-only instead of writing it.
     */
    protected NIpAddressField jifGigabitLocalStreamIp;
    protected NIpAddressField jifGigabitLocalStreamSubnetMask;
    protected NIpAddressField jifGigabitLocalGateway;
    protected NIpAddressField jifGigabitIpOutUniMulticastIp;
    protected NIpAddressField jifGigabitIpInUniMulticastIp;
    
    /**
     * Read-only status displays in the gigabit panes. They are filled as text by setters that skip
     * negative counts, so the last shown value remains when a negative count arrives.
     */
    protected NTextField jtfGigabitIpInColumnFec;
    protected NTextField jtfGigabitIpInRowFec;
    protected NTextField jtfGigabitIpInProtocol;
    protected NTextField jtfGigabitIpInPktsPerUdpFrames;
    protected NTextField jtfGigabitIpInTotalReceivedTsFrames;
    protected NTextField jtfGigabitIpInFixedRtpFrames;
    protected NTextField jtfGigabitLocalLinkSpeed;
    protected NTextField jtfGigabitIpOutUdpPktsPerSec;
    protected NTextField jtfGigabitIpOutColumnFecPktsPerSec;
    protected NTextField jtfGigabitIpOutRowFecPktsPerSec;
    
    /**
     * In most of these combos index 0 and index 1 are the two device codes, and the getter maps
     * index 1 to 1 and any other index to 0. The type-of-service, smoothing, source and FEC mode
     * combos use their own tables, which are noted at their getters.
     */
    protected NComboBox jcbIpInProtocol;
    protected NComboBox jcbIpInOutputSmoothing;
    protected NComboBox jcbIpInVlanSwitch;
    protected NComboBox jcbIpInVlanPriority;
    /**
     * The single and dual builders both assign this field, each with different labels.
     * getIpOutSource compares the label text, so the codes depend on which builder filled the
     * combo.
     */
    protected NComboBox jcbIpOutSource;
    protected NComboBox jcbIpOutTsPktsPerUdp;
    protected NComboBox jcbIpOutProtocol;
    protected NComboBox jcbIpOutTypeOfService;
    protected NComboBox jcbIpOutMode;
    /**
     * Gigabit output combos, built by buildGigabitIpOutSwitchPane,
     * buildGigabitIpOutCommonSettingPane and the FEC pane builders. The enable, protocol and
     * FEC-enable setters also toggle the dependent panes.
     */
    protected NComboBox jcbGigabitIpOutEnable;
    protected NComboBox jcbGigabitIpOutProtocol;
    protected NComboBox jcbGigabitIpOutTsPktsPerUdp;
    protected NComboBox jcbGigabitIpOutTypeOfService;
    protected NComboBox jcbGigabitIpOutSource;
    protected NComboBox jcbGigabitIpOutProMpegFecEnable;
    protected NComboBox jcbGigabitIpOutProMpegFecMode;
    protected NComboBox jcbGigabitIpOutProMpegFecAlignment;
    /**
     * Created only when getGigabitIpInParameterBuffer returns more than 24 bytes, so it is null
     * with the base buffer. No getter or setter in this class touches it.
     */
    protected NComboBox jcbGigabitIpInUniMulticastSwitch ;
    protected NComboBox jcbGigabitIpInTsClockRecovery;
    
    /**
     * The stream MAC fields are made read-only when built. The gateway MAC fields start editable,
     * and their setters use editability as the flag that the value is supported.
     */
    protected NMacAddressField jmfIpInStreamMac;
    protected NMacAddressField jmfIpOutStreamMac1;
    protected NMacAddressField jmfIpOutStreamMac2;
    protected NMacAddressField jmfIpOutGatewayMac1;
    protected NMacAddressField jmfIpOutGatewayMac2;
    protected NMacAddressField jmfGigabitLocalStreamMac;
    protected NMacAddressField jmfGigabitLocalGatewayMac;
    
    //IP时间标识
    protected NNumberField jnfIpOutTimeToLive;
    /**
     * Number fields whose getters return trimmed text, not a parsed number, so any conversion is
     * left to the caller. Most of their setters cut values at or above the given maxValue down to
     * maxValue.
     */
    protected NNumberField jnfIpInUniMulticastUdpPort;
    protected NNumberField jnfIpInFixedTsBitRate;
    protected NNumberField jnfIpInVlanId;
    protected NNumberField jnfIpInVlanIdBackup;
    /**
     * Gigabit number fields. Port setters take a maxValue cap like the non-gigabit ones, but
     * setGigabitIpOutTimeToLive writes any non-negative value unchanged.
     */
    protected NNumberField jnfGigabitIpOutTimeToLive;
    protected NNumberField jnfGigabitIpOutUniMulticastUdpPort;
    protected NNumberField jnfGigabitIpOutColumnFecUdpPort;
    protected NNumberField jnfGigabitIpOutRowFecUdpPort;
    protected NNumberField jnfGigabitIpInUniMulticastUdpPort;
    protected NNumberField jnfGigabitIpInColumnFecUdpPort;
    protected NNumberField jnfGigabitIpInRowFecUdpPort;
    protected NNumberField jnfGigabitIpInFixedTsBitRate;
    

    //本地连接状态
    protected LockStatusPane gigabitLocalLinkStatusPane;
    /**
     * Both status panes start in the false state with a localized disconnected or Unlock caption.
     * setGigabitLocalLinkStatus and setGigabitIpInStatus later replace the caption and the state
     * together.
     */
    protected LockStatusPane gigabitIpInTsLockStatusPane;
    
    //这是一个IP输出时的两种不同内容
    protected IpDualOutDifferPane ipDualOutDifferPane;
    
    //临时标识值
    protected int curIpOutputSource = -1;
    /**
     * Each cur field starts at -1 to mean no value received yet. curIpInVlanSwitch,
     * curGigabitIpOutEnable, curGigabitIpOutProtocol, curGigabitIpOutFecEnable and
     * curGigabitIpInTsClockRecovery are written by their setters when given a non-negative value.
     * In this class curIpOutputSource changes only through setCurIpOutputSource.
     */
    protected int curIpInVlanSwitch = -1;
    protected int curGigabitIpOutEnable = -1;
    protected int curGigabitIpOutProtocol = -1;
    protected int curGigabitIpOutFecEnable = -1;
    protected int curGigabitIpInTsClockRecovery = -1;
    
    //Ip信息的属性值
    protected IpInfoBean ipInfoBean;

	
	/**
	 * Wraps the subclass panel from buildCenterPane in one scroll pane so the whole form scrolls
	 * together. buildCenterPane must therefore create every widget that later getter and setter
	 * calls will touch.
	 */
	@Override
    protected NScrollPane buildConentPane() {
        NPanel centerPane = buildCenterPane();
        
        NScrollPane scrollPane = new NScrollPane(centerPane);

        return scrollPane;
    }
    
    /**
     * Subclasses build their layout here by calling the protected builders. The call order decides
     * which instance shared fields such as jcbIpOutSource, jcbIpOutMode and jifIpOutStreamIp1 end
     * up holding.
     */
    protected abstract NPanel buildCenterPane();
    
    protected NPanel buildIpOutSinglePane() {
        // Stacks the common settings grid above the mode row. Each spans six grid columns with
        // fill BOTH, so both stretch to the same width inside the titled border.
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        
        //输出IP设置
        NPanel outIpCommonPane = buildIpOutSingleCommonPane();
        c.gridwidth = 6;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(outIpCommonPane, c);
        
        //IP输出模式信息
        NPanel outMultiPane = buildIpOutSingleModeInfoPane();
        c.gridwidth = 6;
        c.gridx = 0;
        c.gridy = 1;
        pane.add(outMultiPane, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TS Over IP Output")));
        
        return pane;
    }
    
    /**
     * Places the two side-by-side local address panels above the shared parameters. No fill is set
     * here, unlike the single layout, so each child keeps its preferred size in its cell.
     */
    protected NPanel buildIpOutDualSamePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        //IP输出的本地信息
        NPanel ipOutDualLocalPane = buildIpOutDualLocalPane();
        c.gridx = 0;
        c.gridy = 0;
        pane.add(ipOutDualLocalPane, c);
        
        //IP输出的公共参数信息
        NPanel ipOutDualCommonInfoPane = buildIpOutDualCommonInfoPane();
        c.gridx = 0;
        c.gridy = 1;
        pane.add(ipOutDualCommonInfoPane, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TS Over IP Output")));

        return pane;
    }
    
    /**
     * Creates a new IpDualOutDifferPane on every call and keeps the latest one in
     * ipDualOutDifferPane, which getIpDualOutDifferPane returns. Calling it twice leaves the first
     * instance unreachable through that getter.
     */
    protected NPanel buildIpOutDualDifferPane() {
        ipDualOutDifferPane = new IpDualOutDifferPane();
        return ipDualOutDifferPane;
    }
    
    protected NPanel buildIpOutDualLocalPane() {
        NPanel pane = new NPanel();
        // LINE_AXIS lays out the IP-1 and IP-2 panels left to right in the order they are added.
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        
        //第一个IP本地设置信息
        NPanel ipOutDualFirstLocalPane = buildIpOutDualFirstLocalPane();
        pane.add(ipOutDualFirstLocalPane);
                
        //第二个IP本地设置信息      
        NPanel ipOutDualSecondLocalPane = buildIpOutDualSecondLocalPane();
        pane.add(ipOutDualSecondLocalPane);
        
        return pane;
    }
    
    protected NPanel buildIpOutDualFirstLocalPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Fills the same fields ending in 1 that buildIpOutSingleCommonPane fills. If both run,
        // the getters and setters reach only the widgets from the later call.
        c.insets = new Insets(5, 5, 5, 5);
        
        //流IP
        NLabel jlOutStreamIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream IP"), NLabel.LEFT);
        // Labels are 145 pixels wide and inputs 250 pixels here. The IP-2 panel uses 238-pixel
        // inputs.
        jlOutStreamIp.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlOutStreamIp, c);
        
        jifIpOutStreamIp1 = new NIpAddressField();
        jifIpOutStreamIp1.setPreferredSize(new Dimension(250, 20));
        c.gridx = 1;
        c.gridy = 0;
        pane.add(jifIpOutStreamIp1, c);
        
        //流子网掩码
        NLabel jlOutStreamNetmask = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Subnet Mask"), NLabel.LEFT);
        jlOutStreamNetmask.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlOutStreamNetmask, c);
        
        jifIpOutStreamSubnetMask1 = new NIpAddressField();
        jifIpOutStreamSubnetMask1.setPreferredSize(new Dimension(250, 20));
        c.gridx = 1;
        c.gridy = 1;
        pane.add(jifIpOutStreamSubnetMask1, c);
        
        //流网关
        NLabel jlOutStreamGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Gateway"), NLabel.LEFT);
        jlOutStreamGateway.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlOutStreamGateway, c);
        
        jifIpOutStreamGateway1 = new NIpAddressField();
        jifIpOutStreamGateway1.setPreferredSize(new Dimension(250, 20));
        c.gridx = 1;
        c.gridy = 2;
        pane.add(jifIpOutStreamGateway1, c);
        
        //流MAC地址
        NLabel jlOutStreamMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream MAC Address"), NLabel.LEFT);
        jlOutStreamMac.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlOutStreamMac, c);
        
        jmfIpOutStreamMac1 = new NMacAddressField();
        jmfIpOutStreamMac1.setPreferredSize(new Dimension(250, 20));
        // The stream MAC is display-only. The gateway MAC below stays editable until
        // setIpOutGatewayMac1 receives null.
        jmfIpOutStreamMac1.setEditable(false);
        c.gridx = 1;
        c.gridy = 3;
        pane.add(jmfIpOutStreamMac1, c);
        
        //网关MAC地址
        NLabel jlOutGatewayMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Gateway MAC Address"), NLabel.LEFT);
        jlOutGatewayMac.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlOutGatewayMac, c);
        
        jmfIpOutGatewayMac1 = new NMacAddressField();
        jmfIpOutGatewayMac1.setPreferredSize(new Dimension(250, 20));
        c.gridx = 1;
        c.gridy = 4;
        pane.add(jmfIpOutGatewayMac1, c);
        
        // The IP-1 and IP-2 titles are fixed strings and are not looked up through LanguageProSet.
        pane.setBorder(BorderFactory.createTitledBorder("IP-1"));
        
        return pane;
    }
    
    protected NPanel buildIpOutDualSecondLocalPane() {
        // Mirrors the first local panel but fills the fields ending in 2, so only the dual layout
        // makes getIpOutStreamIp2 and the related getters usable.
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        //流IP
        NLabel jlOutStreamIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream IP"), NLabel.LEFT);
        jlOutStreamIp.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlOutStreamIp, c);
        
        jifIpOutStreamIp2 = new NIpAddressField();
        jifIpOutStreamIp2.setPreferredSize(new Dimension(238, 20));
        c.gridx = 1;
        c.gridy = 0;
        pane.add(jifIpOutStreamIp2, c);
        
        //流子网掩码
        NLabel jlOutStreamNetmask = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Subnet Mask"), NLabel.LEFT);
        jlOutStreamNetmask.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlOutStreamNetmask, c);
        
        jifIpOutStreamSubnetMask2 = new NIpAddressField();
        jifIpOutStreamSubnetMask2.setPreferredSize(new Dimension(238, 20));
        c.gridx = 1;
        c.gridy = 1;
        pane.add(jifIpOutStreamSubnetMask2, c);
        
        //流网关
        NLabel jlOutStreamGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Gateway"), NLabel.LEFT);
        jlOutStreamGateway.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlOutStreamGateway, c);
        
        jifIpOutStreamGateway2 = new NIpAddressField();
        jifIpOutStreamGateway2.setPreferredSize(new Dimension(238, 20));
        c.gridx = 1;
        c.gridy = 2;
        pane.add(jifIpOutStreamGateway2, c);
        
        //流MAC地址
        NLabel jlOutStreamMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream MAC Address"), NLabel.LEFT);
        jlOutStreamMac.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlOutStreamMac, c);
        
        jmfIpOutStreamMac2 = new NMacAddressField();
        jmfIpOutStreamMac2.setPreferredSize(new Dimension(238, 20));
        // Read-only like the IP-1 stream MAC. setIpOutStreamMac2 still writes it through
        // setMacAddress.
        jmfIpOutStreamMac2.setEditable(false);
        c.gridx = 1;
        c.gridy = 3;
        pane.add(jmfIpOutStreamMac2, c);
        
        //网关MAC地址
        NLabel jlOutGatewayMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Gateway MAC Address"), NLabel.LEFT);
        jlOutGatewayMac.setPreferredSize(new Dimension(145, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlOutGatewayMac, c);
        
        jmfIpOutGatewayMac2 = new NMacAddressField();
        jmfIpOutGatewayMac2.setPreferredSize(new Dimension(238, 20));
        c.gridx = 1;
        c.gridy = 4;
        pane.add(jmfIpOutGatewayMac2, c);
        
        pane.setBorder(BorderFactory.createTitledBorder("IP-2"));
        
        return pane;
    }

    protected NPanel buildIpOutDualCommonInfoPane() {
        NPanel pane = new NPanel();
        // Y_AXIS stacks the public parameters above the mode row, each at its preferred height.
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        
        //IP输出的公共信息
        NPanel publicPane = buildIpOutDualPublicPane();
        pane.add(publicPane);
        
        //IP输出的模式信息
        NPanel modeInfoPane = buildIpOutDualModeInfoPane();
        pane.add(modeInfoPane);
                
        return pane;
    }
    
    protected NPanel buildIpOutDualPublicPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Labels sit in columns 0 and 3 and inputs in columns 1 and 4. This gives two label and
        // value pairs in rows 0 and 1, and one pair in row 2.
        c.insets = new Insets(5, 5, 5, 5);
        
        //输出源
        NLabel jlOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Output Source"), NLabel.LEFT);
        jlOutSource.setPreferredSize(new Dimension(120, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlOutSource, c);
        
        // getIpOutSource matches on label text, not on position, so reordering these items does
        // not change the codes it returns.
        jcbIpOutSource = new NComboBox();
        jcbIpOutSource.setPreferredSize(new Dimension(150, 20));
        jcbIpOutSource.addItem("ASI Input");
        jcbIpOutSource.addItem("Tuner");
        jcbIpOutSource.addItem("CI Descramble");
        c.gridx = 1;
        pane.add(jcbIpOutSource, c);
        
        //每个UDP帧的TS包数量
        NLabel jlOutTppu = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Pkts Per UDP"), NLabel.LEFT);
        jlOutTppu.setPreferredSize(new Dimension(120, 20));
        c.gridx = 3;
        c.gridy = 0;
        pane.add(jlOutTppu, c);
        
        // The items are the strings "1" to "7". getIpOutTsPktsPerUdp can then parse the selected
        // item directly, and setIpOutTsPktsPerUdp can select an item by String.valueOf.
        jcbIpOutTsPktsPerUdp = new NComboBox();
        jcbIpOutTsPktsPerUdp.setPreferredSize(new Dimension(150, 20));
        jcbIpOutTsPktsPerUdp.addItem("1");
        jcbIpOutTsPktsPerUdp.addItem("2");
        jcbIpOutTsPktsPerUdp.addItem("3");
        jcbIpOutTsPktsPerUdp.addItem("4");
        jcbIpOutTsPktsPerUdp.addItem("5");
        jcbIpOutTsPktsPerUdp.addItem("6");
        jcbIpOutTsPktsPerUdp.addItem("7");
        c.gridx = 4;
        pane.add(jcbIpOutTsPktsPerUdp, c);
        
        //协议
        NLabel jlOutProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("Protocol"), NLabel.LEFT);
        jlOutProtocol.setPreferredSize(new Dimension(120, 20));
        // c is reused for every add, so gridwidth is set explicitly instead of relying on what an
        // earlier component left in it.
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlOutProtocol, c);
        
        jcbIpOutProtocol = new NComboBox();
        jcbIpOutProtocol.setPreferredSize(new Dimension(150, 20));
        jcbIpOutProtocol.addItem("UDP");
        jcbIpOutProtocol.addItem("RTP");
        c.gridx = 1;
        pane.add(jcbIpOutProtocol, c);
        
        //生存时间
        NLabel jlOutTtl = new NLabel(LanguageProSet.getInstance().getLanProperty("Time To Live"), NLabel.LEFT);
        jlOutTtl.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 3;
        c.gridy = 1;
        pane.add(jlOutTtl, c);
        
        // The getter returns this field's trimmed text, and setIpOutTimeToLive caps whatever it
        // writes at the maxValue it is given.
        jnfIpOutTimeToLive = new NNumberField(3, 0, 255);
        jnfIpOutTimeToLive.setPreferredSize(new Dimension(150, 20));
        jnfIpOutTimeToLive.setToolTipText("0 ~ 255");
        c.gridx = 4;
        c.gridy = 1;
        pane.add(jnfIpOutTimeToLive, c);
        
        //服务类
        NLabel jlOutTos = new NLabel(LanguageProSet.getInstance().getLanProperty("Type Of Service"), NLabel.LEFT);
        jlOutTos.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlOutTos, c);
        
        jcbIpOutTypeOfService = new NComboBox();
        // Item positions are the device codes: getIpOutTypeOfService returns the index, so Normal
        // is 0 and Min Monetary Cost is 4.
        jcbIpOutTypeOfService.setPreferredSize(new Dimension(150, 20));
        jcbIpOutTypeOfService.addItem("Normal");
        jcbIpOutTypeOfService.addItem("Min Delay");
        jcbIpOutTypeOfService.addItem("Max Throughput");
        jcbIpOutTypeOfService.addItem("Max Reliability");
        jcbIpOutTypeOfService.addItem("Min Monetary Cost");
        c.gridx = 1;
        pane.add(jcbIpOutTypeOfService, c);
        
        //公有
        pane.setBorder(BorderFactory.createTitledBorder(""));
        
        return pane;
    }

    protected NPanel buildIpOutDualModeInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // This builder and buildIpOutSingleModeInfoPane both reassign jcbIpOutMode and
        // jbStreamCastSet. The last one built is what getIpOutMode and getStreamCastSetComp use.
        c.insets = new Insets(5, 5, 5, 5);
        
        //输出模式
        NLabel jlMode = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Output Mode"), NLabel.LEFT);
        jlMode.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlMode, c);
        
        jcbIpOutMode = new NComboBox();
        // DVB is index 0 and IPTV index 1. getIpOutMode and setIpOutMode translate codes by that
        // index.
        jcbIpOutMode.setPreferredSize(new Dimension(150, 20));
        jcbIpOutMode.addItem("DVB");
        jcbIpOutMode.addItem("IPTV");
        c.gridx = 1;
        pane.add(jcbIpOutMode, c);
        
        // No listener is attached here. Callers get the button through getStreamCastSetComp to
        // react to clicks.
        jbStreamCastSet = new NButton(LanguageProSet.getInstance().getLanProperty("Uni/Multicast Setup"));
        jbStreamCastSet.setPreferredSize(new Dimension(180, 24));
        c.gridx = 2;
        c.gridy = 0;
        pane.add(jbStreamCastSet, c);
             
        pane.setBorder(BorderFactory.createEtchedBorder());
        
        return pane;
    }
    
    protected NPanel buildIpInPane() {
        // sb assembles the bit-rate label, the localized text followed by "(Kbps)" with no space.
        // It is emptied right after use and released at the end of the method.
        StringBuilder sb = new StringBuilder();
        
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // These insets are wider horizontally, 10 pixels, than the 5 used in the output panes,
        // which spaces the two input columns further apart.
        c.insets = new Insets(5, 10, 5, 10);
        c.fill = GridBagConstraints.BOTH;
        
        // gridy counts rows as they are added. The optional VLAN rows at the bottom therefore
        // follow whatever rows come before them, without hard-coded row numbers.
        int gridy = 0;
        //第一行 单播多播IP，单播多播UDP端口
        NLabel jlInMulticastIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"), NLabel.LEFT);
        jlInMulticastIp.setPreferredSize(new Dimension(135, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlInMulticastIp, c);
        
        jifIpInUniMulticastIp = new NIpAddressField();
        jifIpInUniMulticastIp.setPreferredSize(new Dimension(210, 20));
        // Address inputs span columns 1 and 2. The right-hand label at column 3 resets gridwidth
        // to 1, because c keeps the span of the last add.
        c.gridwidth = 2;
        c.gridx = 1;
        pane.add(jifIpInUniMulticastIp, c);
        
        NLabel jlInMulticastUp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"), NLabel.LEFT);
        jlInMulticastUp.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 3;
        pane.add(jlInMulticastUp, c);
        
        // The getter returns this port as trimmed text. setIpInUniMulticastUdpPort caps incoming
        // values at its maxValue argument.
        jnfIpInUniMulticastUdpPort = new NNumberField(5, 0, 65535);
        jnfIpInUniMulticastUdpPort.setPreferredSize(new Dimension(130, 20));
        jnfIpInUniMulticastUdpPort.setToolTipText("1 ~ 65535");
        c.gridx = 4;
        pane.add(jnfIpInUniMulticastUdpPort, c);
        
        gridy++;
        //流IP, 协议
        NLabel jlInStreamIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream IP"), NLabel.LEFT);
        jlInStreamIp.setPreferredSize(new Dimension(135, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlInStreamIp, c);
                
        jifIpInStreamIp = new NIpAddressField();
        jifIpInStreamIp.setPreferredSize(new Dimension(210, 20));
        c.gridwidth = 2;
        c.gridx = 1;
        pane.add(jifIpInStreamIp, c);
        
        NLabel jlInProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("Protocol"), NLabel.LEFT);
        jlInProtocol.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 3;
        pane.add(jlInProtocol, c);
        
        jcbIpInProtocol = new NComboBox();
        jcbIpInProtocol.setPreferredSize(new Dimension(130, 20));
        jcbIpInProtocol.addItem("UDP");
        jcbIpInProtocol.addItem("RTP");
        c.gridx = 4;
        pane.add(jcbIpInProtocol, c);
        
        
        gridy++;
        //流子网掩码， 输入平滑
        NLabel jlInStreamNetmask = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Subnet Mask"), NLabel.LEFT);
        jlInStreamNetmask.setPreferredSize(new Dimension(135, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlInStreamNetmask, c);
        
        jifIpInStreamSubnetMask = new NIpAddressField();
        jifIpInStreamSubnetMask.setPreferredSize(new Dimension(210, 20));
        c.gridwidth = 2;
        c.gridx = 1;
        pane.add(jifIpInStreamSubnetMask, c);
        
        NLabel jlInOutputSmoothing = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Smoothing"), NLabel.LEFT);
        jlInOutputSmoothing.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 3;
        pane.add(jlInOutputSmoothing, c);
        
        jcbIpInOutputSmoothing = new NComboBox();
        // Auto, Fixed Rate and Disable sit at indexes 0, 1 and 2, which are the codes
        // getIpInOutputSmoothing returns.
        jcbIpInOutputSmoothing.setPreferredSize(new Dimension(130, 20));
        jcbIpInOutputSmoothing.addItem("Auto");
        jcbIpInOutputSmoothing.addItem("Fixed Rate");
        jcbIpInOutputSmoothing.addItem("Disable");
        c.gridx = 4;
        pane.add(jcbIpInOutputSmoothing, c);
        
        gridy++;
        //流网关, 流上行带宽
        NLabel jlInStreamGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Gateway"), NLabel.LEFT);
        jlInStreamGateway.setPreferredSize(new Dimension(135, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlInStreamGateway, c);
        
        jifIpInStreamGateway = new NIpAddressField();
        jifIpInStreamGateway.setPreferredSize(new Dimension(210, 20));
        c.gridwidth = 2;
        c.gridx = 1;
        pane.add(jifIpInStreamGateway, c);
        
        // The label text comes out as the localized string immediately followed by "(Kbps)".
        // trimToSize only shrinks the builder's buffer and does not change the text.
        sb.append(LanguageProSet.getInstance().getLanProperty("IP Input TS Bit Rate"));
        sb.append("(Kbps)");
        sb.trimToSize();
        NLabel jlInTsBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlInTsBitRate.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 3;
        pane.add(jlInTsBitRate, c);
        sb.delete(0, sb.length());
        
        jnfIpInFixedTsBitRate = new NNumberField(5, 0, 99999);
        jnfIpInFixedTsBitRate.setPreferredSize(new Dimension(130, 20));
        jnfIpInFixedTsBitRate.setToolTipText("0 ~ 99999 Kbps");
        c.gridx = 4;
        pane.add(jnfIpInFixedTsBitRate, c);
        
        gridy++;
        //流MAC地址
        NLabel jlInStreamMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream MAC Address"), NLabel.LEFT);
        jlInStreamMac.setPreferredSize(new Dimension(135, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlInStreamMac, c);
        
        jmfIpInStreamMac = new NMacAddressField();
        jmfIpInStreamMac.setPreferredSize(new Dimension(210, 20));
        // Read-only field; setIpInStreamMac writes it and getIpInStreamMac reads it through
        // getMacAddress.
        jmfIpInStreamMac.setEditable(false);
        c.gridwidth = 2;
        c.gridx = 1;
        pane.add(jmfIpInStreamMac, c);
        
        // The VLAN block is built only when getIpInVlanSwitchFlag() is 0 or more. The base version
        // returns -1, so without an override jcbIpInVlanSwitch, jnfIpInVlanId, jnfIpInVlanIdBackup
        // and jcbIpInVlanPriority stay null.
        if (getIpInVlanSwitchFlag() >= 0) {
            //VLAN开关
            NLabel nlVlanSwitch = new NLabel(LanguageProSet.getInstance().getLanProperty("Vlan Switch"), NLabel.LEFT);
            nlVlanSwitch.setPreferredSize(new Dimension(170, 20));
            c.gridwidth = 1;
            c.gridx = 3;
            c.gridy = gridy;
            pane.add(nlVlanSwitch, c);
            
            jcbIpInVlanSwitch = new NComboBox();
            jcbIpInVlanSwitch.setPreferredSize(new Dimension(130, 20));
            jcbIpInVlanSwitch.addItem("Off");
            jcbIpInVlanSwitch.addItem("On");
            c.gridx = 4;
            pane.add(jcbIpInVlanSwitch, c);
            
            // The VLAN ID row goes one row below the switch, which shares the stream MAC row.
            gridy++;
            String labelTxt = LanguageProSet.getInstance().getLanProperty("Vlan ID");
            // With a backup ID the first field is labelled Vlan ID A, to pair with the Vlan ID B
            // field built next. Otherwise it keeps the plain Vlan ID label.
            if (getIpInputVlanIdBackupFlag() >= 0) {
                labelTxt = LanguageProSet.getInstance().getLanProperty("Vlan ID A");
            }
            //VLAN ID
            NLabel nlVlanId = new NLabel(labelTxt, NLabel.LEFT);
            nlVlanId.setPreferredSize(new Dimension(135, 20));
            c.gridx = 0;
            c.gridy = gridy;
            pane.add(nlVlanId, c);
            
            jnfIpInVlanId = new NNumberField(4, 0, 4094);
            jnfIpInVlanId.setPreferredSize(new Dimension(210, 20));
            jnfIpInVlanId.setToolTipText("1 ~ 4094");
            c.gridwidth = 2;
            c.gridx = 1;
            pane.add(jnfIpInVlanId, c);
            
            // ID B and the priority combo are created only when both flags are 0 or more.
            // getIpInVlanIDBackup and getIpInVlanPriority check the same two flags before reading
            // them.
            if (getIpInputVlanIdBackupFlag() >= 0) {
                //VLAN ID B
                NLabel nlVlanIdIdBackup = new NLabel(LanguageProSet.getInstance().getLanProperty("Vlan ID B"), NLabel.LEFT);
                nlVlanIdIdBackup.setPreferredSize(new Dimension(170, 20));
                c.gridwidth = 1;
                c.gridx = 3;
                pane.add(nlVlanIdIdBackup, c);
                
                jnfIpInVlanIdBackup = new NNumberField(4, 0, 4094);
                jnfIpInVlanIdBackup.setPreferredSize(new Dimension(130, 20));
                jnfIpInVlanIdBackup.setToolTipText("1 ~ 4094");
                c.gridx = 4;
                pane.add(jnfIpInVlanIdBackup, c);
                
                gridy++;
                //VLAN优先级
                NLabel nlVlanPriority = new NLabel(LanguageProSet.getInstance().getLanProperty("Vlan Priority"), NLabel.LEFT);
                nlVlanPriority.setPreferredSize(new Dimension(135, 20));
                c.gridx = 0;
                c.gridy = gridy;
                pane.add(nlVlanPriority, c);
                
                jcbIpInVlanPriority = new NComboBox();
                // VLAN ID A is index 0 and VLAN ID B index 1, the values getIpInVlanPriority
                // returns and setIpInVlanPriority selects.
                jcbIpInVlanPriority.setPreferredSize(new Dimension(210, 20));
                jcbIpInVlanPriority.addItem("VLAN ID A");
                jcbIpInVlanPriority.addItem("VLAN ID B");
                c.gridwidth = 2;
                c.gridx = 1;
                pane.add(jcbIpInVlanPriority, c);
            }
        }
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TS Over IP Input")));
        sb = null;
        return pane;
    }
    
    protected NPanel buildIpOutSingleCommonPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Builds five rows, each with two label and value pairs. Output settings go in columns 0
        // and 1; stream addressing goes in columns 2 to 4, with address inputs spanning columns 3
        // and 4.
        c.insets = new Insets(5, 5, 5, 5);
        
        //第一行 输出源，流IP
        NLabel jlOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Output Source"), NLabel.LEFT);
        jlOutSource.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlOutSource, c);
        
        // This combo uses "Tuner Input" and "CI Input". getIpOutSource maps "Tuner Input" to 1
        // and has no entry for "CI Input", so it maps to 3.
        jcbIpOutSource = new NComboBox();
        jcbIpOutSource.setPreferredSize(new Dimension(150, 20));
        jcbIpOutSource.addItem("ASI Input");
        jcbIpOutSource.addItem("Tuner Input");
        jcbIpOutSource.addItem("CI Input");
        c.gridx = 1;
        pane.add(jcbIpOutSource, c);
        
        NLabel jlOutStreamIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream IP"), NLabel.LEFT);
        jlOutStreamIp.setPreferredSize(new Dimension(145, 20));
        c.gridx = 2;
        pane.add(jlOutStreamIp, c);
        
        // Assigns the same jifIpOutStreamIp1 field as the dual IP-1 panel, so getIpOutStreamIp1
        // reads whichever panel was built last.
        jifIpOutStreamIp1 = new NIpAddressField();
        jifIpOutStreamIp1.setPreferredSize(new Dimension(238, 20));
        c.gridwidth = 2;
        c.gridx = 3;
        pane.add(jifIpOutStreamIp1, c);
        
        //第二行 每个UDP包的包数量， 流子网掩码
        NLabel jlOutTppu = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Pkts Per UDP"), NLabel.LEFT);
        jlOutTppu.setPreferredSize(new Dimension(120, 20));
        // The previous add left gridwidth at 2, so it is reset to 1 before each row's first label.
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlOutTppu, c);
        
        jcbIpOutTsPktsPerUdp = new NComboBox();
        jcbIpOutTsPktsPerUdp.setPreferredSize(new Dimension(150, 20));
        jcbIpOutTsPktsPerUdp.addItem("1");
        jcbIpOutTsPktsPerUdp.addItem("2");
        jcbIpOutTsPktsPerUdp.addItem("3");
        jcbIpOutTsPktsPerUdp.addItem("4");
        jcbIpOutTsPktsPerUdp.addItem("5");
        jcbIpOutTsPktsPerUdp.addItem("6");
        jcbIpOutTsPktsPerUdp.addItem("7");
        c.gridx = 1;
        pane.add(jcbIpOutTsPktsPerUdp, c);
        
        NLabel jlOutStreamNetmask = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Subnet Mask"), NLabel.LEFT);
        jlOutStreamNetmask.setPreferredSize(new Dimension(145, 20));
        c.gridwidth = 1;
        c.gridx = 2;
        pane.add(jlOutStreamNetmask, c);
        
        jifIpOutStreamSubnetMask1 = new NIpAddressField();
        jifIpOutStreamSubnetMask1.setPreferredSize(new Dimension(238, 20));
        c.gridwidth = 2;
        c.gridx = 3;
        pane.add(jifIpOutStreamSubnetMask1, c);
        
        //第三行 协议，流网关
        NLabel jlOutProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("Protocol"), NLabel.LEFT);
        jlOutProtocol.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlOutProtocol, c);
        
        jcbIpOutProtocol = new NComboBox();
        jcbIpOutProtocol.setPreferredSize(new Dimension(150, 20));
        jcbIpOutProtocol.addItem("UDP");
        jcbIpOutProtocol.addItem("RTP");
        c.gridx = 1;
        pane.add(jcbIpOutProtocol, c);
        
        NLabel jlOutStreamGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Gateway"), NLabel.LEFT);
        jlOutStreamGateway.setPreferredSize(new Dimension(145, 20));
        c.gridx = 2;
        pane.add(jlOutStreamGateway, c);
        
        jifIpOutStreamGateway1 = new NIpAddressField();
        jifIpOutStreamGateway1.setPreferredSize(new Dimension(238, 20));
        c.gridwidth = 2;
        c.gridx = 3;
        pane.add(jifIpOutStreamGateway1, c);
        
        //第四行 生存时间， 流MAC地址
        NLabel jlOutTtl = new NLabel(LanguageProSet.getInstance().getLanProperty("Time To Live"), NLabel.LEFT);
        jlOutTtl.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlOutTtl, c);
        
        jnfIpOutTimeToLive = new NNumberField(3, 0, 255);
        jnfIpOutTimeToLive.setPreferredSize(new Dimension(150, 20));
        jnfIpOutTimeToLive.setToolTipText("1 ~ 255");
        c.gridx = 1;
        pane.add(jnfIpOutTimeToLive, c);
        
        NLabel jlOutStreamMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream MAC Address"), NLabel.LEFT);
        jlOutStreamMac.setPreferredSize(new Dimension(145, 20));
        c.gridx = 2;
        pane.add(jlOutStreamMac, c);
        
        jmfIpOutStreamMac1 = new NMacAddressField();
        jmfIpOutStreamMac1.setPreferredSize(new Dimension(238, 20));
        // Read-only like the dual-layout stream MAC. The gateway MAC at the end of this grid stays
        // editable.
        jmfIpOutStreamMac1.setEditable(false);
        c.gridwidth = 2;
        c.gridx = 3;
        pane.add(jmfIpOutStreamMac1, c);
        
        //第五行 服务类型，网关MAC地址
        NLabel jlOutTos = new NLabel(LanguageProSet.getInstance().getLanProperty("Type Of Service"), NLabel.LEFT);
        jlOutTos.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlOutTos, c);
        
        jcbIpOutTypeOfService = new NComboBox();
        jcbIpOutTypeOfService.setPreferredSize(new Dimension(150, 20));
        jcbIpOutTypeOfService.addItem("Normal");
        jcbIpOutTypeOfService.addItem("Min Delay");
        jcbIpOutTypeOfService.addItem("Max Throughput");
        jcbIpOutTypeOfService.addItem("Max Reliability");
        jcbIpOutTypeOfService.addItem("Min Monetary Cost");
        c.gridx = 1;
        pane.add(jcbIpOutTypeOfService, c);
        
        NLabel jlOutGatewayMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Gateway MAC Address"), NLabel.LEFT);
        jlOutGatewayMac.setPreferredSize(new Dimension(145, 20));
        c.gridx = 2;
        pane.add(jlOutGatewayMac, c);
        
        // Editable until setIpOutGatewayMac1(null) is called. After that, getIpOutGatewayMac1
        // answers null.
        jmfIpOutGatewayMac1 = new NMacAddressField();
        jmfIpOutGatewayMac1.setPreferredSize(new Dimension(238, 20));
        c.gridwidth = 2;
        c.gridx = 3;
        pane.add(jmfIpOutGatewayMac1, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(""));
        
        return pane;
    }
    
    protected NPanel buildIpOutSingleModeInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Same mode combo and button as the dual mode row, followed by an empty 208-pixel label
        // across columns 4 and 5 that fills out the row width.
        c.insets = new Insets(5, 5, 5, 5);
        
        //输出模式
        NLabel jlMode = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Output Mode"), NLabel.LEFT);
        jlMode.setPreferredSize(new Dimension(120, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlMode, c);
        
        jcbIpOutMode = new NComboBox();
        jcbIpOutMode.setPreferredSize(new Dimension(150, 20));
        jcbIpOutMode.addItem("DVB");
        jcbIpOutMode.addItem("IPTV");
        c.gridx = 1;
        pane.add(jcbIpOutMode, c);
        
        //单播/多播设置
        jbStreamCastSet = new NButton(LanguageProSet.getInstance().getLanProperty("Uni/Multicast Setup"));
        jbStreamCastSet.setPreferredSize(new Dimension(180, 24));
        c.gridx = 2;
        pane.add(jbStreamCastSet, c);
            
        //占位填充
        NLabel tmpLabel = new NLabel("");
        tmpLabel.setPreferredSize(new Dimension(208, 20));
        c.gridwidth = 2;
        c.gridx = 4;
        pane.add(tmpLabel, c);
        
        // Combines an untitled titled border with a zero empty border. The empty part adds no
        // space, so the result looks like a plain titled frame.
        Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        TitledBorder titleBorder = BorderFactory.createTitledBorder("");
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
        pane.setBorder(compoundBorder);
        
        return pane;
    }
    
    protected NPanel buildGigabitCenterPane() {
        // Local info above IP input forms the left column, and IP output forms the right column.
        // This call chain creates every gigabit widget and all four panes that the show methods
        // toggle.
        NPanel pane = new NPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        
        NPanel lsPane = buildGigabitLocalAndIpInPane();
        pane.add(lsPane);
        
        NPanel ipOutPane = buildGigabitIpOutPane();
        pane.add(ipOutPane);
        
        return pane;
    }
    
    protected NPanel buildGigabitLocalAndIpInPane() {
        NPanel pane = new NPanel();
        
        // PAGE_AXIS stacks the local panel above the input panel in the order they are added.
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        
        NPanel lsPane = buildGigabitLocalPane();
        pane.add(lsPane);
        
        NPanel ipInPane = buildGigabitIpInPane();
        pane.add(ipInPane);
        
        return pane;
    }
    
    protected NPanel buildGigabitLocalPane() {
        NPanel pane = new NPanel();
        
        // Status goes above settings inside the titled Local Info border.
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        
        NPanel localStatusPane = buildGigabitLocalStatusPane();
        pane.add(localStatusPane);
        
        NPanel localIPSettingPane = buildGigabitLocalSettingPane();
        pane.add(localIPSettingPane);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Local Info")));

        return pane;
    }
    
    protected NPanel buildGigabitIpInPane() {
        NPanel pane = new NPanel();
        
        // Stacks the read-only input status above the editable input settings.
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        
        NPanel iptoTSStatusPane = buildGigabitIpInStatusPane();
        pane.add(iptoTSStatusPane);
        
        NPanel iptoTSSettingPane = buildGigabitIpInSettingPane();
        pane.add(iptoTSSettingPane);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TS Over IP Input")));
        
        return pane;
    }
    
    protected NPanel buildGigabitIpOutPane() {
        NPanel pane = new NPanel();
        
        // Stacks the read-only output counters above the editable output settings.
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        
        NPanel tstoIPStatusPane = buildGigabitIpOutStatusPane();
        pane.add(tstoIPStatusPane);
        
        NPanel tStoIPSettingPane = buildGigabitIpOutSettingPane();
        pane.add(tStoIPSettingPane);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TS Over IP Output")));
        
        return pane;
    }

    
    protected NPanel buildGigabitLocalStatusPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // fill BOTH lets the label and the speed field stretch to their grid cells.
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        
        //连接状态
        
        NLabel jlbGigabitLocalLinkStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("Link Status"), NLabel.LEFT);
        
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlbGigabitLocalLinkStatus, c);
        
        // Starts with the disconnected caption and state false. setGigabitLocalLinkStatus replaces
        // both once the device reports a link.
        gigabitLocalLinkStatusPane = new LockStatusPane(
                LanguageProSet.getInstance().getLanProperty("Local Status Disconnected"), 200, 40);
        gigabitLocalLinkStatusPane.setStatus(false);
        gigabitLocalLinkStatusPane.setFont(new Font(null, Font.PLAIN, 15));
        pane.add(gigabitLocalLinkStatusPane);
       
        NLabel jlGigabitLocalLinkSpeed = new NLabel(LanguageProSet.getInstance().getLanProperty("Link Speed"), NLabel.LEFT);
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlGigabitLocalLinkSpeed, c);
        
        // Read-only field that setGigabitLocalLinkSpeed fills with 10M, 100M, 1000M or an empty
        // string.
        jtfGigabitLocalLinkSpeed = new NTextField();
        jtfGigabitLocalLinkSpeed.setPreferredSize(new Dimension(85, 20));
        jtfGigabitLocalLinkSpeed.setEditable(false);
        c.gridx = 1;
        c.gridy = 1;
        pane.add(jtfGigabitLocalLinkSpeed, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Local Status")));
        
        return pane;
    }

    protected NPanel buildGigabitLocalSettingPane () {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // A two-column grid of 210-pixel labels and 220-pixel inputs. The stream MAC is read-only
        // and the gateway MAC editable, matching the single and dual output panels.
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        
        //流IP
        NLabel jlGigabitLocalStreamIp = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Gigabit Stream IP"), NLabel.LEFT);
        jlGigabitLocalStreamIp.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlGigabitLocalStreamIp, c);
        
        jifGigabitLocalStreamIp = new NIpAddressField();
        jifGigabitLocalStreamIp.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        pane.add(jifGigabitLocalStreamIp, c);
        
        //流子网掩码
        NLabel jlGigabitLocalStreamSubnetMask = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Gigabit Stream Subnet Mask"), NLabel.LEFT);
        
        jlGigabitLocalStreamSubnetMask.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlGigabitLocalStreamSubnetMask, c);
        
        jifGigabitLocalStreamSubnetMask = new NIpAddressField();
        jifGigabitLocalStreamSubnetMask.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        pane.add(jifGigabitLocalStreamSubnetMask, c);
        
        //流网关
        NLabel jlGigabitLocalGateway = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Gigabit Stream Gateway"), NLabel.LEFT);
        jlGigabitLocalGateway.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlGigabitLocalGateway, c);
        
        jifGigabitLocalGateway = new NIpAddressField();
        jifGigabitLocalGateway.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        pane.add(jifGigabitLocalGateway, c);
        
        //流MAC地址
        NLabel jlGigabitLocalStreamMac = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Gigabit Stream MAC Address"), NLabel.LEFT);
        jlGigabitLocalStreamMac.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlGigabitLocalStreamMac, c);
        
        jmfGigabitLocalStreamMac = new NMacAddressField();
        jmfGigabitLocalStreamMac.setPreferredSize(new Dimension(220, 20));
        jmfGigabitLocalStreamMac.setEditable(false);
        c.gridx = 1;
        pane.add(jmfGigabitLocalStreamMac, c);
        
        //网关MAC地址
        
        NLabel jlGigabitLocalGatewayMac = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Gigabit Gateway MAC Address"), NLabel.LEFT);
        jlGigabitLocalGatewayMac.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlGigabitLocalGatewayMac, c);
        
        jmfGigabitLocalGatewayMac = new NMacAddressField();
        jmfGigabitLocalGatewayMac.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        pane.add(jmfGigabitLocalGatewayMac, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Local Setting")));
        
        return pane;
    }

    protected NPanel buildGigabitIpInStatusPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Row 0 has the label in column 1, the lock pane in column 2 and an empty 85-pixel spacer
        // in column 3. Rows 1 to 3 hold pairs of read-only counters in columns 0 to 3.
        c.insets = new Insets(5, 5, 5, 5);
        
        //IP输入状态，
        NLabel jlGigabitIpInLinkStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Status"), NLabel.LEFT);
        c.gridx = 1;
        c.gridy = 0;
        pane.add(jlGigabitIpInLinkStatus, c);
        
        // Starts as Unlock with state false. setGigabitIpInStatus later writes a Lock caption with
        // the rate in MHz.
        gigabitIpInTsLockStatusPane = new LockStatusPane(
                LanguageProSet.getInstance().getLanProperty("Unlock"), 200, 40);
        gigabitIpInTsLockStatusPane.setStatus(false);
        gigabitIpInTsLockStatusPane.setFont(new Font(null, Font.PLAIN, 15));
        c.gridx = 2;
        pane.add(gigabitIpInTsLockStatusPane, c);
        
        NLabel jlTmp = new NLabel("");
        jlTmp.setPreferredSize(new Dimension(85, 20));
        c.gridx = 3;
        pane.add(jlTmp, c);
        
        //协议
        NLabel jlGigabitIpInProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Protocol"), NLabel.LEFT);
        jlGigabitIpInProtocol.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlGigabitIpInProtocol, c);
        
        // Shows the text UDP or RTP written by setGigabitIpInProtocol. Other codes leave the
        // previous text.
        jtfGigabitIpInProtocol = new NTextField();
        jtfGigabitIpInProtocol.setPreferredSize(new Dimension(85, 20));
        jtfGigabitIpInProtocol.setEditable(false);
        c.gridx = 1;
        pane.add(jtfGigabitIpInProtocol, c);
        
        //列FEC数量
        NLabel jlGigabitIpInColumnFec = new NLabel(LanguageProSet.getInstance().getLanProperty("Column FEC"), NLabel.LEFT);
        jlGigabitIpInColumnFec.setPreferredSize(new Dimension(140, 20));
        c.gridx = 2;
        pane.add(jlGigabitIpInColumnFec, c);
        
        jtfGigabitIpInColumnFec = new NTextField();
        jtfGigabitIpInColumnFec.setPreferredSize(new Dimension(85, 20));
        jtfGigabitIpInColumnFec.setEditable(false);
        c.gridx = 3;
        pane.add(jtfGigabitIpInColumnFec, c);
        
        //行FEC数量
        NLabel jlGigabitIpInRowFec = new NLabel(LanguageProSet.getInstance().getLanProperty("Row FEC"), NLabel.LEFT);
        jlGigabitIpInRowFec.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlGigabitIpInRowFec, c);
        
        jtfGigabitIpInRowFec = new NTextField();
        jtfGigabitIpInRowFec.setPreferredSize(new Dimension(85, 20));
        jtfGigabitIpInRowFec.setEditable(false);
        c.gridx = 1;
        pane.add(jtfGigabitIpInRowFec, c);
        
        //每个UDP包的附加包数量
        NLabel jlGigabitIpInPktsPerUdpFrames = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Pkts Per UDP Frame"), NLabel.LEFT);
        jlGigabitIpInPktsPerUdpFrames.setPreferredSize(new Dimension(140, 20));
        c.gridx = 2;
        pane.add(jlGigabitIpInPktsPerUdpFrames, c);
        
        jtfGigabitIpInPktsPerUdpFrames = new NTextField();
        jtfGigabitIpInPktsPerUdpFrames.setPreferredSize(new Dimension(85, 20));
        jtfGigabitIpInPktsPerUdpFrames.setEditable(false);
        c.gridx = 3;
        pane.add(jtfGigabitIpInPktsPerUdpFrames, c);
        
        //累计接收的传输流帧
        
        NLabel jlGigabitIpInTotalReceivedTsFrames = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Received TS Frames"), NLabel.LEFT);
        jlGigabitIpInTotalReceivedTsFrames.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlGigabitIpInTotalReceivedTsFrames, c);
        
        jtfGigabitIpInTotalReceivedTsFrames = new NTextField();
        jtfGigabitIpInTotalReceivedTsFrames.setPreferredSize(new Dimension(85, 20));
        jtfGigabitIpInTotalReceivedTsFrames.setEditable(false);
        c.gridx = 1;
        pane.add(jtfGigabitIpInTotalReceivedTsFrames, c);
        
        //累计接收固定RTP帧
        
        NLabel jlGigabitIpInFixedRtpFrames = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Fixed RTP Frames"), NLabel.LEFT);
        jlGigabitIpInFixedRtpFrames.setPreferredSize(new Dimension(140, 20));
        c.gridx = 2;
        pane.add(jlGigabitIpInFixedRtpFrames, c);
        
        jtfGigabitIpInFixedRtpFrames = new NTextField();
        jtfGigabitIpInFixedRtpFrames.setPreferredSize(new Dimension(85, 20));
        jtfGigabitIpInFixedRtpFrames.setEditable(false);
        c.gridx = 3;
        pane.add(jtfGigabitIpInFixedRtpFrames, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(
                LanguageProSet.getInstance().getLanProperty("IP Input Status")));
        
        return pane;
    }

    
    protected NPanel buildGigabitIpInSettingPane() {
       NPanel pane = new NPanel();
       
       // Keeps the fixed-rate panel in gigabitIPToTSFixedRatePane so that
       // showGigabitIPToTSClockRecoveryUIBy can hide it when clock recovery is Auto.
       pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
       
       NPanel IPInParametersPane = buildGigabitIpInCommonSettingPane();
       pane.add(IPInParametersPane);
        
       gigabitIPToTSFixedRatePane = buildGigabitIpInFixedBitRatePane();
       pane.add(gigabitIPToTSFixedRatePane);
       
       pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("IP Input Setting")));
        
        return pane;
    }
    
    
    protected NPanel buildGigabitIpInCommonSettingPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        //占位值
        int gridy = 0;
        
        // The buffer is used here only to decide whether to add the uni/multicast switch row. The
        // base getGigabitIpInParameterBuffer returns an empty array, so the row is skipped unless
        // a subclass returns more bytes.
        byte[] gigabitIpInParameterBuffer = getGigabitIpInParameterBuffer();
        
        // A null buffer, or one of 24 bytes or fewer, skips the row and leaves
        // jcbGigabitIpInUniMulticastSwitch null. Checking for null first keeps .length from being
        // read on a null buffer.
        if (gigabitIpInParameterBuffer != null && gigabitIpInParameterBuffer.length > 24) {
            //单播/多播开关
            NLabel jlGigabitIpInUniMulticastSwitch = new NLabel(
                    LanguageProSet.getInstance().getLanProperty("Uni/Multicast Switch"), NLabel.LEFT);
            jlGigabitIpInUniMulticastSwitch.setPreferredSize(new Dimension(210, 20));
            c.gridwidth = 1;
            c.gridx = 0;
            c.gridy = gridy;
            pane.add(jlGigabitIpInUniMulticastSwitch, c);
            
            jcbGigabitIpInUniMulticastSwitch = new NComboBox();
            jcbGigabitIpInUniMulticastSwitch.setPreferredSize(new Dimension(220, 20));
            c.gridx = 1;
            jcbGigabitIpInUniMulticastSwitch.addItem("Unicast");
            jcbGigabitIpInUniMulticastSwitch.addItem("Multicast");
            pane.add(jcbGigabitIpInUniMulticastSwitch, c);
            
            // gridy advances only when the switch row exists, so the remaining rows start at row 1
            // with it and at row 0 without it, with no gap either way.
            gridy++;
        }
        
        
        //单播/多播IP
        
        NLabel jlGigabitIpInUniMulticastIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"), NLabel.LEFT);
        jlGigabitIpInUniMulticastIp.setPreferredSize(new Dimension(210, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlGigabitIpInUniMulticastIp, c);
        
        jifGigabitIpInUniMulticastIp = new NIpAddressField();
        jifGigabitIpInUniMulticastIp.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        pane.add(jifGigabitIpInUniMulticastIp, c);
        
        gridy++;
        //单播/多播UDP端口
        
        NLabel jlGigabitIpInUniMulticastUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"), NLabel.LEFT);
        jlGigabitIpInUniMulticastUdpPort.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlGigabitIpInUniMulticastUdpPort, c);
        
        // The getter returns this port as trimmed text, or null when the field is disabled. The
        // setter caps the written value at its maxValue argument.
        jnfGigabitIpInUniMulticastUdpPort = new NNumberField(5, 0, 65531);
        jnfGigabitIpInUniMulticastUdpPort.setPreferredSize(new Dimension(220, 20));
        jnfGigabitIpInUniMulticastUdpPort.setToolTipText("1024 ~ 65531");
        c.gridx = 1;
        pane.add(jnfGigabitIpInUniMulticastUdpPort, c);
        
        gridy++;
        //列FEC的UDP端口
        NLabel jlGigabitIpInColumnFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Column FEC UDP Port"), NLabel.LEFT);
        jlGigabitIpInColumnFecUdpPort.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlGigabitIpInColumnFecUdpPort, c);
        
        jnfGigabitIpInColumnFecUdpPort = new NNumberField(5, 0, 65531);
        jnfGigabitIpInColumnFecUdpPort.setPreferredSize(new Dimension(220, 20));
        jnfGigabitIpInColumnFecUdpPort.setToolTipText("1024 ~ 65531");
        c.gridx = 1;
        pane.add(jnfGigabitIpInColumnFecUdpPort, c);
        
        gridy++;
        //行FEC的UDP端口
        NLabel jlGigabitIpInRowFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Row FEC UDP Port"), NLabel.LEFT);
        jlGigabitIpInRowFecUdpPort.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlGigabitIpInRowFecUdpPort, c);
        
        jnfGigabitIpInRowFecUdpPort = new NNumberField(5, 0, 65531);
        jnfGigabitIpInRowFecUdpPort.setPreferredSize(new Dimension(220, 20));
        jnfGigabitIpInRowFecUdpPort.setToolTipText("1024 ~ 65531");
        c.gridx = 1;
        pane.add(jnfGigabitIpInRowFecUdpPort, c);
        
        gridy++;
        //TS时钟恢复
        NLabel jlGigabitIpInTsClockRecovery = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Clock Recovery"), NLabel.LEFT);
        jlGigabitIpInTsClockRecovery.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlGigabitIpInTsClockRecovery, c);
        
        jcbGigabitIpInTsClockRecovery = new NComboBox();
        // Auto is index 0 and Fixed Rate index 1. The getter returns that index, and the setter
        // hides the fixed-rate panel for 0.
        jcbGigabitIpInTsClockRecovery.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        jcbGigabitIpInTsClockRecovery.addItem("Auto");
        jcbGigabitIpInTsClockRecovery.addItem("Fixed Rate");
        pane.add(jcbGigabitIpInTsClockRecovery, c);
        
        gridy++;
        
        return pane;
    }
    
    protected NPanel buildGigabitIpInFixedBitRatePane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        // A single row: the label is the localized text with "(Kbps)" appended, followed by the
        // input in column 1.
        c.fill = GridBagConstraints.BOTH;

        sb.append(LanguageProSet.getInstance().getLanProperty("TS Bit Rate"));
        sb.append("(Kbps)");
        sb.trimToSize();
        NLabel jlGigabitIpInFixedTsBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlGigabitIpInFixedTsBitRate.setPreferredSize(new Dimension(210, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlGigabitIpInFixedTsBitRate, c);
        sb.delete(0, sb.length());
        
        jnfGigabitIpInFixedTsBitRate = new NNumberField(5, 0, 99999);     
        jnfGigabitIpInFixedTsBitRate.setPreferredSize(new Dimension(218, 20));
       
        c.gridx = 1;
        pane.add(jnfGigabitIpInFixedTsBitRate, c);
        
        sb = null;
       
        return pane;
    }
    
    protected NPanel buildGigabitIpOutStatusPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The counter labels here are fixed English strings, not LanguageProSet lookups. Their
        // fields are filled by the three PktsPerSec setters, which ignore negative counts.
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        
        //IP输出状态
        
        NLabel jlbGigabitIpOutUdpPktsPerSec = new NLabel("UDP Packets/s", NLabel.LEFT);
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlbGigabitIpOutUdpPktsPerSec, c);
        
        jtfGigabitIpOutUdpPktsPerSec = new NTextField();
        jtfGigabitIpOutUdpPktsPerSec.setPreferredSize(new Dimension(75, 20));
        jtfGigabitIpOutUdpPktsPerSec.setEditable(false);
        c.gridx = 1;
        pane.add(jtfGigabitIpOutUdpPktsPerSec, c);
        
        NLabel jlGigabitIpOutColumnFecPktsPerSec = new NLabel("Column FEC Pkts/s", NLabel.LEFT);
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlGigabitIpOutColumnFecPktsPerSec, c);
        
        jtfGigabitIpOutColumnFecPktsPerSec = new NTextField();
        jtfGigabitIpOutColumnFecPktsPerSec.setPreferredSize(new Dimension(75, 20));
        jtfGigabitIpOutColumnFecPktsPerSec.setEditable(false);
        c.gridx = 1;
        pane.add(jtfGigabitIpOutColumnFecPktsPerSec, c);
        
        NLabel jlGigabitIpOutRowFecPktsPerSec = new NLabel("Row FEC Pkts/s", NLabel.LEFT);
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlGigabitIpOutRowFecPktsPerSec, c);
        
        jtfGigabitIpOutRowFecPktsPerSec = new NTextField();
        jtfGigabitIpOutRowFecPktsPerSec.setPreferredSize(new Dimension(75, 20));
        jtfGigabitIpOutRowFecPktsPerSec.setEditable(false);
        c.gridx = 1;
        pane.add(jtfGigabitIpOutRowFecPktsPerSec, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(
                LanguageProSet.getInstance().getLanProperty("IP Output Status")));

        return pane;
    }

    protected NPanel buildGigabitIpOutSettingPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Zero vertical insets keep the switch row close to the enable panel. The enable panel is
        // kept in gigabitTSToIPEnablePane so the enable setter can hide it.
        c.insets = new Insets(0, 5, 0, 5);
        
        NPanel iPOutSwitchPane = buildGigabitIpOutSwitchPane();
        c.gridx = 0;
        c.gridy = 0;
        pane.add(iPOutSwitchPane, c);
        
        gigabitTSToIPEnablePane = buildGigabitIpOutEnablePane();
        c.gridx = 0;
        c.gridy = 1;
        pane.add(gigabitTSToIPEnablePane, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(
                LanguageProSet.getInstance().getLanProperty("IP Output Setting")));
        
        return pane;
        
    }

    
    protected NPanel buildGigabitIpOutSwitchPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        //IP输出开关
        
        NLabel jlGigabitIpOutEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Output Switch"), NLabel.LEFT);
        jlGigabitIpOutEnable.setPreferredSize(new Dimension(220, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlGigabitIpOutEnable, c);
        
        jcbGigabitIpOutEnable = new NComboBox();
        // Disable is index 0 and Enable index 1, which getGigabitIpOutEnable returns and
        // setGigabitIpOutEnable selects.
        jcbGigabitIpOutEnable.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        jcbGigabitIpOutEnable.addItem("Disable");
        jcbGigabitIpOutEnable.addItem("Enable");
        pane.add(jcbGigabitIpOutEnable, c);
        
       
       return pane;
        
    }
    
    protected NPanel buildGigabitIpOutEnablePane() {
        NPanel pane = new NPanel();
        // Stacks the common output parameters above the RTP panel. The RTP panel is kept in
        // gigabitTSToIPRTPInfoPane, which the protocol setter toggles.
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        
        //IP输出公共参数
        NPanel ipOutParameters = buildGigabitIpOutCommonSettingPane();
        pane.add(ipOutParameters);
        
        //RTP相关
        gigabitTSToIPRTPInfoPane = buildGigabitIpOutRtpInfoPane();
        pane.add(gigabitTSToIPRTPInfoPane);
        
        return pane;
        
    }

    
    protected NPanel buildGigabitIpOutCommonSettingPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Seven label and input rows in two 220-pixel columns. Every input here is created fresh,
        // so calling this builder again replaces the field references.
        c.insets = new Insets(5, 5, 5, 5);
        
        //协议
        
        NLabel jlGigabitIpOutProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("Protocol"), NLabel.LEFT);
        jlGigabitIpOutProtocol.setPreferredSize(new Dimension(220, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlGigabitIpOutProtocol, c);
        
        jcbGigabitIpOutProtocol = new NComboBox();
        // UDP at index 0 and RTP at index 1. Choosing the value through setGigabitIpOutProtocol
        // also shows or hides the RTP panel.
        jcbGigabitIpOutProtocol.setPreferredSize(new Dimension(220, 20));
        jcbGigabitIpOutProtocol.addItem("UDP");
        jcbGigabitIpOutProtocol.addItem("RTP");
        c.gridx = 1;
        pane.add(jcbGigabitIpOutProtocol, c);
        
        //每个UDP包中的TS包数量
        
        NLabel jlGigabitIpOutTsPktsPerUdp = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Pkts Per UDP"), NLabel.LEFT);
        jlGigabitIpOutTsPktsPerUdp.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlGigabitIpOutTsPktsPerUdp, c);
        
        jcbGigabitIpOutTsPktsPerUdp = new NComboBox();
        jcbGigabitIpOutTsPktsPerUdp.setPreferredSize(new Dimension(220, 20));
        jcbGigabitIpOutTsPktsPerUdp.addItem("1");
        jcbGigabitIpOutTsPktsPerUdp.addItem("2");
        jcbGigabitIpOutTsPktsPerUdp.addItem("3");
        jcbGigabitIpOutTsPktsPerUdp.addItem("4");
        jcbGigabitIpOutTsPktsPerUdp.addItem("5");
        jcbGigabitIpOutTsPktsPerUdp.addItem("6");
        jcbGigabitIpOutTsPktsPerUdp.addItem("7");
        c.gridx = 1;
        pane.add(jcbGigabitIpOutTsPktsPerUdp, c);
        
        //生存时间
        
        NLabel jlGigabitIpOutTtl = new NLabel(LanguageProSet.getInstance().getLanProperty("Time To Live"), NLabel.LEFT);
        jlGigabitIpOutTtl.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlGigabitIpOutTtl, c);
        
        // Unlike the other TTL setter, setGigabitIpOutTimeToLive has no maxValue parameter and
        // writes any non-negative value unchanged.
        jnfGigabitIpOutTimeToLive = new NNumberField(3, 0, 255);
        jnfGigabitIpOutTimeToLive.setPreferredSize(new Dimension(220, 20));
        jnfGigabitIpOutTimeToLive.setToolTipText("1 ~ 255");
        c.gridx = 1;
        pane.add(jnfGigabitIpOutTimeToLive, c);
        
        //服务类型
        
        NLabel jlGigabitIpOutTypeOfService = new NLabel(LanguageProSet.getInstance().getLanProperty("Type Of Service"), NLabel.LEFT);
        jlGigabitIpOutTypeOfService.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlGigabitIpOutTypeOfService, c);
        
        jcbGigabitIpOutTypeOfService = new NComboBox();
        // Same five items as the non-gigabit combo, but the codes are shifted:
        // getGigabitIpOutTypeOfService returns index plus one, so Normal gives 1 and Min Monetary
        // Cost gives 5.
        jcbGigabitIpOutTypeOfService.setPreferredSize(new Dimension(220, 20));
        jcbGigabitIpOutTypeOfService.addItem("Normal");
        jcbGigabitIpOutTypeOfService.addItem("Min Delay");
        jcbGigabitIpOutTypeOfService.addItem("Max Throughput");
        jcbGigabitIpOutTypeOfService.addItem("Max Reliability");
        jcbGigabitIpOutTypeOfService.addItem("Min Monetary Cost");
        c.gridx = 1;
        pane.add(jcbGigabitIpOutTypeOfService, c);
        
        //输出源
        
        NLabel jlbGigabitIpOutTsSource = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Output Source 4 Gigabit"), NLabel.LEFT);
        jlbGigabitIpOutTsSource.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlbGigabitIpOutTsSource, c);
       
        // In this class getGigabitIpOutSource returns -1 without reading this combo, and
        // setGigabitIpOutSource changes nothing.
        jcbGigabitIpOutSource = new NComboBox();
        jcbGigabitIpOutSource.setPreferredSize(new Dimension(220, 20));
        jcbGigabitIpOutSource.addItem("ASI-1 Input");
        jcbGigabitIpOutSource.addItem("ASI-2 Input");
        jcbGigabitIpOutSource.addItem("Tuner Input");
        jcbGigabitIpOutSource.addItem("IP");
        jcbGigabitIpOutSource.addItem("CI De-encrypted");
        c.gridx = 1;
        pane.add(jcbGigabitIpOutSource, c);
        
        //单播/多播IP
        
        NLabel jlGigabitIpOutUniMulticastIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"), NLabel.LEFT);
        jlGigabitIpOutUniMulticastIp.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 5;
        pane.add(jlGigabitIpOutUniMulticastIp, c);
        
        jifGigabitIpOutUniMulticastIp = new NIpAddressField();
        jifGigabitIpOutUniMulticastIp.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        pane.add(jifGigabitIpOutUniMulticastIp, c);
        
        //单播/多播UDP端口
        
        NLabel jlGigabitIpOutUniMulticastUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"), NLabel.LEFT);
        jlGigabitIpOutUniMulticastUdpPort.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 6;
        pane.add(jlGigabitIpOutUniMulticastUdpPort, c);
        
        jnfGigabitIpOutUniMulticastUdpPort = new NNumberField(5, 0, 65531);
        jnfGigabitIpOutUniMulticastUdpPort.setPreferredSize(new Dimension(220, 20));
        jnfGigabitIpOutUniMulticastUdpPort.setToolTipText("1024 ~ 65531");
        c.gridx = 1;
        pane.add(jnfGigabitIpOutUniMulticastUdpPort, c);
        

        
        return pane;
        
    }
    
    protected NPanel buildGigabitIpOutRtpInfoPane() {
        NPanel pane = new NPanel();
        // Stacks the FEC switch above the FEC settings. The settings panel is kept in
        // gigabitTSToIPProMPEGFECEnablePane, which the FEC-enable setter toggles.
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        
        //ProMPEG FEC 开关
        NPanel proMPEGFECSwitchPane = buildGigabitIpOutProMpegFecSwitchPane();
        pane.add(proMPEGFECSwitchPane);
        
        gigabitTSToIPProMPEGFECEnablePane = buildGigabitIpOutProMpegFecEnablePane();
        pane.add(gigabitTSToIPProMPEGFECEnablePane);
        
        return pane;
        
    }
    
    protected NPanel buildGigabitIpOutProMpegFecSwitchPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        // The label is "ProMPEG FEC " followed by the localized word for Switch. The trailing
        // space in the first part is the separator.
        sb.append("ProMPEG FEC ");
        sb.append(LanguageProSet.getInstance().getLanProperty("Switch"));
        sb.trimToSize();
        //开关
        
        NLabel jlbGigabitIpOutProMpegFecEnable = new NLabel(sb.toString(), NLabel.LEFT);
        jlbGigabitIpOutProMpegFecEnable.setPreferredSize(new Dimension(220, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlbGigabitIpOutProMpegFecEnable, c);
        
        sb.delete(0, sb.length());
        
        jcbGigabitIpOutProMpegFecEnable = new NComboBox();
        jcbGigabitIpOutProMpegFecEnable.setPreferredSize(new Dimension(220, 20));
        c.gridx = 1;
        // Disable is index 0 and Enable index 1. getGigabitIpOutProMpegFecEnable returns that
        // index, or -1 when the combo is disabled.
        jcbGigabitIpOutProMpegFecEnable.addItem("Disable");
        jcbGigabitIpOutProMpegFecEnable.addItem("Enable");
        pane.add(jcbGigabitIpOutProMpegFecEnable, c);

        
        sb = null;
        
        return pane;
    }
    
    protected NPanel buildGigabitIpOutProMpegFecEnablePane() {
        
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        // A grid of two FEC port inputs, the FEC mode and the alignment, with fill BOTH so the
        // inputs stretch to their cells.
        c.fill = GridBagConstraints.BOTH;
        
        //列FEC的UDP端口
        
        NLabel jlbGigabitIpOutColumnFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Column FEC UDP Port"), NLabel.LEFT);
        jlbGigabitIpOutColumnFecUdpPort.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlbGigabitIpOutColumnFecUdpPort, c);
        
        jnfGigabitIpOutColumnFecUdpPort = new NNumberField(5, 0, 65531);
        jnfGigabitIpOutColumnFecUdpPort.setPreferredSize(new Dimension(220, 20));
        jnfGigabitIpOutColumnFecUdpPort.setToolTipText("1024 ~ 65531");
        c.gridx = 1;
        pane.add(jnfGigabitIpOutColumnFecUdpPort, c);
        
        //行FEC的UDP端口
        
        NLabel jlGigabitIpOutRowFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Row FEC UDP Port"), NLabel.LEFT);
        jlGigabitIpOutRowFecUdpPort.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlGigabitIpOutRowFecUdpPort, c);
        
        jnfGigabitIpOutRowFecUdpPort = new NNumberField(5, 0, 65531);
        jnfGigabitIpOutRowFecUdpPort.setPreferredSize(new Dimension(220, 20));
        jnfGigabitIpOutRowFecUdpPort.setToolTipText("1024 ~ 65531");
        c.gridx = 1;
        pane.add(jnfGigabitIpOutRowFecUdpPort, c);
        
        //proMPEG FEC模式
        
        NLabel jlGigabitIpOutProMpegFecMode = new NLabel(LanguageProSet.getInstance().getLanProperty("ProMPEG FEC Mode"), NLabel.LEFT);
        jlGigabitIpOutProMpegFecMode.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlGigabitIpOutProMpegFecMode, c);
        
        jcbGigabitIpOutProMpegFecMode = new NComboBox();
        jcbGigabitIpOutProMpegFecMode.setPreferredSize(new Dimension(220, 20));
        // Six modes at indexes 0 to 5. getGigabitIpOutProMpegFecMode and
        // setGigabitIpOutProMpegFecMode map code n to index n.
        jcbGigabitIpOutProMpegFecMode.addItem("1D,5X5");
        jcbGigabitIpOutProMpegFecMode.addItem("1D,5X20");
        jcbGigabitIpOutProMpegFecMode.addItem("1D,10X10");
        jcbGigabitIpOutProMpegFecMode.addItem("2D,5X5");
        jcbGigabitIpOutProMpegFecMode.addItem("2D,5X20");
        jcbGigabitIpOutProMpegFecMode.addItem("2D,10X10");
        
        c.gridx = 1;
        pane.add(jcbGigabitIpOutProMpegFecMode, c);
        
        //对齐模式
        
        NLabel jlGigabitIpOutProMpegFecAlignment = new NLabel(LanguageProSet.getInstance().getLanProperty("FEC Alignment"), NLabel.LEFT);
        jlGigabitIpOutProMpegFecAlignment.setPreferredSize(new Dimension(220, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlGigabitIpOutProMpegFecAlignment, c);
        
        jcbGigabitIpOutProMpegFecAlignment = new NComboBox();
        jcbGigabitIpOutProMpegFecAlignment.setPreferredSize(new Dimension(220, 20));
        // Annex A is index 0 and Annex B index 1. The getter maps any other index to 1.
        jcbGigabitIpOutProMpegFecAlignment.addItem("Annex A");
        jcbGigabitIpOutProMpegFecAlignment.addItem("Annex B");
        c.gridx = 1;
        pane.add(jcbGigabitIpOutProMpegFecAlignment, c);
        
        return pane;
    }
    
	
	/**
	 * These three listener methods are empty, and nothing in this class registers itself on a
	 * widget. Events reach this pane only through an override that is also added as a listener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}
    
	/**
	 * 获取Ip输出源
	 * @return
	 */
    public int getIpOutSource() {
        // Turns the selected label back into a device code: "ASI Input" is 0, "Tuner" and "Tuner
        // Input" are 1, "IP" is 2 and "Remux TS" is 4. Any other label, including ones this class
        // adds such as "CI Input" or "CI Descramble", falls through to 3. A disabled box returns
        // -1, which callers read as not supported.
        if (jcbIpOutSource.isEnabled()) {
            // The cast holds because every builder adds only String items to jcbIpOutSource. A
            // null selection would fail at the equals call below.
            String outIpSource = (String)jcbIpOutSource.getSelectedItem();
            
            if (outIpSource.equals("ASI Input")) {
                return 0;
            } else if (outIpSource.equals("Tuner") || outIpSource.equals("Tuner Input")) {
                return 1;
            } else if (outIpSource.equals("IP")) {
                return 2;
            } else if (outIpSource.equals("Remux TS")) {
                return 4;
            } else {
                return 3;
            }
            
        } else {
            return -1;
        }
    }
    
    /**
     * Empty in this class. Unlike the other setters, a code passed here neither selects an item
     * nor disables the combo.
     */
    protected void setIpOutSource(int source) {
    }
	
	
	/**
	 * 获取Ip类型
	 * @return
	 */
	public int getIpOutMode() {
	    // A disabled combo gives -1. An enabled one gives 1 for IPTV at index 1 and 0 for any
	    // other index, including -1 when nothing is selected.
	    int selIpOutMode = -1;
        if (jcbIpOutMode.isEnabled()) {
            int selIndex = jcbIpOutMode.getSelectedIndex();
            switch (selIndex) {
                case 1:
                    selIpOutMode = 1;
                    break;
                default:
                    selIpOutMode = 0;
                    break;
            }
        }
        return selIpOutMode;
    }
    
    protected void setIpOutMode(int mode) {
        // A negative code disables the combo and keeps its selection. 1 selects IPTV, and any
        // other non-negative code, such as 2, falls back to DVB at index 0 before the combo is
        // re-enabled.
        if (mode < 0) {
            jcbIpOutMode.setEnabled(false);
        } else {
            switch (mode) {
                case 1:
                    jcbIpOutMode.setSelectedIndex(1);
                    break;
                default:
                    jcbIpOutMode.setSelectedIndex(0);
                    break;
            }
            jcbIpOutMode.setEnabled(true);
        }
    }
    
    /**
     * 获取Ip协议
     * @return
     */
    public int getIpOutProtocol() {
        // UDP at index 0 gives 0 and RTP at index 1 gives 1. A disabled combo answers -1, the
        // unsupported value that setIpOutProtocol takes to disable it.
        int selProtocol = -1;
        if (jcbIpOutProtocol.isEnabled()) {
            int selIndex = jcbIpOutProtocol.getSelectedIndex();
            switch (selIndex) {
                case 1:
                    selProtocol = 1;
                    break;
                default:
                    selProtocol = 0;
                    break;
            }
        }
        return selProtocol;
    }
    
    protected void setIpOutProtocol(int protocol) {
        // Codes other than 1 select UDP, so the setter followed by getIpOutProtocol returns 0 for
        // an input of, say, 3.
        if (protocol < 0) {
            jcbIpOutProtocol.setEnabled(false);
        } else {
            switch (protocol) {
                case 1:
                    jcbIpOutProtocol.setSelectedIndex(1);
                    break;
                default:
                    jcbIpOutProtocol.setSelectedIndex(0);
                    break;
            }
            jcbIpOutProtocol.setEnabled(true);
        }
    }
    
    /**
     * 获取IP流地址
     * @return
     */
    public String getIpOutStreamIp1() {
    	// Returns the address text whether or not the field is enabled. There is no
    	// unsupported-value case, unlike the combo getters.
    	return jifIpOutStreamIp1.getIpAddress();
    }
    
    protected void setIpOutStreamIp1(String streamIp) {
        // A null address leaves the field as it was instead of disabling it, so the last written
        // address stays visible.
        if (streamIp != null) {
        	jifIpOutStreamIp1.setIpAddress(streamIp);
        }
    }
    
    public String getIpOutStreamIp2() {
    	// Needs the dual layout, because in this class only buildIpOutDualSecondLocalPane creates
    	// jifIpOutStreamIp2.
    	return jifIpOutStreamIp2.getIpAddress();
    }
    
    protected void setIpOutStreamIp2(String streamIp) {
        if (streamIp != null) {
        	jifIpOutStreamIp2.setIpAddress(streamIp);
        }
    }
    
    /**
     * 获取子网掩码
     * @return
     */
    public String getIpOutStreamSubnetMask1() {
    	// Like the stream IP getter, this returns the text even when the field is disabled.
    	return jifIpOutStreamSubnetMask1.getIpAddress();
    }
    
    protected void setIpOutStreamSubnetMask1(String streamSubnetMask) {
        if (streamSubnetMask != null) {
        	jifIpOutStreamSubnetMask1.setIpAddress(streamSubnetMask);
        }
    }
    
    public String getIpOutStreamSubnetMask2() {
    	return jifIpOutStreamSubnetMask2.getIpAddress();
    }
    
    protected void setIpOutStreamSubnetMask2(String streamSubnetMask) {
        if (streamSubnetMask != null) {
        	jifIpOutStreamSubnetMask2.setIpAddress(streamSubnetMask);
        }
    }
    
    /**
     * 获取网关
     * @return
     */
    public String getIpOutStreamGateway1() {
    	return jifIpOutStreamGateway1.getIpAddress();
    }
    
    protected void setIpOutStreamGateway1(String streamGateway) {
        if (streamGateway != null) {
        	jifIpOutStreamGateway1.setIpAddress(streamGateway);
        }
    }
    
    public String getIpOutStreamGateway2() {
    	return jifIpOutStreamGateway2.getIpAddress();
    }
    
    protected void setIpOutStreamGateway2(String streamGateway) {
        if (streamGateway != null) {
        	jifIpOutStreamGateway2.setIpAddress(streamGateway);
        }
    }
    
    /**
     * 获取流Mac地址
     * @return
     */
    public String getIpOutStreamMac1() {
    	// Reads the field through getText, while the gateway MAC getters read through
    	// getMacAddress.
    	return jmfIpOutStreamMac1.getText();
    }
    
    protected void setIpOutStreamMac1(String streamMac) {
        if (streamMac != null) {
        	jmfIpOutStreamMac1.setMacAddress(streamMac);
        }
    }
    
    public String getIpOutStreamMac2() {
    	return jmfIpOutStreamMac2.getText();
    }
    
    protected void setIpOutStreamMac2(String streamMac) {
        if (streamMac != null) {
        	jmfIpOutStreamMac2.setMacAddress(streamMac);
        }
    }
    
    /**
     * 获取网关Mac地址
     * @return
     */
    public String getIpOutGatewayMac1() {
        // Editability doubles as the supported flag. After setIpOutGatewayMac1(null) the field is
        // read-only, and this getter returns null, so a null value comes back as null.
        if (jmfIpOutGatewayMac1.isEditable()) {
        	return jmfIpOutGatewayMac1.getMacAddress();
        }
        
        return null;
    }
    
    protected void setIpOutGatewayMac1(String gatewayMac) {
        // Null makes the field read-only without clearing it. A real MAC is written first and
        // editing is then turned back on.
        if (gatewayMac == null) {
        	jmfIpOutGatewayMac1.setEditable(false);
        } else {
        	jmfIpOutGatewayMac1.setMacAddress(gatewayMac);
        	jmfIpOutGatewayMac1.setEditable(true);
        }
    }
    
    public String getIpOutGatewayMac2() {
        // Same editability rule as the IP-1 gateway MAC. It needs the dual layout, which creates
        // jmfIpOutGatewayMac2.
        if (jmfIpOutGatewayMac2.isEditable()) {
        	return jmfIpOutGatewayMac2.getMacAddress();
        }
        
        return null;
    }
    
    protected void setIpOutGatewayMac2(String gatewayMac) {
        if (gatewayMac == null) {
        	jmfIpOutGatewayMac2.setEditable(false);
        } else {
        	jmfIpOutGatewayMac2.setMacAddress(gatewayMac);
        	jmfIpOutGatewayMac2.setEditable(true);
        }
    }
    
    /**
     * 获取服务类型
     * @return
     */
    public int getIpOutTypeOfService() {
        // The index maps directly to the code, Normal 0 through Min Monetary Cost 4. An index of
        // -1 falls to 0, and a disabled combo gives -1.
        int selTypeOfService = -1;
        
        if (jcbIpOutTypeOfService.isEnabled()) {
            int selIndex = jcbIpOutTypeOfService.getSelectedIndex();
            switch(selIndex) {
                case 1:
                    selTypeOfService = 1;
                    break;
                case 2:
                    selTypeOfService = 2;
                    break;
                case 3:
                    selTypeOfService = 3;
                    break;
                case 4:
                    selTypeOfService = 4;
                    break;
                default:
                    selTypeOfService = 0;
                    break;
            }
        }        
        return selTypeOfService;
    }
    
    protected void setIpOutTypeOfService(int typeOfService) {
        // Codes 1 to 4 select their own index. 0 and any code above 4 select Normal, so setting 7
        // and reading back gives 0.
        if (typeOfService < 0) {
            jcbIpOutTypeOfService.setEnabled(false);
        } else {
            switch(typeOfService) {
                case 1:
                    jcbIpOutTypeOfService.setSelectedIndex(1);
                    break;
                case 2:
                    jcbIpOutTypeOfService.setSelectedIndex(2);
                    break;
                case 3:
                    jcbIpOutTypeOfService.setSelectedIndex(3);
                    break;
                case 4:
                    jcbIpOutTypeOfService.setSelectedIndex(4);
                    break;
                default:
                    jcbIpOutTypeOfService.setSelectedIndex(0);
                    break;
            }
            jcbIpOutTypeOfService.setEnabled(true);
                    
        }
    }
    
    /**
     * 获取每个UDP包包含的TS包数量
     * @return
     */
    public int getIpOutTsPktsPerUdp() {
        // Parses the selected string, so the item "5" returns 5. The combo holds only digit
        // strings, which keeps parseInt from throwing while something is selected.
        if (jcbIpOutTsPktsPerUdp.isEnabled()) {
            return Integer.parseInt((String)jcbIpOutTsPktsPerUdp.getSelectedItem());
        }
        
        return -1;
    }
    
    protected void setIpOutTsPktsPerUdp(int tsPktsPerUdp) {
        // Selects by string form, so 3 selects "3". A negative count disables the combo, and the
        // getter then answers -1.
        if (tsPktsPerUdp < 0) {
        	jcbIpOutTsPktsPerUdp.setEnabled(false);
        } else {
        	jcbIpOutTsPktsPerUdp.setSelectedItem(String.valueOf(tsPktsPerUdp));
        	jcbIpOutTsPktsPerUdp.setEnabled(true);
        }
    }
    
    /**
     * 存活时间
     * @return
     */
    public String getIpOutTimeToLive() {
        // Returns the trimmed text, possibly empty, while enabled, and null when
        // setIpOutTimeToLive got a negative value.
        if (jnfIpOutTimeToLive.isEnabled()) {
            return jnfIpOutTimeToLive.getText().trim();
        }
        
        return null;
    }
    
    protected void setIpOutTimeToLive(int timeToLive, int maxValue) {
        if (timeToLive < 0) {
        	jnfIpOutTimeToLive.setEnabled(false);
        } else {
            // Values at or above maxValue are cut to maxValue. With maxValue 255, an input of 300
            // is shown as 255, while 200 is shown unchanged.
            if (timeToLive >= maxValue) {
                timeToLive = maxValue;
            }
            jnfIpOutTimeToLive.setText(String.valueOf(timeToLive));
            jnfIpOutTimeToLive.setEnabled(true);
        }
    }
    
    /**
     * 单播/多播IP
     * @return
     */
    public String getIpInUniMulticastIp() {
    	// Returns the address text with no enabled check. The setter ignores null and never
    	// disables this field.
    	return jifIpInUniMulticastIp.getIpAddress();
    }
    
    protected void setIpInUniMulticastIp(String uniMulticastIp) {
        if (uniMulticastIp != null) {
        	jifIpInUniMulticastIp.setIpAddress(uniMulticastIp);
        }
    }
    
    /**
     * 单播/多播UDP端口
     * @return
     */
    public String getIpInUniMulticastUdpPort() {
        // Returns trimmed text or null when disabled. Callers parse the text themselves.
        if (jnfIpInUniMulticastUdpPort.isEnabled()) {
            return jnfIpInUniMulticastUdpPort.getText().trim();
        }
        
        return null;
    }
    
    protected void setIpInUniMulticastUdpPort(int uniMulticastUdpPort, int maxValue) {
        if (uniMulticastUdpPort < 0) {
        	jnfIpInUniMulticastUdpPort.setEnabled(false);
        } else {
            // Capped like the other number setters: with maxValue 65535, an input of 70000 is
            // shown as 65535.
            if (uniMulticastUdpPort >= maxValue) {
                uniMulticastUdpPort = maxValue;
            }
            jnfIpInUniMulticastUdpPort.setText(String.valueOf(uniMulticastUdpPort));
            jnfIpInUniMulticastUdpPort.setEnabled(true);
        }
    }
    
    /**
     * 获取IP输入平滑
     * @return
     */
    public int getIpInOutputSmoothing() {
        // Auto 0, Fixed Rate 1, Disable 2. Any other index, including -1, gives 0, and a disabled
        // combo gives -1.
        int selOutputSmoothing = -1;
        if (jcbIpInOutputSmoothing.isEnabled()) {
            int selIndex = jcbIpInOutputSmoothing.getSelectedIndex();
            switch(selIndex) {
                case 1:
                    selOutputSmoothing = 1;
                    break;
                case 2:
                    selOutputSmoothing = 2;
                    break;
                default:
                    selOutputSmoothing = 0;
                    break;
            }
        }
        return selOutputSmoothing;
    }
    
    protected void setIpInOutputSmoothing(int outputSmoothing) {
        // A negative value disables the combo. 1 and 2 select their index, and other values fall
        // back to Auto.
        if (outputSmoothing < 0) {
        	jcbIpInOutputSmoothing.setEnabled(false);
        } else {
            switch(outputSmoothing) {
                case 1:
                	jcbIpInOutputSmoothing.setSelectedIndex(1);
                    break;
                case 2:
                	jcbIpInOutputSmoothing.setSelectedIndex(2);
                    break;
                default:
                	jcbIpInOutputSmoothing.setSelectedIndex(0);
                    break;
            }
            
            jcbIpInOutputSmoothing.setEnabled(true);
        }
    }
    
    /**
     * 获取IP输入协议
     * @return
     */
    public int getIpInProtocol() {
        // UDP 0, RTP 1. The structure matches the output protocol getter, but it reads the input
        // combo built by buildIpInPane.
        int selProtocol = -1;
        if (jcbIpInProtocol.isEnabled()) {
            int selIndex = jcbIpInProtocol.getSelectedIndex();
            switch (selIndex) {
                case 1:
                    selProtocol = 1;
                    break;
                default:
                    selProtocol = 0;
                    break;
            }
        }
        return selProtocol;
    }
    
    protected void setIpInProtocol(int protocol) {
        // Codes other than 1 select UDP. A negative code disables the combo instead of selecting
        // anything.
        if (protocol < 0) {
            jcbIpInProtocol.setEnabled(false);
        } else {
            
            switch (protocol) {
                case 1:
                    jcbIpInProtocol.setSelectedIndex(1);
                    break;
                default:
                    jcbIpInProtocol.setSelectedIndex(0);
                    break;
            }
            jcbIpInProtocol.setEnabled(true);
        }
    }
	
	/**
	 * 获取Ip流地址
	 * @return
	 */
	public String getIpInStreamIp() {
		return jifIpInStreamIp.getIpAddress();
	}
	
	protected void setIpInStreamIp(String streamIp) {
        // A null address leaves the previous value in place.
        if (streamIp != null) {
        	jifIpInStreamIp.setIpAddress(streamIp);
        }
    }
	
	/**
	 * 获取子网掩码
	 * @return
	 */
	public String getIpInStreamSubnetMask() {
		return jifIpInStreamSubnetMask.getIpAddress();
	}
	
	protected void setIpInStreamSubnetMask(String streamSubnetMask) {
        if (streamSubnetMask != null) {
        	jifIpInStreamSubnetMask.setIpAddress(streamSubnetMask);
        }
    }
	
	/**
	 * 获取IP网关
	 * @return
	 */
	public String getIpInStreamGateway() {
		return jifIpInStreamGateway.getIpAddress();
	}
	
	protected void setIpInStreamGateway(String streamGateway) {
        if (streamGateway != null) {
        	jifIpInStreamGateway.setIpAddress(streamGateway);
        }
    }
	
	/**
	 * 获取IP输入Mac
	 * @return
	 */
	public String getIpInStreamMac() {
		// Reads through getMacAddress, unlike getIpOutStreamMac1 and getIpOutStreamMac2, which
		// read the raw text.
		return jmfIpInStreamMac.getMacAddress();
	}
	
	protected void setIpInStreamMac(String streamMac) {
        if (streamMac != null) {
        	jmfIpInStreamMac.setMacAddress(streamMac);
        }
    }
	
	/**
	 * 获取Ip的比特率
	 * @return
	 */
	public String getIpInTsBitRate() {
		// Returns the fixed TS bit rate text while enabled, or null after a negative value
		// disabled the field.
		if (jnfIpInFixedTsBitRate.isEnabled()) {
		    return jnfIpInFixedTsBitRate.getText().trim();
		}
		
		return null;
	}
	
	protected void setIpInTsBitRate(int tsBitRate, int maxValue) {
	    if (tsBitRate < 0) {
	    	jnfIpInFixedTsBitRate.setEnabled(false);
	    } else {
	        // With maxValue 99999, a reported rate of 120000 is shown as 99999, so reading back
	        // gives "99999" rather than the original number.
	        if (tsBitRate >= maxValue) {
	            tsBitRate = maxValue;
	        }
	        jnfIpInFixedTsBitRate.setText(String.valueOf(tsBitRate));
	        jnfIpInFixedTsBitRate.setEnabled(true);
	    }
    }
	
	/**
	 * 获取Vlan开关
	 * @return
	 */
	public int getIpInVlanSwitch() {
	    int selVlanSwitch = -1;
	    // The flag is checked before jcbIpInVlanSwitch is touched, because the combo exists only
	    // when buildIpInPane saw a non-negative flag. Swapping the && operands would dereference
	    // null when VLAN is unsupported.
	    int vlanSwitchFlag = getIpInVlanSwitchFlag();
	    if (vlanSwitchFlag >= 0 && jcbIpInVlanSwitch.isEnabled()) {
	        int selIndex = jcbIpInVlanSwitch.getSelectedIndex();
	        switch(selIndex) {
	            case 1:
	                selVlanSwitch = 1;
	                break;
	            default:
	                selVlanSwitch = 0;
	                break;
	        }
	    }
	    
	    return selVlanSwitch;
	}
	
	protected int getIpInVlanSwitchFlag() {
	    // The base answer -1 means no VLAN support. An override returning 0 or more makes
	    // buildIpInPane add the VLAN rows and lets the VLAN getters read them, so it must give the
	    // same sign at build time and afterwards.
	    return -1;
	}
	
	protected void setIpInVlanSwitch(int vlanSwitch) {
	    // Needs the VLAN combo built, because the combo is used without a null check. A
	    // non-negative value is stored in curIpInVlanSwitch; 1 selects On and anything else Off.
	    // Enabling the ID fields is left to changeIpInVlanIDEnabledBy.
	    if (vlanSwitch < 0) {
	    	jcbIpInVlanSwitch.setEnabled(false);
	    } else {
	        curIpInVlanSwitch = vlanSwitch;
	        switch (vlanSwitch) {
	            case 1:
	                jcbIpInVlanSwitch.setSelectedIndex(1);
	                break;
	            default:
	                jcbIpInVlanSwitch.setSelectedIndex(0);
	                break;
	        }
	        
	        jcbIpInVlanSwitch.setEnabled(true);
	    }
	}
	    
	/**
	 * 获取Vlan的ID
	 * @return
	 */
	public String getIpInVlanID() {
	    String vlanID = null;
	    int vlanSwitchFlag = getIpInVlanSwitchFlag();
	    // Both conditions must hold: the VLAN flag is checked first so that a missing
	    // jnfIpInVlanId is never touched, and a field disabled by changeIpInVlanIDEnabledBy yields
	    // null.
	    if (vlanSwitchFlag >= 0 && jnfIpInVlanId.isEnabled()) {
	        vlanID = jnfIpInVlanId.getText().trim();
	    }
	    return vlanID;
	}
	
	/**
	 * Needs the VLAN ID field built. Values at or above maxValue are capped, so 5000 with maxValue
	 * 4094 shows 4094.
	 */
	protected void setIpInVlanID(int vlanID, int maxValue) {
	    if (vlanID < 0) {
	    	jnfIpInVlanId.setEnabled(false);
	    } else {
	        if (vlanID >= maxValue) {
	            vlanID = maxValue;
	        }
	        jnfIpInVlanId.setText(String.valueOf(vlanID));
	        jnfIpInVlanId.setEnabled(true);
	    }
	}
	
	/**
	 * 获取VLAN ID B
	 * @return
	 */
	public String getIpInVlanIDBackup() {
	    String vlanIDBackup = null;
	    int vlanSwitchFlag = getIpInVlanSwitchFlag();
	    int vlanIDBackupFlag = getIpInputVlanIdBackupFlag();
	    // All three checks are needed. ID B exists only when both flags were 0 or more at build
	    // time, and the short-circuit stops before jnfIpInVlanIdBackup when either flag is
	    // negative.
	    if (vlanSwitchFlag >= 0 && vlanIDBackupFlag >= 0 && jnfIpInVlanIdBackup.isEnabled()) {
	        vlanIDBackup = jnfIpInVlanIdBackup.getText().trim();
	    }
	    return vlanIDBackup;
	}
	
	public int getIpInputVlanIdBackupFlag() {
	    // The base answer -1 means no backup VLAN ID. Overriding it to 0 or more adds ID B and the
	    // priority combo when the switch flag also allows VLAN rows.
	    return -1;
	}
	
	protected void setIpInVlanIDBackup(int vlanIDBackup, int maxValue) {
	    // Needs ID B built. A negative value disables it, and the getter then returns null.
	    if (vlanIDBackup < 0) {
	    	jnfIpInVlanIdBackup.setEnabled(false);
	    } else {
	        if (vlanIDBackup >= maxValue) {
	            vlanIDBackup = maxValue;
	        }
	        jnfIpInVlanIdBackup.setText(String.valueOf(vlanIDBackup));
	        jnfIpInVlanIdBackup.setEnabled(true);
	    }
	}
	
	
	/**
	 * 获取Vlan优先级
	 * @return
	 */
	public int getIpInVlanPriority() {
	    int selVlanPriority = -1;
	    int vlanSwitchFlag = getIpInVlanSwitchFlag();
	    int vlanIDBackupFlag = getIpInputVlanIdBackupFlag();
	    // Guarded the same way as getIpInVlanIDBackup, because the priority combo exists only when
	    // both flags are non-negative. Index 1 gives 1, and any other index gives 0.
	    if (vlanSwitchFlag >= 0 && vlanIDBackupFlag >= 0 && jcbIpInVlanPriority.isEnabled()) {
	        int selIndex = jcbIpInVlanPriority.getSelectedIndex();
	        switch(selIndex) {
	            case 1:
	                selVlanPriority = 1;
	                break;
	            default:
	                selVlanPriority = 0;
	                break;
	        }
	    }
	    
	    return selVlanPriority;
	}
	
	protected void setIpInVlanPriority(int vlanPriority) {
	    // 1 selects VLAN ID B and any other non-negative value selects VLAN ID A. The combo must
	    // exist, which needs both VLAN flags.
	    if (vlanPriority < 0) {
	    	jcbIpInVlanPriority.setEnabled(false);
	    } else {
	        switch (vlanPriority) {
	            case 1:
	                jcbIpInVlanPriority.setSelectedIndex(1);
	                break;
	            default:
	                jcbIpInVlanPriority.setSelectedIndex(0);
	                break;
	        }
	        
	        jcbIpInVlanPriority.setEnabled(true);
	    }
	}
	
	/**
	 * 千兆设置本地连接状态
	 * @param linkStatus
	 */
    protected void setGigabitLocalLinkStatus(int linkStatus) {
        // 1 means connected. Every other value, including 0 and -1, shows the disconnected caption
        // with state false.
        switch (linkStatus) {
            case 1:
                gigabitLocalLinkStatusPane.setStatusName(
                        LanguageProSet.getInstance().getLanProperty("Local Status Connected"));
                gigabitLocalLinkStatusPane.setStatus(true);
                break;
            default:
                gigabitLocalLinkStatusPane.setStatusName(
                        LanguageProSet.getInstance().getLanProperty("Local Status Disconnected"));
                gigabitLocalLinkStatusPane.setStatus(false);
                break;
        }
    }
    
    /**
     * 千兆设置连接速度
     * @param linkSpeed
     */
    protected void setGigabitLocalLinkSpeed(int linkSpeed) {
        // 1, 2 and 3 display 10M, 100M and 1000M. Any other code clears the field to an empty
        // string.
        switch (linkSpeed) {
            case 1:
                jtfGigabitLocalLinkSpeed.setText("10M");
                break;
            case 2:
                jtfGigabitLocalLinkSpeed.setText("100M");
                break;
            case 3:
                jtfGigabitLocalLinkSpeed.setText("1000M");
                break;
            default:
                jtfGigabitLocalLinkSpeed.setText("");
                break;
        }
    }
    
    /**
     * 千兆本地连接Ip
     * @return
     */
    public String getGigabitLocalIp() {
        // Returns the address text regardless of editability. The setter only marks the field
        // read-only and keeps the old text.
        return jifGigabitLocalStreamIp.getIpAddress();
    }
    
    protected void setGigabitLocalIp(String localIp) {
        // Null or an empty string marks the value as unavailable by making the field read-only and
        // keeping its previous text. A real address is written and editing is turned back on.
        if (localIp == null || localIp.equals("")) {
            jifGigabitLocalStreamIp.setEditable(false);
        } else {
            jifGigabitLocalStreamIp.setIpAddress(localIp);
            jifGigabitLocalStreamIp.setEditable(true);
        }
    }
    
    /**
     * 千兆本地连接子网掩码
     * @return
     */
    public String getGigabitLocalSubnetMask() {
        return jifGigabitLocalStreamSubnetMask.getIpAddress();
    }
    
    protected void setGigabitLocalSubnetMask(String localSubnetMask) {
        // Same rule as setGigabitLocalIp: unavailable makes the field read-only, and a value is
        // written and made editable.
        if (localSubnetMask == null || localSubnetMask.equals("")) {
            jifGigabitLocalStreamSubnetMask.setEditable(false);
        } else {
            jifGigabitLocalStreamSubnetMask.setIpAddress(localSubnetMask);
            jifGigabitLocalStreamSubnetMask.setEditable(true);
        }
    }
    
    public String getGigabitLocalGateway() {
        return jifGigabitLocalGateway.getIpAddress();
    }
    
    protected void setGigabitLocalGateway(String localGateway) {
        // Same null-or-empty rule as the other gigabit local setters.
        if (localGateway == null || localGateway.equals("")) {
            jifGigabitLocalGateway.setEditable(false);
        } else {
            jifGigabitLocalGateway.setIpAddress(localGateway);
            jifGigabitLocalGateway.setEditable(true);
        }
    }
    
    public String getGigabitLocalMac() {
        return jmfGigabitLocalStreamMac.getMacAddress();
    }
    
    protected void setGigabitLocalMac(String localMac) {
        // Unlike the other local setters, a non-empty MAC is written without setEditable(true), so
        // the field keeps the read-only state it was built with.
        if (localMac == null || localMac.equals("")) {
            jmfGigabitLocalStreamMac.setEditable(false);
        } else {
            jmfGigabitLocalStreamMac.setMacAddress(localMac);
        }
    }
    
    public String getGigabitLocalGatewayMac() {
        return jmfGigabitLocalGatewayMac.getMacAddress();
    }
    
    protected void setGigabitLocalGatewayMac(String localGatewayMac) {
        // The gateway MAC becomes read-only on null or empty input, and editable again when a MAC
        // is written.
        if (localGatewayMac == null || localGatewayMac.equals("")) {
            jmfGigabitLocalGatewayMac.setEditable(false);
        } else {
            jmfGigabitLocalGatewayMac.setMacAddress(localGatewayMac);
            jmfGigabitLocalGatewayMac.setEditable(true);
        }
    }
    
    protected void setGigabitIpInStatus(int gigabitIpInStatus, int bitRate) {
        StringBuilder sb = new StringBuilder();
        boolean status = false;
        switch(gigabitIpInStatus) {
            case 1:
                // Converts the rate to millions before formatting. A status of 1 with bitRate
                // 38000000 gives 38.0 and the caption reads Lock : 38.000000 (MHz), using the
                // localized Lock text.
                double b = bitRate/1e6;
                // Six fixed decimals, and setMinimumIntegerDigits(1) keeps a leading zero, so
                // 500000 is shown as 0.500000 rather than .500000.
                DecimalFormat df = new DecimalFormat("#.000000");
                df.setMinimumIntegerDigits(1);
                String s = df.format(b);
                sb.append(LanguageProSet.getInstance().getLanProperty("Lock"));
                sb.append(" : ");
                sb.append(s);
                sb.append(" (MHz)");
                status = true;
                break;
            default:
                // Any status other than 1 shows Unlock and ignores bitRate.
                sb.append(LanguageProSet.getInstance().getLanProperty("Unlock"));
                status = false;
                break;
        }
        sb.trimToSize();
        gigabitIpInTsLockStatusPane.setStatusName(sb.toString());
        gigabitIpInTsLockStatusPane.setStatus(status);
    }
    
    protected void setGigabitIpInFixedRtpFrames(int gigabitIpInFixedRtpFrames) {
        // Negative counts are skipped, so the field keeps the last non-negative value instead of
        // being cleared.
        if (gigabitIpInFixedRtpFrames >= 0) {
            jtfGigabitIpInFixedRtpFrames.setText(String.valueOf(gigabitIpInFixedRtpFrames));
        }
    }
    
    protected void setGigabitIpInTotalReceivedTsFrames(int gigabitIpInTotalReceivedTsFrames) {
        if (gigabitIpInTotalReceivedTsFrames >= 0) {
            jtfGigabitIpInTotalReceivedTsFrames.setText(String.valueOf(gigabitIpInTotalReceivedTsFrames));
        }
    }
    
    protected void setGigabitIpInPktsPerUdpFrames(int gigabitIpInPktsPerUdpFrames) {
        if (gigabitIpInPktsPerUdpFrames >= 0) {
            jtfGigabitIpInPktsPerUdpFrames.setText(String.valueOf(gigabitIpInPktsPerUdpFrames));
        }
    }
    
    protected void setGigabitIpInRowFec(int gigabitIpInRowFec) {
        if (gigabitIpInRowFec >= 0) {
            jtfGigabitIpInRowFec.setText(String.valueOf(gigabitIpInRowFec));
        }
    }
    
    protected void setGigabitIpInColumnFec(int gigabitIpInColumnFec) {
        if (gigabitIpInColumnFec >= 0) {
            jtfGigabitIpInColumnFec.setText(String.valueOf(gigabitIpInColumnFec));
        }
    }
    
    protected void setGigabitIpInProtocol(int gigabitIpInProtocol) {
        // 0 and 1 write UDP and RTP. Other codes leave the previous text untouched.
        switch(gigabitIpInProtocol) {
            case 0:
                jtfGigabitIpInProtocol.setText("UDP");
                break;
            case 1:
                jtfGigabitIpInProtocol.setText("RTP");
                break;
            default:
                break;
        }
    }
    
    public String getGigabitIpInUniMulticastIp() {
        return jifGigabitIpInUniMulticastIp.getIpAddress();
    }
    
    protected void setGigabitIpInUniMulticastIp(String gigabitIpInUniMulticastIp) {
        // Null or empty input makes the field read-only without clearing it. A real address is
        // written and made editable.
        if (gigabitIpInUniMulticastIp == null || gigabitIpInUniMulticastIp.equals("")) {
            jifGigabitIpInUniMulticastIp.setEditable(false);
        } else {
            jifGigabitIpInUniMulticastIp.setIpAddress(gigabitIpInUniMulticastIp);
            jifGigabitIpInUniMulticastIp.setEditable(true);
        }
    }
    
    public String getGigabitIpInUniMulticastUdpPort() {
        // Returns trimmed text while enabled, or null after a negative port disabled the field.
        if (jnfGigabitIpInUniMulticastUdpPort.isEnabled()) {
            return jnfGigabitIpInUniMulticastUdpPort.getText().trim();
        }
        
        return null;
    }
    
    protected void setGigabitIpInUniMulticastUdpPort(int gigabitIpInUniMulticastUdpPort, int maxValue) {
        if (gigabitIpInUniMulticastUdpPort < 0) {
        	jnfGigabitIpInUniMulticastUdpPort.setEnabled(false);
        } else {
            // Capped at maxValue. For example, 65535 with maxValue 65531 is shown as 65531.
            if (gigabitIpInUniMulticastUdpPort >= maxValue) {
                gigabitIpInUniMulticastUdpPort = maxValue;
            }
            jnfGigabitIpInUniMulticastUdpPort.setText(String.valueOf(gigabitIpInUniMulticastUdpPort));
            jnfGigabitIpInUniMulticastUdpPort.setEnabled(true);
        }
    }
    
    public String getGigabitIpInColumnFecUdpPort() {
        // Returns the column FEC port text, or null when disabled.
        if (jnfGigabitIpInColumnFecUdpPort.isEnabled()) {
            return jnfGigabitIpInColumnFecUdpPort.getText().trim();
        }
        
        return null;
    }
    
    protected void setGigabitIpInColumnFecUdpPort(int gigabitIpInColumnFecUdpPort, int maxValue) {
        if (gigabitIpInColumnFecUdpPort < 0) {
        	jnfGigabitIpInColumnFecUdpPort.setEnabled(false);
        } else {
            // Same cap rule as the other port setters.
            if (gigabitIpInColumnFecUdpPort >= maxValue) {
                gigabitIpInColumnFecUdpPort = maxValue;
            }
            jnfGigabitIpInColumnFecUdpPort.setText(String.valueOf(gigabitIpInColumnFecUdpPort));
            jnfGigabitIpInColumnFecUdpPort.setEnabled(true);
        }
    }
    
    public String getGigabitIpInRowFecUdpPort() {
        if (jnfGigabitIpInRowFecUdpPort.isEnabled()) {
            // Returns the row FEC port text, or null when disabled.
            return jnfGigabitIpInRowFecUdpPort.getText().trim();
        }
        
        return null;
    }
    
    protected void setGigabitIpInRowFecUdpPort(int gigabitIpInRowFecUdpPort, int maxValue) {
        if (gigabitIpInRowFecUdpPort < 0) {
        	jnfGigabitIpInRowFecUdpPort.setEnabled(false);
        } else {
            // Same cap rule: values at or above maxValue become maxValue.
            if (gigabitIpInRowFecUdpPort >= maxValue) {
                gigabitIpInRowFecUdpPort = maxValue;
            }
            jnfGigabitIpInRowFecUdpPort.setText(String.valueOf(gigabitIpInRowFecUdpPort));
            jnfGigabitIpInRowFecUdpPort.setEnabled(true);
        }
    }
    
    public int getGigabitIpInTsClockRecovery() {
        int selTsClockRecovery = -1;
        // Auto at index 0 gives 0 and Fixed Rate gives 1. A disabled combo answers -1.
        if (jcbGigabitIpInTsClockRecovery.isEnabled()) {
            int selIndex = jcbGigabitIpInTsClockRecovery.getSelectedIndex();
            switch(selIndex) {
                case 1:
                    selTsClockRecovery = 1;
                    break;
                default:
                    selTsClockRecovery = 0;
                    break;
            }
        }
        return selTsClockRecovery;
    }
    
    protected void setGigabitIpInTsClockRecovery(int gigabitIpInTsClockRecovery) {
        // Order matters. The value is stored, selected, then used to toggle the fixed-rate panel
        // before the combo is re-enabled, and that panel must already exist from
        // buildGigabitIpInSettingPane.
        if (gigabitIpInTsClockRecovery < 0) {
        	jcbGigabitIpInTsClockRecovery.setEnabled(false);
        } else {
        	curGigabitIpInTsClockRecovery = gigabitIpInTsClockRecovery;
            switch(gigabitIpInTsClockRecovery) {
                case 1:
                	jcbGigabitIpInTsClockRecovery.setSelectedIndex(1);
                    break;
                default:
                	jcbGigabitIpInTsClockRecovery.setSelectedIndex(0);
                    break;
            }
            
            showGigabitIPToTSClockRecoveryUIBy(gigabitIpInTsClockRecovery);
            
            jcbGigabitIpInTsClockRecovery.setEnabled(true);
        }
    }
    
    public String getGigabitIpInFixedTsBitRate() {
        // Returns the fixed bit-rate text while enabled, even when its panel is hidden for Auto
        // clock recovery.
        if (jnfGigabitIpInFixedTsBitRate.isEnabled()) {
            return jnfGigabitIpInFixedTsBitRate.getText().trim();
        }
        
        return null;
    }
    
    protected void setGigabitIpInFixedTsBitRate(int gigabitIpInFixedTsBitRate, int maxValue) {
        if (gigabitIpInFixedTsBitRate < 0) {
        	jnfGigabitIpInFixedTsBitRate.setEnabled(false);
        } else {
            // Capped at maxValue, so 150000 with maxValue 99999 is shown as 99999.
            if (gigabitIpInFixedTsBitRate >= maxValue) {
                gigabitIpInFixedTsBitRate = maxValue;
            }
            jnfGigabitIpInFixedTsBitRate.setText(String.valueOf(gigabitIpInFixedTsBitRate));
            jnfGigabitIpInFixedTsBitRate.setEnabled(true);
        }
    }
    
    protected void setGigabitIpOutRowFecPktsPerSec(int gigabitIpOutRowFecPktsPerSec) {
        // Negative packet rates are skipped and the field keeps its previous value. The same holds
        // for the column FEC and UDP counters below.
        if (gigabitIpOutRowFecPktsPerSec >= 0) {
            jtfGigabitIpOutRowFecPktsPerSec.setText(String.valueOf(gigabitIpOutRowFecPktsPerSec));
        }
    }
    
    protected void setGigabitIpOutColumnFecPktsPerSec(int gigabitIpOutColumnFecPktsPerSec) {
        if (gigabitIpOutColumnFecPktsPerSec >= 0) {
            jtfGigabitIpOutColumnFecPktsPerSec.setText(String.valueOf(gigabitIpOutColumnFecPktsPerSec));
        }
    }
    
    protected void setGigabitIpOutUdpPktsPerSec(int gigabitIpOutUdpPktsPerSec) {
        if (gigabitIpOutUdpPktsPerSec >= 0) {
            jtfGigabitIpOutUdpPktsPerSec.setText(String.valueOf(gigabitIpOutUdpPktsPerSec));
        }
    }
    
    public int getGigabitIpOutEnable() {
        // Disable gives 0 and Enable gives 1. A disabled combo answers -1.
        int selEnable = -1;
        if (jcbGigabitIpOutEnable.isEnabled()) {
            int selIndex = jcbGigabitIpOutEnable.getSelectedIndex();
            switch(selIndex) {
                case 1:
                    selEnable = 1;
                    break;
                default:
                    selEnable = 0;
                    break;
            }
        }
        return selEnable;
    }
    
    protected void setGigabitIpOutEnable(int gigabitIpOutEnable) {
        // A non-negative value is stored, selected and passed to showGigabitTSToIPEnableUIBy,
        // which shows the output parameter panel only for 1 and hides it only for 0.
        if (gigabitIpOutEnable < 0) {
        	jcbGigabitIpOutEnable.setEnabled(false);
        } else {
        	curGigabitIpOutEnable = gigabitIpOutEnable;
            switch(gigabitIpOutEnable) {
                case 1:
                	jcbGigabitIpOutEnable.setSelectedIndex(1);
                    break;
                default:
                	jcbGigabitIpOutEnable.setSelectedIndex(0);
                    break;
            }
            
            showGigabitTSToIPEnableUIBy(gigabitIpOutEnable);
            
            jcbGigabitIpOutEnable.setEnabled(true);
        }
    }
    
    public int getGigabitIpOutProtocol() {
        // UDP 0 and RTP 1, read from the gigabit protocol combo.
        int selProtocol = -1;
        if (jcbGigabitIpOutProtocol.isEnabled()) {
            int selIndex = jcbGigabitIpOutProtocol.getSelectedIndex();
            switch (selIndex) {
                case 1:
                    selProtocol = 1;
                    break;
                default:
                    selProtocol = 0;
                    break;
            }
        }
        return selProtocol;
    }
    
    protected void setGigabitIpOutProtocol(int gigabitIpOutProtocol) {
        // Apart from selecting the item, this also re-runs showGigabitTSToIPProtocolChangedUIBy.
        // That shows or hides the RTP panel and updates the FEC panel from the current FEC combo.
        if (gigabitIpOutProtocol < 0) {
        	jcbGigabitIpOutProtocol.setEnabled(false);
        } else {
        	curGigabitIpOutProtocol = gigabitIpOutProtocol;
            switch(gigabitIpOutProtocol) {
                case 1:
                	jcbGigabitIpOutProtocol.setSelectedIndex(1);
                    break;
                default:
                	jcbGigabitIpOutProtocol.setSelectedIndex(0);
                    break;
            }
            
            showGigabitTSToIPProtocolChangedUIBy(gigabitIpOutProtocol);
            jcbGigabitIpOutProtocol.setEnabled(true);
        }
    }
    
    public int getGigabitIpOutTsPktsPerUdp() {
        int selTsPktsPerUdp = -1;
        if (jcbGigabitIpOutTsPktsPerUdp.isEnabled()) {
            // Parses the selected digit string, so "7" returns 7.
            String selectedItem = (String)jcbGigabitIpOutTsPktsPerUdp.getSelectedItem();
            selTsPktsPerUdp = Integer.parseInt(selectedItem);
        }
        return selTsPktsPerUdp;
    }
    
    protected void setGigabitIpOutTsPktsPerUdp(int gigabitIpOutTsPktsPerUdp){
        // Selects the item matching the string form of the count. A negative count disables the
        // combo.
        if (gigabitIpOutTsPktsPerUdp < 0) {
        	jcbGigabitIpOutTsPktsPerUdp.setEnabled(false);
        } else {
        	jcbGigabitIpOutTsPktsPerUdp.setSelectedItem(String.valueOf(gigabitIpOutTsPktsPerUdp));
        	jcbGigabitIpOutTsPktsPerUdp.setEnabled(true);
        }
    }
    
    public String getGigabitIpOutTimeToLive() {
        // Returns trimmed text while enabled, or null otherwise.
        if (jnfGigabitIpOutTimeToLive.isEnabled()) {
            return jnfGigabitIpOutTimeToLive.getText().trim();
        }
        
        return null;
    }

    protected void setGigabitIpOutTimeToLive(int gigabitIpOutTimeToLive){
        // No cap is applied here, so any non-negative TTL is written as given.
        if (gigabitIpOutTimeToLive < 0) {
        	jnfGigabitIpOutTimeToLive.setEnabled(false);
        } else {
        	jnfGigabitIpOutTimeToLive.setText(String.valueOf(gigabitIpOutTimeToLive));
        	jnfGigabitIpOutTimeToLive.setEnabled(true);
        }
    }
    
    public int getGigabitIpOutTypeOfService() {
        // Codes are index plus one. Index 2, Max Throughput, returns 3, and any other index,
        // including -1, returns 1 for Normal.
        int selTypeOfService = -1;
        if (jcbGigabitIpOutTypeOfService.isEnabled()) {
            int selIndex = jcbGigabitIpOutTypeOfService.getSelectedIndex();
            switch(selIndex) {
                case 1:
                    selTypeOfService = 2;
                    break;
                case 2:
                    selTypeOfService = 3;
                    break;
                case 3:
                    selTypeOfService = 4;
                    break;
                case 4:
                    selTypeOfService = 5;
                    break;
                default:
                    selTypeOfService = 1;
                    break;
            }
        }
        
        return selTypeOfService;
    }
    
    protected void setGigabitIpOutTypeOfService(int gigabitIpOutTypeOfService){
        // Expects the 1 to 5 codes. 2 to 5 select indexes 1 to 4, and 1, 0 or anything above 5
        // select Normal.
        if (gigabitIpOutTypeOfService < 0) {
        	jcbGigabitIpOutTypeOfService.setEnabled(false);
        } else {
            switch(gigabitIpOutTypeOfService) {
                case 2:
                	jcbGigabitIpOutTypeOfService.setSelectedIndex(1);
                    break;
                case 3:
                	jcbGigabitIpOutTypeOfService.setSelectedIndex(2);
                    break;
                case 4:
                	jcbGigabitIpOutTypeOfService.setSelectedIndex(3);
                    break;
                case 5:
                	jcbGigabitIpOutTypeOfService.setSelectedIndex(4);
                    break;
                default:
                	jcbGigabitIpOutTypeOfService.setSelectedIndex(0);
                    break;
            }
            jcbGigabitIpOutTypeOfService.setEnabled(true);
        }
    }
    
    public int getGigabitIpOutSource() {
        // Returns -1, the unsupported value, without reading jcbGigabitIpOutSource. Only an
        // override reports a real source.
        return -1;
    }
    
    /**
     * Empty here, so a source passed in neither selects an item nor disables the combo.
     */
    protected void setGigabitIpOutSource(int gigabitIpOutSource){
  
    }
    
    public String getGigabitIpOutUniMulticastIp() {
        // Returns the address text regardless of editability.
        return jifGigabitIpOutUniMulticastIp.getIpAddress();
    }
    
    protected void setGigabitIpOutUniMulticastIp(String gigabitIpOutUniMulticastIp){
        // Null or empty makes the field read-only and keeps its old text. A real address is
        // written and made editable.
        if (gigabitIpOutUniMulticastIp == null || gigabitIpOutUniMulticastIp.equals("")) {
        	jifGigabitIpOutUniMulticastIp.setEditable(false);
        } else {
        	jifGigabitIpOutUniMulticastIp.setIpAddress(gigabitIpOutUniMulticastIp);
        	jifGigabitIpOutUniMulticastIp.setEditable(true);
        }
    }
    
    public String getGigabitIpOutUniMulticastUdpPort() {
        // Returns the port text while enabled, or null otherwise.
        if (jnfGigabitIpOutUniMulticastUdpPort.isEnabled()) {
            return jnfGigabitIpOutUniMulticastUdpPort.getText().trim();
        }
        
        return null;
    }
    
    protected void setGigabitIpOutUniMulticastUdpPort(int gigabitIpOutUniMulticastUdpPort, int maxValue){
        if (gigabitIpOutUniMulticastUdpPort < 0) {
        	jnfGigabitIpOutUniMulticastUdpPort.setEnabled(false);
        } else {
            // Capped at maxValue like the input port setters.
            if (gigabitIpOutUniMulticastUdpPort >= maxValue) {
                gigabitIpOutUniMulticastUdpPort = maxValue;
            }
            jnfGigabitIpOutUniMulticastUdpPort.setText(String.valueOf(gigabitIpOutUniMulticastUdpPort));
            jnfGigabitIpOutUniMulticastUdpPort.setEnabled(true);
        }
    }
    
    public int getGigabitIpOutProMpegFecEnable() {
        int selProMpegFecEnable = -1;
        // Disable gives 0 and Enable gives 1. -1 when disabled, and
        // showGigabitTSToIPProtocolChangedUIBy treats -1 as show.
        if (jcbGigabitIpOutProMpegFecEnable.isEnabled()) {
            int selIndex = jcbGigabitIpOutProMpegFecEnable.getSelectedIndex();
            switch(selIndex) {
                case 1:
                    selProMpegFecEnable = 1;
                    break;
                default:
                    selProMpegFecEnable = 0;
                    break;
            }
        }
        return selProMpegFecEnable;
    }
    
    protected void setGigabitIpOutProMpegFecEnable(int gigabitIpOutProMPEGFecEnable){
        if (gigabitIpOutProMPEGFecEnable < 0) {
        	jcbGigabitIpOutProMpegFecEnable.setEnabled(false);
        } else {
        	curGigabitIpOutFecEnable = gigabitIpOutProMPEGFecEnable;
            // Only 0 and 1 change the selection. Another non-negative value, such as 2, keeps the
            // current item but is still stored and passed on, and the show method displays the FEC
            // panel for anything except 0.
            switch(gigabitIpOutProMPEGFecEnable) {
                case 0:
                	jcbGigabitIpOutProMpegFecEnable.setSelectedIndex(0);
                    break;
                case 1:
                	jcbGigabitIpOutProMpegFecEnable.setSelectedIndex(1);
                    break;
            }
            
            showGigabitTSToIPFecEnableUIBy(gigabitIpOutProMPEGFecEnable);
            
            jcbGigabitIpOutProMpegFecEnable.setEnabled(true);
        }
    }
    
    public String getGigabitIpOutColumnFecUdpPort() {
        // Returns the column FEC port text, or null when disabled.
        if (jnfGigabitIpOutColumnFecUdpPort.isEnabled()) {
            return jnfGigabitIpOutColumnFecUdpPort.getText().trim();
        }
        
        return null;
    }
    
    protected void setGigabitIpOutColumnFecUdpPort(int gigabitIpOutColumnFecUdpPort, int maxValue){
        if (gigabitIpOutColumnFecUdpPort < 0) {
        	jnfGigabitIpOutColumnFecUdpPort.setEnabled(false);
        } else {
            // Capped at maxValue before display.
            if (gigabitIpOutColumnFecUdpPort >= maxValue) {
                gigabitIpOutColumnFecUdpPort = maxValue;
            }
            jnfGigabitIpOutColumnFecUdpPort.setText(String.valueOf(gigabitIpOutColumnFecUdpPort));
            jnfGigabitIpOutColumnFecUdpPort.setEnabled(true);
        }
    }
    
    public String getGigabitIpOutRowFecUdpPort() {
        // Returns the row FEC port text, or null when disabled.
        if (jnfGigabitIpOutRowFecUdpPort.isEnabled()) {
            return jnfGigabitIpOutRowFecUdpPort.getText().trim();
        }
        
        return null;
    }
    
    protected void setGigabitIpOutRowFecUdpPort(int gigabitIpOutRowFecUdpPort, int maxValue){
        if (gigabitIpOutRowFecUdpPort < 0) {
        	jnfGigabitIpOutRowFecUdpPort.setEnabled(false);
        } else {
            // Capped at maxValue before display.
            if (gigabitIpOutRowFecUdpPort >= maxValue) {
                gigabitIpOutRowFecUdpPort = maxValue;
            }
            jnfGigabitIpOutRowFecUdpPort.setText(String.valueOf(gigabitIpOutRowFecUdpPort));
            jnfGigabitIpOutRowFecUdpPort.setEnabled(true);
        }
    }
    
    public int getGigabitIpOutProMpegFecMode() {
        int selProMpegFecMode = -1;
        // Index maps directly to the code, 0 for 1D,5X5 through 5 for 2D,10X10. An index of -1
        // falls to 0.
        if (jcbGigabitIpOutProMpegFecMode.isEnabled()) {
            int selIndex = jcbGigabitIpOutProMpegFecMode.getSelectedIndex();
            switch(selIndex) {
                case 1:
                    selProMpegFecMode = 1;
                    break;
                case 2:
                    selProMpegFecMode = 2;
                    break;
                case 3:
                    selProMpegFecMode = 3;
                    break;
                case 4:
                    selProMpegFecMode = 4;
                    break;
                case 5:
                    selProMpegFecMode = 5;
                    break;
                default:
                    selProMpegFecMode = 0;
                    break;
            }
        }
        return selProMpegFecMode;
    }
    
    protected void setGigabitIpOutProMpegFecMode(int gigabitIpOutProMpegFecMode) {
        if (gigabitIpOutProMpegFecMode < 0) {
        	jcbGigabitIpOutProMpegFecMode.setEnabled(false);
        } else {
            // 0 to 5 select their own index. A larger value leaves the selection as it was but
            // still re-enables the combo.
            switch(gigabitIpOutProMpegFecMode) {
                case 0:
                	jcbGigabitIpOutProMpegFecMode.setSelectedIndex(0);
                    break;
                case 1:
                	jcbGigabitIpOutProMpegFecMode.setSelectedIndex(1);
                    break;
                case 2:
                	jcbGigabitIpOutProMpegFecMode.setSelectedIndex(2);
                    break;
                case 3:
                	jcbGigabitIpOutProMpegFecMode.setSelectedIndex(3);
                    break;
                case 4:
                	jcbGigabitIpOutProMpegFecMode.setSelectedIndex(4);
                    break;
                case 5:
                	jcbGigabitIpOutProMpegFecMode.setSelectedIndex(5);
                    break;
            }
            
            jcbGigabitIpOutProMpegFecMode.setEnabled(true);
        }
    }
    
    public int getGigabitIpOutProMpegFecAlignment() {
        // Annex A at index 0 gives 0. Any other index, including -1 when nothing is selected,
        // gives 1.
        int selProMpegFecAlignment = -1;
        if (jcbGigabitIpOutProMpegFecAlignment.isEnabled()) {
            int selIndex = jcbGigabitIpOutProMpegFecAlignment.getSelectedIndex();
            switch(selIndex) {
                case 0:
                    selProMpegFecAlignment = 0;
                    break;
                default:
                    selProMpegFecAlignment = 1;
                    break;
            }
        }
        return selProMpegFecAlignment;
    }
    
    protected void setGigabitIpOutProMpegFecAlignment(int gigabitIpOutProMpegFecAlignment) {
        if (gigabitIpOutProMpegFecAlignment < 0) {
        	jcbGigabitIpOutProMpegFecAlignment.setEnabled(false);
        } else {
            // Only 0 and 1 change the selection. Other non-negative values leave it unchanged and
            // re-enable the combo.
            switch(gigabitIpOutProMpegFecAlignment) {
                case 0:
                	jcbGigabitIpOutProMpegFecAlignment.setSelectedIndex(0);
                    break;
                case 1:
                	jcbGigabitIpOutProMpegFecAlignment.setSelectedIndex(1);
                    break;
            }
            
            jcbGigabitIpOutProMpegFecAlignment.setEnabled(true);
        }
    }
    
    protected void showGigabitIPToTSClockRecoveryUIBy(int gigabitIpInTsClockRecovery) {
        // Only 0 (Auto) hides the fixed-rate panel. Every other value, including -1, shows it.
        switch(gigabitIpInTsClockRecovery) {
            case 0:
                gigabitIPToTSFixedRatePane.setVisible(false);
                break;
             default:
                gigabitIPToTSFixedRatePane.setVisible(true);
                break;
        }
    }
    
    protected void showGigabitTSToIPProtocolChangedUIBy(int gigabitIpOutProtocol) {
        // UDP hides the RTP panel and forces the FEC panel hidden too. Any other protocol shows
        // the RTP panel and sets the FEC panel from the current FEC combo.
        switch(gigabitIpOutProtocol) {
            case 0:
            	gigabitTSToIPRTPInfoPane.setVisible(false);
                showGigabitTSToIPFecEnableUIBy(0);
                break;
            default:
            	gigabitTSToIPRTPInfoPane.setVisible(true);
                // A disabled FEC combo makes this -1, and -1 falls into the show branch of
                // showGigabitTSToIPFecEnableUIBy.
                int gigabitIpOutFecEnable = getGigabitIpOutProMpegFecEnable();
                showGigabitTSToIPFecEnableUIBy(gigabitIpOutFecEnable);
                break;
        }
    }
    
    //显示proMPEG FEC界面
    protected void showGigabitTSToIPFecEnableUIBy(int gigabitIpOutFecEnable) {
        // Only 0 hides the FEC settings. Any other value, including -1 or 2, shows them.
        switch(gigabitIpOutFecEnable) {
            case 0:
                gigabitTSToIPProMPEGFECEnablePane.setVisible(false);
                break;
            default:
                gigabitTSToIPProMPEGFECEnablePane.setVisible(true);
                break;
            }
    }
    
    protected void showGigabitTSToIPEnableUIBy(int gigabitIpOutEnable) {
        // Only 0 and 1 are handled. Any other value, such as 2, leaves the panel's visibility
        // unchanged.
        switch(gigabitIpOutEnable) {
            case 0:
            	gigabitTSToIPEnablePane.setVisible(false);
                break;
            case 1:
                gigabitTSToIPEnablePane.setVisible(true);
                break;
        }
    }
    
    /**
     * Toggles only the apply and refresh buttons inherited from AbstractContentPane. The form
     * fields keep their own enabled state, which the getters read as the supported flag.
     */
    @Override
    public void setComponentEnableBy(boolean enable) {	
    	jbApply.setEnabled(enable);
        jbRefresh.setEnabled(enable);
	}
    
    
    /**
     * Empty here; nothing is released when the pane is destroyed.
     */
    @Override
    public void destroy() {
    }

    /**
     * 获取Ip的输出类型字符
     * @param ipOutputSource
     * @return
     */
	public String getIpOutputSourceStrBy(int ipOutputSource) {
	    // Takes the subclass text for the source code and drops its last six characters, so a
	    // 14-character text keeps its first 8. The text must have at least six characters or
	    // substring throws StringIndexOutOfBoundsException.
	    String source = getSelectedString(ipOutputSource);
	    source = source.substring(0, source.length() - 6);
	    
	    return source;
	}
	
	public String getSelIpOutputSourceStr() {
	    // Trims the text for curIpOutputSource the same way. The field is -1 until
	    // setCurIpOutputSource runs, so getSelectedString receives -1 before then.
	    String source = getSelectedString(curIpOutputSource);
        source = source.substring(0, source.length() - 6);
        
        return source;
	}
	
	/**
	 * 获取Ip的输出类型的文本显示
	 * @param index
	 * @return
	 */
	public abstract String getSelectedString(int index);
	
	/**
	 * 获取Ip的字段
	 * @return
	 */
	public IpInfoBean getIpInfoBean() {
        // Nothing in this class assigns ipInfoBean, so this returns null unless a subclass sets
        // the field.
        return ipInfoBean;
    }
	
	/**
	 * 获取千兆IP输入参数缓冲区
	 * @return
	 */
	public byte[] getGigabitIpInParameterBuffer() {
	    // Returns a new empty array, which makes buildGigabitIpInCommonSettingPane skip the
	    // uni/multicast switch row. An override returning more than 24 bytes adds it.
	    return new byte[0];
	}
	
	/**
	 * 当VLAN开关设置变化后，VLAN ID相关的字段的可用状态
	 * @param vlanSwitch
	 */
    public void changeIpInVlanIDEnabledBy(int vlanSwitch) {
        // Needs jnfIpInVlanId built. 1 enables the ID field, and ID B and the priority too when
        // the backup flag is 0 or more. Any other value disables them, and their getters then
        // answer null or -1.
        int vlanIDBackupFlag = getIpInputVlanIdBackupFlag();
        switch (vlanSwitch) {
            case 1:
                jnfIpInVlanId.setEnabled(true);
                if (vlanIDBackupFlag >= 0) {
                    jnfIpInVlanIdBackup.setEnabled(true);
                    jcbIpInVlanPriority.setEnabled(true);
                }
                break;
            default:
                jnfIpInVlanId.setEnabled(false);
                if (vlanIDBackupFlag >= 0) {
                    jnfIpInVlanIdBackup.setEnabled(false);
                    jcbIpInVlanPriority.setEnabled(false);
                }
                break;
            
        }
    }
	
	public IpDualOutDifferPane getIpDualOutDifferPane() {
	    // Null until buildIpOutDualDifferPane runs. After that it is the instance from the most
	    // recent call.
	    return ipDualOutDifferPane;
	}

    public int getCurIpOutputSource() {
        // Starts at -1 and is changed in this class only by setCurIpOutputSource.
        // getSelIpOutputSourceStr reads it.
        return curIpOutputSource;
    }

    public void setCurIpOutputSource(int curIpOutputSource) {
        // Only stores the code. It does not change the source combo or call setIpOutSource.
        this.curIpOutputSource = curIpOutputSource;
    }

    public int getCurIpInVlanSwitch() {
        // Returns the last non-negative value given to setIpInVlanSwitch or setCurIpInVlanSwitch,
        // or -1 when neither has run.
        return curIpInVlanSwitch;
    }

    public void setCurIpInVlanSwitch(int curIpInVlanSwitch) {
        // Stores the value only. The VLAN combo and ID fields are left as they are.
        this.curIpInVlanSwitch = curIpInVlanSwitch;
    }

    
    public NComboBox getIpOutSourceComp() {
        // Returns the combo from whichever output builder ran last, or null when neither has run.
        return jcbIpOutSource;
    }
    
    /**
     * 获取单播多播设置按钮
     * @return
     */
    public NButton getStreamCastSetComp() {
        // Returns the button from the most recently built mode row, or null when no mode row has
        // been built.
        return jbStreamCastSet;
    }

    public String[] getItems() {
        // Creates a new three-element array on every call, so a caller may change it without
        // affecting later calls.
        String[] items = {"Off", "All Pass", "Filter"};
        return items;
    }
    
    public List<Descriptor> getCADescriptor(){
        // Returns null rather than an empty list here, so callers must check for null before
        // iterating.
        return null;
    }
}
