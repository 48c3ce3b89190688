package com.cysavo.content.ci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cysavo.content.ci.model.CiTreeModel;
import com.cysavo.content.ci.model.CiTreeNode;
import com.cysavo.content.ci.model.InCIPacket;
import com.cysavo.content.ci.model.OutCIPacket;
import com.cysavo.content.ci.model.OutPinPacket;

import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The CI/CAM menu packets: what CiModuleUI writes to the device, and the menu screens the device
 * sends back in the CI trap.
 */
public class CiPacketTest {

	@Test
	public void encodesMenuRequestsAndPin() {
		// The three fields, one byte each, in constructor order.
		assertArrayEquals(new byte[] { 2, '0', 1 }, Encoder.EncodeOutCIPacket(new OutCIPacket(2, '0', 1)));
		// choosing the third entry of the menu on slot 1
		assertArrayEquals(new byte[] { 1, '2', 3 }, Encoder.EncodeOutCIPacket(new OutCIPacket(1, '2', 3)));
		// Slot, type '3', PIN length 4, then the PIN's ASCII digits.
		assertArrayEquals(new byte[] { 1, '3', 4, '1', '2', '3', '4' },
				Encoder.EncodeOutPINPacket(new OutPinPacket("1234", 1)));
	}

	/**
	 * Builds a device screen: slot, type and line count, then each line as a length byte followed
	 * by its bytes. The first line is the title. Example: screen(2, '0', "Ab") gives {2, '0', 1,
	 * 2, 'A', 'b'}. The lengths hold only for single-byte text.
	 */
	private static byte[] screen(int slot, char type, String... lines) {
		byte[] data = new byte[3];
		data[0] = (byte) slot;
		data[1] = (byte) type;
		data[2] = (byte) lines.length;
		for (String line : lines) {
			int at = data.length;
			data = Arrays.copyOf(data, at + 1 + line.length());
			data[at] = (byte) line.length();
			System.arraycopy(line.getBytes(), 0, data, at + 1, line.length());
		}
		return data;
	}

	@Test
	public void parsesMenuScreenIntoTheTree() {
		InCIPacket in = InCIPacket.parse(screen(2, '0', "Main menu", "Status", "Smartcard"));
		assertEquals(2, in.getSlot());
		assertEquals("Main menu", in.getTitle());
		assertEquals(Arrays.asList("Status", "Smartcard"), in.getItems());

		CiTreeModel model = new CiTreeModel();
		model.addCI(in);
		DefaultMutableTreeNode title = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) model.getRoot()).getChildAt(0);
		assertEquals("Main menu", title.toString());
		DefaultMutableTreeNode second = (DefaultMutableTreeNode) title.getChildAt(1);
		// level 2, flag 48: a double click chooses entry index + 1
		assertEquals(2, second.getLevel());
		assertEquals(48, ((CiTreeNode) second.getUserObject()).getEnqFlag());
		// The second entry sits at index 1, so a double click on it chooses 2.
		assertEquals(2, title.getIndex(second) + 1);

		// a PIN enquiry replaces the menu shown before
		model.addCI(InCIPacket.parse(screen(2, '2', "Enter PIN", "PIN:")));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		assertEquals(1, root.getChildCount());
		DefaultMutableTreeNode prompt = (DefaultMutableTreeNode) root.getChildAt(0).getChildAt(0);
		// 48 and 50 are the char codes of '0' and '2', the types the two screens were sent with.
		assertEquals(50, ((CiTreeNode) prompt.getUserObject()).getEnqFlag());

		// a packet cut short keeps the lines read so far; a header alone gives only the slot
		byte[] cut = screen(1, '1', "List", "abcdef");
		// Dropping three bytes leaves "abc" of a line whose length byte says 6.
		InCIPacket partial = InCIPacket.parse(Arrays.copyOf(cut, cut.length - 3));
		assertEquals("List", partial.getTitle());
		assertEquals(Arrays.asList("abc"), partial.getItems());
		// Two bytes give slot and type but no line count.
		assertEquals(1, InCIPacket.parse(new byte[] { 1, '0' }).getSlot());
		assertEquals(0, InCIPacket.parse(new byte[] { 1, '0' }).getItems().size());
	}
}
