package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.tsDispose.table.descriptor.LinkageDescriptor;
import com.cysavo.tsDispose.table.descriptor.PlatformIdDataLoop;
import com.cysavo.tsDispose.tool.Encoder;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NFrame;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class LinkageDescriptorPane extends DescriptorPane implements
        ActionListener {
    private static final long serialVersionUID = 1L;

    private NFrame owner;

    private NLabel jlHandOverType;

    private NLabel jlOriginType;

    private NLabel jlNetworkId;

    private NLabel jlInitialServiceId;

    private NLabel jluser_defined_value;

    private NLabel jltable_type;

    private NLabel jlbouquet;

    private NLabel jltarget_event_id;

    private NLabel jltarget_listed;

    private NLabel jlevent_simulcast;

    private NNumberField jtfTransportStreamId;

    private NNumberField jtfOriginalNetworkId;

    private NNumberField jtfServiceId;

    private NNumberField jtfNetworkId;

    private NNumberField jtfInitialServiceId;

    private NNumberField jtfbouquet;

    private NNumberField jtftarget_event_id;

    private NNumberField jtftarget_listed;

    private NNumberField jtfevent_simulcast;

    // 隐私数据
    private NNumberField jtflength;

    private NNumberField jtfuser_defined_value;

    // 插入、清除按钮
    private NButton insert;

    private NButton delete;

    // hex表格
    private HexTextArea contentArea;

    private NComboBox jcbLinkageType;

    private NComboBox jcbHandOverType;

    private NComboBox jcbOriginType;

    private NComboBox jcbtable_type;

    private int curLinkageType = -1;

    private int curHandOverType = -1;

    private int curOriginType = -1;

    private int curTableType = -1;

    private LinkageDescriptor instance = null;

    private DefaultMutableTreeNode node = null;

    private NotificationPane notificationpane;

    private NPanel privateDataPane; // privateDataByte界面

    private NPanel ssuAndnotificationPane;// 类型9,11

    public LinkageDescriptorPane(NFrame owner) {
       this.owner=owner;
        createGUI();
        initListener();
    }

    private void createGUI() {
        setLayout(new BorderLayout());
        NPanel linkageTypePanel = buildLinkageTypePane();
        NPanel linkageTypeOffPanel = buildLinkageTypeOffPane();
        NPanel nidAndisidPanel = getNidAndIsidPane();

        add(linkageTypePanel, BorderLayout.PAGE_START);
        add(linkageTypeOffPanel, BorderLayout.CENTER);
        add(nidAndisidPanel, BorderLayout.PAGE_END);
    }

    private void initListener() {
        jcbLinkageType.addActionListener(this);
        jcbHandOverType.addActionListener(this);
        jcbOriginType.addActionListener(this);
        jcbtable_type.addActionListener(this);
        insert.addActionListener(this);
        delete.addActionListener(this);
    }

    private NPanel buildLinkageTypePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;
        Dimension d = new Dimension(250, 20);
        NLabel jlTransportStreamId = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Transport Stream ID"));
        jtfTransportStreamId = new NNumberField(5);
        jtfTransportStreamId.setPreferredSize(d);
        
        NLabel jlOriginalNetworkId = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Original Network ID"));
        jtfOriginalNetworkId = new NNumberField(5);
        jtfOriginalNetworkId.setPreferredSize(d);
        
        NLabel jlServiceId = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Service ID"));
        jtfServiceId = new NNumberField(5);
        jtfServiceId.setPreferredSize(d);
        

        NLabel jlLinkageType = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Linkage Type"));
        jcbLinkageType = new NComboBox();
        jcbLinkageType.addItem(LanguageProSet.getInstance().getLanProperty(
                "information service")); // 1
        jcbLinkageType.addItem(LanguageProSet.getInstance().getLanProperty(
                "EPG service")); // 2
        jcbLinkageType.addItem("CA replacement service"); // 3
       
        jcbLinkageType.addItem(LanguageProSet.getInstance().getLanProperty(
                "TS containing complete Network/Bouquet SI")); // 4
        jcbLinkageType.addItem("service replacement service"); // 5
        jcbLinkageType.addItem("data broadcast service"); // 6
        jcbLinkageType.addItem("RCS Map");// 7
        jcbLinkageType.addItem("mobile hand-over");// 8
        jcbLinkageType.addItem("System Software Update Service");// 9
        jcbLinkageType.addItem("TS containing SSU BAT or NIT");// a
        jcbLinkageType.addItem("IP/MAC Notification Service");// b
        jcbLinkageType.addItem("TS containing INT BAT or NIT");// c
        jcbLinkageType.addItem("user defined");// 0x80~0xfe
        jcbLinkageType.setPreferredSize(d);
        jcbLinkageType.setActionCommand("LinkageType");
        
        
        jlHandOverType = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Hand Over Type"));
        jlHandOverType.setVisible(false);
        jcbHandOverType = new NComboBox();
        jcbHandOverType.addItem("reserved for future use");// 0
        jcbHandOverType
                .addItem("DVB hand-over to an identical service in a neighbouring country"); // 1
        jcbHandOverType
                .addItem("DVB hand-over to a local variation of the same service"); // 2
        jcbHandOverType.addItem("DVB hand-over to an associated service"); // 3
        jcbHandOverType.setPreferredSize(d);
        jcbHandOverType.setVisible(false);
        
        
        jlOriginType = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Origin Type"));
        jlOriginType.setVisible(false);
        jcbOriginType = new NComboBox();
        jcbOriginType.addItem("NIT");// 0
        jcbOriginType.addItem("SDT");// 1
        jcbOriginType.setSelectedIndex(1);
        jcbOriginType.setPreferredSize(d);
        jcbOriginType.setVisible(false);
        
        
        jluser_defined_value = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("User Defined"));
        jluser_defined_value.setVisible(false);
        jtfuser_defined_value = new NNumberField(3, 0, 254);
        jtfuser_defined_value.setPreferredSize(d);
        jtfuser_defined_value.setVisible(false);
        
        
        jltable_type = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Table Type"));
        jltable_type.setVisible(false);
        jcbtable_type = new NComboBox();
        jcbtable_type.addItem("not defined");// 0
        jcbtable_type.addItem("nit");// 1
        jcbtable_type.addItem("bat");// 2
        jcbtable_type.setPreferredSize(d);
        jcbtable_type.setVisible(false);
        
        
        jlbouquet = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Bouquet ID"));
        jlbouquet.setVisible(false);
        jtfbouquet = new NNumberField(5);
        jtfbouquet.setVisible(false);
        jtfbouquet.setSize(d);
        
        jltarget_event_id = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("target_event_id"));
        jltarget_event_id.setVisible(false);
        jtftarget_event_id = new NNumberField(5);
        jtftarget_event_id.setVisible(false);
        jtftarget_event_id.setSize(d);
        
        jltarget_listed = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("target_listed"));
        jltarget_listed.setVisible(false);
        jtftarget_listed = new NNumberField(5);
        jtftarget_listed.setVisible(false);
        jtftarget_listed.setSize(d);
        
        
        jlevent_simulcast = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("event_simulcast"));
        jlevent_simulcast.setVisible(false);
        jtfevent_simulcast = new NNumberField(5);
        jtfevent_simulcast.setVisible(false);
        jtfbouquet.setSize(d);

        addComponent(pane, jlTransportStreamId, constraints, 0, 0, 1, 1);
        addComponent(pane, jtfTransportStreamId, constraints, 1, 0, 1, 1);
        addComponent(pane, jlOriginalNetworkId, constraints, 0, 1, 1, 1);
        addComponent(pane, jtfOriginalNetworkId, constraints, 1, 1, 1, 1);
        addComponent(pane, jlServiceId, constraints, 0, 2, 1, 1);
        addComponent(pane, jtfServiceId, constraints, 1, 2, 1, 1);
        addComponent(pane, jlLinkageType, constraints, 0, 3, 1, 1);
        addComponent(pane, jcbLinkageType, constraints, 1, 3, 1, 1);
        addComponent(pane, jlHandOverType, constraints, 0, 4, 1, 1);
        addComponent(pane, jcbHandOverType, constraints, 1, 4, 1, 1);
        addComponent(pane, jlOriginType, constraints, 0, 5, 1, 1);
        addComponent(pane, jcbOriginType, constraints, 1, 5, 1, 1);
        addComponent(pane, jluser_defined_value, constraints, 0, 6, 1, 1);
        addComponent(pane, jtfuser_defined_value, constraints, 1, 6, 1, 1);
        addComponent(pane, jltable_type, constraints, 0, 7, 1, 1);
        addComponent(pane, jcbtable_type, constraints, 1, 7, 1, 1);
        addComponent(pane, jlbouquet, constraints, 0, 8, 1, 1);
        addComponent(pane, jtfbouquet, constraints, 1, 8, 1, 1);
        addComponent(pane, jltarget_event_id, constraints, 0, 9, 1, 1);
        addComponent(pane, jtftarget_event_id, constraints, 1, 9, 1, 1);
        addComponent(pane, jltarget_listed, constraints, 0, 10, 1, 1);
        addComponent(pane, jtftarget_listed, constraints, 1, 10, 1, 1);
        addComponent(pane, jlevent_simulcast, constraints, 0, 11, 1, 1);
        addComponent(pane, jtfevent_simulcast, constraints, 1, 11, 1, 1);

        return pane;
    }

    public NPanel buildLinkageTypeOffPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        // 隐藏内容,根据情况显示
        NPanel ssuAndNotification = new NPanel();
        ssuAndNotification.setLayout(new BorderLayout());

        notificationpane = new NotificationPane(owner);
        notificationpane.setVisible(false);
        ssuAndnotificationPane = ssuAndNotification;
        ssuAndNotification.add(notificationpane, BorderLayout.SOUTH);
        pane.add(ssuAndNotification, BorderLayout.NORTH);

        // 个性定制内容
        NPanel privateData = new NPanel();
        privateData.setLayout(new BorderLayout());
        privateDataPane = privateData;
        NPanel aboutpane = new NPanel();
        NLabel jlabout = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Private Data Information"));
        aboutpane.add(jlabout);
        privateData.add(aboutpane, BorderLayout.NORTH);
        contentArea = new HexTextArea();
        NScrollPane jsp = new NScrollPane(contentArea);
        jsp.setPreferredSize(new Dimension(100, 150));
        privateData.add(jsp, BorderLayout.CENTER);

        NPanel buttonPane = new NPanel();// 插入长度、插入、清除按钮的
        buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        NLabel length = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Byte Length(Decimal)"));
        NumberFormat nm = NumberFormat.getNumberInstance();
        nm.setGroupingUsed(false);
        nm.setParseIntegerOnly(true);
        jtflength = new NNumberField(3);
        jtflength.setPreferredSize(new Dimension(40, 25));
        insert = new NButton(LanguageProSet.getInstance().getLanProperty(
                "Insert"));
        delete = new NButton(LanguageProSet.getInstance().getLanProperty(
                "Clear"));
        buttonPane.add(length);
        buttonPane.add(jtflength);
        buttonPane.add(insert);
        buttonPane.add(delete);
        privateData.add(buttonPane, BorderLayout.SOUTH);
        pane.add(privateData, BorderLayout.SOUTH);

        return pane;
    }

    // 类型8，独有的
    private NPanel getNidAndIsidPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;
        Dimension d = new Dimension(160, 20);

        jlNetworkId = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Network ID"));
        jlNetworkId.setVisible(false);
        jtfNetworkId = new NNumberField(5);
        jtfNetworkId.setPreferredSize(d);
        jtfNetworkId.setVisible(false);
        
        
        jlInitialServiceId = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Initial Service ID"));
        jlInitialServiceId.setVisible(false);
        jtfInitialServiceId = new NNumberField(5);
        jtfInitialServiceId.setPreferredSize(d);
        jtfInitialServiceId.setVisible(false);
        

        addComponent(pane, jlNetworkId, constraints, 0, 0, 1, 1);
        addComponent(pane, jtfNetworkId, constraints, 1, 0, 1, 1);
        addComponent(pane, jlInitialServiceId, constraints, 0, 1, 1, 1);
        addComponent(pane, jtfInitialServiceId, constraints, 1, 1, 1, 1);
        return pane;
    }
    /******************************************* 获取Linkage信息的相关方法 **************************************************************/
    public void setTransportStreamId(int transportStreamId) {
        if (transportStreamId == -1) {
            jtfTransportStreamId.setText("");
            return;
        }
        jtfTransportStreamId.setText(String.valueOf(transportStreamId));
    }
    
    public int getTransportStreamId() {
            try {
                return Integer.parseInt(jtfTransportStreamId.getText().trim());
            }catch(Exception e){
                return -1;
            }
    }

    public void setOriginalNetworkId(int originalNetworkId) {
        if (originalNetworkId == -1) {
            jtfOriginalNetworkId.setText("");
            return;
        }
        jtfOriginalNetworkId.setText(String.valueOf(originalNetworkId));
    }
    
    public int getOriginalNetworkId() {
        try {
            return Integer.parseInt(jtfOriginalNetworkId.getText().trim());
        }catch(Exception e){
            return -1;
        }
}
    
    public void setServiceId(int serviceId) {
        if (serviceId == -1) {
            jtfServiceId.setText("");
            return;
        }
        jtfServiceId.setText(String.valueOf(serviceId));
    }
        
    public int getServiceId() {
        try {
            return Integer.parseInt(jtfServiceId.getText().trim());
        }catch(Exception e){
            return -1;
        }
    }

    public void setLinkageType(int linkageType) {
        if (linkageType == -1) {
            // Index 12 is the "user defined" entry. A -1 type leaves the value field empty and
            // disabled, which getLinkageType reports as -1.
            jcbLinkageType.setSelectedIndex(12);// 表示自定义（128）
            jtfuser_defined_value.setText("");
            jtfuser_defined_value.setEnabled(false);
            jtfuser_defined_value.setVisible(true);
            return;
        }
        int index = linkageType - 1;
        // Types from 0x0d up all collapse onto the last combo entry, "user defined"; types 1..12
        // map to index type - 1.
        if (index >= jcbLinkageType.getItemCount() - 1) {
            index = jcbLinkageType.getItemCount() - 1; // 自定义
        }
        linkageTypeChange(index);
        // The raw value is written back only when the user defined row became visible, that is for
        // types from 0x0d up.
        if (jtfuser_defined_value.isVisible()) {
            jtfuser_defined_value.setText(String.valueOf(linkageType));
        }
        jtfuser_defined_value.setEnabled(true);
    }

    public int getLinkageType() {
        // A visible user defined field takes priority over the combo. Unparsable text gives -1,
        // which changeToTree rejects.
        if (jtfuser_defined_value.isVisible()) {
            // 用户定义
            try {
                int linkageType = Integer.parseInt(jtfuser_defined_value
                        .getText().trim());
                return linkageType;
            } catch (Exception e) {
                return -1;
            }
        } else {
            // Index 13 with the value field hidden falls back to 128, the first user defined
            // value.
            if (jcbLinkageType.getSelectedIndex() == 13) {
                return 128;
            } else {
                return jcbLinkageType.getSelectedIndex() + 1;
            }
        }
    }

    public void setHandOverType(int handOverType) {
        if (handOverType == -1) return;
        handOverTypeChange(handOverType);
    }

    public int getHandOverType() {
        if (jcbHandOverType.isVisible()) {
            return jcbHandOverType.getSelectedIndex();
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    public void setOriginType(int originType) {
        if (originType == -1) return;
        originTypeChange(originType);
    }

    public int getOriginType() {
        if (jcbOriginType.isVisible()) {
            return jcbOriginType.getSelectedIndex();
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    public void setTableType(int tableType) {
        if (tableType == -1) return;
        // For combo index 9 (type 0x0a) only the selection is set, so the bouquet row is not
        // toggled.
        if (jcbLinkageType.getSelectedIndex() == 9) {
            jcbtable_type.setSelectedIndex(tableType);
        } else {
            tableTypeChange(tableType);
        }
    }

    private int getTableType() {
        if (jcbtable_type.isVisible())
            return jcbtable_type.getSelectedIndex();
        else
            return -1;
    }

    /**
     * -1 leaves the field untouched and -2 disables it. The getters for the bouquet, event,
     * listed, simulcast, network and initial service fields use the same codes: -1 for hidden, -2
     * for unparsable.
     */
    public void setBouquet_id(int bouquet_id) {
        if (bouquet_id == -1) return;
        if (bouquet_id == -2) {
            jtfbouquet.setEnabled(false);
            return;
        }
        jtfbouquet.setText(String.valueOf(bouquet_id));
        jtfbouquet.setEnabled(true);
    }

    
    public int getBouquet_id() {
        if (jtfbouquet.isVisible()) {
            try {
                return Integer.parseInt(jtfbouquet.getText().trim());
            } catch (Exception e) {
                return -2;
            }
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    public void setTarget_event_id(int target_event_id) {
        if (target_event_id == -1) return;
        if (target_event_id == -2) {
            jtftarget_event_id.setEnabled(false);
            return;
        }
        jtftarget_event_id.setText(String.valueOf(target_event_id));
        jtftarget_event_id.setEnabled(true);
    }

    public int getTarget_event_id() {
        if (jtftarget_event_id.isVisible()) {
            try {
                return Integer.parseInt(jtftarget_event_id.getText().trim());
            } catch (Exception e) {
                return -2;
            }
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    public void setTarget_listed(int target_listed) {
        if (target_listed == -1) return;
        if (target_listed == -2) {
            jtftarget_listed.setEnabled(false);
            return;
        }
        jtftarget_listed.setText(String.valueOf(target_listed));
        jtftarget_listed.setEnabled(true);
    }

    public int getTarget_listed() {
        if (jtftarget_listed.isVisible()) {
            try {
                return Integer.parseInt(jtftarget_listed.getText().trim());
            } catch (Exception e) {
                return -2;
            }
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    public void setEvent_simulcast(int event_simulcast) {
        if (event_simulcast == -1) return;
        if (event_simulcast == -2) {
            jtfevent_simulcast.setEnabled(false);
            return;
        }
        jtfevent_simulcast.setText(String.valueOf(event_simulcast));
        jtfevent_simulcast.setEnabled(true);
    }

    public int getEvent_simulcast() {
        if (jtfevent_simulcast.isVisible()) {
            try {
                return Integer.parseInt(jtfevent_simulcast.getText().trim());
            } catch (Exception e) {
                return -2;
            }
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    public void setNIS(List<PlatformIdDataLoop> loops) {
        if (loops == null || loops.size() == 0) return;
        notificationpane.addDatas(loops);
    }

    /**
     * null is returned whenever the notification pane is hidden, so callers must check the linkage
     * type first.
     */
    public List<PlatformIdDataLoop> getNIS() {
        // 看是否显示这个nis数据
        if (notificationpane.isVisible()) {
            return notificationpane.getDatas();
        }
        return null;
    }

    public void setNetworkId(int networkId) {
        if (networkId == -1) return;
        if (networkId == -2) {
            jtfNetworkId.setEnabled(false);
            return;
        }
        jtfNetworkId.setText(String.valueOf(networkId));
        jtfNetworkId.setEnabled(true);
    }

    public int getNetworkId() {
        if (jtfNetworkId.isVisible()) {
            try {
                // Unlike the other getters, this one does not trim, so surrounding spaces make it
                // return -2.
                return Integer.parseInt(jtfNetworkId.getText());
            } catch (Exception e) {
                return -2;
            }
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    /**
     * The Integer is auto-unboxed in this comparison, so a null value throws a
     * NullPointerException.
     */
    public void setInitialServiceId(Integer initialServiceId) {
        if (initialServiceId == -1) return;
        if (initialServiceId == -2) {
            jtfInitialServiceId.setEnabled(false);
            return;
        }
        jtfInitialServiceId.setText(String.valueOf(initialServiceId));
        jtfInitialServiceId.setEnabled(true);
    }

    public int getInitialServiceId() {
        if (jtfInitialServiceId.isVisible()) {
            try {
                return Integer.parseInt(jtfInitialServiceId.getText());
            } catch (Exception e) {
                return -2;
            }
        } else {
            return -1;// 隐藏时候为-1
        }
    }

    public void setPrivateData(byte[] content) {
        // Empty or null data leaves the previous hex contents and length in place.
        if (content == null || content.length == 0) return;
        try {
            byte[] buffer = new byte[content.length];
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = content[i];
            }
            contentArea.getModel().setData(buffer);
            jtflength.setText(String.valueOf(buffer.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getPrivateData() {
        // A hidden hex area yields an empty array, so types 0x0a and 0x0c never carry private
        // bytes.
        if (contentArea.isVisible()) {
            try {
                Byte[] bytes = contentArea.getModel().getData();
                byte[] b = new byte[bytes.length];
                for (int i = 0; i < b.length; i++) {
                    b[i] = bytes[i];
                }
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }
    public void clearContentArea(){
        if(contentArea!=null) contentArea.getModel().clear();
        jtflength.setText("");
    }
    /**************************************************************************************/

    public Object changeToTree() {

        instance = new LinkageDescriptor();
        // 获得基本字段，需要验证数据，数据不合适则提示，直接返回-2。
        if (getTransportStreamId() == -1) {
            MyOptionPane
                    .showMessageDialog(this, LanguageProSet.getInstance()
                            .getLanProperty(
                                    "Please enter the value of the Transport Stream ID!"),
                            LanguageProSet.getInstance().getLanProperty(
                                    "Warning"), JOptionPane.WARNING_MESSAGE);
            // Negative values cannot be typed into NNumberField, so only the upper bound 0xffff is
            // checked.
            return -2;
        } else if (getTransportStreamId() > 0xffff) {
            MyOptionPane
                    .showMessageDialog(this, LanguageProSet.getInstance()
                            .getLanProperty(
                                    "The value of Transport Stream ID should be between 0 ~ 65535!"),
                            LanguageProSet.getInstance().getLanProperty(
                                    "Warning"), JOptionPane.WARNING_MESSAGE);

            return -2;
        }
        instance.setTransportStreamId(getTransportStreamId());

        if (getOriginalNetworkId() == -1) {
            MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance()
                    .getLanProperty("Please enter the value of the Original Network ID!"),
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
            return -2;
        } else if (getOriginalNetworkId() == 0 ) {
            MyOptionPane.showMessageDialog(this, "Original Network ID value can not be 0!",
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
            return -2;
        } else if (getOriginalNetworkId() > 0xffff) {
            MyOptionPane.showMessageDialog(this, "The value of Original Network ID should be between 0 ~ 65535!",
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
            return -2;
        }
        instance.setOriginalNetworkId(getOriginalNetworkId());

        if (getServiceId() == -1) {
            MyOptionPane.showMessageDialog(this, "Please enter the value of the Service ID!",
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
            // Combo index 3 is linkage type 0x04, the only type that may carry service_id 0; every
            // other type rejects 0.
            return -2;
        } else if (getServiceId() == 0 && jcbLinkageType.getSelectedIndex() != 3) {// 3表示TS containing complete Network/Bouquet SI
            MyOptionPane.showMessageDialog(this, "Service ID only Linkage Type option (TS containing complete Network / Bouquet SI) when 0!",
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
            return -2;
        } else if (getServiceId() > 0xffff) {
            MyOptionPane.showMessageDialog(this, "The value of Service ID should be between 0 ~ 65535!",
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
            return -2;
        }
        
        instance.setServiceId(getServiceId());

        // Only the user defined row needs a range check here, because combo selections always
        // yield 1..12 or 128.
        if (jtfuser_defined_value.isVisible()) {
            if (getLinkageType() == -1) {
                MyOptionPane.showMessageDialog(this, "Please enter User Defined value!",
                        LanguageProSet.getInstance().getLanProperty("Warning"),
                        JOptionPane.WARNING_MESSAGE);
                return -2;
            } else if (getLinkageType() < 0x80 || getLinkageType() > 0xfe) {
                MyOptionPane.showMessageDialog(this, "The value of User Defined should be between 128 ~ 254!",
                        LanguageProSet.getInstance().getLanProperty("Warning"),
                        JOptionPane.WARNING_MESSAGE);
                return -2;
            }
        }
        instance.setLinkageType(getLinkageType());
        // 获取基本字段完毕

        int descriptor_length = 7;
        // 开始获得其它字段
        int linkage_type = getLinkageType();
        // Type 0x04 forces service_id to 0 no matter what was entered; the GUI also disables the
        // field and sets it to "0" when combo index 3 is chosen.
        if (linkage_type == 0x04) {
            instance.setServiceId(0);
        }
        if (linkage_type == 0x08) {// 标准dvb的附加字段，值和标准dvb保持一致
            int handOverType = getHandOverType();
            int originType = getOriginType();
            instance.setHandOverType(handOverType);
            instance.setOriginType(originType);
            descriptor_length += 1;
            // hand_over_type=1,2,3
            if (handOverType == 1 || handOverType == 2 || handOverType == 3) {
                if (getNetworkId() == -2) {
                    MyOptionPane.showMessageDialog(this, "Please enter the value of the Network ID!",
                            LanguageProSet.getInstance().getLanProperty("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                    return -2;
                } else if (getNetworkId() > 0xffff) {
                    MyOptionPane.showMessageDialog(this, "The value of Network ID should be between 0 ~ 65535!",
                            LanguageProSet.getInstance().getLanProperty("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                    return -2;
                }
                instance.setNetworkId(getNetworkId());
                descriptor_length += 2;
            }
            // origin_type=0
            if (originType == 0) {
                if (getInitialServiceId() == -2) {
                    MyOptionPane.showMessageDialog(this, "Please enter the value of the Initial Service ID!",
                            LanguageProSet.getInstance().getLanProperty("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                    return -2;
                } else if (getInitialServiceId() > 0xffff) {
                    MyOptionPane.showMessageDialog(this, "The value of Initial Service ID should be between 0 ~ 65535!",
                            LanguageProSet.getInstance().getLanProperty("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                    return -2;
                }
                instance.setInitialServiceId(getInitialServiceId());
                descriptor_length += 2;
            }
        }
        // Type 0x0a carries only a 1-byte table type. Its combo (index 9) bypasses
        // tableTypeChange, so the bouquet field never shows.
        if (linkage_type == 0x0a) {
            instance.setTableType(getTableType());
            descriptor_length += 1;
        }
        // Combo index 10 maps to linkage type 0x0b through index + 1, so this branch and the
        // visible notification pane always go together unless the type came from the user defined
        // field.
        if (linkage_type == 0xb) {// 11和dvb相同 nis
            List<PlatformIdDataLoop> platformIdloops = getNIS();
            int platform_id_data_length = 0;
            // Each platform loop adds 4 bytes plus its name loop length. This loop needs getNIS()
            // to be non-null, which holds only while the notification pane is visible, and that
            // happens only for combo index 10.
            for (PlatformIdDataLoop loop : platformIdloops) {
                platform_id_data_length += 4 + loop.getPlatformNameLoopLength();
            }
            instance.setPlatformIdDataLength(platform_id_data_length);
            descriptor_length += 1;
            instance.setPlatformIdLoops(platformIdloops);
            descriptor_length += platform_id_data_length;
        }
        if (linkage_type == 0x0c) {// 12和dvb相同 int table
            int tableType = getTableType();
            instance.setTableType(tableType);
            descriptor_length += 1;

            // Table type 2 (BAT) is the only case that carries a 2-byte bouquet_id.
            if (tableType == 2) {
                if (getBouquet_id() == -2) {
                    MyOptionPane.showMessageDialog(this, "Please enter the value of the Bouquet ID!",
                            LanguageProSet.getInstance().getLanProperty("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                    return -2;
                } else if (getBouquet_id() > 0xffff) {
                    MyOptionPane.showMessageDialog(this, "The value of Bouquet ID should be between 0 ~ 65535!",
                            LanguageProSet.getInstance().getLanProperty("Warning"),
                            JOptionPane.WARNING_MESSAGE);
                    return -2;
                }
                instance.setBouquetId(getBouquet_id());
                descriptor_length += 2;
            }
        }
        // bytes
        byte[] privateData = getPrivateData();
        instance.setPrivateDataBytes(privateData);
        instance.setPrivateDataBytesLength(privateData.length);

        descriptor_length += privateData.length;
        instance.setDescriptorLength(descriptor_length);
        // Length covers the 7 fixed bytes, each optional field and the private data; 2 more cells
        // hold the tag and the length. Example: type 0x08 with hand_over_type 1 and origin_type 0
        // and 3 private bytes gives 7+1+2+2+3 = 15, so 17 cells.
        int[] content = new int[descriptor_length + 2];
        content[0] = instance.getDescriptorTag();
        content[1] = instance.getDescriptorLength();
        int[] buffer = DataTransform.getInstance().byteArrayToIntArray(
                Encoder.getInstance().encodeLinkageDescriptor(instance));
        // The payload is what Encoder writes for this descriptor: the fixed fields, the fields of
        // the linkage type, then the private data.
        System.arraycopy(buffer, 2, content, 2, buffer.length - 2);
        instance.setContent(content);
        return instance;
    }

    /**
     * The order matters: setLinkageType runs first because it resets the visibility of every
     * dependent field, and the later setters rely on that state. Target event, listed and
     * simulcast are not restored here.
     */
    public void show(TreeNode node) {
        this.node = (DefaultMutableTreeNode) node;
        instance = (LinkageDescriptor) this.node.getUserObject();
        setTransportStreamId(instance.getTransportStreamId());
        setOriginalNetworkId(instance.getOriginalNetworkId());
        setServiceId(instance.getServiceId());
        setLinkageType(instance.getLinkageType());
        setHandOverType(instance.getHandOverType());
        setOriginType(instance.getOriginType());
        setTableType(instance.getTableType());
        setBouquet_id(instance.getBouquetId());
        setNIS(instance.getPlatformIdLoops());
        setNetworkId(instance.getNetworkId());
        setInitialServiceId(instance.getInitialServiceId());
        setPrivateData(instance.getPrivateDataBytes());
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o == jcbLinkageType) {
            int index = jcbLinkageType.getSelectedIndex();
            // The cur* fields suppress repeated events when the same index is reselected. Note
            // that setSelectedIndex inside the change methods fires this listener again.
            if (index != curLinkageType) {
                linkageTypeChange(index);
                curLinkageType = index;
            }
        } else if (o == jcbHandOverType) {
            int index = jcbHandOverType.getSelectedIndex();
            if (index != curHandOverType) {
                handOverTypeChange(index);
                curHandOverType = index;
            }
        } else if (o == jcbOriginType) {
            int index = jcbOriginType.getSelectedIndex();
            if (index != curOriginType) {
                originTypeChange(index);
                curOriginType = index;
            }
        } else if (o == jcbtable_type) {
            int index = jcbtable_type.getSelectedIndex();
            if (index != curTableType) {
                // For combo index 9 the table type only records the selection; the bouquet row
                // exists only for index 11 (type 0x0c).
                if (jcbLinkageType.getSelectedIndex() != 9)
                    tableTypeChange(index);
                curTableType = index;
            }
        } else if (o == insert) {
            String strlength = jtflength.getText().trim();
            // An empty or "0" length inserts nothing; other text is parsed without a guard, so
            // anything non-numeric throws.
            if (strlength == null || strlength.equals("") || strlength.equals("0"))
                return;
            int length = Integer.parseInt(strlength);
            byte[] bytes = new byte[length];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = 0;
            }
            int caretPos = contentArea.getCaretPosition();
            // Caret offset 0 inserts at byte 0, and the caret then moves past the inserted zeros.
            if (caretPos == 0) {// 插入在文件头
                contentArea.getModel().insertByte(bytes, 0);
                int offset = contentArea.indexToOffset(bytes.length);
                contentArea.setCaretPosition(offset);
            } else if (caretPos == contentArea.getDocument().getLength()) {// 插入在文件尾
                int index = contentArea.offsetToIndex(caretPos);
                contentArea.getModel().insertByte(bytes, index + 1);
                int offset = contentArea.indexToOffset(index + 1 + bytes.length);
                contentArea.setCaretPosition(offset);
            } else {// 插入在中间
                int index = contentArea.offsetToIndex(caretPos);
                contentArea.getModel().insertByte(bytes, index);
                int offset = contentArea.indexToOffset(index + bytes.length);
                contentArea.setCaretPosition(offset);
            }
            contentArea.requestFocusInWindow();
        } else if (o == delete) {
            // The model must be cleared before the caret is reset, as the original comment
            // requires.
            contentArea.getModel().clear();// 必须先调用model的clear，或者在doc事件中执行model的clear操作
            contentArea.setCaretPosition(0);
            contentArea.requestFocusInWindow();
        }
    }

    private void originTypeChange(int value) {
        jcbOriginType.setSelectedIndex(value);
        // The initial service row is shown only for origin NIT (0) under linkage type 8; every
        // other combination hides it.
        if (value == 0 && getLinkageType() == 8) {
            jlInitialServiceId.setVisible(true);
            jtfInitialServiceId.setText("");
            jtfInitialServiceId.setVisible(true);
        } else {
            jlInitialServiceId.setVisible(false);
            jtfInitialServiceId.setVisible(false);
        }
        jtfInitialServiceId.setEnabled(true);
    }

    private void handOverTypeChange(int value) {
        jcbHandOverType.setSelectedIndex(value);
        // Hand-over types 1 to 3 show an empty network ID field; the combo holds no other values.
        if (value == 1 || value == 2 || value == 3) {
            jlNetworkId.setVisible(true);
            jtfNetworkId.setText("");
            jtfNetworkId.setVisible(true);
            jtfNetworkId.setEnabled(true);
        } else if (value == 0) {
            jlNetworkId.setVisible(false);
            jtfNetworkId.setVisible(false);
        }
    }

    private void tableTypeChange(int value) {
        jcbtable_type.setSelectedIndex(value);

        if (value == 2) {
            jlbouquet.setVisible(true);
            jtfbouquet.setText("");
            jtfbouquet.setEnabled(true);
            jtfbouquet.setVisible(true);
        } else {
            jlbouquet.setVisible(false);
            jtfbouquet.setVisible(false);
        }
    }

    /**
     * value is a combo index, not a linkage type: the index equals type - 1, and 12 is "user
     * defined". Every branch resets all of the optional rows.
     */
    public void linkageTypeChange(int value) {
        jcbLinkageType.setSelectedIndex(value);

        // Index 7 is type 8, mobile hand-over. It resets hand-over to 0 and origin to NIT, which
        // reveals the initial service ID row.
        if (value == 7) {
            jtfServiceId.setEnabled(true);
            handOverTypeChange(0);
            jlHandOverType.setVisible(true);
            jcbHandOverType.setVisible(true);
            originTypeChange(0);
            jlOriginType.setVisible(true);
            jcbOriginType.setVisible(true);
            jluser_defined_value.setVisible(false);
            jtfuser_defined_value.setVisible(false);
            jltable_type.setVisible(false);
            jcbtable_type.setVisible(false);
            jlbouquet.setVisible(false);
            jtfbouquet.setVisible(false);
            jltarget_event_id.setVisible(false);
            jtftarget_event_id.setVisible(false);
            jltarget_listed.setVisible(false);
            jtftarget_listed.setVisible(false);
            jlevent_simulcast.setVisible(false);
            jtfevent_simulcast.setVisible(false);
            notificationpane.setVisible(false);
            ssuAndnotificationPane.setVisible(false);
            showPrivateDataPane(true);
  
        } else if (value == 8) {
            jtfServiceId.setEnabled(true);
            jlHandOverType.setVisible(false);
            jcbHandOverType.setVisible(false);
            jlOriginType.setVisible(false);
            jcbOriginType.setVisible(false);
            jluser_defined_value.setVisible(false);
            jtfuser_defined_value.setVisible(false);
            jltable_type.setVisible(false);
            jcbtable_type.setVisible(false);
            jlbouquet.setVisible(false);
            jtfbouquet.setVisible(false);
            jltarget_event_id.setVisible(false);
            jtftarget_event_id.setVisible(false);
            jltarget_listed.setVisible(false);
            jtftarget_listed.setVisible(false);
            jlevent_simulcast.setVisible(false);
            jtfevent_simulcast.setVisible(false);
            notificationpane.setVisible(false);
            ssuAndnotificationPane.setVisible(true);
            // 最下面的隐藏属性panel
            jlNetworkId.setVisible(false);
            jtfNetworkId.setVisible(false);
            jlInitialServiceId.setVisible(false);
            jtfInitialServiceId.setVisible(false);
            
            showPrivateDataPane(true);
      
        } else if (value == 9) {
            jtfServiceId.setEnabled(true);
            jlHandOverType.setVisible(false);
            jcbHandOverType.setVisible(false);
            jlOriginType.setVisible(false);
            jcbOriginType.setVisible(false);
            jluser_defined_value.setVisible(false);
            jtfuser_defined_value.setVisible(false);
            // 显示table type
            jcbtable_type.setSelectedIndex(0);
            jltable_type.setVisible(true);
            jcbtable_type.setVisible(true);

            jlbouquet.setVisible(false);
            jtfbouquet.setVisible(false);
            jltarget_event_id.setVisible(false);
            jtftarget_event_id.setVisible(false);
            jltarget_listed.setVisible(false);
            jtftarget_listed.setVisible(false);
            jlevent_simulcast.setVisible(false);
            jtfevent_simulcast.setVisible(false);
            notificationpane.setVisible(false);
            ssuAndnotificationPane.setVisible(false);

            // 最下面的隐藏属性panel
            jlNetworkId.setVisible(false);
            jtfNetworkId.setVisible(false);
            jlInitialServiceId.setVisible(false);
            jtfInitialServiceId.setVisible(false);

            showPrivateDataPane(false);
            
        } else if (value == 10) {
            jtfServiceId.setEnabled(true);
            jlHandOverType.setVisible(false);
            jcbHandOverType.setVisible(false);
            jlOriginType.setVisible(false);
            jcbOriginType.setVisible(false);
            jluser_defined_value.setVisible(false);
            jtfuser_defined_value.setVisible(false);
            jltable_type.setVisible(false);
            jcbtable_type.setVisible(false);

            jlbouquet.setVisible(false);
            jtfbouquet.setVisible(false);
            jltarget_event_id.setVisible(false);
            jtftarget_event_id.setVisible(false);
            jltarget_listed.setVisible(false);
            jtftarget_listed.setVisible(false);
            jlevent_simulcast.setVisible(false);
            jtfevent_simulcast.setVisible(false);
            notificationpane.removeData();
            notificationpane.setVisible(true);
            ssuAndnotificationPane.setVisible(true);

            // 最下面的隐藏属性panel
            jlNetworkId.setVisible(false);
            jtfNetworkId.setVisible(false);
            jlInitialServiceId.setVisible(false);
            jtfInitialServiceId.setVisible(false);

            showPrivateDataPane(true);
           
        } else if (value == 11) {
            jtfServiceId.setEnabled(true);
            jlHandOverType.setVisible(false);
            jcbHandOverType.setVisible(false);
            jlOriginType.setVisible(false);
            jcbOriginType.setVisible(false);
            jluser_defined_value.setVisible(false);
            jtfuser_defined_value.setVisible(false);
            tableTypeChange(0);
            // 显示table type
            jltable_type.setVisible(true);
            jcbtable_type.setVisible(true);

            jltarget_event_id.setVisible(false);
            jtftarget_event_id.setVisible(false);
            jltarget_listed.setVisible(false);
            jtftarget_listed.setVisible(false);
            jlevent_simulcast.setVisible(false);
            jtfevent_simulcast.setVisible(false);
            notificationpane.setVisible(false);
            ssuAndnotificationPane.setVisible(false);

            // 最下面的隐藏属性panel
            jlNetworkId.setVisible(false);
            jtfNetworkId.setVisible(false);
            jlInitialServiceId.setVisible(false);
            jtfInitialServiceId.setVisible(false);

            showPrivateDataPane(false);
        } else if (value == 12) {
            jtfServiceId.setEnabled(true);
            jlHandOverType.setVisible(false);
            jcbHandOverType.setVisible(false);
            jlOriginType.setVisible(false);
            jcbOriginType.setVisible(false);
            // 显示user defined
            jtfuser_defined_value.setText("");
            jtfuser_defined_value.setEnabled(true);
            jluser_defined_value.setVisible(true);
            jtfuser_defined_value.setVisible(true);
            jltable_type.setVisible(false);
            jcbtable_type.setVisible(false);

            jlbouquet.setVisible(false);
            jtfbouquet.setVisible(false);
            jltarget_event_id.setVisible(false);
            jtftarget_event_id.setVisible(false);
            jltarget_listed.setVisible(false);
            jtftarget_listed.setVisible(false);
            jlevent_simulcast.setVisible(false);
            jtfevent_simulcast.setVisible(false);
            notificationpane.setVisible(false);
            ssuAndnotificationPane.setVisible(false);

            // 最下面的隐藏属性panel

            jlNetworkId.setVisible(false);
            jtfNetworkId.setVisible(false);
            jlInitialServiceId.setVisible(false);
            jtfInitialServiceId.setVisible(false);

            showPrivateDataPane(true);
        } else {
            jtfServiceId.setEnabled(true);
            // Index 3 is type 0x04. Service ID is forced to 0 and locked, and the user is warned
            // if a nonzero value was there.
            if(value==0x03){
                String str=jtfServiceId.getText().trim();
                if(str!=null&&!str.equals("")&&!str.equals("0")){
                    MyOptionPane.showMessageDialog(this, "Service ID value will be set to 0!");
                }
                jtfServiceId.setText("0");
                jtfServiceId.setEnabled(false);
            }
            jlHandOverType.setVisible(false);
            jcbHandOverType.setVisible(false);
            jlOriginType.setVisible(false);
            jcbOriginType.setVisible(false);
            jluser_defined_value.setVisible(false);
            jtfuser_defined_value.setVisible(false);
            jltable_type.setVisible(false);
            jcbtable_type.setVisible(false);

            jlbouquet.setVisible(false);
            jtfbouquet.setVisible(false);
            jltarget_event_id.setVisible(false);
            jtftarget_event_id.setVisible(false);
            jltarget_listed.setVisible(false);
            jtftarget_listed.setVisible(false);
            jlevent_simulcast.setVisible(false);
            jtfevent_simulcast.setVisible(false);
            notificationpane.setVisible(false);
            ssuAndnotificationPane.setVisible(false);

            // 最下面的隐藏属性panel
            jlNetworkId.setVisible(false);
            jtfNetworkId.setVisible(false);
            jlInitialServiceId.setVisible(false);
            jtfInitialServiceId.setVisible(false);

            showPrivateDataPane(true);
        }
    }
    //设置隐私数据区的显示与隐藏
    private void showPrivateDataPane(boolean b){
    	clearContentArea();
    	contentArea.setVisible(b);
        jtflength.setText("");
        jtflength.setVisible(b);
        privateDataPane.setVisible(b);
    }
}
