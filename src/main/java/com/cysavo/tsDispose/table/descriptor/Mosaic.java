/*
 * Holds one logical cell of a mosaic descriptor: its id and coded info values as ints, plus an
 * array of elementary-cell children. Every int field starts at -1, so a field that was never set
 * reads as -1 rather than 0. The getters and setters hand over the stored values and array
 * references directly. clone makes a copy whose children array and child objects are separate from
 * this one, so changing the copy's children leaves the original untouched. MosaicDescriptor reads
 * these getters to build its display lines.
 */
package com.cysavo.tsDispose.table.descriptor;

/**
 *  马赛克逻辑单元数据结构
 */
public class Mosaic implements Cloneable {

	private int logicalCellId = -1;

	private int logicalCellPresentationInfo = -1;

	private int elementaryCellFieldLength = -1;

	private int cellLinkageInfo = -1;

	private int bouquetId = -1;

	private int originalNetworkId = -1;

	private int transportStreamId = -1;

	private int serviceId = -1;

	private int eventId = -1;

	/**
	 * Stays null until setMosaicChildrens is called; clone turns a null array into an empty one in
	 * the copy.
	 */
	private MosaicChildren[] mosaicChildrens;

	/**
	 * @return logicalCellId logicalCellId
	 */
	public int getLogicalCellId() {
		return logicalCellId;
	}

	/**
	 * @param logicalCellId 待设置的 logicalCellId
	 */
	public void setLogicalCellId(int logicalCellId) {
		this.logicalCellId = logicalCellId;
	}

	/**
	 * @return logicalCellPresentationInfo logicalCellPresentationInfo
	 */
	public int getLogicalCellPresentationInfo() {
		return logicalCellPresentationInfo;
	}

	/**
	 * @param logicalCellPresentationInfo
	 *            待设置的 logicalCellPresentationInfo
	 */
	public void setLogicalCellPresentationInfo(int logicalCellPresentationInfo) {
		this.logicalCellPresentationInfo = logicalCellPresentationInfo;
	}

	/**
	 * @return elementaryCellFieldLength elementaryCellFieldLength
	 */
	public int getElementaryCellFieldLength() {
		return elementaryCellFieldLength;
	}

	/**
	 * @param elementaryCellFieldLength
	 *            待设置的 elementaryCellFieldLength
	 */
	public void setElementaryCellFieldLength(int elementaryCellFieldLength) {
		this.elementaryCellFieldLength = elementaryCellFieldLength;
	}

	/**
	 * @return cellLinkageInfo cellLinkageInfo
	 */
	public int getCellLinkageInfo() {
		return cellLinkageInfo;
	}

	/**
	 * @param cellLinkageInfo
	 *            待设置的 cellLinkageInfo
	 */
	public void setCellLinkageInfo(int cellLinkageInfo) {
		this.cellLinkageInfo = cellLinkageInfo;
	}

	/**
	 * @return bouquetId bouquetId
	 */
	public int getBouquetId() {
		return bouquetId;
	}

	/**
	 * @param bouquetId
	 *            待设置的 bouquetId
	 */
	public void setBouquetId(int bouquetId) {
		this.bouquetId = bouquetId;
	}

	/**
	 * @return originalNetworkId originalNetworkId
	 */
	public int getOriginalNetworkId() {
		return originalNetworkId;
	}

	/**
	 * @param originalNetworkId
	 *            待设置的 originalNetworkId
	 */
	public void setOriginalNetworkId(int originalNetworkId) {
		this.originalNetworkId = originalNetworkId;
	}

	/**
	 * @return transportStreamId transportStreamId
	 */
	public int getTransportStreamId() {
		return transportStreamId;
	}

	/**
	 * @param transportStreamId
	 *            待设置的 transportStreamId
	 */
	public void setTransportStreamId(int transportStreamId) {
		this.transportStreamId = transportStreamId;
	}

	/**
	 * @return serviceId serviceId
	 */
	public int getServiceId() {
		return serviceId;
	}

	/**
	 * @param serviceId
	 *            待设置的 serviceId
	 */
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * @return eventId eventId
	 */
	public int getEventId() {
		return eventId;
	}

	/**
	 * @param eventId
	 *            待设置的 eventId
	 */
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	/**
	 * @return mosaicChildrens mosaicChildrens
	 */
	public MosaicChildren[] getMosaicChildrens() {
		return mosaicChildrens;
	}

	/**
	 * @param mosaicChildrens
	 *            待设置的 mosaicChildrens
	 */
	public void setMosaicChildrens(MosaicChildren[] mosaicChildrens) {
		// Stores the caller's array itself without copying it, so later writes to that array show
		// through this getter.
		this.mosaicChildrens = mosaicChildrens;
	}

	/**
	 * 克隆处理
	 */
	@Override
	protected Object clone() {
		Mosaic tmpMosaic = null;
		try {
			// super.clone copies the int fields and the array reference, so at this point the copy
			// still shares the children array with the original.
			tmpMosaic = (Mosaic) super.clone();
			MosaicChildren[] tmpMosaicChildrens = null;
			if (mosaicChildrens != null) {
				// Cloning the array gives a new array that holds the same child references; the
				// loop then replaces each slot with a cloned child.
				tmpMosaicChildrens = mosaicChildrens.clone();
				for (int i = 0; i < mosaicChildrens.length; i++) {
					tmpMosaicChildrens[i] = (MosaicChildren) mosaicChildrens[i].clone();
				}
			} else {
				// A null array becomes an empty array in the copy, so code that loops over a
				// cloned Mosaic's children needs no null check.
				tmpMosaicChildrens = new MosaicChildren[0];
			}
			tmpMosaic.setMosaicChildrens(tmpMosaicChildrens);
		} catch (Exception e) {
			// If any step throws, the stack trace is printed and the partial copy is returned; the
			// result is null only if super.clone itself failed.
			e.printStackTrace();
		}
		return tmpMosaic;
	}

}
