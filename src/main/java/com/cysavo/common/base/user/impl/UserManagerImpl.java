/*
 * Tracks the signed-in user and hands the stored user list to UserFileTools, which is built on
 * users.properties in the conf directory.
 */
package com.cysavo.common.base.user.impl;

import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.FilePathTools;
import com.cysavo.common.tools.UserFileTools;

import java.util.List;

public class UserManagerImpl implements UserManagerIF{

	private UserInfo currentUser;
	private List<UserInfo> userInfos;
	private UserFileTools userFileTools = new UserFileTools(FilePathTools
			.getConfFilePath(FilePathTools.USER_FILE_NAME));
	
	@Override
	public boolean login(String userName, String password) {
		// Takes the list from userFileTools on every call and stops at the first entry whose name
		// and password both match; with no match it returns false and leaves currentUser as it
		// was.
		List<UserInfo> userList = userFileTools.getUserXMLList();
		for(UserInfo xmlUser : userList){
			if(xmlUser.getUserName().equals(userName)
					&& xmlUser.getPassword().equals(password)){
				this.currentUser = xmlUser;
				return true;
			}
		}
		return false;
	}

	@Override
	public void setUserInfoList(List<UserInfo> userInfos) {
		// Saves the new list but leaves currentUser untouched.
		this.userFileTools.setUserList(userInfos);
		this.userFileTools.save();
	}

	@Override
	public List<UserInfo> getUserInfos() {
		return userFileTools.getUserXMLList();
	}
	
	@Override
	public UserInfo getCurrentUser() {
		return currentUser;
	}

	@Override
	public void setCurrentUser(final UserInfo currentUser) {
		this.currentUser = currentUser;
	}

	@Override
	public void setUserInfo(String userName, String password) {
		List<UserInfo> userList = userFileTools.getUserXMLList();
		// Unlike login, this loop keeps going, so when several entries match, the last one becomes
		// currentUser.
		for(UserInfo xmlUser : userList){
			if(xmlUser.getUserName().equals(userName)
					&& xmlUser.getPassword().equals(password)){
				this.currentUser = xmlUser;
			}
		}
	}

}
