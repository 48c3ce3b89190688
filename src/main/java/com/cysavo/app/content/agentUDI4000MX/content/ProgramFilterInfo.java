package com.cysavo.app.content.agentUDI4000MX.content;

/**
 * One row of a program filter: the service taken from a source (0 ASI, 1 tuner, 2 IP) with its
 * input and output service IDs and the ECM PID range passed with it ("" = none).
 */
public class ProgramFilterInfo implements Cloneable, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 and "" mark an unset row. The validator matches channel together with in_serviceId to
	 * reject a service already in the filter.
	 */
	private int channel = -1;
	private int in_serviceId = -1;
	private int out_serviceId = -1;
	private String serviceName = "";
	private String ecmStart = "";
	private String ecmStop = "";

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getIn_serviceId() {
		return in_serviceId;
	}

	public void setIn_serviceId(int in_serviceId) {
		this.in_serviceId = in_serviceId;
	}

	public int getOut_serviceId() {
		return out_serviceId;
	}

	public void setOut_serviceId(int out_serviceId) {
		this.out_serviceId = out_serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getEcmStart() {
		return ecmStart;
	}

	public void setEcmStart(String ecmStart) {
		this.ecmStart = ecmStart;
	}

	public String getEcmStop() {
		return ecmStop;
	}

	public void setEcmStop(String ecmStop) {
		this.ecmStop = ecmStop;
	}
}
