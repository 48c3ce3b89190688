/*
 * Dialog for adding or editing one PID remapping entry, made of a channel, an input PID and an
 * output PID, in the table held by an IM3000PIDRemappingTablePane. The dialog is owned by that
 * pane's window. uiType picks the mode: in edit mode the selected table entry fills the fields at
 * construction, while the channel combo lists the pane's mux input channels and stays disabled. OK
 * and Close are passed to a PIDInfoHandle built with the dialog itself. The public getters expose
 * the field values and the table pane's current data, and getResult returns the code from the last
 * OK.
 */
package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.contentui.listener.PIDInfoHandle;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.PidFilterChannelListCellRenderer;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class IM3000PIDInfoPane extends NDialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    private NComboBox jcbChannel;

    private NNumberField jnfPidIn;
    private NNumberField jnfPidOut;

    private NButton jbOk;
    private NButton jbClose;

    private IM3000PIDRemappingTablePane pidRemappingTablePane;

    private PIDInfoHandle pidInfoHandle;

    /**
     * The two uiType values the constructor handles: NEW sets the add title, and ALTER sets the
     * edit title and loads the selected entry into the fields. Any other value leaves the title
     * unset and the fields empty.
     */
    public static final byte NEW_FILTER_PID_INFO = 0x01;
    public static final byte ALTER_FILTER_PID_INFO = 0x02;

    private byte uiType = 0x00;

    public static final int SUCCESS = 0;
    /**
     * Starts at -1, so getResult reports no outcome until OK is pressed. After that it holds the
     * code okAction returned, where SUCCESS is 0.
     */
    private int result = -1;

    public IM3000PIDInfoPane(IM3000PIDRemappingTablePane pidRemappingTablePane, byte uiType) {
        super(SwingUtilities.windowForComponent(pidRemappingTablePane), true);

        // Assigned before buildUI because building the channel combo calls fillSource, which reads
        // the input list from this pane.
        this.pidRemappingTablePane = pidRemappingTablePane;
        this.uiType = uiType;

        buildUI();
        switch (uiType) {
            case NEW_FILTER_PID_INFO:
                setTitle(LanguageProSet.getInstance().getLanProperty("Add PID Info"));
                break;
            case ALTER_FILTER_PID_INFO:
                setTitle(LanguageProSet.getInstance().getLanProperty("Edit PID Info"));
                break;
        }

        setIconImage(ImagesResource.appTitleIcon.getImage());

        // Listener setup and the field fill use the buttons and fields made while the UI is built,
        // so these calls come last.
        initListener();
        displaySelectedFilterPidInfo();
    }

    protected NPanel buildCenterPane() {
        NPanel pane = super.buildCenterPane();

        NPanel pidInfoPane = buildPidInfoPane();
        NPanel buttonPane = buildButtonPane();

        pane.add(pidInfoPane, BorderLayout.CENTER);
        pane.add(buttonPane, BorderLayout.SOUTH);

        return pane;
    }

    public void initListener() {
        super.initListener();

        pidInfoHandle = new PIDInfoHandle(this);

        jbOk.addActionListener(this);
        jbClose.addActionListener(this);
    }

    private NPanel buildPidInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        NLabel jlChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Channel"), SwingConstants.LEFT);
        jlChannel.setPreferredSize(new Dimension(100, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlChannel, c);

        jcbChannel = new NComboBox();
        jcbChannel.setPreferredSize(new Dimension(100, 20));
        jcbChannel.setRenderer(new PidFilterChannelListCellRenderer());
        fillSource();
        // The channel is shown but cannot be edited. In edit mode setChannel selects the entry's
        // channel, and the user can change only the two PIDs.
        jcbChannel.setEnabled(false);
        c.gridx = 1;
        pane.add(jcbChannel, c);

        NLabel jlPidIn = new NLabel(LanguageProSet.getInstance().getLanProperty("PID In"), SwingConstants.LEFT);
        jlPidIn.setPreferredSize(new Dimension(100, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlPidIn, c);

        // The tooltip states the accepted range, 0 to 8191, which is the 13-bit transport stream
        // PID range.
        jnfPidIn = new NNumberField(4, 0, 8191);
        jnfPidIn.setPreferredSize(new Dimension(100, 20));
        jnfPidIn.setToolTipText("0 ~ 8191");
        c.gridx = 1;
        pane.add(jnfPidIn, c);

        NLabel jlPidOut = new NLabel(LanguageProSet.getInstance().getLanProperty("PID Out"), SwingConstants.LEFT);
        jlPidOut.setPreferredSize(new Dimension(100, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlPidOut, c);

        jnfPidOut = new NNumberField(4, 0, 8191);
        jnfPidOut.setPreferredSize(new Dimension(100, 20));
        jnfPidOut.setToolTipText("0 ~ 8191");
        c.gridx = 1;
        pane.add(jnfPidOut, c);

        return pane;
    }

    private NPanel buildButtonPane() {
        NPanel pane = new NPanel();

        jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
        jbOk.setActionCommand("ok");
        pane.add(jbOk);

        jbClose = new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
        jbClose.setActionCommand("cancel");
        pane.add(jbClose);

        return pane;
    }

    private void fillSource() {
        jcbChannel.removeAllItems();

        // Adds one combo item per mux input, holding its channel parameter object. The renderer
        // draws it and getChannel reads its channel number back.
        List<MuxInputInfo> muxInputInfos = pidRemappingTablePane.getMuxInputInfos();

        for (MuxInputInfo muxInputInfo : muxInputInfos) {
            MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            jcbChannel.addItem(muxInChnParameterInfo);
        }
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        Object o = e.getSource();

        // okAction runs first, and cancelAction follows only when it returned SUCCESS. Any other
        // code is just stored in result.
        if (jbOk == o) {
            result = pidInfoHandle.okAction();
            switch (result) {
                case SUCCESS:
                    pidInfoHandle.cancelAction();
                    break;
            }

        } else if (o == jbClose) {
            pidInfoHandle.cancelAction();
        }
    }

    /**
     * No-argument overload that fixes the size at 280 by 200, disposes the dialog on close and
     * places it over the table pane before showing it.
     */
    public void setVisible() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(280, 200);
        setLocationRelativeTo(pidRemappingTablePane);

        setResizable(false);

        setVisible(true);
    }

    private void displaySelectedFilterPidInfo() {
        // Only edit mode preloads values; add mode leaves both PID fields empty and enabled.
        if (uiType == ALTER_FILTER_PID_INFO) {
            AgentPIDInfoMapping selectedFilterPidInfo = pidRemappingTablePane.getSelectedFilterPidInfo();
            setSelectedFilterPidInfo(selectedFilterPidInfo);
        }
    }

    private void setSelectedFilterPidInfo(AgentPIDInfoMapping selectedFilterPidInfo) {
        int channel = selectedFilterPidInfo.getChannel();
        int oldPid = selectedFilterPidInfo.getOldPid();
        int newPid = selectedFilterPidInfo.getNewPid();

        setChannel(channel);
        setPidIn(oldPid);
        setPidOut(newPid);
    }


    /**
     * Return the int value of the jcbChannel
     *
     * @return int
     */
    public int getChannel() {
        // Stays -1 when nothing is selected or the selection is not a channel parameter object.
        int selChannel = -1;

        Object selItem = jcbChannel.getSelectedItem();
        if (selItem instanceof MuxInChnParameterInfo) {
            MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) selItem;
            selChannel = muxInChnParameterInfo.getChannel();
        }
        return selChannel;
    }

    private void setChannel(int source) {
        int itemCount = jcbChannel.getItemCount();
        // Scans from the last item down and stops at the first match, so with duplicate channels
        // the later item is chosen. No match leaves the selection as it was.
        for (int i = itemCount - 1; i >= 0; i--) {
            Object item = jcbChannel.getItemAt(i);
            if (item instanceof MuxInChnParameterInfo) {
                MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) item;
                int channel = muxInChnParameterInfo.getChannel();
                if (source == channel) {
                    jcbChannel.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * Return the trimmed text of the jnfPidIn, or null when it is disabled
     */
    public String getPidIn() {
        // In this class a field is disabled only by setPidIn(-1), so an entry whose old PID is -1
        // yields null here.
        if (jnfPidIn.isEnabled()) {
            return jnfPidIn.getText().trim();
        }
        return null;
    }

    private void setPidIn(int pidIn) {
        // A value of -1 means no PID: the field is disabled and its text is left untouched. Any
        // other value is written as decimal text and re-enables the field, e.g. 256 shows "256".
        if (pidIn == -1) {
            jnfPidIn.setEnabled(false);
        } else {
            jnfPidIn.setText(String.valueOf(pidIn));
            jnfPidIn.setEnabled(true);
        }
    }


    /**
     * Return the trimmed text of the jnfPidOut, or null when it is disabled
     */
    public String getPidOut() {
        if (jnfPidOut.isEnabled()) {
            return jnfPidOut.getText().trim();
        }
        return null;
    }

    private void setPidOut(int pidOut) {
        // Same rule as setPidIn, applied to the output PID field.
        if (pidOut == -1) {
            jnfPidOut.setEnabled(false);
        } else {
            jnfPidOut.setText(String.valueOf(pidOut));
            jnfPidOut.setEnabled(true);
        }
    }

    public void clear() {
        // Assumes the combo has at least one item. The PID fields are emptied but keep their
        // enabled state.
        jcbChannel.setSelectedIndex(0);
        jnfPidIn.setText("");
        jnfPidOut.setText("");
    }

    /**
     * Return the uiType
     */
    public byte getUiType() {
        return uiType;
    }

    /**
     * Return the okAction result
     *
     * @return int
     */
    public int getResult() {
        return result;
    }

    /**
     * Return the selected filter pid info
     */
    public AgentPIDInfoMapping getSelectedFilterPidInfo() {
        // Read from the table pane on each call rather than cached, so it reflects the table's
        // current selection.
        return pidRemappingTablePane.getSelectedFilterPidInfo();
    }

    /**
     * Return the current filter pid infos of the table
     */
    public List<AgentPIDInfoMapping> getCurFilterPidInfos() {
        return pidRemappingTablePane.getCurFilterPidInfos();
    }
}
