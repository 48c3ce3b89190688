/*
 * Static entry points that turn raw section bytes into table objects by handing them to each
 * table's own parser, and that wrap bouquets or networks that are already parsed into their
 * container tables. createNIT and createNITO write the parsed NIT sections onto the SIModel
 * themselves, and createSDT passes the model on to the SDT parser. No method keeps state between
 * calls.
 */
package com.cysavo.tsDispose.tool;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.analyse.PATAnalyse;
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.SdtSection;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SiGenerator {
    
    /**
     * @description 创建Pat表，解析数据实现。
     * @param buffer 
     * @param channel
     * @return PAT表对象
     */
    public static PatSection createPAT(byte[] buffer, int channel) {
        PatSection patSection = new PatSection();
        
        // The parser fills the new section in place, and the section is returned without any check
        // on the result.
        PATAnalyse.getInstance().analyse(buffer, patSection, channel);
        
        return patSection;
    }
    
    /**
     * @description 创建Pmt表，解析数据实现。
     * @param section
     * @param channel 
     * @param programNumber
     * @param pmtPid 
     * @return PMT表对象
     */
    public static PmtSection createPMT(byte[] section, int channel, int programNumber, int pmtPid) {
        // Channel, program number and PMT PID are fixed at construction, and the parser then fills
        // in the rest from the bytes.
        PmtSection pmtSection = new PmtSection(channel, programNumber, pmtPid);
        
        PmtSection.analyse(section, pmtSection);
        
        return pmtSection;
    }
    
    /**
     * @description 创建CATSection表对象，解析数据实现。
     * @param section
     * @param channel
     * @return
     */
    public static CatSection createCAT(byte[] section, int channel) {
        CatSection catSection = new CatSection();
        
        CatSection.analyse(section, catSection, channel);
        
        return catSection;
    }
    
    /**
     * @description 创建SDTSection，解析数据实现。
     * @param section
     * @param channel
     * @param siModel
     * @return
     */
    public static SdtSection createSDT(byte[] section, int channel, SIModel siModel) {
        // Unlike the other creators, the returned section comes from the parser itself, which also
        // receives the model.
        return SdtSection.analysisLong(section, siModel, channel);
    }
    
    /**
     * @description 创建BouquetSection，解析数据实现。
     * @param buffer
     * @return
     */
    public static BouquetSection createBouquetSection(byte[] buffer) {
        BouquetSection bouquetSection = new BouquetSection();
        // The new empty section is handed to the parser, and whatever the parser returns is passed
        // straight back.
        return BouquetSection.analysisLong(buffer, bouquetSection);
    }
    
    /**
     * @description 创建BatSection，根据Hashtable进行合并。
     * @param bouquetSections
     * @return
     */
    public static BatSection createBatSection(Hashtable<String, BouquetSection> bouquetSections) {
        BatSection batSection = new BatSection();
        // The given Hashtable is stored as it is; no merging happens in this method.
        batSection.setBouquetSections(bouquetSections);
        return batSection;
    }
    
    /**
     * @description 创建NIT表，解析数据实现。
     * @param section
     * @param siModel
     * @return
     */
    public static NitSection createNIT(byte[] section, SIModel siModel) {
        NitSection mergeSection;
        List<NitSection> nitActualSections = new ArrayList<NitSection>();
        List<NitSection> nitOtherSections = new ArrayList<NitSection>();
        // The first byte is the table id. 0x40 is parsed as the actual network and 0x41 as another
        // network, with the NitSection flag and the parser mode set to 0 or 1 to match.
        int tableId = DataTransform.getInstance().byteToInt(section[0]);
        switch(tableId) {
        case 0x40:
            mergeSection = new NitSection(0);
            // The parsed list replaces the model's actual NIT sections; the list for the other
            // case stays empty and is never stored.
            nitActualSections = NitSection.analysisLong(section, mergeSection, 0);
            siModel.setNitActualSections(nitActualSections);
            break;
        case 0x41:
            mergeSection = new NitSection(1);
            nitOtherSections = NitSection.analysisLong(section, mergeSection, 1);
            siModel.setNitOtherSections(nitOtherSections);
            break;
        // Any other table id leaves the model untouched and returns an empty section flagged 0. An
        // empty array throws at section[0].
        default:
            mergeSection = new NitSection(0);
            break;
        }
        return mergeSection;
    }
    
    /**
     * @description 创建NitOtherTable，根据List<NitSection>进行合并。
     * @param networks
     * @return
     */
    public static NitOtherTable createNITOtherTable(List<NitSection> networks) {
        NitOtherTable nitOtherTable = new NitOtherTable();
        nitOtherTable.setNetworks(networks);
        return nitOtherTable;
    }
    
    /**
     * @description 创建NIT-Other表，解析数据实现。
     * @param section
     * @param siModel
     * @return
     */
    public static NitOtherTable createNITO(byte[] section, SIModel siModel) {
        // Unlike createNIT, the table id is not checked: the bytes are always parsed as
        // other-network sections. The same list is then stored both in the new NitOtherTable and
        // on the model.
        NitSection mergeNitOtherSection = new NitSection(1);
        NitOtherTable nitOtherTable = new NitOtherTable();
        List<NitSection> nitOtherSections = NitSection.analysisLong(section, mergeNitOtherSection, 1);
        nitOtherTable.setNetworks(nitOtherSections);
        siModel.setNitOtherSections(nitOtherSections);
        siModel.setNitOtherTable(nitOtherTable);
        return nitOtherTable;
    }
}
