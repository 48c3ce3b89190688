/*
 * Drives a PidRemappingPane that edits the PID filter list of a mux output. Add and edit open a
 * PidInfoPaneTest and refresh the pane on success, and delete confirms before removing the
 * selected rows. okAction commits the pane's list to the mux output model: it replaces the filter
 * list, applies each mapping to the used PIDs and to the output programs' PCR, elementary, ECM and
 * CA PIDs, drops mappings whose new PID is -1, and closes the pane; cancelAction only closes it.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.PidInfoPaneTest;
import com.cysavo.content.device.ui.PidRemappingPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.List;

import javax.swing.JOptionPane;

public class PidFilterDisposeTest {
    private PidRemappingPane pidRemappingPane;
    
    public PidFilterDisposeTest(PidRemappingPane pidRemappingPane) {
        this.pidRemappingPane = pidRemappingPane;
    }
    
    public void addAction() {
        // Passes 1 to the dialog here, where editAction passes 2; the pane is refreshed only when
        // getResult equals PidInfoPaneTest.SUCCESS.
        PidInfoPaneTest pidInfoPane = new PidInfoPaneTest(pidRemappingPane,
                (byte) 1);
        pidInfoPane.setVisible();
        if(pidInfoPane.getResult() == PidInfoPaneTest.SUCCESS) {
            pidRemappingPane.updateFilterPid2UI();
        }
    }
    
    public void deleteAction() {
        // Several rows may be selected; an empty selection returns without asking.
        int[] selectedRows = pidRemappingPane.getSelectedRows();
        int length = selectedRows.length;
        if(length <= 0) {
            return;
        }
        int n = 0;
        //Language: Are You Sure To Delete The Selected
        //Item(s)?
        StringBuilder sb = new StringBuilder();
        // The prompt joins localized text with the count, using Item for one row and Items
        // otherwise, e.g. 3 rows end in "3 Items?". Since length is positive here, one branch
        // always runs and sets n.
        if(length == 1) {
            sb.append(LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete The Selected"));
            sb.append(" ");
            sb.append(length);
            sb.append(" ");
            sb.append(LanguageProSet.getInstance().getLanProperty("Item"));
            sb.append("?");
            sb.trimToSize();
            n = MyOptionPane.showConfirmDialog(pidRemappingPane, sb.toString(), LanguageProSet.getInstance().getLanProperty("Question"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        } else if(length > 1) {
            sb.append(LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete The Selected"));
            sb.append(" ");
            sb.append(length);
            sb.append(" ");
            sb.append(LanguageProSet.getInstance().getLanProperty("Items"));
            sb.append("?");
            sb.trimToSize();
            n = MyOptionPane.showConfirmDialog(pidRemappingPane, sb.toString(), LanguageProSet.getInstance().getLanProperty("Question"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        }

        // OK_OPTION equals YES_OPTION (0), so Yes deletes; No or closing the dialog keeps the
        // rows.
        if (n == JOptionPane.OK_OPTION) {
            deleteFilterPid(selectedRows);
        }
        sb.delete(0, sb.length());
        sb = null;
    }
    
    public void editAction() {
        // Edit works on one row; with none selected it returns silently.
        int selectedRow = pidRemappingPane.getSelectedRow();
        if(selectedRow < 0) {
            return ;
        }
        PidInfoPaneTest pidInfoPane = new PidInfoPaneTest(pidRemappingPane,
                (byte) 2);
        pidInfoPane.setVisible();
        if(pidInfoPane.getResult() == PidInfoPaneTest.SUCCESS) {
            pidRemappingPane.updateFilterPid2UI();
        }
    }
    
    /**
     * The model's filter list is cleared and refilled, so the same list object now holds the
     * pane's current mappings.
     */
    public void okAction() {
        MuxOutputInfo muxOutputInfo = pidRemappingPane.getMuxInfoPane().getMuxOutputInfo();
        List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
        filterPidInfos.clear();
        filterPidInfos.addAll(pidRemappingPane.getCurFilterPidInfos());
        AgentPIDInfoMapping pidInfo = null;
        int channel, inPid, outPid;
        // Runs from the end so remove(i) only shifts entries already handled. Each mapping is
        // applied before it is removed, so a -1 entry still deletes its used entry and sets the
        // affected program PIDs to 0x1FFF before leaving the filter list.
        for(int i = filterPidInfos.size() - 1; i >= 0; i--) {
            pidInfo = filterPidInfos.get(i);
            channel = pidInfo.getChannel();
            inPid = pidInfo.getOldPid();
            outPid = pidInfo.getNewPid();
            updatePids(channel, inPid, outPid);
            if(outPid == -1) {
                filterPidInfos.remove(i);
                continue;
            }
        }
        // The pane is disposed after every commit, so OK both saves and closes.
        cancelAction();
    }
    
    public void cancelAction() {
        pidRemappingPane.dispose();
    }
    
    private void updatePids(int channel, int inPid, int outPid) {
        updateUsedPids(channel, inPid, outPid);
        updateOutProgramPids(channel, inPid, outPid);
    }
    
    /**
     * Scans from the end for the first entry with the same channel and old PID; -1 removes it, any
     * other value becomes its new PID, and break stops after that one entry. No match leaves the
     * list unchanged.
     */
    private void updateUsedPids(int channel, int inPid, int outPid) {
        List<AgentPIDInfoMapping> usedPidInfos = pidRemappingPane.getMuxInfoPane().getMuxOutputInfo().getMuxOutChnProgramInfo().getUsedPidInfos();
        AgentPIDInfoMapping pidInfo = null;
        int usedChannel, usedOldPid;
        for(int i = usedPidInfos.size() - 1; i >= 0; i--) {
            pidInfo = usedPidInfos.get(i);
            usedChannel = pidInfo.getChannel();
            usedOldPid = pidInfo.getOldPid();
            if(channel == usedChannel && inPid == usedOldPid) {
                if(outPid == -1) {
                    usedPidInfos.remove(pidInfo);
                } else {
                    pidInfo.setNewPid(outPid);
                }
                break;
            }
        }
    }

    /**
     * Rewrites PCR, elementary, ECM and EMM output PIDs that come from the given channel and input
     * PID; -1 becomes 0x1FFF for PCR, elementary, ECM and EMM.
     */
    private void updateOutProgramPids(int channel, int inPid, int outPid) {
        MuxOutputInfo muxOutputInfo = pidRemappingPane.getMuxInfoPane().getMuxOutputInfo();
        List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo()
                .getOutputProgramInfos();
        int inChannel, inPcrPid, outPcrPid, inElementaryPid, outElementaryPid, inEcmPid, outEcmPid, inEmmPid, outEmmPid;
        PmtSection pmtTable = null;
        List<ElementaryPidMapping> elementaryPidInfos = null;
        List<ECMPIDMapping> ecmPidInfos = null;
        List<Descriptor> descriptors2CAT = null;
        // pmtTable is fetched per program, so PMT writes go to the section of the program whose
        // mapping changed.
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            /* 更新PCR Pid */
            inChannel = outputProgramInfo.getChannel();
            pmtTable = outputProgramInfo.getPmtSection();
            inPcrPid = outputProgramInfo.getOldPcrPid();
            if(inPcrPid != -1 && channel == inChannel && inPid == inPcrPid) {
                outPcrPid = outputProgramInfo.getNewPcrPid();
                // A write happens only when the value differs from the current new PID. A real PID
                // is also put into the PMT section when present; -1 sets 0x1FFF in the mapping
                // only. E.g. channel 1, input 0x100, output 0x200 turns a PCR of 0x100 on channel
                // 1 into 0x200 in both.
                if(outPid != outPcrPid) {
                    if(outPid == -1) {
                        outputProgramInfo.setNewPcrPid(0x1FFF);
                    } else {
                        outputProgramInfo.setNewPcrPid(outPid);
                        if(pmtTable != null) {
                            pmtTable.setPcrPid(outPid);
                        }
                    }
                }
            }
            /* 更新Elementary PID */
            elementaryPidInfos = outputProgramInfo.getElementaryPidInfos();
            if (elementaryPidInfos != null) {
                for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
                    inChannel = elementaryPidInfo.getChannel();
                    inElementaryPid = elementaryPidInfo.getOldElementaryPid();
                    if (channel == inChannel && inPid == inElementaryPid) {
                        outElementaryPid = elementaryPidInfo
                                .getNewElementaryPid();
                        // Same rule as PCR: unchanged values are skipped and only real PIDs reach
                        // the PMT through updateNewElementaryPid4PmtTable.
                        if (outPid != outElementaryPid) {
                            if (outPid == -1) {
                                elementaryPidInfo
                                        .setNewElementaryPid(0x1FFF);
                            } else {
                                elementaryPidInfo.setNewElementaryPid(outPid);
                                if(pmtTable != null) {
                                    pmtTable.updateNewElementaryPid4PmtTable(elementaryPidInfo);
                                }
                            }
                        }
                    }
                }
            }
            /* 更新ECM PID */
            ecmPidInfos = outputProgramInfo.getEcmPidInfos();
            if (ecmPidInfos != null) {
                for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
                    inChannel = ecmPidInfo.getChannel();
                    inEcmPid = ecmPidInfo.getOldEcmPid();
                    if (channel == inChannel && inPid == inEcmPid) {
                        outEcmPid = ecmPidInfo.getNewEcmPid();
                        if (outPid != outEcmPid) {
                            if(outPid == -1) {
                                ecmPidInfo.setNewEcmPid(0x1FFF);
                            } else {
                                ecmPidInfo.setNewEcmPid(outPid);
                                if(pmtTable != null) {
                                    pmtTable.updateNewEcmPid4PmtTable(ecmPidInfo);
                                }
                            }
                        }
                    }
                }
            }
            /* 更新EMM PID */
            descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
            // CA descriptors come from the mux-wide CAT list and are matched against this
            // program's channel, so one may be visited on several program passes; no PMT section
            // is touched here.
            if(descriptors2CAT != null) {
                for(Descriptor descriptor : descriptors2CAT) {
                    inChannel = outputProgramInfo.getChannel();
                    if(descriptor instanceof CADescriptor) {
                        CADescriptor caDescriptor = (CADescriptor)descriptor;
                        inEmmPid = caDescriptor.getCaPid();
                        if (channel == inChannel && inPid == inEmmPid) {
                            outEmmPid = caDescriptor.getNewCaPid();
                            if (outPid != outEmmPid) {
                                // As for the other PID kinds, -1 is mapped to 0x1FFF.
                                caDescriptor.setNewCaPid(outPid == -1 ? 0x1FFF : outPid);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The pane deletes the rows itself and is then redrawn.
     */
    private void deleteFilterPid(final int[] selectedRows) {
        pidRemappingPane.deleteSelectedFilterPidInfos(selectedRows);
        pidRemappingPane.updateFilterPid2UI();
    }
}
