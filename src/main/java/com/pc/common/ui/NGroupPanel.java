package com.pc.common.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Navigation column of collapsible groups stacked top to bottom. One group is open at a time and
 * takes the height the closed groups leave; clicking a group's header opens it.
 */
public class NGroupPanel extends NPanel {

	private static final long serialVersionUID = 1L;

	/** Height of a group's header, as NGroupContainer draws it. */
	private static final int HEADER_HEIGHT = 25;

	private final List<NGroupContainer> groups = new ArrayList<NGroupContainer>();

	private NGroupContainer expandedGroup;

	public NGroupPanel() {
		setLayout(new GridBagLayout());
	}

	/**
	 * Adds a closed group below the others.
	 *
	 * @param title the group's header text
	 * @param icon  the header icon, or null
	 */
	public NGroupContainer insertGroup(String title, Icon icon) {
		final NGroupContainer group = new NGroupContainer(title, icon);
		group.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only clicks in the top 25 pixels count, and clicking the open group does
				// nothing. A group therefore closes only when another one opens.
				if (e.getY() < HEADER_HEIGHT && group != expandedGroup) {
					expandGroup(group);
				}
			}
		});
		// Until changeSize sets a preferred size, this is worked out from the current children.
		// Headers are fitted only once a width is known.
		Dimension size = getPreferredSize();
		if (size.width > 0) {
			group.updateSize(size.width, size.height);
		}
		groups.add(group);
		layoutGroups();
		return group;
	}

	/**
	 * Opens the group with this id (NGroupContainer.getId()); an unknown id changes nothing.
	 */
	public void expandGroup(String id) {
		for (NGroupContainer group : groups) {
			if (group.getId().equals(id)) {
				expandGroup(group);
				return;
			}
		}
	}

	/**
	 * Opens the group and closes the one open before. Subclasses add what opening a group shows.
	 */
	protected void expandGroup(NGroupContainer group) {
		// Reopening the open group skips collapse, so its content is not hidden and shown again.
		if (expandedGroup != null && expandedGroup != group) {
			expandedGroup.collapse();
		}
		expandedGroup = group;
		group.expand();
		layoutGroups();
	}

	/**
	 * Sets the column's size and fits every group's header to the width.
	 */
	public void changeSize(int width, int height) {
		setPreferredSize(new Dimension(width, height));
		for (NGroupContainer group : groups) {
			group.updateSize(width, height);
		}
		revalidate();
		repaint();
	}

	/**
	 * Stacks the groups; the open one (or, with none open, an empty filler after the last) takes
	 * the remaining height.
	 */
	private void layoutGroups() {
		// Every group is removed and re-added so that each gets fresh constraints for its row and
		// weight.
		removeAll();
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		int row = 0;
		for (NGroupContainer group : groups) {
			c.gridy = row++;
			// Closed groups get weight 0 and keep their preferred height, which is the 25-pixel
			// header because their content is hidden.
			c.weighty = group == expandedGroup ? 1 : 0;
			add(group, c);
		}
		// With no group open, the filler takes the spare height and keeps the headers packed at
		// the top.
		if (expandedGroup == null) {
			c.gridy = row;
			c.weighty = 1;
			NPanel filler = new NPanel();
			filler.setOpaque(false);
			add(filler, c);
		}
		revalidate();
		repaint();
	}
}
