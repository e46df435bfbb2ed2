/*
 * Lists the tip categories for the week picked in MoreActivity and passes the chosen category on
 * to PrescriptionDetailActivity. On creation it reads the week label and position from the
 * preference store named by MoreActivity.WEEK_NUMBER. It then shows the one-based week in the
 * toolbar and logs a view event. Category names come from the prescription_list array, wrapped in
 * a Prescription model that CustomAdapter draws in its prescription layout. A tap saves the row's
 * text in the store named by SUB_CATEGORY_NAME, where the detail screen reads it, and opens that
 * screen on top of this one.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.adapter.CustomAdapter;
import pregnancy.pregnencytipsreloaded.apw.model.Prescription;
import pregnancy.pregnencytipsreloaded.apw.util.AdmobClass;
import pregnancy.pregnencytipsreloaded.apw.util.AnalyticsObject;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;
import pregnancy.pregnencytipsreloaded.apw.util.RecyclerItemClickListener;

public class PrescriptionActivity extends AppCompatActivity {
    protected CustomAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    private Toolbar mToolbar;
    private List<String> mPrescriptionList;
    private List<String> mTipsData;
    private TextView mToolbarTitle;
    private String mWeekNumber;
    private String mWeekPosition;
    /**
     * Used both as the preference store name and as the key for the chosen category text.
     */
    public static final String SUB_CATEGORY_NAME = "Sub Category Name";
    AdView mAdView;
    AdmobClass customAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        mToolbar = (Toolbar) findViewById(R.id.toolbarForPrescriptionRecyclerView);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Assigns the list and the toolbar title view, so it must come before the title update and
        // setAdapter.
        initializeComponents();
        retriveWeekNumberFromPreference();
        // Requires MoreActivity to have stored a position first: Integer.parseInt throws
        // NumberFormatException on null or non-numeric text. A stored "0" gives week 1.
        int weekNumber = Integer.parseInt(mWeekPosition)+1;
        mToolbarTitle.setText("Select Category for Week " + weekNumber + " Tips");
        // Reports the displayed week, such as "Week 1", under this screen's name.
        AnalyticsObject.firebase(PrescriptionActivity.this,1,"Week "+weekNumber,"PrescriptionActivity");
        Resources resources = getResources();
        String[] prescriptions = resources.getStringArray(R.array.prescription_list);
        mPrescriptionList = new ArrayList<>(Arrays.asList(prescriptions));
        String[] tips = resources.getStringArray(R.array.prescription_detail);
        mTipsData = new ArrayList<>(Arrays.asList(tips));
        Prescription prescription = new Prescription();
        prescription.setPrescriptionData(mPrescriptionList);
        mAdapter = new CustomAdapter(this, prescription, CustomAdapter.ViewHolderPicker.VIEW_HOLDER_PRESCRIPTION);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PrescriptionActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getWeek returns the text of the tapped row, which here is a category name rather
                // than a week.
                String subCategoryName = mAdapter.getWeek(position);
                storeSubCategoryName(subCategoryName);
                Intent intent = new Intent(PrescriptionActivity.this, PrescriptionDetailActivity.class);
                // No flags are set, so the detail screen stacks above this one and back returns
                // here.
                startActivity(intent);
            }
        }));

        mAdView = (AdView)findViewById(R.id.admob_include);
        customAdmob = new AdmobClass(this);
        customAdmob.showBannerAd(mAdView);

    }

    private void storeSubCategoryName(String subCategoryName) {
        // A null name stores nothing and leaves whatever category was saved before.
        if (subCategoryName != null) {
            Preference.createOrOpenPreferences(PrescriptionActivity.this, SUB_CATEGORY_NAME);
            Preference pref = Preference.getInstance();
            pref.setValue(SUB_CATEGORY_NAME, subCategoryName);
         }
    }


    private void retriveWeekNumberFromPreference() {
        // Opens the same store MoreActivity wrote to, so the keys below resolve to its values.
        Preference.createOrOpenPreferences(PrescriptionActivity.this, MoreActivity.WEEK_NUMBER);
        Preference pref = Preference.getInstance();
        String weekNumber = pref.getStringValue(MoreActivity.WEEK_NUMBER);
        // The position is read and kept even when no label was stored, so it can be non-null while
        // mWeekNumber stays null.
        mWeekPosition = pref.getStringValue(MoreActivity.WEEK_POSITION);
        if (weekNumber != null) {
            mWeekNumber = weekNumber;
            Log.i("Week",mWeekNumber);
            Log.i("Week Position",mWeekPosition);
        }
    }

    private void initializeComponents() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewForPrescription);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title_details);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.setClipToPadding(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns to MainActivity, closing activities above it, and finishes this screen;
        // other items, including up, fall through to the superclass.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(PrescriptionActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
