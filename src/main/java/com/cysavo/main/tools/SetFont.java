/*
 * Rewrites every Font entry in the Swing UI defaults to a new size, and optionally to a new
 * family. Each entry keeps its style. Components created afterwards use the new fonts. The
 * singleton holds no state, so each call touches only UIManager.
 */
package com.cysavo.main.tools;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * 全局字体设置: 替换 UIManager 中所有组件的默认字体, 之后创建的组件使用新字体.
 */
public class SetFont {

	private static final SetFont instance = new SetFont();

	private SetFont() {
	}

	public static SetFont getInstance() {
		return instance;
	}

	/**
	 * 保留各默认字体的字体名和样式, 只改字号
	 */
	public void initGlobalFontSetting(int size) {
		initGlobalFontSetting(null, size);
	}

	/**
	 * 所有默认字体换成指定字体名和字号, 样式(粗体等)不变
	 */
	public void initGlobalFontSetting(String fontName, int size) {
		UIDefaults defaults = UIManager.getDefaults();
		// The keys are copied first because the loop puts new values into the defaults table it
		// would otherwise be enumerating.
		List<Object> keys = new ArrayList<Object>();
		for (Enumeration<Object> e = defaults.keys(); e.hasMoreElements();) {
			keys.add(e.nextElement());
		}
		for (Object key : keys) {
			Object value = UIManager.get(key);
			if (value instanceof Font) {
				Font font = (Font) value;
				String name = (fontName != null) ? fontName : font.getName();
				// FontUIResource marks the font as a look-and-feel default, so installing another
				// look and feel may replace it.
				UIManager.put(key, new FontUIResource(name, font.getStyle(), size));
			}
		}
	}
}
