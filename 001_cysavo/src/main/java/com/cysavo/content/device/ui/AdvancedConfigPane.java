/*
 * A dialog titled "Advanced Settings" that shows two tabs, a PMT mapping pane and a compound
 * program pane, for the MuxInfoPane4Web it was opened from. Each tab pane is given this dialog,
 * and getMuxInfoPane4Web hands them the originating pane. The no-argument setVisible sizes the
 * dialog, places it and shows it.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class AdvancedConfigPane extends NDialog
{

	private static final long serialVersionUID = 1L;
	private MuxInfoPane4Web muxInfoPane4Web;

	public AdvancedConfigPane(MuxInfoPane4Web muxInfoPane4Web)
	{
		// windowForComponent returns the window that contains the mux pane, or null if the pane is
		// not yet inside one; that window becomes the dialog's owner.
		super(SwingUtilities.windowForComponent(muxInfoPane4Web), true);
	    
		this.muxInfoPane4Web = muxInfoPane4Web;
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Advanced Settings"));
		setIconImage(ImagesResource.appTitleIcon.getImage());

		initListener();
	}

	@Override
	public void initListener()
	{
		super.initListener();

	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel centerPane = super.buildCenterPane();
		JTabbedPane pane = new JTabbedPane();
		
		PMTMappingInfoPaneTest pmtPane = new PMTMappingInfoPaneTest(this);
		CompoundProgramPaneTest combineProgramPane = new CompoundProgramPaneTest(this);
		
		pane.add("PMT Pane", pmtPane);
		pane.add("Compound Pane", combineProgramPane);
		
		centerPane.add(pane, BorderLayout.CENTER);
		return centerPane;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		super.actionPerformed(e);
	}

	public void setVisible()
	{
		 // Closing the dialog disposes it, so a fresh instance is needed each time the settings
		 // are opened.
		 setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	     setSize(750, 600);
	     setLocationRelativeTo(muxInfoPane4Web);
	     setResizable(true);
	     // This calls the inherited boolean overload, so it does not recurse into this method.
	     setVisible(true);
	}

	public MuxInfoPane4Web getMuxInfoPane4Web()
	{
		return muxInfoPane4Web;
	}

	
}
