/*
 * Shows RF output settings for two channels, A and B, each in an RFOutputInfoPane, laid out in a
 * row inside a scroll pane. Values come from a DPM2008RfOutputInfoBean as a list of
 * ModulationOutputInfo. That list is read once in the constructor and again on each
 * "modulationOutputInfos" change event. Only the RF part of each entry is used: it is moved onto
 * the Swing event thread and routed by its channel number, 0 to pane A and 1 to pane B. Apply and
 * Refresh clicks go to an RfOutputInfoHandle built with this pane.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008RfOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.listener.RfOutputInfoHandle;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.RFOutputInfo;
import com.cysavo.content.device.ui.ModulationOutInfoPane;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class DPM2008RfOutInfoPane extends ModulationOutInfoPane {
    private static final long serialVersionUID = 1L;

    private DPM2008RfOutputInfoBean rfOutputInfoBean = null;
    private RfOutputInfoHandle rfOutputInfoHandle = null;

    /**
     * Index 0 is channel A and index 1 is channel B. The array is null until buildConentPane runs.
     */
    private RFOutputInfoPane[] rfOutputInfoPanes;

    /**
     * Stored only so that getModulationOutputIF can return it.
     */
    private DPM2008ModulationOutputIF modulationOutputIF;

    public DPM2008RfOutInfoPane() {
    }

    public DPM2008RfOutInfoPane(DPM2008RfOutputInfoBean rfOutputInfoBean,
            DPM2008ModulationOutputIF modulationOutputIF) {
        // Both fields are set first. Then listeners are added and the current list is shown, which
        // writes into rfOutputInfoPanes, so that array must exist by then.
        this();
        this.modulationOutputIF = modulationOutputIF;
        this.rfOutputInfoBean = rfOutputInfoBean;
        buildUI();
        initListener();
        displayValue();
    }

    private void initListener() {
        rfOutputInfoBean.addPropertyChangeListener(this);
        rfOutputInfoHandle = new RfOutputInfoHandle(this);
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
    }

    /**
     * If the bean getter throws, the exception is printed and nothing is shown.
     */
    private void displayValue() {
        if (rfOutputInfoBean != null) {
            try {
                List<ModulationOutputInfo> modulationOutputInfos = rfOutputInfoBean.getModulationOutputInfos();
                displayModulationOutputInfos(modulationOutputInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each RFOutputInfoPane is created with no arguments, so it gets data only through
     * setRFOutputInfo.
     */
    public NScrollPane buildConentPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        rfOutputInfoPanes = new RFOutputInfoPane[2];
        String[] letter = { "A", "B" };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            rfOutputInfoPanes[i] = new RFOutputInfoPane();
            sb.delete(0, sb.length());
            sb.append(LanguageProSet.getInstance().getLanProperty("Channel"));
            // No space goes before the letter, so a "Channel" label yields "ChannelA" and
            // "ChannelB".
            sb.append(letter[i]);
            sb.trimToSize();
            rfOutputInfoPanes[i].setChannelName(sb.toString());
            pane.add(rfOutputInfoPanes[i]);
            sb.delete(0, sb.length());
            if (i == 0) {
                JSeparator separator = new JSeparator(JSeparator.VERTICAL);
                pane.add(separator);
            }
        }
        // The row is returned wrapped in an NScrollPane, not as the bare panel.
        return new NScrollPane(pane);
    }

    /**
     * Apply calls applyAction with 0 and Refresh calls refreshAction; any other source is ignored.
     */
    public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        if (o == jbApply) {
            rfOutputInfoHandle.applyAction(0);
        } else if (o == jbRefresh) {
            rfOutputInfoHandle.refreshAction();
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        // Only "modulationOutputInfos" from a DPM2008RfOutputInfoBean is handled, and the new
        // value must be a list of ModulationOutputInfo.
        if (o instanceof DPM2008RfOutputInfoBean) {
            if ("modulationOutputInfos".equals(propertyName)) {
                List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) newValue;
                displayModulationOutputInfos(modulationOutputInfos);
            }
        }

    }

    public DPM2008RfOutputInfoBean getRfOutputInfoBean() {
        return rfOutputInfoBean;
    }

    public RfOutputInfoHandle getRfOutputInfoHandle() {
        return rfOutputInfoHandle;
    }

    /**
     * Returns 1 before the panes exist and 2 afterwards.
     */
    public int getRFOutputInfoCount() {
        if (rfOutputInfoPanes == null) {
            return 1;
        } else {
            return rfOutputInfoPanes.length;
        }
    }

    /**
     * Returns null before the panes exist; afterwards only indexes 0 and 1 are valid.
     */
    public RFOutputInfoPane getRFOutputInfoPaneBy(int index) {
        if (rfOutputInfoPanes == null) {
            return null;
        } else {
            return rfOutputInfoPanes[index];
        }
    }

    /**
     * On the event dispatch thread the list is applied directly. From any other thread this method
     * is queued with invokeLater and takes that branch when it runs. Exceptions are printed, not
     * rethrown.
     */
    private void displayModulationOutputInfos(final List<ModulationOutputInfo> modulationOutputInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setModulationOutputInfos(modulationOutputInfos);
            } else {
                // re-run on the event dispatch thread
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayModulationOutputInfos(modulationOutputInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a null list, null entries and entries without RF info. The channel is taken from the
     * RF info, not from the outer entry: 0 fills pane A, 1 fills pane B, and other values are
     * dropped.
     */
    private void setModulationOutputInfos(List<ModulationOutputInfo> modulationOutputInfos) {
        if (modulationOutputInfos != null) {
            for (ModulationOutputInfo modulationOutputInfo : modulationOutputInfos) {
                if (modulationOutputInfo != null) {
                    RFOutputInfo rfOutputInfo = modulationOutputInfo.getRfOutputInfo();
                    if (rfOutputInfo != null) {
                        int channel = rfOutputInfo.getChannel();
                        if (channel == 0) {
                            rfOutputInfoPanes[0].setRFOutputInfo(rfOutputInfo);
                        } else if (channel == 1) {
                            rfOutputInfoPanes[1].setRFOutputInfo(rfOutputInfo);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns the interface given to the constructor; it is null after the no-argument
     * constructor.
     */
    public DPM2008ModulationOutputIF getModulationOutputIF() {
        return modulationOutputIF;
    }

}
