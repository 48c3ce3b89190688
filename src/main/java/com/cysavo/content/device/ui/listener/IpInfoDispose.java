/*
 * Sends or reloads IP settings in the background, behind an indeterminate progress dialog, with
 * the agent's automatic querying paused for the whole operation. Each action stops auto query,
 * shows the ProgressDialog and starts a SwingWorker. The worker stores a code from applyIpInfo or
 * refreshIpInfo in the shared result field, then sleeps. Its done() runs on the event thread,
 * disposes the dialog, reports the code through setResult(int) and restarts auto query.
 * setResult(IpInfoPane, int) turns codes, including address-validation codes 1001–1005, into
 * message dialogs.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.device.ui.IpInfoPane;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class IpInfoDispose {

    /**
     * Code shared between the worker thread and done(); 0 is answered with "Submit Successfully",
     * other listed codes with warnings.
     */
    protected int result;

    protected IpInfoDispose() {
    }

    protected int applyAction(final IpInfoPane pane, AgentDelegateIF agentIF) {
        final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
        agentServiceIF.stopAutoQueryTask();

        final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));
        progressDialog.setIndeterminate(true);
        progressDialog.setVisible();

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                // The code is stored before the pause, because setSleep4ApplySuccess chooses its
                // delay from result.
                result = applyIpInfo();
                setSleep4ApplySuccess();
                return null;
            }

            @Override
            protected void done() {
                super.done();
                progressDialog.dispose();
                setResult(result);
                // The dialog closes and the result is reported before auto query resumes, so no
                // query runs during the send or the wait.
                agentServiceIF.startAutoQueryTask();
            }

        };
        worker.execute();
        return result;
    }

    protected int refreshAction(final IpInfoPane pane, AgentDelegateIF agentIF) {
        final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
        agentServiceIF.stopAutoQueryTask();

        final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
        progressDialog.setIndeterminate(true);
        progressDialog.setVisible();

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                result = refreshIpInfo();
                // The refresh delay is 2000 ms on success and 500 ms otherwise, shorter than
                // apply's 5000 ms success wait.
                switch (result) {
                case 0:
                    sleep(2000);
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
                // A successful refresh stays silent; only non-zero codes are reported.
                if (result != 0) {
                    setResult(result);
                }
                agentServiceIF.startAutoQueryTask();
            }
        };
        worker.execute();
        return result;
    }

    protected int applyIpInfo() {
        // Default code -1; no case in setResult(IpInfoPane, int) handles it.
        return -1;
    }

    protected void setSleep4ApplySuccess() {
        // An applied IP change is followed by a 5000 ms pause on code 0, compared with 2000 ms in
        // InputInfoDispose; any other code waits 500 ms.
        switch (result) {
        case 0:
            sleep(5000);
            break;
        default:
            sleep(500);
            break;
        }
    }

    protected int refreshIpInfo() {
        return -1;
    }

    /**
     * Empty here; the workers call this overload, so nothing is shown unless it is replaced.
     */
    protected void setResult(int result) {
    }

    protected void setResult(IpInfoPane pane, int result) {
        // Code 0 shows an information message. Codes 1, 2 and 3 show the general warnings, and
        // 1001–1005 warn about the IP, MAC, subnet mask, gateway and stream IP fields. Unlisted
        // codes show nothing.
        switch (result) {

        case 0:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"), LanguageProSet.getInstance()
                    .getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
            break;
        case 3:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"), LanguageProSet.getInstance()
                    .getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 1:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet
                    .getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 2:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"), LanguageProSet.getInstance()
                    .getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 1001:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("IP Address Invalid Error"), LanguageProSet.getInstance()
                    .getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 1002:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("MAC Address Invalid Error"), LanguageProSet.getInstance()
                    .getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 1003:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Subnet Mask Invalid Error"), LanguageProSet.getInstance()
                    .getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 1004:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Gateway Address Invalid Error"), LanguageProSet.getInstance()
                    .getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 1005:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Stream IP Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        }
    }

    protected void sleep(long millis) {
        try {
            // Static sleep on the current thread, so from doInBackground it pauses the worker. An
            // interrupt cuts the wait short, and only its trace is printed.
            Thread.currentThread().sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
