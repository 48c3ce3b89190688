/*
 * Shows decoder output settings for two channels, A and B, each in its own DecoderOutputInfoPane
 * placed side by side. Values come from a DPM2008DecoderOutputInfoBean. The constructor reads its
 * four lists (audio, program, video and BISS) once, and later property-change events from the bean
 * push a single list again. Each list goes through a display method that moves the work onto the
 * Swing event thread. A set method then routes each entry by its channel number, 0 to pane A and 1
 * to pane B. Apply and Refresh clicks are handed to a DecoderOutputInfoHandle built with this
 * pane.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008DecoderOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.listener.DecoderOutputInfoHandle;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008DecoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class DPM2008DecoderOutInfoPane extends POutputInfoPane {
    private static final long serialVersionUID = 1L;
    /**
     * Source of the values shown, and the object this pane listens to for changes. It stays null
     * when the no-argument constructor is used.
     */
    private DPM2008DecoderOutputInfoBean decoderOutputInfoBean;
    private DecoderOutputInfoHandle decoderOutputInfoHandle;
    /**
     * Index 0 holds channel A and index 1 holds channel B, matching the channel numbers carried by
     * the info entries. The array is null until buildOutputInfoPane runs.
     */
    private DecoderOutputInfoPane[] decoderOutputInfoPanes;

    /**
     * Stored only so that getDecoderServiceIF can hand it out; nothing in this class calls it.
     */
    private DPM2008DecoderServiceIF decoderServiceIF;

    /**
     * Leaves every field null and builds nothing, so the count getter reports 1 and the pane
     * getter returns null.
     */
    public DPM2008DecoderOutInfoPane() {
    }

    public DPM2008DecoderOutInfoPane(DPM2008DecoderOutputInfoBean decoderOutputInfoBean,
            DPM2008DecoderServiceIF decoderServiceIF) {
        this.decoderOutputInfoBean = decoderOutputInfoBean;
        this.decoderServiceIF = decoderServiceIF;
        // displayValues indexes decoderOutputInfoPanes, so that array must already be filled when
        // it runs; building therefore has to come before displaying.
        buildUI();
        initListener();
        displayValues();
    }

    private void initListener() {
        // Bean property changes arrive in propertyChange, and each one redraws one kind of list.
        // The handle receives this pane so that its actions work against it.
        decoderOutputInfoBean.addPropertyChangeListener(this);
        decoderOutputInfoHandle = new DecoderOutputInfoHandle(this);
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
    }

    private void displayValues() {
        // Nothing is shown without a bean. All four reads share one try block, so a getter that
        // throws stops the lists after it from being shown, and the exception is only printed.
        if (decoderOutputInfoBean != null) {
            try {
                List<AudioOutputInfo> audioOutputInfos = decoderOutputInfoBean.getAudioOutputInfos();
                displayAudioOutputInfos(audioOutputInfos);

                List<DecoderProgramInfo> decoderProgramInfos = decoderOutputInfoBean.getDecoderProgramInfos();
                displayDecoderProgramInfos(decoderProgramInfos);

                List<VideoOutputInfo> videoOutputInfos = decoderOutputInfoBean.getVideoOutputInfos();
                displayVideoOutputInfos(videoOutputInfos);

                List<BISSInfo> bissInfo = decoderOutputInfoBean.getBissInfos();
                displayBissInfos(bissInfo);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    protected NPanel buildOutputInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        // Exactly two channel panes are made, and the set methods below only know channels 0 and
        // 1.
        decoderOutputInfoPanes = new DecoderOutputInfoPane[2];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            // The visible name is the localized "Channel" label plus a letter. If that label is
            // "Channel", index 0 becomes "Channel A" and index 1 becomes "Channel B".
            String letter = (i == 0 ? " A" : " B");
            sb.delete(0, sb.length());
            sb.append(LanguageProSet.getInstance().getLanProperty("Channel"));
            sb.append(letter);
            sb.trimToSize();
            decoderOutputInfoPanes[i] = new DecoderOutputInfoPane(this);
            decoderOutputInfoPanes[i].setChannelName(sb.toString());
            sb.delete(0, sb.length());
            pane.add(decoderOutputInfoPanes[i]);
            // A separator is added only after the first pane, so the row reads A, separator, B.
            if (i == 0) {
                JSeparator separator = new JSeparator(JSeparator.VERTICAL);
                pane.add(separator);
            }
        }
        return pane;
    }

    /**
     * Buttons are told apart by identity, and any other source is ignored. Apply passes 0 to
     * applyAction.
     */
    public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        if (o == jbApply) {
            decoderOutputInfoHandle.applyAction(0);
        } else if (o == jbRefresh) {
            decoderOutputInfoHandle.refreshAction();
        }
    }

    /**
     * Only events from a DPM2008DecoderOutputInfoBean are handled, and the property name picks
     * which list to redraw; names other than these four are ignored. The casts are unchecked, so
     * each name must be fired with a list of the matching element type, or the set method fails
     * when it reads an element.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        if (o instanceof DPM2008DecoderOutputInfoBean) {
            if ("audioOutputInfos".equals(propertyName)) {
                List<AudioOutputInfo> audioOutputInfos = (List<AudioOutputInfo>) newValue;
                displayAudioOutputInfos(audioOutputInfos);
            } else if ("bissInfos".equals(propertyName)) {
                List<BISSInfo> bissInfos = (List<BISSInfo>) newValue;
                displayBissInfos(bissInfos);
            } else if ("videoOutputInfos".equals(propertyName)) {
                List<VideoOutputInfo> videoOutputInfos = (List<VideoOutputInfo>) newValue;
                displayVideoOutputInfos(videoOutputInfos);
            } else if ("decoderProgramInfos".equals(propertyName)) {
                List<DecoderProgramInfo> decoderProgramInfos = (List<DecoderProgramInfo>) newValue;
                displayDecoderProgramInfos(decoderProgramInfos);
            }
        }
    }

    public DPM2008DecoderOutputInfoBean getDecoderOutputInfoBean() {
        return decoderOutputInfoBean;
    }

    /**
     * Returns 1 before the channel panes exist, and the array length, 2, afterwards.
     */
    public int getDecoderOutputInfoCount() {
        if (decoderOutputInfoPanes == null) {
            return 1;
        } else {
            return decoderOutputInfoPanes.length;
        }
    }

    /**
     * Returns null before the panes exist. After that, any index other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public DecoderOutputInfoPane getDecoderOutputInfoPaneBy(int index) {
        if (decoderOutputInfoPanes == null) {
            return null;
        } else {
            return decoderOutputInfoPanes[index];
        }
    }

    /**
     * Swing components are updated on the event dispatch thread. On that thread the list is
     * applied at once. From any other thread this same method is queued with invokeLater, and when
     * it runs on the event thread it takes the first branch. Exceptions are printed, not rethrown,
     * so a caller never sees a display failure.
     */
    private void displayDecoderProgramInfos(final List<DecoderProgramInfo> decoderProgramInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setDecoderInfos(decoderProgramInfos);
            } else {
                // re-run on the event dispatch thread
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayDecoderProgramInfos(decoderProgramInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same thread hand-off as displayDecoderProgramInfos, applied to video entries.
     */
    private void displayVideoOutputInfos(final List<VideoOutputInfo> videoOutputInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setVideoOutputInfos(videoOutputInfos);
            } else {
                // re-run on the event dispatch thread
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayVideoOutputInfos(videoOutputInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same thread hand-off, applied to audio entries.
     */
    private void displayAudioOutputInfos(final List<AudioOutputInfo> audioOutputInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setAudioOutputInfos(audioOutputInfos);
            } else {
                // re-run on the event dispatch thread
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayAudioOutputInfos(audioOutputInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same thread hand-off, applied to BISS entries.
     */
    private void displayBissInfos(final List<BISSInfo> bissInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setBissInfos(bissInfos);
            } else {
                // re-run on the event dispatch thread
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayBissInfos(bissInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry goes to the pane for its channel: 0 to A and 1 to B. Any other channel number is
     * dropped. When two entries share a channel, the later one is applied after the earlier. A
     * null list leaves both panes unchanged.
     */
    private void setDecoderInfos(List<DecoderProgramInfo> decoderProgramInfos) {
        if (decoderProgramInfos != null) {
            for (DecoderProgramInfo decoderProgramInfo : decoderProgramInfos) {
                int channel = decoderProgramInfo.getChannel();
                if (channel == 0) {
                    decoderOutputInfoPanes[0].displayDecoderProgramInfo(decoderProgramInfo);
                } else if (channel == 1) {
                    decoderOutputInfoPanes[1].displayDecoderProgramInfo(decoderProgramInfo);
                }
            }
        }
    }

    /**
     * Routes video entries by channel in the same way as setDecoderInfos.
     */
    private void setVideoOutputInfos(List<VideoOutputInfo> videoOutputInfos) {
        for (VideoOutputInfo videoOutputInfo : videoOutputInfos) {
            int channel = videoOutputInfo.getChannel();
            if (channel == 0) {
                decoderOutputInfoPanes[0].displayVideoOutputInfo(videoOutputInfo);
            } else if (channel == 1) {
                decoderOutputInfoPanes[1].displayVideoOutputInfo(videoOutputInfo);
            }
        }
    }

    /**
     * Routes audio entries to pane A or B by their channel number.
     */
    private void setAudioOutputInfos(List<AudioOutputInfo> audioOutputInfos) {
        for (AudioOutputInfo audioOutputInfo : audioOutputInfos) {
            int channel = audioOutputInfo.getChannel();
            if (channel == 0) {
                decoderOutputInfoPanes[0].displayAudioOutputInfo(audioOutputInfo);
            } else if (channel == 1) {
                decoderOutputInfoPanes[1].displayAudioOutputInfo(audioOutputInfo);
            }
        }
    }

    /**
     * Routes BISS entries to pane A or B by their channel number.
     */
    private void setBissInfos(List<BISSInfo> bissInfos) {
        for (BISSInfo bissInfo : bissInfos) {
            int channel = bissInfo.getChannel();
            if (channel == 0) {
                decoderOutputInfoPanes[0].displayBissInfo(bissInfo);
            } else if (channel == 1) {
                decoderOutputInfoPanes[1].displayBissInfo(bissInfo);
            }
        }
    }

    /**
     * Returns the service passed to the constructor; it is null after the no-argument constructor.
     */
    public DPM2008DecoderServiceIF getDecoderServiceIF() {
        return decoderServiceIF;
    }

}
