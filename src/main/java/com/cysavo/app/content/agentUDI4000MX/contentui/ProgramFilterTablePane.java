/*
 * Shows program filter rows in a six-column table with an Add button and turns the rows the user
 * has ticked into values for the caller. setProgramFilterInfos loads a list into the
 * ProgramFilterTableModel and keeps that list and its source code, and the Add button is passed on
 * to ProgramFilterInfoHandle. getSelectedPnInfos builds old-to-new service ID mappings from the
 * ticked rows. getEcmMinPid and getEcmMaxPid scan the same rows for the lowest ECM start and
 * highest ECM stop, returning negative codes when a range is reversed or no value is present.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.app.content.agentUDI4000MX.contentui.listener.ProgramFilterInfoHandle;
import com.cysavo.app.content.agentUDI4000MX.contentui.model.ProgramFilterTableModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ProgramFilterTablePane extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JTable table;

	private NButton jbAdd;

	private List<ProgramFilterInfo> programFilterInfos = null;
	/**
	 * Both are set only by setProgramFilterInfos and returned unchanged by the getters; source
	 * stays -1 until that call.
	 */
	private int source = -1;
	
	private ProgramFilterInfoHandle programFilterInfoHandle = null;

	/**
	 * buildUI must run first, because initModel sizes the columns of the table it creates and
	 * initListener wires the button it creates.
	 */
	public ProgramFilterTablePane() {
		buildUI();
		initModel();
		initListener();
	}

	private void initModel() {
		ProgramFilterTableModel model = new ProgramFilterTableModel();
		table.setModel(model);

		// The model must expose at least six columns, or getColumn throws; preferred and minimum
		// widths are equal, so each column opens at the narrowest width it allows.
		initColumnSize(0, 50, 50);
		initColumnSize(1, 150, 150);
		initColumnSize(2, 70, 70);
		initColumnSize(3, 70, 70);
		initColumnSize(4, 80, 80);
		initColumnSize(5, 80, 80);
	}
	
	private void initListener() {
		programFilterInfoHandle = new ProgramFilterInfoHandle(this);
		
		jbAdd.addActionListener(this);
	}

	private void buildUI() {
		this.setLayout(new BorderLayout());

		table = new JTable();
		NScrollPane scrollPane = new NScrollPane(table);
		JPanel buttonPane = buildButtonPane();

		this.add(scrollPane, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);

		this.setBorder(BorderFactory.createTitledBorder("Program Filter"));
	}

	private JPanel buildButtonPane() {
		JPanel pane = new JPanel();

		// Blank label with a fixed size, used only to push the Add button sideways.
		JLabel label = new JLabel("   ");
		label.setPreferredSize(new Dimension(100, 20));
		pane.add(label);

		jbAdd = new NButton("Add");
		jbAdd.setActionCommand("Add");
		pane.add(jbAdd);

		return pane;
	}

	private void initColumnSize(int colIndex, int firstSize, int minSize) {
		TableColumnModel tableColumnModel = table.getColumnModel();
		TableColumn col = tableColumnModel.getColumn(colIndex);
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	/**
	 * Opens the pane alone in a frame, with no rows loaded by this class, for viewing the layout.
	 */
	public static void main(String args[]) {
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new ProgramFilterTablePane());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
		frame.pack();
	}

	public void actionPerformed(ActionEvent actionEvent) {
		Object eventSource = actionEvent.getSource();
		if (jbAdd == eventSource) {
			programFilterInfoHandle.addProgramAction();
		}
	}

	/**
	 * The model is cleared before loading, so a second call replaces the rows instead of appending
	 * to them.
	 */
	public void setProgramFilterInfos(int source, List<ProgramFilterInfo> programFilterInfos) {
		this.source = source;
		this.programFilterInfos = programFilterInfos;
		
		ProgramFilterTableModel tableModel = (ProgramFilterTableModel)table.getModel();
		tableModel.clear();
		tableModel.addProgramFilterInfos(programFilterInfos);
	}

	/**
	 * Appends one row to the table model only; the list kept by setProgramFilterInfos is not
	 * changed here.
	 */
	public void addProgramFilterInfo(ProgramFilterInfo programFilterInfo) {
		ProgramFilterTableModel tableModel = (ProgramFilterTableModel)table.getModel();
		tableModel.addProgramFilterInfo(programFilterInfo);	
	}

	public JTable getTable() {
		return table;
	}

	/**
	 * Each ticked row yields one mapping: the channel from its ProgramFilterInfo, the old number
	 * from the In column and the new number from the Out text. Unticked rows are skipped, so no
	 * ticks gives an empty list.
	 */
	public List<AgentPNInfoMapping> getSelectedPnInfos() {
		
		List<AgentPNInfoMapping> selPnInfos = new ArrayList<AgentPNInfoMapping>();
		
		AgentPNInfoMapping pnInfo = null;
		ProgramFilterInfo programFilterInfo = null;
		
		int channel = -1;
		int inSid = -1;
		String outSid;
		
		ProgramFilterTableModel tableModel = (ProgramFilterTableModel) table.getModel();
		int rowCount = tableModel.getRowCount();
		for (int row = 0; row < rowCount; row++) {
			Boolean selected = tableModel.getSelected(row);
			if (selected.equals(Boolean.TRUE)) {
				programFilterInfo = tableModel.getProgramFilterInfo(row);
				
				channel = programFilterInfo.getChannel();
				inSid = tableModel.getInSid(row);
				outSid = tableModel.getOutSid(row);
				
				pnInfo = new AgentPNInfoMapping();
				pnInfo.setChannel(channel);
				pnInfo.setOldPn(inSid);
				// A blank Out field keeps the service ID: In 100 with Out empty maps 100 to 100,
				// while Out "200" maps 100 to 200. Non-numeric Out text makes parseInt throw
				// NumberFormatException.
				if(outSid.equals("")){
					pnInfo.setNewPn(inSid);
				}else{
					pnInfo.setNewPn(Integer.parseInt(outSid));
				}
				
				selPnInfos.add(pnInfo);
			}
		}

		return selPnInfos;
	}
	
	/**
	 * Returns -1 when a ticked row has its start above its stop, -2 when no ticked row has a
	 * start, else the smallest start; for starts 32, 16 and 48 the loop keeps 32, drops to 16 and
	 * returns 16.
	 */
	public int getEcmMinPid() {
		
		List<String> ecmStartPids = new ArrayList<String>();
		int ret = getEcmStartPids(ecmStartPids);
		
		int min = -1;
		int startPid = -1;
		
		if(ret == -1){
			return -1;
		}else{
			if(ecmStartPids.size() > 0){
				min = Integer.parseInt(ecmStartPids.get(0));
				
				for(int i = 1; i < ecmStartPids.size(); i++){
					startPid = Integer.parseInt(ecmStartPids.get(i));
					if(startPid < min){
						min = startPid;
					}
				}
					
				return min;
			}else{
				return -2;
			}
		}
		
	}

	/**
	 * Same scheme over stop values with the same -1 and -2 codes: stops 40, 90 and 60 give 90.
	 */
	public int getEcmMaxPid() {
		
		List<String> ecmStopPids = new ArrayList<String>();
		int ret = getEcmStopPids(ecmStopPids);
		
		int max = -1;
		int stopPid = -1;
		
		if(ret == -1){
			return -1;
		}else{
			if(ecmStopPids.size() > 0){
				max = Integer.parseInt(ecmStopPids.get(0));
				
				for(int i = 1; i < ecmStopPids.size(); i++){
					stopPid = Integer.parseInt(ecmStopPids.get(i));
					if(stopPid > max){
						max = stopPid;
					}
				}
					
				return max;
			}else{
				return -2;
			}
		}
		
	}

	/**
	 * Fills the caller's list with the start text of each ticked row that has one and returns 1.
	 * It returns -1 at the first ticked row whose start exceeds its stop, leaving only earlier
	 * rows in the list.
	 */
	private int getEcmStartPids(List<String> ecmStartPids) {

		ecmStartPids.clear();

		String ecmStartPid;
		String ecmStopPid;
		int startPid;
		int stopPid;

		ProgramFilterTableModel tableModel = (ProgramFilterTableModel) table.getModel();
		int rowCount = tableModel.getRowCount();
		for (int row = 0; row < rowCount; row++) {
			Boolean selected = tableModel.getSelected(row);
			if (selected.equals(Boolean.TRUE)) {
				
				ecmStartPid = tableModel.getEcmStart(row);
				ecmStopPid = tableModel.getEcmStop(row);
				
				// The order check runs only when both fields are filled, so a row with just a
				// start still counts.
				if(!ecmStartPid.equals("") && !ecmStopPid.equals("")){
					startPid = Integer.parseInt(ecmStartPid);
					stopPid = Integer.parseInt(ecmStopPid);
					if(startPid > stopPid){
						return -1;
					}
				}

				if (!ecmStartPid.equals("")) {
					ecmStartPids.add(ecmStartPid);
				}
			}
		}

		return 1;
	}

	/**
	 * Same walk as getEcmStartPids but collecting stop values, so both reject the same rows.
	 */
	private int getEcmStopPids(List<String> ecmStopPids) {

		ecmStopPids.clear();

		String ecmStartPid;
		String ecmStopPid;
		int startPid;
		int stopPid;

		ProgramFilterTableModel tableModel = (ProgramFilterTableModel) table.getModel();
		int rowCount = tableModel.getRowCount();
		for (int row = 0; row < rowCount; row++) {
			Boolean selected = tableModel.getSelected(row);
			if (selected.equals(Boolean.TRUE)) {
				
				ecmStartPid = tableModel.getEcmStart(row);
				ecmStopPid = tableModel.getEcmStop(row);
				
				if (!ecmStartPid.equals("") && !ecmStopPid.equals("")) {
					startPid = Integer.parseInt(ecmStartPid);
					stopPid = Integer.parseInt(ecmStopPid);
					if (startPid > stopPid) {
						return -1;
					}
				}

				if (!ecmStopPid.equals("")) {
					ecmStopPids.add(ecmStopPid);
				}
			}
		}

		return 1;
	}

	public int getSource() {
		return source;
	}

	public List<ProgramFilterInfo> getProgramFilterInfos() {
		return programFilterInfos;
	}

}
