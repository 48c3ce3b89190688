/*
 * Pairs a language code string with an audio type that stays -1 until setAudioType is called;
 * ISO639LanguageDescriptor keeps a list of these and clones each one.
 */
package com.cysavo.tsDispose.table.descriptor;

public class ISO639LanguageInfo implements Cloneable
{
    private String iso639LanguageCode = null;
    private int audioType = -1;

    public int getAudioType()
    {
        return audioType;
    }

    public void setAudioType(int audioType)
    {
        this.audioType = audioType;
    }

    public String getIso639LanguageCode()
    {
        return iso639LanguageCode;
    }

    public void setIso639LanguageCode(String iso639LanguageCode)
    {
        this.iso639LanguageCode = iso639LanguageCode;
    }

    /**
     * A plain field copy is enough because the code is an immutable String; on
     * CloneNotSupportedException the trace is printed and null is returned.
     */
    protected Object clone()
    {
        ISO639LanguageInfo tmpIso639LanguageInfo = null;
        try
        {
            tmpIso639LanguageInfo = (ISO639LanguageInfo) super.clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            cnse.printStackTrace();
        }
        return tmpIso639LanguageInfo;
    }
}
