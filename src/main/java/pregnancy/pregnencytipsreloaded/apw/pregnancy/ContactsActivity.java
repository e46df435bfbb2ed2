/*
 * Lets the user enter a doctor, a clinic, two emergency contacts and two custom messages, and
 * saves them to the CONTACTS preference store once storeContactDetailsInPref accepts them. A
 * DISABLE flag in the EDIT_TEXT store remembers whether the fields are locked, and onCreate reads
 * it to open in read-only mode. The save icon and the update button both validate and, only on
 * success, lock the fields, open MainActivity and finish; the edit button unlocks the fields. Each
 * getInstance call here comes right after a createOrOpenPreferences call naming the store to use.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;

public class ContactsActivity extends AppCompatActivity {

    /**
     * CONTACTS and EDIT_TEXT name preference stores, and the other constants are keys within them;
     * changing a string leaves values saved under the old one unread.
     */
    public static final String CONTACTS = "Contacts";
    public static final String DOCTOR_NAME = "DoctorName";
    public static final String CLINIC_NAME="ClinicName";
    public static final String CLINIC_NUMBER="ClinicNumber";
    public static final String EDIT_TEXT = "EditText";
    public static final String DISABLE = "disable";
    public static final String DOCTOR_NUMBER="DoctorNumber";
    public static final String EMERGENCY_CONTACT_ONE = "EmergencyContactOne";
    public static final String EMERGENCY_CONTACT_TWO = "EmergencyContactTwo";
    public static final String CUSTOM_MESSAGE_ONE = "CustomMessageOne";
    public static final String CUSTOM_MESSAGE_TWO = "CustomMessageTwo";

    /**
     * Working copies of the field texts: storeContactDetailsInPref fills all eight from the
     * EditTexts before validating, while retriveValueFromPref sets only the two names.
     */
    private String mDoctorName,mClinicName,mDoctorNumber,
                   mClinicNumber,mEmergencyContactOne,mEmergencyContactTwo,
                   mCustomMessageOne,mCustomMessageTwo;

    private Toolbar mToolbar;
    private EditText mDoctorNameEditText;
    private EditText mDoctorNumberEditText;
    private EditText mClinicNameEditText;
    private EditText mClinicNumberEditText;
    private EditText mEmergencyContactOneEditText;
    private EditText mEmergencyContactTwoEditText;
    private EditText mCustomMessageOneEditText;
    private EditText mCustomMessageTwoEditText;
    private Button   mEditButton;
    private Button mUpdateButton;
    private ImageView mSaveContactsImageView;
    private CircleImageView mProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        // Must follow setContentView, since the lookups need the inflated layout, and precede
        // setSupportActionBar, which needs mToolbar set.
        initializeComponents();

        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Preference.createOrOpenPreferences(this,EDIT_TEXT);

        // True when the fields were last locked; the screen then opens with all fields read-only,
        // the save icon gone and the edit button showing, otherwise the layout's own visibility
        // stays.
        boolean isEditTextDisable = Preference.getInstance().getBooleanValue(DISABLE);

        if (isEditTextDisable) {
            denyWriteAcces();
            hideContactsImageView();
            showEditButton();
        }

        // The image path lives in a store named MainActivity.IMAGE_FILE under a key of the same
        // name; the avatar is decoded only when a path was found.
        Preference.createOrOpenPreferences(this,MainActivity.IMAGE_FILE);
        String imagePath = Preference.getInstance().getStringValue(MainActivity.IMAGE_FILE);

        if (imagePath!=null){
            setProfileImage();
        }

        // First save: when validation passes, the fields are locked, MainActivity is started and
        // this screen finishes; on failure the screen stays, with error marks or the toast
        // showing.
        mSaveContactsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTrue = storeContactDetailsInPref();
                if(isTrue){
                    denyWriteAcces();
                    startActivity(new Intent(ContactsActivity.this,MainActivity.class));
                    hideContactsImageView();
                    finish();
                }
            }
        });

        // Runs after the lock check, so locked fields still receive their saved text.
        retriveValueFromPref();

        // Unlocks every field and swaps the edit button for the update button, which then performs
        // the save.
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grantWriteAcces();
                hideEditButton();
                showUpdateButton();
            }
        });

        // Same save path as the save icon, but after a successful save it hides the update button
        // and shows the edit button again.
        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTrue = storeContactDetailsInPref();
                if (isTrue){
                    denyWriteAcces();
                    hideUpdateButton();
                    startActivity(new Intent(ContactsActivity.this,MainActivity.class));
                    finish();
                    showEditButton();
                }
            }
        });
    }

    private void showEditButton(){
        mEditButton.setVisibility(View.VISIBLE);
        mEditButton.setEnabled(true);
    }

    /**
     * GONE removes the button from the layout, and disabling it blocks clicks while hidden.
     */
    private void hideEditButton(){
        mEditButton.setVisibility(View.GONE);
        mEditButton.setEnabled(false);
    }

    private void showUpdateButton(){
        mUpdateButton.setVisibility(View.VISIBLE);
        mUpdateButton.setEnabled(true);
    }

    private void hideUpdateButton(){
        mUpdateButton.setVisibility(View.GONE);
        mUpdateButton.setEnabled(false);
    }

    private void hideContactsImageView() {
        mSaveContactsImageView.setVisibility(View.GONE);
        mSaveContactsImageView.setEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contacts, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            Intent startMain = new Intent(ContactsActivity.this,MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity forward and closes activities above it in
            // its task, and finish removes this screen in any case.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            result = true;
        }else{
            // Other items, including the home-as-up arrow, fall to the default handling.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Fills the fields only when all six number and message keys hold a value; the names are not
     * part of the check, so if any of those six is missing, every field stays as the layout left
     * it. A successful save writes all eight keys, blank ones as empty strings, so after one save
     * the check passes.
     */
    private void retriveValueFromPref() {

            Preference.createOrOpenPreferences(this,CONTACTS);
            Preference contactsPreference = Preference.getInstance();

            // Logs instead of reading when getInstance gave no store.
            if (contactsPreference!=null){

                mDoctorName = contactsPreference.getStringValue(DOCTOR_NAME);
                mClinicName = contactsPreference.getStringValue(CLINIC_NAME);

                String doctorNo = contactsPreference.getStringValue(DOCTOR_NUMBER);
                String clinicNO = contactsPreference.getStringValue(CLINIC_NUMBER);

                String emergencyContactOne = contactsPreference.getStringValue(EMERGENCY_CONTACT_ONE);
                String emergencyContactTwo = contactsPreference.getStringValue(EMERGENCY_CONTACT_TWO);

                String customMessageOne = contactsPreference.getStringValue(CUSTOM_MESSAGE_ONE);
                String customMessageTwo = contactsPreference.getStringValue(CUSTOM_MESSAGE_TWO);

                if (doctorNo!=null && clinicNO!=null && emergencyContactOne!=null
                        && emergencyContactTwo!=null && customMessageOne!=null  && customMessageTwo!=null){
                    mDoctorNameEditText.setText(mDoctorName);
                    mClinicNameEditText.setText(mClinicName);
                    mDoctorNumberEditText.setText(doctorNo);
                    mClinicNumberEditText.setText(clinicNO);
                    mEmergencyContactOneEditText.setText(emergencyContactOne);
                    mEmergencyContactTwoEditText.setText(emergencyContactTwo);
                    mCustomMessageOneEditText.setText(customMessageOne);
                    mCustomMessageTwoEditText.setText(customMessageTwo);
                }
            }else{
                Log.e("TAG_ERROR","May be Null value");
            }
    }

    /**
     * Accepts the input when at least one complete pair (doctor name and number, or clinic name
     * and number) is present together with at least one emergency number, then writes all eight
     * values to CONTACTS and returns true. Example: doctor blank, clinic "City" and "555",
     * emergency two "911" gives true; doctor "Dr X" with "123" but both emergency fields blank
     * shows the toast and returns false.
     */
    public boolean storeContactDetailsInPref(){
        Preference.createOrOpenPreferences(this,CONTACTS);
        mDoctorName = mDoctorNameEditText.getText().toString();
        mDoctorNumber = mDoctorNumberEditText.getText().toString();
        mClinicName = mClinicNameEditText.getText().toString();
        mClinicNumber = mClinicNumberEditText.getText().toString();
        mEmergencyContactOne = mEmergencyContactOneEditText.getText().toString();
        mEmergencyContactTwo = mEmergencyContactTwoEditText.getText().toString();
        mCustomMessageOne = mCustomMessageOneEditText.getText().toString();
        mCustomMessageTwo = mCustomMessageTwoEditText.getText().toString();
        Preference preference = Preference.getInstance();

        boolean isValidationSuccessForDoctor=false,
                isValidationSuccessForClinic=false,
                isEmergencyContactAvailable=false,
                isDataStoredSuccesfull=false;

        if (mDoctorName!=null || mDoctorNumber!=null || mClinicName!=null ||mClinicNumber!=null|| mEmergencyContactOne!=null||
                mEmergencyContactTwo!=null || mCustomMessageOne!=null || mCustomMessageTwo!=null||mDoctorName!=null||mClinicName!=null){

            // A pair counts only when both fields are non-blank after trim; when just one of the
            // two is filled, the empty one gets an error mark, and when both are blank the pair is
            // skipped without a mark.
            if (!(mDoctorName.trim().equals(""))){
                if (!(mDoctorName.trim().equals("")) && (!(mDoctorNumber.trim().equals("")))){
                    isValidationSuccessForDoctor=true;
                }else if (mDoctorNumber.trim().equals("")){
                    mDoctorNumberEditText.setError("This field shouldn't be empty");
                    mDoctorNumberEditText.requestFocus();
                }
            }else if (!(mDoctorNumber.trim().equals(""))){
                // Here the name is blank, so this branch always ends by marking the name field;
                // unlike the other error cases it does not request focus.
                if (!(mDoctorName.trim().equals("")) && (!(mDoctorNumber.trim().equals("")))){
                    isValidationSuccessForDoctor=true;
                }else if (mDoctorName.trim().equals("")){
                    mDoctorNameEditText.setError("This field shouldn't be empty");
                }
            }

            // Same rule for the clinic pair; the plain else marks the blank field, since the outer
            // test already knows the other one is filled.
            if (!(mClinicName.trim().equals(""))){
                if (!(mClinicName.trim().equals("")) && (!(mClinicNumber.trim().equals("")))){
                    isValidationSuccessForClinic=true;
                }else{
                    mClinicNumberEditText.setError("This field shouldn't be empty");
                    mClinicNumberEditText.requestFocus();
                }
            }else if (!(mClinicNumber.trim().equals(""))){
                if (!(mClinicName.trim().equals("")) && !(mClinicNumber.trim().equals(""))){
                    isValidationSuccessForClinic=true;
                }else{
                    mClinicNameEditText.setError("This field shouldn't be empty");
                    mClinicNameEditText.requestFocus();
                }
            }

            // trim makes whitespace-only entries count as empty; one non-blank number of the two
            // is enough.
            if(mEmergencyContactOne.trim().equals("") && mEmergencyContactTwo.trim().equals("")){
                Toast.makeText(this,"At least one emergency contact number to be filled",Toast.LENGTH_SHORT).show();
             }else{
                isEmergencyContactAvailable=true;
            }

            // Doctor validity is folded with the emergency check.
            isValidationSuccessForDoctor = (isValidationSuccessForDoctor && isEmergencyContactAvailable)?true:false;

            // Because the doctor flag already includes the emergency check, this is (doctor pair
            // or clinic pair valid) and an emergency number present, e.g. a valid clinic with only
            // contact two filled saves.
            isDataStoredSuccesfull = (isValidationSuccessForDoctor || isValidationSuccessForClinic)
                                       && (isEmergencyContactAvailable)?true:false;

            // All eight keys are written, blank entries as empty strings, replacing any earlier
            // values for them.
            if (isDataStoredSuccesfull){

                preference.setValue(DOCTOR_NAME,mDoctorName);
                preference.setValue(DOCTOR_NUMBER,mDoctorNumber);
                preference.setValue(CLINIC_NAME,mClinicName);
                preference.setValue(CLINIC_NUMBER,mClinicNumber);
                preference.setValue(EMERGENCY_CONTACT_ONE,mEmergencyContactOne);
                preference.setValue(EMERGENCY_CONTACT_TWO,mEmergencyContactTwo);
                preference.setValue(CUSTOM_MESSAGE_ONE,mCustomMessageOne);
                preference.setValue(CUSTOM_MESSAGE_TWO,mCustomMessageTwo);

            }
        }
        // False leaves the CONTACTS store untouched, with error marks or the toast showing what is
        // missing.
        return isDataStoredSuccesfull;
    }


    /**
     * Each id must exist in activity_contacts, otherwise findViewById returns null and the first
     * use of that field fails.
     */
    private void initializeComponents(){
        mToolbar =(Toolbar)findViewById(R.id.toolbarForContacts);
        mProfileImage = (CircleImageView)findViewById(R.id.profile_image_in_contacts);
        mDoctorNameEditText = (EditText)findViewById(R.id.doctorNameEditText);
        mDoctorNumberEditText =(EditText)findViewById(R.id.doctorNoEditText);
        mClinicNameEditText =(EditText)findViewById(R.id.clinicNameEditText);
        mClinicNumberEditText = (EditText)findViewById(R.id.clinicNoEditText);
        mEmergencyContactOneEditText = (EditText)findViewById(R.id.emergencyContactOne);
        mEmergencyContactTwoEditText = (EditText)findViewById(R.id.emergencyContactTwo);
        mCustomMessageOneEditText = (EditText)findViewById(R.id.customMessageOne);
        mCustomMessageTwoEditText =(EditText)findViewById(R.id.customMessagTwo);
        mSaveContactsImageView = (ImageView)findViewById(R.id.saveContactsImageView);
        mEditButton = (Button)findViewById(R.id.editButton);
        mUpdateButton = (Button)findViewById(R.id.updateButton);
    }

    /**
     * Every disableEditText call also writes DISABLE true, so afterwards the EDIT_TEXT store holds
     * the locked state that onCreate reads next time.
     */
    private void denyWriteAcces(){
        disableEditText(mDoctorNameEditText);
        disableEditText(mDoctorNumberEditText);
        disableEditText(mClinicNameEditText);
        disableEditText(mClinicNumberEditText);
        disableEditText(mEmergencyContactOneEditText);
        disableEditText(mEmergencyContactTwoEditText);
        disableEditText(mCustomMessageOneEditText);
        disableEditText(mCustomMessageTwoEditText);
    }

    private void grantWriteAcces(){
        enableEditText(mDoctorNameEditText);
        enableEditText(mDoctorNumberEditText);
        enableEditText(mClinicNameEditText);
        enableEditText(mClinicNumberEditText);
        enableEditText(mEmergencyContactOneEditText);
        enableEditText(mEmergencyContactTwoEditText);
        enableEditText(mCustomMessageOneEditText);
        enableEditText(mCustomMessageTwoEditText);
    }

    /**
     * Locks one field and records the lock in EDIT_TEXT; the flag is rewritten for each field,
     * eight times per lock.
     */
    private void disableEditText(EditText editText){
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        Preference.createOrOpenPreferences(this,EDIT_TEXT);
        Preference.getInstance().setValue(DISABLE,true);
    }

    private void enableEditText(EditText editText){
        editText.setEnabled(true);
        editText.setCursorVisible(true);
        // setFocusable(false) in disableEditText also clears touch-mode focusability, so it is
        // restored here; without it a tap would not focus the field.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        // Writes DISABLE false, so a screen reopened before the next successful save starts
        // editable.
        Preference.createOrOpenPreferences(this,EDIT_TEXT);
        Preference.getInstance().setValue(DISABLE,false);
    }

    /**
     * Re-reads the stored path itself rather than taking it from onCreate, then decodes the file
     * scaled down.
     */
    private void setProfileImage(){

        Preference.createOrOpenPreferences(this,MainActivity.IMAGE_FILE);
        String imagePath = Preference.getInstance().getStringValue(MainActivity.IMAGE_FILE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder for a subsampled bitmap with each side reduced by this factor, which
        // the decoder may round down to a power of two. For example, 3000 by 2000 pixels becomes
        // 1000 by about 667, or 1500 by 1000 when rounded, cutting the memory the avatar takes.
        options.inSampleSize = 3;
        // decodeFile returns null for a missing or unreadable file, and setting a null bitmap
        // leaves the view without an image.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath,options);
        mProfileImage.setImageBitmap(bitmap);
    }
}
