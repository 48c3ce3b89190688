/*
 * Reads PSI/SI tables for one input channel through the agent delegate and stores the parsed
 * results in a caller-supplied SIModel, while subclasses decide the order of steps in
 * initSiInModel and initSiOutModel. Each reader arms a section filter with
 * TsDataDispose.setSectionChannel, using a type code that matches the AgentChannelManager
 * constants (PAT 1, CAT 3, SDT 4, NIT 5, NIT_OTHER 8, BAT 9). It then pulls sections with
 * getSection, drops short or CRC-failing ones through checkOutCRC and hands the raw bytes to
 * SiGenerator. Multi-section tables are gathered by section number (handleSection) or grouped per
 * bouquet or network id (handleSection4Bouquet). getPmts needs getPat to have stored a PAT, and
 * getBat and getNITOther read the length of the merged SDT or NIT actual section, so those must be
 * set first.
 */
package com.cysavo.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.Section4Bouquet;
import com.cysavo.tsDispose.tool.SiGenerator;
import com.cysavo.tsDispose.tool.TsCRC;
import com.cysavo.tsDispose.tool.TsDataDispose;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public abstract class AgentChannelBuilder {

	/**
	 * Supplies the agent delegate for every read and receives finished models through addSiIn and
	 * addSiOut.
	 */
	private AgentChannelManager agentChannelManager;

	public AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		this.agentChannelManager = agentChannelManager;
	}

	/**
	 * 初始化channel
	 * 
	 * @param channel
	 */
	public abstract SIModel initSiInModel(int channel);

	/**
	 * 初始化outChannel
	 * 
	 * @param outChannel
	 */
	public abstract SIModel initSiOutModel(int outChannel);

	/**
	 * 验证通道锁定
	 * 
	 * @param channelCode
	 */
	protected abstract int validateChannelLock(int channelCode);

	/**
	 * 获取PAT表
	 * 
	 * @param channelCode
	 * @return 1:获取合格 0:获取不合格
	 */
	protected int getPat(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			// Only the low 16 bits select the channel for the filter, but the full channelCode is
			// still passed to SiGenerator.
			int channel = (channelCode & 0xffff);
			// A result of -1 means the filter could not be armed, and the read is abandoned with
			// 0.
			int sid = TsDataDispose.getInstance().setSectionChannel(channel, 1, agentIF, softwareFilterFlags);
			if (sid == -1) {
				return 0;
			}

			byte[] section = TsDataDispose.getInstance().getSection(1, agentIF, softwareFilterFlags);
			if (section == null) {
				return 0;
			} else {
				// Sections under 12 bytes are rejected before checkOutCRC, which reads the last 4
				// bytes as the CRC.
				if (section.length < 12) {
					return 0;
				}

				boolean correctCrc = checkOutCRC(section);
				if (!correctCrc) {
					return 0;
				}
				siModel.setPatSection(SiGenerator.createPAT(section, channelCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * 获取PMT表
	 * 
	 * @param channelCode
	 * @param siModel
	 * @param softwareFilterFlags
	 */
	protected void getPmts(int channelCode, SIModel siModel, int softwareFilterFlags) {
		// Depends on getPat having stored a PAT section; without one no PMT is read.
		PatSection patSection = siModel.getPatSection();
		if (patSection == null) {
			return;
		}

		List<Pat> pats = patSection.getPats();
		for (Pat pat : pats) {
			int programNumber = pat.getProgramNumber();
			// Program number 0 entries carry the network PID rather than a PMT, so they are
			// skipped.
			if (programNumber != 0) {
				int pmtPid = pat.getPmtPid();
				// The result is not checked, so a program whose PMT read fails is simply absent
				// from siModel while the other programs are still read.
				getPmt(channelCode, programNumber, pmtPid, siModel, softwareFilterFlags);
			}
		}
	}

	/**
	 * 获取CAT
	 * 
	 * @param channelCode
	 * @param siModel
	 * @param softwareFilterFlags
	 * @return
	 */
	protected int getCat(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int channel = (channelCode & 0xffff);
			int sid = TsDataDispose.getInstance().setSectionChannel(channel, 3, agentIF, softwareFilterFlags);
			if (sid == -1) {
				return 0;
			}
			byte[] section = TsDataDispose.getInstance().getSection(3, agentIF, softwareFilterFlags);
			if (section == null) {
				return 0;
			} else {

				if (section.length < 12) {
					return 0;
				}

				boolean correctCrc = checkOutCRC(section);
				if (!correctCrc) {
					return 0;
				}
				int[] ints = DataTransform.getInstance().byteArrayToIntArray(section);
				int tableId = ints[0];
				// Only table id 1 is stored as the CAT; a section with another id is dropped, yet
				// the method still returns 1.
				if (tableId == 1) {
					siModel.setCatSection(SiGenerator.createCAT(section, channelCode));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * 获取SDT_ACTUAL / BAT
	 * 
	 * @param channelCode
	 * @return 1:获取合格 0:获取不合格 -1:异常
	 */
	protected int getSdtAndBat(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int channel = (channelCode & 0xffff);
			// The type 4 filter delivers both SDT actual (0x42) and BAT (0x4a) sections, and the
			// loop below tells them apart by table id.
			int sid = TsDataDispose.getInstance().setSectionChannel(channel, 4, agentIF, softwareFilterFlags);
			if (sid == -1) {
				return 0;
			}
			// 低8位为已收集的段数，第9位表示所有段已收齐
			int sectionState = 0;
			int currentSectionCount = 0;
			byte[] section = null;
			Hashtable<String, byte[]> sections = new Hashtable<String, byte[]>();
			// Reads at most 10 sections and stops early once bit 8 of sectionState marks the SDT
			// as complete, or as soon as a BAT section arrives; any null, short or bad-CRC section
			// aborts with 0.
			do {
				currentSectionCount++;
				section = TsDataDispose.getInstance().getSection(4, agentIF, softwareFilterFlags);
				if (section == null) {
					return 0;
				} else {
					if (section.length < 15) {
						return 0;
					}
					boolean correctCrc = checkOutCRC(section);
					if (!correctCrc) {
						return 0;
					}
					int[] ints = DataTransform.getInstance().byteArrayToIntArray(section);
					int tableId = ints[0];
					if (tableId == 0x42) {
						if (((sectionState & 0x100) >> 8) == 0) {
							sectionState = handleSection(section, sectionState, sections);
						}
					} else if (tableId == 0x4a) {
						break;
					}
				}

			} while (((sectionState & 0x100) >> 8) != 1 && currentSectionCount != 10);

			// Sections are joined in the Hashtable's enumeration order, which is not guaranteed to
			// follow section number.
			byte[] sdtSection = combineSdtSection(sections);

			siModel.setMergeSdtActualSection(SiGenerator.createSDT(sdtSection, channelCode, siModel));

			// 处理完SDT后去获取BAT表
			getBat(channelCode, siModel, softwareFilterFlags);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}

	/**
	 * Collects BAT sections (type 9 reads), groups them by bouquet_id and stores one
	 * BouquetSection per bouquet in siModel; it returns 1, or -1 if anything throws. A null,
	 * short, bad-CRC or non-BAT section just ends collection and does not fail the method.
	 */
	protected int getBat(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int currentSectionCount = 0;
			byte[] section = null;
			int last_bouquet_id = -1;
			Section4Bouquet section4Bouquet = null;

			// The type 4 filter is armed again only when the merged SDT is under 15 bytes;
			// otherwise the filter left by getSdtAndBat stays in use.
			if (siModel.getMergeSdtActualSection().getSectionLength() < 15) {
				int channel = (channelCode & 0xffff);
				TsDataDispose.getInstance().setSectionChannel(channel, 4, agentIF, softwareFilterFlags);
			}

			Hashtable<String, Section4Bouquet> bouquets = new Hashtable<String, Section4Bouquet>();
			do {
				section = TsDataDispose.getInstance().getSection(9, agentIF, softwareFilterFlags);
				if (section == null) {
					break;
				}

				if (section.length < 16) {
					break;
				}

				boolean correctCrc = checkOutCRC(section);
				if (!correctCrc) {
					break;
				}

				int table_id = DataTransform.getInstance().byteToInt(section[0]) & 0xff;
				// bouquet_id is bytes 3 and 4, big-endian; for example 0x12 then 0x34 gives
				// 0x1234.
				int bouquet_id = (DataTransform.getInstance().byteToInt(section[3]) & 0xff) << 8
						| DataTransform.getInstance().byteToInt(section[4]) & 0xff;

				if (table_id != 0x4a) {
					break;
				} else {
					section4Bouquet = handleSection4Bouquet(section, bouquet_id, bouquets);
					// A bouquet is complete once its distinct section numbers reach
					// last_section_number + 1. Completing a new bouquet id moves last_bouquet_id
					// forward, and a further section of the bouquet that last completed means the
					// cycle has repeated, so collection stops. The counter also caps the loop at
					// 400 counted sections.
					if (section4Bouquet.getSectionNumbers().size() == (section4Bouquet.getLastSectionNumber() + 1)) {
						if (bouquet_id != last_bouquet_id) {
							last_bouquet_id = bouquet_id;
							if (currentSectionCount != 400) {
								currentSectionCount++;
							} else {
								break;
							}
						} else {
							break;
						}
					} else {
						if (currentSectionCount != 400) {
							currentSectionCount++;
						} else {
							break;
						}
					}
				}
			} while (true);
			Hashtable<String, BouquetSection> bouquetSections = new Hashtable<String, BouquetSection>();
			// Each group's buffer holds that bouquet's sections joined in arrival order.
			for (Object o : bouquets.keySet().toArray()) {
				String bouquetId = (String) o;
				byte[] buffer = bouquets.get(bouquetId).getBuffer();
				BouquetSection bouquetSection = SiGenerator.createBouquetSection(buffer);
				bouquetSections.put(bouquetId, bouquetSection);
			}
			siModel.setBatSection(SiGenerator.createBatSection(bouquetSections));

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}

	/**
	 * 获取NIT_ACTUAL
	 * 
	 * @param channelCode
	 * @return 1:获取合格 0:获取不合格
	 */
	protected int getNit(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int channel = (channelCode & 0xffff);
			int sid = TsDataDispose.getInstance().setSectionChannel(channel, 5, agentIF, softwareFilterFlags);
			if (sid == -1) {
				return 0;
			}
			byte[] section = TsDataDispose.getInstance().getSection(5, agentIF, softwareFilterFlags);
			if (section == null) {
				return 0;
			} else {
				if (section.length < 14) {
					return 0;
				}
				int[] ints = DataTransform.getInstance().byteArrayToIntArray(section);
				int sectionTotalLength = ints.length;
				int loopLength = 0;
				boolean correct = true;
				// loopLength 为已处理段的总长度，即下一段的起始位置
				for (int i = 0; i < sectionTotalLength; i = loopLength) {
					int sectionLength = (ints[i + 1] & 0xf) * 256 + ints[i + 2];
					loopLength += sectionLength + 3;
					byte[] bytes = new byte[sectionLength + 3];
					System.arraycopy(section, i, bytes, 0, bytes.length);
					// Every section must pass its CRC, and a single failure makes the method
					// return 0 after the walk.
					correct = correct && checkOutCRC(bytes);
				}
				if (!correct) {
					return 0;
				}
				// The whole joined buffer, not each section separately, is passed to createNIT.
				siModel.setMergeNitActualSection(SiGenerator.createNIT(section, siModel));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * 获取NIT_ACTUAL，随后获取NIT_OTHER
	 * 
	 * @param channelCode
	 * @param siModel
	 * @param softwareFilterFlags
	 * @return
	 */
	protected int testGetNita(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int channel = (channelCode & 0xffff);
			// One type 5 filter serves NIT actual (0x40) and NIT other (0x41). The loop reads up
			// to 20 sections and stops early when all NIT actual section numbers are in or when a
			// NIT other section appears.
			int sid = TsDataDispose.getInstance().setSectionChannel(channel, 5, agentIF, softwareFilterFlags);
			if (sid == -1) {
				return 0;
			}
			int currentSectionCount = 0;
			// 低8位为已收集的段数，第9位表示所有段已收齐
			int sectionState = 0;
			byte[] section = null;
			Hashtable<String, byte[]> sections = new Hashtable<String, byte[]>();
			do {
				currentSectionCount++;
				section = TsDataDispose.getInstance().getSection(5, agentIF, softwareFilterFlags);
				if (section == null) {
					return 0;
				} else {
					if (section.length < 16) {
						return 0;
					}
					boolean correctCrc = checkOutCRC(section);
					if (!correctCrc) {
						return 0;
					}
					int[] ints = DataTransform.getInstance().byteArrayToIntArray(section);
					int tableId = ints[0];
					if (tableId == 0x40) {
						if (((sectionState & 0x100) >> 8) == 0) {
							sectionState = handleSection(section, sectionState, sections);
						}
					} else if (tableId == 0x41) {
						break;
					}
				}

			} while (((sectionState & 0x100) >> 8) != 1 && currentSectionCount != 20);

			// Sections are joined in enumeration order as in the SDT case. NIT other is then read
			// with the filter still armed, and its result is not checked.
			byte[] nitaSection = combineNitaSection(sections);
			siModel.setMergeNitActualSection(SiGenerator.createNIT(nitaSection, siModel));
			getNITOther(channelCode, siModel, softwareFilterFlags);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}

	/**
	 * 获取NIT_OTHER，按network_id分组收集
	 * 
	 * @param channelCode
	 * @param siModel
	 * @param softwareFilterFlags
	 * @return
	 */
	protected int getNITOther(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int currentSectionCount = 0;
			int last_network_id = -1;
			byte[] section = null;

			// The type 5 filter is armed again only when the merged NIT actual is under 16 bytes,
			// so testGetNita or getNit must have set that section first.
			if (siModel.getMergeNitActualSection().getSectionLength() < 16) {
				int channel = (channelCode & 0xffff);
				TsDataDispose.getInstance().setSectionChannel(channel, 5, agentIF, softwareFilterFlags);
			}
			Section4Bouquet section4Bouquet = null;
			Hashtable<String, Section4Bouquet> bouquets = new Hashtable<String, Section4Bouquet>();
			do {
				section = TsDataDispose.getInstance().getSection(5, agentIF, softwareFilterFlags);
				if (section == null) {
					break;
				}
				if (section.length < 16) {
					break;
				}

				boolean correctCrc = checkOutCRC(section);
				if (!correctCrc) {
					break;
				}

				int table_id = DataTransform.getInstance().byteToInt(section[0]) & 0xff;
				// network_id from bytes 3 and 4 is the grouping key, and Section4Bouquet serves as
				// a per-network buffer.
				int networkId = (DataTransform.getInstance().byteToInt(section[3]) & 0xff) << 8
						| DataTransform.getInstance().byteToInt(section[4]) & 0xff;

				if (table_id != 0x41) {
					break;
				} else {
					section4Bouquet = handleSection4Bouquet(section, networkId, bouquets);
					// Uses the same completion rule as getBat: stop on a further section of the
					// network that last completed, or after 40 counted sections.
					if (section4Bouquet.getSectionNumbers().size() == (section4Bouquet.getLastSectionNumber() + 1)) {
						if (networkId != last_network_id) {
							last_network_id = networkId;
							if (currentSectionCount != 40) {
								currentSectionCount++;
							} else {
								break;
							}
						} else {
							break;
						}
					} else {
						if (currentSectionCount != 40) {
							currentSectionCount++;
						} else {
							break;
						}
					}
				}
			} while (true);
			List<NitSection> networks = new ArrayList<NitSection>();
			// Each network's joined sections become one NitSection, and all of them are wrapped
			// into the NIT other table.
			for (Object o : bouquets.keySet().toArray()) {
				String bouquetId = (String) o;
				byte[] buffer = bouquets.get(bouquetId).getBuffer();
				NitSection nitSection = SiGenerator.createNIT(buffer, siModel);
				networks.add(nitSection);
			}
			siModel.setNitOtherTable(SiGenerator.createNITOtherTable(networks));

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}

	/**
	 * 获取NIT_OTHER
	 * 
	 * @param channelCode
	 * @return 1:获取合格 0:获取不合格
	 */
	protected int getNitO(int channelCode, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int channel = (channelCode & 0xffff);
			// Uses the NIT_OTHER type (8) filter with a single read; the multi-section CRC walk
			// matches getNit, and createNITO builds the table from the whole buffer.
			int sid = TsDataDispose.getInstance().setSectionChannel(channel, 8, agentIF, softwareFilterFlags);
			if (sid == -1) {
				return 0;
			}
			byte[] section = TsDataDispose.getInstance().getSection(8, agentIF, softwareFilterFlags);
			if (section == null) {
				return 0;
			} else {
				if (section.length < 14) {
					return 0;
				}
				int[] ints = DataTransform.getInstance().byteArrayToIntArray(section);
				int sectionTotalLength = ints.length;
				int loopLength = 0;
				boolean correct = true;
				// loopLength 为已处理段的总长度，即下一段的起始位置
				for (int i = 0; i < sectionTotalLength; i = loopLength) {
					int sectionLength = (ints[i + 1] & 0xf) * 256 + ints[i + 2];
					loopLength += sectionLength + 3;
					byte[] bytes = new byte[sectionLength + 3];
					System.arraycopy(section, i, bytes, 0, bytes.length);
					correct = correct && checkOutCRC(bytes);
				}
				if (!correct) {
					return 0;
				}
				siModel.setNitOtherTable(SiGenerator.createNITO(section, siModel));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	protected void addSiIn(int channelCode, SIModel siModel) {
		// Replaces any model already stored for this channel code.
		agentChannelManager.addSiIn(channelCode, siModel);
	}

	protected void addSiOut(int outChannelCode, SIModel siModel) {
		agentChannelManager.addSiOut(outChannelCode, siModel);
	}

	public void sendFilterOutputChannel(int outChannelCode) {
		AgentDelegateIF agentIF = getAgentIF();
		TsDataDispose.getInstance().sendFilterOutputChannel(agentIF, outChannelCode);
	}

	public void getFilterTables(int outChannelCode, List<AgentPNInfoMapping> filterPnInfos,
			List<AgentPIDInfoMapping> filterPidInfos, int softwareFilterFlags) {
		AgentDelegateIF agentIF = getAgentIF();
		TsDataDispose.getInstance().getFilterTables(outChannelCode, filterPnInfos, filterPidInfos, agentIF,
				softwareFilterFlags);
	}

	protected AgentDelegateIF getAgentIF() {
		return agentChannelManager.getAgentIF();
	}

	/**
	 * Fetches one program's PMT by channel and program number through getPmtSection, without a
	 * separate filter-arming step. Sections under 16 bytes or failing their CRC are dropped and 0
	 * is returned.
	 */
	private int getPmt(int channelCode, int programNumber, int pmtPid, SIModel siModel, int softwareFilterFlags) {
		try {
			AgentDelegateIF agentIF = getAgentIF();
			int channel = (channelCode & 0xffff);
			byte[] section = TsDataDispose.getInstance().getPmtSection(channel, programNumber, agentIF,
					softwareFilterFlags);
			if (section == null) {
				return 0;
			} else {
				if (section.length < 16) {
					return 0;
				}

				boolean correctCrc = checkOutCRC(section);
				if (!correctCrc) {
					return 0;
				}

				siModel.addPmtSection(SiGenerator.createPMT(section, channelCode, programNumber, pmtPid));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * 合并SDT
	 * 
	 * @param sdtSections
	 * @return
	 */
	private byte[] combineSdtSection(Hashtable<String, byte[]> sdtSections) {
		Enumeration<byte[]> e1 = null;
		byte[] buffer = null;
		int length = 0;
		e1 = sdtSections.elements();
		while (e1.hasMoreElements()) {
			buffer = e1.nextElement();
			length += buffer.length;
		}

		byte[] sections = new byte[length];
		length = 0;
		e1 = sdtSections.elements();
		while (e1.hasMoreElements()) {
			buffer = e1.nextElement();
			System.arraycopy(buffer, 0, sections, length, buffer.length);
			length += buffer.length;
		}

		return sections;
	}

	/**
	 * Appends a section to its id's group only when its section_number (byte 6) is new, so repeats
	 * are ignored. The first section of a group also fixes last_section_number from byte 7.
	 * Returns the group, or null if an exception occurs.
	 */
	private Section4Bouquet handleSection4Bouquet(byte[] buffer, int bosqueutId,
			Hashtable<String, Section4Bouquet> bouquets) {
		try {
			Section4Bouquet section4Bouquet = getSection4Bouquet(bosqueutId, bouquets);
			int currSectionNumber = DataTransform.getInstance().byteToInt(buffer[6]) & 0xff;
			if (section4Bouquet != null) {
				boolean isExist = section4Bouquet.isExist(currSectionNumber);
				if (!isExist) {
					byte[] temp = section4Bouquet.getBuffer();
					byte[] buffers = new byte[temp.length + buffer.length];
					System.arraycopy(temp, 0, buffers, 0, temp.length);
					System.arraycopy(buffer, 0, buffers, temp.length, buffer.length);
					section4Bouquet.setBuffer(buffers);
					section4Bouquet.addSectionNumber(currSectionNumber);

					bouquets.put(String.valueOf(bosqueutId), section4Bouquet);
				}
			} else {
				section4Bouquet = new Section4Bouquet();
				section4Bouquet.setBuffer(buffer);
				section4Bouquet.addSectionNumber(currSectionNumber);
				section4Bouquet.setLastSectionNumber(DataTransform.getInstance().byteToInt(buffer[7]) & 0xff);

				bouquets.put(String.valueOf(bosqueutId), section4Bouquet);
			}
			return section4Bouquet;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Section4Bouquet getSection4Bouquet(int tableId, Hashtable<String, Section4Bouquet> tables) {
		String str = String.valueOf(tableId);

		if (tables.containsKey(str)) {
			return tables.get(str);
		}
		return null;
	}

	/**
	 * Takes the packed state (low 8 bits hold the count of distinct sections stored, bit 8 marks
	 * completion), stores the section under its section_number if unseen and returns the new
	 * packed state. For example, with last_section_number 2 and state 0x02, a new section makes
	 * the count 3 = 2+1, so 0x103 is returned; a duplicate leaves 0x02.
	 */
	private int handleSection(byte[] buffer, int currentSectionCount, Hashtable<String, byte[]> sections) {
		try {
			int m_currentSectionCount = 0;
			// 取低8位，即已收集的段数
			currentSectionCount = currentSectionCount & 0xff;
			int sectionNumber = DataTransform.getInstance().byteToInt(buffer[6]);
			int lastSectionNumber = DataTransform.getInstance().byteToInt(buffer[7]);
			boolean exist = isExist(sectionNumber, sections);
			if (!exist) {
				sections.put(String.valueOf(sectionNumber), buffer);
				currentSectionCount++;
			}

			m_currentSectionCount = currentSectionCount & 0xff;
			// 0x100 标记所有段已收齐，不影响低8位
			if (currentSectionCount == (lastSectionNumber + 1)) {
				m_currentSectionCount |= 0x100;
			} else {
				m_currentSectionCount |= 0x000;
			}
			return m_currentSectionCount;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 合并NITA
	 * 
	 * @param nitaSections
	 * @return
	 */
	private byte[] combineNitaSection(Hashtable<String, byte[]> nitaSections) {
		Enumeration<byte[]> e1 = null;
		byte[] buffer = null;
		int length = 0;
		e1 = nitaSections.elements();
		while (e1.hasMoreElements()) {
			buffer = e1.nextElement();
			length += buffer.length;
		}

		byte[] sections = new byte[length];
		length = 0;
		e1 = nitaSections.elements();
		while (e1.hasMoreElements()) {
			buffer = e1.nextElement();
			System.arraycopy(buffer, 0, sections, length, buffer.length);
			length += buffer.length;
		}

		return sections;
	}

	private boolean isExist(int sectionIndex, Hashtable<String, byte[]> sections) {
		String str = String.valueOf(sectionIndex);

		if (sections.containsKey(str)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Computes the CRC over all bytes except the last four and compares it with those four bytes
	 * read big-endian, most significant first. Each masked value divides exactly, and the byte
	 * cast keeps the low 8 bits, so a negative top byte still matches. Callers check the length
	 * first because fewer than 4 bytes would index out of range.
	 */
	private boolean checkOutCRC(byte[] section) {
		int totalLength = section.length;
		int length = totalLength - 4;

		int c = TsCRC.generateCRC(section, length);
		byte c1 = (byte) (c & 255);
		byte c2 = (byte) ((c & 0xff00) / 256);
		byte c3 = (byte) ((c & 0x00ff0000) / 256 / 256);
		byte c4 = (byte) ((c & 0xff000000) / 256 / 256 / 256);
		if (section[length + 3] == c1 && section[length + 2] == c2 && section[length + 1] == c3
				&& section[length] == c4) {
			return true;
		} else {
			return false;
		}
	}

	public AgentChannelManager getAgentChannelManager() {
		return agentChannelManager;
	}

}
