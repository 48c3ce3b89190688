/*
 * Groups one data service id, its descriptor length and an array of line entries for use inside
 * the VBI data descriptor. clone is protected but can be reached from the same package, where
 * VBIDataDescriptor calls it to copy each entry.
 */
package com.cysavo.tsDispose.table.descriptor;

/**
 * VBI数据
 */
public class VBIData implements Cloneable {

	private int dataServiceId;
	private int dataServiceDescriptorLength;
	private VBIDataChild[] vbiDataChildren;

	public int getDataServiceId() {
		return dataServiceId;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param dataServiceId
	 *            the dataServiceId to set
	 */
	public void setDataServiceId(int dataServiceId) {
		this.dataServiceId = dataServiceId;
	}

	public int getDataServiceDescriptorLength() {
		return dataServiceDescriptorLength;
	}

	public void setDataServiceDescriptorLength(int dataServiceDescriptorLength) {
		this.dataServiceDescriptorLength = dataServiceDescriptorLength;
	}

	public VBIDataChild[] getVbiDataChildren() {
		return vbiDataChildren;
	}

	public void setVbiDataChildren(VBIDataChild[] vbiDataChildren) {
		this.vbiDataChildren = vbiDataChildren;
	}

	/**
	 * Makes a deep copy: the array is copied, and then each slot is replaced by that child's own
	 * clone, so no VBIDataChild object is shared. A null child array turns into an empty one.
	 */
	@Override
	protected Object clone() {
		VBIData tmpVbiData = null;
		VBIDataChild[] tempVbiDataChildrens = null;
		try {
			tmpVbiData = (VBIData) super.clone();
			if (vbiDataChildren != null) {
				tempVbiDataChildrens = vbiDataChildren.clone();
				for (int i = 0; i < vbiDataChildren.length; i++) {
					tempVbiDataChildrens[i] = (VBIDataChild) vbiDataChildren[i]
							.clone();
				}

			} else {
				tempVbiDataChildrens = new VBIDataChild[0];
			}
			tmpVbiData.setVbiDataChildren(tempVbiDataChildrens);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpVbiData;
	}

}
