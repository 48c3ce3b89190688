package com.cysavo.tsDispose.merger;

import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton with no state of its own; every call works only on the SIModel or section passed in,
 * so one instance serves all callers.
 */
public class SDTMerger {
	private static final SDTMerger instance = new SDTMerger();

	public static SDTMerger getInstance() {
		return instance;
	}

	private SDTMerger() {
	}

	/**
	 * The function used to split the container Actual SDT section into splitable
	 * sdt sections
	 * 
	 * 
	 * */

	public void splitSDTSection(SIModel siOut) {
		try {
			// Actual sdt section
			SdtSection mergeSdtActualSection = siOut.getMergeSdtActualSection();
			// Merged splitable sdt sections
			List<SdtSection> tmpSdtActualSections = splitSDTSection(mergeSdtActualSection);

			// The output list is cleared and refilled in place, so anyone holding this list sees
			// the new sections. If the split throws, the catch below leaves the old contents
			// untouched.
			List<SdtSection> sdtActualSections = siOut.getSdtActualSections();
			sdtActualSections.clear();
			int i; // The section number
			i = 0;
			SdtSection tmpSdtActualSection = null;
			for (SdtSection tmpSdtActualSection1 : tmpSdtActualSections) {
				tmpSdtActualSection = tmpSdtActualSection1;
				tmpSdtActualSection.setSectionNumber(i);
				// Every piece gets the same last section number, the piece count minus one. For
				// example, three pieces are numbered 0, 1 and 2, each with last section number 2.
				tmpSdtActualSection.setLastSectionNumber(tmpSdtActualSections.size() - 1);
				sdtActualSections.add(tmpSdtActualSection);
				i++;
			}
			return;

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * This function splits the merged SDT section into SDT sections whose
	 * section length does not exceed 1021.
	 * 
	 * @param mergeSdtActualSection
	 *            Merged sdt actual section
	 * @return Merged splitable sdt sections list.
	 * 
	 * */
	private List<SdtSection> splitSDTSection(SdtSection mergeSdtActualSection) {

		List<SdtSection> tmpSdtActualSections = new ArrayList<SdtSection>();
		SdtSection tmpSdtSection = createSdtSectionBy(mergeSdtActualSection);
		// Each new section takes its length from getSectionLength(), so a piece starts from
		// whatever length a new SdtSection reports. This local value is overwritten inside the
		// loop before it is read.
		int sectionLength = 12;
		int sectionNumber = 0;
		tmpSdtSection.setSectionNumber(sectionNumber); // first section number
		tmpSdtActualSections.add(tmpSdtSection);
		// Merged sdt services
		List<SdtService> mergeSdtServices = mergeSdtActualSection
				.getSdtServices();
		 
		for (SdtService mergeSdtService : mergeSdtServices) {
			// 5 bytes of service header plus the descriptor loop
			int sdtServiceLength = mergeSdtService
					.getDescriptorLoopLength()
					+ 5;
			sectionLength = tmpSdtSection.getSectionLength();
			sectionLength += sdtServiceLength;
			// A service that does not fit opens a new section. A single service longer than 1021
			// bytes still lands alone in its own section, which then stays over the limit.
			if (sectionLength > 1021) { // now need
										// to
										// create a
										// new
										// section
				sectionNumber++; // create new sdtSection => increase the
									// sectionNumber
				tmpSdtSection = createSdtSectionBy(mergeSdtActualSection);
				tmpSdtSection.setSectionNumber(sectionNumber);
				addSdtService(tmpSdtSection, mergeSdtService);
				tmpSdtActualSections.add(tmpSdtSection);
			} else
				addSdtService(tmpSdtSection, mergeSdtService);
		}

		return tmpSdtActualSections;
	}

	/**
	 * Copies only the header ids and version number; the new section starts with no services and
	 * its default section length.
	 */
	private SdtSection createSdtSectionBy(SdtSection mergeSdtActualSection) {

		SdtSection sdtSection;
		sdtSection = new SdtSection();
		sdtSection.setTransportStreamId(mergeSdtActualSection
				.getTransportStreamId());
		sdtSection.setVersionNumber(mergeSdtActualSection.getVersionNumber());
		sdtSection.setOriginalNetworkId(mergeSdtActualSection
				.getOriginalNetworkId());
		return sdtSection;
	}

	/**
	 * Keeps the section length in step with its service list; each service adds 5 bytes plus its
	 * descriptor loop. For example, a loop of 20 adds 25.
	 */
	private void addSdtService(SdtSection sdtSection, SdtService sdtService) {

		List<SdtService> sdtServices = sdtSection.getSdtServices();
		sdtServices.add(sdtService);
		int descriptorLoopLength = sdtService.getDescriptorLoopLength();
		int sectionLength = sdtSection.getSectionLength();
		sectionLength += 5
				+ descriptorLoopLength;
		sdtSection.setSectionLength(sectionLength);
	}
}
