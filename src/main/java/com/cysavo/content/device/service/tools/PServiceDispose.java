/*
 * Reads and encodes per-channel settings for an SNMP agent, and finds channel entries in lists.
 * fillPnInfos fetches a byte array by OID from the agent's IP and decodes it into PN mappings, and
 * handlePns does the reverse, encoding ints as little-endian byte pairs. getSlotName fetches a
 * string and decodes its hex payload. Each get...By method returns the first list entry whose
 * channel equals the given one, or null if none does. One eagerly created instance is shared.
 */
package com.cysavo.content.device.service.tools;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.beans.params.FilterOutInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.ArrayList;
import java.util.List;

public class PServiceDispose extends AgentServiceDispose {

    private static final PServiceDispose instance = new PServiceDispose();

    public static PServiceDispose getInstance_2()  {
        return instance;
    }

    private PServiceDispose() {}

    /**
     * Replaces the list's contents. clear runs after the SNMP read, so a read that throws leaves
     * the old entries in place. Only oldPn is set on each new mapping.
     */
    public void fillPnInfos(final AgentDelegate agent, final String pnsOid, final List<AgentPNInfoMapping> pnInfos)
    {
        final SnmpManagerIF snmp = agent.getBaseServiceIF().getSnmpManagerIF();
        final String ip = agent.getIp();

        final byte[] pnArray         = snmp.getByteArrayParameterBy(pnsOid, ip);

        pnInfos.clear();

        final int[] pns          = DataTransform.getInstance().byteArrayToIntArray(pnArray);

        final int pnSize = pns.length;
        int oldPn;
        AgentPNInfoMapping pnInfo = null;
        // Each PN takes two entries, low byte first: entries [0x34, 0x12] give 0x1234 = 4660. An
        // odd trailing entry is dropped by pnSize/2, and masking keeps only 8 bits of each entry.
        for(int pnIndex = 0; pnIndex < pnSize/2; pnIndex++) {
            oldPn = ((pns[pnIndex*2 + 1] & 0xFF) << 8) | (pns[pnIndex*2] & 0xFF);

            pnInfo = new AgentPNInfoMapping();
            pnInfo.setOldPn(oldPn);

            pnInfos.add(pnInfo);

            pnInfo = null;
        }

        if(pnInfos instanceof ArrayList<?>) {
            ((ArrayList<?>)pnInfos).trimToSize();
        }
    }

    public String getSlotName(final AgentDelegate agent, final String slotNameOid)
    {
        String slotName = null;
        try {
            final SnmpManagerIF snmp = agent.getBaseServiceIF().getSnmpManagerIF();
            final String ip = agent.getIp();

            String name = snmp.getStringParameterBy(slotNameOid, ip);
            // Only a reply whose second character is '2' is decoded, from index 3 on, using the
            // platform default charset; any other reply yields null. A reply shorter than two
            // characters throws, is logged, and also yields null.
            if((name != null) && (name.charAt(1) == '2')) {
                byte[] nameBuff =
                    DataTransform.getInstance().hexStringToByteArray(name.substring(3, name.length()));

                name = new String(nameBuff);
                slotName = name;
            }
        }
        catch(Exception e) {
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
        return slotName;
    }

    /**
     * A null list is handled here and yields null, the same as a list with no matching channel.
     */
    public FilterOutInfo getFilterOutInfoBy(final List<FilterOutInfo> filterOutputInfos, final int outChnl) {
        FilterOutInfo outInfo = null;

        if(filterOutputInfos == null) {
            outInfo = null;
        }
        else {
            for(FilterOutInfo tmp: filterOutputInfos) {
                int channel = tmp.getChannel();
                if(outChnl == channel) {
                    outInfo = tmp;
                    break;
                }
            }
        }

        return outInfo;
    }

    /**
     * Unlike the filter and audio lookups, this one does not test for a null list, so iterating a
     * null list throws NullPointerException; the CI and BISS lookups behave the same way.
     */
    public VideoOutputInfo getVideoOutputInfoBy(final List<VideoOutputInfo> videoOutputInfos,
                                                final int outChnl) {
        VideoOutputInfo videoOutputInfo = null;

        for(VideoOutputInfo tmp: videoOutputInfos) {
            int channel = tmp.getChannel();
            if(channel == outChnl) {
                videoOutputInfo = tmp;
                break;
            }
        }

        return videoOutputInfo;
    }

    public AudioOutputInfo getAudioOutputInfoBy(final List<AudioOutputInfo> audioOutputInfos,
                                                final int outChnl) {
        AudioOutputInfo audioOutputInfo = null;

        if(audioOutputInfos == null) {
            audioOutputInfo = null;
        }
        else {
            for(AudioOutputInfo tmp: audioOutputInfos) {
                int channel = tmp.getChannel();
                if(channel == outChnl) {
                    audioOutputInfo = tmp;
                    break;
                }
            }
        }

        return audioOutputInfo;
    }

    public CiOutputInfo getCiOutputInfoBy(final List<CiOutputInfo> ciOutputInfos, final int outChnl) {
        CiOutputInfo outCiInfo = null;
        for(CiOutputInfo ciOutputInfo: ciOutputInfos) {
            final int chnl = ciOutputInfo.getChannel();
            if(chnl == outChnl) {
                outCiInfo = ciOutputInfo;
                break;
            }
        }
        return outCiInfo;
    }

    public BISSInfo getBissInfoBy(final List<BISSInfo> bissInfos, final int outChnl) {
        BISSInfo info = null;
        for(BISSInfo bissInfo: bissInfos) {
            final int chnl = bissInfo.getChannel();
            if(chnl == outChnl) {
                info = bissInfo;
                break;
            }
        }
        return info;
    }

    /**
     * Writes each int as two bytes, low then high, which is the layout fillPnInfos decodes: 4660
     * becomes [0x34, 0x12]. Bits above the low 16 are lost, and a null array yields null.
     */
    public byte[] handlePns(final int[] pns) {
        if(pns == null)  return null;

        final int pnSize = pns.length;
        final byte[] pnBits = new byte[pnSize*2];

        int chnl = 0;
        int chnlTmp;
        for(int i = 0; i < pnSize; i++) {
            chnlTmp = chnl;
            pnBits[2*chnlTmp]       = (byte)(pns[chnl] & 0xFF);
            pnBits[2*chnlTmp + 1]   = (byte)((pns[chnl] >> 8)& 0xFF);
            chnl++;
        }
        return pnBits;
    }

    public static PServiceDispose getInstance() {
        return getInstance_2();
    }
}
