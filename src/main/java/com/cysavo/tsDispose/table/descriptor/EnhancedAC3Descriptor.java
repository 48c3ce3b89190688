/*
 * Holds the parsed fields of a descriptor whose tag the constructor fixes at 0x7a: flag and value
 * ints plus an additional_info byte array, each with a getter and setter. clone gives a copy that
 * owns its own additional_info array. getDescriptor turns one reflected field into a display line
 * by matching the field's name, so a caller walking this class's fields gets one formatted string
 * per field. toString supplies only the descriptor's display name.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class EnhancedAC3Descriptor extends Descriptor
{
    /**
     * Every int field starts at -1 and additionalInfo at null, so a getter returns -1 for any
     * value that no setter has assigned yet.
     */
    private int componentTypeFlag = -1;
    private int bsidFlag = -1;
    private int mainidFlag = -1;
    private int asvcFlag = -1;
    private int mixinfoexists = -1;
    private int substream1Flag = -1;
    private int substream2Flag = -1;
    private int substream3Flag = -1;
    private int componentType = -1;
    private int bsid = -1;
    private int mainid = -1;
    private int asvc = -1;
    private int substream1 = -1;
    private int substream2 = -1;
    private int substream3 = -1;
    /**
     * additionalInfoLength is stored on its own; setAdditionalInfo does not update it, so only the
     * caller keeps the length and the array in step.
     */
    private int additionalInfoLength = -1;
    private byte[] additionalInfo = null;

    public EnhancedAC3Descriptor()
    {
        // descriptorTag is inherited from Descriptor; setting it here means a fresh instance
        // reports 0x7a before any field is parsed.
        this.descriptorTag = 0x7a;
    }

    public int getComponentTypeFlag()
    {
        return componentTypeFlag;
    }

    public void setComponentTypeFlag(int componentTypeFlag)
    {
        this.componentTypeFlag = componentTypeFlag;
    }

    public int getBsidFlag()
    {
        return bsidFlag;
    }

    public void setBsidFlag(int bsidFlag)
    {
        this.bsidFlag = bsidFlag;
    }

    public int getMainidFlag()
    {
        return mainidFlag;
    }

    public void setMainidFlag(int mainidFlag)
    {
        this.mainidFlag = mainidFlag;
    }

    public int getAsvcFlag()
    {
        return asvcFlag;
    }

    public void setAsvcFlag(int asvcFlag)
    {
        this.asvcFlag = asvcFlag;
    }

    public int getMixinfoexists()
    {
        return mixinfoexists;
    }

    public void setMixinfoexists(int mixinfoexists)
    {
        this.mixinfoexists = mixinfoexists;
    }

    public int getSubstream1Flag()
    {
        return substream1Flag;
    }

    public void setSubstream1Flag(int substream1Flag)
    {
        this.substream1Flag = substream1Flag;
    }

    public int getSubstream2Flag()
    {
        return substream2Flag;
    }

    public void setSubstream2Flag(int substream2Flag)
    {
        this.substream2Flag = substream2Flag;
    }

    public int getSubstream3Flag()
    {
        return substream3Flag;
    }

    public void setSubstream3Flag(int substream3Flag)
    {
        this.substream3Flag = substream3Flag;
    }

    public int getComponentType()
    {
        return componentType;
    }

    public void setComponentType(int componentType)
    {
        this.componentType = componentType;
    }

    public int getBsid()
    {
        return bsid;
    }

    public void setBsid(int bsid)
    {
        this.bsid = bsid;
    }

    public int getMainid()
    {
        return mainid;
    }

    public void setMainid(int mainid)
    {
        this.mainid = mainid;
    }

    public int getAsvc()
    {
        return asvc;
    }

    public void setAsvc(int asvc)
    {
        this.asvc = asvc;
    }

    public int getSubstream1()
    {
        return substream1;
    }

    public void setSubstream1(int substream1)
    {
        this.substream1 = substream1;
    }

    public int getSubstream2()
    {
        return substream2;
    }

    public void setSubstream2(int substream2)
    {
        this.substream2 = substream2;
    }

    public int getSubstream3()
    {
        return substream3;
    }

    public void setSubstream3(int substream3)
    {
        this.substream3 = substream3;
    }

    public int getAdditionalInfoLength()
    {
        return additionalInfoLength;
    }

    public void setAdditionalInfoLength(int additionalInfoLength)
    {
        this.additionalInfoLength = additionalInfoLength;
    }

    public byte[] getAdditionalInfo()
    {
        return additionalInfo;
    }

    /**
     * Stores the array reference as given; only clone produces a separate copy of it.
     */
    public void setAdditionalInfo(byte[] additionalInfo)
    {
        this.additionalInfo = additionalInfo;
    }

    /**
     * The additionalInfo array is cloned and set on the copy so the two objects do not share one
     * array. A null array becomes an empty one in the copy, so a successful clone never holds null
     * additionalInfo. If super.clone throws, the stack trace is printed and null is returned.
     */
    @Override
    public Object clone()
    {
        EnhancedAC3Descriptor tmpEnhancedAC3Descriptor = null;
        try
        {
            tmpEnhancedAC3Descriptor = (EnhancedAC3Descriptor) super.clone();
            byte[] tempAdditionalInfos = null;
            if (additionalInfo != null)
            {
                tempAdditionalInfos = additionalInfo.clone();
            }
            else
            {
                tempAdditionalInfos = new byte[0];
            }
            tmpEnhancedAC3Descriptor.setAdditionalInfo(tempAdditionalInfos);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return tmpEnhancedAC3Descriptor;
    }

    /**
     * Builds the display text for one field, choosing the branch by f.getName() alone; the field's
     * value is not read reflectively, each branch reads this object's own field. A name with no
     * branch yields an empty string. Example: with the tag at its constructor value, the
     * descriptorTag branch gives "descriptor_tag = 122 (0x7a)".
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

            // Integer.toHexString gives lowercase digits with no zero padding, so tag 0x7a prints
            // as 7a and a tag of 5 would print as 5.
            sb.append(Integer.toHexString(this.descriptorTag));
            sb.append(")");
        }
        else if (f.getName().equals("descriptorLength"))
        {
            // The length is printed in decimal with a fixed "(bytes)" suffix, e.g. a length of 5
            // gives "descriptor_length = 5 (bytes)".
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(this.descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
        }
        else if (f.getName().equals("componentTypeFlag"))
        {
            // Each remaining branch prints a snake-case label and then the raw int, so a field
            // still at its initial value prints as "= -1".
            sb.append("component_type_flag");
            sb.append(" = ");
            sb.append(this.componentTypeFlag);
        }
        else if (f.getName().equals("bsidFlag"))
        {
            sb.append("bsid_flag");
            sb.append(" = ");
            sb.append(this.bsidFlag);
        }
        else if (f.getName().equals("mainidFlag"))
        {
            sb.append("main_id_flag");
            sb.append(" = ");
            sb.append(this.mainidFlag);
        }
        else if (f.getName().equals("asvcFlag"))
        {
            sb.append("asvc_flag");
            sb.append(" = ");
            sb.append(this.asvcFlag);
        }
        else if (f.getName().equals("mixinfoexists"))
        {
            sb.append("mix_info_exists");
            sb.append(" = ");
            sb.append(this.mixinfoexists);
        }
        else if (f.getName().equals("substream1Flag"))
        {
            sb.append("sub_stream1_Flag");
            sb.append(" = ");
            sb.append(this.substream1Flag);
        }
        else if (f.getName().equals("substream2Flag"))
        {
            sb.append("sub_stream2_flag");
            sb.append(" = ");
            sb.append(this.substream2Flag);
        }
        else if (f.getName().equals("substream3Flag"))
        {
            sb.append("sub_stream3_flag");
            sb.append(" = ");
            sb.append(this.substream3Flag);
        }
        else if (f.getName().equals("componentType"))
        {
            sb.append("component_type");
            sb.append(" = ");
            sb.append(this.componentType);
        }
        else if (f.getName().equals("bsid"))
        {
            sb.append("bs_id");
            sb.append(" = ");
            sb.append(this.bsid);
        }
        else if (f.getName().equals("mainid"))
        {
            sb.append("main_id");
            sb.append(" = ");
            sb.append(this.mainid);
        }
        else if (f.getName().equals("asvc"))
        {
            sb.append("asvc");
            sb.append(" = ");
            sb.append(this.asvc);
        }
        else if (f.getName().equals("substream1"))
        {
            sb.append("substream1");
            sb.append(" = ");
            sb.append(this.substream1);
        }
        else if (f.getName().equals("substream2"))
        {
            sb.append("substream2");
            sb.append(" = ");
            sb.append(this.substream2);
        }
        else if (f.getName().equals("substream3"))
        {
            sb.append("substream3");
            sb.append(" = ");
            sb.append(this.substream3);
        }
        else if (f.getName().equals("additionalInfoLength"))
        {
            sb.append("additional_info_length");
            sb.append(" = ");
            sb.append(this.additionalInfoLength);
        }
        else if (f.getName().equals("additionalInfo"))
        {
            sb.append("additional_info");
            sb.append(" = ");
            sb.append("additionalInfo");
            sb.append(" ");
            sb.append("bytes");
        }
        return (sb.toString());
    }

    /**
     * Returns only the fixed descriptor name, not any field values; per-field text comes from
     * getDescriptor.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("enhanced_AC3_descriptor");
        return sb.toString();
    }
}
