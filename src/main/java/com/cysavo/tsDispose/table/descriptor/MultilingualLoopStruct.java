/*
 * Holds one language entry: the language code, provider and service names with their lengths, two
 * character-code numbers, and the raw byte buffers for both names. Every field is filled through
 * setters, which store the given values and references without copying them. Both buffers start as
 * empty arrays. The strings start null and the ints start at 0. clone is a field copy, so the copy
 * shares its strings and byte arrays with the original, and toString returns only a fixed label.
 */
package com.cysavo.tsDispose.table.descriptor;

/**
 * 多语言循环结构
 *
 */
public class MultilingualLoopStruct implements Cloneable {

	/** ISO639语言代码 */
	private String iso639LanguageCode;

	/** 服务提供者名字长度 */
	private int serviceProviderNameLength;
	
	/** 服务提供者名字 */
	private String serviceProviderName;

	/** 服务名字长度 */
	private int serviceNameLength;
	
	/** 服务名字 */
	private String serviceName;

	/**
	 * Defaults to 0. Nothing in this class ties these character-code numbers to the name strings
	 * or to the buffers.
	 */
	private int serviceNameCharacterCode;

	private int providerNameCharacterCode;
	
	/**
	 * Starting empty rather than null means the buffer getters return a non-null array until a
	 * setter is given null.
	 */
	private byte[] serviceProviderNameBuffer = {};
	
	private byte[] serviceNameBuffer = {};
	
	/**
	 * @return iso639LanguageCode iso639LanguageCode
	 */
	public String getIso639LanguageCode() {
		return iso639LanguageCode;
	}

	/**
	 * @param iso639LanguageCode 待设置的 iso639LanguageCode
	 */
	public void setIso639LanguageCode(String iso639LanguageCode) {
		this.iso639LanguageCode = iso639LanguageCode;
	}

	/**
	 * @return serviceName serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName 待设置的 serviceName
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return serviceNameLength serviceNameLength
	 */
	public int getServiceNameLength() {
		return serviceNameLength;
	}

	/**
	 * @param serviceNameLength 待设置的 serviceNameLength
	 */
	public void setServiceNameLength(int serviceNameLength) {
		this.serviceNameLength = serviceNameLength;
	}

	/**
	 * @return serviceProviderName serviceProviderName
	 */
	public String getServiceProviderName() {
		return serviceProviderName;
	}

	/**
	 * @param serviceProviderName 待设置的 serviceProviderName
	 */
	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}

	/**
	 * @return serviceProviderNameLength serviceProviderNameLength
	 */
	public int getServiceProviderNameLength() {
		return serviceProviderNameLength;
	}

	/**
	 * @param serviceProviderNameLength 待设置的 serviceProviderNameLength
	 */
	public void setServiceProviderNameLength(int serviceProviderNameLength) {
		this.serviceProviderNameLength = serviceProviderNameLength;
	}
	
	/**
	 * 克隆处理
	 */
	@Override
	protected Object clone() {
		MultilingualLoopStruct tmpMultilingualLoopStruct = null;
		try {
			// The copy is shallow: both byte arrays are shared, so writing into a buffer of the
			// copy also changes the original's buffer.
			tmpMultilingualLoopStruct = (MultilingualLoopStruct) super.clone();
		} catch (CloneNotSupportedException cnse) {
			// On failure the trace is printed and null is returned.
			cnse.printStackTrace();
		}
		return tmpMultilingualLoopStruct;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The label is fixed; no field values appear in it.
		sb.append("multilingual_loop_Struct");
		return sb.toString();
	}

	/**
	 * @return providerNameCharacterCode providerNameCharacterCode
	 */
	public int getProviderNameCharacterCode() {
		return providerNameCharacterCode;
	}

	/**
	 * @param providerNameCharacterCode 待设置的 providerNameCharacterCode
	 */
	public void setProviderNameCharacterCode(int providerNameCharacterCode) {
		this.providerNameCharacterCode = providerNameCharacterCode;
	}

	/**
	 * @return serviceNameCharacterCode serviceNameCharacterCode
	 */
	public int getServiceNameCharacterCode() {
		return serviceNameCharacterCode;
	}

	/**
	 * @param serviceNameCharacterCode 待设置的 serviceNameCharacterCode
	 */
	public void setServiceNameCharacterCode(int serviceNameCharacterCode) {
		this.serviceNameCharacterCode = serviceNameCharacterCode;
	}

	/**
	 * @return serviceNameBuffer
	 */
	public byte[] getServiceNameBuffer() {
		return serviceNameBuffer;
	}

	/**
	 * @param serviceNameBuffer 待设置的 serviceNameBuffer
	 */
	public void setServiceNameBuffer(byte[] serviceNameBuffer) {
		// Stores the caller's array directly; no copy is made.
		this.serviceNameBuffer = serviceNameBuffer;
	}

	/**
	 * @return serviceProviderNameBuffer
	 */
	public byte[] getServiceProviderNameBuffer() {
		return serviceProviderNameBuffer;
	}

	/**
	 * @param serviceProviderNameBuffer 待设置的 serviceProviderNameBuffer
	 */
	public void setServiceProviderNameBuffer(byte[] serviceProviderNameBuffer) {
		this.serviceProviderNameBuffer = serviceProviderNameBuffer;
	}
	
}
