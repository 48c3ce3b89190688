/*
 * Shows and edits a device's input source and multiplexer setting, bound to a TM3000InputInfoBean.
 * The layout depends on device type: 1121 and 1122 show only the tuner subpanel, while 1811 shows
 * the source and multiplexer combos, plus the tuner subpanel when the input type allows it. Bean
 * changes arrive through propertyChange and are applied to the widgets on the event dispatch
 * thread. Apply, Refresh and source selections go out to an InputInfoHandle. Combo items are plain
 * strings mapped to codes 0 to 6 in both directions, and the source and multiplexer choices
 * constrain each other.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000InputInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000InputServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM3000InputInfoPane extends InputInfoPane {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Supplies the device type, input type and current values, and the pane listens to it for
	 * changes.
	 */
	private TM3000InputInfoBean inputInfoBean;
	private TM3000InputServiceIF inputServiceIF;

	private InputInfoHandle inputInfoHandle;
	
    private NComboBox jcbInputSource;
    private NComboBox jcbMultiplexer;
    
    private TM3000TunerInputInfoPane tunerInputInfoPane;
    
	/**
	 * These hold the last non-negative source and multiplexer codes shown or applied, and -1 means
	 * none has been set yet.
	 */
	private int curInputSource = -1;
	private int curMultiplexer = -1;
	
	/**
	 * Builds no widgets and leaves the bean and service null, so the getDeviceType and
	 * getInputType helpers would fail on such an instance.
	 */
	public TM3000InputInfoPane() {
    }
    
    /**
     * Widgets are built first because initListener and displayValues dereference the combo boxes,
     * buttons and tuner subpanel, and a different order would hit null fields.
     */
    public TM3000InputInfoPane(TM3000InputInfoBean inputInfoBean, TM3000InputServiceIF inputServiceIF) {
        this();
        
        this.inputInfoBean = inputInfoBean;
        this.inputServiceIF = inputServiceIF;

        buildUI();

        initListener();
        
        displayValues();
    }

	/**
	 * Only device type 1811 gets an item listener on the source combo, since the 1811 layout is
	 * the only one that builds that combo.
	 */
	private void initListener(){
		inputInfoBean.addPropertyChangeListener(this);

		inputInfoHandle = new InputInfoHandle(this);
	
		int deviceType = getDeviceType();
		switch (deviceType){
	    case 1811:
	       jcbInputSource.addItemListener(this);
	       break;
	    case 1121:
        case 1122:
           break;
	    default:
	       break;
		}
		
		
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	
	/**
	 * Fills the widgets from the bean by device type, and any exception is logged and swallowed so
	 * construction still completes.
	 */
	private void displayValues(){
		if(inputInfoBean == null){
			return;
		}
		try{
			int deviceType = getDeviceType();
			switch(deviceType){
			case 1121:
			case 1122:			    
		        displayValues420Series();
		        break;
			case 1811:
                displayValues430Series();
                break;
            default:
                break;
			}
		}catch(Exception e){
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
    /**
     * Any device type other than 1121, 1122 and 1811 gets an empty panel, and then no tuner
     * subpanel exists.
     */
    protected NPanel buildInputInfoPane() {
       NPanel pane = null;
       
       int deviceType = getDeviceType();
       switch(deviceType){
       case 1121:
       case 1122:
           pane = buildInput420Pane();
           break;
       case 1811:
           pane = buildInput430Pane();
           break;
       default:
          pane = new NPanel();
          break;
       }
       return pane;
    }
    
    /**
     * The tuner subpanel is placed in row 1 only for input types 1, 2, 3 and 101, so for any other
     * input type tunerInputInfoPane stays null.
     */
    private NPanel buildInput430Pane() {
       int inputType = getInputType();
       
       NPanel pane = new NPanel();
       pane.setLayout(new GridBagLayout());
       GridBagConstraints c = new GridBagConstraints();
       c.insets = new Insets(5, 5, 5, 5);
       c.fill = GridBagConstraints.BOTH;
       
       int gridy = 0;
       NPanel inputPane = buildInputPane();
       c.gridx = 0;
       c.gridy = gridy;
       pane.add(inputPane, c);
       gridy++;
       
       switch(inputType){
	   case 1:
	   case 2:
	   case 3:
	   case 101:
		    tunerInputInfoPane = new TM3000TunerInputInfoPane(inputInfoBean);
		   
		    c.gridy = gridy;
            pane.add(tunerInputInfoPane, c);
            gridy++;
            break;
	   default:
		     break;
       }	

       return pane;
    }
    
    private NPanel buildInputPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        // Labels are localised, but the combo item texts stay literal because getInputSource and
        // setInputSource compare against these exact strings.
        NLabel jlInputSource = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Input Source"), SwingConstants.LEFT);
        jlInputSource.setPreferredSize(new Dimension(120, 20));
        c.gridx = 0;  
        c.gridy = 0;
        pane.add(jlInputSource, c);
        
        jcbInputSource = new NComboBox();
        jcbInputSource.setPreferredSize(new Dimension(194, 20));
        
        // Tuner entries are added only for these input types, so item positions shift between
        // types and the selection must be mapped by text, not by index.
        int inputType = getInputType();
        switch (inputType) {
        case 1:
        case 2:
        case 3:
        case 101:
            jcbInputSource.addItem("Tuner Input");
            break;
        default:
            break;
        }
        jcbInputSource.addItem("ASI Input");
        jcbInputSource.addItem("SPI Input");
        jcbInputSource.addItem("DS3 Input");
        
        switch (inputType) {
        case 1:
        case 2:
        case 3:
        case 101:
            jcbInputSource.addItem("ASI Input+Tuner Input");
            break;
        default:
            break;
        }
        jcbInputSource.addItem("ASI Input+SPI Input");
        jcbInputSource.addItem("ASI Input+DS3 Input");
        
        c.gridx = 1;
        pane.add(jcbInputSource, c);
        
        NLabel jlMultiplexer = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Multiplexer"), SwingConstants.LEFT);
        jlMultiplexer.setPreferredSize(new Dimension(116, 20));
        c.gridx = 0;  
        c.gridy = 1;
        pane.add(jlMultiplexer, c);
        
        jcbMultiplexer = new NComboBox();
        jcbMultiplexer.setPreferredSize(new Dimension(194, 20));
        // Index 0 is Enable and index 1 is Disable, and getMultiplexer depends on this order.
        jcbMultiplexer.addItem("Enable");
        jcbMultiplexer.addItem("Disable");
        c.gridx = 1;
        pane.add(jcbMultiplexer, c);
        
        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border titleBorder = BorderFactory.createTitledBorder("");
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
                emptyBorder);
        pane.setBorder(compoundBorder);
        
        return pane;
    }

    /**
     * Creates the tuner subpanel unconditionally, which displayValues420Series relies on.
     */
    private NPanel buildInput420Pane() {
       NPanel pane = new NPanel();
       pane.setLayout(new BorderLayout());
       
       tunerInputInfoPane = new TM3000TunerInputInfoPane(inputInfoBean);
       pane.add(tunerInputInfoPane, BorderLayout.CENTER);
       
       return pane;
    }
	
	@Override
	public void actionPerformed(ActionEvent e) {
	     Object o = e.getSource();
	     
	     if (o == jbApply) {
	        inputInfoHandle.applyAction(1);
	    } else if (o == jbRefresh) {
	        inputInfoHandle.refreshAction();
	    }
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
        Object o = e.getSource();
        int stateChange = e.getStateChange();
        
        if (o == jcbInputSource && stateChange == ItemEvent.SELECTED) {
            inputInfoHandle.changeInputSource();
        }
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        
        if (o != null && propertyName != null && o instanceof TM3000InputInfoBean) {
            if ("inputSource".equals(propertyName)) {
                Integer inputSource = (Integer) newValue;
                displayInputSource(inputSource.intValue());             
            } else if ("multiplexer".equals(propertyName)) {
                Integer multiplexer = (Integer) newValue;
                displayMultiplexer(multiplexer.intValue());
            } else if ("tunerInputInfos".equals(propertyName) && tunerInputInfoPane != null){
                List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>)newValue;
                tunerInputInfoPane.displayTunerInputInfos(tunerInputInfos);
            }
        }
    }
	
	private void displayValues430Series(){
		int inputSource = inputInfoBean.getInputSource();
		displayInputSource(inputSource);	

		int multiplexer = inputInfoBean.getMultiplexer();
		displayMultiplexer(multiplexer);
	}
	
	/**
	 * Assumes the tuner subpanel exists, which holds for 1121 and 1122 because buildInput420Pane
	 * always creates it.
	 */
	private void displayValues420Series(){
	    List<TunerInputInfo> tunerInputInfos = 
	        inputInfoBean.getTunerInputInfos();
        tunerInputInfoPane.displayTunerInputInfos(tunerInputInfos);
	}
	
	/**
	 * Off the event dispatch thread it re-posts itself with invokeLater; the re-run then takes the
	 * first branch, so the widgets are touched only on that thread.
	 */
	private void displayInputSource(final int inputSource){
		try{
	       if(SwingUtilities.isEventDispatchThread()){
		       setInputSource(inputSource);
		   }else{
		       Runnable runnable = new Runnable(){
		    	public void run(){
		    		displayInputSource(inputSource);
		    	}
		       };
		       SwingUtilities.invokeLater(runnable);
		    }
		}catch(Exception e){
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * Uses the same thread hand-off as displayInputSource, but here an exception is only printed,
	 * not logged.
	 */
	private void displayMultiplexer(final int multiplexer){
		try{
	       if(SwingUtilities.isEventDispatchThread()){
               setMultiplexer(multiplexer);
           }else{
               Runnable runnable = new Runnable(){
                public void run(){
                    displayMultiplexer(multiplexer);
                }
               };
               SwingUtilities.invokeLater(runnable);
            }
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Maps the selected text back to a code from 0 to 6, or -1 when nothing matches. For an input
	 * type without tuner items the list starts with ASI Input, so index 0 yields code 1, not 0.
	 */
	public int getInputSource(){
		int selInputSource = -1;
		
		Object selItem = jcbInputSource.getSelectedItem();
		if(selItem instanceof String){
			String str = (String)selItem;
			if("Tuner Input".equals(str)){
				selInputSource = 0;
			}else if("ASI Input".equals(str)){
				selInputSource = 1;
			}else if("SPI Input".equals(str)){
				selInputSource = 2;
			}else if("DS3 Input".equals(str)){
				selInputSource = 3;
			}else if("ASI Input+Tuner Input".equals(str)){
				selInputSource = 4;
			}else if("ASI Input+SPI Input".equals(str)){
				selInputSource = 5;
			}else if("ASI Input+DS3 Input".equals(str)){
				selInputSource = 6;
			}	
		}

		return selInputSource;
	}
	
	/**
	 * A negative code disables the source combo and records nothing. Otherwise the code is
	 * recorded, the matching text is selected, and then the multiplexer lock and tuner subpanel
	 * are updated. Codes 0 and 4 select nothing for non-tuner input types because those items were
	 * never added.
	 */
	private void setInputSource(int inputSource){
		if(inputSource < 0){
			jcbInputSource.setEnabled(false);
		}else{
			curInputSource = inputSource;
			
			int inputType = getInputType();
			
			switch (inputSource) {
			case 0:
			    switch (inputType) {
                case 1:
                case 2:
                case 3:
                case 101:
                    jcbInputSource.setSelectedItem("Tuner Input");
                    break;
                default:
                    break;
                }			    
				break;
			case 1:
				jcbInputSource.setSelectedItem("ASI Input");
				break;
			case 2:
				jcbInputSource.setSelectedItem("SPI Input");
				break;
			case 3:
				jcbInputSource.setSelectedItem("DS3 Input");
				break;
			case 4:
			    switch (inputType) {
                case 1:
                case 2:
                case 3:
                case 101:
                    jcbInputSource.setSelectedItem("ASI Input+Tuner Input");
                    break;
                default:
                    break;
                }
				break;
			case 5:
				jcbInputSource.setSelectedItem("ASI Input+SPI Input");
				break;
			case 6:
				jcbInputSource.setSelectedItem("ASI Input+DS3 Input");
			    break;
			default:
				break;
			}
		
			setMultiplexerEnabledBy(inputSource);
			
			setInputPaneBy(inputSource);
		}
		
	}
	
	/**
	 * Returns 0x1111 only for index 0 (Enable); any other index, including -1 when nothing is
	 * selected, gives 0x1010.
	 */
	public int getMultiplexer(){
		int selMultiplexer = -1;
		
		int selIndex = jcbMultiplexer.getSelectedIndex();
		
		switch(selIndex){
		case 0:
			selMultiplexer = 0x1111;
		    break;
		default:
			selMultiplexer = 0x1010;
			break;
		}
		return selMultiplexer;
	}
	
	/**
	 * A negative value disables the combo, 0 selects Enable and any other value selects Disable.
	 * For example, 0x1010 while ASI Input+DS3 Input is selected shows Disable and switches the
	 * source to ASI Input.
	 */
	private void setMultiplexer(int multiplexer){
		if(multiplexer < 0){
			jcbMultiplexer.setEnabled(false);
		}else{
			curMultiplexer = multiplexer;
			
			switch(multiplexer){
			case 0:
				jcbMultiplexer.setSelectedItem("Enable");
				break;
			default:
				jcbMultiplexer.setSelectedItem("Disable");
			
				// combined inputs need the multiplexer, so fall back to plain ASI
				String selItem = (String)jcbInputSource.getSelectedItem();
				if("ASI Input+Tuner Input".equals(selItem)
				  || "ASI Input+SPI Input".equals(selItem)
				  || "ASI Input+DS3 Input".equals(selItem)){
				    jcbInputSource.setSelectedItem("ASI Input");
				}
				break;
			}
		}
	}
	
	/**
	 * Combined sources 4 to 6 force Enable and lock the combo. Single sources 0 to 3 unlock it
	 * without changing the choice, and other codes leave it alone.
	 */
	private void setMultiplexerEnabledBy(int inputSource){		
		switch(inputSource){
		case 0:
		case 1:
		case 2:
		case 3:
		    jcbMultiplexer.setEnabled(true);
		    break;
		case 4:
		case 5:
		case 6:
			jcbMultiplexer.setSelectedItem("Enable");
			jcbMultiplexer.setEnabled(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Acts only for the input types for which buildInput430Pane created the subpanel. Sources 0
	 * and 4 include the tuner, so its infos are reloaded from the bean before it is shown, and any
	 * other source hides it.
	 */
	private void setInputPaneBy(int inputSource) {
	    int inputType = getInputType();
	    
	    switch (inputType) {
        case 1:
        case 2:
        case 3:
        case 101: {
                switch (inputSource) {
                case 0:
                case 4: {
                        List<TunerInputInfo> tunerInputInfos = 
                            inputInfoBean.getTunerInputInfos();
                        tunerInputInfoPane.displayTunerInputInfos(tunerInputInfos);
                        tunerInputInfoPane.setVisible(true);
                    }
                    break;
                default:
                    tunerInputInfoPane.setVisible(false);
                    break;
                }
            }
            break;
        default:
            break;
	    }
	}
	
	/**
	 * Applies the same lock and subpanel rules as setInputSource without touching the source
	 * combo's selection, then records the code.
	 */
	public void updatePaneBy(int inputSource){
		setMultiplexerEnabledBy(inputSource);
		setInputPaneBy(inputSource);
		
		curInputSource = inputSource;
	}
	
    public TM3000InputInfoBean getInputInfoBean() {
        return inputInfoBean;
    }
    public TM3000InputServiceIF getInputServiceIF() {
        return inputServiceIF;
    }
	
	/**
	 * Both helpers read from the bean, so they require the two-argument constructor to have set
	 * it.
	 */
	private int getDeviceType(){
		return inputInfoBean.getDeviceType();
	}
	private int getInputType(){
		return inputInfoBean.getInputType();
	}

	public int getCurInputSource() {
		return curInputSource;
	}

	public int getCurMultiplexer() {
		return curMultiplexer;
	}

    public TM3000TunerInputInfoPane getTunerInputInfoPane() {
        return tunerInputInfoPane;
    }
}
