/*
 * Holds the fields of a CA descriptor, whose tag is set in the constructor, behind plain getters
 * and setters. clone gives a copy that owns its own private data array. getDescriptor turns one
 * reflected field into a labelled text line, while toString gives only the descriptor's name. The
 * inherited descriptorTag and descriptorLength are read straight from the Descriptor base class.
 */
package com.cysavo.tsDispose.table.descriptor;

import com.cysavo.common.tools.DataTransform;

import java.lang.reflect.Field;

/**
 * CA 描述子
 */
public class CADescriptor extends Descriptor {

    /** 描述CA厂商与系统 */
    private int caSystemId;

    /** 13bit 本条ES流中CA系统的PID */
    private int caPid;

    /** 新的CA PID */
    private int newCaPid;

    /** 特有数据的长度*/
    private int privateDataByteLength;

    /** 数据 */
    private byte[] privateDataByte;

    /**
     * Sets the tag after super(), so every new instance starts with tag 0x09 before any other
     * field is filled in.
     */
    public CADescriptor() {
        super();
        this.descriptorTag = 0x09;
    }

    public int getCaSystemId() {
        return caSystemId;
    }

    public void setCaSystemId(int caSystemId) {
        this.caSystemId = caSystemId;
    }

    public int getCaPid() {
        return caPid;
    }

    public void setCaPid(int caPid) {
        this.caPid = caPid;
    }

    public int getPrivateDataByteLength() {
        return privateDataByteLength;
    }

    /**
     * Nothing in this class keeps this value equal to privateDataByte.length; getDescriptor prints
     * it exactly as set.
     */
    public void setPrivateDataByteLength(int privateDataByteLength) {
        this.privateDataByteLength = privateDataByteLength;
    }

    public byte[] getPrivateDataByte() {
        return privateDataByte;
    }

    public void setPrivateDataByte(byte[] privateDataByte) {
        this.privateDataByte = privateDataByte;
    }

    public int getNewCaPid() {
        return newCaPid;
    }

    public void setNewCaPid(int newCaPid) {
        this.newCaPid = newCaPid;
    }

    /**
     * Copies the object with super.clone, then gives the copy its own array, so changes to one
     * instance's private data never show in the other.
     */
    @Override
    public Object clone() {

        CADescriptor tmpCaDescriptor = null;

        try {
            tmpCaDescriptor = (CADescriptor) super.clone();

            byte[] tmpPrivateDataByte = null;
            // A null array becomes an empty one, so the clone's privateDataByte is never null even
            // when this instance's is.
            if ( null != this.privateDataByte ) {
                tmpPrivateDataByte = this.privateDataByte.clone();
            }
            else {
                tmpPrivateDataByte = new byte [] {};
            }
            tmpCaDescriptor.setPrivateDataByte(tmpPrivateDataByte);

        } catch (Exception e) {
            // If super.clone throws, tmpCaDescriptor stays null and the method returns null.
            e.printStackTrace();
        }
        return tmpCaDescriptor;
    }

    /**
     * Matches the reflected field by name only and builds a snake_case "name = value" line. Any
     * name not listed here returns null. For example, a tag of 9 gives "descriptor_tag = 9 (0x9)".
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
        else if ( f.getName().equals("caSystemId") ) {
            sb.append("ca_system_id");
            sb.append(" ");
            sb.append("=");
            sb.append(" ");
            sb.append(caSystemId);
        }
        else if ( f.getName().equals("caPid") ) {
            sb.append("ca_pid");
            sb.append(" ");
            sb.append("=");
            sb.append(" ");
            sb.append(caPid);
        }
        else if ( f.getName().equals("newCaPid") ) {
            sb.append("new_ca_pid");
            sb.append(" ");
            sb.append("=");
            sb.append(" ");
            sb.append(newCaPid);
        }
        else if ( f.getName().equals("privateDataByteLength") ) {
            // With a length of 4 this yields "private_data_byte_length = 4 bytes".
            sb.append("private_data_byte_length");
            sb.append(" ");
            sb.append("=");
            sb.append(" ");
            sb.append(privateDataByteLength);
            sb.append(" ");
            sb.append("bytes");
        }
        else if ( f.getName().equals("privateDataByte") ) {
            sb.append("private_data_byte");
            sb.append(" ");
            sb.append("=");
            String privateData = DataTransform.getInstance().byteArrayToHexString(privateDataByte);
            // An empty hex string, as from an empty array, prints as "private_data_byte = 0 ".
            // Otherwise the hex text follows "=" with no space between them.
            if (privateData.equals("")) {
                sb.append(" 0 ");
            } else {
                sb.append(privateData);
            }
        }
        else {
            return null;
        }
        return sb.toString();
    }

    /**
     * Gives only the fixed descriptor name, with no field values.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CA_descriptor");
        return sb.toString();
    }
}
