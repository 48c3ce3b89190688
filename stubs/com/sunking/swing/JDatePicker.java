/*
 * Stands in for com.sunking.swing.JDatePicker (a third-party Swing date picker not served by any
 * registry), as used by com.cysavo.alarm.ui.AlarmHistoryUI and com.cysavo.main.ui.DeviceLogUI:
 * a "yyyy-MM-dd" text field, today by default, with a button that drops down a month calendar.
 */
package com.sunking.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JDatePicker extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String PATTERN = "yyyy-MM-dd";

	private final JTextField field = new JTextField();
	private final JButton dropButton = new JButton("...");
	private final JPopupMenu popup = new JPopupMenu();
	private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	private final JPanel dayPane = new JPanel(new GridLayout(0, 7));
	/** Month shown in the calendar; day of month is kept at 1. */
	private final Calendar shownMonth = Calendar.getInstance();

	public JDatePicker() {
		super(new BorderLayout());
		field.setText(new SimpleDateFormat(PATTERN).format(new Date()));
		dropButton.setMargin(new Insets(0, 2, 0, 2));
		dropButton.setPreferredSize(new Dimension(22, 20));
		add(field, BorderLayout.CENTER);
		add(dropButton, BorderLayout.EAST);
		buildPopup();
		dropButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showCalendar();
			}
		});
	}

	public Date getSelectedDate() throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(PATTERN);
		format.setLenient(false);
		return format.parse(field.getText().trim());
	}

	public void setSelectedDate(Date date) throws ParseException {
		if (date == null) {
			throw new ParseException("null date", 0);
		}
		field.setText(new SimpleDateFormat(PATTERN).format(date));
	}

	private void buildPopup() {
		JPanel head = new JPanel(new BorderLayout());
		JButton previous = new JButton("<");
		JButton next = new JButton(">");
		previous.setMargin(new Insets(0, 4, 0, 4));
		next.setMargin(new Insets(0, 4, 0, 4));
		previous.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				shownMonth.add(Calendar.MONTH, -1);
				fillDays();
			}
		});
		next.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				shownMonth.add(Calendar.MONTH, 1);
				fillDays();
			}
		});
		head.add(previous, BorderLayout.WEST);
		head.add(monthLabel, BorderLayout.CENTER);
		head.add(next, BorderLayout.EAST);
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(head, BorderLayout.NORTH);
		pane.add(dayPane, BorderLayout.CENTER);
		popup.add(pane);
	}

	private void showCalendar() {
		try {
			shownMonth.setTime(getSelectedDate());
		} catch (ParseException e) {
			shownMonth.setTime(new Date());
		}
		shownMonth.set(Calendar.DAY_OF_MONTH, 1);
		fillDays();
		popup.show(this, 0, getHeight());
	}

	private void fillDays() {
		dayPane.removeAll();
		monthLabel.setText(new SimpleDateFormat("yyyy-MM").format(shownMonth.getTime()));
		String[] weekDays = { "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };
		for (String weekDay : weekDays) {
			dayPane.add(new JLabel(weekDay, SwingConstants.CENTER));
		}
		int blank = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		for (int i = 0; i < blank; i++) {
			dayPane.add(new JLabel(""));
		}
		int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			final int chosen = day;
			JButton button = new JButton(String.valueOf(day));
			button.setMargin(new Insets(1, 1, 1, 1));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Calendar c = (Calendar) shownMonth.clone();
					c.set(Calendar.DAY_OF_MONTH, chosen);
					field.setText(new SimpleDateFormat(PATTERN).format(c.getTime()));
					popup.setVisible(false);
				}
			});
			dayPane.add(button);
		}
		popup.pack();
		dayPane.revalidate();
		dayPane.repaint();
	}
}
