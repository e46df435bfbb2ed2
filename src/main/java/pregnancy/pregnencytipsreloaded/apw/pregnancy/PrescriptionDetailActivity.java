/*
 * Shows one tip section for a week and category as HTML in a WebView, headed by that week's
 * picture, with share, home and ad controls. The week comes from the Intent extras
 * FromMainActivity and WeekNumber, or else from the label and position MoreActivity saved in
 * preferences. The category comes from the SUB_CATEGORY_NAME value saved by PrescriptionActivity.
 * onCreate builds the picture HTML, looks up the category text for that week in the local JSON and
 * loads picture, text and disclaimer into the WebView. A tag-free copy of that text is what the
 * share action sends.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.util.AdmobClass;
import pregnancy.pregnencytipsreloaded.apw.util.AnalyticsObject;
import pregnancy.pregnencytipsreloaded.apw.util.AppConstants;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;
import pregnancy.pregnencytipsreloaded.apw.util.ServiceHelper;

public class PrescriptionDetailActivity extends AppCompatActivity {
    private Resources resources;

    String response;
    private String mWeekNumber;
    private String mWeekPosition;
    private String mother_this_stage;
    private String baby_this_stage;
    private String good_to_know;
    private String advice;
    private String your_actions_can_impact_your_baby;
    private String common_concerns;
    private String weekly_neutrition_advice;
    private TextView mToolbarTitle;
    public static final String BABY_IMPACT = "BabyImpact";
    /**
     * True when the launching Intent carried FromMainActivity; then the extras, not the stored
     * preferences, decide the title, picture and JSON key.
     */
    private boolean mIsWeekNumberFromMainActivity;
    /**
     * Week number as text from the WeekNumber extra, such as "12"; parsed as an integer only when
     * the flag is set.
     */
    private String mWeekNumberFromMainActivity;
    private String mSubCategoryName;

    AdView mAdView;
    AdmobClass customAdmob;
    /**
     * Text of the shown section with its HTML tags removed, used as the body of the share message;
     * stays null when no section was loaded.
     */
    private String mShareContent;
    private WebView mTipsWebView;
    /**
     * Image-only HTML page with the week picture inlined as a data URI; set by sendImageToWebView
     * and prepended to the section text.
     */
    String html;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prescription_detail);
        mToolbar = (Toolbar) findViewById(R.id.toolbarForPrescriptionDetail);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title_details);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both preference reads run first because the steps below use mWeekNumber, mWeekPosition
        // and mSubCategoryName.
        retriveWeekNumberFromPreference();
        retriveSubCategoryName();
        int weekNumberFromMainActivity = 0;
        mWeekNumberFromMainActivity = getIntent().getStringExtra("WeekNumber");
        mIsWeekNumberFromMainActivity = getIntent().getBooleanExtra("FromMainActivity",false);
        if(mIsWeekNumberFromMainActivity) {
            weekNumberFromMainActivity=Integer.parseInt(mWeekNumberFromMainActivity);
        }

        int weekNumber = 0;
        if(mWeekPosition!= null) {
            // A stored position "11" becomes week 12; with no stored position the number stays 0.
            weekNumber=Integer.parseInt(mWeekPosition)+1;
        }

        if(mIsWeekNumberFromMainActivity){
            mToolbarTitle.setText("Week " + weekNumberFromMainActivity + " Tips");
        } else{
            mToolbarTitle.setText("Week " + weekNumber + " Tips");
        }

        // Picks the picture index: the stored zero-based position on the list path, otherwise the
        // extra minus one, so extra "12" selects index 11. This must run before the WebView load
        // below, which prepends html.
        if(mWeekPosition != null && !mIsWeekNumberFromMainActivity){
            sendImageToWebView(mWeekPosition);
        }
        else{
            sendImageToWebView(String.valueOf(weekNumberFromMainActivity - 1));
        }

        // Parsed as one top-level object keyed by week, where each week is an object keyed by
        // category name.
        response = ServiceHelper.getResponseFromLocalJson(PrescriptionDetailActivity.this);
        try {
            JSONObject object = new JSONObject(response);
            Log.i("Response",object.toString());
            if(mWeekNumber != null || mIsWeekNumberFromMainActivity) {
                if (mSubCategoryName != null) {
                    JSONObject week = null;
                    // The list path uses the stored label directly as the key; the main-screen
                    // path builds "Week " plus the extra, such as "Week 12".
                    if(!mIsWeekNumberFromMainActivity) {
                        week = object.getJSONObject(mWeekNumber);
                    }
                    else if(mWeekNumberFromMainActivity != null) {
                        week = object.getJSONObject("Week " + mWeekNumberFromMainActivity);
                    }
                    Log.i("Response", week.toString());
                    // Each section is a heading with the category name followed by that category's
                    // text for the week. getString throws JSONException when the key is absent,
                    // which leaves every section null.
                    mother_this_stage = "<h2><u>" + mSubCategoryName + "</u></h2>" + week.getString(mSubCategoryName);
                    baby_this_stage = "<h2><u>" + mSubCategoryName + "</u></h2>" + week.getString(mSubCategoryName);
                    good_to_know = "<h2><u>" + mSubCategoryName + "</u></h2>" + week.getString(mSubCategoryName);
                    advice = "<h2><u>" + mSubCategoryName + "</u></h2>" + week.getString(mSubCategoryName);
                    your_actions_can_impact_your_baby = "<h2><u>" + mSubCategoryName + "</u></h2>" + week.getString(mSubCategoryName);
                    common_concerns = "<h2><u>" + mSubCategoryName + "</u></h2>" + week.getString(mSubCategoryName);
                    weekly_neutrition_advice = "<h2><u>" + mSubCategoryName + "</u></h2>" + week.getString(mSubCategoryName);
                }
            }
        } catch (JSONException e) {
            // On any JSON failure the sections stay null and the WebView is given no content.
            e.printStackTrace();
        }

        resources = getResources();
        mTipsWebView = (WebView) findViewById(R.id.tipsWebView);
        String disclaimer = resources.getString(R.string.disclaimer);
        // The disclaimer is set in small italics and appended after the section.
        disclaimer = "<i style='font-size:12px;'>" + disclaimer + "</i>";

        // The first non-null section wins; each branch strips tags for the share text and loads
        // the picture page, the section and the disclaimer as UTF-8 HTML. Only this first branch
        // adds a break between picture and text.
        if (mother_this_stage != null) {
            mShareContent = Html.fromHtml(mother_this_stage).toString();
            mTipsWebView.loadData(html+"<br>" + mother_this_stage + "<br><br>" + disclaimer, "text/html; charset=UTF-8", null);
        } else if (baby_this_stage != null) {
            mShareContent = Html.fromHtml(baby_this_stage).toString();
            mTipsWebView.loadData(html+baby_this_stage + "<br><br>" + disclaimer, "text/html; charset=UTF-8", null);
        } else if (good_to_know != null) {
            mShareContent = Html.fromHtml(good_to_know).toString();
            mTipsWebView.loadData(html+good_to_know + "<br><br>" + disclaimer, "text/html; charset=UTF-8", null);
        } else if (advice != null) {
            mShareContent = Html.fromHtml(advice).toString();
            mTipsWebView.loadData(html+advice + "<br><br>" + disclaimer, "text/html; charset=UTF-8", null);
        } else if (your_actions_can_impact_your_baby != null) {
            mShareContent = Html.fromHtml(your_actions_can_impact_your_baby).toString();
            mTipsWebView.loadData(html+your_actions_can_impact_your_baby + "<br><br>" + disclaimer, "text/html; charset=UTF-8", null);
        } else if (common_concerns != null) {
            mShareContent = Html.fromHtml(common_concerns).toString();
            mTipsWebView.loadData(html+common_concerns + "<br><br" + disclaimer, "text/html; charset=UTF-8", null);
        } else if (weekly_neutrition_advice != null) {
            mShareContent = Html.fromHtml(weekly_neutrition_advice).toString();
            mTipsWebView.loadData(html+weekly_neutrition_advice + "<br><br>" + disclaimer, "text/html; charset=UTF-8", null);
        }
        // The analytics label joins the week used for the title with the category, as in "Week 12
        // - " followed by the category name.
        AnalyticsObject.firebase(PrescriptionDetailActivity.this,1,"Week "+(mIsWeekNumberFromMainActivity?weekNumberFromMainActivity:weekNumber)+" - " + mSubCategoryName,"PrescriptionDetailActivity");

        mAdView = (AdView)findViewById(R.id.admob_include);
        customAdmob = new AdmobClass(this);
        customAdmob.showBannerAd(mAdView);
        // Besides the banner, an interstitial is requested each time this screen is created.
        customAdmob.showInterstitialAd();
        remove_ads();
    }

    /**
     * Wires the remove-ads button: a click logs an analytics event and opens a store page, first
     * through a market URI and, when no app handles that, through a web address.
     */
    private void remove_ads()
    {
        Button removeBtn = (Button)findViewById(R.id.removeBtn);
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsObject.firebase(PrescriptionDetailActivity.this,1,"Remove_ads_btn","MainActivity");
                Uri uri = Uri.parse("market://details?id=com.example.fullapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it;
                // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.otherapp")));
                }
            }
        });

    }

    /**
     * Puts the picture for a zero-based week index into the html field: the bitmap from getImage
     * is PNG-encoded, Base64-encoded and substituted into the img tag as a data URI. The WebView
     * therefore needs no file or network access, and quality 100 has no effect because PNG is
     * lossless.
     */
    private void sendImageToWebView(String weekPosition){
        Bitmap bitmap = getImage(weekPosition);
        html= "<html><body><center><img src='{IMAGE_PLACEHOLDER}' /></center></body></html>";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        String imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        String image = "data:image/png;base64," + imageBase64;
        html = html.replace("{IMAGE_PLACEHOLDER}", image);
    }
    /**
     * Copies the category saved by PrescriptionActivity into mSubCategoryName; a missing value
     * leaves the field null, and the JSON lookup is then skipped.
     */
    private void retriveSubCategoryName() {
        Preference.createOrOpenPreferences(PrescriptionDetailActivity.this, PrescriptionActivity.SUB_CATEGORY_NAME);
        Preference pref = Preference.getInstance();
        String subCategoryName = pref.getStringValue(PrescriptionActivity.SUB_CATEGORY_NAME);
        if (subCategoryName != null) {
            mSubCategoryName = subCategoryName;
            Log.i("Sub Category",mSubCategoryName);
        }
    }

    /**
     * Same read as in PrescriptionActivity: the position is taken even when no label was stored,
     * and mWeekNumber is set only for a non-null label.
     */
    private void retriveWeekNumberFromPreference() {
        Preference.createOrOpenPreferences(PrescriptionDetailActivity.this, MoreActivity.WEEK_NUMBER);
        Preference pref = Preference.getInstance();
        String weekNumber = pref.getStringValue(MoreActivity.WEEK_NUMBER);
        mWeekPosition = pref.getStringValue(MoreActivity.WEEK_POSITION);
        if (weekNumber != null) {
            mWeekNumber = weekNumber;
            Log.i("Week",mWeekNumber);
            Log.i("Week Position",mWeekPosition);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_prescription_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home returns to MainActivity, closing activities above it, and finishes this screen.
        if (id == R.id.action_home) {
            Intent intent = new Intent(PrescriptionDetailActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        // Share sends plain text naming the week, the category, the section text and the
        // disclaimer. The main-screen path names the week as "Week " plus the extra, and the list
        // path uses the stored label. This branch does not return true, so control still reaches
        // the superclass call.
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            if (mIsWeekNumberFromMainActivity) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Here is some good info about << " + "Week " + mWeekNumberFromMainActivity + ">> << " + mSubCategoryName + " >> " + "\n\n" + mShareContent + "\n\n\n" + resources.getString(R.string.disclaimer) + "" + "  from Pregnancy App\n\nTo download this app at \nAndroid: https://app.example/android \niOs: https://app.example/ios");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            } else {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Here is some good info about <<" + mWeekNumber + ">> << " + mSubCategoryName + " >> " + "\n\n" + mShareContent + "\n\n\n" + resources.getString(R.string.disclaimer) + "" + "  from Pregnancy App\n\nTo download this app at \nAndroid: https://app.example/android \niOs: https://app.example/ios");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the text as a zero-based index into AppConstants.IMAGES and decodes that drawable, so
     * "0" gives the first picture. Non-numeric text throws NumberFormatException, and an index
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    private Bitmap getImage(String week){
        Integer[] images = AppConstants.IMAGES;
        int position = Integer.parseInt(week);
        return BitmapFactory.decodeResource(getResources(),images[position]);

    }

}
