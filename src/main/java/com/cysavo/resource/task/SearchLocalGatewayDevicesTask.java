/*
 * Polls the local host's subnet until pollFlag is cleared. The constructor builds the candidate
 * addresses once. Each cycle of run copies them, hands each known agent to a CheckAgentStatusTask
 * and takes its address out of the copy, then submits a PingAndGetStatusTask for each address left
 * and sleeps polltime seconds. Tasks go to the shared device scan pool without waiting, so a slow
 * task can still be running when the next cycle submits again. Ping tasks are cached per address
 * across cycles, while status-check tasks are rebuilt each cycle.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.resource.ResourceManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchLocalGatewayDevicesTask implements Runnable{
	
	private ResourceManagerIF resourceManagerIF ;
	
    // 存储需要扫描的IP  
    private List<String> ips = new ArrayList<String>();  
    
    /**
     * Seconds between cycles; Sleep multiplies this by 1000 for Thread.sleep.
     */
    private int polltime = 20 ;
    
    /**
     * Checked only at the top of the loop, so clearing it ends run after the current cycle,
     * including its sleep.
     */
    private boolean pollFlag = true ;
    
    private Map<String , CheckAgentStatusTask> checkAgentStatusMap = new HashMap<String , CheckAgentStatusTask>(); 
    
    private Map<String , PingAndGetStatusTask> pingDeviceMap = new HashMap<String , PingAndGetStatusTask>(); 
	
	public SearchLocalGatewayDevicesTask(ResourceManagerIF resourceManagerIF, int polltime) {
		super();
		this.resourceManagerIF = resourceManagerIF;
		this.polltime = polltime ;
		initScanIps() ;
	}
	
	public void run() {
		List<String> scanIps = new ArrayList<String>();
		while(pollFlag){
			LogManager.getInstance().getLog(getClass()).info("searchLocalGatewayDevicesTask start!");
			scanIps.clear();  
			// Working on a fresh copy keeps agent removals from shrinking the master list for
			// later cycles.
			scanIps.addAll(ips);   
			checkAgentDelegateStatus(scanIps) ;
			pingIps(scanIps) ;
			Sleep();
			LogManager.getInstance().getLog(getClass()).info("searchLocalGatewayDevicesTask end!");
        }
	}

	private void checkAgentDelegateStatus(List<String> scanIps) {
		Iterator<AgentDelegateIF> agents = resourceManagerIF.getBaseServiceIF().getDevicesManagerIF().getAgentDelegates() ;
        AgentDelegateIF agentDelegateIF = null ;
        AgentDelegate agent = null ;
        CheckAgentStatusTask checkAgentStatusTask = null ;
        // Cleared on each call, so the map only merges agents sharing an address within one cycle,
        // and every agent is rechecked each cycle.
        checkAgentStatusMap.clear() ;
        while(agents.hasNext()){
    		agentDelegateIF = agents.next() ;
        	if(agentDelegateIF != null){
        		agent = (AgentDelegate)agentDelegateIF ;
        		scanIps.remove(agent.getIp()) ;
        		checkAgentStatusTask = checkAgentStatusMap.get(agent.getIp()) ;
        		if(checkAgentStatusTask == null){
        			checkAgentStatusTask = new CheckAgentStatusTask(resourceManagerIF , agent) ;
        			checkAgentStatusMap.put(agent.getIp(), checkAgentStatusTask) ;
        			//check gateway device's status
        			resourceManagerIF.getBaseServiceIF().getThreadPoolManagerIF().getDeviceScanFixedThreadPool().submit(checkAgentStatusTask) ;
        		}
        	}
        }
	}
	
	private void Sleep(){
		try {
			// An interrupt is ignored and the loop carries on; only pollFlag stops it.
			Thread.sleep(polltime*1000);
		} catch (InterruptedException e) {} 
	}
	
	private void pingIps(List<String> ips) {
		int size = ips.size() ;
		String ip = null ;
		PingAndGetStatusTask pingAndGetStatusTask = null ;
		for(int i = 0 ; i < size ; i++ ){
			ip = ips.get(i) ;
			pingAndGetStatusTask = pingDeviceMap.get(ip) ;
			if(pingAndGetStatusTask == null){
				pingAndGetStatusTask = new PingAndGetStatusTask(resourceManagerIF , ip) ;
				// Run never clears this map, so the same task instance is resubmitted for an
				// address every cycle until clearCheckAndPingAgentStatusMap is called.
				pingDeviceMap.put(ip, pingAndGetStatusTask) ;
			}
			resourceManagerIF.getBaseServiceIF().getThreadPoolManagerIF().getDeviceScanFixedThreadPool().submit(pingAndGetStatusTask) ;	
        }  
	}
	
    // Builds x.y.z.1 .. x.y.z.254 from the local address, excluding the local address itself
    private void initScanIps() {
		String local_ip = NetworkInterfaceTools.getInstance().getNetworkIP() ;
		String[] parts = local_ip.trim().split("\\.") ;
		StringBuilder stringBuilder = new StringBuilder() ;
		stringBuilder.append(parts[0]) ;
		stringBuilder.append(".");
		stringBuilder.append(parts[1]) ;
		stringBuilder.append(".");
		stringBuilder.append(parts[2]) ;
		stringBuilder.append(".");
		stringBuilder.append(parts[3]) ;
		for (int i = 1; i < 255; i++) {
			// Overwrites everything after the last dot, so the local host number copied in above
			// is replaced by i on the first pass.
			stringBuilder.replace(stringBuilder.lastIndexOf(".") + 1, stringBuilder.length(),
					new StringBuilder().append(i).toString());
			ips.add(stringBuilder.toString());
		}
		ips.remove(local_ip) ;
		stringBuilder = null ;
	}

	public ResourceManagerIF getResourceManagerIF() {
		return resourceManagerIF;
	}

	public void setResourceManagerIF(ResourceManagerIF resourceManagerIF) {
		this.resourceManagerIF = resourceManagerIF;
	}
	
	public void clearCheckAndPingAgentStatusMap(){
		checkAgentStatusMap.clear(); 
		pingDeviceMap.clear(); 
	}

	public int getPolltime() {
		return polltime;
	}

	public void setPolltime(int polltime) {
		this.polltime = polltime;
	}

	public boolean isPollFlag() {
		return pollFlag;
	}
	
	public void setPollFlag(boolean pollFlag) {
		this.pollFlag = pollFlag;
	}
	
}
