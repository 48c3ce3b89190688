/*
 * Edits an EnhancedAC3Descriptor taken from a tree node through a single column of check boxes.
 * Each optional flag shows or hides a small pane holding one number field. show stores the node's
 * descriptor in des and copies its flags into the check boxes, which in turn fill and reveal the
 * matching panes from des. Clicking a flag box reloads that field from des and toggles its pane.
 * changeToTree reads every box and field and validates each enabled value; it returns either an
 * updated descriptor, which also becomes des, or -2 when a field is empty or not numeric.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.table.descriptor.EnhancedAC3Descriptor;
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

import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;

/**
 * <p>
 * Class Name:EnhancedAC3DescriptorPane
 * </p>
 * <p>
 * Description: Enhanced AC3Descriptor Pane
 * </p>
 * 
 */
public class EnhancedAC3DescriptorPane extends DescriptorPane implements
		ActionListener {
	private static final long serialVersionUID = 1L;
	// Fields
	private NNumberField jnfComponentType;
	/**
	 * Value fields, one per optional descriptor field except mix info; each is created inside its
	 * build...Pane method and read back as trimmed text.
	 */
	private NNumberField jnfBsid;
    private NNumberField jnfMainid;
    private NNumberField jnfAsvc;
    private NNumberField jnfSubstream1;
    private NNumberField jnfSubstream2;
    private NNumberField jnfSubstream3;

    /**
     * Flag check boxes; every one but jcbMixinfoexists also controls the visibility of the pane
     * beneath it.
     */
    private NCheckBox jcbComponentTypeFlag;
    private NCheckBox jcbBsidFlag;
    private NCheckBox jcbMainidFlag;
    private NCheckBox jcbAsvcFlag;
    private NCheckBox jcbMixinfoexists;
    private NCheckBox jcbSubstream1Flag;
    private NCheckBox jcbSubstream2Flag;
    private NCheckBox jcbSubstream3Flag;
    
    /**
     * Containers for each value field, hidden whenever the matching flag is not 1.
     */
    private NPanel componentTypePane;
    private NPanel bsidPane;
    private NPanel mainidPane;
    private NPanel asvcPane;
    private NPanel substream1Pane;
    private NPanel substream2Pane;
    private NPanel substream3Pane;
      
	/**
	 * Descriptor being edited: set by show, replaced by the validated copy in changeToTree, and
	 * read by every set...By method to refill a field.
	 */
	private EnhancedAC3Descriptor des = null;

	
	// Initialize DescriptorPane
	public EnhancedAC3DescriptorPane(SiEditPane siEditPane) {
		// Building whole frame
		buildUI();
		// Initialize Event Listener
		initListener();
	}

	// Build Main Frame
	private void buildUI() {
		// One column of rows: each flag check box sits on its own row with its value pane on the
		// row beneath, so gridy counts up by one per component.
		this.setLayout(new GridBagLayout());

		// The same constraints object is reused for every add and only gridy changes, so all
		// components inherit column 0 and the 5-pixel insets.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

        jcbComponentTypeFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "Component Type Flag"));
        jcbComponentTypeFlag.setPreferredSize(new Dimension(240, 20));
        c.gridx = 0;
        c.gridy = 0;
        this.add(jcbComponentTypeFlag, c);
        // Panes start hidden; GridBagLayout lays out only visible components, so a hidden pane
        // takes no space until its flag is checked.
        componentTypePane = buildComponentTypePane();
        componentTypePane.setVisible(false);
        c.gridy = 1;
        this.add(componentTypePane, c);
        
        jcbBsidFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "BS ID Flag"));
        jcbBsidFlag.setPreferredSize(new Dimension(240, 20));
        c.gridy = 2;
        this.add(jcbBsidFlag, c);
        bsidPane = buildBsidPane();
        bsidPane.setVisible(false);
        c.gridy = 3; 
        this.add(bsidPane, c);
        
        jcbMainidFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "MAIN ID Flag"));
        jcbMainidFlag.setPreferredSize(new Dimension(240, 20));
        c.gridy = 4;
        this.add(jcbMainidFlag, c);
        mainidPane = buildMainidPane();
        mainidPane.setVisible(false);
        c.gridy = 5;  
        this.add(mainidPane, c);
        
        jcbAsvcFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "ASVC Flag"));
        jcbAsvcFlag.setPreferredSize(new Dimension(240, 20));
        c.gridy = 6;
        this.add(jcbAsvcFlag, c);
        asvcPane = buildAsvcPane();
        asvcPane.setVisible(false);
        c.gridy = 7; 
        this.add(asvcPane, c);

        // The mix-info box has no pane, so it takes only row 8 and the sub-stream rows resume at
        // 9.
        jcbMixinfoexists = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "Mix Info Exists"));
        jcbMixinfoexists.setPreferredSize(new Dimension(240, 20));
        c.gridy = 8;
        this.add(jcbMixinfoexists, c);
        
        jcbSubstream1Flag = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "Sub Stream1 Flag"));
        jcbSubstream1Flag.setPreferredSize(new Dimension(240, 20));
        c.gridy = 9;
        this.add(jcbSubstream1Flag, c);
        substream1Pane = buildSubstream1Pane();
        substream1Pane.setVisible(false);
        c.gridy = 10;
        this.add(substream1Pane, c);
        
        jcbSubstream2Flag = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "Sub Stream2 Flag"));
        jcbSubstream2Flag.setPreferredSize(new Dimension(240, 20));
        c.gridy = 11;
        this.add(jcbSubstream2Flag, c);
        substream2Pane = buildSubstream2Pane();
        substream2Pane.setVisible(false);
        c.gridy = 12; 
        this.add(substream2Pane, c);
        
        jcbSubstream3Flag = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
                "Sub Stream3 Flag"));
        jcbSubstream3Flag.setPreferredSize(new Dimension(240, 20));
        c.gridy = 13;
        this.add(jcbSubstream3Flag, c);
        substream3Pane = buildSubstream3Pane();
        substream3Pane.setVisible(false);
        c.gridy = 14; 
        this.add(substream3Pane, c);        
	}

	// Initialize event listener
	private void initListener() {
		// Seven of the eight check boxes are registered; jcbMixinfoexists has no pane to toggle,
		// so its state is only read by changeToTree.
		jcbComponentTypeFlag.addActionListener(this);
		jcbBsidFlag.addActionListener(this);
		jcbMainidFlag.addActionListener(this);
		jcbAsvcFlag.addActionListener(this);
		jcbSubstream1Flag.addActionListener(this);
		jcbSubstream2Flag.addActionListener(this);
		jcbSubstream3Flag.addActionListener(this);	
	}

	/**
	 * Builds the hidden pane for the component type: a label in column 0 and the number field in
	 * column 1. It also assigns jnfComponentType, so buildUI must run before any setter or getter
	 * touches that field; the six build methods below follow the same pattern for their own field.
	 */
	private NPanel buildComponentTypePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// Component Type
		NLabel jlComponentType = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Component Type"), SwingConstants.LEFT);
		jlComponentType.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlComponentType, c);
		// Component Type Text Field
		jnfComponentType = new NNumberField(3, 0, 255);
		jnfComponentType.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(jnfComponentType, c);
		
		
		return pane;
	}		
	private NPanel buildBsidPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//  Bsid
		NLabel jlBsid = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("BS ID"), SwingConstants.LEFT);
		jlBsid.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlBsid, c);
		//  Bsid Text Field
		jnfBsid = new NNumberField(3,0,255);
		jnfBsid.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(jnfBsid, c);
		
		
		return pane;
	}		
	private NPanel buildMainidPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//  Mainid
		NLabel jlMainid = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Main ID"), SwingConstants.LEFT);
		jlMainid.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlMainid, c);
		//  Mainid Text Field
		jnfMainid = new NNumberField(3,0,255);
		jnfMainid.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(jnfMainid, c);
		
		
		return pane;
	}	
	private NPanel buildAsvcPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//  Asvc
		NLabel jlAsvc = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("ASVC"), SwingConstants.LEFT);
		jlAsvc.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAsvc, c);
		//  Asvc Text Field
		jnfAsvc = new NNumberField(3,0,255);
		jnfAsvc.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(jnfAsvc, c);
		
		
		return pane;
	}	
	private NPanel buildSubstream1Pane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//  Sub stream1
		NLabel jlSubstream1 = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("substream1"), SwingConstants.LEFT);
		jlSubstream1.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSubstream1, c);
		//  Sub stream1 Text Field
		jnfSubstream1 = new NNumberField(3,0,255);
		jnfSubstream1.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(jnfSubstream1, c);
		
		
		return pane;
	}	
	private NPanel buildSubstream2Pane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//  Sub stream2
		NLabel jlSubstream2 = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("substream2"), SwingConstants.LEFT);
		jlSubstream2.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSubstream2, c);
		//  Sub stream2 Text Field
		jnfSubstream2 = new NNumberField(3,0,255);
		jnfSubstream2.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(jnfSubstream2, c);
		
		
		return pane;
	}	
	private NPanel buildSubstream3Pane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//  Sub stream3
		NLabel jlSubstream3 = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("substream3"), SwingConstants.LEFT);
		jlSubstream3.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSubstream3, c);
		//  Sub stream3 Text Field
		jnfSubstream3 = new NNumberField(3,0,255);
		jnfSubstream3.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(jnfSubstream3, c);
		
		
		return pane;
	}	

	// Change from GUI interface to TreeNode
	@Override
	public Object changeToTree() {
		// Get Data
		int componentTypeFlag = getComponentTypeFlag();
		// All flags are read up front from the check boxes; a value field is read only when its
		// flag equals 1.
		int bsidFlag= getBsidFlag();
		int mainidFlag= getMainidFlag();
		int asvcFlag = getAsvcFlag();
		int mixinfoexists = getMixinfoexists();
		int substream1Flag = getSubstream1Flag();
		int substream2Flag = getSubstream2Flag();
		int substream3Flag = getSubstream3Flag();
		// Starts at 1 and grows by one for each enabled optional field; mixinfoexists adds
		// nothing. Example: with component type and BS ID checked and the rest unchecked, the
		// length is 1 + 1 + 1 = 3.
		int desLength = 1;
		
		// Each flag is written before its value is validated, so the writes go to a copy: an early
		// return of -2 leaves the tree's descriptor as it was.
		EnhancedAC3Descriptor des = (EnhancedAC3Descriptor) this.des.clone();
		des.setComponentTypeFlag(componentTypeFlag);
        // Only a flag of exactly 1 makes the value field count; with flag 0 the copy keeps
        // whatever component type it already held.
        if (componentTypeFlag == 1) {
            // componentType
            String componentType = getComponentType();
            // Validate

            boolean isSuccess = !Validate.getInstance().isVacantString(
                    componentType, this,
                    LanguageProSet.getInstance().getLanProperty(
                            "Text Field Is Empty Error"));

            // -2 is boxed into the Object result in place of a descriptor, so callers must check
            // the result's type; the remaining flags are not processed.
            if (!isSuccess) {
                return -2;
            }

            // Checked second, once the text is known to be non-empty; both checks receive this
            // pane and a localized message text.
            isSuccess = Validate.getInstance().isNumeric(componentType, this,
                    LanguageProSet.getInstance().getLanProperty(
                            "Number Format Error"));

            if (!isSuccess) {
                return -2;
            }

            // Conversion runs only after both checks pass, so stringToInt is always given
            // non-empty text that passed the numeric check.
            int inCompType = DataTransform.getInstance().stringToInt(
            		componentType);
            des.setComponentType(inCompType);
			
            desLength++;
		}
        
		// The BS ID, main ID, ASVC and three sub-stream blocks below repeat the component-type
		// block: write the flag, then validate, convert, store and count the value only when the
		// flag is 1.
		des.setBsidFlag(bsidFlag);
		// bsid
		if (bsidFlag == 1) {
			String bsid = getBsid();

			boolean isSuccess = !Validate.getInstance().isVacantString(bsid,
					this, LanguageProSet.getInstance().getLanProperty(
							"Text Field Is Empty Error"));

			if (!isSuccess) {
				return -2;
			}

			isSuccess = Validate.getInstance().isNumeric(bsid, this,
					LanguageProSet.getInstance().getLanProperty(
							"Number Format Error"));

			if (!isSuccess) {
				return -2;
			}

			int inBsid = DataTransform.getInstance().stringToInt(bsid);
			des.setBsid(inBsid);
			
			desLength++;
		}
		
		des.setMainidFlag(mainidFlag);
		// mainid
		if (mainidFlag == 1) {
			String mainid = getMainid();

			boolean isSuccess = !Validate.getInstance().isVacantString(mainid,
					this, LanguageProSet.getInstance().getLanProperty(
							"Text Field Is Empty Error"));

			if (!isSuccess) {
				return -2;
			}

			isSuccess = Validate.getInstance().isNumeric(mainid, this,
					LanguageProSet.getInstance().getLanProperty(
							"Number Format Error"));

			if (!isSuccess) {
				return -2;
			}

			int inMainid = DataTransform.getInstance().stringToInt(mainid);
			des.setMainid(inMainid);
			
			desLength++;
		}
		
		des.setAsvcFlag(asvcFlag);
		// asvc
		if (asvcFlag == 1) {
			String asvc = getAsvc();

			boolean isSuccess = !Validate.getInstance().isVacantString(asvc,
					this, LanguageProSet.getInstance().getLanProperty(
							"Text Field Is Empty Error"));

			if (!isSuccess) {
				return -2;
			}

			isSuccess = Validate.getInstance().isNumeric(asvc, this,
					LanguageProSet.getInstance().getLanProperty(
							"Number Format Error"));

			if (!isSuccess) {
				return -2;
			}

			int inAsvc = DataTransform.getInstance().stringToInt(asvc);
			des.setAsvc(inAsvc);
			
			desLength++;
		}	
	
		// Written without any value field or length change.
		des.setMixinfoexists(mixinfoexists);
		
		des.setSubstream1Flag(substream1Flag);
		// sub stream1
		if (substream1Flag == 1) {
			String substream1 = getSubstream1();

			boolean isSuccess = !Validate.getInstance().isVacantString(substream1,
					this, LanguageProSet.getInstance().getLanProperty(
							"Text Field Is Empty Error"));

			if (!isSuccess) {
				return -2;
			}

			isSuccess = Validate.getInstance().isNumeric(substream1, this,
					LanguageProSet.getInstance().getLanProperty(
							"Number Format Error"));

			if (!isSuccess) {
				return -2;
			}

			int inSubstream1 = DataTransform.getInstance().stringToInt(substream1);
			des.setSubstream1(inSubstream1);
			
			desLength++;
		}	
		
		des.setSubstream2Flag(substream2Flag);
		// sub stream2
		if (substream2Flag == 1) {
			String substream2 = getSubstream2();

			boolean isSuccess = !Validate.getInstance().isVacantString(substream2,
					this, LanguageProSet.getInstance().getLanProperty(
							"Text Field Is Empty Error"));

			if (!isSuccess) {
				return -2;
			}

			isSuccess = Validate.getInstance().isNumeric(substream2, this,
					LanguageProSet.getInstance().getLanProperty(
							"Number Format Error"));

			if (!isSuccess) {
				return -2;
			}

			int inSubstream2 = DataTransform.getInstance().stringToInt(substream2);
			des.setSubstream2(inSubstream2);
			
			desLength++;
		}	
		
		des.setSubstream3Flag(substream3Flag);
		// sub stream3
		if (substream3Flag == 1) {
			String substream3 = getSubstream3();

			boolean isSuccess = !Validate.getInstance().isVacantString(substream3,
					this, LanguageProSet.getInstance().getLanProperty(
							"Text Field Is Empty Error"));

			if (!isSuccess) {
				return -2;
			}

			isSuccess = Validate.getInstance().isNumeric(substream3, this,
					LanguageProSet.getInstance().getLanProperty(
							"Number Format Error"));

			if (!isSuccess) {
				return -2;
			}

			int inSubstream3 = DataTransform.getInstance().stringToInt(substream3);
			des.setSubstream3(inSubstream3);
			
			// Last optional field; when all seven flagged fields are enabled, desLength ends at 1
			// + 7 = 8.
			desLength++;
		}	
		
		// The length is set only after every enabled field has passed validation, so it always
		// matches the flags that were written above it. The copy then replaces the node's
		// descriptor and becomes the one the check boxes reload from.
		des.setDescriptorLength(desLength);
		this.des = des;
		return des;
	}

	// TreeNode transforms to GUI interface
	@Override
	public void show(TreeNode node) {
		// The cast assumes every node handed in is a MyDefaultMutableTreeNode; any other TreeNode
		// type throws ClassCastException.
		MyDefaultMutableTreeNode selectedNode = (MyDefaultMutableTreeNode) node;
		Object o = selectedNode.getUserObject();
		// When the user object is some other type nothing changes: des and every widget keep their
		// previous state.
		if (o instanceof EnhancedAC3Descriptor) {
			// changeToTree edits a copy of this descriptor, and the checkbox handlers reload from
			// it, so des must be set here before changeToTree or any checkbox handler runs.
			des = (EnhancedAC3Descriptor) o;
			int componentTypeFlag = des.getComponentTypeFlag();
			int bsidFlag = des.getBsidFlag();
			int mainidFlag = des.getMainidFlag();
			int asvcFlag = des.getAsvcFlag();
			int mixinfoexists = des.getMixinfoexists();
			int substream1Flag = des.getSubstream1Flag();
			int substream2Flag = des.getSubstream2Flag();
			int substream3Flag = des.getSubstream3Flag();
			
			// set value to item
			setComponentTypeFlag(componentTypeFlag);
			// Each set...Flag call both ticks its box and runs the matching set...By, which
			// reloads the value from des and shows or hides the pane; mixinfoexists only ticks its
			// box.
			setBsidFlag(bsidFlag);		
			setMainidFlag(mainidFlag);
			setAsvcFlag(asvcFlag);
			setMixinfoexists(mixinfoexists);
			setSubstream1Flag(substream1Flag);
			setSubstream2Flag(substream2Flag);
			setSubstream3Flag(substream3Flag);
		}
	}

	/**
	 * Runs after a flag box is clicked, so isSelected already reports the new state; the source is
	 * matched by identity against the seven registered boxes, and any other source is ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Get Event Source
		Object o = e.getSource();

		// Re-checking a box refills its field from des, so text typed before unchecking is
		// replaced by the stored value rather than restored.
		if (jcbComponentTypeFlag == o) {
			int componentTypeFlag = getComponentTypeFlag();
			setComponentTypeBy(componentTypeFlag);	
		} else if (jcbBsidFlag == o) {
			int bsidFlag = getBsidFlag();
			setBsidBy(bsidFlag);
		} else if (jcbMainidFlag == o) {
			int mainidFlag = getMainidFlag();
			setMainidBy(mainidFlag);
		} else if (jcbAsvcFlag == o) {
			int asvcFlag = getAsvcFlag();
			setAsvcBy(asvcFlag);
		} else if (jcbSubstream1Flag == o) {
			int substream1Flag = getSubstream1Flag();
			setSubstream1By(substream1Flag);
		} else if (jcbSubstream2Flag == o) {
			int substream2Flag = getSubstream2Flag();
			setSubstream2By(substream2Flag);
		} else if (jcbSubstream3Flag == o) {
			int substream3Flag = getSubstream3Flag();
			setSubstream3By(substream3Flag);
		}
	}

	/**
	 * Any value other than 1, such as 2 or -1, unchecks the box and hides the pane.
	 */
	private void setComponentTypeFlag(int componentTypeFlag) {
		if (componentTypeFlag == 1) {
			jcbComponentTypeFlag.setSelected(true);
		} else {
			jcbComponentTypeFlag.setSelected(false);
		}

		setComponentTypeBy(componentTypeFlag);

	}

    /**
     * Maps the check box to the 0/1 flag form the descriptor stores; the other flag getters do the
     * same for their boxes.
     */
    private int getComponentTypeFlag() {
		if (jcbComponentTypeFlag.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}  
    
	private void setBsidFlag(int bsidFlag) {
		if (bsidFlag == 1) {
			jcbBsidFlag.setSelected(true);
		} else {
			jcbBsidFlag.setSelected(false);
		}

		setBsidBy(bsidFlag);

	}

    private int getBsidFlag() {
		if (jcbBsidFlag.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}  
	
	private void setMainidFlag(int mainidFlag) {
		if (mainidFlag == 1) {
			jcbMainidFlag.setSelected(true);
		} else {
			jcbMainidFlag.setSelected(false);
		}

		setMainidBy(mainidFlag);

	}

    private int getMainidFlag() {
		if (jcbMainidFlag.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}  
    
	private void setAsvcFlag(int asvcFlag) {
		if (asvcFlag == 1) {
			jcbAsvcFlag.setSelected(true);
		} else {
			jcbAsvcFlag.setSelected(false);
		}

		setAsvcBy(asvcFlag);

	}
	private int getAsvcFlag() {
		if (jcbAsvcFlag.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}  
	
	/**
	 * Unlike the other flag setters, this one calls no set...By method, as mix info has no pane.
	 */
	private void setMixinfoexists(int mixinfoexists) {
		if (mixinfoexists == 1) {
			jcbMixinfoexists.setSelected(true);
		} else {
			jcbMixinfoexists.setSelected(false);
		}
	}

	private int getMixinfoexists() {
		if (jcbMixinfoexists.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}    
	
	private void setSubstream1Flag(int substream1Flag) {
		if (substream1Flag == 1) {
			jcbSubstream1Flag.setSelected(true);
		} else {
			jcbSubstream1Flag.setSelected(false);
		}

		setSubstream1By(substream1Flag);

	}

	private int getSubstream1Flag() {
		if (jcbSubstream1Flag.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}  
	
	private void setSubstream2Flag(int substream2Flag) {
		if (substream2Flag == 1) {
			jcbSubstream2Flag.setSelected(true);
		} else {
			jcbSubstream2Flag.setSelected(false);
		}

		setSubstream2By(substream2Flag);

	}

    private int getSubstream2Flag() {
		if (jcbSubstream2Flag.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}   	
    
	private void setSubstream3Flag(int substream3Flag) {
		if (substream3Flag == 1) {
			jcbSubstream3Flag.setSelected(true);
		} else {
			jcbSubstream3Flag.setSelected(false);
		}

		setSubstream3By(substream3Flag);

	}

    private int getSubstream3Flag() {
		if (jcbSubstream3Flag.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}   	
	
	/**
	 * Caps values of 255 and above at 255 before display, so a stored 300 shows as 255; values
	 * below 0 are shown unchanged. The other value setters clamp the same way.
	 */
	private void setComponentType(int componentType) {
		if (componentType >= 255) {
			componentType = 255;
		}

		jnfComponentType.setText(String.valueOf(componentType));
	}

    /**
     * Trimmed so leading or trailing spaces do not reach the validation and conversion in
     * changeToTree.
     */
    private String getComponentType() {
		return jnfComponentType.getText().trim();
	}  
    
	private void setBsid(int bsid) {
		if (bsid>=255) {
			bsid = 255;
		}
		
		jnfBsid.setText(String.valueOf(bsid));
	}

    private String getBsid() {
		return jnfBsid.getText().trim();
	}  
    
	private void setMainid(int mainid) {
		if (mainid>=255) {
			mainid = 255;
		}
		
		jnfMainid.setText(String.valueOf(mainid));
	}

    private String getMainid() {
		return jnfMainid.getText().trim();
	}  
    
	private void setAsvc(int asvc) {
		if (asvc>=255) {
			asvc = 255;
		}
		
		jnfAsvc.setText(String.valueOf(asvc));
	}

    private String getAsvc() {
		return jnfAsvc.getText().trim();
	}  
    
	private void setSubstream1(int substream1) {
		if (substream1>=255) {
			substream1 = 255;
		}
		
		jnfSubstream1.setText(String.valueOf(substream1));
	}

    private String getSubstream1() {
		return jnfSubstream1.getText().trim();
	}  
    
	private void setSubstream2(int substream2) {
		if (substream2>=255) {
			substream2 = 255;
		}
		
		jnfSubstream2.setText(String.valueOf(substream2));
	}

    private String getSubstream2() {
		return jnfSubstream2.getText().trim();
	}  
    
	private void setSubstream3(int substream3) {
		if (substream3>=255) {
			substream3 = 255;
		}
		
		jnfSubstream3.setText(String.valueOf(substream3));
	}

    private String getSubstream3() {
		return jnfSubstream3.getText().trim();
	}  
    
    /**
     * Fills from des rather than from the current text. On any flag other than 1 it only hides the
     * pane, leaving its text in place for a later reveal to overwrite.
     */
    private void setComponentTypeBy(int componentTypeFlag) {
		if (componentTypeFlag == 1) {
			int componentType = des.getComponentType();
			setComponentType(componentType);
			
			componentTypePane.setVisible(true);
		} else {
			componentTypePane.setVisible(false);
		}

	}  
    
	/**
	 * Same pattern as setComponentTypeBy for the BS ID pane; the four reveal helpers below repeat
	 * it for their own panes.
	 */
	private void setBsidBy(int bsidFlag) {
		if (bsidFlag == 1) {
			int bsid = des.getBsid();
			setBsid(bsid);
			
			bsidPane.setVisible(true);
		} else {
			bsidPane.setVisible(false);
		}

	}
    
	private void setMainidBy(int mainidFlag) {
		if (mainidFlag == 1) {
			int mainid = des.getMainid();
			setMainid(mainid);
			
			mainidPane.setVisible(true);
		} else {
			mainidPane.setVisible(false);
		}

	}
    
	private void setAsvcBy(int asvcFlag) {
		if (asvcFlag == 1) {
			int asvc = des.getAsvc();
			setAsvc(asvc);
			
			asvcPane.setVisible(true);
		} else {
			asvcPane.setVisible(false);
		}

	}
    
	private void setSubstream1By(int substream1Flag) {
		if (substream1Flag == 1) {
			int substream1 = des.getSubstream1();
			setSubstream1(substream1);
			
			substream1Pane.setVisible(true);
		} else {
			substream1Pane.setVisible(false);
		}

	}
    
	private void setSubstream2By(int substream2Flag) {
		if (substream2Flag == 1) {
			int substream2 = des.getSubstream2();
			setSubstream2(substream2);
			
			substream2Pane.setVisible(true);
		} else {
			substream2Pane.setVisible(false);
		}

	}
    
	private void setSubstream3By(int substream3Flag) {
		if (substream3Flag == 1) {
			int substream3 = des.getSubstream3();
			setSubstream3(substream3);
			
			substream3Pane.setVisible(true);
		} else {
			substream3Pane.setVisible(false);
		}

	} 	
    
}
