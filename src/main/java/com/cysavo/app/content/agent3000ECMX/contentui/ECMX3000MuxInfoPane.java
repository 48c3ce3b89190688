/*
 * Shows and edits the remultiplexing setup of an ECMX3000 device: a top row for output TS ID,
 * packet length and output bit rate, an input channel tree beside an output tree with add and
 * remove controls, and a button row. The two-argument constructor stores the bean and agent
 * service, builds the UI, fills the input tree, wires listeners and then copies the bean's values
 * into the widgets. After that the pane follows the bean through property change events, redrawing
 * the inputs or the first output channel when the bean reports new lists. Apply and Refresh go to
 * MuxInfoHandle, and Edit PSI SI opens an SiEditPane.
 */
package com.cysavo.app.content.agent3000ECMX.contentui;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent3000ECMX.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent3000ECMX.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.si.ui.SiEditPane;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

public class ECMX3000MuxInfoPane extends MuxInfoPane {

    private static final long serialVersionUID = 1L;

    /**
     * Source of the input and output channel lists; it stays null when only the no-argument
     * constructor runs, which displayValues tolerates but fillTreeChannelNode and initListener do
     * not.
     */
    private ECMX3000MuxInfoBean muxInfoBean;

    /**
     * Packet length selector: index 0 is 188 bytes and index 1 is 204 bytes, and its enabled state
     * tells getPackageLength whether a length is known.
     */
    private NComboBox jcbPackageLength;

    /**
     * Created in initListener and used by actionPerformed for Apply and Refresh, so it is null
     * until listeners are wired.
     */
    private MuxInfoHandle muxInfoHandle;

    public ECMX3000MuxInfoPane(ECMX3000MuxInfoBean muxInfoBean, ECMX3000AgentDelegateServiceIF agentServiceIF) {
        // Both fields are set before the steps below because fillTreeChannelNode, initListener and
        // displayValues all read muxInfoBean; initListener runs after buildUI because it attaches
        // listeners to buttons such as jbApply, which are only assigned when buildButtonPane runs.
        this();
        this.muxInfoBean = muxInfoBean;
        this.agentServiceIF = agentServiceIF;
        // 启动界面
        this.buildUI();
        // 初始化树的单元格渲染器
        this.initTreeCellRenderer();
        // 填充通道根节点
        this.fillTreeChannelNode();
        // 初始化监听事件
        this.initListener();
        // 显示结构体的数值
        this.displayValues();
    }

    /**
     * 功能概述：构造函数. 
     */
    public ECMX3000MuxInfoPane() {
        super();
    }

    /**
     * 功能概述：初始化监听事件. <br>
     */
    private void initListener() {
        // 加入 Mux信息参数的变化监听
        muxInfoBean.addPropertyChangeListener(this);
        // 为输出Bins的通道数管理器及树事件监听器
        ProgramTreeSelectionEventTest tsOutTreeevent = new ProgramTreeSelectionEventTest();
        // One ProgramTreeSelectionEventTest instance handles both selection and expansion on the
        // output tree, while ProgramTreeEvent is given this pane and listens for mouse events on
        // that tree.
        ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
        tsOutTree.addTreeSelectionListener(tsOutTreeevent);
        tsOutTree.addTreeExpansionListener(tsOutTreeevent);
        tsOutTree.addMouseListener(treeEvent);
        // 加入到输出Bins的 + 的监听
        addProgramInfo = new AddProgram4MuxOut(this);
        // addProgramInfo is kept in a field, so this pane holds a reference to the add handler;
        // the remove handler below is referenced only by its button.
        jbAdd.addActionListener(addProgramInfo);
        // 加入到输出Bins的 - 的监听
        RemoveProgram4MuxOut removeProgram4Mux = new RemoveProgram4MuxOut(this);
        jbRemove.addActionListener(removeProgram4Mux);
        // 各种操作
        muxInfoHandle = new MuxInfoHandle(this);
        // All four buttons report to this pane's actionPerformed; jbPidRemapping has no branch
        // there, so its clicks are handled only by super.actionPerformed.
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
        jbEditPsiSi.addActionListener(this);
        jbPidRemapping.addActionListener(this);
    }

    /**
     * 功能概述：显示结构体的数值. <br>
     */
    private void displayValues() {
        // 输入和输出的信息
        if (muxInfoBean == null) {
            // A pane built with the no-argument constructor has no bean, so nothing is shown.
            return;
        }

        try {
            // 显示输入通道信息
            List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
            this.displayMuxInputInfos(muxInputInfos);

            // 显示输出通道信息
            List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
            // Only the first output channel is shown; an empty list throws
            // IndexOutOfBoundsException, which the catch below prints, leaving the already
            // displayed inputs in place.
            MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
            this.displayMuxOutputInfo(muxOutputInfo);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能概述：建立顶部的输出TS参数页面（TS ID、包长、输出码率）. <br>
     * @return NPanel - 组装好的顶部页面
     */
    protected NPanel buildTopPane() {
        StringBuilder sb = new StringBuilder();

        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());

        // One constraints object is reused for every cell; gridy stays 0, so the six components
        // sit on a single row in columns 0 to 5.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 10, 5, 10);

        // TS Id
        NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
        jlTsId.setPreferredSize(new Dimension(80, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlTsId, c);

        // Limited to 0 to 65535, the same upper bound 0xFFFF that setMuxOutputInfo passes along
        // with the TS ID.
        jnfTsId = new NNumberField(5, 0, 65535);
        jnfTsId.setPreferredSize(new Dimension(80, 20));
        jnfTsId.setToolTipText("0 ~ 65535");
        c.gridx = 1;

        pane.add(jnfTsId, c);

        // Package Length
        NLabel jlPackageLength = new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"), SwingConstants.LEFT);
        jlPackageLength.setPreferredSize(new Dimension(100, 20));
        c.gridx = 2;
        pane.add(jlPackageLength, c);

        jcbPackageLength = new NComboBox();
        jcbPackageLength.setPreferredSize(new Dimension(120, 20));
        // Item order matters: getPackageLength and setPackageLength translate index 0 and index 1
        // to the device codes 1 and 0.
        jcbPackageLength.addItem("188 Byte");
        jcbPackageLength.addItem("204 Byte");
        c.gridx = 3;
        pane.add(jcbPackageLength, c);

        // Output Total Bit Rate
        sb.append(LanguageProSet.getInstance().getLanProperty("Output Bit Rate"));
        sb.append("(Kb/s)");
        sb.trimToSize();
        NLabel jlOutBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlOutBitRate.setPreferredSize(new Dimension(160, 20));
        c.gridx = 4;
        pane.add(jlOutBitRate, c);
        sb.delete(0, sb.length());

        // Its upper bound 99999 is the same limit setMuxOutputInfo passes when it shows the
        // device's total bit rate.
        jtfOutTotalBitRate = new NNumberField(5, 0, 99999);
        jtfOutTotalBitRate.setPreferredSize(new Dimension(120, 20));
        jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 99999Kb/s");
        c.gridx = 5;
        pane.add(jtfOutTotalBitRate, c);

        Border border = BorderFactory.createLineBorder(Color.lightGray);
        pane.setBorder(BorderFactory.createTitledBorder(border, ""));

        return pane;
    }

    /**
     * 功能概述：组装TS In/Out操作页面. <br>
     * @return NPanel 组装好的 TS In、TS Out页面
     */
    protected NPanel buildTSInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        // BOTH fill lets the two tree scroll panes and the option pane stretch to fill their grid
        // cells.
        c.fill = GridBagConstraints.BOTH;

        // TS In页面
        NScrollPane jspTSInPane = this.buildTsInPane();
        jspTSInPane.setPreferredSize(new Dimension(300, 400));
        // The input tree spans columns 0 to 4, the option pane takes column 5 and the output tree
        // spans columns 6 to 10, so both trees get the same grid span around the narrow option
        // column.
        c.gridwidth = 5;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jspTSInPane, c);

        // 操作页面
        NPanel optionPane = this.buildOptionPane();
        optionPane.setPreferredSize(new Dimension(60, 400));
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 5;
        c.gridy = 0;
        pane.add(optionPane, c);

        // TS Out页面
        NScrollPane outTSPane = this.buildTsOutPane();
        outTSPane.setPreferredSize(new Dimension(300, 400));
        c.gridwidth = 5;
        c.gridheight = 1;
        c.gridx = 6;
        c.gridy = 0;
        pane.add(outTSPane, c);

        return pane;
    }

    /**
     * 功能概述：建立最下面的一排按钮. <br>
     * @return NPanel - 组装好的按钮
     */
    protected NPanel buildButtonPane() {
        NPanel pane = new NPanel();

        // 应用
        jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
        pane.add(jbApply);

        // 刷新
        jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
        pane.add(jbRefresh);

        //编辑SiPsi
        jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
        pane.add(jbEditPsiSi);
        
       // PID Remapping
        jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
        pane.add(jbPidRemapping);
        
        return pane;
    }

    /**
     * 功能概述：清空输入树的根节点，并为每个输入通道插入通道节点. <br>
     */
    private void fillTreeChannelNode() {

        // The cast requires the input tree to have a TsInTreeModel; any other model throws
        // ClassCastException.
        TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();

        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
        // Removing all children first keeps repeated calls from duplicating channel nodes.
        rootNode.removeAllChildren();

        List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
        for (MuxInputInfo muxInputInfo : muxInputInfos) {
            MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            // One channel node is inserted per input in the bean's list order; for three inputs
            // the root ends up with three channel children.
            tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
        }
        // Row 0 is the root, so expanding it shows the channel nodes at once.
        tsInTree.expandRow(0);

    }

    /**
     * 功能概述：Action事件处理. <br>
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	// The base class sees every event first; the branches below add only the Apply, Refresh
    	// and PSI/SI editing actions.
    	super.actionPerformed(e);
    	// 获取命令源
        Object o = e.getSource();
        // 转发命令
        if (o == jbApply) {
            // 应用
            muxInfoHandle.applyAction(1);
        }
        else if (o == jbRefresh) {
            // 刷新
            muxInfoHandle.refreshAction();
        } else if (o == jbEditPsiSi) {
            // SiEditPane is given this pane, and its button status is read right after it is
            // constructed.
            SiEditPane siEditPane = new SiEditPane(this);  
            // The output program list is reloaded only when the editor is closed with OK.
            if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
            	// muxOutputInfo is the current output channel field that setMuxOutputInfo assigns,
            	// so the reload shows that channel's programs.
            	setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
            }
        }
    }

    /**
     * 功能概述：事件监听. <br>
     * @param e
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // 字段的change事件
        Object o = e.getSource();

        // 获取 Property名称及数值
        String propertyName = e.getPropertyName();
        Object newValue = e.getNewValue();

        // Events with no source or property name, or not fired by an ECMX3000MuxInfoBean, are
        // ignored.
        if (o == null || propertyName == null || !(o instanceof ECMX3000MuxInfoBean)) {
            return;
        }

        if ("muxInputInfos".equals(propertyName)) {

            // Old channel nodes are cleared before the new inputs are shown, so the tree content
            // is replaced rather than extended.
            this.clearTsInTreeChannelNode();

            // 显示输入通道的参数
            @SuppressWarnings("unchecked")
            List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
            this.displayMuxInputInfos(muxInputInfos);

        } else if ("muxOutputInfos".equals(propertyName)) {

            // 显示输出通道的参数
            @SuppressWarnings("unchecked")
            List<MuxOutputInfo> muxOutInfos = (List<MuxOutputInfo>) newValue;

            // As in displayValues only the first output channel is shown, but with no try block
            // here an empty list throws IndexOutOfBoundsException back to the code that fired the
            // event.
            MuxOutputInfo muxOutInfo = muxOutInfos.get(0);
            this.displayMuxOutputInfo(muxOutInfo);
        }
    }


    /**
     * 功能概述：修改当前界面下的输出通道的参数. <br>
     * @param muxOutputInfo
     */
    protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
        // 设置当前选中的 MuxOutInfo
        this.muxOutputInfo = muxOutputInfo;

        // 组包的参数信息
        MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
        // 被选中输出 bins 的头信息
        MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
        // TS ID
        int tsId = muxOutTableHeaderInfo.getTsId();
        // 组包的长度
        int packageLength = muxOutChnParameterInfo.getPackageLength();
        // 总的比特率
        int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
        // 设置显示
        this.setTsId(tsId, 0xFFFF);
        // A negative packet length disables the selector instead of choosing an item; setTsId and
        // setOutTotalBitRate on either side take 0xFFFF and 99999, the same upper limits as the
        // fields in buildTopPane.
        this.setPackageLength(packageLength);
        this.setOutTotalBitRate(outTotalBitRate, 99999);

        // 被选中输出 bins 的节目信息
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        // Ends by replacing the shown output program list with this channel's programs.
        this.setMuxOutChnProgramInfo(muxOutChnProgramInfo);
    }

    /**
     * 功能概述：获取包的长度. <br>
     * @return int
     */
    public int getPackageLength() {
        // -1 is returned while the selector is disabled, which setPackageLength does when the
        // device reports a negative length.
        int selPacketLength = -1;

        if (jcbPackageLength.isEnabled()) {
            int selIndex = jcbPackageLength.getSelectedIndex();
            // 188 byte
            if (selIndex == 0) {
                // Device codes run opposite to item order: 188 bytes (index 0) maps to 1 and 204
                // bytes (index 1) maps to 0, mirroring setPackageLength.
                selPacketLength = 1;
                // 204 byte
            } else {
                // Any selected index other than 0 is reported as code 0.
                selPacketLength = 0;
            }
        }
        return selPacketLength;
    }

    /**
     * 功能概述：设置包的长度. <br>
     * @param packageLength
     */
    private void setPackageLength(int packageLength) {
        if (packageLength < 0) {
            // 设置不可用
            jcbPackageLength.setEnabled(false);
        }
        else {
            // Worked case: device code 1 selects index 0 (188 Byte), and getPackageLength turns
            // index 0 back into 1; codes above 1 leave the selection unchanged but still enable
            // the box.
            switch (packageLength) {
            case 0:
                jcbPackageLength.setSelectedIndex(1);
                break;
            case 1:
                jcbPackageLength.setSelectedIndex(0);
                break;
            default:
                break;
            }

            // 设置可用
            jcbPackageLength.setEnabled(true);
        }
    }

    /**
     * 功能概述：修改当前界面下的输出通道的节目信息. <br>
     * @param muxOutChnProgramInfo
     */
    public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        this.setOutputProgramInfos(outputProgramInfos);
    }

    /**
     * 功能概述：改变编辑节目按钮状态. <br>
     * @param selectedProgramInfo
     */
    public void changeEditProgramButtonStatusBy(ProgramInfo selectedProgramInfo) {
        int channel = selectedProgramInfo.getChannel();
        // Only channel 0 disables the edit button, so any nonzero channel, negative ones included,
        // enables it.
        if (channel == 0) {
            jbEditProgram.setEnabled(false);
        } else {
            jbEditProgram.setEnabled(true);
        }
    }

    // ////////////////////////////////////////////////////////////////////////
    // //////////////////////// 下面定义一些 取值、赋值的方法///////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    /**
     * 功能概述：得到Mux的相关操作数据. <br>
     * @return MuxInfoBean
     */
    @Override
    public ECMX3000MuxInfoBean getMuxInfoBean() {
        return muxInfoBean;
    }

    /**
     * 功能概述：获取设备的类型. <br>
     * @return int
     */
    public int getDeviceType() {
        return muxInfoBean.getDeviceType();
    }

    /**
     * 功能概述：获取设备的输入通道的参数信息. <br>
     * @return List<MuxInputInfo>
     */
    public List<MuxInputInfo> getMuxInputInfos() {
        return muxInfoBean.getMuxInputInfos();
    }

    /**
     * 功能概述：获取设备的代理服务接口. <br>
     * @return AgentDelegateServiceIF
     */
    @Override
    public ECMX3000AgentDelegateServiceIF getAgentServiceIF() {
        // The cast holds for panes built by the two-argument constructor, which stores an
        // ECMX3000AgentDelegateServiceIF; it throws ClassCastException if the inherited field
        // holds another service type.
        return (ECMX3000AgentDelegateServiceIF) agentServiceIF;
    }

    public AgentChannelManager getAgentChannelManager() {
        // Goes through getAgentServiceIF, so the same cast requirement applies.
        return this.getAgentServiceIF().getAgentChannelManager();
    }

    /**
     * 功能概述：获得合并节目服务接口. <br>
     * return CompoundProgramBeanIF<br>
     */
    public CompoundProgramBeanIF getCompoundProgramBeanIF() {
        // Always null: like addCombinedProgramInfos below, this pane offers no combined programs,
        // so callers must accept a null result.
        return null;
    }
    /**
     * 功能概述：获得节目选择服务接口. <br>
     * return ProgramChooseInfoIF<br>
     */
    public ProgramChooseInfoIF getProgramChooseInfoIF() {
        return this.getAgentServiceIF().getProgramChooseInfoIF();
    }

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
		// 没有合并节目，所以添加合并节目事件不处理
	}
}
