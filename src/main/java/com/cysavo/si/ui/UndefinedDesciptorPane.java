/*
 * Edits a descriptor as raw data, using a decimal tag field and a hex byte area. show splits the
 * descriptor's stored int content, laid out as tag, length and then payload, into the tag field
 * and the hex area. changeToTree rebuilds that layout from the fields and writes tag, length and
 * content back into the same Descriptor. The Insert button adds zero bytes at the caret, as many
 * as the length field says, and Clear empties the area. show must run before changeToTree, since
 * des is only set there.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.si.tools.Validate;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class UndefinedDesciptorPane extends DescriptorPane implements
		ActionListener {

	private static final long serialVersionUID = 1L;

	private NNumberField jnfTag;
	private NNumberField jnfLength;

	private HexTextArea contentArea;

	private NButton jbInsert;

	private NButton jbClear;

	/**
	 * Descriptor from the last show; changeToTree changes it in place and returns it.
	 */
	private Descriptor des;

	/**
	 * Running total of bytes inserted since the last clear.
	 */
	private int totalByteLength = 0;

	public UndefinedDesciptorPane(SiEditPane siPane) {
		add(this.createGUI(), BorderLayout.PAGE_START);
		initListener();
	}

	private void initListener() {
		jbClear.addActionListener(this);
		jbInsert.addActionListener(this);
	}

	@Override
	public Object changeToTree() {
		try {

			String tag = getTag();

			// An empty tag stops the conversion and yields the Integer -2 instead of the
			// descriptor.
			boolean isSuccess = validateVacantString(tag);

			if (!isSuccess) {
				return -2;
			}

			int[] privateData = getPrivateData();

			// The layout is tag, length, then payload. For example, tag "200" with bytes 0A 0B 0C
			// gives {200, 3, 10, 11, 12}, and the descriptor length of 3 counts only the payload.
			int[] buffer = new int[privateData.length + 2];

			int desTag = DataTransform.getInstance().stringToInt(tag);

			buffer[0] = desTag;
			buffer[1] = privateData.length;

			System.arraycopy(privateData, 0, buffer, 2, privateData.length);

			des.setDescriptorTag(buffer[0]);
			des.setDescriptorLength(buffer[1]);
			des.setContent(buffer);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return des;
	}

	@Override
	public void show(TreeNode node) {
		// Clearing first keeps bytes from a previously shown descriptor out of the area.
		clear();
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) node;
		des = (Descriptor) selectedNode.getUserObject();
		setTag(des.getDescriptorTag());
		int[] content = des.getContent();
		// A descriptor without content shows only its tag, with an empty length field.
		if (content == null) {
			jnfLength.setText("");
			return;
		}
		// Skips the first two ints (tag and length) and copies descriptorLength payload values.
		// For example, content {200, 3, 10, 11, 12} with length 3 gives {10, 11, 12}.
		int[] buffer = new int[des.getDescriptorLength()];
		System.arraycopy(content, 2, buffer, 0, buffer.length);
		setPrivateData(buffer);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int length = getLength();
		// The length is read and added before the source is checked, so a Clear press also adds it
		// before resetting the total to zero.
		totalByteLength += length;
		Object o = e.getSource();
		if (o == jbInsert) {
			// An empty or zero length field inserts nothing.
			if (length == 0) {
				return;
			}
			byte[] bytes = new byte[length];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = 0;
			}
			int caretPos = contentArea.getCaretPosition();
			// Caret at the start: the bytes go to index 0 and the caret moves just past them.
			if (caretPos == 0) {
				contentArea.getModel().insertByte(bytes, 0);
				int offset = contentArea.indexToOffset(bytes.length);
				contentArea.setCaretPosition(offset);
			} else if (caretPos == contentArea.getDocument().getLength()) {
				int index = contentArea.offsetToIndex(caretPos);
				contentArea.getModel().insertByte(bytes, index + 1);
				int offset = contentArea
						.indexToOffset(index + 1 + bytes.length);
				contentArea.setCaretPosition(offset);
			} else {
				int index = contentArea.offsetToIndex(caretPos);
				contentArea.getModel().insertByte(bytes, index);
				int offset = contentArea.indexToOffset(index + bytes.length);
				contentArea.setCaretPosition(offset);
			}
			contentArea.requestFocusInWindow();
			// Keeps the count just used in the field, ready for another insert.
			jnfLength.setValue(new Integer(length));
		} else if (o == jbClear) {
			totalByteLength = 0;
			jnfLength.setValue(null);
			contentArea.getModel().clear();
			contentArea.setCaretPosition(0);
			contentArea.requestFocusInWindow();
		}
	}

	private NPanel createGUI() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(5, 5, 5, 10);

		NLabel tag = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Tag(Decimal)"));

		jnfTag = new NNumberField(3, 0, 255);
		jnfTag.setPreferredSize(new Dimension(100, 25));

		NLabel content = new NLabel("<html>"
				+ LanguageProSet.getInstance().getLanProperty("User Defined")
				+ "<br>(" + LanguageProSet.getInstance().getLanProperty("Hex")
				+ ")</html>");

		content.setVerticalTextPosition(NLabel.TOP);
		content.setVerticalAlignment(NLabel.TOP);

		addComponent(pane, tag, constraints, 0, 0, 1, 1);
		addComponent(pane, jnfTag, constraints, 1, 0, 1, 1);

		addComponent(pane, content, constraints, 0, 1, 1, 1);
		addComponent(pane, createHexEditPane(), constraints, 1, 1, 1, 1);
		return pane;
	}

	private NPanel createHexEditPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		contentArea = new HexTextArea();
		NScrollPane jsp = new NScrollPane(contentArea);
		jsp.setPreferredSize(new Dimension(380, 200));
		pane.add(jsp, BorderLayout.CENTER);

		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		NLabel length = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Byte Length(Decimal)"));
		jnfLength = new NNumberField(3, 0, 255);
		jnfLength.setPreferredSize(new Dimension(40, 25));

		jbInsert = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Insert"));
		jbClear = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Clear"));

		buttonPane.add(length);
		buttonPane.add(jnfLength);
		buttonPane.add(jbInsert);
		buttonPane.add(jbClear);

		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}

	private void clear() {
		contentArea.getModel().clear();
		totalByteLength = 0;
	}

	private void setTag(int tag) {
		jnfTag.setText(String.valueOf(tag));
	}

	private String getTag() {
		return jnfTag.getText().trim();
	}

	/**
	 * Returns 0 when the field holds no parsable value, since the exception is swallowed.
	 */
	private int getLength() {
		int length = 0;
		try {
			length = jnfLength.getValue();
		} catch (Exception e) {
		}
		return length;
	}

	/**
	 * Each int is narrowed to a byte, so only its low 8 bits reach the hex area. The length field
	 * is set to the payload count.
	 */
	private void setPrivateData(int[] content) {

		if (content == null)
			return;

		try {
			byte[] buffer = new byte[content.length];
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = (byte) content[i];
			}
			contentArea.getModel().setData(buffer);

			jnfLength.setText(content.length + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unboxes the model's Byte[] into a byte[] and converts it through DataTransform. On any
	 * failure it returns an empty array, which changeToTree writes as a zero-length payload.
	 */
	private int[] getPrivateData() {
		try {
			Byte[] bytes = contentArea.getModel().getData();
			byte[] b = new byte[bytes.length];
			for (int i = 0; i < b.length; i++) {
				b[i] = bytes[i].byteValue();
			}
			return DataTransform.getInstance().byteArrayToIntArray(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[0];
	}

	/**
	 * True when the tag text is not vacant; the validator is given this pane and the message text.
	 */
	private boolean validateVacantString(String tag) {
		return !Validate.getInstance().isVacantString(tag, this,
				LanguageProSet.getInstance().getLanProperty(
						"Text Field Is Empty Error"));
	}
}
