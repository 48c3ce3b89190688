/*
 * Handles the IPTV multicast dialog's events for IP output through the MulticastInfoPane it holds.
 * Selection changes copy the chosen channel count or channel info back into the pane. When the
 * pane's selection flag is set, the P-series apply first applies the port settings through the
 * port pane's handler, then submits the channel count with the first IP output entry, and closes
 * the dialog only if both steps return 0. The EC-series apply closes the dialog whatever the
 * outcome.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.content.IpOutUni_MultiDispose;
import com.cysavo.content.device.ui.IpOutPortInfoPane;
import com.cysavo.content.device.ui.MulticastInfoPane;

/**
 * 描述：IP输出 IPTV 界面事件处理类
 * 
 *
 */
public class IpOutIptvHandle
{
    private MulticastInfoPane pane = null;
    
    public IpOutIptvHandle(MulticastInfoPane pane)
    {
        this.pane = pane;
    }
    
    //通道选择改变触发
    public void channelItemStateChanged() 
    {
        int cMaxChannel = pane.getCMaxChannel();
        // A count of 0 leaves the channel list unchanged.
        if(cMaxChannel != 0)
        {
            pane.setCMaxChannel2List(cMaxChannel);
        }
    }
    
    //通道列表选中改变触发
    public void channelListValueChanged()
    {
        Object o = pane.getSelValue4ChannelList();
        if(o == null)
        {
            return;
        }
        if(o instanceof IptvChannelInfo)
        {
            IptvChannelInfo iptvChannelInfo = (IptvChannelInfo)o;
            pane.setSelectedChnInfo(iptvChannelInfo);
        }
    }
    
    //"应用"按钮事件
    public void okAction() 
    {
        if(pane.isSelFlag())
        {
            int cMaxChannel = pane.getCMaxChannel();
            IpOutPortInfoPane ipOutPortPane = pane.getIpOutPortInfoPane();
            
            // Any non-zero code keeps the dialog open, including -1 when the stream binding check
            // fails and nothing is sent.
            int result = ipOutPortPane.getIpOutPortHandle().applyAction4PSeries();
            
            if(result == 0)
            {
                // Only the first IP output entry is sent, and get(0) throws if that list is empty.
                IpOutputInfo ipOutputInfo = pane.getIpInfoPane().getIpInfoBean().getIpOutputInfos().get(0);
                result = IpOutUni_MultiDispose.getInstance().okIptvInfo(cMaxChannel, ipOutputInfo);
                if(result == 0)
                {
                    pane.dispose();
                }
            }
        }
        else
        {
            pane.dispose();
        }
    }
    
    //"应用"按钮事件 (EC系列)
    public void okActionEC() 
    {
        if(pane.isSelFlag())
        {
            IpOutPortInfoPane ipOutPortPane = pane.getIpOutPortInfoPane();
            // The EC result is not checked here; the port handler shows its own message, and the
            // dialog closes in either case.
            ipOutPortPane.getIpOutPortHandle().applyAction4ECSeries();
            pane.dispose();
        }
        else
        {
            pane.dispose();
        }
    }   
    
    //"保存"按钮事件(EC系列)
    public void collectActionEC()
    {
        if(pane.isSelFlag())
        {
            IpOutPortInfoPane ipOutPortPane = pane.getIpOutPortInfoPane();
            ipOutPortPane.getIpOutPortHandle().applyAction4ECSeries();
        }
    }
    
    //"取消"按钮事件
    public void cancelAction() 
    {
        pane.dispose();
    }

    

}
