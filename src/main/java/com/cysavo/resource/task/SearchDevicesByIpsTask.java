/*
 * Scans a caller-supplied address list for devices the same way as the gateway search. Addresses
 * already held as agents are removed, one PingAndGetStatusTask per address goes to the device scan
 * pool, and run blocks on every result to update progress, elapsed time and the found count.
 * setIpList must be called before run.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.resource.ResourceManagerIF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class SearchDevicesByIpsTask implements Runnable{
	
	private ResourceManagerIF resourceManagerIF ;
	private List<String> ipList ;
	private int progressValue = 0 ;
	private int srearch_result = 0 ;
	private long useTime = 0 ;
	
	public SearchDevicesByIpsTask(ResourceManagerIF resourceManagerIF) {
		super();
		this.resourceManagerIF = resourceManagerIF ;
	}

	@Override
	public void run() {
		progressValue = 0 ;
		useTime = 0 ;
		srearch_result = 0 ;
		long startTime = System.currentTimeMillis() ;
		List<Future<?>> futureList = new ArrayList<Future<?>>() ;
		Iterator<AgentDelegateIF> agents = resourceManagerIF.getBaseServiceIF().getDevicesManagerIF().getAgentDelegates() ;
        AgentDelegateIF agentDelegateIF = null ;
        while(agents.hasNext()){
    		agentDelegateIF = agents.next() ;
        	if(agentDelegateIF != null){
        		// The list given to setIpList is stored as is, so this removes known agent
        		// addresses from the caller's own list.
        		ipList.remove(((AgentDelegate)agentDelegateIF).getIp()) ;
        	}
        }
        int size = ipList.size() ;
        String ip = null ;
        for(int i = 0 ; i < size ; i++ ){
        	ip = ipList.get(i) ;
        	// Null entries get no task but still count in size, so progress inside the loop stays
        	// below 100 when nulls exist; the assignment after the loop sets it to 100.
        	if(ip != null){
        		futureList.add(resourceManagerIF.getBaseServiceIF().getThreadPoolManagerIF().getDeviceScanFixedThreadPool().submit(new PingAndGetStatusTask(resourceManagerIF , ip))) ;
        	}
        }

		int c_size = size ;
        for(Future<?> f : futureList){
    		try {
	    		Object obj = f.get() ;
				if (obj != null && obj instanceof AgentDelegateIF) {
					srearch_result++ ;
				}
				c_size-- ;
        		progressValue = 100 - c_size * 100 / size ;
			} catch (Exception e) {
			} 
        }
        futureList.clear();
        progressValue = 100 ;
        useTime = System.currentTimeMillis() - startTime ;
        futureList = null ;
	}

	public void setIpList(List<String> ipList) {
		this.ipList = ipList;
	}

	public int getProgressValue() {
		return progressValue;
	}

	public long getUseTime() {
		return useTime;
	}

	public int getSrearch_result() {
		return srearch_result;
	}
	
}
