/*
 * Plain bean for one user account; its fields are set and read only through the accessors, with no
 * validation.
 */
package com.cysavo.common.base.user.bean;

/**
 * 用户：角色 0 管理员, 1 用户, 2 访客(只读)
 */
public class UserInfo {

	private String userName;
	private String password;
	/**
	 * Not range-checked: any int is accepted, not only the three listed codes.
	 */
	private int role;
	/** 用户管理表中是否选中 */
	private boolean select;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
