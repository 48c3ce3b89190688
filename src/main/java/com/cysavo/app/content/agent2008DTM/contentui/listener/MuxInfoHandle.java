/*
 * Submits the mux output settings for two output channels and shows the result, after first
 * checking that every output program is present among the inputs of its channel. muxAction runs
 * checkOutputProgram, then sends the TS ID, output bitrate, remove-CA flag and insert-NIT flag for
 * each channel. These go through the mux service taken from the pane's agent service, and the
 * multiplexer command is sent only after both channels succeed. Dialogs come from the base class's
 * setResult plus two extra codes, and refreshAction asks the service to reload.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.DTM2008MuxInfoPane;
import com.cysavo.app.content.agent2008DTM.contentui.DTM2008MuxOutInfoPane;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.service.tools.AgentServiceDispose;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {

    private DTM2008MuxInfoPane pane = null;

    public MuxInfoHandle(DTM2008MuxInfoPane pane) {
        this.pane = pane;
    }

    /**
     * 提交复用输出参数
     * @param type int
     * @return int
     */
    public int muxAction(int type){
        int result = -1;
        DTM2008MuxInfoBean bean = pane.getMuxInfoBean();
        if(bean != null){
            DTM2008AgentDelegateServiceIF agentDelegateServiceIF = pane.getAgentServiceIF();
            // The cast needs the returned service to be a DTM2008MuxServiceIF; any other type
            // throws ClassCastException.
            DTM2008MuxServiceIF muxServiceIF = (DTM2008MuxServiceIF)agentDelegateServiceIF.getMuxServiceIF();
            List<MuxOutputInfo> muxOutInfos = bean.getMuxOutputInfos();
            // A failed check has already shown its own warning; result stays -1 and nothing is
            // sent.
            boolean muxFlag = checkOutputProgram(pane);
            if(muxFlag){
                // Exactly the first two outputs are sent, so the bean list must hold at least two
                // entries and the pane must answer indexes 0 and 1. Only the channel comes from
                // the bean; the other values come from the pane.
                for(int i = 0; i < 2; i++){
                    result = muxServiceIF.applyMuxOutInfo(muxOutInfos.get(i).getChannel(),
                            pane.getTsId(i),
                            pane.getOutBitRate(i),
                            pane.isRemoveCA(i),
                            pane.isInsertNIT(i));
                    if(result != 0){
                        break;
                    }
                }
                // The multiplexer command follows only when both outputs returned 0; a failure on
                // output 0 skips output 1 and the command.
                if(result == 0){
                    muxServiceIF.sendMultiplexerInjunction();
                }
            }
        }
        // Type 1 shows a dialog even for -1 (no bean or a failed check); what the base class shows
        // for -1 is decided there.
        if(type == 1){
            setResult(result);
        }
        return result;
    }

    /**
     * 刷新复用参数
     */
    public void refreshAction(){
        DTM2008MuxInfoBean bean = pane.getMuxInfoBean();
        // The service is fetched before the bean check, so the pane's agent service must exist
        // even when there is no bean.
        DTM2008MuxServiceIF muxServiceIF = (DTM2008MuxServiceIF)pane.getAgentServiceIF().getMuxServiceIF();
        if(bean != null){
            muxServiceIF.refreshMuxOutInfo();
        }
    }

    /**
     * 检查输出节目是否存在于对应的输入节目中
     * @param pane DTM2008MuxInfoPane
     * @return boolean
     */
    protected boolean checkOutputProgram(DTM2008MuxInfoPane pane){
        // Stays true when no output program exists. An output program whose channel has no
        // matching input info fails the check.
        boolean flag = true;
        DTM2008MuxOutInfoPane[] muxOutInfoPanes = pane.getMuxOutputInfoPane();
        for(DTM2008MuxOutInfoPane muxOutInfoPane : muxOutInfoPanes){
            MuxOutputInfo muxOutputInfo = muxOutInfoPane.getMuxOutputInfo();
            MuxOutChnProgramInfo muxOutChnProgramInfo =
                muxOutputInfo.getMuxOutChnProgramInfo();
            List<ProgramInfo> outputProgramInfos =
                muxOutChnProgramInfo.getOutputProgramInfos();
            List<MuxInputInfo> muxInputInfos = muxOutInfoPane.getMuxInputInfos();
            for(ProgramInfo outputProgramInfo : outputProgramInfos){
                // Each output program starts unmatched, and only an input with the same old
                // program number and the same old PMT PID sets it back. Example: output program
                // 101 with PMT PID 0x100 matches an input with 101 and 0x100, but not one with 101
                // and 0x101.
                flag = false;
                int channel = outputProgramInfo.getChannel();
                int oldPn = outputProgramInfo.getOldProgramNumber();
                int oldPmtPid = outputProgramInfo.getOldPmtPid();
                MuxInputInfo muxInputInfo =
                    AgentServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
                if(muxInputInfo != null){
                    List<ProgramInfo> inputProgramInfos =
                        muxInputInfo.getInputProgramInfos();
                    for(ProgramInfo inputProgramInfo : inputProgramInfos){
                        int inPn = inputProgramInfo.getOldProgramNumber();
                        int inPmtPid = inputProgramInfo.getOldPmtPid();
                        if((inPn == oldPn) && (inPmtPid == oldPmtPid)){
                            flag = true;
                            break;
                        }
                    }
                    // Warns about the first unmatched program and stops checking; the whole check
                    // fails.
                    if(!flag){
                        showWarningDialog(pane, outputProgramInfo);
                        return false;
                    }
                    flag = true;
                } else {
                    showWarningDialog(pane, outputProgramInfo);
                    return false;
                }
            }
        }
        return flag;
    }

    /**
     * 根据设置结果弹出相应的提示信息对话框
     * @param result int
     */
    protected void setResult(int result){
        // The base handler runs first for every code; this override only adds dialogs for 21
        // (output bitrate) and 22 (TS ID).
        super.setResult(pane, result);
        switch(result){
            case 21:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out BitRate Error For Mux Of 4000P"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 22:
            MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out TS ID Error For Mux Of 4000P"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
        }
    }
}
