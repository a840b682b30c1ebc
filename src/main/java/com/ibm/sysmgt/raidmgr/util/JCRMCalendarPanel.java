/*
 * Keeps two calendars: selected holds the chosen day and first time, and shownMonth holds the
 * month whose page is displayed, so paging with the arrow buttons never changes the choice.
 * updateDays fills a six-week grid of DateLabels from shownMonth and marks the selected day, and a
 * click on a day reaches notifyDateClicked, which copies that day into selected. The hour, minute
 * and AM/PM widgets are filled from selected by showTime and read back by getTime, which joins
 * them with selected's date in the zone picked in the combo box. Every change of day, time field,
 * AM/PM or zone fires an ActionEvent to the registered listeners.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Lets the user pick a date and a time: a month page of days (a click on a day
 * selects it), buttons for the previous and next month, and the hour (1 to
 * 12), minute and AM/PM of the time, and, when made visible, the time zone the
 * time is in. Each change is reported to the action listeners; getTime returns
 * the choice.
 */
public class JCRMCalendarPanel extends JPanel
{
    private Calendar selected;
    private Calendar shownMonth;
    private Vector listeners = new Vector();

    private JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
    private JPanel dayPanel = new JPanel(new GridLayout(0, 7));
    /**
     * Six rows of seven cover any month: a 31-day month starting on the last weekday needs 6 + 31
     * = 37 cells, more than five rows hold.
     */
    private DateLabel[] dateLabels = new DateLabel[42];
    private JTextField hourField = new JTextField(new DigitsDocument(), "", 2);
    private JTextField minuteField = new JTextField(new DigitsDocument(), "", 2);
    private JComboBox amPmBox;
    /**
     * Lists the zone IDs known to the runtime; getTimeZone turns the chosen ID back into a
     * TimeZone.
     */
    private JComboBox timeZoneBox = new JComboBox(TimeZone.getAvailableIDs());

    /**
     * @param cal the date and time selected first
     */
    public JCRMCalendarPanel(Calendar cal)
    {
        super(new BorderLayout(0, 5));
        // Clones, so that later selections and paging never alter the caller's calendar.
        selected = (Calendar)cal.clone();
        shownMonth = (Calendar)cal.clone();

        JButton previous = new JButton("<");
        JButton next = new JButton(">");
        previous.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { showMonth(-1); }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { showMonth(1); }
        });
        JPanel monthPanel = new JPanel(new BorderLayout());
        monthPanel.add(previous, BorderLayout.WEST);
        monthPanel.add(monthLabel, BorderLayout.CENTER);
        monthPanel.add(next, BorderLayout.EAST);

        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] dayNames = symbols.getShortWeekdays();
        int firstDay = selected.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++)
        {
            // getShortWeekdays is indexed by the Calendar day constants 1 to 7, so the names are
            // rotated to start at the locale's first day; with Monday (2) first, i = 0 gives index
            // 2 and i = 6 gives index 1, Sunday.
            dayPanel.add(new JLabel(dayNames[(firstDay - 1 + i) % 7 + 1], SwingConstants.CENTER));
        }
        for (int i = 0; i < dateLabels.length; i++)
        {
            dateLabels[i] = new DateLabel(this);
            dayPanel.add(dateLabels[i]);
        }

        amPmBox = new JComboBox(symbols.getAmPmStrings());
        // Runs before the listeners are attached, so filling the fields at construction fires no
        // events; amPmBox must exist by now because showTime sets its index.
        showTime();
        DocumentListener timeListener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { fireActionPerformed(); }
            public void removeUpdate(DocumentEvent e) { fireActionPerformed(); }
            public void changedUpdate(DocumentEvent e) { fireActionPerformed(); }
        };
        hourField.getDocument().addDocumentListener(timeListener);
        minuteField.getDocument().addDocumentListener(timeListener);
        amPmBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { fireActionPerformed(); }
        });
        JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
        timePanel.add(hourField);
        timePanel.add(new JLabel(":"));
        timePanel.add(minuteField);
        timePanel.add(amPmBox);
        // Set before its listener is added, so no event fires; the box stays hidden until
        // setTimeZoneComboBoxVisible shows it.
        timeZoneBox.setSelectedItem(selected.getTimeZone().getID());
        timeZoneBox.setVisible(false);
        timeZoneBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { fireActionPerformed(); }
        });
        timePanel.add(timeZoneBox);

        add(monthPanel, BorderLayout.NORTH);
        add(dayPanel, BorderLayout.CENTER);
        add(timePanel, BorderLayout.SOUTH);
        updateDays();
    }

    public void addActionListener(ActionListener l)
    {
        listeners.addElement(l);
    }

    /**
     * @return the hour as typed (1 to 12), possibly empty
     */
    public String getHour()
    {
        return hourField.getText().trim();
    }

    /**
     * @return the minute as typed, possibly empty
     */
    public String getMinute()
    {
        return minuteField.getText().trim();
    }

    public TimeZone getTimeZone()
    {
        return TimeZone.getTimeZone((String)timeZoneBox.getSelectedItem());
    }

    /**
     * Shows the date and time chosen so far as they read in zone.
     */
    public void setTimeZone(TimeZone zone)
    {
        // Captures the instant the fields show in the previously chosen zone, then re-expresses it
        // in zone: 10:00 AM in UTC becomes 12:00 PM in a UTC+2 zone. The page also jumps to the
        // selected month, and showTime now fires events because the listeners are attached.
        selected.setTime(getTime().getTime());
        selected.setTimeZone(zone);
        shownMonth.setTimeZone(zone);
        shownMonth.setTime(selected.getTime());
        timeZoneBox.setSelectedItem(zone.getID());
        showTime();
        updateDays();
    }

    public void setTimeZoneComboBoxVisible(boolean visible)
    {
        timeZoneBox.setVisible(visible);
    }

    /**
     * @return the selected day at the selected time, to the minute, in the
     *         selected time zone; an empty hour or minute counts as 0
     */
    public Calendar getTime()
    {
        Calendar time = Calendar.getInstance(getTimeZone());
        // clear zeroes seconds and milliseconds, so the result is exact to the minute.
        time.clear();
        time.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                 selected.get(Calendar.DAY_OF_MONTH));
        time.set(Calendar.AM_PM, amPmBox.getSelectedIndex());
        // HOUR runs 0 to 11 within AM_PM, so a typed 12 maps to 0: "12" with PM is noon and with
        // AM is midnight. The calendar is lenient, so a minute of 75 rolls into the next hour as
        // 15 past.
        time.set(Calendar.HOUR, parse(getHour()) % 12);
        time.set(Calendar.MINUTE, parse(getMinute()));
        return time;
    }

    /**
     * @return true unless the time lies before the current minute
     */
    public static boolean validateSelectedTime(Date selectedTime)
    {
        long now = System.currentTimeMillis();
        // now - now % 60000 truncates to the start of the current minute: at 12:34:45.5 any time
        // from 12:34:00 on still passes.
        return selectedTime.getTime() >= now - now % 60000;
    }

    /**
     * Gives every day the same size, that of the widest, and lays the panel out again.
     */
    public void packNicely()
    {
        Dimension size = new Dimension(0, 0);
        for (int i = 0; i < dateLabels.length; i++)
        {
            // Clears the forced size first, so each label reports its natural size; otherwise a
            // size forced by an earlier call would persist as the maximum.
            dateLabels[i].setPreferredSize(null);
            Dimension d = dateLabels[i].getPreferredSize();
            size.width = Math.max(size.width, d.width);
            size.height = Math.max(size.height, d.height);
        }
        for (int i = 0; i < dateLabels.length; i++)
        {
            dateLabels[i].setPreferredSize(size);
        }
        revalidate();
        repaint();
    }

    /**
     * Selects the day clicked.
     */
    void notifyDateClicked(Date date)
    {
        if (date == null)
        {
            return;
        }
        // Clones selected to keep its zone and time of day; the clicked date is read in that zone
        // and only year, month and day are copied into selected.
        Calendar day = (Calendar)selected.clone();
        day.setTime(date);
        selected.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        updateDays();
        fireActionPerformed();
    }

    /**
     * Fills the hour, minute and AM/PM from the selected time.
     */
    private void showTime()
    {
        int hour = selected.get(Calendar.HOUR);
        // HOUR 0 is shown as 12, so 00:05 reads 12:05 AM.
        hourField.setText(String.valueOf(hour == 0 ? 12 : hour));
        int minute = selected.get(Calendar.MINUTE);
        // Pads to two digits, which still fits the two-character limit of DigitsDocument.
        minuteField.setText((minute < 10 ? "0" : "") + minute);
        // AM_PM is 0 for AM and 1 for PM, the same order as getAmPmStrings, so the value serves
        // directly as the combo box index.
        amPmBox.setSelectedIndex(selected.get(Calendar.AM_PM));
    }

    private void showMonth(int delta)
    {
        // Calendar.add carries into the year (December + 1 gives January of the next year) and may
        // clamp the day, which updateDays ignores because it starts from day 1.
        shownMonth.add(Calendar.MONTH, delta);
        updateDays();
    }

    private void updateDays()
    {
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthFormat.setTimeZone(shownMonth.getTimeZone());
        monthLabel.setText(monthFormat.format(shownMonth.getTime()));
        Calendar day = (Calendar)shownMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the cells before the 1st: with Sunday (1) first and a month starting on Wednesday
        // (4), (4 - 1 + 7) % 7 = 3 blank cells.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -offset);
        for (int i = 0; i < dateLabels.length; i++)
        {
            boolean inMonth = day.get(Calendar.MONTH) == month;
            boolean isSelected = inMonth
                && day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
            // Days outside the month get a null date, which leaves them blank and gives
            // notifyDateClicked nothing to select.
            dateLabels[i].setDate(inMonth ? day.getTime() : null, day.get(Calendar.DAY_OF_MONTH), isSelected);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void fireActionPerformed()
    {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "calendar");
        // Iterates over a copy, so a listener that adds or removes listeners does not disturb this
        // loop.
        Vector v = (Vector)listeners.clone();
        for (int i = 0; i < v.size(); i++)
        {
            ((ActionListener)v.elementAt(i)).actionPerformed(e);
        }
    }

    private static int parse(String s)
    {
        try
        {
            // An empty or unparsable field counts as 0, since DigitsDocument still allows an empty
            // field.
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * One day of the month page; empty for the places outside the month.
     */
    static class DateLabel extends JLabel
    {
        final JCRMCalendarPanel parent;
        private Date date;

        DateLabel(JCRMCalendarPanel parent)
        {
            super("", SwingConstants.CENTER);
            this.parent = parent;
            setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
            addMouseListener(new DateLabelMouseListener(this));
        }

        Date getDate()
        {
            return date;
        }

        void setDate(Date date, int dayOfMonth, boolean isSelected)
        {
            this.date = date;
            setText(date == null ? "" : String.valueOf(dayOfMonth));
            // Only the selected label is opaque, so only it paints the highlight background set on
            // every label.
            setOpaque(isSelected);
            setBackground(UIManager.getColor("textHighlight"));
            setForeground(UIManager.getColor(isSelected ? "textHighlightText" : "textText"));
        }
    }

    /**
     * Takes digits only, at most two.
     */
    private static class DigitsDocument extends PlainDocument
    {
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
            // Rejects the whole insertion rather than part of it: pasting "123", or "1a" into an
            // empty field, inserts nothing.
            if (str == null || getLength() + str.length() > 2)
            {
                return;
            }
            for (int i = 0; i < str.length(); i++)
            {
                if (!Character.isDigit(str.charAt(i)))
                {
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }
}
