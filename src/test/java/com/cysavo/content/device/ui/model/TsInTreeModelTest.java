package com.cysavo.content.device.ui.model;

import static org.junit.Assert.assertEquals;

import com.cysavo.tsDispose.program.MuxInChnParameterInfo;

import javax.swing.JTree;

import org.junit.Test;

/**
 * The input TS tree (TsInTreeModel) as a tree view shows it.
 */
public class TsInTreeModelTest {

	@Test
	public void filterInsertReplacesTheShownChannel() {
		TsInTreeModel model = new TsInTreeModel();
		JTree view = new JTree(model);
		// as the 2400TM filter pane does on each choice of source: insert, then expand the root
		model.filterInsertInputChannelNode(new MuxInChnParameterInfo());
		view.expandRow(0);
		model.filterInsertInputChannelNode(new MuxInChnParameterInfo());
		view.expandRow(0);
		// the root and the one channel now in the model
		assertEquals(2, view.getRowCount());
	}
}
