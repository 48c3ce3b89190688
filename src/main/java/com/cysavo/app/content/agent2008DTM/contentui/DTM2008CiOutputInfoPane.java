/*
 * Top-level CI output view holding two CiOutputInfoPane children, channel A and channel B, side by
 * side in a scroll pane with a button bar below. It shows the bean's ciOutputInfos once at
 * construction and again on each "ciOutputInfos" property change from that bean. Every update is
 * moved onto the Swing event thread before the children are written. Apply and refresh clicks are
 * routed to a CiOutputInfoHandle built on this pane.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.listener.CiOutputInfoHandle;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.ui.PCiInfoPane;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DTM2008CiOutputInfoPane extends PCiInfoPane {
    private static final long serialVersionUID = 1L;

    private CiOutputInfoHandle ciOutInfoHandle = null;
    private DTM2008CiOutputInfoBean ciOutputInfoBean = null;
    /**
     * Two children: element 0 is channel A (slot 1) and element 1 is channel B (slot 2).
     */
    private CiOutputInfoPane[] ciOutputInfoPane;
    private DTM2008CiServiceIF ciServiceIF;
    
	/**
	 * Fields come first because buildCIInfoPane hands ciServiceIF to each child, and each child's
	 * own initListener uses it immediately. displayValues runs last because it writes into the
	 * children built by buildUI.
	 */
	public DTM2008CiOutputInfoPane(
            DTM2008CiOutputInfoBean ciOutputInfoBean, DTM2008CiServiceIF ciServiceIF) {
        this();
        this.ciOutputInfoBean = ciOutputInfoBean;
        this.ciServiceIF = ciServiceIF;
        buildUI();
        initListener();
        displayValues();
    }
    
    /**
     * Builds nothing and leaves the bean, service and children unset; only the two-argument
     * constructor produces a usable pane.
     */
    public DTM2008CiOutputInfoPane() {
    	
    }
	
    @Override
	protected void initListener() {
        // This subscription is what drives propertyChange, and through it every later redisplay.
        this.ciOutputInfoBean.addPropertyChangeListener(this);
	    this.ciOutInfoHandle = new CiOutputInfoHandle(this);
	    this.jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
    }
    
    /**
     * A null bean is skipped. Any exception from reading or showing the list is printed, not
     * thrown, so construction still completes.
     */
    protected void displayValues() {
        if (this.ciOutputInfoBean != null) {
            try {
                List<CiOutputInfo> ciOutputInfos = this.ciOutputInfoBean.getCiOutputInfos();
                displayCiOutputInfos(ciOutputInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    protected void buildUI() {
        this.setLayout(new BorderLayout());
        JPanel panel = buildCIInfoPane();
        
        NPanel panel1 = buildButtonPane();
        this.add(new NScrollPane(panel), BorderLayout.CENTER);
        
        this.add(panel1, BorderLayout.SOUTH);
    }
    
    private JPanel buildCIInfoPane() {
        StringBuilder sb = new StringBuilder();
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        
        this.ciOutputInfoPane = new CiOutputInfoPane[2];
        // Child i gets slot index i+1, so the two panes carry slots 1 and 2. Each child is named
        // from the localized "Channel" text plus " A" or " B".
        for (int i=0; i<2; i++) {
            String letter = (i == 0) ? " A" : " B";
            // Clearing before each append keeps the second name from containing the first.
            sb.delete(0, sb.length());
            sb.append(LanguageProSet.getInstance().getLanProperty("Channel"));
            sb.append(letter);
            sb.trimToSize();
            this.ciOutputInfoPane[i] = new CiOutputInfoPane(this, this.ciServiceIF, i+1);
            this.ciOutputInfoPane[i].setChannelName(sb.toString());
            sb.delete(0, sb.length());
        }
        
        pane.add(this.ciOutputInfoPane[0]);
        pane.add(new JSeparator(SwingConstants.VERTICAL));
        pane.add(this.ciOutputInfoPane[1]);
        return pane;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        if (o == this.jbApply) {
            ciOutInfoHandle.applyCiInfo(1);
        } else if (o == this.jbRefresh) {
            ciOutInfoHandle.refreshCiInfo();
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        // Only events from a DTM2008CiOutputInfoBean named "ciOutputInfos" are handled; the new
        // value is cast unchecked to a list of CiOutputInfo.
        if (o instanceof DTM2008CiOutputInfoBean) {
            if ("ciOutputInfos".equals(propertyName)) {
                List<CiOutputInfo> ciOutputInfos = (List<CiOutputInfo>) newValue;
                displayCiOutputInfos(ciOutputInfos);
            }
        }
    }
    
    /**
     * Off the event thread it reposts itself with invokeLater. The reposted call then runs on the
     * event thread and takes the direct branch. Exceptions are printed in both paths.
     */
    private void displayCiOutputInfos(final List<CiOutputInfo> ciOutputInfos) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setCiOutputInfos(ciOutputInfos);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displayCiOutputInfos(ciOutputInfos);
                    }
                };
                
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches entries to children by list position: entry 0 goes to channel A and entry 1 to
     * channel B. Entries beyond the second are ignored. A list shorter than two throws
     * IndexOutOfBoundsException, which displayCiOutputInfos catches and prints.
     */
    private void setCiOutputInfos(List<CiOutputInfo> ciOutputInfos) {
        for (int i=0; i<this.ciOutputInfoPane.length; i++) {
            this.ciOutputInfoPane[i].setCiOutputInfo(ciOutputInfos.get(i));
        }
    }

    public DTM2008CiOutputInfoBean getCiOutputInfoBean() {
        return ciOutputInfoBean;
    }

    /**
     * Takes the zero-based array index 0 or 1, not the 1-based slot index the children hold.
     */
    public CiOutputInfoPane getCiOutputInfoPane(int channel) {
        return ciOutputInfoPane[channel];
    }
    
    public DTM2008CiServiceIF getCiServiceIF() {
        return ciServiceIF;
    }
    
}
