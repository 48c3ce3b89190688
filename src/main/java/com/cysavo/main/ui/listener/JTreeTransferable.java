/*
 * Carries a list of dragged tree nodes through drag and drop within one JVM. It offers a single
 * local-object flavor whose class is java.util.List. After isDataFlavorSupported accepts the
 * flavor, getTransferData returns the very list given to the constructor.
 */
package com.cysavo.main.ui.listener;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

/**
 * 设备树拖拽时传递的节点列表 (同一 JVM 内传递对象本身)
 */
public class JTreeTransferable implements Transferable {

	public static final DataFlavor FLAVOR = createFlavor();

	private final List<Object> nodes;

	public JTreeTransferable(List<Object> nodes) {
		this.nodes = nodes;
	}

	private static DataFlavor createFlavor() {
		try {
			// With the JVM-local MIME type the object reference is passed, not a serialized copy,
			// so the nodes need not be Serializable.
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List");
		} catch (ClassNotFoundException e) {
			// A failure here surfaces while the class is loading, because FLAVOR is built in a
			// static initializer.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FLAVOR };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return FLAVOR.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return nodes;
	}
}
