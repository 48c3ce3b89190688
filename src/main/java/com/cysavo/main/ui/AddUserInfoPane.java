/*
 * Modal dialog that either adds a new user to the user management table or replaces the selected
 * row with edited details. A null UserInfo selects add mode; otherwise the form gains an
 * old-password row, and the role row is left out when the edited user has role 0. Apply runs
 * checkUsernameAndPassword, which returns a code: 0 builds a fresh UserInfo from the fields and
 * pushes it into the UserManagementTableModel, while 1 to 3 show a warning and keep the dialog
 * open. Close calls cancel.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.main.ui.model.UserManagementTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberTextField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPasswordField;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class AddUserInfoPane extends NDialog{

	private static final long serialVersionUID = 1L;
	/**
	 * Owner of the table whose model is read for existing users and written on Apply; also the
	 * parent for warnings and for positioning.
	 */
	private UserManagementUI userManagementUI;
	/**
	 * User being edited, or null in add mode; buildAddUserInfoPane, init, checkUsernameAndPassword
	 * and getRole all branch on it, and nothing here writes to it.
	 */
	private UserInfo userInfo;
	
	//Buttons
	private NButton nbApply;
	private NButton nbClose;
	
	//combo componets
	private NComboBox ncbRole;
	
	//TextField
	private NTextField ntfUsername;
	
	/**
	 * Created only in edit mode; getNpfOldPassword is called only from the edit branch of
	 * checkUsernameAndPassword.
	 */
	private NPasswordField npfOldPassword;
	private NPasswordField npfNewPassword;
	private NPasswordField npfConfirmPassword;
	
	
	public AddUserInfoPane(UserManagementUI userManagementUI, UserInfo userInfo){
		this.userManagementUI = userManagementUI;
		this.userInfo = userInfo;
		
		// The listeners and initial values go onto components that buildCenterPane creates, so
		// buildUI has to run before initListener and init.
		buildUI();
		
		if(userInfo != null){
			setTitle(LanguageProSet.getInstance().getLanProperty("Edit User Info"));
		}else{
			setTitle(LanguageProSet.getInstance().getLanProperty("Add User Info"));
		}
		
		setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init(userManagementUI, userInfo);
		setModal(true);
	}
	
	@Override
	protected void initListener(){
		super.initListener();
		
		nbApply.addActionListener(this);
		nbClose.addActionListener(this);
	}
	
	private void init(UserManagementUI userManagementUI, UserInfo userInfo){
		super.init();
		
		if(userInfo != null){
			// Role 0 matches neither branch, and no combo exists for it, so the selection is left
			// alone.
			int role = userInfo.getRole();
			//role 1 = user, role 2 = visitor
			if(role == 1){
				ncbRole.setSelectedIndex(0);
			}else if (role == 2) {
				ncbRole.setSelectedIndex(1);
			}
			
			setNtfUsername(userInfo.getUserName());
		}
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		
		pane.setLayout(new BorderLayout());

		pane.add(buildAddUserInfoPane(), BorderLayout.CENTER);
		pane.add(buildButtonPane(), BorderLayout.SOUTH);
		
		return pane;
	}
	
	private NPanel buildAddUserInfoPane(){
		NPanel pane = new NPanel();
		
		// Rows advance through y: add mode gives Username, Password, Confirm Password, Role in
		// rows 0 to 3; editing a role 1 or 2 user gives Username, Old Password, New Password,
		// Confirm Password, Role in rows 0 to 4; editing a role 0 user drops the Role row.
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		int y = 0;
		//username
		final NLabel nlUsername = new NLabel(LanguageProSet.getInstance().getLanProperty("Username"), SwingConstants.LEFT);
		nlUsername.setPreferredSize(new Dimension(120, 25));
		c.gridx = 0;
		c.gridy = y;
		pane.add(nlUsername, c);
		ntfUsername = new NTextField();
		ntfUsername.setPreferredSize(new Dimension(250, 25));
		ntfUsername.setDocument(new NNumberTextField(10));
		c.gridx = 1;
		pane.add(ntfUsername, c);
		
		y ++;
		
		if(userInfo != null){
			//oldPassword
			final NLabel nlOldPasswork = new NLabel(LanguageProSet.getInstance().getLanProperty("Old Password"), SwingConstants.LEFT);
			nlOldPasswork.setPreferredSize(new Dimension(120, 25));
			c.gridx = 0;
			c.gridy = y;
			pane.add(nlOldPasswork, c);
			npfOldPassword = new NPasswordField();
			npfOldPassword.setPreferredSize(new Dimension(250, 25));
			c.gridx = 1;
			pane.add(npfOldPassword, c);
			
			y ++;
			
			//newPassword
			final NLabel nlNewPasswork = new NLabel(LanguageProSet.getInstance().getLanProperty("New Password"), SwingConstants.LEFT);
			nlNewPasswork.setPreferredSize(new Dimension(120, 25));
			c.gridx = 0;
			c.gridy = y;
			pane.add(nlNewPasswork, c);
			
		}else{
			final NLabel nlNewPasswork = new NLabel(LanguageProSet.getInstance().getLanProperty("Password"), SwingConstants.LEFT);
			nlNewPasswork.setPreferredSize(new Dimension(120, 25));
			c.gridx = 0;
			c.gridy = y;
			pane.add(nlNewPasswork, c);
		}
		
		// Shared by both modes; only the label differs, "New Password" when editing and "Password"
		// when adding, and either label sits in the same row as this field.
		npfNewPassword = new NPasswordField();
		npfNewPassword.setPreferredSize(new Dimension(250, 25));
		c.gridx = 1;
		pane.add(npfNewPassword, c);
		
		y ++;
		
		//confirmPassword
		final NLabel nlConfirmPasswork = new NLabel(LanguageProSet.getInstance().getLanProperty("Confirm Password"), SwingConstants.LEFT);
		nlConfirmPasswork.setPreferredSize(new Dimension(120, 25));
		c.gridx = 0;
		c.gridy = y;
		pane.add(nlConfirmPasswork, c);
		npfConfirmPassword = new NPasswordField();
		npfConfirmPassword.setPreferredSize(new Dimension(250, 25));
		c.gridx = 1;
		pane.add(npfConfirmPassword, c);
		
		y ++;
		
		//role 0 (admin) cannot be changed, so no role selection is shown for it
		if((userInfo != null && userInfo.getRole() != 0) || userInfo == null){
			//role
			final NLabel nlRole = new NLabel(LanguageProSet.getInstance().getLanProperty("Role"), SwingConstants.LEFT);
			nlRole.setPreferredSize(new Dimension(120, 25));
			c.gridx = 0;
			c.gridy = y;
			pane.add(nlRole, c);
			ncbRole = new NComboBox();
			ncbRole.setPreferredSize(new Dimension(250, 25));
			c.gridx = 1;
			pane.add(ncbRole, c);
			
			y ++;
			// Item order matters: getRole maps index 0 to role 1 and any other index to role 2,
			// and init maps back the same way.
			ncbRole.addItem(LanguageProSet.getInstance().getLanProperty("User"));
			ncbRole.addItem(LanguageProSet.getInstance().getLanProperty("Vistor"));
		}
		
		return pane;
	}
	
	private NPanel buildButtonPane(){
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 10);
		c.fill = GridBagConstraints.HORIZONTAL;
		
		nbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		nbApply.setPreferredSize(new Dimension(95, 25));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(nbApply, c);
		
		nbClose = new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
		nbClose.setPreferredSize(new Dimension(95, 25));
		c.gridx = 1;
		pane.add(nbClose, c);
		
		pane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.DARK_GRAY));
		
		return pane;
	}

	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass sees every event first; only the two button sources are handled here.
		super.actionPerformed(e);
		Object o = e.getSource();
		if(o == nbApply){
			applyOrEdit();
		}else if (o == nbClose) {
			cancel();
		}
	}
	
	/**
	 * add or edit user info
	 */
	private void applyOrEdit(){
		//检测用户输入是否合法
		int result = checkUsernameAndPassword();
		
		switch (result) {
		case 0:
			//add user
			UserInfo userInfo = new UserInfo();
			userInfo.setUserName(getNtfUsername());
			userInfo.setPassword(getNpfNewPassword());
			userInfo.setRole(getRole());
			
			if(this.userInfo != null){
				//edit user
				((UserManagementTableModel)userManagementUI.getUserInfoTable().getModel()).upDataUserInfoRow(userInfo, userManagementUI.getUserInfoTable().getSelectedRow());
			}else{
				((UserManagementTableModel)userManagementUI.getUserInfoTable().getModel()).addUserInfo(userInfo);
			}
			
			// The dialog closes only on success; each warning case below leaves the entered values
			// in place for correction.
			dispose();
			break;
		case 1:
			MyOptionPane.showMessageDialog(userManagementUI, LanguageProSet.getInstance().getLanProperty("Username Is Already Exist"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(userManagementUI, LanguageProSet.getInstance().getLanProperty("Old password input error Please enter your password again"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 3:
			MyOptionPane.showMessageDialog(userManagementUI, LanguageProSet.getInstance().getLanProperty("Your new and confirm password are different Please enter your passwords again"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 检测用户输入是否合法
	 */
	private int checkUsernameAndPassword(){
		// Live list from the table model, read at Apply time, so rows added since the dialog
		// opened are checked too.
		List<UserInfo> userInfos = ((UserManagementTableModel)userManagementUI.getUserInfoTable().getModel()).getUserInfos();
		
		//check username
		if(userInfo == null){
			// Exact, case-sensitive String.equals match, so "Bob" and "bob" count as different
			// names; duplicate names are checked only when adding.
			for (UserInfo usInfo : userInfos) {
				if(usInfo.getUserName().equals(getNtfUsername())){
					return 1;//username already exists
				}
			}
		}else {
			// The old password is always compared with the password of the user being edited.
			if(!userInfo.getPassword().equals(getNpfOldPassword())){
				return 2;//password error
			}
			// The typed name may differ from the edited user's name; any listed user with that
			// name must also have the typed old password. Example: editing a user whose password
			// is "a", typing "a" as old password but the name of another user whose password is
			// "b", returns 2.
			for (UserInfo usInfo : userInfos) {
				if (usInfo.getUserName().equals(getNtfUsername())) {
					if(!usInfo.getPassword().equals(getNpfOldPassword())){
						return 2;//password error
					}
				}
			}
		}
		//check password if equals
		if(!getNpfNewPassword().equals(getNpfConfirmPassword())){
			return 3;//new password and confirm password input different
		}
		
		return 0;//verify success
	}
	
	public String getNtfUsername() {
		return ntfUsername.getText();
	}

	public void setNtfUsername(String ntfUsername) {
		this.ntfUsername.setText(ntfUsername);
	}

	public String getNpfOldPassword() {
		// getPassword returns a char array, turned into a String so it can be compared with
		// equals.
		return String.valueOf(npfOldPassword.getPassword());
	}

	/**
	 * Replaces the field reference itself; the getters then read whichever component was set last.
	 */
	public void setNpfOldPassword(NPasswordField npfOldPassword) {
		this.npfOldPassword = npfOldPassword;
	}

	public String getNpfNewPassword() {
		return String.valueOf(npfNewPassword.getPassword());
	}

	public void setNpfNewPassword(NPasswordField npfNewPassword) {
		this.npfNewPassword = npfNewPassword;
	}

	public String getNpfConfirmPassword() {
		return String.valueOf(npfConfirmPassword.getPassword());
	}

	public void setNpfConfirmPassword(NPasswordField npfConfirmPassword) {
		this.npfConfirmPassword = npfConfirmPassword;
	}

	public int getRole() {
		// Role 0 is returned unchanged without reading the combo, which never exists for that
		// user.
		if(userInfo != null){
			if(userInfo.getRole() == 0){
				return 0;
			}
		}
		// Example: selecting "Vistor" at index 1 yields role 2, and "User" at index 0 yields role
		// 1.
		int index = ncbRole.getSelectedIndex();
		if(index == 0){
			return 1;
		}else{
			return 2;
		}
	}

	/**
	 * Sizes the dialog to x by y, centers it on userManagementUI and fixes its size before
	 * showing; because the constructor made it modal, setVisible(true) blocks until the dialog is
	 * disposed.
	 */
	public void setVisible(int x, int y) {
		setSize(new Dimension(x, y));
		setLocationRelativeTo(userManagementUI);
		setResizable(false);
		setVisible(true);
	}

}
