/*
 * Checks the home screen. With no due date it asks for one, and its three buttons open the other
 * screens. With a due date it shows the current week, and a tapped category opens that week's tips
 * with its picture. getCurrentWeek is checked on its edge cases. A picked picture is copied into
 * the app's files and shown on three screens.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void withoutADueDateTheHomeScreenAsksForOneAndOpensTheOtherScreens() {
        MainActivity home = Screens.start(MainActivity.class, null);
        assertEquals("Set your due date to see the tips of your week", text(home, R.id.currentWeekTextView));
        // No adapter means no rows to tap.
        assertNull(((RecyclerView) home.findViewById(R.id.recyclerViewForMain)).getAdapter());

        // Each button must start its own screen.
        home.findViewById(R.id.weeksButton).performClick();
        Screens.follow(home, MoreActivity.class);
        home.findViewById(R.id.dueDateButton).performClick();
        Screens.follow(home, DateSettingsActivity.class);
        home.findViewById(R.id.contactsButton).performClick();
        Screens.follow(home, ContactsActivity.class);
    }

    @Test
    public void theCurrentWeeksCategoryOpensItsTips() {
        // A day picked 137 days ago puts the due date 20 weeks and 3 days away.
        DateSettingsActivity dates = Screens.start(DateSettingsActivity.class, null);
        Calendar picked = Calendar.getInstance();
        // Due date = picked day + 280 days = today + 143 days; 143 / 7 = 20, so the week is 40 -
        // 20 = 20.
        picked.add(Calendar.DAY_OF_YEAR, -137);
        Screens.pickDay(dates, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));

        // A week browsed earlier in the weeks list is not the one that the home screen opens.
        Screens.tapRow(Screens.start(MoreActivity.class, null), R.id.recyclerViewForWeeks, 11);
        MainActivity home = Screens.start(MainActivity.class, null);
        assertEquals("Week 20", text(home, R.id.currentWeekTextView));
        // Row 3 of the category list opens the tips for week 20.
        Screens.tapRow(home, R.id.recyclerViewForMain, 3);
        PrescriptionDetailActivity tips = Screens.follow(home, PrescriptionDetailActivity.class);
        assertEquals("Week 20 Tips", text(tips, R.id.toolbar_title_details));
        String page = shadowOf((WebView) tips.findViewById(R.id.tipsWebView)).getLastLoadData().data;
        assertTrue(page, page.contains("Advice for week 20."));
        // The page embeds the week picture as base64 between "base64,", which is 7 characters
        // long, and the closing "' />". Its top-left pixel must match the week20 drawable's.
        byte[] png = Base64.decode(page.substring(page.indexOf("base64,") + 7, page.indexOf("' />")), Base64.DEFAULT);
        Bitmap week20 = BitmapFactory.decodeResource(tips.getResources(), R.drawable.week20);
        assertEquals(week20.getPixel(0, 0), BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
    }

    @Test
    public void theWeekIsFortyLessTheWholeWeeksLeftWithinOneToForty() {
        // 143 days: 143 / 7 = 20, week 20; 139 days: 19, week 21.
        assertEquals(20, weekWithDaysLeft(20 * 7 + 3));
        assertEquals(21, weekWithDaysLeft(20 * 7 - 1));
        // 280 and 315 days give 0 and -5, both raised to 1.
        assertEquals(1, weekWithDaysLeft(40 * 7));
        assertEquals(1, weekWithDaysLeft(45 * 7));
        // 0 days gives 40; -10 days gives -10 / 7 = -1 and 41, lowered to 40.
        assertEquals(40, weekWithDaysLeft(0));
        assertEquals(40, weekWithDaysLeft(-10));
    }

    @Test
    public void aPickedPictureIsKeptAndShownOnHomeContactsAndDates() throws Exception {
        MainActivity home = Screens.start(MainActivity.class, null);
        home.findViewById(R.id.profile_image_in_main).performClick();
        // The tap starts a pick for a result rather than showing anything.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picture = Uri.parse("content://gallery/picture");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30 by 30 red PNG is served as the picked content, so any sampled size keeps red at its
        // centre.
        Bitmap red = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(home.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Hands the pick back as if the picker had answered with that URI.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        Preference.createOrOpenPreferences(home, MainActivity.IMAGE_FILE);
        // The stored path lies in the files directory, so the picture was copied rather than
        // referenced.
        assertTrue(Preference.getInstance().getStringValue(MainActivity.IMAGE_FILE).startsWith(home.getFilesDir().getPath()));
        assertEquals(Color.RED, centre(home, R.id.profile_image_in_main));
        assertEquals(Color.RED, centre(Screens.start(ContactsActivity.class, null), R.id.profile_image_in_contacts));
        assertEquals(Color.RED, centre(Screens.start(DateSettingsActivity.class, null), R.id.profile_image_in_date_picker));
    }

    /**
     * The due date is today's clone moved by whole calendar days, so the difference rounds to
     * exactly that many days.
     */
    private static int weekWithDaysLeft(int days) {
        Calendar today = Calendar.getInstance();
        Calendar dueDate = (Calendar) today.clone();
        dueDate.add(Calendar.DAY_OF_YEAR, days);
        return MainActivity.getCurrentWeek(dueDate, today);
    }

    /**
     * Reads the centre pixel of the bitmap an ImageView shows; the view's drawable must be a
     * BitmapDrawable.
     */
    private static int centre(Activity activity, int imageViewId) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
