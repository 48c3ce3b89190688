/*
 * Loads the users.properties configuration, resolved by FilePathTools.getConfFilePath, as an XML
 * document through the inherited SAX reader during construction. updatePassword fetches that
 * document, reads its root element and passes the document to the inherited saveFile.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.file.BaseFileParse;
import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.tools.FilePathTools;
import com.cysavo.main.ui.UserManagementUI;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.Element;

public class UpdatePasswordListener extends BaseFileParse{

	private UserManagementUI updatePasswordUI;
	
	public UpdatePasswordListener(UserManagementUI updatePasswordUI) {
		this.updatePasswordUI = updatePasswordUI;
		initDocument(FilePathTools.getConfFilePath("users.properties"));
	}

	@Override
	protected void initDocument(String file_path) {
		try{
			this.file_path = file_path;
			File file = new File(file_path);
			// Any exception from the read is printed and swallowed, so construction still
			// completes and document keeps whatever it held before this call.
			document = saxReader.read(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updatePassword(String newPassword,UserManagerIF userManagerIF ){
		Document doc=getDocument();
		Element eles = doc.getRootElement();
		eles.elements();
		
		saveFile(doc);
		
	}
	
	@Override
	public void load() {
		
	}

	@Override
	public void save() {
		
	}

}
