/*
 * Shows the saved conception and due dates, a profile picture and a banner ad, and lets the user
 * pick a new date. onCreate binds the views, then reads the image path and both dates through the
 * Preference helper. Each read first calls createOrOpenPreferences with a file name and then reads
 * through getInstance. Tapping the dates view opens a DatePickerHelper dialog, and onResume
 * reloads the due date from the same file.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.util.AdmobClass;
import pregnancy.pregnencytipsreloaded.apw.util.DatePickerHelper;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;

public class DateSettingsActivity extends AppCompatActivity {

    /**
     * PREF_NAME names the preference file that holds the date keys below; it is not itself a key.
     */
    public static final String PREF_NAME = "DateAfter40Weeks";
    public static final String DATE_SELECTED = "DateSelected";
    public static final String DUE_DATE = "dueDate";
    public static final String CONSUME_DATE = "consumeDate";
    public static final String DUE_YEAR = "dueYear";
    public static final String DUE_MONTH = "dueMonth";
    public static final String DUE_DAY = "dueDay";
    public static final String WEEK_NUMBER = "week";
    private Toolbar mToolbar;
    private CircleImageView mProfileImage;

    private String imagePath;
    private TextView mDatesTextView;
    private TextView mDueDateTextView;
    private String mDueDate;
    private String mConsumeDate;
    AdView mAdView;
    AdmobClass customAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_settings);
        initializeComponents();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Preference.createOrOpenPreferences(this, MainActivity.IMAGE_FILE);
        // This local path is used only for the null check; setProfileImage reads the path again
        // into the field.
        String imagePath = Preference.getInstance().getStringValue(MainActivity.IMAGE_FILE);
        if (imagePath != null) {
            setProfileImage();
        }

        // Reopened with PREF_NAME before the date reads, the same open-then-read order used for
        // the image path above.
        Preference.createOrOpenPreferences(this, PREF_NAME);
        Preference preference = Preference.getInstance();

        mDueDate = preference.getStringValue(DUE_DATE);
        mConsumeDate = preference.getStringValue(CONSUME_DATE);

        // Each view keeps its layout text when no value has been saved, since a null value skips
        // setText.
        if (mConsumeDate != null) {
            mDatesTextView.setText(mConsumeDate);
        }

        if (mDueDate != null) {
            mDueDateTextView.setText(mDueDate);
        }

        // The picker is given the due date view as its target, so choosing a date shows the due
        // date there and the chosen day in the tapped view.
        mDatesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpDatePickerDialog(v, mDueDateTextView, DateSettingsActivity.this);
            }
        });

        // The AdView comes from the included ad layout and is handed to AdmobClass to load a
        // banner.
        mAdView = (AdView) findViewById(R.id.admob_include);

        customAdmob= new AdmobClass(DateSettingsActivity.this);
        customAdmob
                .showBannerAd(mAdView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the saved due date, so a date picked since onCreate stays on the screen.
        Preference.createOrOpenPreferences(this, PREF_NAME);
        mDueDate = Preference.getInstance().getStringValue(DUE_DATE);
        if (mDueDate != null) {
            mDueDateTextView.setText(mDueDate);
        }

    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
    private void initializeComponents() {
        mToolbar = (Toolbar) findViewById(R.id.toolbarForDates);
        mProfileImage = (CircleImageView) findViewById(R.id.profile_image_in_date_picker);
        mDatesTextView = (TextView) findViewById(R.id.datesTextView);
        mDueDateTextView = (TextView) findViewById(R.id.dueDateTextView);

    }


    private void setProfileImage() {
        Preference.createOrOpenPreferences(this, MainActivity.IMAGE_FILE);
        imagePath = Preference.getInstance().getStringValue(MainActivity.IMAGE_FILE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size above 1 decodes a smaller image; the decoder rounds it down to a power of
        // two, so 3 acts as 2 and a 1200x800 photo loads at 600x400. decodeFile returns null for
        // an unreadable path, which leaves the view with no image.
        options.inSampleSize = 3;
        Bitmap profileBitmap = BitmapFactory.decodeFile(imagePath, options);
        mProfileImage.setImageBitmap(profileBitmap);
    }

    /**
     * The tapped view and the second TextView are both handed to DatePickerHelper; the dialog is
     * shown through the framework fragment manager under the tag DatePicker, and show commits the
     * transaction.
     */
    public void openUpDatePickerDialog(View view, TextView textView, Context context) {
        DatePickerHelper datePickerHelper = new DatePickerHelper(view, textView, context);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        datePickerHelper.show(transaction, "DatePicker");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    /**
     * The home item brings an existing MainActivity to the top, clearing activities above it, then
     * finishes this screen. Any other item goes to the default handling and its result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(DateSettingsActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
