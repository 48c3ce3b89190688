/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which only the Windows JDK holds
 * (MainClass sets it). A plain look and feel on Swing's Metal, so MainClass's call runs on any platform.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

public class WindowsLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	public WindowsLookAndFeel() {
		setCurrentTheme(new OceanTheme());
	}

	@Override
	public String getName() {
		return "Windows";
	}

	@Override
	public String getID() {
		return "Windows";
	}

	@Override
	public String getDescription() {
		return "Stand-in for the Windows look and feel, drawn with Metal";
	}

	/**
	 * Real class: both answers true only on Windows.
	 */
	@Override
	public boolean isNativeLookAndFeel() {
		return false;
	}

	@Override
	public boolean isSupportedLookAndFeel() {
		return true;
	}
}
