/*
 * Models the mosaic descriptor, tag 0x51. It stores the entry point, the coded horizontal and
 * vertical cell counts, and an array of logical cells. clone deep-copies the array through
 * Mosaic.clone, which in turn clones each child. getDescriptor takes a reflected Field and returns
 * that field as display text. For the mosaics field it instead returns a flat list of strings and
 * maps, built through the getters on Mosaic and MosaicChildren. Three private helpers turn coded
 * numbers into labels.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 马赛克描述符（mosaic_descriptor）
 */
public class MosaicDescriptor extends Descriptor {

	private int mosaicEntryPoint = -1;

	private int numberOfHorizontalElementaryCells = -1;

	private int numberOfVerticalElementaryCells = -1;

	private Mosaic[] mosaics;

	/**
	 * Sets the inherited tag in the constructor, so a new instance carries 0x51 before any other
	 * field is filled.
	 */
	public MosaicDescriptor() {
		this.descriptorTag = 0x51;
	}

	/**
	 * @return mosaic mosaic
	 */
	public Mosaic[] getMosaics() {
		return mosaics;
	}

	/**
	 * @param mosaic
	 *            待设置的 mosaic
	 */
	public void setMosaics(Mosaic[] mosaic) {
		this.mosaics = mosaic;
	}

	/**
	 * @return mosaicEntryPoint mosaicEntryPoint
	 */
	public int getMosaicEntryPoint() {
		return mosaicEntryPoint;
	}

	/**
	 * @param mosaicEntryPoint
	 *            待设置的 mosaicEntryPoint
	 */
	public void setMosaicEntryPoint(int mosaicEntryPoint) {
		this.mosaicEntryPoint = mosaicEntryPoint;
	}

	/**
	 * @return numberOfHorizontalElementaryCells
	 *         numberOfHorizontalElementaryCells
	 */
	public int getNumberOfHorizontalElementaryCells() {
		return numberOfHorizontalElementaryCells;
	}

	/**
	 * @param numberOfHorizontalElementaryCells
	 *            待设置的 numberOfHorizontalElementaryCells
	 */
	public void setNumberOfHorizontalElementaryCells(int numberOfHorizontalElementaryCells) {
		this.numberOfHorizontalElementaryCells = numberOfHorizontalElementaryCells;
	}

	/**
	 * @return numberOfVerticalElementaryCells numberOfVerticalElementaryCells
	 */
	public int getNumberOfVerticalElementaryCells() {
		return numberOfVerticalElementaryCells;
	}

	/**
	 * @param numberOfVerticalElementaryCells
	 *            待设置的 numberOfVerticalElementaryCells
	 */
	public void setNumberOfVerticalElementaryCells(int numberOfVerticalElementaryCells) {
		this.numberOfVerticalElementaryCells = numberOfVerticalElementaryCells;
	}

	@Override
	public Object clone() {
		MosaicDescriptor tmpMosaicDescriptor = null;
		try {
			tmpMosaicDescriptor = (MosaicDescriptor) super.clone();
			Mosaic[] tmpMosaics = null;
			if (mosaics != null) {
				tmpMosaics = mosaics.clone();
				for (int i = 0; i < mosaics.length; i++) {
					tmpMosaics[i] = (Mosaic) mosaics[i].clone();
				}
			} else {
				tmpMosaics = new Mosaic[0];
			}
			tmpMosaicDescriptor.setMosaics(tmpMosaics);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpMosaicDescriptor;
	}

	@SuppressWarnings("unused")
	@Override
	public Object getDescriptor(Field f) {
		StringBuilder sb = new StringBuilder();
		if (f.getName().equals("descriptorTag")) {
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(descriptorTag);
			sb.append(" ");
			sb.append("(0x");
			sb.append(Integer.toHexString(descriptorTag));
			sb.append(")");
		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} else if (f.getName().equals("mosaicEntryPoint")) {
			sb.append("mosaic_entry_point");
			sb.append(" = ");
			sb.append(mosaicEntryPoint);
		} else if (f.getName().equals("numberOfHorizontalElementaryCells")) {
			sb.append("number_of_horizontal_elementary_cells");
			sb.append(" = ");
			// The stored count is coded, so the helper adds one when it makes the label: 1 gives
			// "two cells ". Any value outside 0 to 7, including the -1 default, gives empty text
			// after " = ".
			sb.append(getNumberElementaryCellsValue(numberOfHorizontalElementaryCells));
		} else if (f.getName().equals("numberOfVerticalElementaryCells")) {
			sb.append("number_of_vertical_elementary_cells");
			sb.append(" = ");
			sb.append(getNumberElementaryCellsValue(numberOfVerticalElementaryCells));
		} else if (f.getName().equals("mosaics")) {
			// A descriptor that was never given cells shows none.
			if (mosaics == null) {
				return null;
			}
			// For each Mosaic, the list gets nine strings in a fixed order, followed by a map
			// keyed "mosaic_children" only when that cell has children. One builder is reused
			// throughout, so each string is taken with toString and the builder is then cleared.
			List<Object> mosaiclists = new ArrayList<Object>();
			for (Mosaic mosaic : mosaics) {
				int logicalCellId = mosaic.getLogicalCellId();
				int logicalCellPresentationInfo = mosaic.getLogicalCellPresentationInfo();
				int elementaryCellFieldLength = mosaic.getElementaryCellFieldLength();
				int cellLinkageInfo = mosaic.getCellLinkageInfo();
				int bouquetId = mosaic.getBouquetId();
				int originalNetworkId = mosaic.getOriginalNetworkId();
				int transportStreamId = mosaic.getTransportStreamId();
				int serviceId = mosaic.getServiceId();
				int eventId = mosaic.getEventId();
				MosaicChildren[] mosaicChildrens = mosaic.getMosaicChildrens();
				List<Object> childrenList = new ArrayList<Object>();
				// Each Mosaic here must hold a non-null children array; Mosaic.clone supplies an
				// empty one when the field was null. The child strings are collected first but are
				// placed after the nine cell lines.
				for (MosaicChildren children : mosaicChildrens) {
					int elementaryCellId = children.getElementaryCellId();
					sb.append("elementary_cell_id");
					sb.append(" = ");
					sb.append(elementaryCellId);
					childrenList.add(sb.toString());
					// Clearing after each child keeps one child's text from running into the next
					// child's text or into the logical_cell_id line.
					sb.delete(0, sb.length());
				}
				sb.append("logical_cell_id");
				sb.append(" = ");
				sb.append(logicalCellId);
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("logical_cell_presentation_info");
				sb.append(" = ");
				// The raw presentation number is shown only through its label, so a value outside
				// 0 to 7 shows as empty text.
				sb.append(getLogicalCellPresentationInfoValue(logicalCellPresentationInfo));
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("elementary_cell_field_length");
				sb.append(" = ");
				sb.append(elementaryCellFieldLength);
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("cell_linkage_info");
				sb.append(" = ");
				sb.append(getCellLinkageInfoValue(cellLinkageInfo));
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("bouquet_id");
				sb.append(" = ");
				sb.append(bouquetId);
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("original_network_id");
				sb.append(" = ");
				sb.append(originalNetworkId);
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("transport_stream_id");
				sb.append(" = ");
				sb.append(transportStreamId);
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("service_id");
				sb.append(" = ");
				sb.append(serviceId);
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				sb.append("event_id");
				sb.append(" = ");
				sb.append(eventId);
				mosaiclists.add(sb.toString());
					sb.delete(0, sb.length());
				// A cell with an empty children list adds no map, so it contributes exactly nine
				// entries to the list.
				if (childrenList.size() != 0) {
					Map<String,List<Object>> maplist = new HashMap<String,List<Object>>();
					maplist.put("mosaic_children", childrenList);
					mosaiclists.add(maplist);
				}
			}
			return mosaiclists;
		}
		// Reached from every scalar branch and from names that match nothing; only the mosaics
		// branch returns a List or null instead of a String.
		return sb.toString();
	}

	/**
	 * Maps 0 to 4 to named linkage kinds and 5 to 255 to the reserved label. Anything else,
	 * including the -1 default, returns "". Some labels keep a trailing space, and that space
	 * appears in the output.
	 */
	private String getCellLinkageInfoValue(int cellLinkageInfo) {
		switch (cellLinkageInfo) {
		case 0:
			return "undefined";
		case 1:
			return "bouquet related ";
		case 2:
			return "service related ";
		case 3:
			return "other mosaic related";
		case 4:
			return "event related";
		default:
			if (cellLinkageInfo >= 5 && cellLinkageInfo <= 255) {
				return "reserved for future use";
			}
			return "";
		}
	}

	/**
	 * Maps 0 to 3 to named kinds and 4 to 7 to the reserved label; other values, such as -1,
	 * return "".
	 */
	private String getLogicalCellPresentationInfoValue(int logicalCellPresentationInfo) {
		switch (logicalCellPresentationInfo) {
		case 0:
			return "undefined";
		case 1:
			return "video";
		case 2:
			return "still picture";
		case 3:
			return "graphics/text";
		default:
			if (logicalCellPresentationInfo >= 4 && logicalCellPresentationInfo <= 7) {
				return "reserved for future use ";
			}
			return "";
		}
	}

	/**
	 * A coded value n stands for n + 1 cells, so 3 yields "four cells ". Only 0 to 7 are mapped,
	 * and everything else returns "".
	 */
	private String getNumberElementaryCellsValue(int numberOfCells) {
		switch (numberOfCells) {
		case 0:
			return "one cell ";
		case 1:
			return "two cells ";
		case 2:
			return "three cells";
		case 3:
			return "four cells ";
		case 4:
			return "five cells";
		case 5:
			return "six cells";
		case 6:
			return "seven cells";
		case 7:
			return "eight cells";
		default:
			return "";
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("mosaic_descriptor");
		return sb.toString();
	}

}
