/*
 * Stand-in for chrriis.dj.nativeswing.swtimpl.NativeInterface of DJ Native Swing (SWT based, not served
 * by any registry). Its web browser stand-in (JWebBrowser) runs on JavaFX, which needs no native
 * interface, so open() only records the state and runEventPump() returns at once: the Swing event
 * thread goes on running the user interface that MainClass queued (the login window).
 */
package chrriis.dj.nativeswing.swtimpl;

public class NativeInterface {

	private static volatile boolean open;

	private NativeInterface() {
	}

	public static void open() {
		open = true;
	}

	public static boolean isOpen() {
		return open;
	}

	public static void close() {
		open = false;
	}

	/**
	 * On every platform but Mac OS the real library returns here too; Swing's own event thread
	 * dispatches the events.
	 */
	public static void runEventPump() {
	}
}
