/*
 * Holds a descriptor with tag 0x5F whose payload is an int array, and formats it as text per
 * reflected field. The setter stores the caller's array reference. Only clone makes a separate
 * array, turning null into an empty array.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class PrivateDataSpecifierDescriptor extends Descriptor {

    /**
     * Starts null, so getDescriptor throws on this field until an array is set.
     */
    private int [] privateDataSpecifier = null;

    public PrivateDataSpecifierDescriptor(){
        descriptorTag = 0x5F;
    }

    public int [] getPrivateDataSpecifier() {
        return privateDataSpecifier;
    }

    public void setPrivateDataSpecifier(int [] aPrivateDataSpecifier) {
        privateDataSpecifier = aPrivateDataSpecifier;
    }

    @Override
    public Object clone() {
        PrivateDataSpecifierDescriptor tmpPrivateDataSpecifierDescriptor = null;
        try {
            tmpPrivateDataSpecifierDescriptor = (PrivateDataSpecifierDescriptor) super.clone();
            int[] tempPrivateDataSpecifier;
            if(privateDataSpecifier!=null)
                tempPrivateDataSpecifier = privateDataSpecifier.clone();
            else
                tempPrivateDataSpecifier = new int[0];
            tmpPrivateDataSpecifierDescriptor.setPrivateDataSpecifier(tempPrivateDataSpecifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpPrivateDataSpecifierDescriptor;
    }

    /**
     * The tag prints in decimal and hex, and the length gets a "(bytes)" suffix. The array prints
     * as "0x" followed by each element in unpadded hex, each preceded by a space, so {1, 171}
     * gives "private_data_specifier = 0x 1 ab". Any other field name returns an empty string
     * rather than null.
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
        } else if (f.getName().equals("privateDataSpecifier")) {
            sb.append("private_data_specifier");
            sb.append(" = "+"0x");
            for (int i = 0; i < privateDataSpecifier.length; i++) {
				String hexValue = Integer.toHexString(privateDataSpecifier[i]);
				sb.append(" ");
				sb.append(hexValue);
			}
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("private_data_specifier_descriptor");
        return sb.toString();
    }
}
