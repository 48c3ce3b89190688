/*
 * Collapsible group panel: a 25-pixel header with an optional icon, a title label and a
 * collapse-state image, above a content pane that wraps one scroll pane. It starts collapsed;
 * collapse and expand switch the content's visibility and the header image, and then revalidate so
 * the parent re-lays. It adds no mouse handling of its own, so callers decide when to open or
 * close it. The header text also serves as the component's name and as its string form.
 */
package com.pc.common.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.Tools;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

public class NGroupContainer extends NPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * A fresh id per group, by which callers can find a group again.
	 */
	private String id = Tools.getID();
	private JLabel jbtTitle, jbtCollapse, jlbTitleIcon;
	private NPanel titlePane, contentPane;
	/**
	 * Scroll pane inside the content pane whose view is the component given to addComponent.
	 */
	private NScrollPane membersPane;

	public NGroupContainer(String name, Icon icon) {
		setLayout(new BorderLayout());
		add(buildTitlePane(name, icon), BorderLayout.NORTH);
		add(buildCenterPane(), BorderLayout.CENTER);
		// Every group starts closed, with its content hidden.
		collapse();
		setBorder(new MatteBorder(0, 0, 0, 1, UIManager.getColor("NColorPanel.borderColor")));
	}

	/**
	 * build title pane
	 */
	private JPanel buildTitlePane(String name, Icon icon) {
		// The header paints its normal background and then a half-transparent overlay that fades
		// from white at the top to the background colour at the bottom; SRC_ATOP keeps the overlay
		// to pixels already drawn.
		titlePane = new NPanel(false, true, true) {

			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g.create();
				int w = getWidth();
				int h = getHeight();
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.5f));
				g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, h, getBackground()));
				g2.fillRect(0, 0, w, h);
				g2.dispose();
			}
		};
		titlePane.setLayout(null);
		// The preferred width is the width the container has while it is built; updateSize later
		// sets the real width.
		titlePane.setPreferredSize(new Dimension(getWidth(), 25));
		titlePane.setMinimumSize(new Dimension(0, 25));
		int title_icon_width = 0;
		if (icon != null) {
			title_icon_width = icon.getIconWidth();
			jlbTitleIcon = new JLabel(icon, SwingConstants.RIGHT);
			jlbTitleIcon.setBounds(10, 0, icon.getIconWidth(), 25);
			titlePane.add(jlbTitleIcon);
		}
		jbtCollapse = new JLabel(ImageTools.N_GROUP_COLLAPSED_ICON);
		// The collapse image sits flush with the right edge, as wide as its icon.
		jbtCollapse.setBounds(getWidth() - jbtCollapse.getIcon().getIconWidth(), 0, jbtCollapse.getIcon()
				.getIconWidth(), 25);
		titlePane.add(jbtCollapse);
		jbtTitle = new JLabel(name, SwingConstants.LEFT);
		// The title starts 20 pixels past the icon and ends short of the collapse image.
		jbtTitle.setBounds(title_icon_width + 20, 0, getWidth() - jbtCollapse.getIcon().getIconWidth()
				- title_icon_width - 30, 25);
		titlePane.add(jbtTitle);
		titlePane.setBorder(new MatteBorder(1, 0, 1, 1, Color.WHITE));
		return titlePane;
	}

	private JComponent buildCenterPane() {
		contentPane = new NPanel();
		contentPane.setLayout(new BorderLayout());
		membersPane = new NScrollPane();
		contentPane.add(membersPane, BorderLayout.CENTER);
		return contentPane;
	}

	/**
	 * force change panel size
	 */
	public void updateSize(int width, int height) {
		// Example: width 200 with a 16-pixel title icon and a 16-pixel collapse image puts the
		// image at x 184 and gives the title x 36 with width 200 - 16 - 16 - 30 = 138.
		titlePane.setPreferredSize(new Dimension(width, 25));
		int title_icon_width = 0;
		if (jlbTitleIcon != null) {
			title_icon_width = jlbTitleIcon.getIcon().getIconWidth();
			jlbTitleIcon.setBounds(10, 0, jlbTitleIcon.getIcon().getIconWidth(), 25);
		}
		jbtCollapse.setBounds(width - jbtCollapse.getIcon().getIconWidth(), 0, jbtCollapse.getIcon()
				.getIconWidth(), 25);
		jbtTitle.setBounds(title_icon_width + 20, 0, width - jbtCollapse.getIcon().getIconWidth() - title_icon_width
				- 30, 25);
	}

	/**
	 * The scroll pane whose view is the component given to addComponent.
	 */
	public JComponent getMembersContainer() {
		return membersPane;
	}

	public void collapse() {
		jbtCollapse.setIcon(ImageTools.N_GROUP_COLLAPSED_ICON);
		// The header stays visible, so a closed group shrinks to its 25-pixel header.
		contentPane.setVisible(false);
		revalidate();
	}

	public void expand() {
		jbtCollapse.setIcon(ImageTools.N_GROUP_EXPANDED_ICON);
		contentPane.setVisible(true);
		revalidate();
	}

	@Override
	public void setName(String name) {
		// The name is stored as the header text, so getName and toString return whatever the
		// header shows.
		jbtTitle.setText(name);
	}

	public String getName() {
		return jbtTitle.getText();
	}

	public void addComponent(Component c) {
		// Each call replaces the previous view, so only the last one added is shown.
		membersPane.setViewportView(c);
		// The content pane is re-laid at once so the new view is sized within the current bounds.
		contentPane.doLayout();
	}

	public String toString() {
		return getName();
	}

	public String getId() {
		return id;
	}
}
