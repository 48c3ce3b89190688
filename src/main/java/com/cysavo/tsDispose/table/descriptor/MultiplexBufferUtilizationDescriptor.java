/*
 * Holds a descriptor with a bound-valid flag and lower and upper offset bounds, and formats each
 * one as "name = value" text per reflected field. Unlike its sibling descriptors, no constructor
 * here sets descriptorTag, so the tag keeps whatever Descriptor gives it. All values are stored as
 * given, with no range checks.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class MultiplexBufferUtilizationDescriptor extends Descriptor {

    /**
     * Both bounds are kept and printed whatever this flag holds.
     */
    private int boundValidFlag;
    private int ltwOffsetLowerBound;
    private int ltwOffsetUpperBound;

    public int getBoundValidFlag() {
        return boundValidFlag;
    }

    public void setBoundValidFlag(int boundValidFlag) {
        this.boundValidFlag = boundValidFlag;
    }

    public int getLtwOffsetLowerBound() {
        return ltwOffsetLowerBound;
    }

    public void setLtwOffsetLowerBound(int ltwOffsetLowerBound) {
        this.ltwOffsetLowerBound = ltwOffsetLowerBound;
    }

    public int getLtwOffsetUpperBound() {
        return ltwOffsetUpperBound;
    }

    public void setLtwOffsetUpperBound(int ltwOffsetUpperBound) {
        this.ltwOffsetUpperBound = ltwOffsetUpperBound;
    }

    /**
     * All fields are ints, so no copying is done after the parent clone. On failure the trace is
     * printed and null is returned.
     */
    @Override
    public Object clone() {
        MultiplexBufferUtilizationDescriptor tmpMultiplexBufferUtilizationDescriptor = null;
        try {
            tmpMultiplexBufferUtilizationDescriptor = (MultiplexBufferUtilizationDescriptor) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpMultiplexBufferUtilizationDescriptor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("multiplex_buffer_utilization_descriptor");
        return sb.toString();
    }

    /**
     * The tag prints in decimal and hex, the length gets a "(bytes)" suffix, and each of the three
     * fields prints its plain int. Any other field name returns null, so callers must handle null.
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
        }else if (f.getName().equals("boundValidFlag")){
            sb.append("bound_valid_flag");
            sb.append(" = ");
            sb.append(boundValidFlag);
        } else if (f.getName().equals("ltwOffsetLowerBound")) {
            sb.append("ltw_offset_lower_bound");
            sb.append(" = ");
            sb.append(ltwOffsetLowerBound);
        } else if (f.getName().equals("ltwOffsetUpperBound")) {
            sb.append("ltw_offset_upper_bound");
            sb.append(" = ");
            sb.append(ltwOffsetUpperBound);
        }else {
            return  null;
        }
        return sb.toString();
    }
}
