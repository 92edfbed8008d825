/*
 * Opens a platform DatePickerDialog bound to a TextView. The date in the view, parsed as
 * yyyy-MM-dd, sets the starting day. The chosen day is formatted back into the view, and then the
 * optional change listener runs. The listener is held per instance and read when a date is set, so
 * it must be in place before the user confirms.
 */
package com.evnotra.meeting.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that writes the picked date (yyyy-MM-dd) into a TextView and then tells the
 * listener. It opens on the date the TextView shows, or on today.
 */
public class MyDatePickerDialog {

    public enum TYPE {
        DATE
    }

    public interface DateTimeChangerListener {
        void onDataTimeChange();
    }

    private final Activity activity;
    private DateTimeChangerListener dateChangeListener;

    public MyDatePickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setDateChangeListener(DateTimeChangerListener listener) {
        this.dateChangeListener = listener;
    }

    public DatePickerDialog dateTimePicKDialog(final TextView textView, TYPE type) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // If the text cannot be parsed, the ParseException is caught below and the calendar
            // keeps the current date.
            calendar.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException e) {
            // not a date yet (the placeholder): start on today
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The picker's month is zero-based, as Calendar expects, so it passes through
                // unchanged; the time of day stays at now, but the format drops it.
                picked.set(year, month, dayOfMonth);
                textView.setText(format.format(picked.getTime()));
                // The text is written first, so a listener that reads the TextView sees the new
                // date.
                if (dateChangeListener != null) {
                    dateChangeListener.onDataTimeChange();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        // The dialog is already showing; it is returned so the caller can keep or dismiss it.
        return dialog;
    }
}
