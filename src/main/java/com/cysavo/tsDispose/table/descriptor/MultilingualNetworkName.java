package com.cysavo.tsDispose.table.descriptor;

/**
 * Holds one language entry of the multilingual network name descriptor; the buffer has no
 * initializer, so unlike the loop struct it is null until set.
 */
public class MultilingualNetworkName implements Cloneable {

	/** ISO语言代码 */
	private String iso639LanguageCode;
	
	/** 网络名称 */
	private String networkName;
	
	/** 网络名称长度 */
	private int networkNameLength;
	
	/** 网络名称字符代码 */
	private int networkNameCharacterCode;
	
	/** 网络名称缓冲区 */
	private byte[] networkNameBuffer;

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
	 * @return networkName networkName
	 */
	public String getNetworkName() {
		return networkName;
	}

	/**
	 * @param networkName 待设置的 networkName
	 */
	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	/**
	 * @return networkNameLength networkNameLength
	 */
	public int getNetworkNameLength() {
		return networkNameLength;
	}

	/**
	 * @param networkNameLength 待设置的 networkNameLength
	 */
	public void setNetworkNameLength(int networkNameLength) {
		this.networkNameLength = networkNameLength;
	}

	/**
	 * @return networkNameCharacterCode networkNameCharacterCode
	 */
	public int getNetworkNameCharacterCode() {
		return networkNameCharacterCode;
	}

	/**
	 * @param networkNameCharacterCode 待设置的 networkNameCharacterCode
	 */
	public void setNetworkNameCharacterCode(int networkNameCharacterCode) {
		this.networkNameCharacterCode = networkNameCharacterCode;
	}

	/**
	 * @return networkNameBuffer
	 */
	public byte[] getNetworkNameBuffer() {
		return networkNameBuffer;
	}

	/**
	 * @param networkNameBuffer 待设置的 networkNameBuffer
	 */
	public void setNetworkNameBuffer(byte[] networkNameBuffer) {
		this.networkNameBuffer = networkNameBuffer;
	}
	
	/**
	 * 克隆处理
	 */
	@Override
	protected Object clone() {
		MultilingualNetworkName tmpMultilingualNetworkName = null;
		try {
			// Shallow copy: networkNameBuffer is shared between original and clone.
			tmpMultilingualNetworkName = (MultilingualNetworkName) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		return tmpMultilingualNetworkName;
	}
	
}
