/*
 * Checks the password typed on the lock screen against the current user's stored password, closing
 * the lock pane on a match and otherwise showing a localized warning while the pane stays open.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.LockPane;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.swing.JOptionPane;

/**
 * 锁屏时loginUI所需的监听器
 * 
 * 
 */
public class LockListener {
	private LockPane lockPane;

	/**
	 * 构造函数
	 * 
	 * @param lockPane
	 */
	public LockListener(LockPane lockPane) {
		this.lockPane = lockPane;
	}

	/**
	 * OK 按钮 事件登录
	 */
	public void okAction() {
		String password = lockPane.getPassword();
		// 获取当前用户 校验，业务层的用户管理接口
		UserManagerIF userManagerIF = ServiceFactory.getInstance().getUserManagerIF();
		// 获取用户信息
		UserInfo currentUser = userManagerIF.getCurrentUser();
		// The stored password is compared directly with the typed text, with no transformation on
		// either side.
		if (passwordMatches(currentUser.getPassword(), password)) {
			lockPane.dispose();
		} else {
			// 2 = 警告消息类型
			MyOptionPane.showMessageDialog(lockPane, LanguageProSet.getInstance().getLanProperty("The password is wrong."), 
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Compares the UTF-8 bytes of both strings with MessageDigest.isEqual; a null typed password
	 * never matches, and expected must be non-null.
	 */
	private static boolean passwordMatches(String expected, String given) {
		if (given == null) {
			return false;
		}
		Charset utf8 = Charset.forName("UTF-8");
		return MessageDigest.isEqual(expected.getBytes(utf8), given.getBytes(utf8));
	}
}
