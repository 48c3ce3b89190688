/*
 * Connects the TM5000 mux info pane to its mux service and supplies the device-specific steps of
 * the shared apply and refresh handling in MuxInfoDispose. Apply and single-channel refresh go to
 * the parent together with the pane. The protected methods read the pane at call time and call the
 * mux service to send, check and refresh. The refresh-all path runs the service call on a
 * SwingWorker. It pauses the agent's automatic status query while the worker runs and restarts the
 * query when the worker finishes.
 */
package com.cysavo.app.content.agent5000TM.contentui.listener;

import com.cysavo.app.content.agent5000TM.content.TM5000Parameter;
import com.cysavo.app.content.agent5000TM.contentui.TM5000MuxInfoPane;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The type Mux info handle.
 */
public class MuxInfoHandle extends MuxInfoDispose {
    private TM5000MuxInfoPane pane;

    /**
     * Instantiates a new Mux info handle.
     *
     * @param pane the pane
     */
    public MuxInfoHandle(TM5000MuxInfoPane pane) {
        this.pane = pane;
    }

    /**
     * The type argument is not used; the parent's apply always runs with this handler's pane.
     */
    public int applyAction(int type) {
        return super.applyAction(pane);
    }

    public int refreshAction() {
        return super.refreshAction(pane);
    }

    /**
     * Stops the automatic query first so it does not run against the device while all mux data is
     * fetched again; done restarts it. If the pane has no mux bean, nothing starts and the current
     * result is returned.
     */
    public int refreshAllAction() {
        MuxInfoBean bean = pane.getMuxInfoBean();
        if (null != bean) {
            clearTsInTreeNode();
            AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
            agentServiceIF.stopAutoQueryTask();
            Window owner = SwingUtilities.windowForComponent(pane);
            final ProgressDialog progressDialog = new ProgressDialog(owner);
            progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
            progressDialog.setIndeterminate(true);
            progressDialog.setVisible();
            // The service call and the pause both run off the event thread. The pause is 3500 when
            // the result is 0 and 500 for any other code, and the dialog closes only after it.
            SwingWorker<Void, Void> sw1 = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    result = refreshAllMuxInfo();
                    switch (result) {
                        case 0:
                            sleep(3500);
                            break;
                        default:
                            sleep(500);
                            break;
                    }
                    return null;
                }

                @Override
                protected void done() {
                    super.done();
                    progressDialog.dispose();
                    // done runs on the event dispatch thread after doInBackground returns. Only
                    // non-zero codes reach setResult, so a successful refresh shows no message.
                    if (0 != result) {
                        setResult(result);
                    }
                    pane.updateInTreeUi();
                    //Restart the automatic query task.
                    agentServiceIF.startAutoQueryTask();
                }
            };
            sw1.execute();
        }

        // The worker runs asynchronously, so this returns result as it stands when execute()
        // returns, not the outcome of this refresh.
        return result;
    }

    public int getMuxoutputInfoByChannel() {
        // Reaches the mux service through the agent service and casts it, so the agent must supply
        // a TM5000MuxServiceIF.
        TM5000MuxServiceIF muxServiceIF = (TM5000MuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
        int outChannel = pane.getOutChannel();
        return muxServiceIF.getMuxoutputByChannel(outChannel);
    }

    protected boolean isMuxFlag() {
        int muxSwitch = pane.getMuxSwitch();
        boolean flag;
        // Because checkOutputProgram is overridden below to return true, both branches give true.
        switch (muxSwitch) {
            case TM5000Parameter.MUX_SWITCH_IS_ENABLED:
                //When the Mux switch is enabled, check whether there are programs to be output.
                flag = checkOutputProgram(pane);
                break;
            default:
                //If the TM Mux switch is closed, the data can be submitted regardless of whether there are programs to be output.
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    protected boolean checkOutputProgram(MuxInfoPane pane) {
        return true;
    }

    protected int sendMuxInfo() {
        TM5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
        int muxSwitch = pane.getMuxSwitch();
        String tsId = pane.getTsId();
        String outTotalBitRate = pane.getOutTotalBitRate();
        boolean isRemoveCA = pane.isRemoveCA();
        boolean isInsertSDTActual = pane.isInsertSDTActual();
        boolean isInsertNITActual = pane.isInsertNITActual();
        // BAT insertion is sent as false unless the status buffer is long enough for the pane
        // value to be read.
        boolean isInsertBAT = false;
        int outChannel = pane.getOutChannel();
        int muxItemsStatusBufferLength = pane.getMuxItemsStatusBufferLength();
        //Default -1 of Bypass Switch and Bypass Source
        int bypassSwitch = -1;
        int bypassSource = -1;
        // Bypass settings are read only when the status buffer is longer than 48, and BAT only
        // when it is longer than 56; shorter buffers send -1, -1 and false. The pane's bypass
        // source is shifted down by one, so a UI value of 1 is sent as 0.
        if (muxItemsStatusBufferLength > 48) {
            bypassSwitch = pane.getBypassSwitch();
            bypassSource = pane.getBypassSource() - 1;
            if (muxItemsStatusBufferLength > 56) {
                isInsertBAT = pane.isInsertBAT();
            }
        }

        return muxServiceIF.applyMuxInfo(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA,
                isInsertSDTActual, isInsertNITActual, isInsertBAT, bypassSwitch, bypassSource);
    }

    protected int checkMuxResult() {
        TM5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
        return muxServiceIF.checkApplyMuxData();
    }

    /**
     * Does nothing here, although refreshAllAction still calls it before fetching again.
     */
    protected void clearTsInTreeNode() {
    }

    protected int refreshMuxInfo() {
        int outChannel = pane.getOutChannel();
        TM5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
        return muxServiceIF.refreshMuxInfo(outChannel);
    }

    private int refreshAllMuxInfo() {
        TM5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
        return muxServiceIF.refreshAllMuxInfo();
    }

    /**
     * Runs the parent's handling first, then adds TM5000 warnings for codes 5, 11 and 12; other
     * codes show nothing extra here.
     */
    protected void setResult(int result) {
        super.setResult(pane, result);
        switch (result) {
            case 5:
                MyOptionPane.showMessageDialog(pane, "Submit Failed", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 11:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out TS ID Error For Mux Of 4000P"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 12:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out BitRate Error For Mux Of 4000P"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Process the status changes of Bypass Switch items on the UI.
     */
    public void bypassSwitchChange() {
        int bypassSwitch = pane.getBypassSwitch();
        int curBypassSwitch = pane.getCurBypassSwitch();
        // Acts only when the selected switch differs from the cached one, so repeated events with
        // the same value do not repeat the UI change. The cache is updated only after the pane has
        // been adjusted.
        if (curBypassSwitch != bypassSwitch) {
            pane.bypassSwitchStateChangeBy(bypassSwitch);
            pane.setCurBypassSwitch(bypassSwitch);//Update the bypassSwitch status
        }
    }
}
