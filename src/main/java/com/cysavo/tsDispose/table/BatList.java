/*
 * Holds one entry of a bouquet section's transport stream loop: the stream and network ids, a
 * 4-bit reserved field, the byte length of the entry's descriptor loop, and the descriptors
 * themselves. BouquetSection.analysis fills it through the setters. When an entry is built by
 * hand, insertDes and clear keep descriptorCount and transportDescriptorLength in step with the
 * list. BouquetSection.insertBatList and split read that length, so it must match the descriptors'
 * bytes.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;

public class BatList implements Cloneable {

    /*transport_stream_id 16 uimsbf*/
    private int transportStreamId = 0x00;

    /*original_network_id 16 uimsbf*/
    private int originalNetworkId = 0x00;

    /*reserved 4 bslbf*/
    private int reserved1 = 0x00;

    /*transport_descriptors_length 12 uimsbf*/
    private int transportDescriptorLength = 0x00;

    /*number of transport descriptors*/
    private int descriptorCount = 0x00;

    /**
     * Stays null until insertDes, clear or setDescriptors supplies a list.
     */
    private ArrayList<Descriptor> descriptors = null;

    public BatList() {
        super();
        // A fresh entry gets the reserved nibble set to all ones; a parsed entry overwrites it
        // with the bits read from the stream.
        this.reserved1 = 0x0F;
    }

    public int getDescriptorCount() {
        return descriptorCount;
    }

    public void setDescriptorCount(int descriptorCount) {
        this.descriptorCount = descriptorCount;
    }

    public int getOriginalNetworkId() {
        return originalNetworkId;
    }

    public void setOriginalNetworkId(int originalNetworkId) {
        this.originalNetworkId = originalNetworkId;
    }

    public int getTransportDescriptorLength() {
        return transportDescriptorLength;
    }

    public void setTransportDescriptorLength(int transportDescriptorLength) {
        this.transportDescriptorLength = transportDescriptorLength;
    }

    public int getTransportStreamId() {
        return transportStreamId;
    }

    public void setTransportStreamId(int transportStreamId) {
        this.transportStreamId = transportStreamId;
    }

    public ArrayList<Descriptor> getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(ArrayList<Descriptor> descriptors) {
        this.descriptors = descriptors;
    }

    public int getReserved1() {
        return reserved1;
    }

    public void setReserved1(int reserved1) {
        this.reserved1 = reserved1;
    }

    /**
     * Each descriptor costs two header bytes plus its payload, so one whose getDescriptorLength is
     * 5 raises transportDescriptorLength by 7. setDescriptors, by contrast, leaves the count and
     * length untouched.
     */
    public void insertDes(Descriptor descriptor) {
        if (descriptors == null) {
            descriptors = new ArrayList<Descriptor>();
        }

        descriptors.add(descriptor);
        descriptorCount++;
        transportDescriptorLength += (2 + descriptor.getDescriptorLength());

    }

    /**
     * Zeroes the count and the length along with the list; the ids and reserved bits are kept.
     */
    public void clear() {
        if (descriptors == null) {
            descriptors = new ArrayList<Descriptor>();
        } else {
            descriptors.clear();
        }

        this.descriptorCount = 0;
        this.transportDescriptorLength = 0;
    }
}
