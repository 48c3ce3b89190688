/*
 * Lists the descriptor tag numbers as int constants, so descriptor classes can set and compare
 * tags by name instead of by raw number. VBITeletextDescriptor, for example, assigns
 * VBI_TELETEXT_DESCRIPTOR_TAG in its constructor. Because these are compile-time constants, Java
 * copies the values into the classes that use them, so changing one means recompiling those
 * classes too.
 */
package com.cysavo.tsDispose.table.descriptor.tag;

/**
 * 各个表的描述符TagValue
 * 
 * 对于一段暂时没有定义的部分，这里并没有做规划保留
 */
public class DescriptorsTagValue {

    /**
     * Tags 0x02 to 0x10 form the first group; values not listed between them have no constant and
     * so cannot be referred to by name.
     */
    public static final int VIDEO_STREAM_DESCRIPTOR_TAG = 0x02;
    public static final int AUDIO_STREAM_DESCRIPTOR_TAG = 0x03;
    public static final int HIERARCHY_DESCRIPTOR_TAG = 0x04;
    public static final int REGISTRATION_DESCRIPTOR_TAG = 0x05;
    public static final int DATA_STREAM_ALIGNMENT_DESCRIPTOR_TAG = 0x06;
    public static final int TARGET_BACKGROUND_GRID_DESCRIPTOR_TAG = 0x07;
    public static final int VIDEO_WINDOW_DESCRIPTOR_TAG = 0x08;
    public static final int CA_DESCRIPTOR_TAG = 0x09;
    public static final int ISO639_LANGUAGE_DESCRIPTOR_TAG = 0x0A;
    public static final int SYSTEM_CLOCK_DESCRIPTOR_TAG = 0x0B;
    public static final int MULTIPLEX_BUFFER_UTILIZATION_DESCRIPTOR_TAG = 0x0C;
    public static final int COPYRIGHT_DESCRIPTOR_TAG = 0x0D;
    public static final int MAXIMUM_BITRATE_DESCRIPTOR_TAG = 0x0E;
    public static final int SMOOTHING_BUFFER_DESCRIPTOR_TAG = 0x10;

    /**
     * The second group runs from 0x40 to 0x7A; a tag is matched by exact value, so each constant
     * must stay unique across all groups.
     */
    public static final int NETWORK_NAME_DESCRIPTOR_TAG = 0x40;
    public static final int SERVICE_LIST_DESCRIPTOR_TAG = 0x41;
    public static final int SATELLITE_DELIVERY_SYSTEM_DESCRIPTOR_TAG = 0x43;
    public static final int CABLE_DELIVERY_SYSTEM_DESCRIPTOR_TAG = 0x44;
    public static final int VBI_DATA_DESCRIPTOR_TAG = 0x45;
    public static final int VBI_TELETEXT_DESCRIPTOR_TAG = 0x46;
    public static final int BOUQUET_NAME_DESCRIPTOR_TAG = 0x47;
    public static final int SERVICE_DESCRIPTOR_TAG = 0x48;
    public static final int COUNTRY_AVAILABILITY_TAG = 0x49;
    public static final int LINKAGE_DESCRIPTOR_TAG = 0x4A;
    public static final int SHORT_EVENT_DESCRIPTOR_TAG = 0x4D;
    /**
     * This name lacks the _TAG suffix the others use, so code has to refer to it exactly as
     * written.
     */
    public static final int EXTENDED_EVENT_DESCRIPTOR = 0x4E;
    public static final int TIME_SHIFTED_EVENT_DESCRIPTOR_TAG = 0x4F;
    public static final int MOSAIC_DESCRIPTOR_TAG = 0x51;
    public static final int STREAM_IDENTIFIER_DESCRIPTOR_TAG = 0x52;
    public static final int CA_IDENTIFIER_DESCRIPTOR_TAG = 0x53;
    public static final int TELETEXT_DESCRIPTOR_TAG = 0x56;
    public static final int SUBTITLING_DESCRIPTOR_TAG = 0x59;
    public static final int TERRESTRIAL_DELIVERY_SYSTEM_DESCRIPTOR_TAG = 0x5A;
    public static final int MULTILINGUAL_NETWORK_NAME_DESCRIPTOR_TAG = 0x5B;
    public static final int MULTILINGUAL_SERVICE_NAME_DESCRIPTOR_TAG = 0x5D;
    public static final int PRIVATE_DATA_SPECIFIER_DESCRIPTOR_TAG = 0x5F;
    public static final int SERVICE_MOVE_DESCRIPTOR_TAG = 0x60;
    public static final int SCRAMBLING_DESCRIPTOR_TAG = 0x65;
    public static final int DATA_BROADCAST_ID_DESCRIPTOR_TAG = 0x66;
    public static final int AC3_DESCRIPTOR_TAG = 0x6A;
    public static final int ANCILLARY_DATA_DESCRIPTOR_TAG = 0x6B;
    public static final int APPLICATION_SIGNALLING_DESCRIPTOR_TAG = 0x6F;
    public static final int ADAPTATION_FIELD_DATA_DESCRIPTOR_TAG = 0x70;
    public static final int S2_SATELLITE_DELIVERY_SYSTEM_DESCRIPTOR_TAG = 0x79;
    public static final int ENHANCED_AC3_DESCRIPTOR_TAG = 0x7A;
    
    // logical channel descriptor
    public static final int LOGICAL_CHANNEL_DESCRIPTOR_V1_TAG = 0x83;
    /**
     * The last group, from 0x83 to 0x88, holds the logical channel tags, kept apart from the lower
     * ranges.
     */
    public static final int LOGICAL_CHANNEL_DESCRIPTOR_V2_TAG = 0x87;
    public static final int HD_SIMULCAST_LOGICAL_CHANNEL_DESCRIPTOR_TAG = 0x88;
}
