/*
 * Builds the tabbed device view for a PM4100 agent. Each build method casts the inherited
 * agentDelegateIF to PM4100AgentDelegate, takes one data bean from it and, in most cases, the
 * matching sub-service from its agent delegate service, then wraps them in a pane. createAgentUI
 * calls every builder first and then adds the results as tabs in a fixed order. The input, IP,
 * backup, filter and mux builders return null when a field of their bean does not select that
 * pane, and createAgentUI skips those tabs. A delegate of any other type fails with
 * ClassCastException at the first cast.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100BackupInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100CiInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100FilterInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100InputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100IpInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100ModulationInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100OutputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100StatusInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100SystemInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100BackupServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100CiServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100FilterServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100InputServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100IpServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100ModulationServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100OutputServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

/**
 * <p>Description:4100PM UI组装工厂 </p>
 */
public class PM4100UiFactory extends DeviceContentPane{

	private static final long serialVersionUID = 1L;

	/**
	 * The builders read the inherited agentDelegateIF field, not this parameter, and cast it to
	 * PM4100AgentDelegate.
	 */
	public PM4100UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	@Override
	protected void createAgentUI() {
	    // Every pane is built before any tab is added, so a builder that throws leaves no tabs
	    // from this call.
	    PM4100StatusInfoPane statusInfoPane = buildStatusInfoPane();
        PM4100InputInfoPane inputInfoPane = buildInputInfoPane();
        PM4100CiInfoPane ciInfoPane = buildCiInfoPane();
        PM4100OutputInfoPane outputInfoPane = buildOutputInfoPane();
        PM4100IpInfoPane ipInfoPane = buildIpInfoPane();
        PM4100ModulationInfoPane modulationInfoPane = buildModulationInfoPane();
        PM4100BackupInfoPane backupInfoPane = buildBackupInfoPane();
        PM4100FilterInfoPane filterInfoPane = buildFilterInfoPane();
        PM4100MuxInfoPane muxInfoPane = buildMuxInfoPane();
        PM4100SystemInfoPane systemInfoPane = buildSystemInfoPane();

        // 最后加入各个面板到对应的位置
        addTab(LanguageProSet.getInstance().getLanProperty("Status Info"), new NScrollPane(statusInfoPane));
        // inputInfoPane is null when the input type is not one of the cases listed in
        // buildInputInfoPane, so no input tab appears.
        if (inputInfoPane != null) {
            addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), inputInfoPane);
        }
        // The CI, output, modulation and system panes are added without a null check, because
        // their builders always construct a pane.
        addTab(LanguageProSet.getInstance().getLanProperty("CI Info"), ciInfoPane);
        addTab(LanguageProSet.getInstance().getLanProperty("Output Info"), outputInfoPane);
        // ipInfoPane is null when the external board type is negative or its low byte is neither 1
        // nor 2.
        if (ipInfoPane != null) {
            addTab(LanguageProSet.getInstance().getLanProperty("TS Over IP"), ipInfoPane);
        }
        addTab(LanguageProSet.getInstance().getLanProperty("Modulation Info"), modulationInfoPane);
        // backupInfoPane is null unless the backup bean's enable value is 0.
        if (backupInfoPane != null) {
            addTab(LanguageProSet.getInstance().getLanProperty("Backup Info"), backupInfoPane);
        }
        // filterInfoPane is null unless the filter bean's function selection is 1.
        if (filterInfoPane != null) {
            add(LanguageProSet.getInstance().getLanProperty("Filter Info"), filterInfoPane);
        }
        // muxInfoPane is null unless the mux bean's function selection is 2.
        if (muxInfoPane != null) {
            add(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
        }
        // The system info tab is always added last.
        addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);
	}

	/**
	 * <p>Title: 构造状态信息面板</p>
	 */
	private PM4100StatusInfoPane buildStatusInfoPane() {
        // 设备代理
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;
        
        // 状态数据模型
        PM4100StatusInfoBean statusInfoBean = agent.getStatusInfoBean();

        // 多路信息数据模型
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

        // 代理服务
        PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();

        // 构造状态信息面板
        PM4100StatusInfoPane statusInfoPane = new PM4100StatusInfoPane(statusInfoBean, 
                muxInfoBean, agentServiceIF);
        
        // 返回
        return statusInfoPane;
	}
	
	/**
	 * <p>Title: 构造输入信息面板</p>
	 * <p>Description: 输入信息面板，若当前输入类型不受支持，则面板为空</p>
	 */
	private PM4100InputInfoPane buildInputInfoPane() {
		// 设备代理
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;

		// 输入数据模型
        PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
        
        // 根据不同的输入类型构造不同的输入面板
        PM4100InputInfoPane inputInfoPane = null;
        // The input type alone decides whether a pane exists. The values 1, 2, 3, 5 and 65541
        // build one, and every other value leaves it null. The services are fetched only in the
        // branch that builds the pane.
        int inputType = inputInfoBean.getInputType();
        switch (inputType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 65541:{
                // 代理服务
                PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
                // 输入服务
                PM4100InputServiceIF inputServiceIF = (PM4100InputServiceIF) agentServiceIF.getInputServiceIF();
                
                // 构造输入信息面板
                inputInfoPane = new PM4100InputInfoPane(inputInfoBean, inputServiceIF);
                break;
            }
            default:
                break;
        }
        
        // 返回面板
        return inputInfoPane;
	}
	
	/**
	 * <p>Title: 构造CI信息面板</p>
	 */
	private PM4100CiInfoPane buildCiInfoPane() {
	    // 设备代理
	    PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;
	    
	    // CI信息数据
	    PM4100CiInfoBean ciInfoBean = agent.getCiInfoBean();
	    
	    // Ci服务
	    PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
	    // The CI service is cast to PM4100CiServiceIF, so a different type returned by
	    // getCiServiceIF throws ClassCastException while the UI is being built.
	    PM4100CiServiceIF ciServiceIF = (PM4100CiServiceIF) agentServiceIF.getCiServiceIF();
	    
	    // 构造CI信息面板
	    PM4100CiInfoPane ciInfoPane = new PM4100CiInfoPane(ciInfoBean, ciServiceIF);
	    
	    // 返回CI面板
	    return ciInfoPane;
	}
	
	/**
	 * <p>Title: 构造输出信息面板</p>
	 */
	private PM4100OutputInfoPane buildOutputInfoPane() {
	    // 设备代理
	    PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;
	    
	    // 输出信息数据
	    PM4100OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
	    
	    // 输出服务
	    PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
	    // This is the same cast pattern as the CI builder: getOutputServiceIF must return a
	    // PM4100OutputServiceIF.
	    PM4100OutputServiceIF outputServiceIF = (PM4100OutputServiceIF) agentServiceIF.getOutputServiceIF();
	    
	    // 构造输出信息面板
	    PM4100OutputInfoPane outputInfoPane = new PM4100OutputInfoPane(outputInfoBean, outputServiceIF);
	    
	    // 返回输出信息面板
	    return outputInfoPane;
	}
	
	/**
	 * <p>Title: 构造IP信息面板</p>
	 * <p>Description: 若IP模块不存在则构造的面板为空</p>
	 */
	private PM4100IpInfoPane buildIpInfoPane() {
	    // 设备代理
	    PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;
	    
	    // IP信息数据
	    PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
	    
	    // 根据不同的模块类型构造不同的IP信息面板
	    PM4100IpInfoPane ipInfoPane = null;
	    // Negative board types are rejected first. For other values only the low byte counts:
	    // 0x0102 (258) masks to 2 and builds the pane, while 0x0103 masks to 3 and leaves it null.
	    int externalBoardType = ipInfoBean.getExternalBoardType();
	    if (externalBoardType >= 0) {
            externalBoardType &= 0xff;
	        switch (externalBoardType) {
                case 1:
                case 2:{
                    // IP服务
                    PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
                    // The IP service is looked up only when the board type selects a pane.
                    PM4100IpServiceIF ipServiceIF = (PM4100IpServiceIF) agentServiceIF.getIpServiceIF();
                    
                    // 构造IP信息面板
                    ipInfoPane = new PM4100IpInfoPane(ipInfoBean, ipServiceIF);
	                break;
	            }
	            default:
	                break;
	        }
	    }
	    
	    // 返回IP信息面板
	    return ipInfoPane;
    }
	
	/**
	 * <p>Title: 构造调制信息面板</p>
	 */
	private PM4100ModulationInfoPane buildModulationInfoPane() {
	    // 设备代理
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;
        // 代理服务
        PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
        
        // 调制信息数据
        PM4100ModulationInfoBean modulationInfoBean = agent.getModulationInfoBean();

        // 调制服务
        PM4100ModulationServiceIF modulationServiceIF = agentServiceIF.getModulationServiceIF();
        // 构造调制信息面板
        PM4100ModulationInfoPane modulationInfoPane = new PM4100ModulationInfoPane(modulationInfoBean, modulationServiceIF);
        
        // 返回调制信息面板
        return modulationInfoPane;
    }
	
	/**
	 * <p>Title: 构造备份信息面板</p>
	 * <p>Description: 备份信息面板根据备份开关选择是否显示，若不显示则为null</p>
	 */
	private PM4100BackupInfoPane buildBackupInfoPane() {
	    // 设备代理
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;

        // 备份信息数据模型
        PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
        
        // 根据备份开关选择是否显示备份控制面板
        PM4100BackupInfoPane backupInfoPane = null;
        // An enable value of 0 is the only one that builds the backup pane. For example, a value
        // of 1 returns null, and createAgentUI then shows no backup tab.
        int backupEnable = backupInfoBean.getEnable();
        switch (backupEnable) {
            case 0:{
                // 代理服务
                PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
                // 备份业务
                PM4100BackupServiceIF backupServiceIF = agentServiceIF.getBackupServiceIF();
                
                // 构造备份面板
                backupInfoPane = new PM4100BackupInfoPane(backupInfoBean, backupServiceIF);
                break;
            }
            default:
                break;
        }
        
        // 返回备份信息面板
        return backupInfoPane;
	}
	
	/**
	 * <p>Title: 构造过滤信息面板</p>
	 * <p>Description: 若当前不是过滤模式则为null</p>
	 */
	private PM4100FilterInfoPane buildFilterInfoPane() {
	    // 设备代理
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;

        // 过滤信息数据模型
        PM4100FilterInfoBean filterInfoBean = agent.getFilterInfoBean();

        PM4100FilterInfoPane filterInfoPane = null;
        // Only a function selection of 1 builds the filter pane. Every other value returns null.
        int functionSelection = filterInfoBean.getFunctionSelection();
        switch (functionSelection) {
            case 1:{
                // 代理服务
                PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
                // 过滤业务信息
                PM4100FilterServiceIF filterServiceIF = agentServiceIF.getFilterServiceIF();
                
                // 构造过滤面板
                filterInfoPane = new PM4100FilterInfoPane(filterInfoBean, filterServiceIF);
                break;
            }
            default:
                break;
        }
        
        // 返回过滤信息面板
        return filterInfoPane;
    }
	
	/**
	 * <p>Title: 构造多路信息面板</p>
	 * <p>Description: 若当前不是多路输出模式则为null</p>
	 */
	private PM4100MuxInfoPane buildMuxInfoPane() {
	    // 设备代理
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;

        // 多路信息数据模型
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

        PM4100MuxInfoPane muxInfoPane = null;
        // Only a function selection of 2 builds the mux pane. Unlike the other panes, it receives
        // the whole agent delegate service rather than a single sub-service.
        int functionSelection = muxInfoBean.getFunctionSelection();
        switch (functionSelection) {
            case 2:{
                // 代理服务
                PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
                
                // 构造多路面板
                muxInfoPane = new PM4100MuxInfoPane(muxInfoBean, agentServiceIF);
                break;
            }
            default:
                break;
        }
        
        // 返回多路信息面板
        return muxInfoPane;
    }
	
	/**
	 * <p>Title: 构造系统信息面板</p>
	 */
	private PM4100SystemInfoPane buildSystemInfoPane() {
	    // 设备代理
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentDelegateIF;
        // 代理服务
        PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agent.getAgentDelegateService();
        
        // 系统信息数据
        PM4100SystemInfoBean systemInfoBean = agent.getSystemInfoBean();

        // 系统服务
        PM4100SystemServiceIF systemServiceIF = (PM4100SystemServiceIF) agentServiceIF.getSystemServiceIF();
        // 构造系统信息面板
        PM4100SystemInfoPane systemInfoPane = new PM4100SystemInfoPane(systemInfoBean, systemServiceIF);

        // 返回系统信息面板
        return systemInfoPane;
    }

}
