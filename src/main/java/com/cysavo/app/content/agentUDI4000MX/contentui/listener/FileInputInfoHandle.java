/*
 * Backs the file input tab. Two choosers fill in the CAT and NIT file paths and the SDT and ghost
 * folder paths on the pane. Apply gathers those paths, the erase ticks and the current contents of
 * both folders, and passes them to the device's input service. The service call runs off the event
 * thread through UDI4000MXHandleTools, which pauses status polling around it and shows the
 * returned code as a message.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.contentui.UDI4000MXFilesInputInfoPane;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXInputServiceIF;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;

/**
 * File input tab: choosing the CAT and NIT files and the SDT and ghost folders, and Apply, which
 * sends their contents (or erases the ticked tables).
 */
public class FileInputInfoHandle {
	private UDI4000MXFilesInputInfoPane pane;

	public FileInputInfoHandle(UDI4000MXFilesInputInfoPane pane) {
		this.pane = pane;
	}

	public void applyAction(int type) {
		final String catFilePath = pane.getCatFilePath();
		final boolean eraseCat = pane.isCatEraseSelected();
		final String sdtFolderPath = pane.getSdtFolderPath();
		// Listed at Apply time rather than taken from the pane, so a path typed by hand is read,
		// and so are files added to the folder after it was chosen.
		final File[] sdtFiles = listFiles(sdtFolderPath);
		final boolean eraseSdt = pane.isSdtEraseSelected();
		final String nitFilePath = pane.getNitFilePath();
		final boolean eraseNit = pane.isNitEraseSelected();
		final String ghostFolderPath = pane.getGhostFolderPath();
		final File[] ghostFiles = listFiles(ghostFolderPath);
		final boolean eraseGhost = pane.isGhostEraseSelected();
		// Written back before the worker starts, so the pane shows exactly the file lists that are
		// sent.
		pane.setSdtFiles(sdtFiles);
		pane.setGhostFiles(ghostFiles);
		UDI4000MXHandleTools.execute(pane, true, new Callable<Integer>() {
			public Integer call() {
				UDI4000MXAgentDelegate agent = UDI4000MXAgentDelegate.getAgentDelegateOf(pane);
				UDI4000MXInputServiceIF inputServiceIF = (UDI4000MXInputServiceIF) agent.getAgentDelegateService()
						.getInputServiceIF();
				// The int result becomes the message code shown by UDI4000MXHandleTools, where 0
				// is success.
				return inputServiceIF.applyFilesInputInfo(catFilePath, eraseCat, sdtFolderPath, sdtFiles, eraseSdt,
						nitFilePath, eraseNit, ghostFolderPath, ghostFiles, eraseGhost);
			}
		});
	}

	public void loadCATFileAction() {
		// choose returns null when the dialog is cancelled or closed, which leaves the current
		// path unchanged.
		File file = choose(JFileChooser.FILES_ONLY);
		if (file != null) {
			pane.setCatFilePath(file.getAbsolutePath());
		}
	}

	public void loadSDTFileAction() {
		File folder = choose(JFileChooser.DIRECTORIES_ONLY);
		if (folder != null) {
			pane.setSdtFolderPath(folder.getAbsolutePath());
			// File.listFiles gives null when the folder cannot be read.
			pane.setSdtFiles(folder.listFiles());
		}
	}

	public void loadNITFileAction() {
		File file = choose(JFileChooser.FILES_ONLY);
		if (file != null) {
			pane.setNitFilePath(file.getAbsolutePath());
		}
	}

	public void loadGhostFileAction() {
		File folder = choose(JFileChooser.DIRECTORIES_ONLY);
		if (folder != null) {
			pane.setGhostFolderPath(folder.getAbsolutePath());
			pane.setGhostFiles(folder.listFiles());
		}
	}

	private File choose(int selectionMode) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(selectionMode);
		if (chooser.showOpenDialog(pane) == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		}
		return null;
	}

	/**
	 * The files of the folder as it is now (null for no folder), so a folder typed in is read too.
	 */
	private static File[] listFiles(String folderPath) {
		if (folderPath == null || folderPath.length() == 0) {
			return null;
		}
		// File.listFiles also returns null when the path is not a directory or cannot be read, so
		// callers get null for a bad folder as well as for no folder.
		return new File(folderPath).listFiles();
	}
}
