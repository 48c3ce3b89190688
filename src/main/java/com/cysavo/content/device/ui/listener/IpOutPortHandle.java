/*
 * Handles the unicast/multicast stream settings of one IPTV channel on an IP output, reading every
 * field from the IpOutPortInfoPane it holds. Filter-switch and enable changes refresh the pane's
 * program list, its button state and, for some device types, the filter PID display. The two apply
 * paths read the address, UDP port and MAC from the pane and may first check that each output
 * program still exists among the inputs. They then send the settings through the
 * IpOutUni_MultiDispose singleton. On a 0 result they rebuild the channel's table PID list, output
 * programs and filter PIDs from the pane and refresh it, then report the result code in a dialog.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.content.IpOutUni_MultiDispose;
import com.cysavo.content.device.ui.IpOutPortInfoPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * 描述：IP输出单播/组播码流监听事件处理类
 * 
 *
 */
public class IpOutPortHandle
{
    private IpOutPortInfoPane pane = null;
    
    public IpOutPortHandle(IpOutPortInfoPane pane)
    {
        this.pane = pane;
    }

    /**
     * 描述：过滤开关改变触发
     */
    public void switchItemChange() 
    {
        // The switch value decides which programs handleCurIptvOutProgramInfos keeps from the
        // channel's stored output list.
        int filterSwitch = pane.getFilterSwitch();
        IptvChannelInfo iptvChnInfo = pane.getIptvChnInfo();
        
        List<ProgramInfo> iptvOutProgramInfos = iptvChnInfo.getIptvOutProgramInfos();
        List<ProgramInfo> curOutProgramInfos = pane.handleCurIptvOutProgramInfos(iptvOutProgramInfos, filterSwitch);
        pane.setIptvOutProgramInfos(curOutProgramInfos);
        
        // Values 0 and 1 put the selection buttons in state 0; any other value, such as 2, puts
        // them in state 1.
        switch(filterSwitch)
        {
            case 0:
            case 1:
                pane.changeSelButtonState(0);
                break;
            default:
                pane.changeSelButtonState(1);
                break;
        }
        // The filter PID display is refreshed only for these device type codes.
        int deviceType = getDeviceType();
        switch(deviceType)
        {
            case 5551:
            case 7771:
            case 7772:
            case 7773:
            case 7774:
            case 7776:
            case 7779:
                pane.setCurFilterPidInfos2UI();
                break;
        }
    }
    
    //输出使能改变触发
    public void enableSwitchChange()
    {
        int enableSwitch = pane.getEnable();
        
        // Enable values other than 0 and 1 leave the button state as it is, but the filter PID
        // display below is refreshed for every value and every device type.
        switch(enableSwitch)
        {
            case 0:
                pane.changeSelButtonState(0);
                break;
            case 1:
                pane.changeSelButtonState(1);
                break;
        }
        pane.setCurFilterPidInfos2UI();
    }

    
    /**
     * 描述：点击"应用"按钮触发(EC系列)
     */
    public void applyAction4ECSeries()
    {
        int filterSwitch = pane.getFilterSwitch();
        String uniMulticastIp = pane.getUniMulticastIp();
        String uniMulticastUdpPort = pane.getUniMulticastUdpPort();
        String targetMac = pane.getTargetMac();

        // With filter switch 2, the output programs must first be found among the input programs;
        // every other switch value applies without that check.
        boolean applyFlag = false;
        if(filterSwitch == 2)
        {
            applyFlag = getApplyFlag();
        }
        else
        {
            applyFlag = true;
        }
        
        if(applyFlag)
        {
            IptvChannelInfo iptvChnInfo = pane.getIptvChnInfo();
            int channel = iptvChnInfo.getChannel();
            
            // Returns 0 on success; setResult turns 1, 2, 11, 1001 and 1002 into warnings and
            // shows nothing for other codes.
            int result = IpOutUni_MultiDispose.getInstance().applyIptvChnInfo4ECSeries(iptvChnInfo,channel,filterSwitch,uniMulticastIp,uniMulticastUdpPort, targetMac);
            if(result == 0)
            {
                int deviceType = getDeviceType();
                
                // Fetched before handleCurOutProgramInfosBy runs below; this is the value later
                // handed to handleCurFilterPidInfosBy.
                List<ProgramInfo> curOutProgramInfos = pane.getCurOutProgramInfos();
                List<Integer> tablePidInfos = iptvChnInfo.getTablePidInfos();
                // Cleared and rebuilt from the pane's check boxes on each successful apply, so
                // earlier selections do not carry over.
                tablePidInfos.clear();
                
                // Table PIDs are kept only for filter switch 2, and the list stays empty for other
                // values. SDT (17) is added for every device type, while NIT (16), EIT (18),
                // TOT/TDT (20) and CAT (1) are added only for the listed device types.
                if(filterSwitch == 2)
                {
                    if(pane.isSelectedSdt() && !tablePidInfos.contains(17))
                    {
                        tablePidInfos.add(17);
                    }
                    switch(deviceType)
                    {
                        case 5551:
                        case 7771:
                        case 7772:
                        case 7773:
                        case 7774:
                        case 7776:
                        case 7779:
                            if(pane.isSelectedNit() && !tablePidInfos.contains(16))
                            {
                                tablePidInfos.add(16);
                            }
                            if(pane.isSelectedEit() && !tablePidInfos.contains(18))
                            {
                                tablePidInfos.add(18);
                            }
                            if(pane.isSelectedTotAndTdt() && !tablePidInfos.contains(20))
                            {
                                tablePidInfos.add(20);
                            }
                            if(pane.isSelectedCat() && !tablePidInfos.contains(1))
                            {
                                tablePidInfos.add(1);
                            }
                            break;
                    }
                }
                
                // The EC path passes the filter switch with -1 in the second position; the P path
                // passes the values the other way round.
                pane.handleCurOutProgramInfosBy(filterSwitch,-1);
                // Copies the pane's current output programs into the channel before the filter
                // PIDs are rebuilt.
                updateOutProgramInfos(iptvChnInfo);
                
                switch(deviceType)
                {
                    case 5551:
                    case 7771:
                    case 7772:
                    case 7773:
                    case 7774:
                    case 7776:
                    case 7779:
                        // Filter PIDs are rebuilt only for these device types; for the others, the
                        // channel's stored filter PIDs are kept as they were.
                        pane.handleCurFilterPidInfosBy(filterSwitch,curOutProgramInfos);
                        updateFilterPidInfos(iptvChnInfo);
                        break;
                }
                
                pane.updateIptvChnUI();
            }
            
            // Runs whether or not the send succeeded, so each attempt that passed the binding
            // check gets a dialog for any code setResult handles.
            setResult(result);
        }
    }
    
    /**
     * 描述：点击"应用"按钮触发(PBi系列)
     */
    public int applyAction4PSeries()
    {
        // Stays -1 when the binding check fails and nothing is sent; okAction in the IPTV handler
        // treats any non-zero value as failure.
        int result = -1;
        
        int enable = pane.getEnable();
        String uniMulticastIp = pane.getUniMulticastIp();
        String uniMulticastUdpPort = pane.getUniMulticastUdpPort();
        String targetMac = pane.getTargetMac();
        
        boolean applyFlag = false;
        // Only enable value 1 runs the binding check; 0 and every other value apply directly.
        switch(enable)
        {
            case 1:
                applyFlag = getApplyFlag();     //判断码流绑定关系
                break;
            default:
                applyFlag = true;
                break;
        }
        
        if(applyFlag)
        {
            IptvChannelInfo iptvChannelInfo = pane.getIptvChnInfo();
            int channel = iptvChannelInfo.getChannel();
            
            result = IpOutUni_MultiDispose.getInstance().applyIptvChnInfo4PSeries(iptvChannelInfo,channel,enable,uniMulticastIp,uniMulticastUdpPort,targetMac);
            
            if(result == 0)
            {
                List<ProgramInfo> curOutProgramInfos = pane.getCurOutProgramInfos();
                List<Integer> tablePidInfos = iptvChannelInfo.getTablePidInfos();
                tablePidInfos.clear();
                // Table PIDs are kept only when at least one output program is selected, and an
                // empty program list leaves the list empty. Unlike the EC path, all five tables
                // are checked for every device type.
                if(curOutProgramInfos.size() > 0)
                {
                    if(pane.isSelectedNit() && !tablePidInfos.contains(16))
                    {//NIT
                        tablePidInfos.add(16);
                    }
                    if(pane.isSelectedSdt() && !tablePidInfos.contains(17))
                    {//SDT
                        tablePidInfos.add(17);
                    }
                    if(pane.isSelectedEit() && !tablePidInfos.contains(18))
                    {//EIT
                        tablePidInfos.add(18);
                    }
                    if(pane.isSelectedTotAndTdt() && !tablePidInfos.contains(20))
                    {//TOT和TDT
                        tablePidInfos.add(20);
                    }
                    if(pane.isSelectedCat()&& !tablePidInfos.contains(1))
                    {
                        //CAT 描述：对于具有条件接收功能系统该表提供了传输流中每个加 密流的数据包标志(PID)
                        tablePidInfos.add(1);
                    }
                }
                // Passes -1 in the filter-switch position and the enable value second, the mirror
                // of the EC call.
                pane.handleCurOutProgramInfosBy(-1,enable);
                updateOutProgramInfos(iptvChannelInfo);
                // Here the filter PIDs are always rebuilt with switch value 1, whatever the device
                // type.
                pane.handleCurFilterPidInfosBy(1,curOutProgramInfos);
                updateFilterPidInfos(iptvChannelInfo);
                pane.updateIptvChnUI();
            }
            setResult(result);
        }
        return result;
    }
    
    /**
     * 描述：判断码流绑定关系
     * 
     * @return
     */
    private boolean getApplyFlag()
    {
        // Each output program must match some input program on both channel and original program
        // number. For example, an output on channel 2 with old number 101 passes only if some
        // input has channel 2 and old number 101. At the first output with no match, a warning
        // names it and false is returned. A null or empty output list returns true.
        List<ProgramInfo> inProgramInfos = pane.getInProgramInfos();
        List<ProgramInfo> curOutProgramInfos = pane.getCurOutProgramInfos();
        boolean applyFlag = true;
        if(curOutProgramInfos != null)
        {
            for(ProgramInfo outProgramInfo : curOutProgramInfos)
            {
                applyFlag = false;
                
                int outChannel = outProgramInfo.getChannel();
                
                int outOldPn = outProgramInfo.getOldProgramNumber();
                
                // With an empty input list this loop never runs, so applyFlag stays false from the
                // line above and the first output program fails.
                for(ProgramInfo inProgramInfo : inProgramInfos)
                {
                    int inChannel = inProgramInfo.getChannel();
                    int inOldPn = inProgramInfo.getOldProgramNumber();
                    if(outChannel == inChannel && outOldPn == inOldPn)
                    {//存在该通道
                        applyFlag = true;
                        break;
                    }
                    else
                    {
                        applyFlag = false;
                    }
                }
                if(!applyFlag)
                {
                    openMessageDialog(outProgramInfo);
                    break;
                }
            }
        }
        return applyFlag;
    }
    
    //更新输出的码流信息
    private void updateOutProgramInfos(IptvChannelInfo iptvChannelInfo)
    {
        // Cleared and refilled in place with the same ProgramInfo objects the pane holds, so the
        // channel and the pane share those elements.
        List<ProgramInfo> outProgramInfos = iptvChannelInfo.getIptvOutProgramInfos();
        if(outProgramInfos != null)
        {
            outProgramInfos.clear();
        }
        else
        {
            outProgramInfos = new ArrayList<ProgramInfo>();
        }
        List<ProgramInfo> curOutProgramInfos = pane.getCurOutProgramInfos();
        for(ProgramInfo curOutProgramInfo : curOutProgramInfos)
        {
            outProgramInfos.add(curOutProgramInfo);
        }
        if(outProgramInfos instanceof ArrayList<?>)
        {
            ((ArrayList<?>)outProgramInfos).trimToSize();
        }
    }
    
    //更新过滤的 PID 信息
    private void updateFilterPidInfos(IptvChannelInfo iptvChannelInfo)
    {
        // Unlike the program list, each mapping is stored as its clone rather than as the pane's
        // own object.
        List<AgentPIDInfoMapping> filterPidInfos = iptvChannelInfo.getFilterPidInfos();
        filterPidInfos.clear();
        List<AgentPIDInfoMapping> curFilterPidInfos = pane.getTableFilterPidInfos();
        // A null table list leaves the channel with an empty filter PID list, since it was cleared
        // above.
        if(curFilterPidInfos != null)
        {
            for(AgentPIDInfoMapping pidInfo : curFilterPidInfos)
            {
                AgentPIDInfoMapping filterPid = (AgentPIDInfoMapping)pidInfo.clone();
                filterPidInfos.add(filterPid);
            }
            if(filterPidInfos instanceof ArrayList<?>)
            {
                ((ArrayList<?>)filterPidInfos).trimToSize();
            }
        }
    }
    
    private int getDeviceType()
    {
        return pane.getDeviceType();
    }
    
    private void openMessageDialog(ProgramInfo programInfo)
    {
        // Builds a localized warning of the form "In <source> <not-found text> <service name>
        // Program", with the source looked up from the program's channel.
        StringBuilder sb = new StringBuilder();
        sb.append(LanguageProSet.getInstance().getLanProperty("In"));
        sb.append(" ");
        sb.append(pane.getSelIpOutputSourceStrBy(programInfo.getChannel()));
        sb.append(" ");
        sb.append(LanguageProSet.getInstance().getLanProperty("In Channel Not Find"));
        sb.append(" ");
        sb.append(programInfo.getServiceName());
        sb.append(" ");
        sb.append(LanguageProSet.getInstance().getLanProperty("Program"));
        sb.trimToSize();
        
        MyOptionPane.showMessageDialog(pane, sb.toString(), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
        sb = null;
    }

  //返回应用后的提示信息
    private void setResult(int result) 
    {
        // Only these codes produce a dialog; any other value, including -1, shows nothing.
        switch(result)
        {
            case 0:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Save Success"), LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
                break;
            case 1:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 2:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 11:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 IP Output Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 1001:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("IP Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 1002:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("MAC Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
        }
    }
    
}
