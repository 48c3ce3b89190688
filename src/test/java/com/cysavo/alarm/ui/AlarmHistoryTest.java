/*
 * Appends three alarms for two device names to today's history file in setUp, then drives the
 * history screen, built in a frame on the Swing thread, through its private fields, read by
 * reflection. search sets the device name and a one-day range, clicks Search, and waits for the
 * progress dialog to appear and vanish before tests read ui.getAlarmList(). The RUN suffix on
 * device names keeps entries already in today's file from matching. tearDown disposes every
 * window, then restores or deletes the history file.
 */
package com.cysavo.alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.alarm.service.impl.AlarmServiceImpl;
import com.cysavo.alarm.tools.AlarmHistoryTools;
import com.cysavo.alarm.tools.ExcelTools;
import com.cysavo.alarm.ui.chart.AlarmHistoryChartUI;
import com.cysavo.alarm.ui.chart.ReportBtnListener;
import com.cysavo.alarm.ui.chart.ReportFrame;
import com.cysavo.alarm.ui.chart.TSdPipeSection;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.base.user.bean.UserInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NTextField;
import com.sunking.swing.JDatePicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Alarm history: alarms appended to today's history file (as the trap receiver does), then the
 * history screen's search by date range and device, paging, the Excel export read back, the
 * text report and the charts.
 */
public class AlarmHistoryTest {

	/**
	 * Start time in milliseconds, unique per run, so a search matches only the alarms this run
	 * wrote.
	 */
	private static final String RUN = String.valueOf(System.currentTimeMillis());
	/**
	 * Format of the stored occurrence times; also used to parse a fixed time for the axis check.
	 */
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** Today's history file as it was before the test (null: none), put back afterwards. */
	private static byte[] historyBefore;
	private static AlarmHistoryUI ui;
	private static JFrame frame;

	@BeforeClass
	public static void setUp() throws Exception {
		File file = todayHistoryFile();
		historyBefore = file.exists() ? Files.readAllBytes(file.toPath()) : null;
		// Shared instance that appends to the file named by today's date.
		AlarmHistoryTools history = AlarmHistoryTools.getInstance();
		// Device A gets two alarms with levels 3 and 1, device B one with level 2; the tests rely
		// on these counts.
		history.addAlarmInfo(alarm("History A " + RUN, "10.0.0.1", 3, "Input 1 signal lost"));
		history.addAlarmInfo(alarm("History A " + RUN, "10.0.0.1", 1, "Temperature 60 C"));
		history.addAlarmInfo(alarm("History B " + RUN, "10.0.0.2", 2, "Fan failure"));

		BaseServiceImpl base = new BaseServiceImpl();
		UserInfo user = new UserInfo();
		user.setRole(1);
		base.getUserIF().setCurrentUser(user);
		final AlarmServiceImpl alarmService = new AlarmServiceImpl(base);
		// The frame is only sized here; the screen is built on the Swing thread before any test
		// runs.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				frame = new JFrame();
				ui = new AlarmHistoryUI(frame, alarmService);
				frame.add(ui);
				frame.setSize(900, 600);
			}
		});
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Disposes every window, including report frames, chart windows and dialogs left open by
		// the tests.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		File file = todayHistoryFile();
		if (historyBefore != null) {
			Files.write(file.toPath(), historyBefore);
		} else if (file.exists()) {
			file.delete();
			file.getParentFile().delete();
		}
	}

	@Test
	public void searchByDateAndDevicePagesAndReports() throws Exception {
		// Begin and end date both today, so the range covers the three new alarms, and the name
		// keeps only A's two.
		search("History A " + RUN, new Date());
		List<AlarmInfo> found = ui.getAlarmList();
		assertEquals(2, found.size());
		for (AlarmInfo a : found) {
			assertEquals("History A " + RUN, a.getDeviceName());
		}
		assertEquals(2, ui.getAlarmTotalCount());

		// one alarm per page: two pages, the second shows the second alarm
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// One alarm per page gives two pages; page 2 with size 1 then shows the second
				// alarm, the same object as in the result list.
				ui.getAlarmHistoryListener().computeAlarmList(1);
				ui.getAlarmHistoryListener().getAlarmDataByCurrentPage(2, 1);
			}
		});
		assertEquals(2, ui.getTotalPage());
		assertEquals(1, ui.getAlarmTableModel().getRowCount());
		assertTrue(ui.getAlarmTableModel().getAlarmInfoByRow(0) == found.get(1));

		// text report of the result
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// The listener is called directly with a null event.
				new ReportBtnListener(ui, frame).actionPerformed(null);
			}
		});
		// Takes the text of the showing report frame, or null if none is showing.
		String report = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof ReportFrame && w.isShowing()) {
				report = find(w, JTextArea.class).getText();
			}
		}
		assertNotNull(report);
		// The report must state the result count of 2 and name device A.
		assertTrue(report, report.contains("amountis2item"));
		assertTrue(report, report.contains("History A " + RUN));

		// charts of the result
		final AlarmHistoryChartUI[] chart = new AlarmHistoryChartUI[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// Building the chart window creates a bar chart and a time series chart from the
				// screen's result.
				chart[0] = new AlarmHistoryChartUI(ui);
			}
		});
		assertNotNull(chart[0].getMyBarChartPane().getChartPanel().getChart());
		assertNotNull(chart[0].getMyTSChartPane().getChartPanel().getChart());
		// the per-day time series labels its axis with year, month and day
		DateAxis days = (DateAxis) ((XYPlot) TSdPipeSection.getChart(new TimeSeriesCollection(), "t").getPlot())
				.getDomainAxis();
		assertEquals("20261210", days.getDateFormatOverride().format(TIME.parse("2026-12-10 14:38:07")));

		// grouped by IP instead, a click on a bar highlights it on the new chart
		SwingUtilities.invokeAndWait(new Runnable() {
			// Index 1 of the private barComboBox switches grouping to IP, as the column key check
			// shows.
			@Override
			public void run() {
				((JComboBox) field(chart[0], "barComboBox")).setSelectedIndex(1);
			}
		});
		// Read after regrouping, so the dataset is the new chart's; column 0 is device A's IP.
		final ChartPanel bars = chart[0].getMyBarChartPane().getChartPanel();
		final CategoryDataset data = bars.getChart().getCategoryPlot().getDataset();
		assertEquals("10.0.0.1", data.getColumnKey(0));
		// The click shows a JOptionPane dialog, which blocks the thread showing it until closed,
		// so the click runs via invokeLater while the test thread polls for the window.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The click is built for the item at row 0, column 0 and given straight to each
				// registered listener, with no hit testing; the empty rectangle is never read.
				ChartMouseEvent click = new ChartMouseEvent(bars.getChart(), new MouseEvent(bars, MouseEvent.MOUSE_CLICKED,
						0, 0, 1, 1, 1, false), new CategoryItemEntity(new Rectangle(), null, null, data,
						data.getRowKey(0), data.getColumnKey(0)));
				for (EventListener l : bars.getListeners(ChartMouseListener.class)) {
					((ChartMouseListener) l).chartMouseClicked(click);
				}
			}
		});
		Window message = null; // the bar's value is shown in a message box
		// Polls up to 5 s for a showing window that holds a JOptionPane.
		for (long end = System.currentTimeMillis() + 5000; message == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && find(w, JOptionPane.class) != null) {
					message = w;
				}
			}
		}
		assertNotNull(message);
		message.dispose();
		// The clicked bar is painted orange.
		assertEquals(Color.ORANGE, bars.getChart().getCategoryPlot().getRenderer().getItemPaint(0, 0));

		// a range that ends yesterday holds none of today's alarms
		search("History A " + RUN, new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		assertEquals(0, ui.getAlarmList().size());
	}

	@Test
	public void exportedExcelReadsBack() throws Exception {
		search("History B " + RUN, new Date());
		assertEquals(1, ui.getAlarmList().size());
		AlarmInfo original = ui.getAlarmList().get(0);
		// Temporary file, deleted in the finally whatever the assertions do.
		File xls = File.createTempFile("alarm", ".xls");
		try {
			// Export then import of the single result; level, IP, name, time and description must
			// survive the round trip.
			ExcelTools.getInstance().exportExcel(ui.getAlarmList(), xls);
			List<AlarmInfo> back = ExcelTools.getInstance().importExcel(xls);
			assertEquals(1, back.size());
			AlarmInfo read = back.get(0);
			assertEquals(2, read.getTrapLevel());
			assertEquals("10.0.0.2", read.getTrapIp());
			assertEquals(original.getDeviceName(), read.getDeviceName());
			assertEquals(original.getTrapOccurrenceTime(), read.getTrapOccurrenceTime());
			assertEquals("Fan failure", read.getTrapDescription());
		} finally {
			xls.delete();
		}
	}

	/** Fills the search fields and presses Search; waits for the search to finish. */
	private static void search(final String deviceName, final Date date) throws Exception {
		// Sets the fields on the Swing thread and rethrows any reflection error unchecked.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				try {
					((NTextField) field("jtfDeviceName")).setText(deviceName);
					((JDatePicker) field("jdpBeginDate")).setSelectedDate(date);
					((JDatePicker) field("jdpEndDate")).setSelectedDate(date);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// invokeLater, so the test thread stays free to watch the progress dialog the click shows.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				((NButton) field("jbtSearch")).doClick();
			}
		});
		// the search shows a progress dialog while it loads (about 2 s), then fills the list
		long end = System.currentTimeMillis() + 5000;
		// Waits up to 5 s for the dialog to appear; if it never does, the next wait ends at once.
		while (System.currentTimeMillis() < end && !progressShowing()) {
			Thread.sleep(20);
		}
		end = System.currentTimeMillis() + 10000;
		// Then waits up to 10 s for the dialog to close.
		while (System.currentTimeMillis() < end && progressShowing()) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		// An empty task run with invokeAndWait returns only after every event queued before it has
		// run, so updates posted by the search have finished.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * True while a progress dialog is showing.
	 */
	private static boolean progressShowing() {
		for (Window w : Window.getWindows()) {
			if (w instanceof com.cysavo.common.ui.tools.ProgressDialog && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * getDeclaredField sees only fields declared on the owner's own class, not inherited ones; any
	 * failure is rethrown unchecked.
	 */
	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same lookup, always on the history screen's fields and read from ui.
	 */
	private static Object field(String name) {
		try {
			Field f = AlarmHistoryUI.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(ui);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Depth first; returns the component itself if it matches, otherwise the first match in child
	 * order, or null.
	 */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Occurrence time is the current time, so the alarm falls in today's search range.
	 */
	private static AlarmInfo alarm(String name, String ip, int level, String description) {
		AlarmInfo a = new AlarmInfo();
		a.setDeviceName(name);
		a.setTrapIp(ip);
		a.setTrapLevel(level);
		a.setTrapDescription(description);
		a.setTrapOccurrenceTime(TIME.format(new Date()));
		return a;
	}

	static File todayHistoryFile() {
		// user.dir/alarmHistory/ plus today's date as yyyy-MM-dd; evaluated at each call.
		return new File(new File(System.getProperty("user.dir"), "alarmHistory"),
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}
}
