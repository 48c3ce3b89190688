/*
 * Stand-in for chrriis.dj.nativeswing.swtimpl.components.JWebBrowser of DJ Native Swing (not served by
 * any registry). A plain panel that shows the page it is asked for in JavaFX's WebView (javafx-web is a
 * dependency), embedded through a JFXPanel. Only the members DeviceWebPane calls.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import chrriis.dj.nativeswing.NSOption;

import java.awt.BorderLayout;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebView;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JWebBrowser extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JFXPanel fxPanel;
	private final JLabel statusBar = new JLabel(" ");
	private volatile WebView webView;
	private volatile String url;
	private volatile boolean javascriptEnabled = true;

	/**
	 * The options are ignored here; the real JWebBrowser applies them to the browser it builds.
	 */
	public JWebBrowser(NSOption... options) {
		super(new BorderLayout());
		// creating the JFXPanel starts the JavaFX runtime
		fxPanel = new JFXPanel();
		add(fxPanel, BorderLayout.CENTER);
		add(statusBar, BorderLayout.SOUTH);
		Platform.setImplicitExit(false);
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				WebView view = new WebView();
				view.getEngine().setJavaScriptEnabled(javascriptEnabled);
				view.getEngine().locationProperty().addListener((obs, oldValue, newValue) -> showStatus(newValue));
				fxPanel.setScene(new Scene(view));
				webView = view;
				if (url != null) {
					view.getEngine().load(url);
				}
			}
		});
		// waits until the JavaFX thread has built the view, so JavaFX's scene classes are set up there before
		// the event thread adds the panel (JFXPanel.addNotify); on the event thread the secondary loop goes on
		// dispatching events meanwhile, as JFXPanel.setScene does. Runnables run in the order they are posted.
		SecondaryLoop built = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Platform.runLater(built::exit);
		built.enter();
	}

	private void showStatus(final String text) {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				statusBar.setText(text == null || text.isEmpty() ? " " : text);
			}
		});
	}

	/**
	 * Loads the page; when the view is not built yet it loads the page once it is.
	 */
	public boolean navigate(final String resourceLocation) {
		this.url = resourceLocation;
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.getEngine().load(resourceLocation);
				}
			}
		});
		return true;
	}

	public String getResourceLocation() {
		return url;
	}

	public void setJavascriptEnabled(final boolean enabled) {
		this.javascriptEnabled = enabled;
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.getEngine().setJavaScriptEnabled(enabled);
				}
			}
		});
	}

	public boolean isJavascriptEnabled() {
		return javascriptEnabled;
	}

	public void setStatusBarVisible(boolean visible) {
		statusBar.setVisible(visible);
	}

	public boolean isStatusBarVisible() {
		return statusBar.isVisible();
	}

	/**
	 * The stand-in has no menu, button or location bar; the status bar is the only bar it shows.
	 */
	public void setBarsVisible(boolean visible) {
		setStatusBarVisible(visible);
	}
}
