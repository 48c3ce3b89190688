/*
 * Holds the PSI/SI tables of one channel, together with its channel number and a type byte. The
 * constructor fills every table slot except the BAT with an empty object, so those getters return
 * non-null values until a setter replaces them. PMTs are kept in a map keyed by section id and
 * handed out as freshly built lists. clone produces a copy of type MGR_OUT with its own cloned
 * section objects but with no PMTs and a new BAT.
 */
package com.cysavo.tsDispose;

import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.SdtSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SI表数据模型
 */
public class SIModel implements Cloneable {
	
	private PatSection patSection;
	/**
	 * Keyed by PmtSection.getId(); adding a section whose id is already present replaces the old
	 * one.
	 */
	private Map<String, PmtSection> pmtSections = new HashMap<String, PmtSection>();
	private CatSection catSection;
	private List<SdtSection> sdtActualSections;
	private BatSection batSection;
	private List<NitSection> nitActualSections;
	private List<NitSection> nitOtherSections;
	private SdtSection mergeSdtActualSection;
	private NitSection mergeNitActualSection;
	private NitSection mergeNitOtherSection;
	private NitOtherTable nitOtherTable;
	/**
	 * Type values: the constructor stores the one it is given, and clone always uses MGR_OUT.
	 */
	public static final byte DEV_OUT = 1;
	public static final byte DEV_IN = 0;
	public static final byte MGR_OUT = 2;
	private byte type = DEV_IN;

	/**
	 * Stays -1 only until the constructor, which always sets it.
	 */
	private int channel = -1;

	public SIModel(int channel, byte type) {
		this.channel = channel;
		this.type = type;
		
		// 初始化列表
		patSection = new PatSection();
		catSection = new CatSection();
		sdtActualSections = new ArrayList<SdtSection>();
		nitActualSections = new ArrayList<NitSection>();
		nitOtherSections = new ArrayList<NitSection>();
		
		mergeSdtActualSection = new SdtSection();
		mergeNitActualSection = new NitSection(0);
		mergeNitOtherSection = new NitSection(1);
		nitOtherTable = new NitOtherTable();
	}

	/**
	 * 添加pmt
	 * @param pmtSection
	 */
	public void addPmtSection(PmtSection pmtSection) {
		// Because the key comes from the section itself, two PMTs with the same id cannot both be
		// stored.
		pmtSections.put(pmtSection.getId(), pmtSection);
	}

	/**
	 * 根据key删除pmt
	 * @param key
	 */
	public void removePmtSectionBy(String key) {
		pmtSections.remove(key);
	}

	/**
	 * 根据key获取pmt
	 * @param id
	 * @return
	 */
	public PmtSection getPmtSectionBy(String id) {
		return pmtSections.get(id);
	}

	/**
	 * 获取所有pmt
	 * @return
	 */
	public List<PmtSection> getAllPmtSections() {
		// Copies the map values into a new list, so adding or removing entries on that list does
		// not change the model, but the PmtSection objects are shared. The order follows HashMap
		// iteration, not insertion order.
		Collection<PmtSection> values = this.pmtSections.values();
		Object[] res = values.toArray();
		List<PmtSection> pmtSections = new ArrayList<PmtSection>();
		for (int i = 0; i < res.length; i++)
			pmtSections.add((PmtSection) res[i]);
		if (pmtSections instanceof ArrayList) {
			((ArrayList<?>) pmtSections).trimToSize();
		}
		return pmtSections;
	}

	/**
	 * 获取PAT
	 * @return
	 */
	public PatSection getPatSection() {
		return patSection;
	}

	public void setPatSection(PatSection patSection) {
		this.patSection = patSection;
	}

	/**
	 * 获取CAT
	 * @return
	 */
	public CatSection getCatSection() {
		return catSection;
	}

	public void setCatSection(CatSection catSection) {
		this.catSection = catSection;
	}

	/**
	 * 获取SDT-Actual
	 * @return
	 */
	public List<SdtSection> getSdtActualSections() {
		return sdtActualSections;
	}

	public void setSdtActualSections(List<SdtSection> sdtActualSections) {
		this.sdtActualSections = sdtActualSections;
	}

	/**
	 * 获取BAT
	 * @return
	 */
	public BatSection getBatSection() {
		return batSection;
	}

	public void setBatSection(BatSection batSection) {
		this.batSection = batSection;
	}

	/**
	 * 获取NIT-Actual
	 * @return
	 */
	public List<NitSection> getNitActualSections() {
		return nitActualSections;
	}

	public void setNitActualSections(List<NitSection> nitActualSections) {
		this.nitActualSections = nitActualSections;
	}

	public List<NitSection> getNitOtherSections() {
		return nitOtherSections;
	}

	public void setNitOtherSections(List<NitSection> nitOtherSections) {
		this.nitOtherSections = nitOtherSections;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public SdtSection getMergeSdtActualSection() {
		return mergeSdtActualSection;
	}

	public void setMergeSdtActualSection(SdtSection mergeSdtActualSection) {
		this.mergeSdtActualSection = mergeSdtActualSection;
	}

	/**
	 * 获取Mergeactual
	 * @return
	 */
	public NitSection getMergeNitActualSection() {
		return mergeNitActualSection;
	}

	public void setMergeNitActualSection(NitSection mergeNitActualSection) {
		this.mergeNitActualSection = mergeNitActualSection;
	}

	/**
	 * 获取MergeOther
	 * @return
	 */
	public NitSection getMergeNitOtherSection() {
		return mergeNitOtherSection;
	}

	public void setMergeNitOtherSection(NitSection mergeNitOtherSection) {
		this.mergeNitOtherSection = mergeNitOtherSection;
	}

	public NitOtherTable getNitOtherTable() {

		return nitOtherTable;
	}

	public void setNitOtherTable(NitOtherTable nitOtherTable) {
		this.nitOtherTable = nitOtherTable;
	}

	/**
	 * 拷贝方法
	 */
	@Override
	public Object clone() {
		// The copy keeps this model's channel but always has type MGR_OUT, whatever this model's
		// type.
		SIModel tmpSiModel = new SIModel(this.channel, SIModel.MGR_OUT);

		tmpSiModel.patSection = (PatSection) this.patSection.clone();
		
		tmpSiModel.catSection = (CatSection)this.catSection.clone();
		// 拷贝SDT-Actual部分
		List<SdtSection> tmpSdtActualSections = new ArrayList<SdtSection>();
		if (sdtActualSections != null) {
			for (SdtSection sdtSection : sdtActualSections){
				sdtSection = (SdtSection) sdtSection.clone();
				tmpSdtActualSections.add(sdtSection);
			}
		}
		if (tmpSdtActualSections instanceof ArrayList) {
			((ArrayList<?>) tmpSdtActualSections).trimToSize();
		}
		tmpSiModel.setSdtActualSections(tmpSdtActualSections);
		
		// 拷贝NIT-Actual部分
		List<NitSection> tmpNitActualSections = new ArrayList<NitSection>();
		// NIT actual sections are cloned the same way; a null list again becomes an empty list.
		if (nitActualSections != null) {
			for (NitSection nitSection : nitActualSections){
				nitSection = (NitSection) nitSection.clone();
				tmpNitActualSections.add(nitSection);
			}
		}
		if (tmpNitActualSections instanceof ArrayList) {
			((ArrayList<?>) tmpNitActualSections).trimToSize();
		}
		tmpSiModel.setNitActualSections(tmpNitActualSections);
		
		// 拷贝NIT-Other部分
		List<NitSection> tmpNitOtherSections = new ArrayList<NitSection>();
		if (nitOtherSections != null) {
			for (NitSection nitSection : nitOtherSections){
				nitSection = (NitSection) nitSection.clone();
				tmpNitOtherSections.add(nitSection);
			}
		}
		if (tmpNitOtherSections instanceof ArrayList) {
			((ArrayList<?>) tmpNitOtherSections).trimToSize();
		}
		tmpSiModel.setNitOtherSections(tmpNitOtherSections);

		// 不需要复制
		tmpSiModel.batSection = new BatSection();
		tmpSiModel.pmtSections = new HashMap<String, PmtSection>();

		// The merged SDT and both merged NIT sections are cloned rather than shared, so each model
		// can be encoded into without affecting the other.
		tmpSiModel.mergeSdtActualSection = (SdtSection) this.mergeSdtActualSection
				.clone();
		tmpSiModel.mergeNitActualSection = (NitSection) this.mergeNitActualSection
				.clone();
		tmpSiModel.mergeNitOtherSection = (NitSection) this.mergeNitOtherSection
				.clone();
		// The copy gets a clone of this model's NIT other table, whose networks are then set to the
		// copied NIT other list.
		tmpSiModel.nitOtherTable = (NitOtherTable) this.nitOtherTable.clone();
		tmpSiModel.nitOtherTable.setNetworks(tmpNitOtherSections);
		return tmpSiModel;
	}

	/**
	 * Swaps in a new empty map; lists returned earlier by getAllPmtSections are separate copies
	 * and keep their elements.
	 */
	public void clearPmts(){
		// reset表信息
		this.pmtSections = new HashMap<String, PmtSection>();
	}
	
	public byte getType() {
		return type;
	}

}
