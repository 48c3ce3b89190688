/*
 * Holds an array of ServiceMapping entries, and a count of them, for a descriptor whose tag the
 * constructor fixes at 0x88. setServiceMappings keeps serviceCount and the inherited
 * descriptorLength in step with the array. clone builds a copy with its own mappings and routes it
 * through that setter. getDescriptor formats one reflected field by name and returns a list of
 * strings for the mappings.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HDSimulcastLogicalChannelDescriptor extends Descriptor
{
    private ServiceMapping[] serviceMappings = null;
    private int serviceCount;

    public HDSimulcastLogicalChannelDescriptor()
    {
        this.descriptorTag = 0x88;
    }

    public ServiceMapping[] getServiceMappings()
    {
        return serviceMappings;
    }

    /**
     * A non-null array sets serviceCount to its length and descriptorLength to four bytes per
     * entry, e.g. 3 mappings give a length of 12. A null array leaves both values as they were.
     */
    public void setServiceMappings(ServiceMapping[] serviceMappings)
    {
        if (serviceMappings != null)
        {
            serviceCount = serviceMappings.length;
            // each service mapping takes 4 bytes
            this.descriptorLength = serviceCount * 4;
        }
        this.serviceMappings = serviceMappings;
    }

    public int getServiceCount()
    {
        return serviceCount;
    }

    /**
     * Changes only the count; descriptorLength and the array stay as they are, so this can leave
     * the three out of step.
     */
    public void setServiceCount(int serviceCount)
    {
        this.serviceCount = serviceCount;
    }

    /**
     * Each mapping is cloned into a cloned array, which is then set through setServiceMappings so
     * the copy's count and length are recomputed from it. A null array becomes an empty one,
     * giving the copy a count and length of 0. If super.clone throws, the trace is printed and
     * null is returned.
     */
    public Object clone()
    {
        HDSimulcastLogicalChannelDescriptor tmpHDSimulcastLogicalChannelDescriptor = null;
        try
        {
            tmpHDSimulcastLogicalChannelDescriptor = (HDSimulcastLogicalChannelDescriptor) super.clone();

            ServiceMapping[] tempServiceMappings;
            if (serviceMappings != null)
            {
                tempServiceMappings = serviceMappings.clone();
                for (int i = 0; i < serviceMappings.length; i++)
                {
                    tempServiceMappings[i] = (ServiceMapping) serviceMappings[i].clone();
                }
            }
            else
            {
                tempServiceMappings = new ServiceMapping[0];
            }
            tmpHDSimulcastLogicalChannelDescriptor.setServiceMappings(tempServiceMappings);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return tmpHDSimulcastLogicalChannelDescriptor;
    }

    /**
     * Picks the output by f.getName(). serviceMappings yields a List of four lines per mapping
     * (service id, visible flag, reserved, channel number), so 2 mappings give 8 entries. The
     * other matched names yield one String, and an unmatched name yields an empty one.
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
        else if (f.getName().equals("serviceMappings"))
        {
            List<Object> mappings = new ArrayList<Object>();
            for (ServiceMapping mappingInfo : serviceMappings)
            {
                int serviceId = mappingInfo.getServiceId();
                int visibleServideFlag = mappingInfo.getVisibleServideFlag();
                int reserved = mappingInfo.getReserved();
                int logicalChannelNumber = mappingInfo.getLogicalChannelNumber();

                sb.append("service_id");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(serviceId);
                mappings.add(sb.toString());
                // Clearing the builder after each line keeps every list entry to a single field.
                sb.delete(0, sb.length());

                sb.append("visible_servide_flag");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(visibleServideFlag);
                mappings.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("reserved");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(reserved);
                mappings.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("logicalChannelNumber");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(logicalChannelNumber);
                mappings.add(sb.toString());
                sb.delete(0, sb.length());
            }
            return mappings;
        }
        else if (f.getName().equals("serviceCount"))
        {
            sb.append("serviceCount");
            sb.append(" ");
            sb.append("=");
            sb.append(" ");
            sb.append(this.serviceCount);
            return (sb.toString());
        }
        return (sb.toString());
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HD_simulcast_logical_channel_descriptor");
        return sb.toString();
    }

}
