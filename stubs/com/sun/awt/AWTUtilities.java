/*
 * Stand-in for com.sun.awt.AWTUtilities, the JDK 6u10-8 private helper removed in Java 9.
 * The widget library (NDialog, NFrame) only calls setWindowShape(Window, Shape) to give its
 * undecorated windows rounded corners; this hands on to java.awt.Window.setShape (Java 7+).
 * A window that cannot be shaped yet (still decorated: NDialog/NFrame set their size before they
 * turn undecorated, and reshape on every later size change) or on a screen without
 * PERPIXEL_TRANSPARENT stays rectangular instead of throwing.
 */
package com.sun.awt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Shape;
import java.awt.Window;

public final class AWTUtilities {

	private AWTUtilities() {
	}

	public static void setWindowShape(Window window, Shape shape) {
		if ((window instanceof Frame && !((Frame) window).isUndecorated())
				|| (window instanceof Dialog && !((Dialog) window).isUndecorated())) {
			return;
		}
		GraphicsConfiguration gc = window.getGraphicsConfiguration();
		GraphicsDevice device = gc != null ? gc.getDevice()
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT)) {
			window.setShape(shape);
		}
	}
}
