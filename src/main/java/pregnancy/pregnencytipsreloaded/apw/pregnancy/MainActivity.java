/*
 * Runs the home screen. onCreate finds the views, shows any saved profile picture and wires the
 * clicks. onResume reads the due date from the DateSettingsActivity.PREF_NAME store, turns it into
 * the current week with getCurrentWeek and fills the list with the tip categories. A picked
 * picture comes back in onActivityResult, is copied into the app's files and has its path stored,
 * so later starts show it too. Each use of Preference reopens its file first, because the shared
 * instance points at whichever file was opened last.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.adapter.CustomAdapter;
import pregnancy.pregnencytipsreloaded.apw.model.Prescription;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;
import pregnancy.pregnencytipsreloaded.apw.util.RecyclerItemClickListener;

/**
 * Home screen: the profile picture, the current week with its tip categories, and the way to the
 * weeks, the due date and the contacts.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Used three ways: as the name of the preferences file, as the key of the picture's path in
     * it, and as the name of the copied picture in the files directory.
     */
    public static final String IMAGE_FILE = "ImageFile";
    /**
     * Request code that onActivityResult matches to tell the picture pick from other results.
     */
    private static final int PICK_IMAGE = 1;

    private Toolbar mToolbar;
    private CircleImageView mProfileImage;
    private TextView mCurrentWeekTextView;
    private RecyclerView mRecyclerView;
    private Button mWeeksButton;
    private Button mDueDateButton;
    private Button mContactsButton;
    private CustomAdapter mAdapter;
    /**
     * Set in onResume and read by a row tap, which sends it on as the week of the tips to show.
     */
    private int mCurrentWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeComponents();
        setSupportActionBar(mToolbar);

        // On a first start no path is stored yet, so getStringValue gives null and the layout's
        // own picture stays.
        Preference.createOrOpenPreferences(this, IMAGE_FILE);
        String imagePath = Preference.getInstance().getStringValue(IMAGE_FILE);
        if (imagePath != null) {
            setProfileImage(imagePath);
        }

        mProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        mWeeksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreActivity.class));
            }
        });

        mDueDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DateSettingsActivity.class));
            }
        });

        mContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ContactsActivity.class));
            }
        });

        // Rows exist only after onResume has set an adapter, so mAdapter and mCurrentWeek are
        // filled by the time a tap arrives.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen category goes into its own store named SUB_CATEGORY_NAME, while the
                // week travels in the intent as a string.
                Preference.createOrOpenPreferences(MainActivity.this, PrescriptionActivity.SUB_CATEGORY_NAME);
                Preference.getInstance().setValue(PrescriptionActivity.SUB_CATEGORY_NAME, mAdapter.getWeek(position));
                Intent intent = new Intent(MainActivity.this, PrescriptionDetailActivity.class);
                intent.putExtra("WeekNumber", String.valueOf(mCurrentWeek));
                intent.putExtra("FromMainActivity", true);
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The week follows the due date, which may have changed on the date screen.
        Preference.createOrOpenPreferences(this, DateSettingsActivity.PREF_NAME);
        Preference preference = Preference.getInstance();
        String dueYear = preference.getStringValue(DateSettingsActivity.DUE_YEAR);
        if (dueYear == null) {
            mCurrentWeekTextView.setText("Set your due date to see the tips of your week");
            // Without a due date the list is emptied, so no category can be tapped for an unknown
            // week.
            mRecyclerView.setAdapter(null);
            return;
        }
        Calendar dueDate = Calendar.getInstance();
        // The stored month already counts from 0, as Calendar.set expects. set keeps the time of
        // day from getInstance, so the due date and today differ by whole days plus the few
        // milliseconds between the two calls.
        dueDate.set(Integer.parseInt(dueYear),
                Integer.parseInt(preference.getStringValue(DateSettingsActivity.DUE_MONTH)),
                Integer.parseInt(preference.getStringValue(DateSettingsActivity.DUE_DAY)));
        mCurrentWeek = getCurrentWeek(dueDate, Calendar.getInstance());
        mCurrentWeekTextView.setText("Week " + mCurrentWeek);

        Prescription prescription = new Prescription();
        prescription.setPrescriptionData(Arrays.asList(getResources().getStringArray(R.array.prescription_list)));
        mAdapter = new CustomAdapter(this, prescription, CustomAdapter.ViewHolderPicker.VIEW_HOLDER_PRESCRIPTION);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 40 less the whole weeks left until the due date, kept within 1 to 40.
     */
    static int getCurrentWeek(Calendar dueDate, Calendar today) {
        // Rounding to whole days absorbs those milliseconds and any hour lost or gained on a clock
        // change, e.g. 142.96 days becomes 143.
        long daysLeft = Math.round((dueDate.getTimeInMillis() - today.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
        // Integer division drops the part week: 143 days left gives 143 / 7 = 20 and week 20, and
        // 139 days gives 19 and week 21. It truncates toward zero, so -10 days gives -1 and 41
        // before the clamp.
        long week = 40 - daysLeft / 7;
        // Clamping turns 280 days left (week 0) into 1 and any week past 40 into 40.
        return (int) Math.max(1, Math.min(40, week));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the picture and the stored path as they
        // were.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The picked image is copied into the app's files, so its path stays readable later.
            File imageFile = new File(getFilesDir(), IMAGE_FILE);
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                OutputStream outputStream = new FileOutputStream(imageFile);
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                // On a failed copy the method returns before the path is stored or the picture
                // set.
                Log.e("MainActivity", "Could not copy the picked image", e);
                return;
            }
            // Reopens the IMAGE_FILE store, since onResume may have pointed the shared instance at
            // the date store.
            Preference.createOrOpenPreferences(this, IMAGE_FILE);
            Preference.getInstance().setValue(IMAGE_FILE, imageFile.getPath());
            setProfileImage(imageFile.getPath());
        }
    }

    private void setProfileImage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A third of the width and height is enough for the small round picture.
        options.inSampleSize = 3;
        mProfileImage.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
    }

    /**
     * Must run after setContentView, because findViewById searches the layout that call set. The
     * layout manager lets the list place rows once an adapter arrives.
     */
    private void initializeComponents() {
        mToolbar = (Toolbar) findViewById(R.id.toolbarForMain);
        mProfileImage = (CircleImageView) findViewById(R.id.profile_image_in_main);
        mCurrentWeekTextView = (TextView) findViewById(R.id.currentWeekTextView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewForMain);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mWeeksButton = (Button) findViewById(R.id.weeksButton);
        mDueDateButton = (Button) findViewById(R.id.dueDateButton);
        mContactsButton = (Button) findViewById(R.id.contactsButton);
    }
}
