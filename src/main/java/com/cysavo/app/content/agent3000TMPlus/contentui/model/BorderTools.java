/*
 * Supplies a fixed palette of five matte alarm borders (2 px top and bottom, 3 px left and right),
 * built once in a static initializer. Callers pick a border by index and can cycle through them up
 * to getAlarmBorderSize().
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class BorderTools {

	private static final List<Border> borderList = new ArrayList<Border>();
	static {
		borderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.RED));
		borderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.BLACK));
		borderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.BLUE));
		borderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.YELLOW));
		borderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.GREEN));
	}

	/**
	 * With the five borders in red, black, blue, yellow and green order, index 2 returns blue and
	 * index 7 returns red.
	 */
	public static Border getAlarmBorderByIndex(int index) {
		// out-of-range indexes fall back to the first border
		if (index >= borderList.size()) {
			return borderList.get(0);
		} else {
			return borderList.get(index);
		}
	}

	public static int getAlarmBorderSize() {
		return borderList.size();
	}

}
