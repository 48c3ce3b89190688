/*
 * Swing pane for a filter output, with a checkbox that switches filtering, a combo box for the
 * output source, a number field for maximum bit rate and a table of programs. buildConentPane lays
 * these out in a grid bag and wraps them in a scroll pane. The table is created there, so any
 * method using table needs the pane built first. Each setter takes an int where a negative value
 * disables its control. The matching getter returns -1 or null for a disabled control, so a
 * disabled state reads back unchanged.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.FilterOutInfo;
import com.cysavo.content.device.ui.model.FilterTableInfoModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FilterInfoPane extends AbstractContentPane implements
		ActionListener, ItemListener, PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	protected NTable table;

	protected NCheckBox jcbControl;
	protected NComboBox jcbFilterSource;
	protected NNumberField jnfOutBitRate;

	/**
	 * Stays -1 until setFilterSource gets a non-negative value or setCurFilterSource is called.
	 */
	protected int curFilterSource = -1;

	/**
	 * getCurFilterProgramList returns this list itself, so callers share it and see each other's
	 * changes.
	 */
	protected List<ProgramInfo> curFilterProgramList = new ArrayList<ProgramInfo>();

	@Override
	protected NScrollPane buildConentPane() {
		NPanel filterInfoPane = buildFilterInfoPane();
		return new NScrollPane(filterInfoPane);
	}

	protected NPanel buildFilterInfoPane() {
		// Used only to build the bit rate label by appending "(Kbps)" to the translated text, then
		// emptied once the label is made.
		StringBuilder sb = new StringBuilder();

		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		// One constraints object serves every component. Fields not set again keep their last
		// value, so gridy stays 0 for the source and bit rate controls.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// control cbox
		jcbControl = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Filter Enable"));
		jcbControl.setPreferredSize(new Dimension(125, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbControl, c);

		// filter source
		NLabel jlFilterSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Filter Output Source"), SwingConstants.CENTER);
		jlFilterSource.setPreferredSize(new Dimension(140, 20));
		c.gridwidth = 1;
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlFilterSource, c);
		jcbFilterSource = new NComboBox();
		jcbFilterSource.setPreferredSize(new Dimension(130, 20));
		c.gridwidth = 1;
		c.gridx = 2;
		pane.add(jcbFilterSource, c);

		// out bit rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kbps)");
		sb.trimToSize();
		NLabel jlOutBitRate = new NLabel(sb.toString(), SwingConstants.CENTER);
		jlOutBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridwidth = 1;
		c.gridx = 3;
		pane.add(jlOutBitRate, c);
		sb.delete(0, sb.length());
		// The tool tip states the range 0 to 150000 Kbps, which matches the cap applied in
		// setFilterOutBitRate.
		jnfOutBitRate = new NNumberField(6, 0, 150000);
		jnfOutBitRate.setPreferredSize(new Dimension(100, 20));
		jnfOutBitRate.setToolTipText("0Kbps ~ 150000Kbps");
		c.gridwidth = 1;
		c.gridx = 4;
		pane.add(jnfOutBitRate, c);

		// filter program pane
		NScrollPane filterProgramPane = buildFilterProgramPane();
		filterProgramPane.setPreferredSize(new Dimension(600, 300));
		// Spans all five columns used by row 0, so the table sits under every control.
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(filterProgramPane, c);

		return pane;
	}

	protected NScrollPane buildFilterProgramPane() {
		FilterTableInfoModel tableModel = new FilterTableInfoModel();
		table = new NTable(tableModel);

		// Reads the column model of table, so table must be assigned before this call. The model
		// needs at least four columns.
		setTableProperty();
		NScrollPane filterProgramPane = new NScrollPane(table);

		return filterProgramPane;
	}

	protected void setTableProperty() {
		// Each of columns 0 to 3 gets the same preferred and minimum width, so none can be
		// narrowed below its starting size.
		initColumnSize(0, 40, 40);
		initColumnSize(1, 200, 200);
		initColumnSize(2, 110, 110);
		initColumnSize(3, 65, 65);

		table.getColumnModel().getColumn(0)
				.setCellRenderer(new MyDefaultTableCellRenderer());
		table.getColumnModel().getColumn(2)
				.setCellRenderer(new MyDefaultTableCellRenderer());
	}

	protected void initColumnSize(int colIndex, int firstSize, int minSize) {
		TableColumnModel tableColumnModel = table.getColumnModel();

		TableColumn col = tableColumnModel.getColumn(colIndex);

		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
	}

	@Override
	public void setComponentEnableBy(boolean enable) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
	}

	/**
	 * Returns 1 when selected, 0 when not selected, and -1 when the checkbox is disabled, which
	 * mirrors setFilterFunctionSwitch.
	 */
	public int getFilterFunctionSwitch() {
		if (jcbControl.isEnabled()) {
			if (jcbControl.isSelected()) {
				return 1;
			} else {
				return 0;
			}
		}

		return -1;
	}

	protected void setFilterFunctionSwitch(int functionSwitch) {
		if (functionSwitch < 0) {
			jcbControl.setEnabled(false);
			return;
		} else {
			// A value above 1 leaves the selection as it was but still enables the checkbox.
			switch (functionSwitch) {
			case 0:
				jcbControl.setSelected(false);
				break;
			case 1:
				jcbControl.setSelected(true);
				break;
			default:
				break;
			}

			jcbControl.setEnabled(true);
		}
	}

	/**
	 * Returns null for a disabled field, or otherwise the trimmed text, which may be empty.
	 */
	public String getFilterOutBitRate() {
		if (jnfOutBitRate.isEnabled()) {
			return jnfOutBitRate.getText().trim();
		}

		return null;
	}

	protected void setFilterOutBitRate(int filterOutBitRate) {
		if (filterOutBitRate < 0) {
			jnfOutBitRate.setEnabled(false);
			return;
		} else {
			// For example, 200000 is shown as 150000, while 0 up to 149999 is shown as given.
			if (filterOutBitRate >= 150000) {
				filterOutBitRate = 150000;
			}

			jnfOutBitRate.setText(String.valueOf(filterOutBitRate));
			jnfOutBitRate.setEnabled(true);
		}
	}

	public int getFilterSource() {
		if (jcbFilterSource.isEnabled()) {
			// Needs a selected String item. The text maps as ASI to 0, Tuner or DS3 to 1, IP to 2,
			// and any other text to 3.
			String filterSource = (String) jcbFilterSource.getSelectedItem();

			if (filterSource.equals("ASI")) {
				return 0;
			} else if (filterSource.equals("Tuner")
					|| filterSource.equals("DS3")) {
				return 1;
			} else if (filterSource.equals("IP")) {
				return 2;
			} else {
				return 3;
			}
		}

		return -1;
	}

	protected void setFilterSource(int filterSource) {
		if (filterSource < 0) {
			jcbFilterSource.setEnabled(false);
			return;
		} else {
			// Set before the switch, so even a value above 3 is recorded while the selection stays
			// unchanged.
			curFilterSource = filterSource;

			switch (filterSource) {
			case 0:
				jcbFilterSource.setSelectedItem("ASI");
				break;
			case 1:
				// Source 1 always selects "Tuner", so this method never selects the "DS3" text
				// that getFilterSource also reads as 1.
				jcbFilterSource.setSelectedItem("Tuner");
				break;
			case 2:
				jcbFilterSource.setSelectedItem("IP");
				break;
			case 3:
				jcbFilterSource
						.setSelectedItem("CI Descramble");
				break;
			default:
				break;
			}

			jcbFilterSource.setEnabled(true);
		}
	}

	public int[] getFilterPns() {
		FilterTableInfoModel tableModel = (FilterTableInfoModel) table
				.getModel();
		// Each mapping contributes its getOldPn value in model order. An empty list gives an empty
		// array.
		List<AgentPNInfoMapping> pnsInfo = tableModel.getAllFilterPns();

		int[] data = new int[pnsInfo.size()];

		for (int i = 0; i < pnsInfo.size(); i++) {
			AgentPNInfoMapping pnInfo = pnsInfo.get(i);
			data[i] = pnInfo.getOldPn();
		}

		return data;
	}

	public void setFilterProgramInfosAndPns(FilterOutInfo filterOutInfo) {
		FilterTableInfoModel tableModel = (FilterTableInfoModel) table
				.getModel();

		// The model is cleared first so that programs from an earlier FilterOutInfo do not add up.
		// Programs are loaded before the pns are set.
		tableModel.clear();
		tableModel.addProgramInfo(filterOutInfo.getFilterProgramInfos());
		tableModel.setAllFilterPns(filterOutInfo.getFilterPns());
	}

	public int getCurFilterSource() {
		return curFilterSource;
	}

	/**
	 * Changes only the stored value, without updating the combo box.
	 */
	public void setCurFilterSource(int curFilterSource) {
		this.curFilterSource = curFilterSource;
	}

	public List<ProgramInfo> getCurFilterProgramList() {
		return curFilterProgramList;
	}

}
