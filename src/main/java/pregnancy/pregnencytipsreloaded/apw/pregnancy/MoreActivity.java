/*
 * Shows the pregnancy weeks as a tappable list and hands the chosen week on to
 * PrescriptionActivity. Week labels come from the weeks string array and pictures from
 * AppConstants.IMAGES. Both go into a Week model that CustomAdapter draws in its weeks layout. A
 * tap saves the row's label and zero-based position in the preference store named by WEEK_NUMBER,
 * and the next screens read them back from there rather than from Intent extras. The action bar
 * offers up navigation and a home item that returns to MainActivity.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.adapter.CustomAdapter;
import pregnancy.pregnencytipsreloaded.apw.model.Week;
import pregnancy.pregnencytipsreloaded.apw.util.AdmobClass;
import pregnancy.pregnencytipsreloaded.apw.util.AppConstants;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;
import pregnancy.pregnencytipsreloaded.apw.util.RecyclerItemClickListener;

/**
 * Activity that lists the pregnancy weeks.
 */
public class MoreActivity extends AppCompatActivity {
    /**
     * Serves both as the name of the preference store and as the key for the tapped row's label
     * inside it; the other screens open the store by this same name.
     */
    public static final String WEEK_NUMBER = "Week Number";
        /**
         * Key for the tapped row's zero-based index, stored as text; readers add 1 to show the
         * week, so row "4" is displayed as week 5.
         */
        public  static final  String WEEK_POSITION = "WEEK POSITION";
    private List<String> mWeeksList;
    private List<Integer> mImageList;
    protected CustomAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    private Toolbar mToolbar;
    private Week mWeekData;
    AdView mAdView;
    AdmobClass customAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        mToolbar = (Toolbar)findViewById(R.id.toolbarForWeeksRecyclerView);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before setAdapter below, since this call is what assigns mRecyclerView.
        initializeComponents();
        String[] weeks = getResources().getStringArray(R.array.weeks);
        mWeeksList = new ArrayList<>(Arrays.asList(weeks));
        mImageList = new ArrayList<>(Arrays.asList(AppConstants.IMAGES));
        mWeekData = new Week();
        mWeekData.setWeeksData(mWeeksList);
        mWeekData.setWeekImages(mImageList);
        // The weeks view-holder mode makes the adapter draw each label with its picture from the
        // Week model.
        mAdapter = new CustomAdapter(this,mWeekData, CustomAdapter.ViewHolderPicker.VIEW_HOLDER_WEEKS);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Label and index travel together: tapping the fifth row stores the label from
                // getWeek(4) and the position "4".
                String weekNumber = mAdapter.getWeek(position);
                String weekPosition = String.valueOf(position);
                storeWeekName(weekNumber,weekPosition);
                Intent intent = new Intent(MoreActivity.this,PrescriptionActivity.class);
                // CLEAR_TOP closes any activities above an existing PrescriptionActivity in the
                // task instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }));

        mAdView = (AdView)findViewById(R.id.admob_include);
        customAdmob = new AdmobClass(this);
        customAdmob.showBannerAd(mAdView);
    }

    private void storeWeekName(String weekNumber,String weekPosition) {
        // A null label stores nothing, so the previously chosen week's values stay in place.
        if(weekNumber != null) {
            // Opens the named store before fetching the shared instance; both values go into the
            // store named WEEK_NUMBER.
            Preference.createOrOpenPreferences(MoreActivity.this, WEEK_NUMBER);
            Preference pref = Preference.getInstance();
            pref.setValue(WEEK_NUMBER, weekNumber);
            pref.setValue(WEEK_POSITION,weekPosition);
        }
    }

    private void initializeComponents() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerViewForWeeks);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(0);
        // Lets rows scroll into the list's padding instead of being cut off at its edge.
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
        // Only the home item is handled here; the up arrow and any other item go to the
        // superclass.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(MoreActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing this screen keeps it from remaining in the task under MainActivity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
