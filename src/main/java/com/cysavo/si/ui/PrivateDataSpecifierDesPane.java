/*
 * Edits a private data specifier descriptor as a hex byte area. show() takes the descriptor from a
 * tree node's user object and loads its int values into the area as bytes. changeToTree() reads
 * the bytes back, converts them to an int array and writes the array and its length into that same
 * descriptor. show() must run before changeToTree(), since only show() sets the descriptor field.
 * actionPerformed() inserts zero-filled blocks at the caret or empties the area.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JFormattedTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Private Data Specifier Descriptor
 */
public class PrivateDataSpecifierDesPane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JFormattedTextField jftfLength;

	private NButton jbInsert;

	private NButton jbClear;

	/**
	 * Created in buildHexEditPane; its model holds the bytes that show(), changeToTree() and
	 * actionPerformed() all read or change.
	 */
	private HexTextArea dataArea = null;

	/**
	 * The PrivateDataSpecifierDes will operate.
	 */
	private PrivateDataSpecifierDescriptor privateDataSpecifierDes = null;

	/**
	 * Creates a new instance of PrivateDataSpecifierDesPane
	 */
	public PrivateDataSpecifierDesPane() {
		buildUI();
	}

	/**
	 * Construct this pane.
	 */
	private void buildUI() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// The HTML wrapper stacks the three localized parts on separate lines; the 70-pixel
		// preferred height gives room for them.
		NLabel jlPrivateData = new NLabel("<html>" + LanguageProSet.getInstance().getLanProperty("Private Data")
				+ "<br>" + LanguageProSet.getInstance().getLanProperty("Specifier") + "<br>" + "("
				+ LanguageProSet.getInstance().getLanProperty("Hex") + ")" + "</html>");
		jlPrivateData.setPreferredSize(new Dimension(100, 70));
		c.gridx = 0;
		c.gridy = 0;
		add(jlPrivateData, c);

		NPanel hexEditPane = buildHexEditPane();
		c.gridx = 1;
		add(hexEditPane, c);
	}

	private NPanel buildHexEditPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		dataArea = new HexTextArea();
		NScrollPane jsp = new NScrollPane(dataArea);
		jsp.setPreferredSize(new Dimension(380, 200));
		pane.add(jsp, BorderLayout.CENTER);

		return pane;
	}

	/**
	 * Change the descriptors' information that on the GUI interface to
	 * descriptor and return it.
	 * 
	 * @return the descriptor which has recorded the descriptors' information in
	 *         the GUI interface.
	 */
	public Object changeToTree() {
		int[] privateDataSpecifier = getPrivateDataSpecifier();
		// The length is the array's element count, so it matches the values stored on the next
		// line.
		privateDataSpecifierDes.setDescriptorLength(privateDataSpecifier.length);
		privateDataSpecifierDes.setPrivateDataSpecifier(privateDataSpecifier);
		return privateDataSpecifierDes;
	}

	/**
	 * Show the information to GUI interface from descriptor.
	 * 
	 * @param node
	 *            : the node that on the tree which first shows the descriptor.
	 */
	public void show(TreeNode node) {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) node;

		privateDataSpecifierDes = (PrivateDataSpecifierDescriptor) selectedNode.getUserObject();
		// Empties the model before setPrivateDataSpecifier fills it with this descriptor's bytes.
		clear();

		int[] privateData = privateDataSpecifierDes.getPrivateDataSpecifier();
		setPrivateDataSpecifier(privateData);
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		if (src == jbInsert) {
			int length = getLength();
			// getLength returns 0 for an unparsable value, so bad input inserts nothing.
			if (length == 0)
				return;

			byte[] buffer = new byte[length];
			Arrays.fill(buffer, (byte) 0);

			int caretPos = dataArea.getCaretPosition();
			// With 3 bytes at caret 0, the block goes to index 0 and the caret moves to the offset
			// of index 3, just after it.
			if (caretPos == 0) // insert before all
			{
				dataArea.getModel().insertByte(buffer, 0);
				int offset = dataArea.indexToOffset(buffer.length);
				dataArea.setCaretPosition(offset);
			} else if (caretPos == dataArea.getDocument().getLength()) // insert after all
			{
				// At the document end the block goes one past the caret's byte index: for index 5
				// and 2 bytes it lands at index 6 and the caret moves to index 8.
				int index = dataArea.offsetToIndex(caretPos);
				dataArea.getModel().insertByte(buffer, index + 1);
				int offset = dataArea.indexToOffset(index + 1 + buffer.length);
				dataArea.setCaretPosition(offset);
			} else {
				// Mid-text the block takes the caret byte's index, shifting that byte and the ones
				// after it to the right.
				int index = dataArea.offsetToIndex(caretPos);
				dataArea.getModel().insertByte(buffer, index);
				int offset = dataArea.indexToOffset(index + buffer.length);
				dataArea.setCaretPosition(offset);
			}

			dataArea.requestFocusInWindow();
			// Empties the length field, so the next insert needs a new value.
			jftfLength.setValue(null);
		} else if (src == jbClear) {
			clear();
			dataArea.setCaretPosition(0);
			dataArea.requestFocusInWindow();
		}
	}

	private void clear() {
		dataArea.getModel().clear();
	}

	private void setPrivateDataSpecifier(int[] privateData) {
		if (privateData != null) {
			try {
				byte[] buffer = new byte[privateData.length];
				for (int i = 0; i < buffer.length; i++) {
					// The cast keeps only the low 8 bits, so 0x1FF is stored as 0xFF.
					buffer[i] = (byte) privateData[i];
				}
				dataArea.getModel().setData(buffer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A descriptor with no data is shown as four zero bytes.
			byte[] buffer = new byte[4];
			Arrays.fill(buffer, (byte) 0);
			dataArea.getModel().setData(buffer);
		}
	}

	private int[] getPrivateDataSpecifier() {
		int[] data = null;
		// Any exception while copying or converting yields an empty array, so changeToTree() then
		// writes length 0.
		try {
			Byte[] temp = dataArea.getModel().getData();
			byte[] buffer = new byte[temp.length];
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = temp[i].byteValue();
			}
			data = DataTransform.getInstance().byteArrayToIntArray(buffer);
		} catch (Exception e) {
			e.printStackTrace();
			data = new int[0];
		}

		return data;
	}

	private int getLength() {
		int length = 0;
		// The field value's string form is parsed; a non-numeric value is caught and gives 0.
		String str = jftfLength.getValue().toString();
		try {
			length = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return length;
	}

}
