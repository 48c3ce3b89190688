/*
 * Holds the encoder's system parameters on top of the base SystemInfoBean: a CPU usage rate plus
 * the stream network address, subnet mask and gateway. They are read and written through plain
 * getters and setters, with no checks and no change events.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

/**
 * 编码器系统参数封装模型类
 */

public class V3000SystemInfoBean extends SystemInfoBean {
	private static final long serialVersionUID = 1L;
	/**封装模型针对CPU使用率属性*/
	private int cpuRate;
	
	/**封装模型针对码流地址属性*/
	private String streamIp;
	
	/**封装模型针对码流子网掩码属性*/
	private String streamSubnetMask;
	
	/**封装模型针对码流网关属性*/
	private String streamGateway;
	
	/**
	 * Until a setter runs, the three stream fields stay null and cpuRate stays -1, which
	 * V3000SystemInfoPane displays as the text "-1%".
	 */
	public V3000SystemInfoBean(){
		/*码流地址默认值*/
		this.streamIp = null;
		
		/*码流子网掩码默认值*/
		this.streamSubnetMask = null;
		
		/*码流网关默认值*/
		this.streamGateway = null;
		
		/*CPU使用率默认值*/
		this.cpuRate = -1;
	}
	
	public int getCpuRate() {
		return this.cpuRate;
	}

	public void setCpuRate(int cpuRate) {
		this.cpuRate = cpuRate;
	}

	public String getStreamGateway() {
		return this.streamGateway;
	}

	public void setStreamGateway(String streamGateway) {
		this.streamGateway = streamGateway;
	}

	public String getStreamIp() {
		return this.streamIp;
	}

	public void setStreamIp(String streamIp) {
		this.streamIp = streamIp;
	}

	public String getStreamSubnetMask() {
		return this.streamSubnetMask;
	}

	public void setStreamSubnetMask(String streamSubnetMask) {
		this.streamSubnetMask = streamSubnetMask;
	}
}
