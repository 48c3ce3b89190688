/*
 * Holds a network name descriptor, whose tag is set in the constructor, with a decoded name string
 * plus a character code and raw byte buffer kept beside it. clone returns a shallow copy.
 * getDescriptor renders selected fields, matched by name, as text lines, and toString gives only
 * the descriptor's name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 网络名称描述子
 */
public class NetworkNameDescriptor extends Descriptor {

    /** 附加在特定网络的可读字符 */
    private String networkName;

    /**
     * Stored and returned as set. getDescriptor prints no line for it, and nothing here ties it to
     * networkName.
     */
    private int networkNameCharacterCode;

    /**
     * Stored and returned as set without copying. getDescriptor prints no line for it.
     */
    private byte[] networkNameBuffer;

    public NetworkNameDescriptor() {
        super();
        this.descriptorTag = 0x40;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public int getNetworkNameCharacterCode() {
        return networkNameCharacterCode;
    }

    public void setNetworkNameCharacterCode(int networkNameCharacterCode) {
        this.networkNameCharacterCode = networkNameCharacterCode;
    }

    public byte[] getNetworkNameBuffer() {
        return networkNameBuffer;
    }

    public void setNetworkNameBuffer(byte[] networkNameBuffer) {
        this.networkNameBuffer = networkNameBuffer;
    }

    /**
     * super.clone copies field references only, so the clone shares networkNameBuffer with this
     * instance and a change to that array shows in both. The method returns null if super.clone
     * throws.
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
        return sb.toString();
    }

    /**
     * Only descriptorTag, descriptorLength and networkName get a line; any other field, including
     * the character code and buffer, yields null. A tag of 0x40 prints as "descriptor_tag = 64
     * (0x40)".
     */
    @Override
    public Object getDescriptor(Field f) {

        StringBuilder sb = new StringBuilder();

        if ( f.getName().equals("descriptorTag") ) {
            sb.append("descriptor_tag");
            sb.append(" = ");
            sb.append(this.descriptorTag);
            sb.append(" ");
            sb.append("(0x");
            sb.append(Integer.toHexString(this.descriptorTag));
            sb.append(")");
        }
        else if ( f.getName().equals("descriptorLength") ) {
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(this.descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
        }
        else if ( f.getName().equals("networkName") ) {
            sb.append("network_name");
            sb.append(" = ");
            // A null networkName is appended by StringBuilder as the text "null".
            sb.append(this.networkName);
        }
        else {
            return null;
        }
        return sb.toString();
    }
}
