package com.cysavo.tsDispose.table.descriptor;

/**
 * VBI数据子
 */
public class VBIDataChild implements Cloneable {
	/**
	 * Both values start at -1, so a record that was never set can be told apart from a real zero.
	 */
	private int fieldParity = -1;
	private int lineOffset = -1;

	public int getFieldParity() {
		return fieldParity;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param fieldParity
	 *            the field parity set
	 */
	public void setFieldParity(int fieldParity) {
		this.fieldParity = fieldParity;
	}

	public int getLineOffset() {
		return lineOffset;
	}

	/**
	 * <p>
	 * </p>
	 * 
	 * @param lineOffset
	 *            the line offset to set
	 */
	public void setLineOffset(int lineOffset) {
		this.lineOffset = lineOffset;
	}

	/**
	 * Shallow copy is enough since both fields are primitives; on failure it returns null.
	 */
	@Override
	protected Object clone() {
		VBIDataChild tmpVbiDataChild = null;
		try {
			tmpVbiDataChild = (VBIDataChild) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpVbiDataChild;
	}
}
