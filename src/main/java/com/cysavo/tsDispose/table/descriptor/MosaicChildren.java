/*
 * Holds one elementary cell id, which reads -1 until it is set; clone is a plain field copy, and
 * Mosaic.clone calls it once for each child.
 */
package com.cysavo.tsDispose.table.descriptor;

/**
 *  马赛克基本单元数据结构
 */
public class MosaicChildren implements Cloneable {

	private int elementaryCellId = -1;

	/**
	 * @return elementaryCellId elementaryCellId
	 */
	public int getElementaryCellId() {
		return elementaryCellId;
	}

	/**
	 * @param elementaryCellId
	 *            待设置的 elementaryCellId
	 */
	public void setElementaryCellId(int elementaryCellId) {
		this.elementaryCellId = elementaryCellId;
	}

	/**
	 * 克隆处理
	 */
	@Override
	protected Object clone() {
		MosaicChildren tmpMosaicChildren = null;
		try {
			tmpMosaicChildren = (MosaicChildren) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpMosaicChildren;
	}

}
