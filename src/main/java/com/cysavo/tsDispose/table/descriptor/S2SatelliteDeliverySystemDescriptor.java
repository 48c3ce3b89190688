/*
 * Holds a descriptor with tag 0x79 carrying five int settings: a scrambling sequence selector and
 * index, a multiple-input-stream flag and identifier, and a backwards compatibility indicator.
 * getDescriptor turns one reflected field into "name = value" text, and clone copies the object
 * through the parent clone. The values are plain ints with no range checks. Nothing here keeps the
 * selector in step with the index or the flag with the identifier.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class S2SatelliteDeliverySystemDescriptor extends Descriptor {

    /**
     * Printed alongside scramblingSequenceIndex whatever its value, and setting one never changes
     * the other.
     */
    private int scramblingSequenceSelector;
    /**
     * Independent of inputStreamIdentifier, which getDescriptor prints even when this flag is 0.
     */
    private int multipleInputStreamFlag;
    private int backwardsCompatibilityIndicator;
    private int  scramblingSequenceIndex;
    private int  inputStreamIdentifier;


    /**
     * The tag is set here before any setter runs. No setter in this class updates
     * descriptorLength, so it is left to Descriptor or the caller.
     */
    public S2SatelliteDeliverySystemDescriptor(){
        descriptorTag = 0x79;
    }

    public int getBackwardsCompatibilityIndicator() {
        return backwardsCompatibilityIndicator;
    }

    public void setBackwardsCompatibilityIndicator(int backwardsCompatibilityIndicator) {
        this.backwardsCompatibilityIndicator = backwardsCompatibilityIndicator;
    }

    public int getInputStreamIdentifier() {
        return inputStreamIdentifier;
    }

    public void setInputStreamIdentifier(int inputStreamIdentifier) {
        this.inputStreamIdentifier = inputStreamIdentifier;
    }

    public int getMultipleInputStreamFlag() {
        return multipleInputStreamFlag;
    }

    public void setMultipleInputStreamFlag(int multipleInputStreamFlag) {
        this.multipleInputStreamFlag = multipleInputStreamFlag;
    }

    public int getScramblingSequenceIndex() {
        return scramblingSequenceIndex;
    }

    public void setScramblingSequenceIndex(int scramblingSequenceIndex) {
        this.scramblingSequenceIndex = scramblingSequenceIndex;
    }

    public int getScramblingSequenceSelector() {
        return scramblingSequenceSelector;
    }

    public void setScramblingSequenceSelector(int scramblingSequenceSelector) {
        this.scramblingSequenceSelector = scramblingSequenceSelector;
    }

    /**
     * Fields are matched by exact Java field name, so renaming a field makes its line fall through
     * to the empty result. The tag prints in decimal and then hex, for example "descriptor_tag =
     * 121 (0x79)", and the length gets a "(bytes)" suffix. Each of the five settings prints its
     * plain int. Unknown fields give an empty string, not the null that some sibling descriptors
     * return.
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
        }
        else if (f.getName().equals("scramblingSequenceSelector")) {
            sb.append("scrambling_sequence_selector");
            sb.append(" = ");
            sb.append(scramblingSequenceSelector);
        } else if (f.getName().equals("multipleInputStreamFlag")) {
            sb.append("multiple_input_stream_flag");
            sb.append(" = ");
            sb.append(multipleInputStreamFlag);
        }
        else if (f.getName().equals("backwardsCompatibilityIndicator")) {
            sb.append("backwards_compatibility_indicator");
            sb.append(" = ");
            sb.append(backwardsCompatibilityIndicator);
        } else if (f.getName().equals("scramblingSequenceIndex")) {
            sb.append("scrambling_sequence_index");
            sb.append(" = ");
            sb.append(scramblingSequenceIndex);
        } else if (f.getName().equals("inputStreamIdentifier")) {
            sb.append("input_stream_identifier");
            sb.append(" = ");
            sb.append(inputStreamIdentifier);
        }
        return sb.toString();
    }

    /**
     * All fields here are ints, so no extra copying follows the parent clone. On failure the trace
     * is printed and null is returned.
     */
    @Override
    public Object clone() {
        S2SatelliteDeliverySystemDescriptor tmpS2SatelliteDeliverySystemDescriptor = null;
        try {
            tmpS2SatelliteDeliverySystemDescriptor = (S2SatelliteDeliverySystemDescriptor) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpS2SatelliteDeliverySystemDescriptor;
    }

    /**
     * Returns a fixed name only, without any field values.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("s2_satellite_delivery_system_descriptor");
        return sb.toString();
    }
}
