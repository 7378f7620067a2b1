/*
 * Lets the user pick a date and then a time with two stacked system dialogs and writes the
 * combined result into a TextView. The time dialog opens only from the date dialog's callback.
 * Both callbacks write into one Calendar copy, which is formatted once both answers are in.
 */
package com.zhangbo.zlibrary.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picking in two steps.
 */
public class DateTimePickerMgr {

    /**
     * Shows a date picker and then a time picker, both starting at initial, and writes the choice
     * into target as yyyy-MM-dd HH:mm. is24Hour picks the time picker's clock. Cancelling either
     * step leaves target unchanged.
     */
    public static void showTwice(final Context context, final TextView target, Calendar initial, final boolean is24Hour) {
        // A copy, so the caller's Calendar is never changed by the picks.
        final Calendar calendar = (Calendar) initial.clone();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day change here, so the time dialog opens on the hour and
                // minute of initial. The month is zero-based in both DatePicker and Calendar.
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Seconds and milliseconds keep the values of initial, but the format
                        // below does not show them.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Example: picking 5 March 2024 and then 9:07 writes "2024-03-05 09:07",
                        // with HH giving a 24-hour value whichever clock the dialog used.
                        target.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24Hour).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
