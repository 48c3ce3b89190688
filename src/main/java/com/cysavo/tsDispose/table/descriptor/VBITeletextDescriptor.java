/*
 * Holds one VBI teletext descriptor: a tag, a byte length and an array of teletext entries, whose
 * count is kept in loopScalar. setTeletextInfos is the one place that keeps the array, the count
 * and descriptorLength consistent, and clone goes through it for the same reason. getDescriptor is
 * called with a reflected Field and returns a display value for that field: a single string for
 * the header fields, or a list of lines for the entries.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.cysavo.tsDispose.table.descriptor.tag.DescriptorsTagValue;

/**
 * VBI 图文业务描述子
 */
public class VBITeletextDescriptor extends Descriptor{

    /**
     * teletext 描述子的个数
     */
    private int loopScalar;
    /**
     * 图文描述子信息
     */
    private Teletexts[] teletextInfos;

    /**
     * 构造函数
     */
    public VBITeletextDescriptor() {
        // The tag is fixed at construction, so every instance reports 0x46 without the parser
        // setting it.
        this.descriptorTag = DescriptorsTagValue.VBI_TELETEXT_DESCRIPTOR_TAG;
    }

    public int getLoopScalar() {
        return loopScalar;
    }

    public void setLoopScalar(int loopScalar) {
        this.loopScalar = loopScalar;
    }

    public Teletexts[] getTeletextInfos() {
        return teletextInfos;
    }

    /**
     * 设置图文业务描述子信息同时，loopScalar按照teletextInfos进行赋值
     * 
     * @param teletextInfos
     */
    public void setTeletextInfos(Teletexts[] teletextInfos) {
        this.teletextInfos = teletextInfos;
        // The count and length are derived from the array, so the array must be non-null here or
        // reading its length throws; each entry is counted as 5 bytes, so 3 entries give
        // loopScalar 3 and descriptorLength 15.
        this.loopScalar = teletextInfos.length;
        this.descriptorLength = 5 * loopScalar;
    }

    @Override
    public Object clone() {
        // Stays null and is returned as null if super.clone throws, because the exception is only
        // printed.
        VBITeletextDescriptor tmpVbiTeletextDescriptor = null;
        try {
            tmpVbiTeletextDescriptor = (VBITeletextDescriptor) super.clone();
            Teletexts[] tempTeletextInfos = null;
            if (teletextInfos != null) {
                // Copying the array alone would share the entries, so each slot is then replaced
                // with its own cloned entry.
                tempTeletextInfos = teletextInfos.clone();
                for(int i = 0;i<teletextInfos.length;i++)
                    tempTeletextInfos[i] = (Teletexts)teletextInfos[i].clone();
            } else {
                // An empty array stands in for a missing one so the setter below does not fail;
                // the copy then has loopScalar 0 and descriptorLength 0.
                tempTeletextInfos = new Teletexts[0];
            }
            // Going through the setter recomputes loopScalar and descriptorLength from the copied
            // array, instead of relying on the values super.clone carried over.
            tmpVbiTeletextDescriptor.setTeletextInfos(tempTeletextInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpVbiTeletextDescriptor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("vbi_teletext_descriptor");
        return sb.toString();
    }

    @Override
    public Object getDescriptor(Field f) {
        StringBuilder sb = new StringBuilder();
        Teletexts textInfo;
        // Dispatch is by the field's Java name, and any name not matched falls through to return
        // null.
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
        } else if (f.getName().equals("loopScalar")) {
            sb.append("loop_scalar");
            sb.append("  = ");
            sb.append(loopScalar);
            return sb.toString();
        } else if (f.getName().equals("teletextInfos")) {
            String iso639LanguageCode;
            int teletextType;
            int teletextMagazineNumber;
            int teletextPageNumber;
            // Unlike the other branches, this one returns a List, with four lines per entry in a
            // fixed order; two entries give eight strings.
            List<Object> teletextlists = new ArrayList<Object>();
            for (Teletexts temp : teletextInfos) {
                textInfo = temp;
                iso639LanguageCode = textInfo.getIso639LanguageCode();
                teletextType = textInfo.getTeletextType();
                teletextMagazineNumber = textInfo.getTeletextMagazineNumber();
                teletextPageNumber = textInfo.getTeletextPageNumber();

                sb.append("iso_639_language_code");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(iso639LanguageCode);
                teletextlists.add(sb.toString());
                // The builder is reused for every line, so it must be emptied after each add or
                // the next line would carry the previous text.
                sb.delete(0, sb.length());

                sb.append("teletext_type");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(teletextType);
                teletextlists.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("teletext_magazine_number");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(teletextMagazineNumber);
                teletextlists.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("teletext_page_number");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(teletextPageNumber);
                teletextlists.add(sb.toString());
                sb.delete(0, sb.length());
            }
            return teletextlists;
        }
        return null;
    }
}
