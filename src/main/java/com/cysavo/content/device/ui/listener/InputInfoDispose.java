/*
 * Runs an apply or refresh of input settings off the Swing event thread, while a busy dialog is
 * shown and the agent's automatic querying is paused. applyAction and refreshAction each stop auto
 * query and open an indeterminate ProgressDialog over the pane's window. A SwingWorker then calls
 * a hook (applyInputInfo or refreshInputInfo), stores its code in the shared result field and
 * waits. Its done() closes the dialog, reports the code and restarts auto query. Here the hooks
 * return -1 and setResult(int) does nothing, while setResult(InputInfoPane, int) maps codes to
 * dialogs.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.device.ui.InputInfoPane;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class InputInfoDispose {

    /**
     * Status code written by the worker in doInBackground and read by done() and
     * setSleep4ApplySuccess; 0 is the code answered with "Submit Successfully".
     */
    protected int result;

    protected InputInfoDispose() {
    }

    protected int applyAction(final InputInfoPane pane, AgentDelegateIF agentIF) {
        final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
        agentServiceIF.stopAutoQueryTask();

        final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));
        progressDialog.setIndeterminate(true);
        progressDialog.setVisible();

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                // The result must be stored first, because setSleep4ApplySuccess picks its delay
                // from it.
                result = applyInputInfo();
                setSleep4ApplySuccess();
                return null;
            }

            @Override
            protected void done() {
                super.done();
                progressDialog.dispose();
                setResult(result);
                // Auto query restarts only after the result is reported, so it stays off for the
                // whole send and wait.
                agentServiceIF.startAutoQueryTask();
            }

        };
        worker.execute();
        return result;
    }

    protected int refreshAction(final InputInfoPane pane, AgentDelegateIF agentIF) {
        final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
        agentServiceIF.stopAutoQueryTask();

        final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
        progressDialog.setIndeterminate(true);
        progressDialog.setVisible();

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                result = refreshInputInfo();
                // A refresh waits 2000 ms after code 0 and 500 ms after any other code, matching
                // apply.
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
                // A successful refresh shows no message; only non-zero codes reach setResult.
                if (result != 0) {
                    setResult(result);
                }
                agentServiceIF.startAutoQueryTask();
            }
        };
        worker.execute();
        return result;
    }

    protected int applyInputInfo() {
        // The default code -1 matches no case in setResult(InputInfoPane, int), so it would show
        // no dialog.
        return -1;
    }

    protected void setSleep4ApplySuccess() {
        switch (result) {
        case 0:
            sleep(2000);
            break;
        default:
            sleep(500);
            break;
        }
    }

    protected int refreshInputInfo() {
        return -1;
    }

    /**
     * Empty here; both workers call this one-argument overload, not the pane overload.
     */
    protected void setResult(int result) {
    }

    protected void setResult(InputInfoPane pane, int result) {
        // Code 0 shows an information message. Codes 1 (empty field), 2 (number format) and 3
        // (device dead) show warnings. Any other code shows nothing.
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
        }
    }

    protected void sleep(long millis) {
        try {
            // sleep is static, so this pauses the calling thread, which is the worker when reached
            // from doInBackground. An interrupt ends the wait early; the trace is printed and the
            // interrupt is not passed on.
            Thread.currentThread().sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
