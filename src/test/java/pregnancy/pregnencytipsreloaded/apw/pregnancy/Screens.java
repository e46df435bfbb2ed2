/*
 * Drives app screens under Robolectric the way a user would, so tests read as steps. start builds
 * a screen through its full setup, and follow takes the intent the previous screen queued, checks
 * its target class and starts it with start, so calls chain from screen to screen. The other
 * helpers act on views of a screen that is already started, and they idle the main looper wherever
 * the screen's reaction is posted.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pregnancy.pregnencytipsreloaded.apw.R;

/** What a user does on the screens: start one, tap a row, follow the screen it opened. */
final class Screens {

    private Screens() {
    }

    /**
     * setup() runs the screen through create, start, resume and visible. Idling the looper then
     * runs whatever those callbacks posted, so views are filled before the caller looks.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the screen that the activity asked for last, with the intent it gave. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once. With nothing queued it gives null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    static void tapRow(Activity activity, int recyclerViewId, int position) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(recyclerViewId);
        // A row gets a view holder only once it is laid out, so scroll to it and idle first.
        // Otherwise the holder lookup gives null.
        recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Left and top are relative to the RecyclerView, so the centre is in its coordinates. For
        // example, a row at left 0 with width 480 gives x 240.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, read as a tap rather than a drag or a
        // long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the date on the date screen and picks the day in the dialog it opens. */
    static void pickDay(Activity dates, int year, int month, int day) {
        dates.findViewById(R.id.datesTextView).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month counts from 0, as in DatePicker.
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Fills the contacts form, leaving out the fields given as null, and taps save. */
    static ContactsActivity saveContacts(String doctorName, String doctorNumber, String clinicName,
                                         String clinicNumber, String emergencyNumber) {
        ContactsActivity contacts = start(ContactsActivity.class, null);
        int[] ids = {R.id.doctorNameEditText, R.id.doctorNoEditText, R.id.clinicNameEditText,
                R.id.clinicNoEditText, R.id.emergencyContactOne};
        String[] values = {doctorName, doctorNumber, clinicName, clinicNumber, emergencyNumber};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) contacts.findViewById(ids[i])).setText(values[i]);
            }
        }
        contacts.findViewById(R.id.saveContactsImageView).performClick();
        return contacts;
    }
}
