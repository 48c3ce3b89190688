/*
 * Parses Network Information Table sections from raw bytes into field values, descriptor lists and
 * transport stream entries, and builds or merges such sections in memory. analyse decodes one
 * section into an instance passed in. analysisLong splits a buffer of back-to-back sections, runs
 * analyse on each, and writes their combined descriptors, streams and lengths into a separate
 * target instance. When a section is built by hand, insertNetworkDescriptor and addNit keep the
 * byte counters and sectionLength in step with the lists, and clearNits returns them to the empty
 * state. getNitSectionInfo and toString turn the stored values into display text.
 */
package com.cysavo.tsDispose.table;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Decoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Network Information Table
 */

public class NitSection implements Cloneable {
    private int tableId; // 8bit
    private int sectionSyntaxIndicator; // 1bit
    private int sectionLength; // 12bit
    /**
     * Number of transport stream entries; analyse counts them by walking entry headers, and addNit
     * increments it.
     */
    private int nitTransportStreamScalar;
    private int networkId;
    private int versionNumber;
    private int currentNextIndicator;
    private int sectionNumber; // 8bit
    private int lastSectionNumber; // 8bit
    /**
     * Byte count of the network descriptor loop, where each descriptor adds its body length plus
     * two header bytes.
     */
    protected int networkDescriptorsLength;
    /**
     * Number of network descriptors, counted by analyse and kept in step by
     * insertNetworkDescriptor.
     */
    private int networkDescriptorScalar;
    public List<Descriptor> networkDescriptors;
    /**
     * Byte count of the transport stream loop: six header bytes per entry plus that entry's
     * descriptor bytes.
     */
    protected int nitTransportStreamsLength;

    private int[] ints;//存储传进来的字节的int数组形势

    public List<NitTransportStream> nitTransportStreams;

    /**
     * Holds the four CRC bytes that analyse copies from the end of the section.
     */
    protected byte[] crc = new byte[4];

    /**
     * Selectors for the constructor and analysisLong: NIT_ACTUAL gives table id 0x40, NIT_OTHER
     * gives 0x41.
     */
    public static final int NIT_ACTUAL = 0;
    public static final int NIT_OTHER = 1;

    /**
     * Starts an empty section with sectionLength 13, the byte count after the length field when
     * both loops are empty: 5 bytes for network id, version and section numbers, 2 for each loop
     * length field, and 4 CRC bytes. Values other than NIT_ACTUAL and NIT_OTHER leave tableId at
     * 0.
     */
    public NitSection(int tabletpye){
        switch (tabletpye) {
            case NIT_ACTUAL:
                //本传送流的
                tableId = 0x40;
                break;
            case NIT_OTHER:
                //其它传送流（私有数据）的
                tableId = 0x41;
                break;
            default:
                break;
        }
        networkId = 1;
        sectionLength=13;
        sectionSyntaxIndicator = 1;
        currentNextIndicator = 1;
        networkDescriptors = new ArrayList<>();
        nitTransportStreams = new ArrayList<>();
    }

    /**
     * Decodes one complete section, starting at its table id byte, into nitSection and returns 1.
     * On any exception, such as an index past the end of a truncated buffer, it prints the stack
     * trace and returns 0, and fields set before the failure keep their new values. The method is
     * synchronized on the class, so concurrent calls run one at a time.
     */
    public  synchronized static int analyse(byte[] section, NitSection nitSection) {

        try {
            //byte[]转int[]
            int[] ints = DataTransform.getInstance().byteArrayToIntArray(section);
            // The unsigned copy is stored on the instance, and every byte offset below indexes
            // into it.
            nitSection.setInts(ints);

            nitSection.tableId = ints[0];

            nitSection.sectionSyntaxIndicator = (ints[1] & 0x80) / 128;

            // Low 12 bits over bytes 1 and 2: 0xF0, 0x7A gives 0*256 + 122 = 122, the count of
            // bytes that follow byte 2.
            nitSection.sectionLength = (ints[1]&0x0F) * 256 + ints[2];

            nitSection.networkId = ints[3] * 256 + ints[4];

            // Version is bits 1 to 5 of byte 5: 0xC3 & 0x3E = 0x02, and dividing by 2 gives 1; bit
            // 0 is current_next_indicator.
            nitSection.versionNumber = (ints[5]&0x3E) / 2;

            nitSection.currentNextIndicator = ints[5]&0x01;

            nitSection.sectionNumber = ints[6];//8位

            nitSection.lastSectionNumber = ints[7];//8位

            // The network descriptor loop length is the low 12 bits of bytes 8 and 9, and the loop
            // itself starts at byte 10.
            nitSection.networkDescriptorsLength = (ints[8]&0x0F) * 256 + ints[9];
            int temp = 0;
            // This first pass only counts descriptors, stepping over each 2-byte tag/length header
            // plus the body length read from the second header byte.
            for (int i = 10; i < 10 + nitSection.networkDescriptorsLength; i = i + 2 + temp) {
                temp = ints[i + 1];
                nitSection.networkDescriptorScalar++;
            }

            List<Descriptor> networkDescriptors = new ArrayList<>();
            Descriptor networkDescriptor;
            // This second pass copies each descriptor, header included, into its own array of l +
            // 2 values and decodes it. The third Decoder argument depends on the table id, and any
            // other table id yields a bare Descriptor. The step uses the decoded descriptor's
            // length, so that length must equal the length byte read here.
            for (int i = 10; i < 10 + nitSection.networkDescriptorsLength; i = i + 2 + networkDescriptor.getDescriptorLength()) {
                int l = ints[i + 1];
                int[] content = new int[l + 2];
                System.arraycopy(ints, i, content, 0, l + 2);
                if (nitSection.tableId == 0x40) {
                    networkDescriptor = Decoder.deocdeDescriptor(content, 0, 5);
                } else if (nitSection.tableId == 0x41) {
                    networkDescriptor = Decoder.deocdeDescriptor(content, 0, 8);
                } else {
                    networkDescriptor = new Descriptor();
                }
                networkDescriptors.add(networkDescriptor);
            }
            nitSection.setNetworkDescriptors(networkDescriptors);


            //nit_transport_streams
            nitSection.nitTransportStreamsLength = (ints[10 + nitSection.networkDescriptorsLength]&0x0F) * 256 + ints[11 + nitSection.networkDescriptorsLength];


            nitSection.nitTransportStreamScalar = 0;//nit_transport_streams_scalar,即transport_stream数目
            int temp2 = 0;
            int temp3 = 0;
            // Counting pass over stream entries: each has a 6-byte header (2 bytes stream id, 2
            // bytes original network id, 2 bytes holding a 12-bit descriptor length) followed by
            // that many descriptor bytes.
            for (int i = 12 + nitSection.networkDescriptorsLength; i < 12 + nitSection.networkDescriptorsLength + nitSection.nitTransportStreamsLength; i = i + 6 + temp2) {
                temp2 = (ints[i + 4] & 0x0F) * 256 + ints[i + 5];
                nitSection.nitTransportStreamScalar++;
            }

            nitSection.nitTransportStreams = new ArrayList<NitTransportStream>();

            NitTransportStream nitTransportStream;
            // Parsing pass that builds one NitTransportStream per entry and advances by 6 plus
            // that entry's descriptor length.
            for (int i = 12 + nitSection.networkDescriptorsLength; i < 12 + nitSection.networkDescriptorsLength + nitSection.nitTransportStreamsLength;
                 i = i + 6 + nitTransportStream.getTransportDescriptorsLength()) {
                nitTransportStream = new NitTransportStream();
                nitTransportStream.setTransportStreamId(ints[i] * 256 + ints[i + 1]);
                nitTransportStream.setOriginalNetworkId(ints[i + 2] * 256 + ints[i + 3]);
                nitTransportStream.setTransportDescriptorsLength((ints[i + 4]&0x0F) * 256 + ints[i + 5]);

                // Counts the entry's descriptors by their headers, adding to the stream's counter.
                for (int j = i + 6; j < i + 6 + nitTransportStream.getTransportDescriptorsLength(); j = j + 2 + temp3) {
                    temp3 = ints[j + 1];
                    nitTransportStream.setTransportDescriptorScalar(nitTransportStream.getTransportDescriptorScalar() + 1);
                }

                List<Descriptor> transportDescriptors = new ArrayList<Descriptor>();
                Descriptor transportDescriptor = null;
                int current_transport_descriptors_length = 0;
                // The index is shifted by one: j starts at i + 5, so each descriptor's header is
                // at j + 1 and its length byte at j + 2. This reads the same bytes as a loop
                // starting at i + 6.
                for (int j = i + 5; j < i + 5 + nitTransportStream.getTransportDescriptorsLength();
                     j = j + 2 + transportDescriptor.getDescriptorLength()) {
                    int l = ints[j + 2];
                    current_transport_descriptors_length = current_transport_descriptors_length + l + 2;
                    // A descriptor whose size would run past the entry's descriptor length ends
                    // the loop and is dropped; with a length of 10 and two 6-byte descriptors,
                    // only the first is kept.
                    if (current_transport_descriptors_length > nitTransportStream.getTransportDescriptorsLength()) {
                        break;
                    }
                    int[] content = new int[l + 2];
                    System.arraycopy(ints, j + 1, content, 0, l + 2);

                    if (nitSection.tableId == 0x40) {
                        transportDescriptor = Decoder.deocdeDescriptor(content, 0, 5);
                    } else if (nitSection.tableId == 0x41) {
                        transportDescriptor = Decoder.deocdeDescriptor(content, 0, 8);
                    } else {
                        transportDescriptor = new Descriptor();
                    }
                    transportDescriptors.add(transportDescriptor);
                }
                // Always true for the list created above; trims spare capacity before the list is
                // stored.
                if (transportDescriptors instanceof ArrayList<?>) {
                    ((ArrayList<?>) transportDescriptors).trimToSize();
                }
                nitTransportStream.setTransportDescriptors(transportDescriptors);
                nitSection.nitTransportStreams.add(nitTransportStream);
            }

            for (int i = 0; i < 4; i++) {
                // sectionLength counts the bytes after the 3-byte header, so the CRC occupies
                // bytes 3 + sectionLength - 4 through 3 + sectionLength - 1; with 122 that is
                // bytes 121 to 124, read from the raw byte array.
                nitSection.crc[i] = section[3 + nitSection.sectionLength - (4 - i)];
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 清除内部所有表项
     */
    public void clearNits() {

        //初始化为nitSection的头部大小
        sectionLength = 13;

        // Only the loop lengths, counts and lists are reset; table id, network id, version,
        // section numbers and CRC keep their values.
        networkDescriptorsLength = 0;
        networkDescriptorScalar = 0;//网络描述符数目置为0
        networkDescriptors.clear();//清空networkDescriptors

        nitTransportStreamsLength = 0;
        nitTransportStreamScalar = 0;//transport_stream数量置为0
        nitTransportStreams.clear();//清空nitTransportStreams
    }
    /**
     * 添加一个Descriptor到NetworkDescriptors中
     * @param descriptor
     */
    public void insertNetworkDescriptor(Descriptor descriptor) {
        // Each descriptor occupies its body length plus 2 header bytes, so a 5-byte body adds 7 to
        // both the loop length and sectionLength.
        int desLength = descriptor.getDescriptorLength()+2;
        networkDescriptorScalar++;//表项数加1
        networkDescriptors.add(descriptor);//添加表项
        networkDescriptorsLength += desLength;
        sectionLength += desLength;
    }
    /**
     * @param data_Byte_M_N（byte[])
     * @param data_Byte_Merge（byte [])
     * @return
     */
    public static List<NitSection> analysisLong(byte[] data_Byte_M_N, final NitSection data_Byte_Merge,final int NIT) {
        // Analyses each section into a new instance of the kind chosen by NIT (0 actual, 1 other)
        // and returns them in buffer order, while data_Byte_Merge receives the merged network
        // descriptors and streams. Fields of the target not set below keep their earlier values.
        int[] data_Int_M_N = DataTransform.getInstance().byteArrayToIntArray(data_Byte_M_N);
        int all_Length = data_Byte_M_N.length;
        int section_Max_Length=0;
        List<NitSection> nitSections = new ArrayList<NitSection>();

        // i jumps to the running total of section sizes, so each section starts where the previous
        // one ended.
        for(int i =0;i<all_Length;i=section_Max_Length){

            // Parsing stops when fewer than 3 bytes remain for a header or when the declared
            // section would run past the buffer, and the trailing bytes are ignored.
            if (all_Length - i < 3) {
                break;
            }
            // Section size is the 12-bit length plus the 3 header bytes: bytes 0xF0, 0x2A give 42,
            // so the section spans 45 bytes.
            int section_Length = (data_Int_M_N [i+1]&0x0F)*256|data_Int_M_N [i+2]&0xff;
            if (section_Length + 3 > all_Length - i) {
                break;
            }

            section_Max_Length+=section_Length+3;

            byte[] data_Byte_M_1 = new byte[section_Length+3];
            System.arraycopy(data_Byte_M_N,i,data_Byte_M_1,0,data_Byte_M_1.length);
            NitSection nit = null;
            if(NIT == 0){
                nit = new NitSection(0);
            }else if(NIT == 1) {
                nit = new NitSection(1);
            }
            // The return value of analyse is not checked, so a section that fails part-way is
            // still added with whatever it parsed.
            analyse(data_Byte_M_1,nit);
            nitSections.add(nit);
        }
        try{
            // Sums the network descriptor loop lengths of all sections and concatenates their
            // descriptor lists in section order. An empty result list throws on get(0), which is
            // caught and printed, leaving the target's descriptors unchanged.
            int network_descriptors_length =0;
            for (int i=0;i<nitSections.size();i++){
                network_descriptors_length+=nitSections.get(i).getNetworkDescriptorsLength();
            }
            List<Descriptor> descriptor = nitSections.get(0).getNetworkDescriptors();
            for(int i =1;i<nitSections.size();i++){
                descriptor = splice_network_descriptor(descriptor,nitSections.get(i).getNetworkDescriptors());
            }
            data_Byte_Merge.setNetworkDescriptorsLength(network_descriptors_length);
            data_Byte_Merge.setNetworkDescriptorScalar(descriptor.size());
            data_Byte_Merge.setNetworkDescriptors(descriptor);

        }catch (Exception e){
            e.printStackTrace();
        }
        int tsLoopLen = 0;
        try{
            // Network id and version come from the first section only; the stream lists are
            // concatenated in section order.
            List<NitTransportStream> nitTransportStreams = nitSections.get(0).getNitTransportStreams();
            int networkId = nitSections.get(0).getNetworkId();
            int versionNumber= nitSections.get(0).getVersionNumber();

            for(int i =1;i<nitSections.size();i++){
                nitTransportStreams = spliceNits(nitTransportStreams,nitSections.get(i).getNitTransportStreams());
            }
            data_Byte_Merge.setNitTransportStreams(nitTransportStreams);
            data_Byte_Merge.setNetworkId(networkId);
            data_Byte_Merge.setVersionNumber(versionNumber);
            data_Byte_Merge.setNitTransportStreamScalar(nitTransportStreams.size());
            // The stream loop length is recomputed from the merged entries at 6 header bytes plus
            // descriptor bytes each, so two entries with 10 and 0 descriptor bytes give 22.
            for(NitTransportStream tsStream:nitTransportStreams){
                tsLoopLen+=tsStream.getTransportDescriptorsLength()+6;//+6为TS_id+orginNet_id+TS_descripter_len
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        data_Byte_Merge.setNitTransportStreamsLength(tsLoopLen);
        // The merged sectionLength is 13 plus both loop lengths, the same total that
        // insertNetworkDescriptor and addNit maintain.
        data_Byte_Merge.setSectionLength(13+data_Byte_Merge.getNetworkDescriptorsLength()+data_Byte_Merge.getNitTransportStreamsLength());
        return nitSections;
    }
    /**
     * Returns a new list holding the first list's items followed by the second's; the Descriptor
     * objects themselves are shared.
     */
    private static  List<Descriptor> splice_network_descriptor(List<Descriptor> firstDescriptor ,List<Descriptor> secondDescriptor){
        List<Descriptor> result_descriptor =new ArrayList<Descriptor>();
        result_descriptor.addAll(firstDescriptor);
        result_descriptor.addAll(secondDescriptor);
        return  result_descriptor;
    }

    /**
     * Same concatenation as splice_network_descriptor, applied to stream entries.
     */
    private static List<NitTransportStream> spliceNits(List<NitTransportStream> nits_first,List<NitTransportStream> nits_second){
        List<NitTransportStream> nits = new ArrayList<NitTransportStream>();
        nits.addAll(nits_first);
        nits.addAll(nits_second);
        return nits;
    }
    /**
     * 向NitTransportStreams添加一个NitTransportStream
     *
     * @param nitTransportStream，添加的transport_stream
     */
    public void addNit(NitTransportStream nitTransportStream) {

        nitTransportStreams.add(nitTransportStream);
        nitTransportStreamScalar++;

        // Each entry adds 6 header bytes plus its current descriptor length to both the loop
        // length and sectionLength, so its descriptors should be complete before it is added here.
        int nitLength = 6 + nitTransportStream.getTransportDescriptorsLength();
        nitTransportStreamsLength += nitLength;
        sectionLength += nitLength;
    }

    /**
     * Shallow copy through Object.clone: because the class implements Cloneable, the call does not
     * throw. The copy shares the descriptor and stream lists, the crc array and the ints array
     * with the original.
     */
    public Object clone() {
        NitSection another = null;
        try {
            another = (NitSection) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return another;
    }

    /**
     * 由4个BCD字节构成的数值，前两个字节为整数部分，后两个字节为小数部分
     */
    public static float getBCDFromBytes(int byte1, int byte2, int byte3, int byte4) {
        // Each nibble is one decimal digit: bytes 0x12, 0x34, 0x56, 0x78 give 1234 + 0.56 + 0.0078
        // = 1234.5678, subject to float rounding.
        int integerPart = ((byte1 & 0xF0) >> 4) * 1000 + (byte1 & 0x0F) * 100 + ((byte2 & 0xF0) >> 4) * 10 + (byte2 & 0x0F);
        float highDecimalPart = ((byte3 & 0xF0) >> 4) * 0.1f + (byte3 & 0x0F) * (1 / 100f);
        float lowDecimalPart = ((byte4 & 0xF0) >> 4) * (1 / 1000f) + (byte4 & 0x0F) * (1 / 10000f);
        return integerPart + highDecimalPart + lowDecimalPart;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getSectionSyntaxIndicator() {
        return sectionSyntaxIndicator;
    }

    public void setSectionSyntaxIndicator(int sectionSyntaxIndicator) {
        this.sectionSyntaxIndicator = sectionSyntaxIndicator;
    }

    public int getSectionLength() {
        return sectionLength;
    }

    public void setSectionLength(int sectionLength) {
        this.sectionLength = sectionLength;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        // Negative ids are replaced by 1, the constructor's default.
        if(networkId<0) networkId = 1;
        this.networkId = networkId;
    }

    public int getVersionNumber() {
        return versionNumber;
    }


    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public int getCurrentNextIndicator() {
        return currentNextIndicator;
    }

    public void setCurrentNextIndicator(int currentNextIndicator) {
        this.currentNextIndicator = currentNextIndicator;
    }

    public int getSectionNumber() {
        return sectionNumber;
    }

    public void setSectionNumber(int sectionNumber) {
        this.sectionNumber = sectionNumber;
    }

    public int getLastSectionNumber() {
        return lastSectionNumber;
    }

    public void setLastSectionNumber(int lastSectionNumber) {
        this.lastSectionNumber = lastSectionNumber;
    }

    public int getNetworkDescriptorsLength() {
        return networkDescriptorsLength;
    }

    public void setNetworkDescriptorsLength(int networkDescriptorsLength) {
        this.networkDescriptorsLength = networkDescriptorsLength;
    }

    public int getNetworkDescriptorScalar() {
        return networkDescriptorScalar;
    }

    public void setNetworkDescriptorScalar(int networkDescriptorScalar) {
        this.networkDescriptorScalar = networkDescriptorScalar;
    }

    public List<Descriptor> getNetworkDescriptors() {
        return networkDescriptors;
    }

    public void setNetworkDescriptors(List<Descriptor> networkDescriptors) {
        this.networkDescriptors = networkDescriptors;
    }

    public int getNitTransportStreamsLength() {
        return nitTransportStreamsLength;
    }

    public void setNitTransportStreamsLength(int nitTransportStreamsLength) {
        this.nitTransportStreamsLength = nitTransportStreamsLength;
    }

    public int getNitTransportStreamScalar() {
        return nitTransportStreamScalar;
    }

    public void setNitTransportStreamScalar(int nitTransportStreamScalar) {
        this.nitTransportStreamScalar = nitTransportStreamScalar;
    }

    public List<NitTransportStream> getNitTransportStreams() {
        return nitTransportStreams;
    }
    //nitTransportStreams.size()为transportstream的数量

    public void setNitTransportStreams(List<NitTransportStream> nitTransportStreams) {
        this.nitTransportStreams = nitTransportStreams;
    }

    public byte[] getCrc() {
        return crc;
    }

    public void setCrc(byte[] crc) {
        this.crc = crc;
    }


    public int[] getInts() {
        return ints;
    }

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    @Override
    public String toString() {
        // Produces text such as NIT Network Id 1 version 3 Section 0 [PID 16 (0x0010)] ({Actual});
        // table ids other than 0x40 and 0x41 leave the braces empty.
        StringBuilder data = new StringBuilder();
        data.append("NIT");
        data.append(" ");
        data.append("Network Id");
        data.append(" ");
        data.append(networkId);
        data.append(" ");
        data.append("version");
        data.append(" ");
        data.append(versionNumber);
        data.append(" ");
        data.append("Section");
        data.append(" ");
        data.append(sectionNumber);
        data.append(" ");
        data.append("[PID");
        data.append(" ");
        data.append("16");
        data.append(" ");
        data.append("(0x0010)]");
        data.append(" ");
        data.append("(");
        data.append("{");

        if (tableId == 0x40) {
            data.append("Actual");
        } else if (tableId == 0x41) {
            data.append("Other");
        }

        data.append("}");
        data.append(")");

        return data.toString();
    }


    /**
     * Maps a reflected field to display text such as section_length = 122, matching only on the
     * field's name. The two list fields return the list itself for the caller to expand, and
     * unmatched names, such as the scalar counters or ints, return null.
     */
    public Object getNitSectionInfo(Field f) {

        String fieldName = f.getName();
        StringBuilder data = new StringBuilder();

        if (fieldName.equals("tableId")) {
            data.append("table_ID");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(tableId);
            data.append(" ");
            // The hex form has no 0x prefix, so table id 64 shows as table_ID = 64 (40) NIT.
            data.append( "(" + Integer.toHexString(tableId) + ")");
            data.append(" ");
            data.append("NIT");
        } else if (fieldName.equals("sectionSyntaxIndicator")) {
            data.append("section_Syntax_Indicator");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(sectionSyntaxIndicator);
        } else if (fieldName.equals("sectionLength")) {
            data.append("section_length");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(sectionLength);
        } else if (fieldName.equals("networkId")) {
            data.append("Network_ID");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(networkId);
        } else if (fieldName.equals("versionNumber")) {
            data.append("version_number");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(versionNumber);
        } else if (fieldName.equals("currentNextIndicator")) {
            data.append("current_next_indicator");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(currentNextIndicator);
        } else if (fieldName.equals("sectionNumber")) {
            data.append("section_number");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(sectionNumber);
        } else if (fieldName.equals("lastSectionNumber")) {
            data.append("last_section_number");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(lastSectionNumber);
        } else if (fieldName.equals("networkDescriptorsLength")) {
            data.append("descriptors_length");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(networkDescriptorsLength);
        } else if (fieldName.equals("networkDescriptors")) {
            return networkDescriptors;
        } else if (fieldName.equals("nitTransportStreamsLength")) {
            data.append("transport_Stream_loop_length");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append(nitTransportStreamsLength);
        } else if (fieldName.equals("nitTransportStreams")) {
            return nitTransportStreams;
        } else if (fieldName.equals("crc")) {
            data.append("CRC32");
            data.append(" ");
            data.append("=");
            data.append(" ");
            data.append("0x");
            // The four CRC bytes are joined into one hex string after the 0x prefix.
            data.append(DataTransform.getInstance().byteArrayToHexString(crc));
        } else {
            return null;
        }
        return data.toString();
    }

}
