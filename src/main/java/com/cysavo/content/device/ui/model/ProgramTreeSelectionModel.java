package com.cysavo.content.device.ui.model;

import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * 节目树的选择模型, built with the selection mode the tree needs (for example
 * TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION so several programs move with one Add or Remove).
 */
public class ProgramTreeSelectionModel extends DefaultTreeSelectionModel {

	private static final long serialVersionUID = 1L;

	public ProgramTreeSelectionModel(int selectionMode) {
		super();
		// Replaces the DISCONTIGUOUS_TREE_SELECTION default set by super().
		setSelectionMode(selectionMode);
	}
}
