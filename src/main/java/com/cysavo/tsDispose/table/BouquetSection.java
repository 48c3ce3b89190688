/*
 * Models a bouquet table section (table id 0x4A by default) as header fields, a list of
 * bouquet-level descriptors and a list of BatList transport entries, plus byte-length fields that
 * must match those lists. analysis decodes one section's bytes into an object. analysisLong walks
 * a buffer of back-to-back sections, parses each, then merges them into one object with combined
 * descriptors and loops. split goes the other way, cutting an object whose section_length exceeds
 * 1021 into numbered parts that each fit. insertDes, insertBatList and clear build a section by
 * hand, keeping counts and lengths in step.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Decoder;

import java.util.ArrayList;

public class BouquetSection implements Cloneable {

    /*table_id  8 uimsbf*/
    private int tableId;

    /*section_syntax_indicator 1 bslbf */
    private int sectionSyntaxIndicator = 0x01;

    /*reserved 1 bslbf */
    private int reserved1;

    /*reserved 2 bslbf */
    private int reserved2;

    /*reserved 2 bslbf */
    private int reserved3;

    /*reserved 4 bslbf */
    private int reserved4;

    /*reserved 4 bslbf */
    private int reserved5;

    /*section_length 12 uimsbf*/
    private int sectionLength;

    /*bouquet_id 16 uimsbf*/
    private int bouquetId;

    /*version_number 5 uimsbf*/
    private int versionNumber;

    /*current_next_indicator 1 bslbf*/
    private int currentNextIndicator;

    /*section_number 8 uimsbf*/
    private int sectionNumber;

    /*last_section_number 8 uimsbf*/
    private int lastSectionNumber;

    /*bouquet_descriptors_length 12 uimsbf*/
    private int bouquetDescriptorsLength;

    /*number of bouquet descriptors*/
    private int batDescriptorCount;

    /*transport_stream_loop_length 12 uimsbf*/
    private int transportStreamLoopLength;

    /*bat_list  -- 数量*/
    private int batListCount;

    /*bouquet_descriptor  -- 描述符*/
    private ArrayList<Descriptor> descriptors = null;

    /*transport_stream_info  -- 节目流*/
    private ArrayList<BatList> batLists = null;
    /**
     * The int form of the bytes from the last analysis call on this object; null if it was never
     * parsed.
     */
    private int[] ints;

    /*CRC 32 rpchof*/
    private byte[] crc = new byte[4];

    /**
     * sectionLength starts at 0 here. clear() sets it to 13, the base that insertDes and
     * insertBatList add to, so a hand-built section should be cleared first.
     */
    public BouquetSection() {
        super();
        /** table id BAT*/
        this.tableId = 0x4A;

        /** section syntax indicator  1*/
        this.sectionSyntaxIndicator = 0x01;

        this.currentNextIndicator = 0x01;

        /**保留*/
        this.reserved1 = 0x00;
        // Each reserved field is set to all ones for its width (2 bits gives 0x03, 4 bits gives
        // 0x0F), except the 1-bit reserved1, which is 0.
        this.reserved2 = 0x03;
        this.reserved3 = 0x03;
        this.reserved4 = 0x0F;
        this.reserved5 = 0x0F;

    }

    /**
     * Parses every complete section in buffer and merges them into the given section, which is
     * also returned. Example: header bytes 0x4A 0xB3 0x2C give section_length 0x32C = 812, so the
     * first section spans 815 bytes and the next one starts at offset 815.
     */
    public static BouquetSection analysisLong(byte[] buffer, BouquetSection section) {
        int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);

        int start = 0;
        int section_length = 0;
        BouquetSection bouquetSection = null;
        byte[] temp = null;
        ArrayList<BouquetSection> bouquetSections = new ArrayList<BouquetSection>();
        while (start < buffer.length) {

            // At least three bytes are needed to read table_id and the 12-bit section_length.
            if (start + 3 > buffer.length) {
                break;
            }

            section_length = (((ints[start + 1]) & 0x0F) << 8) | (ints[start + 2] & 0xFF);

            // A trailing section cut short by the end of the buffer is dropped, while the sections
            // already parsed are still merged.
            if (section_length > buffer.length - start - 3) {
                break;
            }

            temp = new byte[3 + section_length];

            System.arraycopy(buffer, start, temp, 0, temp.length);

            bouquetSection = new BouquetSection();

            // The status returned by analysis is not checked here.
            BouquetSection.analysis(temp, bouquetSection);

            bouquetSections.add(bouquetSection);

            start += temp.length;

            bouquetSection = null;
        }

        // With no complete section found, the target is returned exactly as passed in.
        if (bouquetSections.isEmpty()) {
            return section;
        }

        // Header fields come from the first parsed section only. tableId, sectionNumber,
        // lastSectionNumber and the CRC are not copied, so the target keeps its own values for
        // them.
        BouquetSection temp_section = bouquetSections.get(0);

        section.setSectionSyntaxIndicator(temp_section.getSectionSyntaxIndicator());
        section.setReserved1(temp_section.getReserved1());
        section.setReserved2(temp_section.getReserved2());
        section.setBouquetId(temp_section.getBouquetId());
        section.setReserved3(temp_section.getReserved3());
        section.setVersionNumber(temp_section.getVersionNumber());
        section.setCurrentNextIndicator(temp_section.getCurrentNextIndicator());
        section.setReserved4(temp_section.getReserved4());
        section.setReserved5(temp_section.getReserved5());
        BouquetSection.combineBouquetDescriptors(bouquetSections, section);
        BouquetSection.combineBatLists(bouquetSections, section);
        // 13 counts the fixed bytes after section_length: bouquet_id 2, version byte 1, the two
        // section numbers 2, the two loop-length fields 4 and the CRC 4. Merged loops of 20 and
        // 100 bytes give 133.
        section.setSectionLength(13 + section.getBouquetDescriptorsLength() + section.getTransportStreamLoopLength());

        return section;
    }

    /**
     * Decodes one section at fixed offsets into bouquetSection, reusing and clearing any lists it
     * already holds. It returns 1 on success and -1 if any exception is thrown, for example from
     * indexing past a short buffer; fields set before the failure stay set. It is static
     * synchronized, so calls are serialized on the class.
     */
    public static synchronized int analysis(byte[] buffer, BouquetSection bouquetSection) {
        int ret = -1;
        try {
            int index = 0x00;
            int length = 0;
            int length_bak = 0;
            int des_length = 0;

            ArrayList<Descriptor> descriptors = null;
            ArrayList<BatList> batLists = null;

            int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);

            bouquetSection.setInts(ints);
            bouquetSection.setTableId(ints[index] & 0xFF);
            bouquetSection.setSectionSyntaxIndicator((ints[index + 1] & 0x80) >> 7);
            bouquetSection.setReserved1((ints[index + 1] & 0x40) >> 6);
            bouquetSection.setReserved2((ints[index + 1] & 0x30) >> 4);
            bouquetSection.setSectionLength((((ints[index + 1]) & 0x0F) << 8) | (ints[index + 2] & 0xFF));
            index += 3;
            bouquetSection.setBouquetId(((ints[index]) << 8) | (ints[index + 1] & 0xFF));
            index += 2;
            bouquetSection.setReserved3((ints[index] & 0xC0) >> 6);
            // version_number is bits 5 to 1 of this byte. For 0xC5 the code gives reserved3 = 3,
            // version = (0x04 >> 1) = 2 and current_next = 1.
            bouquetSection.setVersionNumber((ints[index] & 0x3E) >> 1);
            bouquetSection.setCurrentNextIndicator(ints[index] & 0x01);
            index++;
            bouquetSection.setSectionNumber(ints[index] & 0xFF);
            index++;
            bouquetSection.setLastSectionNumber(ints[index] & 0xFF);
            index++;

            bouquetSection.setReserved4((ints[index] & 0xF0) >> 4);
            bouquetSection.setBouquetDescriptorsLength((((ints[index]) & 0x0F) << 8) | (ints[index + 1] & 0xFF));
            index += 2;

            // The loop length is counted down as descriptors are consumed.
            length = bouquetSection.bouquetDescriptorsLength;

            descriptors = bouquetSection.getDescriptors();
            if (descriptors == null) {
                descriptors = new ArrayList<Descriptor>();
            } else {
                descriptors.clear();
            }

            // Each descriptor spans two header bytes plus the length held in its second byte. A
            // 12-byte loop holding descriptors of length 3 and 5 goes 12 to 7 to 0 and then stops.
            while (length > 1) {
                length_bak = ints[index + 1];
                int[] temp = new int[length_bak + 2];
                System.arraycopy(ints, index, temp, 0, temp.length);
                Descriptor des = Decoder.deocdeDescriptor(temp, 0, 9);
                descriptors.add(des);
                index += (2 + length_bak);
                length -= (2 + length_bak);
            }
            descriptors.trimToSize();
            bouquetSection.setDescriptors(descriptors);
            // The count is taken from the list size, not from any stored value.
            bouquetSection.setBatDescriptorCount(descriptors.size());

            // index now points at the transport_stream_loop_length field that follows the bouquet
            // descriptors.
            bouquetSection.setReserved5((ints[index] & 0xF0) >> 4);
            bouquetSection.setTransportStreamLoopLength((((ints[index]) & 0x0F) << 8) | (ints[index + 1] & 0xFF));
            index += 2;
            length = bouquetSection.transportStreamLoopLength;

            batLists = bouquetSection.getBatLists();
            if (batLists == null) {
                batLists = new ArrayList<BatList>();
            } else {
                batLists.clear();
            }

            BatList batList;

            // Each entry has a 6-byte header (stream id 2, network id 2, reserved nibble and
            // 12-bit descriptor length 2), then its descriptors. A 30-byte loop whose first entry
            // carries 10 descriptor bytes leaves 14 bytes after it.
            while (length > 0) {

                batList = new BatList();

                batList.setTransportStreamId(((ints[index] & 0xFF) << 8) | (ints[index + 1] & 0xFF));
                batList.setOriginalNetworkId(((ints[index + 2] & 0xFF) << 8) | (ints[index + 3] & 0xFF));
                batList.setReserved1((ints[index + 4] & 0xF0) >> 4);
                batList.setTransportDescriptorLength(((ints[index + 4] & 0x0F) << 8) | (ints[index + 5] & 0xFF));
                index += 6;
                length_bak = batList.getTransportDescriptorLength();
                length -= (6 + length_bak);

                descriptors = batList.getDescriptors();
                if (descriptors == null) {
                    descriptors = new ArrayList<Descriptor>();
                } else {
                    descriptors.clear();
                }
                // This inner loop consumes exactly the entry's own descriptor bytes, leaving index
                // at the next entry's header.
                while (length_bak > 0) {
                    des_length = ints[index + 1] & 0xFF;
                    int[] temp = new int[des_length + 2];
                    System.arraycopy(ints, index, temp, 0, temp.length);
                    Descriptor des = Decoder.deocdeDescriptor(temp, 0, 9);
                    descriptors.add(des);
                    index += (2 + des_length);
                    length_bak -= (2 + des_length);
                }
                descriptors.trimToSize();
                batList.setDescriptors(descriptors);
                batList.setDescriptorCount(descriptors.size());

                batLists.add(batList);
            }

            batLists.trimToSize();
            bouquetSection.setBatLists(batLists);
            bouquetSection.setBatListCount(batLists.size());

            // CRC
            for (int j = 0; j < 4; j++) {
                // The CRC is the last four bytes of the section: with section_length 812 these are
                // buffer offsets 811 to 814. They are written into the array this object currently
                // holds.
                bouquetSection.crc[j] = buffer[3 + bouquetSection.getSectionLength() - (4 - j)];
            }

            ret = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Appends every part's descriptors in list order, sharing the same Descriptor objects, and
     * sums their bouquetDescriptorsLength values into the target.
     */
    private static void combineBouquetDescriptors(ArrayList<BouquetSection> bouquetSections, BouquetSection section) {
        try {
            int bouquetDescriptorsLength = 0;
            ArrayList<Descriptor> bouquetDescriptors = new ArrayList<Descriptor>();
            ArrayList<Descriptor> descriptors;
            for (BouquetSection bouquetSection : bouquetSections) {
                bouquetDescriptorsLength += bouquetSection.getBouquetDescriptorsLength();
                descriptors = bouquetSection.getDescriptors();
                if (descriptors != null) {
                    for (Descriptor descriptor : descriptors)
                        bouquetDescriptors.add(descriptor);
                }
            }
            bouquetDescriptors.trimToSize();
            section.setBouquetDescriptorsLength(bouquetDescriptorsLength);
            section.setDescriptors(bouquetDescriptors);
            section.setBatDescriptorCount(bouquetDescriptors.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends every part's transport entries in list order, sharing the same BatList objects, and
     * sums their loop lengths into the target.
     */
    private static void combineBatLists(ArrayList<BouquetSection> bouquetSections, BouquetSection section) {
        try {
            int transportStreamLoopLength = 0;
            ArrayList<BatList> batLists = new ArrayList<BatList>();
            ArrayList<BatList> smallBatLists;
            for (BouquetSection bouquetSection : bouquetSections) {
                transportStreamLoopLength += bouquetSection.getTransportStreamLoopLength();
                smallBatLists = bouquetSection.getBatLists();
                if (smallBatLists != null) {
                    for (BatList batList : smallBatLists)
                        batLists.add(batList);
                }
            }
            batLists.trimToSize();
            section.setTransportStreamLoopLength(transportStreamLoopLength);
            section.setBatLists(batLists);
            section.setBatListCount(batLists.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only its argument, not this instance's fields, though the lock is held on this object.
     * Each part keeps the source's header values and gets consecutive section numbers from 0.
     */
    public synchronized ArrayList<BouquetSection> split(BouquetSection section) {

        int section_length = section.getSectionLength();
        ArrayList<BouquetSection> temp = new ArrayList<BouquetSection>();

        // A section that already fits comes back as the same object, not a copy.
        if (section_length <= 1021) {
            temp.add(section);
            return temp;
        }

        // i and j index the source's descriptor and entry lists. They carry over between parts, so
        // each item lands in exactly one part, in order.
        int i = 0, j = 0;
        // Ceiling division: e.g. 2500 gives k = 3, a first estimate of last_section_number 2;
        // the final value is set from the number of parts actually produced.
        int k = ((section_length + 1021) - 1) / 1021;
        int p = 0;
        // section_length tracks the source bytes not yet placed. Example: 13 fixed bytes plus
        // three 800-byte entries is 2413. The parts take one entry each (813 bytes apiece), and
        // the remaining count drops 2413 to 1613 to 813 to 13, which ends the loop after 3 parts.
        while (section_length > 13) {
            BouquetSection bouquet = new BouquetSection();
            bouquet.setTableId(section.getTableId());
            bouquet.setSectionSyntaxIndicator(section.getSectionSyntaxIndicator());
            bouquet.setReserved1(section.getReserved1());
            bouquet.setReserved2(section.getReserved2());
            bouquet.setSectionLength(13);
            bouquet.setBouquetId(section.getBouquetId());
            bouquet.setReserved3(section.getReserved3());
            bouquet.setVersionNumber(section.getVersionNumber());
            bouquet.setCurrentNextIndicator(section.getCurrentNextIndicator());
            bouquet.setSectionNumber(p++);
            bouquet.setLastSectionNumber(k - 1);
            bouquet.setReserved4(section.getReserved4());
            bouquet.setBouquetDescriptorsLength(0);

            ArrayList<Descriptor> bouquetDescriptors = new ArrayList<Descriptor>();

            ArrayList<Descriptor> descriptors = section.getDescriptors();
            Descriptor descriptor = null;
            if (descriptors != null && !descriptors.isEmpty()) {
                while (i < descriptors.size()) {
                    descriptor = descriptors.get(i);
                    // Bouquet descriptors go first and fill a part up to 1021 bytes. The rest move
                    // on to the next part.
                    if ((2 + descriptor.getDescriptorLength() + bouquet.getSectionLength()) > 1021)
                        break;
                    bouquetDescriptors.add(descriptor);
                    bouquet.setBouquetDescriptorsLength(bouquet.getBouquetDescriptorsLength() + 2 + descriptor.getDescriptorLength());
                    bouquet.setSectionLength(bouquet.getSectionLength() + 2 + descriptor.getDescriptorLength());
                    i++;
                }
                bouquet.setBatDescriptorCount(bouquetDescriptors.size());
            }

            bouquet.setDescriptors(bouquetDescriptors);
            bouquet.setTransportStreamLoopLength(0);

            ArrayList<BatList> bouquet_batlist = new ArrayList<BatList>();
            ArrayList<BatList> batlist = section.getBatLists();
            BatList bat = null;

            // Transport entries are added only if room remains after the descriptors, each costing
            // 6 bytes plus its descriptor loop.
            if (bouquet.getSectionLength() < 1021 && batlist != null && !batlist.isEmpty()) {
                while (j < batlist.size()) {
                    bat = batlist.get(j);
                    if (6 + bat.getTransportDescriptorLength() + bouquet.getSectionLength() > 1021)
                        break;
                    bouquet_batlist.add(bat);
                    bouquet.setTransportStreamLoopLength(bouquet.getTransportStreamLoopLength() + 6 + bat.getTransportDescriptorLength());
                    bouquet.setSectionLength(bouquet.getSectionLength() + 6 + bat.getTransportDescriptorLength());
                    j++;
                }
                bouquet.setBatListCount(bouquet_batlist.size());
            }

            bouquet_batlist.trimToSize();
            bouquet.setBatLists(bouquet_batlist);

            // Every part holds a reference to the source's CRC array. No CRC is computed for the
            // new bytes.
            bouquet.setCRC(section.getCRC());

            // A part that takes nothing (an entry too long for any part) ends the split.
            if (bouquet.getSectionLength() == 13)
                break;

            // Ends when the parts' lengths, each less its own 13 fixed bytes, add up to the
            // source length less its 13 fixed bytes.
            section_length -= bouquet.getSectionLength() - 13;
            temp.add(bouquet);
        }

        // last_section_number is reset from the number of parts actually produced, replacing the
        // estimate.
        for (BouquetSection part : temp) {
            part.setLastSectionNumber(temp.size() - 1);
        }

        return temp;
    }

    /**
     * Both length fields grow by the descriptor's two header bytes plus its payload. On a cleared
     * section (13), a descriptor of length 4 gives bouquetDescriptorsLength 6 and sectionLength
     * 19.
     */
    public void insertDes(Descriptor descriptor) {
        if (descriptors == null) {
            descriptors = new ArrayList<Descriptor>();
        }

        descriptors.add(descriptor);
        batDescriptorCount++;

        this.bouquetDescriptorsLength += 2 + descriptor.getDescriptorLength();
        this.sectionLength += 2 + descriptor.getDescriptorLength();
    }

    /**
     * The entry's transport descriptor length is read once, at insert time. Add its descriptors to
     * the BatList first, or the bytes added later will be missing from both length fields.
     */
    public void insertBatList(BatList batList) {
        if (batLists == null) {
            batLists = new ArrayList<BatList>();
        }

        batLists.add(batList);
        batListCount++;

        this.transportStreamLoopLength += 6 + batList.getTransportDescriptorLength();
        this.sectionLength += 6 + batList.getTransportDescriptorLength();
    }

    /**
     * Resets the lists, counts and lengths to an empty section of 13 fixed bytes; the header
     * fields and the CRC are kept.
     */
    public void clear() {
        if (descriptors == null) {
            descriptors = new ArrayList<Descriptor>();
        } else {
            descriptors.clear();
        }

        this.bouquetDescriptorsLength = 0;
        this.batDescriptorCount = 0;
        this.transportStreamLoopLength = 0;
        this.batListCount = 0;
        this.sectionLength = 13;

        if (batLists == null) {
            batLists = new ArrayList<BatList>();
        } else {
            batLists.clear();
        }
    }

    public int getBouquetId() {
        return bouquetId;
    }

    public void setBouquetId(int bouquetId) {
        this.bouquetId = bouquetId;
    }

    public byte[] getCRC() {
        return crc;
    }

    /**
     * Stores the array reference as given, so the caller and this section share it.
     */
    public void setCRC(byte[] crc) {
        this.crc = crc;
    }

    public int getCurrentNextIndicator() {
        return currentNextIndicator;
    }

    public void setCurrentNextIndicator(int currentNextIndicator) {
        this.currentNextIndicator = currentNextIndicator;
    }

    public int[] getInts() {
        return ints;
    }

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    public int getLastSectionNumber() {
        return lastSectionNumber;
    }

    public void setLastSectionNumber(int lastSectionNumber) {
        this.lastSectionNumber = lastSectionNumber;
    }

    public int getSectionLength() {
        return sectionLength;
    }

    public void setSectionLength(int sectionLength) {
        this.sectionLength = sectionLength;
    }

    public int getSectionNumber() {
        return sectionNumber;
    }

    public void setSectionNumber(int sectionNumber) {
        this.sectionNumber = sectionNumber;
    }

    public int getSectionSyntaxIndicator() {
        return sectionSyntaxIndicator;
    }

    public void setSectionSyntaxIndicator(int sectionSyntaxIndicator) {
        this.sectionSyntaxIndicator = sectionSyntaxIndicator;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getTransportStreamLoopLength() {
        return transportStreamLoopLength;
    }

    public void setTransportStreamLoopLength(int transportStreamLoopLength) {
        this.transportStreamLoopLength = transportStreamLoopLength;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * @return the bouquetDescriptorsLength
     */
    public int getBouquetDescriptorsLength() {
        return bouquetDescriptorsLength;
    }

    /**
     * @param bouquetDescriptorsLength the bouquetDescriptorsLength to set
     */
    public void setBouquetDescriptorsLength(int bouquetDescriptorsLength) {
        this.bouquetDescriptorsLength = bouquetDescriptorsLength;
    }

    /**
     * @return the batDescriptorCount
     */
    public int getBatDescriptorCount() {
        return batDescriptorCount;
    }

    /**
     * @param batDescriptorCount the batDescriptorCount to set
     */
    public void setBatDescriptorCount(int batDescriptorCount) {
        this.batDescriptorCount = batDescriptorCount;
    }

    /**
     * @return the batListCount
     */
    public int getBatListCount() {
        return batListCount;
    }

    /**
     * @param batListCount the batListCount to set
     */
    public void setBatListCount(int batListCount) {
        this.batListCount = batListCount;
    }

    /**
     * @return the batLists
     */
    public ArrayList<BatList> getBatLists() {
        return batLists;
    }

    /**
     * @param batLists the batLists to set
     */
    public void setBatLists(ArrayList<BatList> batLists) {
        // Only the list is replaced. batListCount and transportStreamLoopLength must be set
        // separately, as analysis and combineBatLists do.
        this.batLists = batLists;
    }

    /**
     * @return the descriptors
     */
    public ArrayList<Descriptor> getDescriptors() {
        return descriptors;
    }

    /**
     * @param descriptors the descriptors to set
     */
    public void setDescriptors(ArrayList<Descriptor> descriptors) {
        // Only the list is replaced. batDescriptorCount and bouquetDescriptorsLength must be set
        // separately to match it.
        this.descriptors = descriptors;
    }

    /**
     * @return the reserved1
     */
    public int getReserved1() {
        return reserved1;
    }

    /**
     * @param reserved1 the reserved1 to set
     */
    public void setReserved1(int reserved1) {
        this.reserved1 = reserved1;
    }

    /**
     * @return the reserved2
     */
    public int getReserved2() {
        return reserved2;
    }

    /**
     * @param reserved2 the reserved2 to set
     */
    public void setReserved2(int reserved2) {
        this.reserved2 = reserved2;
    }

    /**
     * @return the reserved3
     */
    public int getReserved3() {
        return reserved3;
    }

    /**
     * @param reserved3 the reserved3 to set
     */
    public void setReserved3(int reserved3) {
        this.reserved3 = reserved3;
    }

    /**
     * @return the reserved4
     */
    public int getReserved4() {
        return reserved4;
    }

    /**
     * @param reserved4 the reserved4 to set
     */
    public void setReserved4(int reserved4) {
        this.reserved4 = reserved4;
    }

    /**
     * @return the reserved5
     */
    public int getReserved5() {
        return reserved5;
    }

    /**
     * @param reserved5 the reserved5 to set
     */
    public void setReserved5(int reserved5) {
        this.reserved5 = reserved5;
    }
}
