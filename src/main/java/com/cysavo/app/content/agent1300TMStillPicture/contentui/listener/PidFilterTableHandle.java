/*
 * Handles the PID filter table's buttons. Cancelling and applying both just dispose the pane, so
 * applying sends nothing and keeps no state.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.contentui.PidFilterTablePane;

public class PidFilterTableHandle {

    private PidFilterTablePane pane;

    public PidFilterTableHandle(PidFilterTablePane pane) {
        this.pane = pane;
    }

    public void cancelAction() {
        pane.dispose();
    }

    public void applyAction() {
        pane.dispose();
    }

}
