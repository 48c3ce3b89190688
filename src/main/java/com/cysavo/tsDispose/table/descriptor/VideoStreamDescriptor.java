/*
 * Carries the MPEG-2 video stream descriptor fields as plain ints, with getters and setters that
 * store and return them unchanged. getDescriptor maps a reflected field to one display line of the
 * form name = value, or to null for a field it does not know. clone copies the whole object in one
 * call, and toString gives only the descriptor's name, not its values.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

/**
 * 视频码流描述子，对应于MPEG-2
 */
public class VideoStreamDescriptor extends Descriptor {

    /**
     * Each field holds the raw parsed number for its syntax element; no range check is made here
     * or in the setters.
     */
    private int multipleFrameRateFlag;
    private int frameRateCode;
    private int mpeg1OnlyFlag;
    private int constrainedParameterFlag;
    private int stillPictureFlag;
    private int profileAndLevelIndication;
    private int chromaFormat;
    private int frameRateExtensionFlag;

    public int getChromaFormat() {
        return chromaFormat;
    }

    public void setChromaFormat(int chromaFormat) {
        this.chromaFormat = chromaFormat;
    }

    public int getConstrainedParameterFlag() {
        return constrainedParameterFlag;
    }

    public void setConstrainedParameterFlag(int constrainedParameterFlag) {
        this.constrainedParameterFlag = constrainedParameterFlag;
    }

    public int getFrameRateCode() {
        return frameRateCode;
    }

    public void setFrameRateCode(int frameRateCode) {
        this.frameRateCode = frameRateCode;
    }

    public int getFrameRateExtensionFlag() {
        return frameRateExtensionFlag;
    }

    public void setFrameRateExtensionFlag(int frameRateExtensionFlag) {
        this.frameRateExtensionFlag = frameRateExtensionFlag;
    }

    public int getMpeg1OnlyFlag() {
        return mpeg1OnlyFlag;
    }

    public void setMpeg1OnlyFlag(int mpeg1OnlyFlag) {
        this.mpeg1OnlyFlag = mpeg1OnlyFlag;
    }

    public int getMultipleFrameRateFlag() {
        return multipleFrameRateFlag;
    }

    public void setMultipleFrameRateFlag(int multipleFrameRateFlag) {
        this.multipleFrameRateFlag = multipleFrameRateFlag;
    }

    public int getProfileAndLevelIndication() {
        return profileAndLevelIndication;
    }

    public void setProfileAndLevelIndication(int profileAndLevelIndication) {
        this.profileAndLevelIndication = profileAndLevelIndication;
    }

    public int getStillPictureFlag() {
        return stillPictureFlag;
    }

    public void setStillPictureFlag(int stillPictureFlag) {
        this.stillPictureFlag = stillPictureFlag;
    }

    @Override
    public Object clone() {
        VideoStreamDescriptor tmpVideoStreamDescriptor = null;
        try {
            // All fields declared here are primitives, so the field-by-field copy from super.clone
            // already gives an independent object.
            tmpVideoStreamDescriptor = (VideoStreamDescriptor) super.clone();
        } catch (Exception e) {
            // On failure the stack trace is printed and null is returned, so callers receive null,
            // not an exception.
            e.printStackTrace();
        }
        return tmpVideoStreamDescriptor;
    }

    @Override
    public Object getDescriptor(Field f) {
        StringBuilder sb = new StringBuilder();
        // The tag and length branches return at once, with the tag also shown in hex; for example,
        // tag 2 prints as "descriptor_tag = 2 (0x2)".
        if (f.getName().equals("descriptorTag")) {
            sb.append("descriptor_tag");
            sb.append(" = ");
            sb.append(this.descriptorTag);
            sb.append(" ");
            sb.append("(0x");
            sb.append(Integer.toHexString(this.descriptorTag));
            sb.append(")");
            return sb.toString();
        } else if (f.getName().equals("descriptorLength")) {
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(this.descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
            return sb.toString();
        } else if (f.getName().equals("multipleFrameRateFlag")) {
            sb.append("multiple_frame_rate_flag");
            sb.append("  = ");
            sb.append(multipleFrameRateFlag);
        } else if (f.getName().equals("frameRateCode")) {
            sb.append("frame_rate_code");
            sb.append("  = ");
            sb.append(frameRateCode);
        } else if (f.getName().equals("mpeg1OnlyFlag")) {
            sb.append("mpeg1_only_flag");
            sb.append("  = ");
            sb.append(mpeg1OnlyFlag);
        } else if (f.getName().equals("constrainedParameterFlag")) {
            sb.append("constrained_parameter_flag");
            sb.append("  = ");
            sb.append(constrainedParameterFlag);
        } else if (f.getName().equals("stillPictureFlag")) {
            sb.append("still_picture_flag");
            sb.append("  = ");
            sb.append(stillPictureFlag);
        } else if (f.getName().equals("profileAndLevelIndication")) {
            sb.append("profile_and_level_indication");
            sb.append("  = ");
            sb.append(profileAndLevelIndication);
        } else if (f.getName().equals("chromaFormat")) {
            sb.append("chroma_format");
            sb.append("  = ");
            sb.append(chromaFormat);
        } else if (f.getName().equals("frameRateExtensionFlag")) {
            sb.append("frame_rate_extension_flag");
            sb.append("  = ");
            sb.append(frameRateExtensionFlag);
        } else {
            // Field names without a branch, such as any added to this class later, get null until
            // a case is written for them.
            return null;
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Returns the same fixed text for every instance, whatever values it holds.
        StringBuilder sb = new StringBuilder();
        sb.append("video_stream_descriptor");
        return sb.toString();
    }
}
