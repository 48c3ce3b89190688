/*
 * A modal dialog for entering one new program filter row: a read-only source combo plus Service ID
 * In and Out fields. The caller hands in the list and source code through setProgramFilterInfos
 * and shows the dialog with setVisible(). After it closes, the caller reads getButtonStatus and
 * getNewProgramFilterInfo. OK and Cancel are passed to ServiceIdInfoHandle. addProgramFilterInfo
 * and cancelAction each record which button closed the dialog and then dispose it, and dispose
 * also nulls the input fields.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.app.content.agentUDI4000MX.contentui.listener.ServiceIdInfoHandle;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ProgramSidInfoPane extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NNumberField jnfSidIn;
	private NNumberField jnfSidOut;
	private NComboBox jcbSource;

	private NButton jbOk, jbCancel;
	
	private JTable table;
	private List<ProgramFilterInfo> programFilterInfos = null;
	
	private ProgramFilterInfo newProgramFilterInfo;
	
	private ServiceIdInfoHandle serviceIdInfoHandle = null;
	
	/**
	 * Stays -1 until addProgramFilterInfo or cancelAction sets one of the constants below, so -1
	 * also means the window was closed from its title bar.
	 */
	private int buttonStatus = -1;
	
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;
	
	/**
	 * The owner is the window that holds pane; setModal makes setVisible() block the caller until
	 * the dialog is disposed.
	 */
	public ProgramSidInfoPane(JPanel pane){
		super(SwingUtilities.windowForComponent(pane));
		setModal(true);
		buildUI();
		initListener();
	}
	
	private void buildUI() {
		this.setTitle("Service ID Info");
		this.setLayout(new BorderLayout());
		NPanel sidInfoPane = buildSidInfoPane();
		NPanel buttonPane = buildButtonPane();
		
    	this.add(sidInfoPane, BorderLayout.CENTER);
    	this.add(buttonPane, BorderLayout.SOUTH);
	}
	
	private void initListener() {
		serviceIdInfoHandle = new ServiceIdInfoHandle(this);
		
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	private NPanel buildSidInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		NLabel jlSource = new NLabel("Source", SwingConstants.LEFT);
		jlSource.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		pane.add(jlSource, gridBagConstraints);
		jcbSource = new NComboBox();
		jcbSource.setPreferredSize(new Dimension(100, 20));
		jcbSource.addItem("Tuner");
		jcbSource.addItem("ASI");
		jcbSource.addItem("IP");
		// Disabled, so the selection comes only from setSource.
		jcbSource.setEnabled(false);
		gridBagConstraints.gridx = 2;
		pane.add(jcbSource, gridBagConstraints);

		NLabel jlSidIn = new NLabel("Service ID In", SwingConstants.LEFT);
		jlSidIn.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		pane.add(jlSidIn, gridBagConstraints);
		jnfSidIn = new NNumberField(5, 0, 65534);
		jnfSidIn.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints.gridx = 2;
		pane.add(jnfSidIn, gridBagConstraints);

		NLabel jlSidOut = new NLabel("Service ID Out", SwingConstants.LEFT);
		jlSidOut.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		pane.add(jlSidOut, gridBagConstraints);
		jnfSidOut = new NNumberField(5, 0, 65534);
		jnfSidOut.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints.gridx = 2;
		pane.add(jnfSidOut, gridBagConstraints);

		return pane;
	}

	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();

		jbOk = new NButton("OK");
		jbOk.setActionCommand("OK");
		pane.add(jbOk);

		jbCancel = new NButton("Cancel");
		jbCancel.setActionCommand("Cancel");
		pane.add(jbCancel);

		return pane;
	}

	public void actionPerformed(ActionEvent actionEvent) {

		Object eventSource = actionEvent.getSource();
		if (jbOk == eventSource) {
			serviceIdInfoHandle.okAction();
		}else if(jbCancel == eventSource){
			serviceIdInfoHandle.cancelAction();
		}
		
	}

	/**
	 * The codes do not follow the list order: ASI is 0, Tuner is 1 and anything else, which is IP,
	 * is 2, even though Tuner is listed first.
	 */
	public int getSource() {
		String selItem = (String) jcbSource.getSelectedItem();
		if (selItem.equals("ASI")) {
			return 0;
		}else if(selItem.equals("Tuner")){
			return 1;
		}else{
			return 2;
		}
	}
	
	/**
	 * Inverse of getSource; a code other than 0, 1 or 2 leaves the combo on its current item.
	 */
	private void setSource(int source) {
		switch (source) {
		case 0:
			jcbSource.setSelectedItem("ASI");
			break;
		case 1:
			jcbSource.setSelectedItem("Tuner");
			break;
		case 2:
			jcbSource.setSelectedItem("IP");
			break;
		default:
			break;
		}
	}

	/**
	 * Returns trimmed text, which may be empty; nothing is parsed here.
	 */
	public String getSidIn() {
		return jnfSidIn.getText().trim();
	}

	public String getSidOut() {
		return jnfSidOut.getText().trim();
	}
	
	/**
	 * DISPOSE_ON_CLOSE sends the title-bar close through dispose below, which leaves buttonStatus
	 * at -1.
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setSize(280, 200);
        this.setVisible(true);
	}
	
	/**
	 * setProgramFilterInfos must be called first, since the new entry is appended to the list
	 * passed there. The name and ECM fields start blank, and the dialog then closes with OK
	 * status.
	 */
	public void addProgramFilterInfo(int channel, int sidIn, int sidOut) {
		
		newProgramFilterInfo = new ProgramFilterInfo();
		
		newProgramFilterInfo.setChannel(channel);
		newProgramFilterInfo.setIn_serviceId(sidIn);
		newProgramFilterInfo.setServiceName("");
		newProgramFilterInfo.setOut_serviceId(sidOut);
		newProgramFilterInfo.setEcmStart("");
		newProgramFilterInfo.setEcmStop("");
		
		programFilterInfos.add(newProgramFilterInfo);
		
		buttonStatus = OK_BUTTON_IS_PRESS;
		this.dispose();
	}
	
	public void cancelAction() {
		buttonStatus = CANCEL_BUTTON_IS_PRESS;
		this.dispose();
	}
	
	/**
	 * Blanks both ID fields and leaves the disabled source combo as it is.
	 */
	public void clearText(){
		jnfSidIn.setText("");
		jnfSidOut.setText("");
	}
	
	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}
	
	public List<ProgramFilterInfo> getProgramFilterInfos() {
		return programFilterInfos;
	}

	public void setProgramFilterInfos(int source, List<ProgramFilterInfo> programFilterInfos) {
		this.programFilterInfos = programFilterInfos;
		setSource(source);
	}
	
	public ProgramFilterInfo getNewProgramFilterInfo(){
		return newProgramFilterInfo;
	}
	
	public int getButtonStatus(){
		return buttonStatus;
	}
	
	/**
	 * Nulls the fields before the real dispose. So getSidIn, getSidOut and getSource must be read
	 * before OK or Cancel closes the dialog, while getNewProgramFilterInfo and getButtonStatus
	 * still work afterwards.
	 */
	public void dispose() {
		destroy();
		super.dispose();
	}
	
	private void destroy() {
		jnfSidIn = null;
		jnfSidOut = null;
		jcbSource = null;
		
		jbOk = null;
		jbCancel = null;
		
		serviceIdInfoHandle = null;
	}
}
