/*
 * Scans the x.y.z.1 to x.y.z.254 range of each gateway address for devices, skipping addresses
 * already held as agents. setGatewayIps must be called before run. Run submits one
 * PingAndGetStatusTask per remaining address to the device scan pool, then waits on each result in
 * turn. It resets the progress, elapsed time and found count at the start, and the getters expose
 * them.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.resource.ResourceManagerIF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class SearchDevicesByGatewaysTask implements Runnable{
	
	private ResourceManagerIF resourceManagerIF ;
	private Object[] gatewayIps;
	private int progressValue = 0 ;
	private long useTime = 0 ;
	private int srearch_result = 0 ;
	
	public SearchDevicesByGatewaysTask(ResourceManagerIF resourceManagerIF) {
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
		List<String> ips = getIps() ;
		Iterator<AgentDelegateIF> agents = resourceManagerIF.getBaseServiceIF().getDevicesManagerIF().getAgentDelegates() ;
        AgentDelegateIF agentDelegateIF = null ;
        while(agents.hasNext()){
    		agentDelegateIF = agents.next() ;
        	if(agentDelegateIF != null){
        		// List.remove(Object) drops only the first match, so an agent address that appears
        		// twice, from two gateways on the same subnet, is still scanned once.
        		ips.remove(((AgentDelegate)agentDelegateIF).getIp()) ;
        	}
        }
        int size = ips.size() ;
        for(int i = 0 ; i < size ; i++ ){
        	futureList.add(resourceManagerIF.getBaseServiceIF().getThreadPoolManagerIF().getDeviceScanFixedThreadPool().submit(new PingAndGetStatusTask(resourceManagerIF , ips.get(i)))) ;
        }

		int c_size = size ;
        // Futures are awaited in submission order. With no addresses this loop never runs, so the
        // division below is never reached with size zero.
        for(Future<?> f : futureList){
    		try {
	    		Object obj = f.get() ;
				if (obj != null && obj instanceof AgentDelegateIF) {
					srearch_result++ ;
				}
				c_size-- ;
        		// This uses integer math. With 254 addresses, after the first result c_size is 253
        		// and 25300/254 is 99, giving progress 1; after 127 results it is 50.
        		progressValue = 100 - c_size * 100 / size ;
			} catch (Exception e) {
			} 
        }
        futureList.clear();
        progressValue = 100 ;
        useTime = System.currentTimeMillis() - startTime ;
        futureList = null ;
	}
	
	private String getSubnetByIp(String getewayIp) {
		String[] temps = getewayIp.split("\\.") ;
		StringBuilder sb = new StringBuilder(temps[0]) ;
		sb.append(".").append(temps[1]).append(".").append(temps[2]).append(".") ;
		return sb.toString() ;
	}
	
	private List<String> getIps() {
		List<String> ips = new ArrayList<String>() ;
		for (Object gip : gatewayIps) {
			String gatewayIp = getSubnetByIp(gip.toString());
			// Adds hosts .1 to .254; 254 addresses per gateway.
			for (int k = 1; k < 255; k++) {
				ips.add(new StringBuilder(gatewayIp).append(k).toString());
			}
		}
		return ips;
	}

	public void setGatewayIps(Object[] gatewayIps) {
		this.gatewayIps = gatewayIps;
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
