/*
 * Shows a date picker opened on today. On a pick it formats that day and the day 40 weeks later as
 * text such as "1 March 2026" and "6 December 2026". It writes both texts, the due date's year,
 * month and day as numbers, and a picked flag to the DateSettingsActivity.PREF_NAME store.
 * MainActivity reads those numbers back to work out the week.
 */
package pregnancy.pregnencytipsreloaded.apw.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import pregnancy.pregnencytipsreloaded.apw.pregnancy.DateSettingsActivity;

/**
 * Asks for a day, saves it with the due date 40 weeks later in the DateSettingsActivity.PREF_NAME
 * preferences, and shows the due date in the given text view and the day in the tapped view.
 */
public class DatePickerHelper extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private View mView;
    private TextView mTextView;
    private Context mContext;

    /**
     * view is cast to TextView when a day is set, so it must be a TextView; context builds the
     * dialog and opens the store.
     */
    public DatePickerHelper(View view, TextView textView, Context context) {
        mView = view;
        mTextView = textView;
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(mContext, this, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month name comes from the default locale.
        DateFormat format = new SimpleDateFormat("d MMMM yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        String consumeDate = format.format(calendar.getTime());
        // Forty weeks is 280 days: 1 June 2026 becomes 8 March 2027, stored as year 2027, month 2
        // and day 8.
        calendar.add(Calendar.WEEK_OF_YEAR, 40);
        String dueDate = format.format(calendar.getTime());

        // Reopens the store right before writing, since the shared instance may point at another
        // file.
        Preference.createOrOpenPreferences(mContext, DateSettingsActivity.PREF_NAME);
        Preference preference = Preference.getInstance();
        preference.setValue(DateSettingsActivity.CONSUME_DATE, consumeDate);
        preference.setValue(DateSettingsActivity.DUE_DATE, dueDate);
        // The due date's parts as Calendar fields (the month counts from 0).
        preference.setValue(DateSettingsActivity.DUE_YEAR, String.valueOf(calendar.get(Calendar.YEAR)));
        preference.setValue(DateSettingsActivity.DUE_MONTH, String.valueOf(calendar.get(Calendar.MONTH)));
        preference.setValue(DateSettingsActivity.DUE_DAY, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        preference.setValue(DateSettingsActivity.DATE_SELECTED, true);

        mTextView.setText(dueDate);
        ((TextView) mView).setText(consumeDate);
    }
}
