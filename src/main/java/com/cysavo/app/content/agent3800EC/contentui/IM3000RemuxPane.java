/*
 * Builds the Swing panel for one remultiplexer output: a grid of output parameters
 * (table-insertion and CA checkboxes, TS ID, packet length, bit rates) plus a button row, all in
 * fields shared with the EC3800MuxInfoPane superclass. The constructor stores the service, builds
 * the widgets, fills the input trees from each input's channel parameters, then attaches
 * listeners. displayRemuxInfo moves the work onto the Swing event thread, then clears the input
 * tree and shows inputs before the output. setMuxOutputInfo turns the device's integer codes into
 * widget states, and getPacketLength turns the combo box back into a device code.
 */
package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent3800EC.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class IM3000RemuxPane extends EC3800MuxInfoPane {
    private static final long serialVersionUID = 1L;

    /**
     * Create the panel.
     */
    public IM3000RemuxPane(EC3800AgentDelegateServiceIF agentServiceIF, List<MuxInputInfo> muxInputInfos) {
        // The service is stored before anything else; buildUI creates the trees and buttons that
        // fillTreeChannelNodes and initListener use, so these calls must keep this order.
        this.agentServiceIF = agentServiceIF;
        buildUI();
        initRendererBean();
        fillTreeChannelNodes(muxInputInfos);
        initListener();
    }

    @SuppressWarnings("unchecked")
    private void initListener() {
        // One ProgramTreeEvent instance serves as the mouse listener on both the input and output
        // trees.
        ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
        tsInTree.addMouseListener(treeEvent);
        // The same object is registered as both the selection and the expansion listener of the
        // output tree.
        ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
        tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
        tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
        tsOutTree.addMouseListener(treeEvent);

        // The add handler is kept in the addProgramInfo field, while the remove handler is only
        // referenced by the button it is registered on.
        addProgramInfo = new AddProgram4MuxOut(this);
        jbAdd.addActionListener(addProgramInfo);

        RemoveProgram4MuxOut removeProgram4Mux = new RemoveProgram4MuxOut(this);
        jbRemove.addActionListener(removeProgram4Mux);

        // Passing this requires the pane to be an ActionListener, so these three controls are
        // handled by the pane's own actionPerformed.
        jcbRemoveCA.addActionListener(this);
        jbEditPsiSi.addActionListener(this);
        jbPidRemapping.addActionListener(this);
    }

    /**
     * Putting the parameter grid in BorderLayout.CENTER lets it take the whole space of the
     * wrapper panel.
     */
    protected NPanel buildMuxOutValuePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        NPanel muxOutParaPane = buildMuxOutParaPane();
        pane.add(muxOutParaPane, BorderLayout.CENTER);
        return pane;
    }

    /**
     * One GridBagConstraints object is reused for every cell, and only gridx and gridy are
     * changed, so a cell that sets only gridx stays on the previous row. The result is two
     * columns: SDT/BAT, NIT/Remove CA, EIT, then label-and-field rows for TS ID, packet length,
     * valid bit rate and max bit rate.
     */
    protected NPanel buildMuxOutParaPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        int gridy = 0;
        NLabel jlTsId, jlPacketLength, jlOutValidBitRate, jlOutMaxBitRate;
        jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
        jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
        jcbInsertSDTActual.setBorderPainted(false);
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jcbInsertSDTActual, c);
        
       jcbInsertBAT = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert BAT"));
       jcbInsertBAT.setPreferredSize(new Dimension(150, 20));
       jcbInsertBAT.setBorderPainted(false);
       // gridy is still 0 here, so BAT sits beside SDT Actual on the first row.
       c.gridx = 1;
       pane.add(jcbInsertBAT, c);
        gridy++;
        jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
        jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
        jcbInsertNITActual.setBorderPainted(false);
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jcbInsertNITActual, c);
        jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
        jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
        jcbRemoveCA.setBorderPainted(false);
        c.gridx = 1;
        pane.add(jcbRemoveCA, c);

        // Row 2 holds EIT in column 0 and the TS ID row follows on its own row. Only the
        // gridx/gridy values set just before each add matter, so the order of the add calls does
        // not.
        gridy++;
        jcbInsertEIT = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert EIT"));
        jcbInsertEIT.setPreferredSize(new Dimension(150, 20));
        jcbInsertEIT.setBorderPainted(false);
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jcbInsertEIT, c);

        gridy++;
        jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
        jlTsId.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlTsId, c);
        // The field limits input to 0 to 65535, the range shown in its tooltip; setMuxOutputInfo
        // later passes the same 65535 as the maximum.
        jnfTsId = new NNumberField(5, 0, 65535);
        jnfTsId.setPreferredSize(new Dimension(100, 20));
        jnfTsId.setToolTipText("0 ~ 65535");
        c.gridx = 1;
        pane.add(jnfTsId, c);

        gridy++;
        jlPacketLength = new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"), SwingConstants.LEFT);
        jlPacketLength.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlPacketLength, c);
        jcbPacketLength = new NComboBox();
        jcbPacketLength.setPreferredSize(new Dimension(100, 20));
        // Index 0 is 188 bytes and index 1 is 204 bytes; getPacketLength and setPacketLength
        // translate these indexes to device codes.
        jcbPacketLength.addItem("188 Byte");
        jcbPacketLength.addItem("204 Byte");
        c.gridx = 1;
        pane.add(jcbPacketLength, c);

        gridy++;
        // The builder is reused for both bit-rate labels and is emptied after each label is made,
        // so the next label does not carry the previous text.
        sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
        sb.append("(Kb/s)");
        sb.trimToSize();
        jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlOutValidBitRate, c);
        sb.delete(0, sb.length());
        // The valid bit rate is display-only: it is neither editable nor enabled and is filled by
        // displayOutValidBitRate.
        jtfOutValidBitRate = new NTextField();
        jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
        jtfOutValidBitRate.setEditable(false);
        jtfOutValidBitRate.setEnabled(false);
        c.gridx = 1;
        pane.add(jtfOutValidBitRate, c);

        gridy++;
        sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
        sb.append("(Kb/s)");
        sb.trimToSize();
        jlOutMaxBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlOutMaxBitRate.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jlOutMaxBitRate, c);
        sb.delete(0, sb.length());
        // 108000 is only the starting upper bound; setOutTotalBitRate replaces it and the tooltip
        // when a positive rate arrives.
        jtfOutTotalBitRate = new NNumberField(6, 0, 108000);
        jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
        jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 108000Kb/s");
        c.gridx = 1;
        pane.add(jtfOutTotalBitRate, c);

        gridy++;

        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
                "Output Parameter"));
        pane.setBorder(titleBorder);
        return pane;
    }

    protected NPanel buildButtonPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // Both buttons get their action listener in initListener, which runs after this builder.
        jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
        pane.add(jbEditPsiSi);
        jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
        pane.add(jbPidRemapping);
        return pane;
    }

    /**
     * Off the event thread, a Runnable is queued that calls this same method again; on the event
     * thread it then takes the direct branch. invokeLater returns at once, so an exception thrown
     * later inside setRemuxInfo is not caught by this try block.
     */
    public void displayRemuxInfo(final List<MuxInputInfo> muxInputInfos, final MuxOutputInfo muxOutputInfo) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setRemuxInfo(muxInputInfos, muxOutputInfo);
            } else {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        displayRemuxInfo(muxInputInfos, muxOutputInfo);
                    }
                };

                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The input tree is cleared first so that inputs from an earlier call do not remain next to
     * the new ones; the output is shown last.
     */
    private void setRemuxInfo(List<MuxInputInfo> muxInputInfos, MuxOutputInfo muxOutputInfo) {
        clearTsInTreeNode();
        displayMuxInputInfos(muxInputInfos);
        displayMuxOutputInfo(muxOutputInfo);
    }

    /**
     * The same input list fills two trees: the program tree and the tree inside the PSI/SI pane.
     */
    private void fillTreeChannelNodes(List<MuxInputInfo> muxInputInfos) {
        buildInputTreeNode(tsInTree, muxInputInfos);
        NTree inputPsiSiTree = inputPsiSiPane.getTree();
        buildInputTreeNode(inputPsiSiTree, muxInputInfos);
    }

    @SuppressWarnings("rawtypes")
    private void buildInputTreeNode(NTree tsInTree, List<MuxInputInfo> muxInputInfos) {
        // The parameter shadows the field, so the tree passed in is filled; its model must be a
        // TsInTreeModel or the cast throws ClassCastException.
        TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
        for (MuxInputInfo muxInputInfo : muxInputInfos) {
            MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
        }
        // Row 0 is expanded even when the list is empty and no channel node was added.
        tsInTree.expandRow(0);
    }

    /**
     * The output info is kept in the field before its parts are read, and a null argument fails on
     * the first getter call.
     */
    protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
        this.muxOutputInfo = muxOutputInfo;
        MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
        MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

        int removeCA = muxOutChnParameterInfo.getRemoveCA();
        int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
        int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
        int insertEIT = muxOutTableHeaderInfo.getInsertEIT();
        int tsId = muxOutTableHeaderInfo.getTsId();
        int packetLength = muxOutChnParameterInfo.getPackageLength();
        int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
        int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
        int maxBitRate = muxOutChnParameterInfo.getMaxBitRate();
        setRemoveCA(removeCA);
        setInsertSDTActual(insertSDTActual);
        setInsertNITActual(insertNITActual);
        setInsertEIT(insertEIT);
        setTsId(tsId, 65535);
        setPacketLength(packetLength);
        displayOutValidBitRate(outValidBitRate);
        // The device's max bit rate becomes the upper limit of the total bit rate field.
        setOutTotalBitRate(outTotalBitRate, maxBitRate);

        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        setMuxOutChnProgramInfo(muxOutChnProgramInfo);
    }

    /**
     * A negative code leaves the checkbox as it is, 1 selects it, and any other non-negative code
     * clears it; for example, 2 leaves it unselected.
     */
    protected void setRemoveCA(int removeCA) {
        if (removeCA < 0) {
            return;
        }
        switch (removeCA) {
        case 1:
            jcbRemoveCA.setSelected(true);
            break;
        default:
            jcbRemoveCA.setSelected(false);
            break;
        }
    }

    /**
     * Returns the device code: index 0 (188 bytes) gives 1, any other index gives 0, including -1
     * when nothing is selected, and a disabled box gives -1.
     */
    public int getPacketLength() {
        int selPacketLength = -1;
        if (jcbPacketLength.isEnabled()) {
            int selIndex = jcbPacketLength.getSelectedIndex();
            switch (selIndex) {
            case 0:
                selPacketLength = 1;
                break;
            default: // 1
                selPacketLength = 0;
                break;
            }
        }
        return selPacketLength;
    }

    /**
     * This is the inverse of getPacketLength: 0 selects 204 bytes and 1 selects 188 bytes. Any
     * other non-negative code keeps the current selection but still enables the box. A negative
     * code disables it, so getPacketLength then returns -1.
     */
    private void setPacketLength(int packetLength) {
        if (packetLength < 0) {
            jcbPacketLength.setEnabled(false);
        } else {
            switch (packetLength) {
            case 0:
                jcbPacketLength.setSelectedIndex(1);
                break;
            case 1:
                jcbPacketLength.setSelectedIndex(0);
                break;
            }
            jcbPacketLength.setEnabled(true);
        }
    }


    /**
     * The superclass runs first, then for a positive rate the range is refreshed; for example,
     * maxValue 54000 gives the tooltip "0Kb/s ~ 54000Kb/s" and limit 54000. With a rate of 0 or
     * less, the previous tooltip and limit stay as they were.
     */
    protected void setOutTotalBitRate(int outTotalBitRate, int maxValue) {
        super.setOutTotalBitRate(outTotalBitRate, maxValue);
        if (outTotalBitRate > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("0Kb/s" + " ~ ");
            stringBuilder.append(maxValue);
            stringBuilder.append("Kb/s");
            stringBuilder.trimToSize();
            jtfOutTotalBitRate.setToolTipText(stringBuilder.toString());

            ((NNumberField) jtfOutTotalBitRate).setMaxValue(maxValue);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    /**
     * The cast matches the type the constructor stored in agentServiceIF.
     */
    public EC3800AgentDelegateServiceIF getAgentServiceIF() {
        return (EC3800AgentDelegateServiceIF) agentServiceIF;
    }

}
