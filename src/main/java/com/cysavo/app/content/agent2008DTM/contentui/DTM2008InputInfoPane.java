/*
 * Shows one TunerInputInfoPane per tuner, laid out by the device type the bean reports. Types 6521
 * and 6522 get two panes in a row; 6531 gets four, grouped in two titled panels; any other type
 * gets an empty panel. Like the CI view, it displays the bean's tunerInputInfos at construction
 * and again on each "tunerInputInfos" property change, switching to the Swing event thread first.
 * Each incoming entry is routed to the pane whose index equals its channel. Apply and refresh
 * clicks go to an InputInfoHandle built on this pane.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008InputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008InputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class DTM2008InputInfoPane extends InputInfoPane {
    private static final long serialVersionUID = 1L;
    
	private InputInfoHandle inputInfoHandle = null;
    private DTM2008InputInfoBean inputInfoBean;
	/**
	 * Holds 2 or 4 panes, indexed by zero-based tuner channel; it stays null when the device type
	 * matches neither layout.
	 */
	private TunerInputInfoPane[] tunerInputInfoPanes;
	private DTM2008InputServiceIF inputServiceIF;
        
	/**
	 * The bean is assigned before buildUI because buildInputInfoPane reads the device type through
	 * it. displayValues comes last because it writes into the panes that the build creates.
	 */
	public DTM2008InputInfoPane(
            DTM2008InputInfoBean inputInfoBean, DTM2008InputServiceIF inputServiceIF) {
        this();
        this.inputInfoBean = inputInfoBean;
        this.inputServiceIF = inputServiceIF;
        buildUI();
        initListener();
        displayValues();
    }
	
	/**
	 * Leaves bean, service and panes unset; only the two-argument constructor builds the view.
	 */
	public DTM2008InputInfoPane() {
	}
	
	/**
	 * Dereferences inputInfoBean without the null check that displayValues makes, so it needs a
	 * bean.
	 */
	private void initListener() {
    	inputInfoBean.addPropertyChangeListener(this);
	    this.inputInfoHandle = new InputInfoHandle(this);
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
	}

    /**
     * A null bean is skipped, and exceptions are printed rather than thrown, so construction still
     * finishes.
     */
    private void displayValues() {
        if (inputInfoBean != null) {
            try {
                List<TunerInputInfo> tunerInputInfos = this.inputInfoBean.getTunerInputInfos();
                displayTunerInputInfos(tunerInputInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	protected NPanel buildInputInfoPane() {
		NPanel pane = null;
		int deviceType = getDeviceType();
        
		// device type codes: 6521/6522 are two-tuner models, 6531 is the four-tuner model
		switch (deviceType) {
		    case 6521:
		    case 6522:
		        pane = buildInputInfoPane4DTM();
		        break;
		    case 6531:
		        pane = buildInputInfoPane4QTM();
		        break;
		    default:
    			// An unknown device type leaves tunerInputInfoPanes null. Later tuner updates
    			// therefore have no pane to reach, and that failure is caught and printed in
    			// displayTunerInputInfos.
    			pane = new NPanel();
		}

        return pane;
    }
	
	private NPanel buildInputInfoPane4DTM() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		
		this.tunerInputInfoPanes = new TunerInputInfoPane[2];
		String[] letter = {" A", " B"};
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<2; i++) {
		    // Each pane receives the shared array while it is still being filled. When pane i is
		    // created, entries i and above are still null.
		    this.tunerInputInfoPanes[i] = new TunerInputInfoPane(
                    tunerInputInfoPanes, inputInfoBean, i);
            sb.delete(0, sb.length());
            sb.append(LanguageProSet.getInstance().getLanProperty("Channel"));
            sb.append(letter[i]);
            sb.trimToSize();
		    this.tunerInputInfoPanes[i].setChannelName(sb.toString());
		}
		sb.delete(0, sb.length());
		sb = null;
		
		pane.add(tunerInputInfoPanes[0]);
		pane.add(new JSeparator(SwingConstants.VERTICAL));
		pane.add(tunerInputInfoPanes[1]);
		return pane;
	}

    private NPanel buildInputInfoPane4QTM() {
        NPanel pane = new NPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        
        this.tunerInputInfoPanes = new TunerInputInfoPane[4];
        String[] letter = {" A", " B", " C", " D"};
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<4; i++) {
            this.tunerInputInfoPanes[i] = new TunerInputInfoPane(
                    tunerInputInfoPanes, inputInfoBean, i);
            sb.delete(0, sb.length());
            sb.append(LanguageProSet.getInstance().getLanProperty("Channel"));
            sb.append(letter[i]);
            sb.trimToSize();
            this.tunerInputInfoPanes[i].setChannelName(sb.toString());
        }
        sb.delete(0, sb.length());
        sb = null;
        
        // -- judge the input source by input type
        TitledBorder titleBorder = null;
        // The border title follows the input type of the first tuner only. Type 1 gives localized
        // DVBS, 5 and 65541 give "DVB-S2", 2 gives DVBC and 3 gives DVBT. Any other value leaves
        // titleBorder null, so both panels get no border.
        switch (tunerInputInfoPanes[0].getInputType()) {
        	case 1:
        		titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS"));
        		break;
        	case 5:
        		titleBorder = BorderFactory.createTitledBorder("DVB-S2");
        		break;
	        case 65541:
	        	titleBorder = BorderFactory.createTitledBorder("DVB-S2");
	        	break;
            case 2:
                titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBC"));
                break;
            case 3:
                titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBT"));
        }
        
        NPanel topPane = new NPanel();
        topPane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 2, 5, 5);
        c.gridx = 0;
        c.gridy = 0;
        // topPane holds tuners A and C and bottomPane holds B and D. Because the outer pane uses
        // LINE_AXIS, the two groups appear side by side rather than stacked.
        topPane.add(tunerInputInfoPanes[0], c);
        c.gridx = 1;
        topPane.add(tunerInputInfoPanes[2], c);
        
        topPane.setBorder(titleBorder);
        
        NPanel bottomPane = new NPanel();
        bottomPane.setLayout(new GridBagLayout());
        GridBagConstraints b = new GridBagConstraints();
        b.insets = new Insets(5, 2, 5, 5);
        b.gridx = 0;
        b.gridy = 0;
        bottomPane.add(tunerInputInfoPanes[1], b);
        b.gridx = 1;
        bottomPane.add(tunerInputInfoPanes[3], b);
        
        // The same TitledBorder instance is set on both panels, so both show the same title.
        bottomPane.setBorder(titleBorder);
        
        pane.add(topPane);
        pane.add(new JSeparator(SwingConstants.VERTICAL));
        pane.add(bottomPane);
        
        return pane;
    }
	
	@Override
    public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        if (o == this.jbApply) {
        	inputInfoHandle.applyAction(1);
        } else if (o == this.jbRefresh) {
        	inputInfoHandle.refreshAction();
        }
	}

    @Override
    @SuppressWarnings("unchecked")
    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        // Only "tunerInputInfos" events from a DTM2008InputInfoBean are handled; the new value is
        // cast unchecked.
        if (o instanceof DTM2008InputInfoBean) {
            if ("tunerInputInfos".equals(propertyName)) {
                List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>) newValue;
                displayTunerInputInfos(tunerInputInfos);
            }
        }
    }
    
    /**
     * Off the event thread it reposts itself with invokeLater, and that second call takes the
     * direct branch. Exceptions are printed, not thrown.
     */
    private void displayTunerInputInfos(final List<TunerInputInfo> tunerInputInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setTunerInputInfos(tunerInputInfos);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displayTunerInputInfos(tunerInputInfos);
                    }
                };
                
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Routes by each entry's channel, not its list position. An entry with channel 3 updates pane
     * D even if it comes first in the list. A pane with no matching entry keeps its old values. A
     * channel outside the array throws ArrayIndexOutOfBoundsException, which
     * displayTunerInputInfos catches and prints.
     */
    private void setTunerInputInfos(List<TunerInputInfo> tunerInputInfos) {
        for (TunerInputInfo tunerInputInfo : tunerInputInfos) {
            int channel = tunerInputInfo.getChannel();
            this.tunerInputInfoPanes[channel].setInputInfo(tunerInputInfo);
        }
    }
    
    public InputInfoHandle getInputInfoHandle() {
        return inputInfoHandle;
    }

    public DTM2008InputInfoBean getInputInfoBean() {
        return inputInfoBean;
    }
    
    /**
     * channel is the zero-based index used in setTunerInputInfos (0 to 1, or 0 to 3).
     */
    public TunerInputInfoPane getTunerInputInfoPane(int channel) {
        return tunerInputInfoPanes[channel];
    }
    
    /**
     * Read from the bean on every call, so it needs the bean to be set and reflects the bean's
     * current value.
     */
    public int getDeviceType() {
        return inputInfoBean.getDeviceType();
    }

    public DTM2008InputServiceIF getInputServiceIF() {
        return inputServiceIF;
    }
    
}
