/*
 * Builds a modal dialog for adding or editing one PID remapping entry of a PidRemappingPane: a
 * channel chosen from the parent's mux inputs, an input PID and an output PID. The constructor
 * stores the parent and the mode, builds the panels, sets a title for the mode, wires the buttons
 * and, in edit mode, copies the parent table's selected entry into the fields. Channel items come
 * from the mux input list, minus the channels excluded for the current device type. OK and Close
 * are passed to a PidInfoDisposeTest that is built with this dialog, and the OK outcome is kept in
 * result.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.listener.PidInfoDisposeTest;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModelTest;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * pid信息面板
 */
public class PidInfoPaneTest extends NDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * pid重映射面板
     */
    private PidRemappingPane pidRemappingPane = null;
    
    /**
     * 组件
     */
    protected NComboBox jcbChannel;
    protected NNumberField jnfPidIn;
    protected NNumberField jnfPidOut; 
    protected NButton jbOk;
    protected NButton jbCancel;
    
    /**
     * ui类型
     */
    public static final byte NEW_FILTER_PID_INFO = 1;
    public static final byte ALTER_FILTER_PID_INFO = 2;
    /**
     * Mode flag. With the default 0 neither title is set, and the channel and input PID stay
     * editable.
     */
    protected byte uiType = 0;
    
    /**
     * pid信息面板响应类
     */
    public PidInfoDisposeTest pidInfoDispose;
    
    /**
     * 过滤pid信息修改结果,默认不成功
     */
    public static int SUCCESS = 0;
    /**
     * Outcome of the last OK press, as returned by okAction. It starts at 1 so that it differs
     * from SUCCESS (0) until an OK succeeds.
     */
    public int result = 1;
    
    /**
     * 当前按钮是否按下
     */
    protected int buttonStatus = -1;
    
    /**
     * 常量
     */
    public static final int OK_BUTTON_IS_PRESS = 1;
    public static final int CANCEL_BUTTON_IS_PRESS = 2;
    
    /**
     * 构造函数
     * @param pidRemappingPane pid 重映射面板
     * @param uiType  ui类型
     */
    public PidInfoPaneTest(PidRemappingPane pidRemappingPane, 
            byte uiType) {
        
        super(SwingUtilities.windowForComponent(pidRemappingPane), true);
        
        
        // Both fields are assigned before buildUI because the panel builders read them:
        // buildPidInfoPane checks uiType, and fillSource reaches the mux info through
        // pidRemappingPane.
        this.pidRemappingPane = pidRemappingPane;
        this.uiType = uiType;
        
        buildUI();
  
        if(uiType == NEW_FILTER_PID_INFO) {
            setTitle(LanguageProSet.getInstance().getLanProperty("Add PID Info"));
        } else if(uiType == ALTER_FILTER_PID_INFO) {
            setTitle(LanguageProSet.getInstance().getLanProperty("Edit PID Info"));
        }
        
        setIconImage(ImageTools.appTitleIcon.getImage());
        
        // Must come after buildUI, since the OK and Close buttons exist only once buildButtonPane
        // has run. The edit prefill must also come last, because setChannel can only select among
        // items that fillSource has already added.
        initListener();
        displaySelectedFilterPidInfo();
    }
    
    /**
     * Puts the field grid in the centre and the button row below it, on the pane the base dialog
     * supplies.
     */
    @Override
    protected NPanel buildCenterPane() {
        NPanel pane = super.buildCenterPane();
        
        NPanel pidInfoPane = buildPidInfoPane();
        NPanel buttonPane = buildButtonPane();
        
        pane.add(pidInfoPane, BorderLayout.CENTER);
        pane.add(buttonPane, BorderLayout.SOUTH);
        
        return pane;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // actionPerformed calls this handler without a null check, so it is created before the
        // buttons get their listener.
        pidInfoDispose = new PidInfoDisposeTest(this);
                
        jbOk.addActionListener(this);
        jbCancel.addActionListener(this);
    }
    
    protected NPanel buildPidInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        NLabel jlChannel = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Channel"), 
                NLabel.LEFT);
        jlChannel.setPreferredSize(new Dimension(100, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlChannel, c);
        
        jcbChannel = new NComboBox();
        jcbChannel.setPreferredSize(new Dimension(100, 20));
        jcbChannel.setRenderer(new PidFilterChannelListCellRenderer());
        // Filled before the edit-mode lock below. initChannelCompStatus enables the combo whenever
        // it holds more than one item, so disabling it afterwards is what keeps it locked when
        // editing.
        fillSource();
        if(uiType == ALTER_FILTER_PID_INFO) {
            jcbChannel.setEnabled(false);
        }
        c.gridx = 1;
        pane.add(jcbChannel, c);
        
        NLabel jlPidIn = new NLabel(
                LanguageProSet.getInstance().getLanProperty("PID In"), 
                NLabel.LEFT);
        jlPidIn.setPreferredSize(new Dimension(100, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlPidIn, c);
        
        // Bounds 0 and 8191 are passed to the field. In edit mode the input PID is shown but not
        // editable, so an edit can change only the output PID.
        jnfPidIn = new NNumberField(
                4, 0, 8191);
        jnfPidIn.setPreferredSize(new Dimension(100, 20));
        if(uiType == ALTER_FILTER_PID_INFO) {
            jnfPidIn.setEditable(false);
        }
        c.gridx = 1;
        pane.add(jnfPidIn, c);
        
        NLabel jlPidOut = new NLabel(
                LanguageProSet.getInstance().getLanProperty("PID Out"), 
                NLabel.LEFT);
        jlPidOut.setPreferredSize(new Dimension(100, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlPidOut, c);
        
        jnfPidOut = new NNumberField(
                4, 0, 8191);
        jnfPidOut.setPreferredSize(new Dimension(100, 20));
        c.gridx = 1;
        pane.add(jnfPidOut, c);
        
        return pane;
    }
    
    private NPanel buildButtonPane() {
        NPanel pane = new NPanel();
        
        jbOk = new NButton(
                LanguageProSet.getInstance().getLanProperty("OK"));
        // The action command is set, but actionPerformed tells the buttons apart by source object,
        // not by command.
        jbOk.setActionCommand("ok");
        pane.add(jbOk);
        
        jbCancel = new NButton(
                LanguageProSet.getInstance().getLanProperty("Close"));
        jbCancel.setActionCommand("cancel");
        pane.add(jbCancel);
        
        return pane;
    }
    
    /**
     * 填充数据
     */
    protected void fillSource() {  
        // Clears earlier items so that a repeated call does not add the channels twice.
        jcbChannel.removeAllItems();

        MuxInfoPane muxInfoPane = pidRemappingPane.getMuxInfoPane();
        List<MuxInputInfo> muxInputInfos = 
                muxInfoPane.getMuxInputInfos();

        // One candidate per mux input, in list order. An empty input list leaves the combo empty
        // and disabled.
        for(MuxInputInfo muxInputInfo : muxInputInfos) {
            MuxInChnParameterInfo muxInChnParameterInfo =
                    muxInputInfo.getMuxInChnParameterInfo();
            addChannelItem(muxInChnParameterInfo);
        }
    }
    
    protected void addChannelItem(MuxInChnParameterInfo muxInChnParameterInfo) {
        int channel = muxInChnParameterInfo.getChannel();
        boolean isAdd = isAddChannelStr(channel);

        if(isAdd) {
            jcbChannel.addItem(muxInChnParameterInfo);
        }

        // Runs after every candidate, whether added or skipped. Once there are two or more items,
        // each call resets the selection to the first item.
        initChannelCompStatus();
    }
    
    /**
     * Returns false when the channel is on the exclusion list for the parent's device type.
     * Example: device type 28 excludes channels 1 to 4, so channel 3 is dropped and channel 5 is
     * kept. Type 69 excludes 8 and 9, and any type not listed excludes nothing.
     */
    private boolean isAddChannelStr(int channel) {
        boolean isAdd = true;

        List<Integer> filterChannels = 
                new ArrayList<Integer>();
        
        MuxInfoPane muxInfoPane = pidRemappingPane.getMuxInfoPane();
        int deviceType = muxInfoPane.getDeviceType();

        switch(deviceType) {
        case 5551:
        case 7771:
        case 7772:
        case 7773:
        case 7774:
        case 7776:
        case 7779:
            filterChannels.add(0);
            break;
        case 5000:
        case 5002:
        case 5003:
            filterChannels.add(5);
            break;
        case 13:
        case 44:
        case 52:
        case 53:
            filterChannels.add(1);
            break;
        case 28:
        case 38015:
        case 38016:
        case 38017:
            // Adds channels 1 through 4; the next group's loop adds 1 through 8.
            for(int i = 1; i < 5; i++) {
                filterChannels.add(i);
            }
            break;
        case 38005:
        case 38006:
        case 38007:
        case 38008:
        case 38018:
            for(int i = 1; i < 9; i++) {
                filterChannels.add(i);
            }
            break;
        case 69:
            filterChannels.add(8);
            filterChannels.add(9);
            break;
        default:
            break;
        }

        if(filterChannels.contains(channel)) {
            isAdd = false;
        }

        return isAdd;
    }
    
    /**
     * 当可选项大于1个时，激活有效，那么用户可以进行选择；
     * 否则处于不可用状态；
     */
    private void initChannelCompStatus() {
        int itemCount = jcbChannel.getItemCount();

        if(itemCount > 1) {
            jcbChannel.setSelectedIndex(0);
            jcbChannel.setEnabled(true);
        } else {
            jcbChannel.setEnabled(false);
        }
    }

    /**
     * 用于编辑
     */
    private void displaySelectedFilterPidInfo() {
        // Only edit mode prefills. The entry is looked up from the parent table's selected row and
        // must be non-null, because setSelectedFilterPidInfo reads it without a check.
        NTable filterTable = pidRemappingPane.getFilterTable();
        PidFilterInfoTableModelTest tableModel = 
                (PidFilterInfoTableModelTest)filterTable.getModel();

        if(uiType == ALTER_FILTER_PID_INFO) {
            AgentPIDInfoMapping selectedFilterPidInfo = 
                    tableModel.getSelectedPidInfo(
                            pidRemappingPane.getFilterTable().getSelectedRow(), 
                            3);
            
            setSelectedFilterPidInfo(selectedFilterPidInfo);
        }
    }
    
    private void setSelectedFilterPidInfo(AgentPIDInfoMapping selectedFilterPidInfo) {
        int channel = selectedFilterPidInfo.getChannel();
        int oldPid = selectedFilterPidInfo.getOldPid();
        int newPid = selectedFilterPidInfo.getNewPid();
        
        // The channel is applied first by selecting the matching combo item; the two PIDs then
        // either fill their fields or disable them.
        setChannel(channel);
        setPidIn(oldPid);
        setPidOut(newPid);
    }
    
    public int getChannel() {
        // Returns -1 when no MuxInChnParameterInfo is selected, for example when every channel was
        // excluded and the combo is empty.
        int selChannel = -1;

        Object selItem = jcbChannel.getSelectedItem();
        if(selItem instanceof MuxInChnParameterInfo) {
            MuxInChnParameterInfo muxInChnParameterInfo =
                    (MuxInChnParameterInfo)selItem;
            selChannel = muxInChnParameterInfo.getChannel();
        }

        return selChannel;
    }
    
    /**
     * 设置通道
     * @param source 通道源
     */
    protected void setChannel(int source) {
        int itemCount = jcbChannel.getItemCount();
        
        // Searches from the last item down and stops at the first match, so if two items share a
        // channel the later one is chosen. With no match the current selection is kept.
        for(int i = itemCount -1; i >= 0; i--) {
            Object item = jcbChannel.getItemAt(i);
            
            if(item instanceof MuxInChnParameterInfo) {
                MuxInChnParameterInfo muxInChnParameterInfo =
                        (MuxInChnParameterInfo)item;
                int channel = muxInChnParameterInfo.getChannel();
                
                if(source == channel) {
                    jcbChannel.setSelectedIndex(i);
                    break;
                }
            }
        }
    }
    
    public String getPidIn() {
        // A disabled field yields null rather than its text. This is how a negative PID set by
        // setPidIn reaches callers.
        if(jnfPidIn.isEnabled()) {
            return jnfPidIn.getText().trim();
        } else {
            return null;
        }
    }
    
    private void setPidIn(int pidIn) {
        // A negative value means no PID: the field is disabled and keeps its old text. Example: -1
        // disables it so getPidIn returns null, while 100 writes "100" and enables it again.
        if(pidIn < 0) {
            jnfPidIn.setEnabled(false);
        } else {
            jnfPidIn.setText(String.valueOf(pidIn));
            jnfPidIn.setEnabled(true);
        }
    }
    
    public String getPidOut() {
        if(jnfPidOut.isEnabled()) {
            return jnfPidOut.getText().trim();
        } else {
            return null;
        }
    }
    
    /**
     * Same rule as setPidIn, applied to the output field.
     */
    private void setPidOut(int pidOut) {
        if(pidOut < 0) {
            jnfPidOut.setEnabled(false);
        } else {
            jnfPidOut.setText(String.valueOf(pidOut));
            jnfPidOut.setEnabled(true);
        }
    }
    
    /**
     * 清除
     */
    public void clear() {
        // Guarded because an empty combo has no index 0. Enabled states and uiType are left
        // unchanged.
        if(jcbChannel.getItemCount() != 0) {
            jcbChannel.setSelectedIndex(0);
        }
        jnfPidIn.setText("");
        jnfPidOut.setText("");
    }
    
    public void actionPerformed(ActionEvent e) {
        // The base dialog handles the event first; the source object then decides which handler
        // runs.
        super.actionPerformed(e);    
        Object o = e.getSource();
        
        if (jbOk == o) {
            result = pidInfoDispose.okAction();
            
            // Only a SUCCESS result closes the dialog through cancelAction. On any other value the
            // dialog stays open and the failing code remains in result for getResult.
            if(result == SUCCESS) {
                pidInfoDispose.cancelAction();
            }
        } else if (jbCancel == o) {
            pidInfoDispose.cancelAction();
        }
    }
    
    public void setVisible() {
        // Disposed on close, fixed at 280 by 200 and centred over the remapping dialog before it
        // is shown.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(280, 200);
        setResizable(false);
        setLocationRelativeTo(pidRemappingPane);
        
        setVisible(true);
    }
    
    /**
     * 获取uiType
     */
    public byte getUiType() {
        return uiType;
    }
    
    /**
     * 获取过滤pid信息响应结果
     */
    public int getResult() {
        return result;
    }
    
    /**
     * 获取pid重映射面板
     */
    public PidRemappingPane getRemappingPane() {
        return pidRemappingPane;
    }
}
