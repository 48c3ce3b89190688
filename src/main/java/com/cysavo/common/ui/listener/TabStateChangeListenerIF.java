package com.cysavo.common.ui.listener;

import com.cysavo.common.ui.bean.Tab;

/**
 * Listener notified when the selected Tab changes; receives the previous and the new tab.
 */
public interface TabStateChangeListenerIF {
	/**
	 * 切换tab时，触发的方法
	 * 
	 * @param oldTab
	 *            旧的Tab页面
	 * @param newTab
	 *            新的Tab页面
	 */
	public void stateChanged(final Tab oldTab, final Tab newTab);
}
