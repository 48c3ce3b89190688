/*
 * Builds a modal editing dialog for the SI tables of one multiplexer output channel. A tree on the
 * left holds one top-level node per table, and a card panel on the right shows the editor pane
 * registered under the simple class name of the selected node's user object. The tables come from
 * the SI model the channel manager holds for the output channel, and from encoded strings kept in
 * the output's TableInfo. Save copies the visible pane's edits into the tree; OK does the same,
 * then writes the handled top-level nodes back into the output info and SI model and disposes the
 * dialog. The OK and Cancel handlers record which one closed the dialog in buttonStatus.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.si.tools.NodeCreator;
import com.cysavo.si.tools.NodeParser;
import com.cysavo.si.ui.listener.SiEditTreeCellRenderer;
import com.cysavo.si.ui.listener.SiTreeSelectionEvent;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.TableInfo;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.BouquetNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.CableDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.ChannelList;
import com.cysavo.tsDispose.table.descriptor.CountryAvailabilityDescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.EnhancedAC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.HDSimulcastLogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LinkageDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptorV1;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.MultilingualServiceNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.NetworkNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.cysavo.tsDispose.table.descriptor.SatelliteDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceListDescriptor;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;
import com.cysavo.tsDispose.table.descriptor.TerrestrialDeliverySystemDescriptor;
import com.cysavo.tsDispose.table.descriptor.VBIDataDescriptor;
import com.cysavo.tsDispose.tool.Encoder;
import com.cysavo.tsDispose.tool.SiGenerator;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NFrame;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Extends the shared dialog base; the overrides of initListener and actionPerformed call the base
 * versions first, so the base handling still runs.
 */
public class SiEditPane extends NDialog {
    private static final long serialVersionUID = 1L;
    private MuxInfoPane muxInfoPane;
    /**
     * Records how the dialog closed: OK_BUTTON_IS_PRESS, CANCEL_BUTTON_IS_PRESS, or -1 when OK was
     * pressed but setChangeToTree failed; it keeps its default of 0 if neither handler here ran.
     */
    private int buttonStatus;
    /**
     * Starts as a zero-length array and is never reassigned in this class, so getProgramIds
     * returns this same empty array.
     */
    private int[] programIds = new int[] {};
    // 按钮定义
    private NButton jbOk, jbCancel, jbDelete, jbSave, jbGetFromInput;

    // 中部界面定义
    private NPanel cardPane;

    /**
     * Maps card names to editor panes. Keys are the simple class names of table, stream, service
     * and descriptor types, plus "Blank" and "selctSourceNit". The same names are used as
     * CardLayout card names, so a map lookup and cardLayout.show with one name refer to the same
     * pane.
     */
    private HashMap<String, DescriptorPane> paneMap;
    // 选择的节点
    private MyDefaultMutableTreeNode selectedNode;
    // 树对象定义
    private NTree tree;

    /**
     * The pane last shown by showSelection, which setChangeToTree reads edits from; while it is
     * still null, Save and OK get -1 from setChangeToTree.
     */
    private DescriptorPane currentPane;
    /**
     * Fetched once in initModelAndData; the init methods fill in missing tables on it, and
     * updateTableData later writes edited NIT and BAT data into it.
     */
    private SIModel siOut = null; // 合并输出后的Si

    /**
     * Values stored in buttonStatus by handleOkEvent and handleCancelEvent.
     */
    public static final int OK_BUTTON_IS_PRESS = 1;
    public static final int CANCEL_BUTTON_IS_PRESS = 2;

    /**
     * The renderer, model and listener steps dereference the tree and the buttons, so they need
     * buildUI to have created them first; making the dialog visible comes last, once the tree has
     * content.
     */
    public SiEditPane(MuxInfoPane muxInfoPane) {
        super(SwingUtilities.windowForComponent(muxInfoPane), true);
        this.muxInfoPane = muxInfoPane;
        this.buildUI();
        this.initCellRenderer();
        this.initModelAndData();
        this.initListener();
        this.setPropertiesAndVisible();
    }

    private void initCellRenderer() {
        SiEditTreeCellRenderer cellRenderer = new SiEditTreeCellRenderer();
        this.tree.setCellRenderer(cellRenderer);
    }

    /**
     * 初始化Table和各Table中的数据
     */
    private void initModelAndData() {
        // A fresh model is installed before any init method runs, because each of them fetches the
        // model from the tree and adds its table node to it.
        SiEditTreeModel treeModel = new SiEditTreeModel();
        this.tree.setModel(treeModel);

        // The output channel number becomes a string key for the channel manager; if no SI exists
        // for that channel, every init step is skipped and no table nodes are added.
        int outChannel = muxInfoPane.getMuxOutputInfo().getChannel();
        siOut = muxInfoPane.getAgentChannelManager().getSiOut(String.valueOf(outChannel));// 获取待输出码流的SI
        // The init calls run in table order PAT, PMT, CAT, SDT, NIT actual, NIT other, BAT. The
        // type codes they attach (0, 1, 2, 3, 5, 6, 7) are what updateSiOutData later switches on.
        if (siOut != null) {
            // PAT
            initPATNode();
            initPMTsNode();
            // CAT
            initCATNode();
            // SDT Actual
            initSDTNode();
            // NIT Actual
            initNITActualNodeData();
            // NIT Other
            initNITOtherNodeData();
            // BAT
            initBATNode();
        }
    }

    /**
     * Public because it overrides the base class hook; super runs first so the base listeners stay
     * registered.
     */
    public void initListener() {
        super.initListener();
        // 设置树节点选择的监听方法
        SiTreeSelectionEvent selectionEvent = new SiTreeSelectionEvent(this);
        // The selection listener receives this dialog in its constructor; setSelectedNode,
        // showSelection and enableDeleteButton are the public methods here that it can drive.
        this.tree.addTreeSelectionListener(selectionEvent);
        // All five buttons share this dialog's actionPerformed, which dispatches on the event
        // source.
        this.jbGetFromInput.addActionListener(this);
        this.jbSave.addActionListener(this);
        this.jbOk.addActionListener(this);
        this.jbCancel.addActionListener(this);
        this.jbDelete.addActionListener(this);
    }

    /**
     * The inherited centerPane field is assigned to the base panel before the tree (west), the
     * editor cards (centre) and the OK/Cancel row (south) are added to it.
     */
    public NPanel buildCenterPane() {
        // 构建基类的中心面板
        this.centerPane = super.buildCenterPane();
        centerPane.add(this.createWestPane(), BorderLayout.WEST);
        centerPane.add(this.createCenterPane(), BorderLayout.CENTER);
        centerPane.add(this.createButtonPane(), BorderLayout.SOUTH);
        return centerPane;
    }

    /**
     * 创建中央区域Pane
     * 
     */
    private NPanel createCenterPane() {

        NPanel centerPane = new NPanel();
        centerPane.setLayout(new BorderLayout());

        // 创建卡片面板
        this.cardPane = new NPanel();
        cardPane.setLayout(new CardLayout());

        // 建立描述符面板Panes
        this.paneMap = new HashMap<String, DescriptorPane>();
        // "Blank" is added first, so CardLayout shows it until showSelection picks another card.
        this.addCardPane(new BlankPane(), "Blank");

        // Card names come from getSimpleName, so renaming a table or descriptor class changes its
        // key, and the name passed to showSelection must match the new simple name.
        this.addCardPane(new PATPane(), PatSection.class.getSimpleName());
        this.addCardPane(new PMTPane(this), PmtSection.class.getSimpleName());
        this.addCardPane(new PMTStreamPane(this), PmtStream.class.getSimpleName());
        this.addCardPane(new CATPane(this), CatSection.class.getSimpleName());
        this.addCardPane(new SDTPane(this), SdtSection.class.getSimpleName());
        this.addCardPane(new SdtServicePane(this), SdtService.class.getSimpleName());
        this.addCardPane(new NITPane(this), NitSection.class.getSimpleName());
        this.addCardPane(new TsPane(this), NitTransportStream.class.getSimpleName());
        this.addCardPane(new NITOtherPane(this), NitOtherTable.class.getSimpleName());
        this.addCardPane(new BATPane(this), BatSection.class.getSimpleName());
        this.addCardPane(new BouquetSectionPane(this), BouquetSection.class.getSimpleName());
        this.addCardPane(new BatListPane(this), BatList.class.getSimpleName());
        this.addCardPane(new CADescriptorPane(this), CADescriptor.class.getSimpleName());
        this.addCardPane(new NetworkNameDescriptorPane(), NetworkNameDescriptor.class.getSimpleName());
        this.addCardPane(new ServiceListPane(), ServiceListDescriptor.class.getSimpleName());
        this.addCardPane(new SatelliteDescriptorPane(), SatelliteDeliverySystemDescriptor.class.getSimpleName());
        this.addCardPane(new CableDescriptorPane(), CableDeliverySystemDescriptor.class.getSimpleName());
        this.addCardPane(new VBIDataDescriptorPane(this), VBIDataDescriptor.class.getSimpleName());
        this.addCardPane(new BouquetNameDescriptorPane(), BouquetNameDescriptor.class.getSimpleName());
        this.addCardPane(new ServiceDescriptorPane(this), ServiceDescriptor.class.getSimpleName());
        this.addCardPane(new CountryAvailabilityPane(this), CountryAvailabilityDescriptor.class.getSimpleName());
        this.addCardPane(new LinkageDescriptorPane((NFrame) SwingUtilities.windowForComponent(muxInfoPane)), LinkageDescriptor.class.getSimpleName());
        this.addCardPane(new SubtitlingDescriptorPane(this), SubtitlingDescriptor.class.getSimpleName());
        this.addCardPane(new TerrestrialDescriptorPane(), TerrestrialDeliverySystemDescriptor.class.getSimpleName());
        this.addCardPane(new MultilingualNetWorkNameDescriptorPane(), MultilingualNetworkNameDescriptor.class.getSimpleName());
        this.addCardPane(new MultilingualServiceNameDescriptorPane(), MultilingualServiceNameDescriptor.class.getSimpleName());
        this.addCardPane(new PrivateDataSpecifierDesPane(), PrivateDataSpecifierDescriptor.class.getSimpleName());
        this.addCardPane(new AC3DescriptorPane(this), AC3Descriptor.class.getSimpleName());
        this.addCardPane(new LCDV1Pane(this), LogicalChannelDescriptorV1.class.getSimpleName());
        this.addCardPane(new LCDPane(this), LogicalChannelDescriptor.class.getSimpleName());
        this.addCardPane(new LCDChannelListPane(this), ChannelList.class.getSimpleName());
        this.addCardPane(new HDSimulcastLCDPane(this), HDSimulcastLogicalChannelDescriptor.class.getSimpleName());
        this.addCardPane(new EnhancedAC3DescriptorPane(this), EnhancedAC3Descriptor.class.getSimpleName());
        // Registered under the simple name "Descriptor", which is also the fallback name
        // showSelection uses when no pane matches.
        this.addCardPane(new UndefinedDesciptorPane(this), Descriptor.class.getSimpleName());

        // Not tied to any table class; it is opened by the Get From Input button in
        // actionPerformed, and that call must use exactly this key.
        this.addCardPane(new SelectSourceNitPane(this), "selctSourceNit");

        // 滚动面板
        NScrollPane jsp = new NScrollPane(cardPane);

        // All editor cards scroll inside one scroll pane, and Save sits below it rather than
        // inside a card, so Save applies to whichever card is current.
        jsp.setBorder(null);
        NPanel buttonPane = new NPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
        buttonPane.add(jbSave);

        centerPane.add(jsp, BorderLayout.CENTER); // 点中的节点部分
        centerPane.add(buttonPane, BorderLayout.SOUTH);

        return centerPane;
    }

    /**
     * Keeps the map and the CardLayout in step by using one name for both, so every pane added
     * here can be found by paneMap.get and shown by cardLayout.show.
     */
    private void addCardPane(DescriptorPane pane, String name) {
        this.paneMap.put(name, pane);
        this.cardPane.add(pane, name);
    }

    /**
     * 创建界面的西部区域
     * 
     */
    private NPanel createWestPane() {

        NPanel westPane = new NPanel();
        westPane.setLayout(new BorderLayout());
        // 创建树Pane
        NLabel lb = new NLabel(LanguageProSet.getInstance().getLanProperty("Output"));
        NScrollPane treePane = this.createTreePane();
        NPanel pane = new NPanel();
        jbGetFromInput = new NButton(LanguageProSet.getInstance().getLanProperty("Get From Input"));
        pane.add(jbGetFromInput);
        jbDelete = new NButton(LanguageProSet.getInstance().getLanProperty("Delete"));
        // Delete starts disabled; enableDeleteButton is the only method here that changes that.
        jbDelete.setEnabled(false);
        pane.add(jbDelete);

        westPane.add(lb, BorderLayout.NORTH);
        westPane.add(treePane, BorderLayout.CENTER);
        westPane.add(pane, BorderLayout.SOUTH);
        westPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
        return westPane;
    }

    /**
     * 创建输出树列表
     * 
     */
    private NScrollPane createTreePane() {

        // 创建树对象
        this.tree = new NTree();
        NScrollPane scrollpane = new NScrollPane(this.tree);

        // Gives the tree area a preferred size of 370 by 500 pixels and wraps the scroll pane's
        // existing border in an etched border.
        scrollpane.setAlignmentX(new Float(Component.LEFT_ALIGNMENT));
        scrollpane.setPreferredSize(new Dimension(370, 500));
        scrollpane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(),
                scrollpane.getBorder()));
        return scrollpane;
    }

    private NPanel createButtonPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 12));
        pane.setBorder(BorderFactory.createEtchedBorder());
        this.jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
        pane.add(this.jbOk);
        this.jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
        pane.add(this.jbCancel);
        return pane;
    }

    /**
     * The base handler runs first. Each of the five buttons is then routed to its own handler by
     * identity, and events from other sources get no further handling here.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object o = e.getSource();
        if (o == this.jbGetFromInput) {
            // Shows the source-NIT selection card; showSelection also hands it whatever tree node
            // is currently selected.
            this.showSelection("selctSourceNit");
        } else if (o == this.jbSave) {
            this.handleApplyEvent();
        } else if (o == this.jbOk) {
            this.handleOkEvent();
        } else if (o == this.jbCancel) {
            this.handleCancelEvent();
        } else if (o == this.jbDelete) {
            this.handleDeleteEvent();
        }
    }

    /**
     * 选择树中的不同节点时显示的界面
     * 
     * @param name
     */
    public void showSelection(String name) {
        try {
            // When no pane is registered under the name, the name itself is replaced with
            // "Descriptor", so both the lookup and the shown card fall back to the generic
            // descriptor pane. For example, a node whose user object's simple class name has no
            // registered pane opens the undefined-descriptor editor.
            this.currentPane = this.paneMap.get(name);
            if (this.currentPane == null) {
                name = "Descriptor";
                this.currentPane = this.paneMap.get(name);
            }

            // The layout is type-checked before the cast, even though createCenterPane always
            // gives the card panel a CardLayout.
            LayoutManager layoutManager = this.cardPane.getLayout();
            if (layoutManager instanceof CardLayout) {
                CardLayout cardLayout = (CardLayout) layoutManager;
                // 根据name参数来显示对应的面板
                cardLayout.show(this.cardPane, name);
            }
            // The pane is filled from selectedNode after its card is visible; any exception here,
            // including one from the pane's show, is printed and the dialog stays open.
            this.currentPane.show(this.selectedNode);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改树任务
     * 
     * @return
     */
    private int setChangeToTree() {

        // Return codes: -1 when no pane has been shown yet or an exception occurs, -2 when the
        // pane's changeToTree returns the Integer -2, and 1 otherwise.
        try {
            if (this.currentPane == null) {
                return -1;
            }
            // The result is either the rebuilt user object for the selected node, the Integer -2,
            // or null; only a non-null result other than -2 is written into the tree.
            Object o = this.currentPane.changeToTree();// 返回修改后的table(用户对象)
            if (o != null) {
                if (o instanceof Integer) {
                    Integer value = (Integer) o;
                    if (value == -2) {
                        return -2;
                    }
                }
                // nodeChanged tells the model the node's user object changed, so its label is
                // redrawn. The cast relies on the installed SiEditTreeModel being a
                // DefaultTreeModel.
                this.selectedNode.setUserObject(o);// 修改树中对应的结点
                DefaultTreeModel treeModel = (DefaultTreeModel) this.tree.getModel();
                treeModel.nodeChanged(this.selectedNode);
            } else {
                // A null result leaves the node untouched and still returns 1.
                if (this.currentPane instanceof BATPane) {
                    return 1;
                }
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Apply按钮的点击事件
     * 
     */
    public void handleApplyEvent() {

        // Only a result of 1 shows the success message and refreshes the tree; -1 and -2 return
        // without any message.
        int result = this.setChangeToTree();
        if (result == 1) {
            MyOptionPane.showMessageDialog(this, "Save success!", LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
            this.updateTreeView();
        }
    }

    /**
     * delete按钮的点击事件
     */
    public void handleDeleteEvent() {

        // Does nothing when no node has been selected.
        if (this.selectedNode != null) {
            // The target path is computed before removal because getPreviousNode walks the node's
            // current tree in preorder, and once detached the node is its own root with no
            // predecessor. The new selection is the preorder predecessor: the last descendant of
            // the previous sibling, or the parent when the deleted node is a first child.
            TreePath path = new TreePath(this.selectedNode.getPreviousNode().getPath());// 将本节点的上一个节点设为将要选中的节点
            SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
            // Removing through the model, rather than on the node itself, fires the removal event
            // so the tree view updates.
            treeModel.removeNodeFromParent(this.selectedNode);
            this.tree.setSelectionPath(path);
        }
    }

    public void handleCancelEvent() {
        // Cancel records its status and closes without reading the current pane or the tree, so
        // nothing is written back to the output info or siOut.
        this.buttonStatus = CANCEL_BUTTON_IS_PRESS;
        this.dispose();
    }

    // OK按钮的点击事件
    public void handleOkEvent() {
        try {
            // Unsaved edits in the current pane are pulled into the tree first, so pressing OK
            // without Save still keeps them.
            int result = this.setChangeToTree();

            // Only -1 stops the write-back; a -2 from the pane still counts as OK, and the tree is
            // written back as it stands.
            if (result != -1) {
                this.buttonStatus = OK_BUTTON_IS_PRESS;

                this.updateSiOutData();
            } else {
                this.buttonStatus = -1;
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // The dialog is disposed in every case, including after an exception during the
        // write-back.
        this.dispose();
    }

    public void updateTreeView() {
        try {
            // Runs updateUI directly on the event dispatch thread; from any other thread it
            // re-posts itself with invokeLater, so the second call takes the first branch.
            if (SwingUtilities.isEventDispatchThread()) {
                this.tree.updateUI();
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        updateTreeView();
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将树中的数据更新到siOut中
     * 
     */
    private void updateSiOutData() {
        // Only the root's direct children are visited; each is one table node built by an init
        // method, and its type code selects the parser.
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        MyDefaultMutableTreeNode root = (MyDefaultMutableTreeNode) treeModel.getRoot();
        MyDefaultMutableTreeNode childNode = null;
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childNode = (MyDefaultMutableTreeNode) root.getChildAt(i);
            // Type 0 (PAT) has no case, so PAT nodes are not parsed back here. PMT, CAT and SDT
            // are parsed straight into the output info, while NIT actual, NIT other and BAT are
            // parsed into table objects and passed to updateTableData.
            switch (childNode.getType()) {
            case 1: // PMT
                NodeParser.getInstance().parsePmtNode(childNode, muxInfoPane.getMuxOutputInfo());
                break;
            case 2: // CAT
                NodeParser.getInstance().parseCatNode(childNode, muxInfoPane.getMuxOutputInfo());
                break;
            case 3: // SDT
                SdtSection sdtSection = NodeParser.getInstance().parseSdtNode(childNode, muxInfoPane.getMuxOutputInfo());
                // The parsed SDT section is passed on so the output's table header info is updated
                // to match it.
                CheckAndUpdatePid.getInstance().updateMuxOutTableHeaderInfo(muxInfoPane.getMuxOutputInfo(), sdtSection);
                break;
            case 5: // NIT Actual
                this.updateTableData(NodeParser.getInstance().parseNITNode(childNode), childNode.getType());
                break;

            case 6: // NIT Other
                this.updateTableData(NodeParser.getInstance().parseNITOtherNode(childNode), childNode.getType());

                break;
            case 7: // BAT
                this.updateTableData(NodeParser.getInstance().parseBATSection(childNode), childNode.getType());
                break;
            }
        }

        // Runs after all nodes are handled, so the check sees the fully updated output info; the
        // mux pane's remove-CA flag is passed along.
        CheckAndUpdatePid.getInstance().updateMuxOutInfo(muxInfoPane.getMuxOutputInfo(), muxInfoPane.isRemoveCA());// 校验和更新信息
    }

    /**
     * 对输出的数据类进行更新和封装成字符串
     * 
     * @param tableData
     * @param type
     */
    private void updateTableData(Object tableData, int type) {
        switch (type) {
        case 5: // NIT Actual
            // The section replaces siOut's merged NIT actual. Its encoded bytes are stored as
            // Arrays.toString text; for example, bytes {64, 0} become "[64, 0]".
            // initNITActualNodeData reads that text back through encoderNit with second argument
            // 0.
            NitSection nitSection = (NitSection) tableData;
            siOut.setMergeNitActualSection(nitSection);
            MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
            TableInfo tableInfo = muxOutputInfo.getTableInfo();
            // 将新的NITAT编码成字符串
            String nitActualTable = Arrays.toString(Encoder.getInstance().encodeNit(nitSection));
            tableInfo.setNitActualTable(nitActualTable);
            break;
        case 6: // NIT Other
            NitOtherTable nitOtherTable = (NitOtherTable) tableData;
            // TableInfo gets the split and encoded networks before the table object itself is set
            // on siOut.
            this.updateTableInfo(nitOtherTable);
            siOut.setNitOtherTable(nitOtherTable);
            break;
        case 7: // BAT
            // Encoding and storing into TableInfo happen in addBatTables; siOut then receives the
            // same BatSection object.
            this.addBatTables((BatSection) tableData);
            siOut.setBatSection((BatSection) tableData);
            break;

        }
    }

    private void addBatTables(BatSection tableData) {
        // Splits every bouquet section in the table, encodes each piece and stores the byte arrays
        // as the output's BAT list. Pieces follow the Hashtable's enumeration order, which is not
        // tied to insertion order. For example, two bouquets that split into 2 and 1 pieces yield
        // a list of 3 byte arrays.
        Hashtable<String, BouquetSection> table = tableData.getBouquetSections();
        ArrayList<BouquetSection> bouquetSection = new ArrayList<BouquetSection>();
        ArrayList<BouquetSection> tempSection = new ArrayList<BouquetSection>();
        ArrayList<byte[]> batActualTables = new ArrayList<byte[]>();
        BouquetSection section;
        BouquetSection bSection;
        // A null bouquet table leaves the output's BAT list as it was; an empty table replaces it
        // with an empty list.
        if (table != null) {
            Enumeration<BouquetSection> e = table.elements();
            while (e.hasMoreElements()) {
                section = e.nextElement();
                // split is called on the section with itself as argument. Each pass replaces
                // bouquetSection, so tempSection is what gathers every piece.
                bouquetSection = section.split(section);
                for (int i = 0; i < bouquetSection.size(); i++) {
                    tempSection.add(bouquetSection.get(i));
                }
            }
            for (int j = 0; j < tempSection.size(); j++) {
                bSection = tempSection.get(j);
                byte[] batActualTableStr = Encoder.getInstance().encodeBouquetSection(bSection);
                batActualTables.add(batActualTableStr);
            }
            MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
            TableInfo tableInfo = muxOutputInfo.getTableInfo();
            tableInfo.setBatList(batActualTables);
        }
    }

    private void updateTableInfo(NitOtherTable nitOtherTable) {
        // Splits each network with splitNit_new(1, ...), encodes every piece as Arrays.toString
        // text and replaces the output's NIT-other strings with the result; with no networks it
        // stores an empty list.
        List<NitSection> mergeNetworks = nitOtherTable.getNetworks();
        List<NitSection> nitSections = new ArrayList<NitSection>();
        List<String> nitOtherTables = new ArrayList<String>();
        if (mergeNetworks.size() > 0) {
            for (NitSection mergeNetwork : mergeNetworks) {
                NitSection[] nitas = Encoder.getInstance().splitNit_new(1, mergeNetwork);
                nitSections.addAll(Arrays.asList(nitas));
            }
        }
        for (NitSection nitSection : nitSections) {
            String nitOtherTableStr = Arrays.toString(Encoder.getInstance().encodeNit(nitSection));
            nitOtherTables.add(nitOtherTableStr);
        }
        MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
        TableInfo tableInfo = muxOutputInfo.getTableInfo();
        tableInfo.setNitOtherTables(nitOtherTables);
    }

    /**
     * 初始化PAT
     * 
     */
    private void initPATNode() {

        // Without a PAT section on siOut, no PAT node is created at all.
        if (siOut.getPatSection() == null) {
            return;
        }

        // A PAT node is added only for the device types listed below. This list also contains 49,
        // which the PMT and CAT lists do not.
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        // 支持PAT编辑的设备类型
        switch (muxInfoPane.getDeviceType()) {
        case 2:
        case 11:
        case 13:
        case 17:
        case 18:
        case 20:
        case 21:
        case 23:
        case 24:
        case 28:
        case 29:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 47:
        case 48:
        case 49:
        case 50:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 67:
        case 68:
        case 69:
        case 240:
        case 1100:
        case 1211:
        case 1801:
        case 1811:
        case 1812:
        case 2210:
        case 2222:
        case 2301:
        case 4002:
        case 4445:
        case 5000:
        case 5002:
        case 5003:
        case 5551:
        case 6521:
        case 6522:
        case 6531:
        case 7771:
        case 7772:
        case 7773:
        case 7774:
        case 7776:
        case 7779:
        case 38005:
        case 38006:
        case 38007:
        case 38008:
        case 38010:
        case 38011:
        case 38012:
        case 38013:
        case 38015:
        case 38016:
        case 38017:
        case 38018:
        case 38019:
            treeModel.addTableNode(new MyDefaultMutableTreeNode(siOut.getPatSection(), 0));
            break;
        }
    }

    // 初始化PMT
    private void initPMTsNode() {
        // Skips when there is no output info or no PMT sections. The node itself is built by
        // NodeCreator from the output info, not from siOut's PMT sections.
        if (muxInfoPane.getMuxOutputInfo() == null || siOut.getAllPmtSections() == null) {
            return;
        }
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        // 支持PMT编辑的设备类型
        switch (muxInfoPane.getDeviceType()) {
        case 2:
        case 11:
        case 13:
        case 17:
        case 18:
        case 20:
        case 21:
        case 23:
        case 24:
        case 28:
        case 29:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 47:
        case 48:
        case 50:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 67:
        case 68:
        case 69:
        case 240:
        case 1100:
        case 1211:
        case 1801:
        case 1811:
        case 1812:
        case 2210:
        case 2222:
        case 2301:
        case 4002:
        case 4445:
        case 5000:
        case 5002:
        case 5003:
        case 5551:
        case 6521:
        case 6522:
        case 6531:
        case 7771:
        case 7772:
        case 7773:
        case 7774:
        case 7776:
        case 7779:
        case 38005:
        case 38006:
        case 38007:
        case 38008:
        case 38010:
        case 38011:
        case 38012:
        case 38013:
        case 38015:
        case 38016:
        case 38017:
        case 38018:
        case 38019:
            // Type code 1 marks this node as PMT for updateSiOutData.
            treeModel.addTableNode(NodeCreator.getInstance().createPMTNode(muxInfoPane.getMuxOutputInfo(), 1));
            break;
        }
    }

    private void initCATNode() {
        // An empty CatSection is set on siOut even when the device type below gets no CAT node, so
        // siOut holds a CAT section afterwards whatever the type.
        if (siOut.getCatSection() == null) {
            siOut.setCatSection(new CatSection());
        }
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        // 支持CAT编辑的设备类型
        switch (muxInfoPane.getDeviceType()) {
        case 2:
        case 11:
        case 13:
        case 17:
        case 18:
        case 20:
        case 21:
        case 23:
        case 24:
        case 28:
        case 29:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 47:
        case 48:
        case 50:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 67:
        case 68:
        case 69:
        case 240:
        case 1100:
        case 1211:
        case 1801:
        case 1811:
        case 1812:
        case 2210:
        case 2222:
        case 2301:
        case 4002:
        case 4445:
        case 5000:
        case 5002:
        case 5003:
        case 5551:
        case 6521:
        case 6522:
        case 6531:
        case 7771:
        case 7772:
        case 7773:
        case 7774:
        case 7776:
        case 7779:
        case 38005:
        case 38006:
        case 38007:
        case 38008:
        case 38010:
        case 38011:
        case 38012:
        case 38013:
        case 38015:
        case 38016:
        case 38017:
        case 38018:
        case 38019:
            treeModel.addTableNode(NodeCreator.getInstance().createCATNode(siOut.getCatSection(), muxInfoPane.getMuxOutputInfo(), 2));
            break;
        }
    }

    private void initSDTNode() {
        // Unlike PAT, PMT and CAT, the SDT node is added for every device type, as long as output
        // info and a merged SDT actual section exist.
        if (muxInfoPane.getMuxOutputInfo() == null || siOut.getMergeSdtActualSection() == null) {
            return;
        }
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        treeModel.addTableNode(NodeCreator.getInstance().createSdtNode(siOut.getMergeSdtActualSection(), muxInfoPane.getMuxOutputInfo(), 3));
    }

    /**
     * 初始化NIT Actual, clone后的数据，以使得对树节点中NIT对象的改变不会影响到原对象
     * 
     */
    private void initNITActualNodeData() {
        MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
        TableInfo tableInfo = muxOutputInfo.getTableInfo();
        // 解码字符串到NitSection
        if (tableInfo.isExistNitActualTable()) {
            // Stored NIT actual text, when present, overrides whatever merged section siOut
            // already held; it is decoded with second argument 0, matching the encoding in
            // updateTableData.
            siOut.setMergeNitActualSection(Encoder.getInstance().encoderNit(tableInfo.getNitActualTable(), 0));
        }
        // Falls back to new NitSection(0) when neither source gives a section, so a NIT actual
        // node is always created.
        if (siOut.getMergeNitActualSection() == null) {
            siOut.setMergeNitActualSection(new NitSection(0));
        }
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        // Type code 5 marks NIT actual. The panes edit the clone, and siOut's section is only
        // replaced when OK reaches updateTableData.
        treeModel.addTableNode(NodeCreator.getInstance().createNITNode(siOut.getMergeNitActualSection().clone(), 5));
    }

    private void initNITOtherNodeData() {
        MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
        TableInfo tableInfo = muxOutputInfo.getTableInfo();
        // 解码字符串到NitSection
        if (tableInfo.isExistNitOtherTable()) {
            // Each stored string is decoded with second argument 1 into one NitSection, and the
            // collected list becomes the networks of siOut's NIT-other table.
            List<String> nitOtherTables = tableInfo.getNitOtherTables();// 编码成字符串后的NIT other
            List<NitSection> nitOtherSections = new ArrayList<NitSection>();
            if (siOut.getNitOtherTable() == null) {
                siOut.setNitOtherTable(new NitOtherTable());
            }
            if (nitOtherTables != null) {
                for (String nitOtherTable : nitOtherTables) {
                    NitSection nitOtherSection = Encoder.getInstance().encoderNit(nitOtherTable, 1);
                    nitOtherSections.add(nitOtherSection);
                    // setNetworks is called on every pass with the same growing list, so after the
                    // loop the table holds all decoded sections; a null string list leaves
                    // existing networks untouched.
                    siOut.getNitOtherTable().setNetworks(nitOtherSections);
                }
            }
        }
        // Ensures siOut has a NIT-other table even when no strings were stored.
        if (siOut.getNitOtherTable() == null) {
            siOut.setNitOtherTable(new NitOtherTable());
        }
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        // Only device types 40 and 4002 get a NIT-other node, with type code 6, built from a clone
        // of the table.
        switch (muxInfoPane.getDeviceType()) {
        case 40:
        case 4002:
            treeModel.addTableNode(NodeCreator.getInstance().createNITNode(siOut.getNitOtherTable().clone(), 6));
            break;
        }
    }

    private void initBATNode() {
        // An empty BatSection is set first, so siOut always has one, even for device types that
        // get no BAT node.
        if (siOut.getBatSection() == null) {
            siOut.setBatSection(new BatSection());
        }
        SiEditTreeModel treeModel = (SiEditTreeModel) this.tree.getModel();
        // Types 40, 1211, 1801, 1811 and 1812 get a BAT node. Only 40 and 1211 first rebuild
        // siOut's BAT from the encoded list in TableInfo; the others use the BatSection already on
        // siOut.
        switch (muxInfoPane.getDeviceType()) {
        case 40:
        case 1211:
        case 1801:
        case 1811:
        case 1812:
        	switch (muxInfoPane.getDeviceType()) {
	        case 40:
	        case 1211:
	        	 MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
	             TableInfo tableInfo = muxOutputInfo.getTableInfo();
	             Hashtable<String, BouquetSection> bouquetSections = new Hashtable<String, BouquetSection>();
	             if (tableInfo.isExistBatTable()) {
	                 List<byte[]> batList = tableInfo.getBatList();// 编码成字符串List后的BAT
	                 String id="";
	                 if (batList != null) {
	                     for (byte[] bat : batList) {
							// The bouquet id is read big-endian from bytes 3 and 4, with &0xff
							// making each byte unsigned; for example, bytes 0x01 and 0x02 give
							// 258, stored under key "258".
							int bouquetId = ((DataTransform.getInstance().byteToInt(bat[3])&0xff) << 8)
									| (DataTransform.getInstance().byteToInt(bat[4])&0xff);
	
	                         id = String.valueOf(bouquetId);
	
	                         // Sections sharing a bouquet id overwrite one another in the map, so
	                         // only the last one in the list is kept for that id.
	                         BouquetSection bouquetSection = SiGenerator.createBouquetSection(bat);
	                         // 加入Map
	                         bouquetSections.put(id, bouquetSection);
	                     }
	                     // siOut's BAT is replaced only when at least one section was decoded;
	                     // otherwise the BatSection set earlier stays.
	                     if (!bouquetSections.isEmpty()) {
	                         // 组装成BatSection,设置给SIModel
	                         siOut.setBatSection(SiGenerator.createBatSection(bouquetSections));
	                     }
	                 }
	             }
	        	break;
	        default:
	        	break;
        	}
        	// Type code 7 marks this node as BAT for updateSiOutData.
        	treeModel.addTableNode(NodeCreator.getInstance().createBatNode(siOut.getBatSection(), 7));
            break;
        }
    }

    /**
     * 获取界面中心的坐标
     * 
     * @param ui
     *            参照的组件
     * @return 界面中心的坐标
     */
    public Point getCenterOf(Component ui) {
        // 组件的坐标
        Point p = ui.getLocation();
        // 获取组件的长宽
        Dimension d = ui.getSize();
        // Adds half the width and height to the component's location, using integer division: a
        // component at (100, 50) sized 401 by 300 gives (300, 200).
        int c_x = (int) d.getWidth();
        int c_y = (int) d.getHeight();
        // 获取组件的中心坐标
        p.setLocation(p.getX() + c_x / 2, p.getY() + c_y / 2);
        return p;
    }

    /**
     * The only method here that enables Delete; handleDeleteEvent still checks selectedNode
     * itself.
     */
    public void enableDeleteButton(boolean enable) {
        this.jbDelete.setEnabled(enable);
    }

    private void setPropertiesAndVisible() {
        // Runs after initModelAndData has filled the model, so the expanded first row already has
        // its table nodes.
        this.tree.expandRow(0);// 只展开第一个节点
        this.setTitle("SI");
        this.setSize(new Dimension(1150, 670));
        this.setIconImage(ImageTools.appTitleIcon.getImage());
        this.setLocationRelativeTo(this.muxInfoPane);
        // Made visible last, after title, size, icon and position are set, so the dialog appears
        // already laid out and centred over the mux pane.
        this.setVisible(true);
    }

    /**
     * @param selectedNode
     *            the selectedNode to set
     */
    public void setSelectedNode(MyDefaultMutableTreeNode selectedNode) {
        // showSelection hands this node to the chosen pane, and setChangeToTree writes the pane's
        // result into it, so it must be set before either runs for a table.
        this.selectedNode = selectedNode;
    }

    /**
     * @return the buttonStatus
     */
    public int getButtonStatus() {
        // Read once the dialog has closed, to learn whether OK, Cancel or a failed OK ended it.
        return buttonStatus;
    }

    /**
     * @return the muxInfoPane
     */
    public MuxInfoPane getMuxInfoPane() {
        // Exposes the owning mux pane, which supplies the output info, device type and channel
        // manager used throughout this dialog.
        return muxInfoPane;
    }

    /**
     * @return the tree
     */
    public NTree getTree() {
        // Returns the live tree, whose model is the one installed in initModelAndData.
        return tree;
    }

    /**
     * @return the programIds
     */
    public int[] getProgramIds() {
        return programIds;
    }
}
