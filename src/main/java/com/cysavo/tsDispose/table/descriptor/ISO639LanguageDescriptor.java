/*
 * Holds a list of ISO639LanguageInfo entries, each a language code with an audio type. The list
 * starts empty so that entries can be appended to a fresh descriptor. clone copies the list and
 * each entry, and getDescriptor formats one reflected field by name, returning a list of strings
 * for the entries. No constructor here sets descriptorTag.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ISO639LanguageDescriptor extends Descriptor
{
    private List<ISO639LanguageInfo> iso639LanguageInfos = null;

    public ISO639LanguageDescriptor()
    {
        iso639LanguageInfos = new ArrayList<ISO639LanguageInfo>();
    }

    public List<ISO639LanguageInfo> getIso639LanguageInfos()
    {
        return iso639LanguageInfos;
    }

    /**
     * Stores the list reference as given, so later changes by the caller show through; only clone
     * produces an independent copy.
     */
    public void setIso639LanguageInfos(List<ISO639LanguageInfo> iso639LanguageInfos)
    {
        this.iso639LanguageInfos = iso639LanguageInfos;
    }

    /**
     * Builds a new ArrayList of cloned entries and sets it on the copy, so the two descriptors
     * never share the list or its elements; a null list becomes an empty list. Reassigning the
     * loop variable only rebinds a local and does not change the original list.
     */
    public Object clone()
    {
        ISO639LanguageDescriptor tmpIso639LanguageDescriptor = null;
        try
        {
            tmpIso639LanguageDescriptor = (ISO639LanguageDescriptor) super.clone();
            List<ISO639LanguageInfo> tmpISO639LanguageInfos = new ArrayList<ISO639LanguageInfo>();
            if (iso639LanguageInfos != null)
            {
                for (ISO639LanguageInfo iso639LanguageInfo : iso639LanguageInfos)
                {
                    iso639LanguageInfo = (ISO639LanguageInfo) iso639LanguageInfo.clone();
                    tmpISO639LanguageInfos.add(iso639LanguageInfo);
                }
            }
            tmpIso639LanguageDescriptor.setIso639LanguageInfos(tmpISO639LanguageInfos);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return tmpIso639LanguageDescriptor;
    }

    /**
     * The tag and length names fall through to the final return with their text.
     * iso639LanguageInfos returns a List with two lines per entry, code then audio type, so 3
     * entries give 6 strings. Any other name returns null, not the empty string the sibling
     * descriptors return.
     */
    public Object getDescriptor(Field f)
    {
        StringBuilder sb = new StringBuilder();
        if (f.getName().equals("descriptorTag"))
        {
            sb.append("descriptor_tag");
            sb.append(" = ");
            sb.append(this.descriptorTag);
            sb.append(" ");
            sb.append("(0x");

            sb.append(Integer.toHexString(this.descriptorTag));
            sb.append(")");

        }
        else if (f.getName().equals("descriptorLength"))
        {
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(this.descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
        }
        else if (f.getName().equals("iso639LanguageInfos"))
        {

            List<Object> languageInfos = new ArrayList<Object>();

            for (ISO639LanguageInfo languageInfo : this.iso639LanguageInfos)
            {
                String iso639LanguageCode = languageInfo.getIso639LanguageCode();
                int audioType = languageInfo.getAudioType();

                sb.append("iso_639_language_code");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(iso639LanguageCode);
                languageInfos.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("audio_type");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(audioType);
                languageInfos.add(sb.toString());
                sb.delete(0, sb.length());
            }
            return languageInfos;
        }
        else
        {
            return null;
        }
        return (sb.toString());
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ISO_639_language_descriptor");
        return sb.toString();
    }
}
