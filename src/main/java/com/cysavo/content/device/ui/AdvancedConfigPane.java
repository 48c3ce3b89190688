/*
 * A modal dialog for advanced settings that shows two tabs, one holding a PMTMappingInfoPaneTest
 * and one a CompoundProgramPaneTest. Both panes receive this dialog, through which
 * getMuxInfoPane4Web gives them the MuxInfoPane4Web it was opened for. The constructor calls
 * buildUI before it sets the title, icon and listeners, and setVisible() then sizes and shows the
 * dialog.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class AdvancedConfigPane extends NDialog {
	private static final long serialVersionUID = 1L;
	
    private MuxInfoPane4Web muxInfoPane4Web;

	public AdvancedConfigPane(MuxInfoPane4Web muxInfoPane4Web) {
        // The owner is the window that contains muxInfoPane4Web, and true makes the dialog modal.
        super(SwingUtilities.windowForComponent(muxInfoPane4Web), true);
        this.muxInfoPane4Web = muxInfoPane4Web;
        
        buildUI();
        this.setTitle(LanguageProSet.getInstance().getLanProperty("Advanced Settings"));
        this.setIconImage(ImageTools.appTitleIcon.getImage());
        initListener();
    }
    

    @Override
    public void initListener() {
    	super.initListener();
    }

    @Override
    protected NPanel buildCenterPane() {
		NPanel centerPane = super.buildCenterPane();
		
		// The tab titles are fixed strings, unlike the dialog title, which goes through
		// LanguageProSet.
		JTabbedPane pane = new JTabbedPane();
		PMTMappingInfoPaneTest pmtPane = new PMTMappingInfoPaneTest(this);
		CompoundProgramPaneTest combineProgramPane = new CompoundProgramPaneTest(this);
		pane.add("PMT Pane",pmtPane);
		pane.add("Compound Pane",combineProgramPane);
		
		centerPane.add(pane, BorderLayout.CENTER);
		
		return centerPane;
	}
    
    @Override
    public void actionPerformed(ActionEvent e) {
    	super.actionPerformed(e);
    }
    
    public void setVisible() {
        // DISPOSE_ON_CLOSE frees the dialog when it is closed, so each opening needs a new
        // instance.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        int width = 750, height = 600;
        this.setSize(width, height);
        // The dialog opens at 750 by 600 and is centred over muxInfoPane4Web.
        this.setLocationRelativeTo(muxInfoPane4Web);
        this.setResizable(true);
        this.setVisible(true);
    }

	public MuxInfoPane4Web getMuxInfoPane4Web() {
		return muxInfoPane4Web;
	}

}
