/*
 * Builds the tabbed content for a P4000 agent. createAgentUI first asks the private builders for
 * every pane, then adds tabs in a fixed order: Status, Input, CI, Output, Decoder, TS Over IP,
 * Filter, Remux and System. Each builder casts the inherited agentDelegateIF to P4000AgentDelegate
 * and reads its beans from it. Most builders also take a typed sub-service from the delegate
 * service, while the status and mux panes get the delegate service itself. The input, IP, filter
 * and mux builders check a value in their bean and return null for unsupported cases, and
 * createAgentUI skips the tab for any null pane. The status, CI, output, decoder and system
 * builders always return a new pane, so those tabs are always present.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000CiInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000DecoderInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000FilterInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000IpInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000OutputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000StatusInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000SystemInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000CiServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000DecoderServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000FilterServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000InputServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000IpServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000OutputServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

/**
 * 4000P_Ui工厂类
 * 实现了对IpInfoPane面板的创建，由板卡类型决定
 * 实现了对CIPane的添加
 */

public class P4000UiFactory extends DeviceContentPane {
	private static final long serialVersionUID = 1L;

	/**
	 * 构造器，用户自定义实例化
	 * @param agentDelegateIF 4000_Agent委托实现类
	 */
	public P4000UiFactory(AgentDelegateIF agentDelegateIF) {
		
		// Hands the delegate to the superclass. Every builder here later casts agentDelegateIF, so
		// a delegate of another type would make them throw ClassCastException.
		super(agentDelegateIF);
	}
	
	/**
	 * 创建采集器(Agent)界面
	 */
	protected void createAgentUI() {
		// 构建状态信息面板
		P4000StatusInfoPane statusInfoPane = buildStatusInfoPane();
		
		//构建输入信息面板
		P4000InputInfoPane inputInfoPane = buildInputInfoPane();
		
		//构建CI信息面板
		P4000CiInfoPane ciInfoPane = buildCiInfoPane();
		
		//构建输出信息面板
		P4000OutputInfoPane outputInfoPane = buildOutputInfoPane();
		
		//构建解码信息面板
		P4000DecoderInfoPane decoderInfoPane = buildDecoderInfoPane();
		
		// 构建IpInfoPane面板
		P4000IpInfoPane ipInfoPane = buildIpInfoPane();
		
		//构建滤波信息面板
		P4000FilterInfoPane filterInfoPane = buildFilterInfoPane();
		
		//构建混流信息面板
		P4000MuxInfoPane muxInfoPane = buildMuxInfoPane();
		
		// 构建系统Pane
		P4000SystemInfoPane systemInfoPane = buildSystemInfoPane();
		
		// 在JscrollPane中添加状态信息
		addTab(LanguageProSet.getInstance().getLanProperty("Status Info"), new NScrollPane(statusInfoPane));
		//添加输入信息面板
	    if(inputInfoPane != null)
	    {
	    	// The Input pane is null for input types that buildInputInfoPane does not accept. In
	    	// that case the tab is left out and the later tabs keep their relative order.
	    	addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), inputInfoPane);
	    }
	    //添加CI信息面板
	    addTab(LanguageProSet.getInstance().getLanProperty("CI Info"), ciInfoPane);
	    //添加输出信息面板
        addTab(LanguageProSet.getInstance().getLanProperty("Output Info"), outputInfoPane);
        //添加解码信息面板
        addTab(LanguageProSet.getInstance().getLanProperty("Decoder Info"), decoderInfoPane);
	    //添加TS Over IP面板
	    if (ipInfoPane != null) {
        	// This pane exists only for the board types that buildIpInfoPane accepts.
        	addTab(LanguageProSet.getInstance().getLanProperty("TS Over IP"), ipInfoPane);
        }
	    
	  //添加滤波信息面板
	    if (filterInfoPane != null) {
        	// Present only when the filter bean's function selection is 1.
        	addTab(LanguageProSet.getInstance().getLanProperty("Filter Info"), filterInfoPane);
        }

      //添加混流信息面板
	    if (muxInfoPane != null) {
        	// Present only when the mux bean's function selection is 2.
        	addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
        }
	    // System Info is always added, and always last.
	    addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);
	    
	}
	
	/**
	 * 构建状态信息界面
	 * @return P4000StatusInfoPane
	 */
	private P4000StatusInfoPane buildStatusInfoPane(){
		// This cast throws ClassCastException unless the delegate is a P4000AgentDelegate, and
		// every builder repeats it.
		P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
		
		P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		// The status pane gets three beans and the whole delegate service rather than a single
		// sub-service.
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		//构建信息Service接口	
		P4000AgentDelegateServiceIF agentDelegateServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();
		
		//构建状态信息Pane
		return new P4000StatusInfoPane(statusInfoBean,inputInfoBean,muxInfoBean,agentDelegateServiceIF);
	}
	
	/**
     * 构建输入信息界面
     * @return P4000InputInfoPane
     */
    private P4000InputInfoPane buildInputInfoPane(){
        P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
        
        //获取输入信息Bean
        P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
        
        //构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();        
        // Each sub-service is fetched from the delegate service and cast to its P4000 type. The
        // cast fails if the service returns another implementation.
        P4000InputServiceIF inputServiceIF = (P4000InputServiceIF)agentServiceIF.getInputServiceIF();
        
        // Only input types 1 to 6 and 65541 get a pane. Any other value, including 0 or a negative
        // one, leaves it null, and createAgentUI then skips the Input tab.
        int inputType = inputInfoBean.getInputType();
		P4000InputInfoPane inputInfoPane = null;
		// 仅支持的输入板卡类型才构建输入信息面板
		switch(inputType){
			case 1:
		    case 2:
		    case 3:
		    case 4:
		    case 5:
		    case 6:
		    case 65541:
			//构建输入信息Pane
			inputInfoPane = new P4000InputInfoPane(inputInfoBean,inputServiceIF);
			break;
		}    
		return inputInfoPane;
    }
    
  //构建CI信息界面
   private P4000CiInfoPane buildCiInfoPane() {
	    P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
    	
    	//获取CI信息Bean
        P4000CiInfoBean ciInfoBean = agent.getCiInfoBean();
        
        //构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();        
        // There is no type check, so the CI pane and its tab are always created.
        P4000CiServiceIF ciServiceIF = (P4000CiServiceIF)agentServiceIF.getCiServiceIF();
		
// 构建CI信息Pane
		return new P4000CiInfoPane(ciInfoBean, ciServiceIF);
    }
    
    /**
     * 构建输出信息界面
     * @return P4000OutputInfoPane
     */
    private P4000OutputInfoPane buildOutputInfoPane(){
        P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
        
        //获取输出信息Bean
        P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
        
        //构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();                
        // Always built, like the CI and decoder panes.
        P4000OutputServiceIF outputServiceIF = (P4000OutputServiceIF)agentServiceIF.getOutputServiceIF();
		
        //构建输出信息Pane
		return new P4000OutputInfoPane(outputInfoBean,outputServiceIF);
    }
    
    /**
     * 构建解码信息界面
     * @return P4000DecoderInfoPane
     */
    private P4000DecoderInfoPane buildDecoderInfoPane(){
        P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
        
        //获取解码信息Bean
        P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();
        
        //构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();                
        // Always built. The pane pairs the decoder bean with the decoder sub-service.
        P4000DecoderServiceIF decoderServiceIF = (P4000DecoderServiceIF)agentServiceIF.getDecoderServiceIF();
		
        //构建解码信息Pane
		return new P4000DecoderInfoPane(decoderInfoBean,decoderServiceIF);
    }
	
	/**
     * 构建ip信息界面
     * @return P4000IpInfoPane
     */
    private P4000IpInfoPane buildIpInfoPane(){
        P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
        
        //获取Ip信息Bean
        P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
        
        //构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();        
        P4000IpServiceIF ipServiceIF = (P4000IpServiceIF)agentServiceIF.getIpServiceIF();
        
        //构建Ip信息Pane
        P4000IpInfoPane ipInfoPane = null;        
        int externalBoardType = ipInfoBean.getExternalBoardType();
        // Negative values skip decoding and return null. For example, 0x10005 gives type 5 with
        // the flag set and builds a pane, while 0x00005 gives type 5 without the flag and builds
        // none.
        if(externalBoardType >= 0){
        	// 低8位为板卡类型，第16位为自定义类型标志
        	int externalBoardTypeFlag = externalBoardType & 0xff;
            // Masking before the shift leaves only 0 or 1, whatever the other high bits are.
            int defineTypeFlag = (externalBoardType & 0x10000) >> 16;
            switch (externalBoardTypeFlag) {
			    // Types 1 and 2 build the same pane whatever the flag holds.
			    case 1:
        			ipInfoPane = new P4000IpInfoPane(ipInfoBean, ipServiceIF);
    				break;
        		case 2:
                	ipInfoPane = new P4000IpInfoPane(ipInfoBean, ipServiceIF);
                	break;
                case 5:
                	// Type 5 needs the flag set, and every other type leaves the pane null.
                	if(defineTypeFlag == 1){
                		ipInfoPane = new P4000IpInfoPane(ipInfoBean, ipServiceIF);
                	}
                	break;
            }
        }
		
		return ipInfoPane;
    }
    
    /**
     * 构建滤波信息界面
     * @return P4000FilterInfoPane
     */
    private P4000FilterInfoPane buildFilterInfoPane(){
        P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
        
        //获取配置信息Bean
        P4000FilterInfoBean filterInfoBean = agent.getFilterInfoBean();
        
        //构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();
        
        // This is assigned without a cast, so getFilterServiceIF's declared return type already
        // fits P4000FilterServiceIF.
        P4000FilterServiceIF filterServiceIF = agentServiceIF.getFilterServiceIF();

        //构建滤波信息Pane
        int functionSelection = filterInfoBean.getFunctionSelection();
        P4000FilterInfoPane filterInfoPane = null;
        // Only function selection 1 yields a filter pane. Any other value returns null and skips
        // the Filter tab.
        switch (functionSelection) {
		case 1:
			filterInfoPane = new P4000FilterInfoPane(filterInfoBean, filterServiceIF);
			break;
		}
		return filterInfoPane;
    }
    
    /**
     * 构建混流信息界面
     * @return P4000MuxInfoPane
     */
    private P4000MuxInfoPane buildMuxInfoPane(){
    	P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;
    	
    	//获取配置信息Bean
        P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        
        //构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();
        
        int functionSelection = muxInfoBean.getFunctionSelection();
        P4000MuxInfoPane muxInfoPane = null;
        // Only selection 2 yields a mux pane, and that pane gets the full delegate service instead
        // of a sub-service.
        switch(functionSelection){
        	case 2: //混流功能
        		muxInfoPane = new P4000MuxInfoPane(muxInfoBean,agentServiceIF);
        			break;
        }
        return muxInfoPane;     	
    }
    
    /**
     * 构建系统信息界面
     * @return P4000SystemInfoPane
     */
    private P4000SystemInfoPane buildSystemInfoPane(){
        P4000AgentDelegate agent = (P4000AgentDelegate)agentDelegateIF;        
		
		//构建信息Service接口
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF)agent.getAgentDelegateService();        
		
		//获取系统信息Bean
		P4000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
		// The system pane gets the system sub-service. Its load and save buttons reach the agent
		// delegate again through getAgentDelegateIF on this service.
		P4000SystemServiceIF systemServiceIF = (P4000SystemServiceIF)agentServiceIF.getSystemServiceIF();

		//构建系统信息Pane		
		return new P4000SystemInfoPane(systemInfoBean,systemServiceIF);
    }
}
