/*
 * Walks the tips flow end to end through Screens: the week list, the categories of a tapped week
 * and the tip page for the Advice category. It checks what each screen shows, what it stores in
 * Preference and which screen it starts next. Other tests cover the tip page's HTML, the logs from
 * the stubbed analytics and ads, sharing, the remove-ads link with and without a store app, and
 * that both ServiceHelper entry points give the same bundled JSON.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;
import pregnancy.pregnencytipsreloaded.apw.util.ServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    /**
     * The adapter position of the category the tests open. Tapping it stores "Advice" as the
     * category name.
     */
    private static final int ADVICE = 3;

    @Test
    public void aTappedWeekListsItsCategoriesAndACategoryOpensItsTips() {
        MoreActivity weeks = Screens.start(MoreActivity.class, null);
        assertEquals(40, ((RecyclerView) weeks.findViewById(R.id.recyclerViewForWeeks)).getAdapter().getItemCount());
        // findViewById returns the first match in the tree, which here is the view in the row at
        // position 0.
        assertEquals("Week 1", ((TextView) weeks.findViewById(R.id.weeksTextView)).getText().toString());
        assertNotNull(((ImageView) weeks.findViewById(R.id.weekImageView)).getDrawable());

        // Positions count from 0, so position 11 is the row named Week 12. The stored position
        // keeps the 0-based value "11".
        Screens.tapRow(weeks, R.id.recyclerViewForWeeks, 11);
        // Reads go through Preference.getInstance, so the preferences are opened first, with the
        // screen as context.
        Preference.createOrOpenPreferences(weeks, MoreActivity.WEEK_NUMBER);
        assertEquals("Week 12", Preference.getInstance().getStringValue(MoreActivity.WEEK_NUMBER));
        assertEquals("11", Preference.getInstance().getStringValue(MoreActivity.WEEK_POSITION));

        PrescriptionActivity categories = Screens.follow(weeks, PrescriptionActivity.class);
        assertEquals("Select Category for Week 12 Tips",
                ((TextView) categories.findViewById(R.id.toolbar_title_details)).getText().toString());
        assertEquals(7, ((RecyclerView) categories.findViewById(R.id.recyclerViewForPrescription)).getAdapter().getItemCount());

        Screens.tapRow(categories, R.id.recyclerViewForPrescription, ADVICE);
        Preference.createOrOpenPreferences(categories, PrescriptionActivity.SUB_CATEGORY_NAME);
        assertEquals("Advice", Preference.getInstance().getStringValue(PrescriptionActivity.SUB_CATEGORY_NAME));
        // follow fails unless the tapped category started the detail screen.
        Screens.follow(categories, PrescriptionDetailActivity.class);

        // Up goes to the parent screen that the manifest names.
        assertTrue(shadowOf(categories).clickMenuItem(android.R.id.home));
        assertEquals(MoreActivity.class.getName(), NavUtils.getParentActivityName(categories));
        shadowOf(categories).clickMenuItem(R.id.action_home);
        Screens.follow(categories, MainActivity.class);
    }

    @Test
    public void theTipShowsWithItsPictureAndDisclaimerAndIsShared() {
        PrescriptionDetailActivity tips = openAdviceOfWeek12();
        assertEquals("Week 12 Tips", ((TextView) tips.findViewById(R.id.toolbar_title_details)).getText().toString());
        // getLastLoadData holds what was last passed to loadData, so the page is checked as HTML
        // rather than as it would render.
        String page = shadowOf((WebView) tips.findViewById(R.id.tipsWebView)).getLastLoadData().data;
        // Each assertion carries the page as its message, so a failure prints the HTML.
        assertTrue(page, page.contains("<img src='data:image/png;base64,"));
        assertTrue(page, page.contains("Advice for week 12."));
        assertTrue(page, page.contains(tips.getString(R.string.disclaimer)));
        // The screen's event, banner and interstitial go through AnalyticsObject and AdmobClass.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("Week 12 - Advice"));
        // The AdView and InterstitialAd stubs log each loadAd, so a non-empty log means the screen
        // requested both ads.
        assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        shadowOf(tips).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(tips).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Advice for week 12."));
    }

    @Test
    public void removeAdsOpensTheStoreAppElseTheStorePage() {
        PrescriptionDetailActivity tips = openAdviceOfWeek12();
        tips.findViewById(R.id.removeBtn).performClick();
        // Without activity checking, Robolectric records any started intent, so the first tap's
        // market link counts as opened.
        assertEquals("market", shadowOf(tips).getNextStartedActivity().getData().getScheme());

        // With no store app but a browser, the web link opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity matches implicit intents only against filters with CATEGORY_DEFAULT, so
        // the fake browser needs that category along with the http scheme.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(tips.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(tips.getPackageManager()).addIntentFilterForActivity(browser, filter);
        tips.findViewById(R.id.removeBtn).performClick();
        assertEquals("http", shadowOf(tips).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void bothServiceHelperCallsReturnTheBundledJson() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        String json = ServiceHelper.getResponseFromLocalJson(context);
        // The bundled JSON has 40 top-level keys, the same count as the week rows.
        assertEquals(40, new JSONObject(json).length());
        assertEquals(json, new ServiceHelper(context).getJsonformatedData(context));
    }

    /**
     * Each follow asserts the screen it opens, so a wrong step fails here, before the caller's own
     * checks.
     */
    private PrescriptionDetailActivity openAdviceOfWeek12() {
        MoreActivity weeks = Screens.start(MoreActivity.class, null);
        Screens.tapRow(weeks, R.id.recyclerViewForWeeks, 11);
        PrescriptionActivity categories = Screens.follow(weeks, PrescriptionActivity.class);
        Screens.tapRow(categories, R.id.recyclerViewForPrescription, ADVICE);
        return Screens.follow(categories, PrescriptionDetailActivity.class);
    }
}
