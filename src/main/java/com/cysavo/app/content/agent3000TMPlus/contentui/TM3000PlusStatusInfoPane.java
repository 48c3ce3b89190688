/*
 * Builds a Swing panel that shows a device's input, memory, ASI output and modulation output
 * status, with a button to query the device immediately. The constructor keeps two status beans
 * and a service, lays out rows chosen by the bean's device type and input type, registers the
 * panel as listener on both beans and on the button, then fills the rows from current bean values.
 * Later bean changes arrive in propertyChange, which picks a display method; each display method
 * moves the chart update onto the Swing event thread when needed. startThread and stopThread add
 * or remove an overflow label on an input pane and start or cancel a timer that swaps that pane's
 * border every two seconds.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent3000TMPlus.contentui.model.BorderTools;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.ASIOutputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.MemoryUsedStatusInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.TMStatusPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Status panel whose input sub-panes (asiPane, asi2Pane, ds3Pane, tunerPane, memoryPane) are
 * fields declared in the TMStatusPane supertype and are set only while the layout is built.
 */
public class TM3000PlusStatusInfoPane extends TMStatusPane {
    private static final long serialVersionUID = 1L;
	
    /**
     * Source of device type, input type, input/memory/ASI output status and overflow flags; most
     * branching in this class reads it live through getDeviceType and getTunerType.
     */
    private TM3000PlusStatusInfoBean statusInfoBean;
    /**
     * Holds the modulation output list; only its first element is ever displayed.
     */
    private TM3000PlusModulationOutInfoBean modulationOutInfoBean;
    private TM3000PlusAgentDelegateServiceIF agentServiceIF;
    
    /**
     * Built in buildUI from the first modulation output and refreshed in displayValues and on
     * modulationOutputInfos changes.
     */
    private TM3000PlusModulationStateInfoPane outputStatusPane;
    
    /**
     * Set by startThread to the one non-ASI input pane that the overflow timer works on;
     * stopThread reuses whatever was last chosen, which is null until startThread picks one.
     */
    private InputStatusPane otherPane;
    
    /**
     * Created in initListener with this panel; the query button hands its work to it.
     */
    private StatusInfoHandle statusInfoHandle;
    
    // ASI输出的码率
    private NTextField jtfValidBitRate;
    /**
     * Read-only field showing total ASI output rate in Mbps; the valid-rate field above it is
     * padded or cut to the same number of decimals.
     */
    private NTextField jtfTotalBitRate;
    // 按钮
    private NButton jbQuery;
    
    /**
     * Drives MyASITask for asiPane; replaced on each ASI overflow in startThread after the
     * previous one is cancelled.
     */
    private java.util.Timer asiTimer;
    /**
     * Drives MyOtherTask for otherPane, handled the same way as asiTimer.
     */
    private java.util.Timer otherTimer;

    /**
     * Leaves every bean and pane null and builds no layout; only the three-argument constructor
     * produces a usable panel.
     */
    public TM3000PlusStatusInfoPane() {
    	super();
    }
    
    /**
     * Order matters here: buildUI must run before initListener because jbQuery is created inside
     * buildUI, and the beans must be set first because buildUI reads them.
     */
    public TM3000PlusStatusInfoPane(TM3000PlusStatusInfoBean statusInfoBean, 
                                    TM3000PlusModulationOutInfoBean modulationOutInfoBean,
                                    TM3000PlusAgentDelegateServiceIF agentServiceIF) {
    	this();
		this.statusInfoBean = statusInfoBean;
		this.modulationOutInfoBean = modulationOutInfoBean;
		this.agentServiceIF = agentServiceIF;
		// baseServiceIF is a supertype field filled from the agent service before any layout or
		// display work.
		this.baseServiceIF = agentServiceIF.getBaseServiceIF();
        buildUI();
        initListener();
        displayValues();
    }
    
    /**
     * The panel itself serves as both property-change and action listener through its
     * propertyChange and actionPerformed overrides.
     */
    private void initListener() {
    	statusInfoHandle = new StatusInfoHandle(this);
        statusInfoBean.addPropertyChangeListener(this);
        modulationOutInfoBean.addPropertyChangeListener(this);
        jbQuery.addActionListener(this);
    }
    
	/**
	 * Chooses which input displays to refresh from the device type and, for 1201 and 1211, the
	 * input type, mirroring the panes buildInputStatusPane created; for example device 1211 with
	 * input 2 refreshes the first ASI input and the DS3 input. Device 1201 refreshes DS3 only for
	 * input 0, and unlisted device types skip straight to the memory step.
	 */
	private void displayValues() {
		if (statusInfoBean == null) {
			return;
		}		
		int deviceType = getDeviceType();
		int inputType = getTunerType();
		try {
			switch (deviceType) {
			case 1151:
				displayASI1InputStatus();
				break;
			case 1152:
			case 1153:
			case 1154:
			case 1156:
				displayTunerInfo();
				break;
			case 1155:
				displayDS3Info();
				break;
			case 1201:
				switch(inputType){
				case 0:
					displayDS3Info();
					break;
				default:
					break;
				}
				break;
			case 1211:
				switch(inputType){
				case 1:
					displayASI1InputStatus();
					displayASI2Info();
					break;
				case 2:
					displayASI1InputStatus();
					displayDS3Info();
					break;
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					displayASI1InputStatus();
					displayTunerInfo();
					break;
				default:
				}
				break;
			}
			
			// Memory is shown only when usage is strictly between 0 and 100, the same test buildUI
			// uses to decide whether memoryPane exists; get(0) needs a non-empty list, and any
			// exception here skips the remaining steps and is only printed.
			int usedMemory = statusInfoBean.getMemoryUsedStatusInfos().get(0).getUsedMemory();
			if (usedMemory > 0 && usedMemory < 100) {
				displayMemoryInfo();
			}
			
			// Only the first modulation output is shown; an empty list throws and lands in the
			// catch below.
			List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
			ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
			outputStatusPane.displayModulationOutputInfo(modulationOutputInfo);
			ASIOutputStatusInfo asiOutputStatusInfo = statusInfoBean.getAsiOutputStatusInfo();
			displayASIOutputStatus2UI(asiOutputStatusInfo);
			asiOutputStatusInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the first ASI input entry, index 0.
	 */
	private void displayASI1InputStatus() {
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		displayASIInputStatusInfo(asiInputStatusInfo);
		asiInputStatusInfo = null;
	}

	/**
	 * Uses the second ASI input entry, so the list needs at least two items; only reached for
	 * device 1211 with input 1, where asi2Pane exists.
	 */
	private void displayASI2Info() {
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(1);
		displayASI2InputStatusInfo(asiInputStatusInfo);
		asiInputStatusInfo = null;
	}

	/**
	 * Passes the whole list on; displayTunerInputStatusInfo then uses only its first entry.
	 */
	private void displayTunerInfo() {
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		displayTunerInputStatusInfo(tunerInputStatusInfos);
		tunerInputStatusInfos = null;
	}

	private void displayMemoryInfo() {
		List<MemoryUsedStatusInfo> memoryUsedStatusInfos = statusInfoBean.getMemoryUsedStatusInfos();
		displayMemoryUsedStatusInfo(memoryUsedStatusInfos);
		memoryUsedStatusInfos = null;
	}

	private void displayDS3Info() {
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
		displayDS3InputStatusInfo(ds3InputStatusInfo);
		ds3InputStatusInfo = null;
	}
	

	/**
	 * Stacks rows top to bottom: an optional system status row, input status, ASI output, then one
	 * row split between modulation output on the left and the query button on the right. gridy
	 * advances only when a row is added, so no blank row is left when the memory row is skipped.
	 */
	protected void buildUI() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        
        int gridy = 0;
        
		// 系统
		c.gridx = 0;
		// The first three rows span both columns; the last row resets the width to 1 so its two
		// cells sit side by side.
		c.gridwidth = 2;
		
		// Same 0 < usage < 100 test as displayValues, so memoryPane is created only when it will
		// also be displayed.
		int usedMemory = statusInfoBean
				.getMemoryUsedStatusInfos().get(0).getUsedMemory();
		if (usedMemory > 0 && usedMemory < 100) {
			NPanel systemStatusPane = new NPanel();
			systemStatusPane.setLayout(new GridBagLayout());
			GridBagConstraints csy = new GridBagConstraints();
			csy.insets = new Insets(5, 5, 5, 5);
			csy.fill = GridBagConstraints.BOTH;
			csy.weightx = 1.0;
			csy.weighty = 1.0;

			// memoryPane is assigned only here, so it stays null when the system row is skipped.
			memoryPane = new TM3000PlusInputStatusPane("Memory", statusInfoBean);
			
			csy.gridx = 0;
			csy.gridy = 0;
			systemStatusPane.add(memoryPane, csy);

			systemStatusPane
					.setBorder(BorderFactory.createTitledBorder(LanguageProSet
							.getInstance().getLanProperty("System Status")));

			this.add(systemStatusPane, c);
			gridy++;
		}
		
		// 输入状态，有可能有两个
        c.gridy = gridy;
		NPanel inputPane = buildInputStatusPane();
		this.add(inputPane, c);
		gridy++;
		
		// ASI的输出状态
		c.gridx = 0;
		c.gridy = gridy;
		NPanel asiOutputStatusPane = buildAsiOutputStatusPane();
		this.add(asiOutputStatusPane, c);
		gridy++;
		
		// 调制输出状态
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = gridy;
		// The modulation pane is first filled with the first output entry and is later updated
		// through displayModulationOutputInfo.
		outputStatusPane = new TM3000PlusModulationStateInfoPane(modulationOutputInfo);
		this.add(outputStatusPane, c);
		// 一键查询
		c.gridx = 1;
		c.gridy = gridy;
		c.gridwidth = 1;
        NPanel momentQueryPane = buildMomentQueryPane();
        this.add(momentQueryPane, c);
	}
	
	/*
	 *  构建输入状态
	 */
	private NPanel buildInputStatusPane() {
        // Creates one or two TM3000PlusInputStatusPane rows for the device and stores each in the
        // supertype field that later display and timer code reads, for example tunerPane and then
        // asiPane for device 1211 with input 5.
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        
        // The input type matters only for devices 1201 and 1211; the other listed devices always
        // get a single fixed pane.
        int deviceType = getDeviceType();
        int inputType = this.getTunerType();
        int gridy = 0;
        switch (deviceType) {
        case 1151:
			// 只会有ASI
    		c.gridx = 0;
    		c.gridy = gridy;
    		asiPane = new TM3000PlusInputStatusPane("ASI", statusInfoBean);
    		pane.add(asiPane, c);
    		gridy++;

        	break;
        case 1152:
        case 1153:
        case 1154:
        case 1156:
			// 只会有Tuner
    		c.gridx = 0;
    		c.gridy = gridy;
    		tunerPane = new TM3000PlusInputStatusPane("Tuner", statusInfoBean);
    		pane.add(tunerPane, c);
    		gridy++;
    		
        	break;
        case 1155:
			// 只会有DS3
    		c.gridx = 0;
    		c.gridy = gridy;
    		ds3Pane = new TM3000PlusInputStatusPane("DS3", statusInfoBean);
    		pane.add(ds3Pane, c);
    		gridy++;
        	
        	break;
        // Devices 1201 and 1211 share the same layout by input type; each inner case sets the
        // border and returns, so the code after the outer switch serves only the single-input
        // devices and unlisted device types.
        case 1201:
        case 1211:
            switch(inputType){
            case 0:
            case 2:
            	// 一个ASI和一个DS3
    			c.gridx = 0;
        		c.gridy = gridy;
        		asiPane = new TM3000PlusInputStatusPane("ASI", statusInfoBean);
        		pane.add(asiPane, c);
        		gridy++;
        		
				c.gridx = 0;
		        c.gridy = gridy;
                ds3Pane = new TM3000PlusInputStatusPane("DS3", statusInfoBean);
		        pane.add(ds3Pane, c);
		        gridy++;
		        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Input Status")));
		        
		        return pane;
            case 1:
            	// 有两个ASI
        		c.gridx = 0;
        		c.gridy = gridy;
        		asiPane = new TM3000PlusInputStatusPane("ASI-1", statusInfoBean);
        		pane.add(asiPane, c);
        		gridy++;
				              
                c.gridx = 0;
                c.gridy = gridy;
                asi2Pane = new TM3000PlusInputStatusPane("ASI-2", statusInfoBean);
                pane.add(asi2Pane, c);
                gridy++;
                pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Input Status")));
                
                return pane;
            // Input types 3 to 7 all stack the tuner pane above the ASI pane.
            case 3:    
            case 4:      
            case 5:   
            case 6:     
            case 7:     
            	// 一个ASI和一个Tuner
                c.gridx = 0;
				c.gridy = gridy;
				tunerPane = new TM3000PlusInputStatusPane("Tuner", statusInfoBean);
				pane.add(tunerPane, c);
				gridy++;

				c.gridx = 0;
				c.gridy = gridy;

				asiPane = new TM3000PlusInputStatusPane("ASI", statusInfoBean);
				pane.add(asiPane, c);
				gridy++;
				
                pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Input Status")));

                return pane;
            // An unknown input type yields an empty panel that still has the "Input Status"
            // border.
            default:
                pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Input Status")));
                return pane;
            }
        }
        // Reached by devices 1151 to 1156 and by device types not listed, which get an empty
        // panel.
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Input Status")));
        return pane;
    }
	
	/*
	 *  ASI的输出状态
	 */
    private NPanel buildAsiOutputStatusPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        NLabel jlValidBitRate = new NLabel(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate")+"(Mbps)", NLabel.LEFT);
        jlValidBitRate.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlValidBitRate, c);
        
        jtfValidBitRate = new NTextField();
        jtfValidBitRate.setPreferredSize(new Dimension(90, 20));
        jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
        jtfValidBitRate.setEditable(false);
        c.gridx = 1;
        pane.add(jtfValidBitRate, c);
        
        NLabel jlTotalBitRate = new NLabel(LanguageProSet.getInstance().getLanProperty("Total Bit Rate")+"(Mbps)", NLabel.LEFT);
        jlTotalBitRate.setPreferredSize(new Dimension(170, 20));
        c.gridx = 2;
        pane.add(jlTotalBitRate, c);
        
        jtfTotalBitRate = new NTextField();
        jtfTotalBitRate.setPreferredSize(new Dimension(90, 20));
        jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
        jtfTotalBitRate.setEditable(false);
        c.gridx = 3;
        pane.add(jtfTotalBitRate, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI Output Status")));
        return pane;
    }
	
	/**
	 * The action command set here is not used for dispatch; actionPerformed matches the event
	 * source against jbQuery.
	 */
	private NPanel buildMomentQueryPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 3, 3, 3);
        
        jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty("Query Immediately"));
        jbQuery.setPreferredSize(new Dimension(75, 25));
        jbQuery.setActionCommand("moment");
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jbQuery, c);
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Query Manual")));
        return pane;
    }
	
	/**
	 * Red 16-point monospaced label that addOverflowLabel puts first in an input pane; its text is
	 * not passed through LanguageProSet as the other labels are.
	 */
	private NLabel buildOverflowLabel() {
		NLabel overflowLabel = new NLabel("Input Overflow");
		Font font = new Font("Monospaced", Font.PLAIN, 16);
		overflowLabel.setFont(font);
		overflowLabel.setForeground(Color.RED);
		return overflowLabel;
	}

	/**
	 * Only the query button is handled; the work is delegated to statusInfoHandle.getStatusAction.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbQuery) {
			statusInfoHandle.getStatusAction();
		}
	}

	/**
	 * Dispatches first on which bean fired and then on the property name; a property name that no
	 * branch lists is ignored.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		Object o = event.getSource();
        String propertyName = event.getPropertyName();
        Object newValue = event.getNewValue();
        int inputType = this.getTunerType();
        int deviceType = this.getDeviceType();
        if (o instanceof TM3000PlusStatusInfoBean) {
            // ASI input updates are shown only for devices 1201, 1211 and 1151, and only the first
            // ASI entry of the new list is used, so the new value must be a non-empty List.
            if ("asiInputStatusInfo".equals(propertyName) && (this.getDeviceType() == 1201 || this.getDeviceType() == 1211 || this.getDeviceType() == 1151
                    ) ) {
            	ASIInputStatusInfo asiInputStatusInfo = (ASIInputStatusInfo) ((List) newValue).get(0);
            	displayASIInputStatusInfo(asiInputStatusInfo);
            	TM3000PlusInputStatusPane pane = (TM3000PlusInputStatusPane)asiPane;
            	pane.displayASIParameters2UI(asiInputStatusInfo);

            } else if ("ds3InputStatusInfo".equals(propertyName)) {
                // DS3 updates apply for device 1211 only with input 2 or 0, and for device 1155;
                // other devices ignore them.
                if (deviceType == 1211) {
                    if (inputType == 2 || inputType == 0) {
                    	DS3InputStatusInfo ds3InputStatusInfo = (DS3InputStatusInfo) newValue;
                    	displayDS3InputStatusInfo(ds3InputStatusInfo);
                    }
                } else if(deviceType == 1155){
                	DS3InputStatusInfo ds3InputStatusInfo = (DS3InputStatusInfo) newValue;
                	displayDS3InputStatusInfo(ds3InputStatusInfo);
                }
            } else if ("tunerInputStatusInfo".equals(propertyName)) {
                // Tuner updates apply for device 1211 only with inputs 3 to 7, and for devices
                // 1152, 1153, 1154 and 1156, matching the cases that create tunerPane.
                if (deviceType == 1211) {
                    if (inputType == 3 || inputType == 5 || inputType == 6 
                            || inputType == 4 || inputType == 7) {
                    	List<TunerInputStatusInfo> tunerInputStatusInfos = (List) newValue;
                    	displayTunerInputStatusInfo(tunerInputStatusInfos);
                    }
                } else if(deviceType == 1152 
                        || deviceType == 1154
                        || deviceType == 1153
                        || deviceType == 1156){
                	List<TunerInputStatusInfo> tunerInputStatusInfos = (List) newValue;
                	displayTunerInputStatusInfo(tunerInputStatusInfos);
                }
            } else if ("asiOutputStatusInfo".equals(propertyName)) {
            	ASIOutputStatusInfo asiOutputStatusInfo = (ASIOutputStatusInfo) newValue;
            	displayASIOutputStatus2UI(asiOutputStatusInfo);
            }
        } else if (o instanceof TM3000PlusModulationOutInfoBean) {
        	// Only the first modulation output in the new list is shown.
        	if ("modulationOutputInfos".equals(propertyName)) {
        		List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) newValue;
        		ModulationOutputInfo outputInfo = modulationOutputInfos.get(0);
        		outputStatusPane.displayModulationOutputInfo(outputInfo);
        	}
		}
	}
	
	/**
	 * Updates the lock and chart through the event-thread-safe path, then writes the parameter
	 * fields on asiPane from the current thread.
	 */
	private void displayASIInputStatusInfo(ASIInputStatusInfo asiInputStatusInfo) {
		displayASIInputStatus2UI(asiInputStatusInfo);
		TM3000PlusInputStatusPane pane = (TM3000PlusInputStatusPane)asiPane;
		pane.displayASIParameters2UI(asiInputStatusInfo);
	}
	
    /**
     * If already on the event thread the update runs at once; otherwise a Runnable that calls this
     * same method is queued, and when it runs on the event thread it takes the first branch, so
     * the queued work is also inside this try/catch.
     */
    private void displayASIInputStatus2UI(final ASIInputStatusInfo asiInputStatusInfo) {
         try {
             if (SwingUtilities.isEventDispatchThread()) {
                 setASIInputStatus2UI(asiInputStatusInfo);
             } else {
                 Runnable runnable = new Runnable() {
                     public void run() {
                    	 displayASIInputStatus2UI(asiInputStatusInfo);
                     }
                 };
                 SwingUtilities.invokeLater(runnable);
             }
         } catch (Exception e) {
             e.printStackTrace();
        	 LogManager.getInstance().getLog(this.getClass()).error(e);
         }
     }
 
     /**
      * setLock and setASIChart come from the supertype and take the target pane, here the first
      * ASI pane.
      */
     private void setASIInputStatus2UI(ASIInputStatusInfo asiInputStatusInfo) {
    	 int lock = asiInputStatusInfo.getLock();
    	 setLock(lock, asiPane);
    	 setASIChart(asiInputStatusInfo, asiPane);
     }
     
     /*
      * DS3
      */
 	private void displayDS3InputStatusInfo(DS3InputStatusInfo ds3InputStatusInfo) {
 		displayDS3InputStatus2UI(ds3InputStatusInfo);
		TM3000PlusInputStatusPane pane = (TM3000PlusInputStatusPane)ds3Pane;
 		pane.displayDS3Parameters2UI(ds3InputStatusInfo);
 	}
	
     /**
      * Same event-thread handoff as displayASIInputStatus2UI, for the DS3 chart.
      */
     private void displayDS3InputStatus2UI(final DS3InputStatusInfo ds3InputStatusInfo) {
         try {
             if (SwingUtilities.isEventDispatchThread()) {
                 setDS3InputStatus2UI(ds3InputStatusInfo);
             } else {
                 Runnable runnable = new Runnable() {
                     public void run() {
                    	 displayDS3InputStatus2UI(ds3InputStatusInfo);
                     }
                 };
                 SwingUtilities.invokeLater(runnable);
             }
         } catch (Exception e) {
             e.printStackTrace();
        	 LogManager.getInstance().getLog(this.getClass()).error(e);
         }
     }
 
     private void setDS3InputStatus2UI(DS3InputStatusInfo ds3InputStatusInfo) {
    	 int lock = ds3InputStatusInfo.getLock();
    	 setLock(lock, ds3Pane);
    	 setDS3Chart(ds3InputStatusInfo, ds3Pane);
     }
	 
	/*
	 * Tuner
	 */

	private void displayTunerInputStatusInfo(List<TunerInputStatusInfo> tunerInputStatusInfos){
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		displayTunerInputStatus2UI(tunerInputStatusInfo);
		TM3000PlusInputStatusPane pane = (TM3000PlusInputStatusPane)tunerPane;
		pane.displayTunerParameters2UI(tunerInputStatusInfo);
	}
	
	/**
	 * Uses only the first memory entry, so the list must not be empty.
	 */
	private void displayMemoryUsedStatusInfo(List<MemoryUsedStatusInfo> memoryUsedStatusInfos){
		MemoryUsedStatusInfo memoryUsedStatusInfo = memoryUsedStatusInfos.get(0);
		displayMemoryUsedStatusUI(memoryUsedStatusInfo);
	}
	
	/**
	 * Same event-thread handoff as the other display methods, for the memory chart.
	 */
	private void displayMemoryUsedStatusUI(final MemoryUsedStatusInfo memoryUsedStatusInfo){
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setMemoryUsedStatusUI(memoryUsedStatusInfo);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayMemoryUsedStatusUI(memoryUsedStatusInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
	}
    /**
     * Same event-thread handoff, for the tuner lock and chart.
     */
    private void displayTunerInputStatus2UI(final TunerInputStatusInfo tunerInputStatusInfo) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setTunerInputStatus2UI(tunerInputStatusInfo);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayTunerInputStatus2UI(tunerInputStatusInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    private void setTunerInputStatus2UI(TunerInputStatusInfo tunerInputStatusInfo) {
        int lock = tunerInputStatusInfo.getLock();
        setLock(lock, tunerPane);
        setTunerChart(tunerInputStatusInfo, tunerPane);
    }
    
    /**
     * Writes to memoryPane, which exists only when buildUI saw usage strictly between 0 and 100.
     */
    private void setMemoryUsedStatusUI(MemoryUsedStatusInfo memoryUsedStatusInfo){
    	setMemoryChart(memoryUsedStatusInfo, memoryPane);
    }
    
	/**
	 * Writes to asi2Pane, which buildInputStatusPane creates only for devices 1201 or 1211 with
	 * input type 1.
	 */
	private void displayASI2InputStatusInfo(ASIInputStatusInfo asiInputStatusInfo) {
		displayASI2InputStatus2UI(asiInputStatusInfo);
		TM3000PlusInputStatusPane pane = (TM3000PlusInputStatusPane)asi2Pane;
		pane.displayASI2Parameters2UI(asiInputStatusInfo);
	}
	
	private void displayASI2InputStatus2UI(final ASIInputStatusInfo asiInputStatusInfo) {
         try {
             if (SwingUtilities.isEventDispatchThread()) {
                 setASI2InputStatus2UI(asiInputStatusInfo);
             } else {
                 Runnable runnable = new Runnable() {
                     public void run() {
                    	 displayASI2InputStatus2UI(asiInputStatusInfo);
                     }
                 };
                 SwingUtilities.invokeLater(runnable);
             }
         } catch (Exception e) {
             e.printStackTrace();
        	 LogManager.getInstance().getLog(this.getClass()).error(e);
         }
     }
 
     private void setASI2InputStatus2UI(ASIInputStatusInfo asiInputStatusInfo) {
    	 int lock = asiInputStatusInfo.getLock();
    	 setLock(lock, asi2Pane);
    	 setASIChart(asiInputStatusInfo, asi2Pane);
     }

     /**
      * Same event-thread handoff, for the two ASI output rate fields.
      */
     private void displayASIOutputStatus2UI(final ASIOutputStatusInfo asiOutputStatusInfo) {
         try {
             if (SwingUtilities.isEventDispatchThread()) {
                 setASIOutputStatus2UI(asiOutputStatusInfo);
             } else {
                 Runnable runnable = new Runnable() {
                     public void run() {
                    	 displayASIOutputStatus2UI(asiOutputStatusInfo);
                     }
                 };
                 SwingUtilities.invokeLater(runnable);
             }
         } catch (Exception e) {
             e.printStackTrace();
        	 LogManager.getInstance().getLog(this.getClass()).error(e);
         }
     }
     
     /**
      * Rates come in bits per second and are shown in Mbps; the valid rate takes the total's
      * decimal count, for example 2500000 and 38014706 become "2.500000" and "38.014706".
      */
     private void setASIOutputStatus2UI(ASIOutputStatusInfo asiOutputStatusInfo) {
         int validBitRate = asiOutputStatusInfo.getValidBitRate();
         int totalBitRate = asiOutputStatusInfo.getTotalBitRate();
         setValidBitRate(validBitRate, totalBitRate);
         setTotalBitRate(totalBitRate);
     }
	

	// Getter
	public TM3000PlusAgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}
	
	public TM3000PlusStatusInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}

	/**
	 * Read live from the bean on each call, so layout, display and timer code all follow the
	 * bean's current value.
	 */
	public int getDeviceType(){
		return statusInfoBean.getDeviceType();
	}
	
	/**
	 * Returns the bean's input type, which every branch in this class uses as the input-type code.
	 */
	public int getTunerType(){
		return statusInfoBean.getInputType();
	}
	/**
	 * Dividing by 1000000.0 forces floating-point division, so 38014706 becomes 38.014706 rather
	 * than 38.
	 */
	private void setTotalBitRate(int totalBitRate) {
		double total = totalBitRate / 1000000.0;
		jtfTotalBitRate.setText(String.valueOf(total));
	}

	private void setValidBitRate(int validBitRate, int totalBitRate) {
		double valid = validBitRate / 1000000.0;
		double total = totalBitRate / 1000000.0;
		jtfValidBitRate.setText(setBitRate(String.valueOf(valid), String.valueOf(total)));
	}

	/**
	 * 为了保持有效码流率与总码流率的所显示的小数位一致
	 * */
	private String setBitRate(String strValid, String strTotal) {
		int totalDecimals = strTotal.length() - strTotal.indexOf(".") - 1;
		int validDecimals = strValid.length() - strValid.indexOf(".") - 1;

		if (validDecimals < totalDecimals) {
			for (int i = 0; i < totalDecimals - validDecimals; i++) {
				// 有效码流率小数位少于总码流率时，在后边补0
				strValid = strValid + "0";
			}
			return strValid;
		} else if (validDecimals > totalDecimals) {
			// 有效码流率的小数位多于总码流率时，去掉多出的小数位
			strValid = strValid.substring(0, strValid.length() - (validDecimals - totalDecimals));
			return strValid;
		}
		return strValid;
	}

	/**
	 * On each run it picks a random index in [0, getAlarmBorderSize()) and applies that alarm
	 * border to asiPane, so the border keeps changing while the timer runs; it runs on the Timer's
	 * background thread.
	 */
	class MyASITask extends TimerTask {
		@Override
		public void run() {
			Border border = BorderTools.getAlarmBorderByIndex(new Random()
					.nextInt(BorderTools.getAlarmBorderSize()));
			asiPane.setBorderColorChange(false);
			asiPane.setBorder(border);
		}
	}

	/**
	 * Same border swap as MyASITask, but for the pane given at construction, so it keeps working
	 * on that pane even if otherPane is later reassigned.
	 */
	class MyOtherTask extends TimerTask {
		private InputStatusPane pane;

		public MyOtherTask(InputStatusPane taskPane) {
			pane = taskPane;
		}

		@Override
		public void run() {
			Border border = BorderTools.getAlarmBorderByIndex(new Random()
					.nextInt(BorderTools.getAlarmBorderSize()));
			pane.setBorderColorChange(false);
			pane.setBorder(border);
		}
	}
	
	/**
	 * Handles the two overflow flags separately: ASI overflow marks asiPane, and other overflow
	 * marks the pane chosen for the device below. A set flag adds the overflow label and schedules
	 * a border swap after 500 ms, repeating every 2000 ms; a cleared flag cancels the timer and
	 * restores a titled border.
	 */
	public void startThread() {

		boolean isASIOverflow = statusInfoBean.isASIOverflow();
		boolean isOtherOverflow = statusInfoBean.isOtherOverflow();

		int deviceType;
		int inputType;
		String title = "";

		if (isASIOverflow) {
			addOverflowLabel(asiPane);

			// Cancelling first keeps repeated calls from leaving an older timer still changing the
			// border.
			if (asiTimer != null) {
				asiTimer.cancel();
			}
			asiTimer = new java.util.Timer();
			asiTimer.schedule(new MyASITask(), 500, 2000);
		} else {
			deviceType = getDeviceType();

			switch (deviceType) {
			case 1211:
				inputType = getTunerType();
				switch(inputType){
				// Device 1211 with input 1 names its first ASI pane "ASI-1", so the restored title
				// matches the one given at build time.
				case 1:
					stopPaneThread(asiPane, asiTimer, "ASI-1");
					break;
				default:
					stopPaneThread(asiPane, asiTimer, "ASI");
				}
				break;
			default:
				stopPaneThread(asiPane, asiTimer, "ASI");
			}
		}

		// Device types 1151 and 1201, and device 1211 with input 0 or an unknown input, assign no
		// pane here, so otherPane keeps its previous value and the title stays empty.
		deviceType = getDeviceType();
		switch (deviceType) {
		case 1155:
			otherPane = ds3Pane;
			title = "DS3";
			break;
		case 1211:
				switch(getTunerType()){
				case 1:
					otherPane = asi2Pane;
					title = "ASI-2";
					break;
				case 2:
					otherPane = ds3Pane;
					title = "DS3";
					break;
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					otherPane = tunerPane;
					title = "Tuner";
					break;
				default:
				}
			break;
		case 1152:
		case 1153:
		case 1154:
		case 1156:
			otherPane = tunerPane;
			title = "Tuner";
			break;
		}

		// When otherPane is still null, addOverflowLabel does nothing, while the timer is still
		// scheduled with a null pane.
		if (isOtherOverflow) {
			addOverflowLabel(otherPane);
			if (otherTimer != null) {
				otherTimer.cancel();
			}
			otherTimer = new java.util.Timer();
			otherTimer.schedule(new MyOtherTask(otherPane), 500, 2000);
		} else {
			stopPaneThread(otherPane, otherTimer, title);
		}
	}

	/**
	 * Restores the ASI title as "ASI" whatever the input type, and gives the other pane an empty
	 * title.
	 */
	public void stopThread() {
		stopPaneThread(asiPane, asiTimer, "ASI");
		stopPaneThread(otherPane, otherTimer, "");
	}

	/**
	 * Removes the first child only when it is an NLabel, relying on addOverflowLabel always
	 * inserting the overflow label at index 0; the pane's border is then replaced by a plain
	 * titled border.
	 */
	private void stopPaneThread(InputStatusPane pane, Timer timer, String title) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (pane != null) {
			Component comp = pane.getComponent(0);
			if (comp instanceof NLabel) {
				pane.remove(comp);
			}
			pane.setBorder(BorderFactory.createTitledBorder(title));
		}
	}

	/**
	 * Inserts the overflow label at index 0 only when the first child is not already an NLabel, so
	 * repeated overflow reports add a single label.
	 */
	private void addOverflowLabel(NPanel pane) {
		if (pane != null) {
			Component comp = pane.getComponent(0);
			if (!(comp instanceof NLabel)) {
				pane.add(buildOverflowLabel(), 0);
			}
		}
	}
}
