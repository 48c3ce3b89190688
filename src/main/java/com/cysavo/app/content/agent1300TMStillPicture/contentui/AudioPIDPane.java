/*
 * Dialog for editing one audio PID. It shows a read-only channel field fixed to ASI and a numeric
 * PID field, prefilled from the mux pane's audio PID mapping. actionPerformed hands OK, Cancel and
 * the inherited close button to an AudioPidHandle built around this dialog. Callers read the
 * chosen value through getAudioPid and the outcome through getButtonStatus. okAction sets that
 * status to OK_BUTTON_STATUS before disposing.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.AudioPidHandle;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

public class AudioPIDPane extends NDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    private NTextField jcbChannel;
    private NNumberField jtfPidOut; // 输出通道pid

    private NButton jbOk, jbCancel;
    private AudioPidHandle audioPidHandle;

    // 设置buttonStatus状态，根据按下的按钮确定
    private int buttonStatus = 0;
    // buttonStatus状态常量
    public static final int OK_BUTTON_STATUS = 1;
    public static final int CANCEL_BUTTON_STATUS = 2;

    /**
     * displayValue writes into jtfPidOut, which only buildAudioInfoPane creates, so the center
     * pane must be built by the time super(parent) returns. setVisible(true) comes last, so the
     * dialog appears with its size, title, icon and position already set.
     */
    public AudioPIDPane(Window parent, boolean modal, int width, int height, String title, Image icon,
            TM1300StillPictureMuxInfoPane muxInfoPane) {
        super(parent);
        audioPidHandle = new AudioPidHandle(this);
        displayValue(muxInfoPane.getAudioPid().getOldPid());
        this.setModal(modal);
        this.setSize(new Dimension(width, height));
        this.setTitle(title);
        this.setIconImage(icon);
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        jbOk.addActionListener(this);
        jbCancel.addActionListener(this);

    }

    // 显示音频pid值
    public void displayValue(int audioPid) {
        setPidOut(audioPid);
    }

    // 获取当前按下的按钮的状态
    public int getButtonStatus() {
        return this.buttonStatus;
    }

    // 确定按钮的动作
    public void okAction() {
        // buttonStatus跟着改变
        buttonStatus = OK_BUTTON_STATUS;
        // The status is set before dispose, so it can still be read once the dialog is gone. It
        // stays 0 unless okAction runs.
        this.dispose();
    }

    public void setPidOut(int pidOut) {
        // A value of -1 leaves the field's current text unchanged, so a mapping whose old PID is
        // -1 shows whatever the field already holds.
        if (pidOut == -1)
            return;
        jtfPidOut.setText(String.valueOf(pidOut));
    }

    public String getPidOut() {
        return jtfPidOut.getText().trim();
    }

    public int getAudioPid() {
        // Parses the trimmed field text, so an empty or non-numeric field throws
        // NumberFormatException instead of returning a default.
        return Integer.parseInt(getPidOut());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object o = e.getSource();
        if (o == jbOk) {
            audioPidHandle.okAction();
        } else if (o == jbCancel) {
            audioPidHandle.cancelAction();
        } else if (o == jbtClose) {
            // The inherited close button is handled the same way as Cancel.
            audioPidHandle.cancelAction();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public NPanel buildCenterPane() {
        centerPane = new NPanel();
        centerPane.setLayout(new BorderLayout());
        NPanel audioInfoPane = buildAudioInfoPane();
        NPanel buttonPane = buildButtonPane();
        centerPane.add(audioInfoPane, BorderLayout.CENTER);
        centerPane.add(buttonPane, BorderLayout.SOUTH);
        return centerPane;
    }

    /**
     * 构建音频信息面板
     */
    private NPanel buildAudioInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Every cell gets 5-pixel margins and fills its grid cell. Labels sit in column 0 and
        // fields in column 1, and gridy picks the row.
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        // 输出通道
        NLabel jlChannel = new NLabel("Channel", SwingConstants.LEFT);
        jlChannel.setPreferredSize(new Dimension(100, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlChannel, c);

        jcbChannel = new NTextField();
        jcbChannel.setPreferredSize(new Dimension(100, 20));
        jcbChannel.setText("ASI");
        // The channel is fixed text, not user input, so the dialog only edits the PID.
        jcbChannel.setEditable(false);
        c.gridx = 1;
        pane.add(jcbChannel, c);

        // 输出PID
        NLabel jlPidOut = new NLabel("Audio PID", SwingConstants.LEFT);
        jlPidOut.setPreferredSize(new Dimension(100, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlPidOut, c);

        jtfPidOut = new NNumberField(4, 0, 8191);
        jtfPidOut.setPreferredSize(new Dimension(100, 20));
        c.gridx = 1;
        pane.add(jtfPidOut, c);

        return pane;
    }

    /**
     * 构建按钮面板
     */
    private NPanel buildButtonPane() {
        NPanel pane = new NPanel();
        jbOk = new NButton("OK");
        jbOk.setActionCommand("Ok");
        jbOk.addActionListener(this);
        pane.add(jbOk);

        jbCancel = new NButton("Cancel");
        jbCancel.setActionCommand("Cancel");
        jbCancel.addActionListener(this);
        pane.add(jbCancel);

        return pane;
    }
}
