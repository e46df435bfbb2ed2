/*
 * Refreshes the emergency home-screen widget from the saved contact details, then stops.
 * onStartCommand first loads the doctor and clinic values into the four fields through
 * retriveContactInfoFromPref. It then fills the layout with the doctor's name if both doctor
 * fields are non-blank, or otherwise with the clinic's name and number if both clinic fields are
 * non-blank. Finally it wires the click targets, pushes the views to the widget provider,
 * broadcasts, and stops itself.
 */
package pregnancy.pregnencytipsreloaded.apw.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.pregnancy.ContactsActivity;
import pregnancy.pregnencytipsreloaded.apw.pregnancy.MainActivity;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;

public class EmergencyCallService extends Service {

    public static final String ACTION_RANDOM_NUMBER = "com.examples.appwidget.ACTION_RANDOM_NUMBER";

    private String mDoctorNumber;
    private String mDoctorName;
    private String mClinicName;
    private String mClinicNumber;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This must run before the checks below, because they read only these fields.
        retriveContactInfoFromPref();

        // Build the widget views
        RemoteViews widgetView = new RemoteViews(getPackageName(), R.layout.emergency_widget_layout);

        // A value counts as present only if it is non-null and not blank after trimming. For
        // example, a doctor number of "  " fails here, so the clinic details are tried instead.
        if (mDoctorName != null && !mDoctorName.trim().equals("") && mDoctorNumber != null && !mDoctorNumber.trim().equals("")) {
            if (mDoctorNumber != null && !mDoctorNumber.trim().equals("")) {

                widgetView.setTextViewText(R.id.doctorNameLabelTextView, "Doctor Name");
                widgetView.setTextViewText(R.id.doctorNameTextView, mDoctorName);
            }
        } else if (mClinicName != null && !mClinicName.trim().equals("") && mClinicNumber != null && !mClinicNumber.trim().equals("")) {

            widgetView.setTextViewText(R.id.clinicNameTextView, mClinicName);
            widgetView.setTextViewText(R.id.clinicNumberTextView, mClinicNumber);
        }

        // Register an onClickListener
        // CLICK on Refresh button
        Intent clickIntent = new Intent(this, EmergencyCallService.class);

        // The refresh button restarts this same service, so each tap repeats the whole
        // load-and-update pass.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                clickIntent, 0);

        widgetView.setOnClickPendingIntent(R.id.button_refresh, pendingIntent);


        //CLICK on whole Widget
        clickIntent = new Intent(this, MainActivity.class);

        pendingIntent = PendingIntent.getActivity(this, 0,
                clickIntent, 0);

        widgetView.setOnClickPendingIntent(R.id.container, pendingIntent);

        // Updating by component name applies the views to every placed instance of
        // EmergencyAppWidget.
        ComponentName widgetComponentName = new ComponentName(this, EmergencyAppWidget.class);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        // To update a label
        appWidgetManager.updateAppWidget(widgetComponentName, widgetView);

        // Broadcast that the widget has been updated
        Intent rndIntent = new Intent(ACTION_RANDOM_NUMBER);
        sendBroadcast(rndIntent);

        // All work is done synchronously above, so the service stops at once. START_NOT_STICKY
        // keeps it from being recreated after being killed.
        stopSelf();

        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Not used
        return null;
    }


    /**
     * Retrive the Contact details from the preferences
     *
     */
    private void retriveContactInfoFromPref() {

        // The contacts preferences are opened before getInstance is called. If no instance comes
        // back, the fields are left unset and the widget gets no contact text.
        Preference.createOrOpenPreferences(this, ContactsActivity.CONTACTS);

        Preference contactsPreference = Preference.getInstance();

        if (contactsPreference != null) {
            mDoctorName = contactsPreference.getStringValue(ContactsActivity.DOCTOR_NAME);
            mDoctorNumber = contactsPreference.getStringValue(ContactsActivity.DOCTOR_NUMBER);
            mClinicName = contactsPreference.getStringValue(ContactsActivity.CLINIC_NAME);
            mClinicNumber = contactsPreference.getStringValue(ContactsActivity.CLINIC_NUMBER);

        } else {
            Log.e("TAG_ERROR", "May be Null value");
        }

    }

}
