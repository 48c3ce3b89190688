/*
 * Shows and applies a mux setup in one of two work modes, PID remapping (0) or remux (1), each
 * drawn on its own card of a CardLayout. The mode comes from the bean through displayValues, which
 * reruns when the bean reports new output infos, and the radio buttons switch it by hand. Each
 * display call looks up that mode's output in the bean's output list and passes it, with the input
 * list, to the mode's pane. Apply hands the current mode's pane to PIDRemappingHandle or
 * MuxInfoHandle. Work mode updates arriving on other threads are moved to the event dispatch
 * thread.
 */
package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.contentmodel.EC3800MuxInfoBean;
import com.cysavo.app.content.agent3800EC.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent3800EC.contentui.listener.PIDRemappingHandle;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.content.device.ui.AbstractContentPane;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class IM3000MuxInfoPane extends AbstractContentPane implements ActionListener, PropertyChangeListener {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the two cards; showMuxInfoPaneBy switches between them through its CardLayout.
     */
    private NPanel muxInfoPane;

    private NButton jbLoad;
    private NButton jbSave;

    private NRadioButton jrbPIDRemapping;
    private NRadioButton jrbRemux;

    private IM3000PIDRemappingPane pidRemappingPane;
    private IM3000RemuxPane remuxPane;

    /**
     * Supplies the work mode and the input and output lists. This pane listens to it for
     * muxOutputInfos changes.
     */
    private EC3800MuxInfoBean muxInfoBean;
    private EC3800AgentDelegateServiceIF agentServiceIF;

    public IM3000MuxInfoPane(EC3800MuxInfoBean muxInfoBean, EC3800AgentDelegateServiceIF agentServiceIF) {
        this.muxInfoBean = muxInfoBean;
        this.agentServiceIF = agentServiceIF;

        buildUI();
        // buildUI must run first, because initListener attaches to the buttons it creates and
        // displayValues drives its cards.
        initListener();
        displayValues();
    }

    private void initListener() {
        muxInfoBean.addPropertyChangeListener(this);
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
        jrbPIDRemapping.addActionListener(this);
        jrbRemux.addActionListener(this);
    }

    private void displayValues() {
        // With no bean nothing is shown, and the radio buttons keep their built defaults.
        if (muxInfoBean == null) {
            return;
        }

        int workMode = muxInfoBean.getWorkMode();

        displayWorkMode(workMode);
    }

    /**
     * Supplies no scroll pane; buildUI lays out the top, card and button panes itself.
     */
    protected NScrollPane buildConentPane() {
        return null;
    }

    protected void buildUI() {
        setLayout(new BorderLayout());

        NPanel topPane = buildTopPane();
        muxInfoPane = buildCenterPane();
        NPanel buttonPane = buildButtonPane();

        add(topPane, BorderLayout.NORTH);
        add(muxInfoPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
    }

    private NPanel buildTopPane() {
        NPanel pane = new NPanel();

        NLabel jlWorkMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Work Mode"), SwingConstants.LEFT);
        jlWorkMode.setPreferredSize(new Dimension(120, 20));
        jlWorkMode.setFont(new Font(null, Font.PLAIN, 15));
        pane.add(jlWorkMode);

        jrbPIDRemapping = new NRadioButton("PID Remapping");
        jrbPIDRemapping.setFont(new Font(null, Font.PLAIN, 15));
        // PID remapping is preselected, so getWorkMode returns 0 until the bean's mode is
        // displayed.
        jrbPIDRemapping.setSelected(true);
        pane.add(jrbPIDRemapping);

        jrbRemux = new NRadioButton("Remux");
        jrbRemux.setFont(new Font(null, Font.PLAIN, 15));
        pane.add(jrbRemux);

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(jrbPIDRemapping);
        buttonGroup.add(jrbRemux);

        return pane;
    }

    private NPanel buildCenterPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new CardLayout());

        pidRemappingPane = new IM3000PIDRemappingPane(agentServiceIF);
        // The remux pane gets the bean's input list when it is built. The PID remapping pane
        // receives the inputs on each displayPIDRemappingInfo call.
        remuxPane = new IM3000RemuxPane(agentServiceIF, muxInfoBean.getMuxInputInfos());

        // These card names must match the strings passed to showMuxInfoPaneBy.
        pane.add(pidRemappingPane, "PID Remapping Pane");
        pane.add(remuxPane, "Remux Pane");

        return pane;
    }

    protected NPanel buildButtonPane() {
        NPanel pane = new NPanel();

        jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
        jbApply.setActionCommand("apply");
        pane.add(jbApply);

        jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
        jbRefresh.setActionCommand("refresh");
        pane.add(jbRefresh);

        jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
        pane.add(jbLoad);

        jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
        pane.add(jbSave);

        return pane;
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();

        if (jrbPIDRemapping == o || jrbRemux == o) {
            // shows the card of the chosen mode; Apply then sends that mode
            if (getWorkMode() == 0) {
                displayPIDRemappingInfo();
            } else {
                displayRemuxInfo();
            }
        } else if (jbApply == o) {
            // The card of the work mode applies: remux (MuxInfoHandle) or PID remapping.
            if (getWorkMode() == 1) {
                new MuxInfoHandle(remuxPane).applyAction(1);
            } else if (getWorkMode() == 0) {
                new PIDRemappingHandle(pidRemappingPane).applyAction();
            }
        } else if (jbRefresh == o) {
            // Refresh goes through the remux pane's handle whatever the work mode.
            new MuxInfoHandle(remuxPane).refreshAction();
        } else if (jbLoad == o) {
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();

        String propertyType = evt.getPropertyName();
        Object obj = evt.getNewValue();

        // Only a muxOutputInfos change from the bean triggers a redraw, and displayValues then
        // reselects the mode and card from the bean.
        if ((o instanceof EC3800MuxInfoBean) && "muxOutputInfos".equals(propertyType)) {
            displayValues();
        }
    }

    /**
     * Shows the work mode on the event dispatch thread.
     */
    private void displayWorkMode(final int workMode) {
        try {
            // Off the event dispatch thread, the call reposts itself with invokeLater, and the
            // reposted run takes the first branch.
            if (SwingUtilities.isEventDispatchThread()) {
                setWorkMode(workMode);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayWorkMode(workMode);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 0 for PID remapping, 1 for remux, -1 when the mode buttons are disabled
     */
    public int getWorkMode() {
        int workMode = -1;
        // Both buttons are disabled only by setWorkMode's default case, i.e. when the bean reports
        // a mode other than 0 or 1. Apply then matches neither branch and does nothing.
        if (jrbPIDRemapping.isEnabled() && jrbRemux.isEnabled()) {
            if (jrbPIDRemapping.isSelected()) {
                workMode = 0;
            } else {
                workMode = 1;
            }
        }
        return workMode;
    }

    private void setWorkMode(int workMode) {
        // Each case shows the matching card directly rather than relying on the button's listener.
        switch (workMode) {
            case 0:
                jrbPIDRemapping.setSelected(true);
                displayPIDRemappingInfo();
                break;
            case 1:
                jrbRemux.setSelected(true);
                displayRemuxInfo();
                break;
            default:
                jrbPIDRemapping.setEnabled(false);
                jrbRemux.setEnabled(false);
                break;
        }
    }

    public void displayRemuxInfo() {
        List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

        // The remux card uses the output returned for 1001, and the PID remapping card uses the
        // one returned for 1002.
        MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1001);
        remuxPane.displayRemuxInfo(muxInputInfos, muxOutputInfo);
        // the remux pane follows this output's valid bit rate, which the status task reads (one registration)
        muxOutputInfo.getMuxOutChnParameterInfo().removePropertyChangeListener(remuxPane);
        muxOutputInfo.getMuxOutChnParameterInfo().addPropertyChangeListener(remuxPane);

        showMuxInfoPaneBy("Remux Pane");
    }

    public void displayPIDRemappingInfo() {
        List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

        MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1002);
        pidRemappingPane.displayPIDRemappingInfo(muxInputInfos, muxOutputInfo);

        showMuxInfoPaneBy("PID Remapping Pane");
    }

    private void showMuxInfoPaneBy(String name) {
        // Assumes muxInfoPane still has the CardLayout set in buildCenterPane.
        CardLayout cardLayout = (CardLayout) muxInfoPane.getLayout();
        cardLayout.show(muxInfoPane, name);
    }

    /**
     * Return the EC3800MuxInfoBean dto
     */
    public EC3800MuxInfoBean getMuxInfoBean() {
        return muxInfoBean;
    }

    /**
     * Return the EC3800MuxServiceIF
     */
    public EC3800MuxServiceIF getMuxServiceIF() {
        // The delegate's mux service is cast to the EC3800 interface, so it must implement that
        // interface.
        return (EC3800MuxServiceIF) agentServiceIF.getMuxServiceIF();
    }

    /**
     * Return the IM3000RemuxPane instance
     */
    public IM3000RemuxPane getRemuxPane() {
        return remuxPane;
    }

    /**
     * Return the IM3000PIDRemappingPane
     */
    public IM3000PIDRemappingPane getPidRemappingPane() {
        return pidRemappingPane;
    }

    public void setComponentEnableBy(boolean enable) {
        // Only the four buttons are toggled; the work mode radio buttons keep their state.
        jbApply.setEnabled(enable);
        jbRefresh.setEnabled(enable);
        jbLoad.setEnabled(enable);
        jbSave.setEnabled(enable);
    }

    public void destroy() {
    }

}
