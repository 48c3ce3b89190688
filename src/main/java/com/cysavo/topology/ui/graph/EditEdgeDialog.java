/*
 * Modal dialog that edits the relation strings stored on an EdgeCell linking two agent cells. init
 * lists the output channels of the edge's source agent and the input channels of its target agent,
 * then loads the cell's current relations into relationListModel. Add joins one selected output
 * and one selected input into a relation text, and Remove drops the selected relation. Only Save
 * writes the model back to the cell; Cancel or closing the window leaves the cell untouched. Both
 * channel lists hold SourceInfo objects shown through their descriptions.
 */
package com.cysavo.topology.ui.graph;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.EdgeCell;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NList;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 编辑链接关系对话框
 */
public class EditEdgeDialog extends NDialog {
	private static final long serialVersionUID = 1L;

	private NList inputChannelList;
	private NList outputChannelList;
	private NList relationList;
	private NButton nbtAdd;
	private NButton nbtRemove;
	private NButton nbtSave;
	private NButton nbtCancel;

	/**
	 * Edge being edited; read in init and overwritten only on Save.
	 */
	private EdgeCell cell;
	/**
	 * Working copy of the relations, created in buildRelationPanel and filled in init; Add, Remove
	 * and Save all operate on it.
	 */
	private DefaultListModel relationListModel;

	private Window window;

	public EditEdgeDialog(Window window,String title, EdgeCell cell) {
		super(window,true); 
		this.window=window;
		this.cell = cell;
		// initListener and init run after the UI is built, since they reach the lists and relation
		// model that the build methods create.
		super.buildUI();
		setTitle(title);
		setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// One renderer instance serves both channel lists, reconfiguring the same label for each
		// cell it draws.
		SourceListCellRenderer sourceListCellRenderer = new SourceListCellRenderer();
		inputChannelList.setCellRenderer(sourceListCellRenderer);
		outputChannelList.setCellRenderer(sourceListCellRenderer);
		relationList.setCellRenderer(new RelationListCellRenderer());
		nbtAdd.addActionListener(this);
		nbtRemove.addActionListener(this);
		nbtSave.addActionListener(this);
		nbtCancel.addActionListener(this);
	}

	@Override
	protected void init() {
		super.init();

		// Source side: only an agent cell whose value is an AgentDelegate contributes channels,
		// and any other source leaves the output list empty.
		Object sourceObject = cell.getSource();
		if (sourceObject != null && sourceObject instanceof AgentDelegateCell) {
			AgentDelegateCell sourceCell = (AgentDelegateCell) sourceObject;
			Object sourceValue = sourceCell.getValue();
			if (sourceValue != null && sourceValue instanceof AgentDelegate) {
				AgentDelegate sourceAgent = (AgentDelegate) sourceValue;
				List<SourceInfo> outputSourceInfos = sourceAgent.getOutSources();
				// When the agent has no output channels, the output list stays as it was built.
				if (outputSourceInfos != null && outputSourceInfos.size() > 0) {
					outputChannelList.setListData(outputSourceInfos.toArray());
				}
			}
		}

		Object targetObject = cell.getTarget();
		if (targetObject != null && targetObject instanceof AgentDelegateCell) {
			AgentDelegateCell targetCell = (AgentDelegateCell) targetObject;
			Object targetValue = targetCell.getValue();
			if (targetValue != null && targetValue instanceof AgentDelegate) {
				AgentDelegate targetAgent = (AgentDelegate) targetValue;
				List<SourceInfo> inputSourceInfos = targetAgent.getInSources();
				// The target side mirrors the source side but lists the target agent's input
				// channels.
				inputChannelList.setListData(inputSourceInfos.toArray());
			}
		}

		// Prefills the model with the relations already saved on the edge, so editing starts from
		// them.
		for (String str : cell.getRelationList()) {
			relationListModel.addElement(str);
		}
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		pane.add(buildInAndOutSourcePanel(), BorderLayout.NORTH);

		NPanel cpane = new NPanel();
		cpane.setLayout(new BorderLayout());
		cpane.add(buildButtonPanel(), BorderLayout.NORTH);
		cpane.add(buildRelationPanel(), BorderLayout.CENTER);
		pane.add(cpane, BorderLayout.CENTER);

		pane.add(buildSaveButton(), BorderLayout.SOUTH);
		return pane;
	}

	private NPanel buildInAndOutSourcePanel() {
		NPanel pane = new NPanel();
		// Output channels go on the left and input channels on the right, matching the out -> in
		// order of the relation texts.
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

		outputChannelList = new NList();
		outputChannelList.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.BLACK),
				"Output Channel"));
		NScrollPane tpane =new NScrollPane(outputChannelList);
		tpane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		tpane.setPreferredSize(new Dimension(200, 150));
		pane.add(tpane);

		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK),
				"Input/Output Channel"));

		inputChannelList = new NList();
		inputChannelList.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.BLACK),
				"Input Channel"));

		NScrollPane spane =new NScrollPane(inputChannelList);
		spane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		spane.setPreferredSize(new Dimension(200, 150));
		pane.add(spane);
		return pane;
	}

	private NPanel buildButtonPanel() {
		NPanel pane = new NPanel();
		nbtAdd = new NButton("Add");
		pane.add(nbtAdd);
		nbtRemove = new NButton("Remove");
		pane.add(nbtRemove);
		pane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
		return pane;
	}

	private NPanel buildSaveButton() {
		NPanel pane = new NPanel();
		nbtSave = new NButton("Save");
		pane.add(nbtSave);
		nbtCancel = new NButton("Cancel");
		pane.add(nbtCancel);
		pane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
		return pane;
	}

	private NPanel buildRelationPanel() {
		NPanel pane = new NPanel();
		relationList = new NList();
		relationListModel = new DefaultListModel();
		relationList.setModel(relationListModel);

		relationList.setPreferredSize(new Dimension(400, 150));
		pane.add(relationList);
		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), "Relation List"));
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == nbtAdd) {
			SourceInfo outSourceInfo = getSelectedOutputChannel();
			SourceInfo inSourceInfo = getSelectedInputChannel();

			// Both an output and an input channel must be selected; otherwise Add does nothing.
			if (outSourceInfo != null && inSourceInfo != null) {
				StringBuffer buf = new StringBuffer();
				buf.append(outSourceInfo.getDescription());
				buf.append(" -> ");
				buf.append(inSourceInfo.getDescription());
				// For example, output Out1 and input In2 give the text Out1 -> In2.
				String relation = buf.toString();
				// Duplicates are rejected by text, so two channel pairs with identical
				// descriptions count as the same relation.
				if (!relationListModel.contains(relation)) {
					relationListModel.addElement(relation);
				}
			}
		} else if (o == nbtRemove) {
			Object value = getSelectedRelation();
			if (value != null) {
				// removeElement deletes the first element equal to the selected value; with no
				// selection nothing changes.
				relationListModel.removeElement(value);
			}
		} else if (o == nbtSave) {
			// Copies the model into a new list in display order, replaces the cell's list with it,
			// then closes the dialog.
			List<String> relations = new ArrayList<String>();
			for (int i = 0; i < relationListModel.getSize(); i++) {
				relations.add(relationListModel.getElementAt(i).toString());
			}
			cell.setRelationList(relations);
			this.dispose();
		} else if (o == nbtCancel) {
			this.dispose();
		}
	}

	/**
	 * Closing disposes the dialog, which has a fixed 320 by 415 size, is centered on the owner and
	 * cannot be resized.
	 */
	public void setVisible() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(320, 415);
		this.setLocationRelativeTo(window);
		this.setResizable(false);
		this.setVisible(true);
	}

	private SourceInfo getSelectedInputChannel() {
		// init fills the channel lists only with SourceInfo arrays, so the cast holds; the value
		// is null when nothing is selected.
		return (SourceInfo) inputChannelList.getSelectedValue();
	}

	private SourceInfo getSelectedOutputChannel() {
		return (SourceInfo) outputChannelList.getSelectedValue();
	}

	private Object getSelectedRelation() {
		return relationList.getSelectedValue();
	}

	/**
	 * Styles only SourceInfo values, showing each one's description in the list's selection or
	 * normal colors; any other value gets the label unchanged from its last use.
	 */
	private class SourceListCellRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (value instanceof SourceInfo) {
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
				
				SourceInfo sourceInfo = (SourceInfo) value;
				setText(sourceInfo.getDescription());
				setEnabled(list.isEnabled());
				setFont(list.getFont());
				setOpaque(true);
			}
			return this;
		}
	}

	/**
	 * Draws relation texts centered, using the list's selection or normal colors.
	 */
	private class RelationListCellRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// The elements are the relation strings, so toString yields each text as it was added.
			setText(value.toString());
			setHorizontalAlignment(CENTER);
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			setOpaque(true);
			return this;
		}
	}
}
