/*
 * Holds a descriptor with tag 0x40 whose payload is a name string, and renders its fields as "name
 * = value" text, one reflected Field at a time. Setting the name also sets descriptorLength. The
 * length therefore follows the last name given, not the buffer or the character code.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class NetworkNameDescriptor extends Descriptor {

    private  String networkName;
    private int networkNameCharacterCode;

    public NetworkNameDescriptor(){
        descriptorTag = 0x40;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * The length is the byte count under the platform default charset, so "ABC" gives 3, while
     * non-ASCII text can give more bytes than characters. A null name is stored and then throws,
     * which leaves descriptorLength unchanged.
     */
    public void setNetworkName(String networkName) {
        this.networkName = networkName;
        descriptorLength = networkName.getBytes().length;
    }

    public int getNetworkNameCharacterCode() {
        return networkNameCharacterCode;
    }

    public void setNetworkNameCharacterCode(int networkNameCharacterCode) {
        this.networkNameCharacterCode = networkNameCharacterCode;
    }

    /**
     * Relies only on the parent clone. If it fails, the stack trace is printed and null is
     * returned.
     */
    @Override
    public Object clone() {
        NetworkNameDescriptor tmpNetworkNameDescriptor = null;
        try {
            tmpNetworkNameDescriptor = (NetworkNameDescriptor) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpNetworkNameDescriptor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("network_name_descriptor");
        return  sb.toString();
    }

    /**
     * Only the tag, length and name fields produce text, and the tag prints in decimal and hex,
     * for example "descriptor_tag = 64 (0x40)". Any other field, including
     * networkNameCharacterCode and networkNameBuffer, yields null.
     */
    @Override
    public Object getDescriptor(Field f) {
        StringBuilder sb = new StringBuilder();
        if(f.getName().equals("descriptorTag")){
            sb.append("descriptor_tag");
            sb.append(" = ");
            sb.append(descriptorTag);
            sb.append(" ");
            sb.append("(0x");
            sb.append(Integer.toHexString(descriptorTag));
            sb.append(")");
        }else if(f.getName().equals("descriptorLength")){
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
        } else if (f.getName().equals("networkName")) {
            sb.append("network_name");
            sb.append(" = ");
            sb.append(networkName);
        } else {
            return  null;
        }
        return sb.toString();
    }

	private byte[] networkNameBuffer;

	public byte[] getNetworkNameBuffer() {
		return networkNameBuffer;
	}

	public void setNetworkNameBuffer(byte[] networkNameBuffer) {
		this.networkNameBuffer = networkNameBuffer;
	}
}
