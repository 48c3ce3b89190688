package com.cysavo.common.base.user;

import com.cysavo.common.base.user.bean.UserInfo;

import java.util.List;

/**
 * Contract for login, the stored user list and the current user; how the password is checked is
 * left to the implementation.
 */
public interface UserManagerIF {
	
	/**
	 * 登录
	 * @param userName
	 * @param password
	 * @return
	 */
	public boolean login(String userName, String password);
	
	/**
	 * 配置用户信息
	 * @param userInfos
	 */
	public void setUserInfoList(List<UserInfo> userInfos);
	
	/**
	 * 返回用户信息
	 * @return
	 */
	public List<UserInfo> getUserInfos();
	
	/**
	 * 返回当前使用的用户信息
	 * @return
	 */
	public UserInfo getCurrentUser();
	/**
	 * 设置当前用户信息
	 * @param info
	 */
	public void setCurrentUser(final UserInfo info);
	
	/**
	 * 设置用户信息
	 * @param userName
	 * @param password
	 */
	public void setUserInfo(String userName, String password);
}
