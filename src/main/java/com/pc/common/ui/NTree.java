/*
 * A JTree that installs a plain BasicTreeUI instead of the look and feel's tree UI. It then
 * refreshes the UI of its renderer and editor components so they reload current UIManager values
 * after a skin change.
 */
package com.pc.common.ui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

public class NTree extends JTree {

	private final static long serialVersionUID = 1L;

	public NTree() {
		super();
	}

	public NTree(TreeModel newModel) {
		super(newModel);
	}

	@Override
	public void updateUI() {
		// super.updateUI is not called, so the look and feel's own tree UI is never installed.
		this.setUI(new BasicTreeUI());
		TreeCellRenderer renderer = this.getCellRenderer();
		if (renderer instanceof Component)
			SwingUtilities.updateComponentTreeUI((Component) renderer);
		TreeCellEditor editor = this.getCellEditor();
		if (editor instanceof Component)
			SwingUtilities.updateComponentTreeUI((Component) editor);
		else if (editor instanceof DefaultCellEditor) {
			Component comp = ((DefaultCellEditor) editor).getComponent();
			if (comp != null)
				SwingUtilities.updateComponentTreeUI(comp);
		}
	}

}
