/*
 * Applies and refreshes the multiplex output settings of an MX3000MuxInfoPane through the
 * inherited MuxInfoDispose flow, and warns about output TS ID and total bit rate errors.
 * applyAction and refreshAction pass the pane to the base class, and the protected overrides
 * supply the steps. isMuxFlag checks the output programs, sendMuxInfo collects the pane values and
 * sends them with the output channel, and clearTsInTreeNode empties the input tree. refreshMuxInfo
 * reloads the settings, and setResult reports the code.
 */
package com.cysavo.app.content.agent3000MX.contentui.listener;

import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.MX3000MuxInfoPane;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {
    private MX3000MuxInfoPane pane = null;
    public MuxInfoHandle(MX3000MuxInfoPane pane) {
	//初始化
        this.pane = pane;
    }

    public int applyAction(int functionType) {
        return super.applyAction(this.pane);
    }
    
    public int refreshAction() {
        return super.refreshAction(this.pane);
    }
    
    protected boolean isMuxFlag() {
        // The answer comes from the base class's check of the pane's output programs.
        return this.checkOutputProgram(this.pane);
    }

    protected int sendMuxInfo() {
        MX3000MuxServiceIF muxServiceIF = this.pane.getMuxServiceIF();
	
	//获取设备类型
        int deviceType = this.pane.getDeviceType();
        String tsId = this.pane.getTsId();
        int packetLength = this.pane.getPackageLength();
        String outTotalBitRate = this.pane.getOutTotalBitRate();
        boolean isRemoveCA = this.pane.isRemoveCA();
        boolean isInsertSDTActual = this.pane.isInsertSDTActual();
        boolean isInsertNITActual = this.pane.isInsertNITActual();
        // EIT insertion is read only for device type 2301; for any other type, including 2222,
        // false is sent.
        boolean isInsertEIT = false;
        switch (deviceType) {
        case 2301:
            isInsertEIT = this.pane.isInsertEIT();
            break;
        default:
        }
        
        // The target channel comes from the pane's MuxOutputInfo, the same object that
        // AddProgram4Mux and RemoveProgram4Mux change.
        int outChannel = this.pane.getMuxOutputInfo().getChannel();
	//muxServiceIF发送ts输出码流信息
        return muxServiceIF.applyMuxInfo(outChannel, tsId, packetLength, outTotalBitRate, isRemoveCA, isInsertSDTActual,
                isInsertNITActual, isInsertEIT);
    }

    protected void clearTsInTreeNode() {
	//清空输入码流
        this.pane.clearTsInTreeNode();
    }

    protected int refreshMuxInfo() {
        MX3000MuxServiceIF muxServiceIF = this.pane.getMuxServiceIF();
	//刷新复用信息
        return muxServiceIF.refreshMuxInfo();
    }

    protected void setResult(int result) {
        super.setResult(this.pane, result);
        // The base class handles the code first; codes 11 and 12 then add a warning, and other
        // codes show nothing more.
        switch (result) {
	    //错误返回码，设置参数超出正常范围
        case 11:
            MyOptionPane.showMessageDialog(this.pane,
                LanguageProSet.getInstance().getLanProperty("Out TS ID Error"),
                LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 12:
            MX3000MuxInfoBean muxInfoBean = this.pane.getMuxInfoBean();
            // The bit-rate message depends on the bean's device type, not the pane's. Types 2301
            // and 2222 each have their own key, and any other type shows no dialog.
            int deviceType = muxInfoBean.getDeviceType();
            switch (deviceType) {
            case 2301:
                MyOptionPane.showMessageDialog(
                    this.pane,
                    LanguageProSet.getInstance().getLanProperty(
                        "Mux Out Total Bit Rate Range Error 4 1400MX"),
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
                break;
            case 2222:
                MyOptionPane.showMessageDialog(
                    this.pane,
                    LanguageProSet.getInstance().getLanProperty(
                        "Mux Out Total Bit Rate Range Error 4 3000MX"),
                    LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
                break;
            }
            break;
        }
    }



}
