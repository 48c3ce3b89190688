/*
 * Holds one decoder's reported state as plain mutable fields: int status codes for video and two
 * audio channels, plus strings for their bit rates, the service name, the stream types and an int
 * service id. Each getter returns the field as stored, and each setter replaces it without checks,
 * so nothing here validates or converts a value.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

public class DeviceDecoderStatusInfo {

	private int video_status;
	private int audio_status_1;
	private int audio_status_2;
	
	/**
	 * Bit rates are kept as text exactly as supplied; nothing here parses them as numbers.
	 */
	private String video_bitrates ;
	private String audio1_bitrates ;
	private String audio2_bitrates ;

	private String service_name;
	private int service_id;
	private String video_type ;
	private String audio1_type ;
	private String audio2_type ;

	/**
	 * Sets every field explicitly, so a fresh object reads -1 for the four int fields (three
	 * statuses and service_id) and the empty string, not null, for the seven strings; a setter may
	 * still store null later.
	 */
	public DeviceDecoderStatusInfo(){
		video_bitrates = "";
		audio1_bitrates = "";
		audio2_bitrates = "";
		
		service_name = "";
		service_id = -1;
		video_type = "";
		audio1_type = "";
		audio2_type = "";
		
		video_status = -1;
		audio_status_1 = -1;
		audio_status_2 = -1;
		
	}
	public String getVideo_bitrates() {
		return video_bitrates;
	}
	public void setVideo_bitrates(String videoBitrates) {
		video_bitrates = videoBitrates;
	}
	public String getAudio1_bitrates() {
		return audio1_bitrates;
	}
	public void setAudio1_bitrates(String audio1Bitrates) {
		audio1_bitrates = audio1Bitrates;
	}
	public String getAudio2_bitrates() {
		return audio2_bitrates;
	}
	public void setAudio2_bitrates(String audio2Bitrates) {
		audio2_bitrates = audio2Bitrates;
	}
	public String getService_name() {
		return service_name;
	}
	public void setService_name(String serviceName) {
		service_name = serviceName;
	}
	public int getService_id() {
		return service_id;
	}
	public void setService_id(int serviceId) {
		service_id = serviceId;
	}
	public String getVideo_type() {
		return video_type;
	}
	public void setVideo_type(String videoType) {
		video_type = videoType;
	}
	public String getAudio1_type() {
		return audio1_type;
	}
	public void setAudio1_type(String audio1Type) {
		audio1_type = audio1Type;
	}
	public String getAudio2_type() {
		return audio2_type;
	}
	public void setAudio2_type(String audio2Type) {
		audio2_type = audio2Type;
	}
	public int getVideo_status() {
		return video_status;
	}
	public void setVideo_status(int video_status) {
		this.video_status = video_status;
	}
	public int getAudio_status_1() {
		return audio_status_1;
	}
	public void setAudio_status_1(int audio_status_1) {
		this.audio_status_1 = audio_status_1;
	}
	public int getAudio_status_2() {
		return audio_status_2;
	}
	public void setAudio_status_2(int audio_status_2) {
		this.audio_status_2 = audio_status_2;
	}
	

	
}
