/*
 * Shows tuner input settings for two channels, A and B, each in a TunerInputInfoPane placed side
 * by side. The constructor reads the tuner input list from a DPM2008InputInfoBean once, and later
 * "tunerInputInfos" change events from that bean deliver new lists. Each list is moved onto the
 * Swing event thread, and its entries are routed by channel number, 0 to pane A and 1 to pane B.
 * Apply and Refresh clicks are passed to an InputInfoHandle built with this pane.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008InputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008InputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class DPM2008InputInfoPane extends InputInfoPane {

    private static final long serialVersionUID = 1L;

    private DPM2008InputInfoBean inputInfoBean = null;
    private InputInfoHandle inputInfoHandle = null;

    private TunerInputInfoPane[] tunerInputInfoPanes;

    private DPM2008InputServiceIF inputServiceIF;

    public DPM2008InputInfoPane(DPM2008InputInfoBean inputInfoBean, DPM2008InputServiceIF inputServiceIF) {
        // this() does nothing. inputInfoBean has to be set before buildInputInfoPane runs, because
        // that method hands it to each tuner pane.
        this();
        this.inputInfoBean = inputInfoBean;
        this.inputServiceIF = inputServiceIF;
        buildUI();
        initListener();
        displayValues();
    }

    public DPM2008InputInfoPane() {
    }

    private void initListener() {
        inputInfoBean.addPropertyChangeListener(this);
        inputInfoHandle = new InputInfoHandle(this);
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
    }

    /**
     * Only the tuner list is read. If the bean getter throws, the exception is printed and nothing
     * is shown.
     */
    private void displayValues() {
        if (inputInfoBean != null) {
            try {
                List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
                displayTunerInputInfos(tunerInputInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected NPanel buildInputInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        StringBuilder sb = new StringBuilder();
        // Two tuner panes are made, each given the shared bean and its index 0 or 1.
        // setTunerInputInfos relies on these two slots.
        tunerInputInfoPanes = new TunerInputInfoPane[2];
        for (int i = 0; i < 2; i++) {
            tunerInputInfoPanes[i] = new TunerInputInfoPane(inputInfoBean, i);
            // With a localized "Channel" label, index 0 is named "Channel A" and index 1 is named
            // "Channel B".
            String letter = (i == 0 ? " A" : " B");
            sb.delete(0, sb.length());
            sb.append(LanguageProSet.getInstance().getLanProperty("Channel"));
            sb.append(letter);
            sb.trimToSize();
            tunerInputInfoPanes[i].setChannelName(sb.toString());
            sb.delete(0, sb.length());
            pane.add(tunerInputInfoPanes[i]);
            if (i == 0) {
                JSeparator separator = new JSeparator(JSeparator.VERTICAL);
                pane.add(separator);
            }
        }
        return pane;
    }

    /**
     * Apply calls applyAction with 0 and Refresh calls refreshAction; any other source is ignored.
     */
    public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        if (o == jbApply) {
            inputInfoHandle.applyAction(0);
        } else if (o == jbRefresh) {
            inputInfoHandle.refreshAction();
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();

        // Reacts only to "tunerInputInfos" from a DPM2008InputInfoBean, and the new value must be
        // a list of TunerInputInfo.
        if (o instanceof DPM2008InputInfoBean) {
            if ("tunerInputInfos".equals(propertyName)) {
                List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>) newValue;
                displayTunerInputInfos(tunerInputInfos);
            }
        }

    }

    /**
     * On the event dispatch thread the list is applied at once. From any other thread this method
     * is queued with invokeLater, and it takes the first branch when it runs. Exceptions are
     * printed, not rethrown.
     */
    private void displayTunerInputInfos(final List<TunerInputInfo> tunerInputInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setTunerInputInfos(tunerInputInfos);
            } else {
                // re-run on the event dispatch thread
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayTunerInputInfos(tunerInputInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list changes nothing. Channel 0 goes to pane A, channel 1 goes to pane B, and any
     * other value is skipped.
     */
    private void setTunerInputInfos(List<TunerInputInfo> tunerInputInfos) {
        if (tunerInputInfos != null) {
            for (TunerInputInfo tunerInputInfo : tunerInputInfos) {
                int channel = tunerInputInfo.getChannel();
                if (channel == 0) {
                    tunerInputInfoPanes[0].setInputInfo(tunerInputInfo);
                } else if (channel == 1) {
                    tunerInputInfoPanes[1].setInputInfo(tunerInputInfo);
                }
            }
        }
    }

    public DPM2008InputInfoBean getInputInfoBean() {
        return inputInfoBean;
    }

    public DPM2008InputServiceIF getInputServiceIF() {
        return inputServiceIF;
    }

    public InputInfoHandle getInputInfoHandle() {
        return inputInfoHandle;
    }

    /**
     * Returns 1 before the panes are built and 2 afterwards.
     */
    public int getTunerInputInfoCount() {
        if (tunerInputInfoPanes == null) {
            return 1;
        } else {
            return tunerInputInfoPanes.length;
        }
    }

    /**
     * Returns null before the panes are built; afterwards only indexes 0 and 1 are valid.
     */
    public TunerInputInfoPane getTunerInputInfoPaneBy(int index) {
        if (tunerInputInfoPanes == null) {
            return null;
        } else {
            return tunerInputInfoPanes[index];
        }
    }

}
