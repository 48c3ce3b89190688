/*
 * Carries out the actions of the PMT mapping pane: choosing a source and a program, adding,
 * editing and deleting mapping table rows, and saving the table into the mux output's program
 * list. Add and edit both check the PMT PID text with ValidatePmtMappingInfo, where 0 means valid.
 * Add also refuses a program whose old program number already appears in the output list or the
 * table. Saving first drops output programs with PMT status 0, reserves program numbers for table
 * rows missing from the used list, then appends every table row.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.ValidatePmtMappingInfo;
import com.cysavo.content.device.ui.PMTMappingInfoPaneTest;
import com.cysavo.content.device.ui.model.PMTMappingTableModelTest;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NTable;

import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * PMT Mapping 事件处理
 */
public class PmtMappingHandleTest
{
	private PMTMappingInfoPaneTest pane = null;
	public PmtMappingHandleTest(PMTMappingInfoPaneTest pane)
	{
		this.pane = pane;
	}
	
	/**
	 * Refills the program list only when the chosen source differs from the remembered one, so
	 * choosing the same source again keeps the current list.
	 */
	public void sourceChange()
	{
		int source = pane.getSource();
		int curSource = pane.getCurSource();
		
		if(source != curSource)
		{
			pane.fillProgramInfosBy(source);
			
			pane.setCurSource(source);
		}
	}
	
	/**
	 * Details are refilled when there was no current program or the selection is not equal to it.
	 * The current program is updated on each non-null selection; a null selection changes nothing.
	 */
	public void programChange()
	{
		ProgramInfo selectedProgramInfo = pane.getSelectedProgramInfo();
		ProgramInfo curProgramInfo = pane.getCurProgramInfo();
		
		if(selectedProgramInfo != null)
		{
			if(curProgramInfo != null)
			{
				if(!curProgramInfo.equals(selectedProgramInfo))
				{
					pane.fillSelectedProgramInfo(selectedProgramInfo);
				}
			}
			else
			{
				pane.fillSelectedProgramInfo(selectedProgramInfo);
			}

			pane.setCurProgramInfo(selectedProgramInfo);
		}
	}
	
	public void addAction()
	{
		ProgramInfo programInfo = pane.getSelectedProgramInfo();		
		if(programInfo != null)
		{
			String pmtPid = pane.getPmtPid();
			String serviceName = pane.getServiceName();
			String serviceProviderName = pane.getServiceProviderName();
			int serviceType = pane.getServiceType();
			
			int result = ValidatePmtMappingInfo.getInstance().validatePmtMappingInfo(pmtPid);
			
			if(result == 0)
			{
				if(checkIsNewProgram())
				{
					// The setters below change the clone, not the selected program object. The new
					// program number is copied from the old one. PMT status 0 is what
					// fillOutProgramInfos later removes from the output list before adding the
					// table rows again.
					programInfo = (ProgramInfo)programInfo.clone();
					int oldProgramNumber = programInfo.getOldProgramNumber();
					int pmt_pid = DataTransform.getInstance().stringToInt(pmtPid);
					programInfo.setNewProgramNumber(oldProgramNumber);
					programInfo.setNewPmtPid(pmt_pid);
					programInfo.setServiceName(serviceName);
					programInfo.setServiceProviderName(serviceProviderName);
					programInfo.setServiceType(serviceType);
					programInfo.setPmtStatus(0);
					
					pane.addProgramInfo(programInfo);
				}
			}
		}
	}

	public void deleteAction()
	{
        int selectedRow = pane.getSelectedRow();
        if(selectedRow < 0)
        {
            return;
        }

		int choice = MyOptionPane.showConfirmDialog(pane, "Would you really like to delete this item?",
				"Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
		if(choice == JOptionPane.YES_OPTION)
		{
			// The program number is released for the program of the selected table row, which is
			// also the row removed.
			pane.getMuxInfoPane4Web().getProgramChooseInfoIF().removeSid4UsedSids(pane.getMuxInfoPane4Web().getMuxOutputInfo(), pane.getTableSelectedProgramInfo(selectedRow));
			pane.removeProgramInfo(selectedRow);
		}
	}
	
	public void editAction()
	{
        int selectedRow = pane.getSelectedRow();
        if(selectedRow < 0)
        {
        	MyOptionPane.showMessageDialog(pane, "You have no choice program", "Question", JOptionPane.ERROR_MESSAGE);
        	
            return;
        }
		
		int choice = MyOptionPane.showConfirmDialog(pane, "Would you really like to edit this item?",
				"Question", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
		if(choice == JOptionPane.YES_OPTION)
		{
			// Unlike addAction, the table's own ProgramInfo is changed in place before
			// updatePmtTable refreshes the row; program numbers and PMT status are left as they
			// were.
			ProgramInfo programInfo = pane.getTableSelectedProgramInfo(pane.getSelectedRow());
			String pmtPid = pane.getPmtPid();
			String serviceName = pane.getServiceName();
			String serviceProviderName = pane.getServiceProviderName();
			int serviceType = pane.getServiceType();
			int result = ValidatePmtMappingInfo.getInstance().validatePmtMappingInfo(pmtPid);
			
			if(result == 0)
			{
				programInfo.setNewPmtPid(Integer.parseInt(pmtPid));
				programInfo.setServiceName(serviceName);
				programInfo.setServiceProviderName(serviceProviderName);
				programInfo.setServiceType(serviceType);
				
				pane.updatePmtTable(selectedRow, programInfo);
			}
		}
	}

    public void okAction()
    {
		fillOutProgramInfos();

        MyOptionPane.showMessageDialog(pane, "Save Successfully", 
        				LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
    }

    public void tableRowSelectionChange()
    {
    	pane.tableRowSelectionChange();
    }

	public void fillOutProgramInfos()
	{
        // Changes the output channel's program list directly rather than building a new one.
        List<ProgramInfo> outputProgramInfos = pane.getMuxInfoPane4Web().getMuxOutputInfo().getMuxOutChnProgramInfo().getOutputProgramInfos();
        
        NTable pmtTable = pane.getPmtMappingTable();
        PMTMappingTableModelTest tableModel = (PMTMappingTableModelTest)pmtTable.getModel();
        List<ProgramInfo> pmtMappingPrograms = tableModel.getPmtMappingPrograms();
        
        // Iterates from the end so a removal does not shift indices still to be visited; with
        // statuses [1,0,0], index 2 and then 1 are removed and index 0 stays.
        for(int i = outputProgramInfos.size() - 1; i >= 0; i--)
        {
        	ProgramInfo outputProgramInfo = outputProgramInfos.get(i);
        	
        	if(outputProgramInfo.getPmtStatus() == 0)
        	{
        		outputProgramInfos.remove(i);
        	}
        }

		// Runs before the rows are appended, and reserves a program number only for rows whose
		// channel and old program number pair is absent from the used list.
		for(ProgramInfo programInfo : pmtMappingPrograms)
		{
			if(isPnUnused(programInfo))
			{
				pane.getMuxInfoPane4Web().getProgramChooseInfoIF().createPn(pane.getMuxInfoPane4Web().getDeviceType(), pane.getMuxInfoPane4Web().getMuxOutputInfo(), programInfo);
			}
		}
		
        // Rows created by addAction carry PMT status 0, so a second save removes the copies
        // appended by the first before appending the table again.
        outputProgramInfos.addAll(pmtMappingPrograms);
	}
	
	/**
	 * A null used list counts as unused; a match needs both channel and old program number to be
	 * equal.
	 */
	private boolean isPnUnused(ProgramInfo programInfo)
	{
		List<AgentPNInfoMapping> usedPns = pane.getMuxInfoPane4Web().getMuxOutputInfo().getMuxOutChnProgramInfo().getUsedPnInfos();
		if(usedPns != null)
		{
			Iterator<AgentPNInfoMapping> iterator = usedPns.iterator();
			while(iterator.hasNext())
			{
				AgentPNInfoMapping pnInfo = iterator.next();
				if(pnInfo.getChannel() == programInfo.getChannel() && pnInfo.getOldPn() == programInfo.getOldProgramNumber())
				{
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * The output list is checked first, so a program present in both lists shows only the
	 * out-program warning; the result is true only when neither list contains it.
	 */
	public boolean checkIsNewProgram()
	{
		boolean isNewProgram = false;
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = pane.getMuxInfoPane4Web().getMuxOutputInfo().getMuxOutChnProgramInfo();
		
        NTable pmtTable = pane.getPmtMappingTable();
        PMTMappingTableModelTest tableModel = (PMTMappingTableModelTest)pmtTable.getModel();
        
		if(!isExistProgramInfo(muxOutChnProgramInfo.getOutputProgramInfos()))
		{
			if(!isExistProgramInfo(tableModel.getPmtMappingPrograms()))
			{
				isNewProgram = true;
			}
			else
			{
				MyOptionPane.showMessageDialog(pane, "program is in table", 
						LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			}
		}
		else
		{
			MyOptionPane.showMessageDialog(pane, "program is in outProgram", 
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
		
		return isNewProgram;
	}
	
	/**
	 * Compares only old program numbers, not channels: with a selected old number of 101, any
	 * entry with old number 101 counts as present, whatever its channel. A null selection gives
	 * false.
	 */
	public boolean isExistProgramInfo(List<ProgramInfo> outProgramInfos)
	{
		ProgramInfo selProgramInfo = pane.getSelectedProgramInfo();
		if(selProgramInfo != null)
		{
			for(int i = 0; i < outProgramInfos.size(); i++)
			{
				ProgramInfo programInfo = outProgramInfos.get(i);
				int oldProgramInfo = programInfo.getOldProgramNumber();
				
				if(selProgramInfo.getOldProgramNumber() == oldProgramInfo)
				{
					return true;
				}
			}
		}
		else
		{
			return false;
		}
		
		return false;
	}
}
