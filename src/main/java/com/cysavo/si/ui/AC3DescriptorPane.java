package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;

/**
 * AC-3 Descriptor Panel
 * 
 */
public class AC3DescriptorPane extends DescriptorPane implements ActionListener,ItemListener{
	
	private static final long serialVersionUID = 1L;

	/** component Type */
	private NNumberField jnfComponentType;
	
	/** BS ID */
	private NNumberField jnfBsid;
	
	/** MAIN ID */
	private NNumberField jnfMainid;
	
	/** ASVC */
	private NNumberField jnfAsvc;
	
	/** component Type Flag */
	private NCheckBox jcbComponentTypeFlag;
	
	/** BS ID Flag */
	private NCheckBox jcbBsidFlag;
	
	/** MAIN ID Flag */
	private NCheckBox jcbMainidFlag;
	
	/** ASVC Flag */
	private NCheckBox jcbAsvcFlag;

	/** component Type Panel */
	private NPanel componentTypePane;
	
	/** BS ID Panel */
	private NPanel bsidPane;
	
	/** MAIN ID Panel */
	private NPanel mainidPane;
	
	/** ASVC Panel */
	private NPanel asvcPane;
	
	/** AC-3 Descriptor */
	private AC3Descriptor des;

	/**
	 * AC-3 DescriptorPane constructor
	 * @param siEditPane SiEditPanel
	 */
	public AC3DescriptorPane(SiEditPane siEditPane){
		
		// The constructor ignores siEditPane, and des stays null until show() receives an
		// AC3Descriptor node, so changeToTree() and the flag check boxes rely on show() having run
		// first.
		buildUI();
		
		// Listeners are attached only after buildUI(), because every check box and number field
		// they reach must already exist.
		initListener();
	}
	
	/**
	 * Build component UI
	 */
	private void buildUI() {

		// Each flag check box sits on an even row with its value panel on the odd row below it, so
		// hiding a panel closes up that row.
		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,10);
		
		jcbComponentTypeFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Component Type Flag"));
		jcbComponentTypeFlag.setPreferredSize(new Dimension(240,20));
		c.gridx = 0;
		c.gridy = 0;
		add(jcbComponentTypeFlag, c);
		
		componentTypePane = buildComponentTypePane();
		// Value panels start hidden and become visible only when their flag is set, either by
		// show() or by a check box click.
		componentTypePane.setVisible(false);
		c.gridy = 1;
		add(componentTypePane, c);
		
		jcbBsidFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty("BS ID Flag"));
		jcbBsidFlag.setPreferredSize(new Dimension(240,20));
		c.gridy = 2;
		add(jcbBsidFlag, c);
		
		bsidPane = buildBsidPane();
		bsidPane.setVisible(false);
		c.gridy = 3;
		add(bsidPane, c);
		
		jcbMainidFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty("MAIN ID Flag"));
		jcbMainidFlag.setPreferredSize(new Dimension(240,20));
		c.gridy = 4;
		add(jcbMainidFlag, c);

		mainidPane = buildMainidPane();
		mainidPane.setVisible(false);
		c.gridy = 5;
		add(mainidPane, c);
		
		jcbAsvcFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty("ASVC Flag"));
		jcbAsvcFlag.setPreferredSize(new Dimension(240,20));
		c.gridy = 6;
		add(jcbAsvcFlag, c);
		
		asvcPane = buildAsvcPane();
		asvcPane.setVisible(false);
		c.gridy = 7;
		add(asvcPane, c);
	}
	
	/**
	 * Init listener
	 */
	private void initListener(){
		// ActionListener rather than ItemListener is used, so setSelected() calls made from show()
		// raise no event, and show() updates the panels itself.
		jcbComponentTypeFlag.addActionListener(this);
		jcbBsidFlag.addActionListener(this);
		jcbMainidFlag.addActionListener(this);
		jcbAsvcFlag.addActionListener(this);
	}

	/**
	 * Build AC-3 Type panel
	 * @return panel
	 */
	private NPanel buildComponentTypePane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlComponentType = new NLabel(LanguageProSet.getInstance().getLanProperty("AC-3 Type"),SwingConstants.LEFT);
		jlComponentType.setPreferredSize(new Dimension(120,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlComponentType, c);
		
		// Three digits, limited to 0..255, because each value is stored in one byte of the
		// descriptor.
		jnfComponentType = new NNumberField(3,0,255);
		jnfComponentType.setPreferredSize(new Dimension(120,20));
		c.gridx = 1;
		pane.add(jnfComponentType, c);

		return pane;
	}
	
	/**
	 * Build AC-3 BS ID panel
	 * @return panel
	 */
	private NPanel buildBsidPane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlBsid = new NLabel(LanguageProSet.getInstance().getLanProperty("BS ID"),SwingConstants.LEFT);
		jlBsid.setPreferredSize(new Dimension(120,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlBsid, c);
		
		jnfBsid = new NNumberField(3,0,255);
		jnfBsid.setPreferredSize(new Dimension(120,20));
		c.gridx = 1;
		pane.add(jnfBsid, c);

		return pane;
	}
	
	/**
	 * Build AC-3 MainID panel
	 * @return panel
	 */
	private NPanel buildMainidPane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlMainid = new NLabel(LanguageProSet.getInstance().getLanProperty("Main ID"),SwingConstants.LEFT);
		jlMainid.setPreferredSize(new Dimension(120,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlMainid, c);
		
		jnfMainid = new NNumberField(3,0,255);
		jnfMainid.setPreferredSize(new Dimension(120,20));
		c.gridx = 1;
		pane.add(jnfMainid, c);

		return pane;
	}
	
	/**
	 * Build AC-3 ASVC panel
	 * @return panel
	 */
	private NPanel buildAsvcPane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlAsvc = new NLabel(LanguageProSet.getInstance().getLanProperty("ASVC"),SwingConstants.LEFT);
		jlAsvc.setPreferredSize(new Dimension(120,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAsvc, c);
		
		jnfAsvc = new NNumberField(3,0,255);
		jnfAsvc.setPreferredSize(new Dimension(120,20));
		c.gridx = 1;
		pane.add(jnfAsvc, c);
		
		return pane;
	}
	
	@Override
	public Object changeToTree() {

		// Builds the descriptor from the form and returns it, or returns -2 as soon as any enabled
		// field is empty or not numeric.
		int componentTypeFlag,bsidFlag,mainidFlag,asvcFlag;
		int inCompType;
		int inBsid;
		int inMainid;
		int inAsvc;
		int desLength;
		boolean isSuccess;
		// The length starts at 1 for the byte that holds the four flags, and each enabled field
		// adds one byte. For example, with BS ID and ASVC enabled the length is 1 + 2 = 3.
		desLength = 1;
		
		componentTypeFlag = getComponentTypeFlag();
		bsidFlag = getBsidFlag();
		mainidFlag = getMainidFlag();
		asvcFlag = getAsvcFlag();
		
		// Each flag is written before its value is validated, so the writes go to a copy: an early
		// -2 return leaves the tree's descriptor as it was.
		AC3Descriptor des = (AC3Descriptor) this.des.clone();
		des.setComponentTypeFlag(componentTypeFlag);
		if(componentTypeFlag == 1){
			
			String compTyp = getComponentType();
			
			// isVacantString returns true for an empty string, so the result is negated; the
			// Validate calls receive this pane and a message key, presumably to report the error.
			isSuccess = !Validate.getInstance().isVacantString(compTyp, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			isSuccess = Validate.getInstance().isNumeric(compTyp, this, LanguageProSet.getInstance().getLanProperty("Number Format Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			inCompType = DataTransform.getInstance().stringToInt(compTyp);
			
			des.setComponentType(inCompType);
			
			desLength++;
		}
		
		des.setBsidFlag(bsidFlag);
		if(bsidFlag == 1){
			
			String bsi = getBsid();
			
			isSuccess = !Validate.getInstance().isVacantString(bsi, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			isSuccess = Validate.getInstance().isNumeric(bsi, this, LanguageProSet.getInstance().getLanProperty("Number Format Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			inBsid = DataTransform.getInstance().stringToInt(bsi);
			
			des.setBsid(inBsid);
			
			desLength++;
		}
		
		des.setMainidFlag(mainidFlag);
		if(mainidFlag == 1){
			
			String mainI = getMainid();
			
			isSuccess = !Validate.getInstance().isVacantString(mainI, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			isSuccess = Validate.getInstance().isNumeric(mainI, this, LanguageProSet.getInstance().getLanProperty("Number Format Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			inMainid = DataTransform.getInstance().stringToInt(mainI);
			
			des.setMainid(inMainid);
			
			desLength++;
		}
		
		des.setAsvcFlag(asvcFlag);
		if(asvcFlag == 1){
			
			String asv = getAsvc();
			
			isSuccess = !Validate.getInstance().isVacantString(asv, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			isSuccess = Validate.getInstance().isNumeric(asv, this, LanguageProSet.getInstance().getLanProperty("Number Format Error")); 
			
			if(!isSuccess){
				return -2;
			}
			
			inAsvc = DataTransform.getInstance().stringToInt(asv);
			
			des.setAsvc(inAsvc);
			
			desLength++;
		}
		
		// The length is set only after every enabled field has passed validation. The copy then
		// replaces the node's descriptor and becomes the one the check boxes reload from.
		des.setDescriptorLength(desLength);
		this.des = des;
		
		return des;
		
	}
	
	@Override
	public void show(TreeNode node) {

		MyDefaultMutableTreeNode selectedNode;
		// The cast assumes that every node given to this pane is a MyDefaultMutableTreeNode.
		selectedNode = (MyDefaultMutableTreeNode)node;
		
		Object o = selectedNode.getUserObject();
		int componentTypeFlag,bsidFlag,mainidFlag,asvcFlag;
		
		// Nodes holding any other user object leave des and the form unchanged.
		if(o instanceof AC3Descriptor){
			
			des = (AC3Descriptor)o;
			
			componentTypeFlag = des.getComponentTypeFlag();
			bsidFlag = des.getBsidFlag();
			mainidFlag = des.getMainidFlag();
			asvcFlag = des.getAsvcFlag();

			// Setting a flag also fills its field from des and shows or hides its panel, so the
			// form mirrors the selected descriptor.
			setComponentTypeFlag(componentTypeFlag);
			setBsidFlag(bsidFlag);
			setMainidFlag(mainidFlag);
			setAsvcFlag(asvcFlag);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		Object o = event.getSource();
		int componentTypeFlag;
		int bsidFlag;
		int mainidFlag;
		int asvcFlag;
		
		// A ticked box reloads its field from des, which throws away anything typed before the box
		// was cleared.
		if(jcbComponentTypeFlag == o){
			componentTypeFlag = getComponentTypeFlag();
			setComponentTypeBy(componentTypeFlag);
		}else if(jcbBsidFlag == o){
			bsidFlag = getBsidFlag();
			setBsidBy(bsidFlag);
		}else if(jcbMainidFlag == o){
			mainidFlag = getMainidFlag();
			setMainidBy(mainidFlag);
		}else if(jcbAsvcFlag == o){
			asvcFlag = getAsvcFlag();
			setAsvcBy(asvcFlag);
		}
		
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
	}
	
	/**
	 * Set AC-3 Desciptor component Type Flag
	 * @param componentTypeFlag component Type Flag
	 */
	private void setComponentTypeFlag(int componentTypeFlag) {
		
		if(componentTypeFlag == 1){
			jcbComponentTypeFlag.setSelected(true);
		}else {
			jcbComponentTypeFlag.setSelected(false);
		}
		
		setComponentTypeBy(componentTypeFlag);
	}
	
	/**
	 * Get AC-3 Desciptor component Type Flag
	 * @return component Type Flag
	 */
	private int getComponentTypeFlag() {
		
		if(jcbComponentTypeFlag.isSelected()){
			return 1;
		}else{
			return 0;
		}
	}
	
	/**
	 * Set AC-3 Desciptor BS ID Flag
	 * @param bsidFlag BS ID Flag
	 */
	private void setBsidFlag(int bsidFlag){
		
		if(bsidFlag == 1){
			jcbBsidFlag.setSelected(true);
		}else {
			jcbBsidFlag.setSelected(false);
		}
		
		setBsidBy(bsidFlag);
	}
	
	/**
	 * Get AC-3 Desciptor BS ID Flag
	 * @return BS ID Flag
	 */
	private int getBsidFlag(){
		
		if(jcbBsidFlag.isSelected()){
			return 1;
		}else{
			return 0;
		}
	}

	/**
	 * Set AC-3 Desciptor MAIN ID Flag
	 * @param mainidFlag MAIN ID Flag
	 */
	private void setMainidFlag(int mainidFlag){
		
		if(mainidFlag == 1){
			jcbMainidFlag.setSelected(true);
		}else {
			jcbMainidFlag.setSelected(false);
		}
		
		setMainidBy(mainidFlag);
	}
	
	/**
	 * Get AC-3 Desciptor MAIN ID Flag
	 * @return MAIN ID Flag
	 */
	private int getMainidFlag(){
		
		if(jcbMainidFlag.isSelected()){
			return 1;
		}else{
			return 0;
		}
	}
	
	/**
	 * Set AC-3 Desciptor	ASVC Flag
	 * @param asvcFlag	ASVC Flag
	 */
	private void setAsvcFlag(int asvcFlag){
		
		if(asvcFlag == 1){
			jcbAsvcFlag.setSelected(true);
		}else {
			jcbAsvcFlag.setSelected(false);
		}
		
		setAsvcBy(asvcFlag);
	}
	
	/**
	 * Get AC-3 Desciptor ASVC Flag
	 * @return ASVC Flag
	 */
	private int getAsvcFlag(){
		
		if(jcbAsvcFlag.isSelected()){
			return 1;
		}else{
			return 0;
		}
	}
	
	/**
	 * Set AC-3 Desciptor component Type
	 * @param componentType component Type
	 */
	private void setComponentType(int componentType){
		
		// Values above 255 are clamped to fit the one-byte range of the field; negative values are
		// passed through unchanged.
		if(componentType >= 255){
			componentType = 255;
		}
		
		jnfComponentType.setText(String.valueOf(componentType));
	}
	
	/**
	 * Get AC-3 Desciptor component Type
	 * @return component Type
	 */
	private String getComponentType(){
		
		// Trimmed so that surrounding spaces do not fail the numeric check.
		return jnfComponentType.getText().trim();
	}
	
	/**
	 * Set AC-3 Desciptor Bsid
	 * @param bsid BSID
	 */
	private void setBsid(int bsid){
		
		if(bsid >= 255){
			bsid = 255;
		}
		
		jnfBsid.setText(String.valueOf(bsid));
	}
	
	/**
	 * Get AC-3 Desciptor BSID
	 * @return BSID
	 */
	private String getBsid(){
		
		return jnfBsid.getText().trim();
	}
	
	/**
	 * Set AC-3 Desciptor Mainid
	 * @param mainid Mainid
	 */
	private void setMainid(int mainid){
		
		if(mainid >= 255){
			mainid = 255;
		}
		
		jnfMainid.setText(String.valueOf(mainid));
	}
	
	/**
	 * Get AC-3 Desciptor Mainid
	 * @return Mainid
	 */
	private String getMainid(){
		
		return jnfMainid.getText().trim();
	}
	
	/**
	 * Set AC-3 Desciptor Asvc
	 * @param asvc	Asvc
	 */
	private void setAsvc(int asvc){
		
		if(asvc >= 255){
			asvc = 255;
		}
		
		jnfAsvc.setText(String.valueOf(asvc));
	}
	
	/**
	 * Get AC-3 Desciptor Asvc
	 * @return asvc
	 */
	private String getAsvc(){
		
		return jnfAsvc.getText().trim();
	}
	
	/**
	 * choose component type info 
	 * @param componentTypeFlag	component type flag
	 */
	private void setComponentTypeBy(int componentTypeFlag){
		
		if(componentTypeFlag == 1){
			
			// Reads des, so this must not run before show() has assigned a descriptor.
			int componentType = des.getComponentType();
			setComponentType(componentType);
			componentTypePane.setVisible(true);
		}else{
			componentTypePane.setVisible(false);
		}
	}
	
	/**
	 * choose BSID
	 * @param bsidFlag	BSID flag
	 */
	private void setBsidBy(int bsidFlag){
		
		if(bsidFlag == 1){
			
			int bsid = des.getBsid();
			setBsid(bsid);
			bsidPane.setVisible(true);
		}else{
			bsidPane.setVisible(false);
		}
	}
	
	/**
	 * choose Mainid
	 * @param mainidFlag	Mainid flag
	 */
	private void setMainidBy(int mainidFlag){
		
		if(mainidFlag == 1){
			
			int mainid = des.getMainid();
			setMainid(mainid);
			mainidPane.setVisible(true);
		}else{
			mainidPane.setVisible(false);
		}
	}
	
	/**
	 * choose Asvc
	 * @param asvcFlag	asvc flag
	 */
	private void setAsvcBy(int asvcFlag){
		
		if(asvcFlag == 1){
			
			int asvc = des.getAsvc();
			setAsvc(asvc);
			asvcPane.setVisible(true);
		}else{
			asvcPane.setVisible(false);
		}
	}
}
