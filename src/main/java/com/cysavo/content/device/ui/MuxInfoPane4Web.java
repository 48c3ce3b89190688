/*
 * Builds the multiplexing screen for one output channel: a scrollable layout with output settings
 * and an input PSI/SI table on the left, and the input tree, the add/remove buttons and the output
 * tree side by side in the centre. buildConentPane starts the build, which descends through the
 * pane builders and creates the widgets held in fields here and in MuxInfoPane. The later setters
 * and displayMuxInputInfo depend on those widgets. Button clicks go first to the superclass
 * handler, then to the Advanced Settings, Load and Save handling here. Combined programs offered
 * from elsewhere are filtered against the current output list before they are handed to
 * addProgramInfo.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public abstract class MuxInfoPane4Web extends MuxInfoPane {

    private static final long serialVersionUID = 1L;

    /*
     * MUX OUT PARAMETER.
     */

    protected NComboBox jcbMuxOutChannel;           // MUX OUT CHANNEL组合框.

    /*
     * PROGRAM PANE.
     */
    protected NComboBox jcbHDDescriptionConvert;    // 高清描述符转换组合框.

    /*
     * BUTTON PANE.
     */
    protected NButton jbInputPsiSi;                 // 输入 PSI/SI按钮.
    protected NButton jbAdvancedConfig;             // 高级配置按钮.

    protected NButton jbLoad;
    protected NButton jbSave;

    /*
     * PSI/SI INFO PANE.
     */
    protected InputPsiSiPaneTest inputPsiSiPane;       // 输入PSI/SI面板.

    @Override
    protected NScrollPane buildConentPane() {
        NPanel muxPane = buildCenterPane();
        return new NScrollPane(muxPane);
    }

    private NPanel buildCenterPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        NPanel muxCenterPane = buildMuxCenterPane();
        pane.add(muxCenterPane, BorderLayout.CENTER);
        return pane;
    }

    protected NPanel buildMuxCenterPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        NPanel muxParaPane = buildMuxParaPane();
        NPanel muxProgramPane = buildMuxProgramPane();
        pane.add(muxParaPane, BorderLayout.WEST);
        pane.add(muxProgramPane, BorderLayout.CENTER);
        return pane;
    }

    protected NPanel buildMuxParaPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        NPanel muxOutValuePane = buildMuxOutValuePane();
        NPanel inputPane = new NPanel();
        inputPane.setLayout(new BorderLayout());
        this.inputPsiSiPane = new InputPsiSiPaneTest(this);
        inputPane.add(inputPsiSiPane, BorderLayout.CENTER);

        Border titleBorder = BorderFactory.createTitledBorder(
                LanguageProSet.getInstance().getLanProperty("Input PSI SI"));
        inputPane.setBorder(titleBorder);

        pane.add(muxOutValuePane, BorderLayout.NORTH);
        pane.add(inputPane, BorderLayout.CENTER);

        return pane;
    }

    protected NPanel buildMuxOutValuePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        // Four entries are requested here, giving "Out Channel-1" to "Out Channel-4" at indexes 0
        // to 3.
        NPanel muxOutChannelPane = buildMuxOutChannelPane(4);
        pane.add(muxOutChannelPane, BorderLayout.NORTH);
        NPanel muxOutParaPane = buildMuxOutParaPane();
        pane.add(muxOutParaPane, BorderLayout.CENTER);
        return pane;
    }

    protected NPanel buildMuxOutChannelPane(int itemCount) {
        NPanel pane = new NPanel();
        this.jcbMuxOutChannel = new NComboBox();
        this.jcbMuxOutChannel.setPreferredSize(new Dimension(160, 20));
        for (int i = 1; i <= itemCount; i++) {
            // Item text is numbered from 1 while the combo index starts at 0, so "Out Channel-3"
            // is index 2.
            jcbMuxOutChannel.addItem(new StringBuilder("Out Channel-").append(i).toString());
        }
        pane.add(jcbMuxOutChannel);

        Border titleBorder = BorderFactory.createTitledBorder("Remux Out Channel");
        pane.setBorder(titleBorder);

        return pane;
    }

    protected NPanel buildMuxOutParaPane() {

        // One builder is reused for both bit-rate labels and is emptied after each label is
        // created.
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // The single constraints object is reused for every cell, so gridy stays as set until it
        // is changed again; cells on the same row only change gridx.
        c.insets = new Insets(5, 5, 5, 5);

        NLabel jlRemuxEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("Remux Enable"), NLabel.LEFT);
        jlRemuxEnable.setPreferredSize(new Dimension(165, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlRemuxEnable, c);

        jcbRemuxEnable = new NComboBox();

        jcbRemuxEnable.setPreferredSize(new Dimension(90, 20));
        // Item order fixes the index meaning: index 0 is Enabled and index 1 is Disabled.
        jcbRemuxEnable.addItem("Enabled");
        jcbRemuxEnable.addItem("Disabled");
        c.gridx = 1;
        pane.add(jcbRemuxEnable, c);

        jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
        jcbInsertSDTActual.setPreferredSize(new Dimension(165, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jcbInsertSDTActual, c);

        jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
        jcbInsertNITActual.setPreferredSize(new Dimension(165, 20));
        c.gridx = 1;
        pane.add(jcbInsertNITActual, c);

        jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
        jcbRemoveCA.setPreferredSize(new Dimension(165, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jcbRemoveCA, c);
        
        NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), NLabel.LEFT);
        jlTsId.setPreferredSize(new Dimension(165, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlTsId, c);

        // The last two arguments give the same 0 to 65535 range as the tooltip, which is the span
        // of a 16-bit transport stream id.
        jnfTsId = new NNumberField(5, 0, 65535);
        jnfTsId.setPreferredSize(new Dimension(90, 20));
        jnfTsId.setToolTipText("0 ~ 65535");
        c.gridx = 1;
        pane.add(jnfTsId, c);

        sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
        sb.append("(Kb/s)");
        sb.trimToSize();
        NLabel jlOutMaxBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlOutMaxBitRate.setPreferredSize(new Dimension(165, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlOutMaxBitRate, c);
        sb.delete(0, sb.length());

        // The max bit rate label is paired with the field stored as jtfOutTotalBitRate, limited to
        // 0 to 216000 Kb/s as the tooltip states.
        jtfOutTotalBitRate = new NNumberField(6, 0, 216000);
        jtfOutTotalBitRate.setPreferredSize(new Dimension(90, 20));
        jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 216000Kb/s");
        c.gridx = 1;
        pane.add(jtfOutTotalBitRate, c);

        sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
        sb.append("(Kb/s)");
        sb.trimToSize();
        NLabel jlOutValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlOutValidBitRate.setPreferredSize(new Dimension(165, 20));
        c.gridx = 0;
        c.gridy = 5;
        pane.add(jlOutValidBitRate, c);
        sb.delete(0, sb.length());

        // The valid bit rate is display-only, so it is a read-only text field rather than a number
        // field.
        jtfOutValidBitRate = new NTextField();
        jtfOutValidBitRate.setPreferredSize(new Dimension(90, 20));
        jtfOutValidBitRate.setEditable(false);
        c.gridx = 1;
        pane.add(jtfOutValidBitRate, c);

        Border titleBorder = BorderFactory.createTitledBorder("");
        pane.setBorder(titleBorder);

        return pane;
    }

    protected NPanel buildMuxProgramPane() {
        NPanel pane = new NPanel();
        // The three parts are laid out left to right in add order: input tree, add/remove buttons,
        // output tree.
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        NPanel muxInputPane = buildMuxInputPane();
        NPanel optionPane = buildOptionPane();
        NPanel muxOutputPane = buildMuxOutputPane();
        pane.add(muxInputPane);
        pane.add(optionPane);
        pane.add(muxOutputPane);
        return pane;
    }

    protected NPanel buildMuxInputPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        NScrollPane tsInPane = buildTsInPane();
        // Only the input side has a fixed preferred size; the output pane gets no preferred size
        // here.
        tsInPane.setPreferredSize(new Dimension(310, 400));
        pane.add(tsInPane, BorderLayout.CENTER);

        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        pane.setBorder(emptyBorder);

        return pane;
    }

    @Override
    protected NPanel buildOptionPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // PlaceHolder.
        NLabel jlTemp = new NLabel("");
        // The blank label spans rows 0 and 1 (gridheight 2), which pushes the '>' and '<' buttons
        // down to rows 2 and 3 so they do not sit at the top of the column.
        jlTemp.setPreferredSize(new Dimension(47, 60));
        c.gridwidth = 1;
        c.gridheight = 2;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlTemp, c);

        // 'Add' button.
        jbAdd = new NButton(">");
        jbAdd.setPreferredSize(new Dimension(47, 28));
        c.gridheight = 1;
        c.gridy = 2;
        pane.add(jbAdd, c);

        // 'Remove' button.
        jbRemove = new NButton("<");
        jbRemove.setPreferredSize(new Dimension(47, 28));
        c.gridheight = 1;
        c.gridy = 3;
        pane.add(jbRemove, c);

        // A one-pixel light gray line on the left and right only separates the button column from
        // the two trees.
        Border matteBorder = BorderFactory.createMatteBorder(0, 1, 0, 1, Color.lightGray);
        pane.setBorder(matteBorder);
        return pane;
    }

    protected NPanel buildMuxOutputPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        NScrollPane tsOutPane = buildTsOutPane();
        pane.add(tsOutPane, BorderLayout.CENTER);
        return pane;
    }

    @Override
    protected NPanel buildButtonPane() {
        NPanel pane = new NPanel();
        // Each button is stored in a field so that actionPerformed can tell which one fired by
        // comparing the event source by identity.
        this.jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));

        pane.add(jbApply);

        this.jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));

        pane.add(jbRefresh);

        this.jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
        pane.add(jbEditPsiSi);

        this.jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
        pane.add(jbPidRemapping);

        this.jbAdvancedConfig = new NButton(LanguageProSet.getInstance().getLanProperty("Advanced Settings"));
        pane.add(jbAdvancedConfig);
        
        this.jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
        pane.add(jbLoad);
        
        this.jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
        pane.add(jbSave);

        return pane;
    }
    
    
    protected void initRendererBean() {
        // One renderer instance is shared by the input and output trees, so both draw nodes the
        // same way.
        ProgramTreeCellRendererTest treeCellRenderer = new ProgramTreeCellRendererTest(this);
        this.tsInTree.setCellRenderer(treeCellRenderer);
        this.tsOutTree.setCellRenderer(treeCellRenderer);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The superclass handles its own buttons first; the checks below only cover the buttons
        // added in this class, and an event matching none of them is left to the superclass alone.
        super.actionPerformed(e);
        Object o = e.getSource();
        if (this.jbAdvancedConfig == o) {
            AdvancedConfigPane pane = new AdvancedConfigPane(this);
            pane.setVisible();
            // After the advanced pane is shown, the output program list is reloaded from
            // muxOutputInfo so the tree reflects the channel's current program list.
            setMuxOutChnProgramInfo(this.muxOutputInfo.getMuxOutChnProgramInfo());     
            
        } else if (this.jbLoad == o) {
            // The enclosing window is passed as the owner for the load dialog, and the agent
            // delegate for the load itself.
            LoadAndSaveTools.load(SwingUtilities.windowForComponent(this), getAgentDelegateIF());
            
        } else if (this.jbSave == o) {
            LoadAndSaveTools.save(SwingUtilities.windowForComponent(this), getAgentDelegateIF());
            
        }  
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }

    /**
     * Safe to call from any thread. On the Swing event thread the info is applied at once. On any
     * other thread the call is queued with invokeLater and runs again on the event thread, where
     * the first branch applies it.
     */
    public void displayMuxInputInfo(final MuxInputInfo muxInputInfo) {
        try{
            if (SwingUtilities.isEventDispatchThread()) {
                setMuxInputInfo(muxInputInfo);
            } else {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        displayMuxInputInfo(muxInputInfo);
                    }          
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    protected void setInputPsiSiInfos(MuxInputInfo muxInputInfo) {
        // Hands the whole input info to the PSI/SI pane, which shows its tables.
        this.inputPsiSiPane.displayAllTableInfos(muxInputInfo);
    }
    
    @Override
    public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
        // Only the output program list of the given channel info is used; it replaces whatever the
        // output side currently shows.
        final List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        setOutputProgramInfos(outputProgramInfos);
    }
    
    public int getHDDescriptionConvert() {
        // Stays -1 when the combo is disabled, which is how setHDDescriptionConvert marks a
        // negative value.
        int selHDDescriptionConvert = -1;
        if (jcbHDDescriptionConvert.isEnabled()) {
            int selIndex = jcbHDDescriptionConvert.getSelectedIndex();
            switch (selIndex) {
                // Index 1 gives 1; index 0 or any other index gives 2.
                case 1:
                    selHDDescriptionConvert = 1;
                    break;
                default:
                    selHDDescriptionConvert = 2;
                    break;
            }
        }
        return selHDDescriptionConvert;
    }
    
    protected void setHDDescriptionConvert(int hdDescriptionConvert){
        // A negative value disables the combo instead of choosing an item, so a later
        // getHDDescriptionConvert returns -1.
        if(hdDescriptionConvert < 0) {
            jcbHDDescriptionConvert.setEnabled(false);
        } else {
            switch (hdDescriptionConvert) {
                // 1 selects index 1, and every other non-negative value selects index 0, so both
                // set(0) and set(2) select index 0 and read back as 2.
                case 1:
                    jcbHDDescriptionConvert.setSelectedIndex(1);
                    break;
                default:
                    jcbHDDescriptionConvert.setSelectedIndex(0);
                    break;
            }
            jcbHDDescriptionConvert.setEnabled(true);
        }
        
    }
    
    public void buildInTreeNode(TsInTreeModel tsInTreeModel) {
    }

    protected void buildInTreeNode(NTree ntree, TsInTreeModel tsInTreeModel) {
    }

    /**
     * @return the selected out channel index
     */
    public int getJcbMuxOutChannel() {
        // Zero-based, so index 0 is "Out Channel-1".
        return jcbMuxOutChannel.getSelectedIndex();
    }

    /**
     * @return the inputPsiSiPane
     */
    public InputPsiSiPaneTest getInputPsiSiPane() {
        return inputPsiSiPane;
    }
    
    @Override
    public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
        for (ProgramInfo combinedProgramInfo : combinedProgramInfos) {
            int combineChannel = combinedProgramInfo.getChannel();
            int combineOldPn = combinedProgramInfo.getOldProgramNumber();
            // Re-read for each candidate; the list is not changed inside this method, so each
            // candidate is checked against the same output programs.
            List<ProgramInfo> outputProgramInfos = this.muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
            boolean flag = true;
            for (ProgramInfo outputProgramInfo : outputProgramInfos) {
                int channel = outputProgramInfo.getChannel();
                int oldPn = outputProgramInfo.getOldProgramNumber();
                int pmtStatus = outputProgramInfo.getPmtStatus();
                // A candidate counts as already present only when channel, old program number and
                // a PMT status of 0 all match. For example, channel 2 and old program 101 are
                // skipped if an output entry with channel 2, old program 101 and status 0 exists.
                // They are still added if that entry has status 1.
                if (combineOldPn == oldPn && combineChannel == channel && pmtStatus == 0) {
                    flag = false;
                    break;
                }
            }
            // The candidate is passed on only if no matching output entry was found.
            if (flag) {
                this.addProgramInfo.addCombinedProgramInfo(combinedProgramInfo);
            }
        }
    }
}
