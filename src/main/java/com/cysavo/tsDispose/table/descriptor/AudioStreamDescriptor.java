/*
 * Holds the four decoded fields of an MPEG-2 audio stream descriptor (tag 0x03, one-byte body) and
 * renders each as text for a reflection-driven display through getDescriptor, with a fixed name
 * from toString. The fields are set from outside; nothing here parses bytes or checks ranges.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 音频码流描述子，对应于MPEG-2 (tag 0x03)
 */
public class AudioStreamDescriptor extends Descriptor {

    /**
     * Per ISO/IEC 13818-1 these four share the single body byte (layer takes 2 bits); the setters
     * store whatever int they are given.
     */
    private int freeFormatFlag;
    private int id;
    private int layer;
    private int variableRateAudioIndicator;

    public AudioStreamDescriptor() {
        // The body is one byte, so the whole descriptor is 3 bytes with tag and length.
        descriptorTag = 0x03;
        descriptorLength = 0x01;
    }

    public int getFreeFormatFlag() {
        return freeFormatFlag;
    }

    public void setFreeFormatFlag(int freeFormatFlag) {
        this.freeFormatFlag = freeFormatFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getVariableRateAudioIndicator() {
        return variableRateAudioIndicator;
    }

    public void setVariableRateAudioIndicator(int variableRateAudioIndicator) {
        this.variableRateAudioIndicator = variableRateAudioIndicator;
    }

    @Override
    public Object clone() {
        AudioStreamDescriptor tmpAudioStreamDescriptor = null;
        // Every own field is an int, and the base clone copies the raw content array.
        try {
            // A shallow copy is enough because every own field is a primitive int.
            tmpAudioStreamDescriptor = (AudioStreamDescriptor) super.clone();
        } catch (Exception e) {
            // On failure the result is null.
            e.printStackTrace();
        }
        return tmpAudioStreamDescriptor;
    }

    @Override
    public Object getDescriptor(Field f) {
        StringBuilder sb = new StringBuilder();
        // Matching is on the reflected field name, so a field renamed here drops out of the
        // display.
        if (f.getName().equals("descriptorTag")) {
            sb.append("descriptor_tag");
            sb.append(" = ");
            sb.append(this.descriptorTag);
            sb.append(" ");
            sb.append("(0x");
            sb.append(Integer.toHexString(this.descriptorTag));
            sb.append(")");
        } else if (f.getName().equals("descriptorLength")) {
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(this.descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
        } else if (f.getName().equals("freeFormatFlag")) {
            sb.append("free_format_flag");
            sb.append("  = ");
            sb.append(freeFormatFlag);
        } else if (f.getName().equals("id")) {
            sb.append("ID");
            sb.append("  = ");
            sb.append(id);
        } else if (f.getName().equals("layer")) {
            sb.append("layer");
            sb.append("  = ");
            sb.append(layer);
        } else if (f.getName().equals("variableRateAudioIndicator")) {
            sb.append("variable_rate_audio_indicator");
            sb.append("  = ");
            sb.append(variableRateAudioIndicator);
        } else {
            // This override does not fall back to the base class, so content and channel display
            // as null.
            return null;
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("audio_stream_descriptor");
        return sb.toString();
    }
}
