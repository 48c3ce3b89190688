/*
 * Holds one transport stream entry of a network information table: its stream id, original network
 * id, descriptor byte length, descriptor count and decoded descriptors. insertTransportDescriptor
 * and clearTransportDescriptors keep the length and count in step with the list, while
 * NitSection.analyse sets those values directly through the setters. clone returns a copy with its
 * own Descriptor objects, and getTransportStream renders fields for display.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NitTransportStream implements Cloneable {

    private int transportStreamId;
    protected int originalNetworkId;
    protected int transportDescriptorsLength;
    /**
     * Descriptor count, stored separately from the list size and changed only by the methods and
     * setter that touch it.
     */
    public int transportDescriptorScalar;

    /**
     * Starts empty, so descriptors can be inserted without calling the setter first.
     */
    protected List<Descriptor> transportDescriptors = new ArrayList<Descriptor>();

    public NitTransportStream() {
    }

    /**
     * 添加一个Descriptor对象到transport_Descriptors[]中
     *
     * @param descriptor
     */
    public void insertTransportDescriptor(Descriptor descriptor) {
        // Each descriptor takes its body length plus 2 header bytes, so a 5-byte body raises
        // transportDescriptorsLength by 7.
        transportDescriptors.add(descriptor);
        transportDescriptorScalar++;
        transportDescriptorsLength += descriptor.getDescriptorLength() + 2;
    }

    /**
     * clear All Transport Descriptors
     */
    public void clearTransportDescriptors() {
        // The stream id and original network id are kept; only the descriptor data is reset.
        transportDescriptorsLength = 0;
        transportDescriptorScalar = 0;
        transportDescriptors.clear();
    }

    public Object clone() {
        NitTransportStream another = null;
        try {
            // Object.clone alone would share the list, so a new list of cloned descriptors
            // replaces it, and a null list becomes an empty one in the copy.
            another = (NitTransportStream) super.clone();
            List<Descriptor> tmpTransportDescriptors = new ArrayList<Descriptor>();
            if (transportDescriptors != null) {
                for (Descriptor transportDescriptor : transportDescriptors) {
                    //调用Descriptor的clone方法
                    //深度克隆
                    transportDescriptor = (Descriptor) transportDescriptor.clone();
                    tmpTransportDescriptors.add(transportDescriptor);
                }
            }
            if (tmpTransportDescriptors instanceof ArrayList<?>) {
                ((ArrayList<?>) tmpTransportDescriptors).trimToSize();
            }
            another.setTransportDescriptors(tmpTransportDescriptors);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return another;
    }

    public int getTransportStreamId() {
        return transportStreamId;
    }

    public void setTransportStreamId(int transportStreamId) {
        this.transportStreamId = transportStreamId;
    }

    public int getOriginalNetworkId() {
        return originalNetworkId;
    }

    public void setOriginalNetworkId(int originalNetworkId) {
        this.originalNetworkId = originalNetworkId;
    }

    public int getTransportDescriptorsLength() {
        return transportDescriptorsLength;
    }

    public void setTransportDescriptorsLength(int transportDescriptorsLength) {
        this.transportDescriptorsLength = transportDescriptorsLength;
    }

    public int getTransportDescriptorScalar() {
        return transportDescriptorScalar;
    }

    public void setTransportDescriptorScalar(int transportDescriptorScalar) {
        this.transportDescriptorScalar = transportDescriptorScalar;
    }

    public List<Descriptor> getTransportDescriptors() {
        return transportDescriptors;
    }

    public void setTransportDescriptors(List<Descriptor> transportDescriptors) {
        this.transportDescriptors = transportDescriptors;
    }

    /**
     * 返回字段的显示文本，transportDescriptors返回描述符列表，未知字段返回null
     */
    public Object getTransportStream(Field f) {
        // Gives text such as transport_stream_id = 4097 (0x1001); original_network_id and the
        // length are shown in decimal only, with a trailing space.
        StringBuilder data = new StringBuilder();
        if (f.getName().equals("transportStreamId")) {
            data.append("transport_stream_id");
            data.append(" = ");
            data.append(transportStreamId);
            data.append(" ");
            data.append("(0x");
            data.append(Integer.toHexString(transportStreamId));
            data.append(")");
        } else if (f.getName().equals("originalNetworkId")) {
            data.append("original_network_id");
            data.append(" = ");
            data.append(originalNetworkId);
            data.append(" ");
        } else if (f.getName().equals("transportDescriptorsLength")) {
            data.append("transport_descriptors_length");
            data.append(" = ");
            data.append(transportDescriptorsLength);
            data.append(" ");
        } else if (f.getName().equals("transportDescriptors")) {
            return transportDescriptors;
        } else {
            return null;
        }
        return data.toString();
    }
}
