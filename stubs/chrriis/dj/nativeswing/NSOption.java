/*
 * Stand-in for chrriis.dj.nativeswing.NSOption of DJ Native Swing (not served by any registry).
 * Only what DeviceWebPane uses: an option type, passed to JWebBrowser as an empty array.
 */
package chrriis.dj.nativeswing;

public class NSOption {

	private final String name;

	public NSOption(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
