/*
 * Checks the due date screen. Picking a day shows it and the day 280 days later, keeps both in the
 * store for a later start, and stores the due date's numbers with the month counted from 0. Months
 * passed to pickDay count from 0 too.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;

@RunWith(RobolectricTestRunner.class)
public class DatesTest {

    @Test
    public void aPickedDayIsSavedWithItsDueDateFortyWeeksLater() {
        DateSettingsActivity dates = Screens.start(DateSettingsActivity.class, null);
        // Month 2 is March.
        Screens.pickDay(dates, 2026, 2, 1);
        assertShows(dates, "1 March 2026", "6 December 2026");
        // A newly started screen shows the same texts, read from the store.
        assertShows(Screens.start(DateSettingsActivity.class, null), "1 March 2026", "6 December 2026");

        Preference.createOrOpenPreferences(dates, DateSettingsActivity.PREF_NAME);
        Preference preference = Preference.getInstance();
        assertEquals("1 March 2026", preference.getStringValue(DateSettingsActivity.CONSUME_DATE));
        assertEquals("6 December 2026", preference.getStringValue(DateSettingsActivity.DUE_DATE));
        assertTrue(preference.getBooleanValue(DateSettingsActivity.DATE_SELECTED));

        // The menu's home item leads to MainActivity.
        shadowOf(dates).clickMenuItem(R.id.action_home);
        Screens.follow(dates, MainActivity.class);
    }

    @Test
    public void theDueDateCrossesTheYearsEndAndANewPickStaysAfterAResume() {
        DateSettingsActivity dates = Screens.start(DateSettingsActivity.class, null);
        // Month 5 is June; 280 days later falls in the next year.
        Screens.pickDay(dates, 2026, 5, 1);
        assertShows(dates, "1 June 2026", "8 March 2027");

        Preference.createOrOpenPreferences(dates, DateSettingsActivity.PREF_NAME);
        Preference preference = Preference.getInstance();
        assertEquals("2027", preference.getStringValue(DateSettingsActivity.DUE_YEAR));
        // "2" is March counted from 0, as MainActivity passes it straight to Calendar.set.
        assertEquals("2", preference.getStringValue(DateSettingsActivity.DUE_MONTH));
        assertEquals("8", preference.getStringValue(DateSettingsActivity.DUE_DAY));

        // A screen opened with that date saved keeps a newer pick when it comes back.
        ActivityController<DateSettingsActivity> controller = Robolectric.buildActivity(DateSettingsActivity.class).setup();
        Screens.pickDay(controller.get(), 2026, 2, 1);
        // Pause then resume runs the screen's resume code again.
        controller.pause().resume();
        assertShows(controller.get(), "1 March 2026", "6 December 2026");
    }

    /**
     * Reads the picked day and the due date from their two text views.
     */
    private static void assertShows(DateSettingsActivity dates, String day, String dueDate) {
        assertEquals(day, ((TextView) dates.findViewById(R.id.datesTextView)).getText().toString());
        assertEquals(dueDate, ((TextView) dates.findViewById(R.id.dueDateTextView)).getText().toString());
    }
}
