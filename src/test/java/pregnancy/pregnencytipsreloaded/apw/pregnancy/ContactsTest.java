/*
 * Checks the contacts screen through the Screens helpers. A complete save stores all contact
 * fields and leaves for the home screen. A reopened screen shows the saved values locked until
 * Edit is pressed. A save with a name but no number, or with no emergency number, stores nothing
 * and keeps the screen open.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.util.Preference;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void aSaveIsStoredAndLockedAndEditThenUpdateSavesAgain() {
        // A complete save finishes the screen and starts MainActivity.
        ContactsActivity contacts = Screens.saveContacts("Dr Rao", "5551234", null, null, "5559876");
        assertTrue(contacts.isFinishing());
        Screens.follow(contacts, MainActivity.class);
        Preference contactsPreference = openContacts(contacts);
        // All eight keys must hold a value after a save, including the fields given no value here.
        for (String key : new String[]{ContactsActivity.DOCTOR_NAME, ContactsActivity.DOCTOR_NUMBER,
                ContactsActivity.CLINIC_NAME, ContactsActivity.CLINIC_NUMBER, ContactsActivity.EMERGENCY_CONTACT_ONE,
                ContactsActivity.EMERGENCY_CONTACT_TWO, ContactsActivity.CUSTOM_MESSAGE_ONE, ContactsActivity.CUSTOM_MESSAGE_TWO}) {
            assertNotNull(key, contactsPreference.getStringValue(key));
        }
        assertEquals("Dr Rao", contactsPreference.getStringValue(ContactsActivity.DOCTOR_NAME));

        // A second start reads the store back: the number is shown, the field is disabled and the
        // save image is hidden.
        ContactsActivity reopened = Screens.start(ContactsActivity.class, null);
        EditText doctorNumber = (EditText) reopened.findViewById(R.id.doctorNoEditText);
        assertEquals("5551234", doctorNumber.getText().toString());
        assertFalse(doctorNumber.isEnabled());
        assertEquals(View.GONE, reopened.findViewById(R.id.saveContactsImageView).getVisibility());

        // Edit unlocks the fields; update writes the changed number, locks the fields again and
        // returns home.
        reopened.findViewById(R.id.editButton).performClick();
        assertTrue(doctorNumber.isEnabled());
        doctorNumber.setText("5550000");
        reopened.findViewById(R.id.updateButton).performClick();
        assertEquals("5550000", openContacts(reopened).getStringValue(ContactsActivity.DOCTOR_NUMBER));
        assertFalse(doctorNumber.isEnabled());
        Screens.follow(reopened, MainActivity.class);
    }

    @Test
    public void aClinicWithItsNumberIsStoredWithoutADoctor() {
        // A clinic with its number is enough on its own; no doctor is needed.
        ContactsActivity contacts = Screens.saveContacts(null, null, "City Clinic", "5552222", "5559876");
        assertEquals("5552222", openContacts(contacts).getStringValue(ContactsActivity.CLINIC_NUMBER));
    }

    @Test
    public void aNameWithoutItsNumberOrNoEmergencyNumberSavesNothing() {
        // A doctor's name without a number marks the number field with an error and writes
        // nothing.
        ContactsActivity contacts = Screens.saveContacts("Dr Rao", null, null, null, "5559876");
        assertNotNull(((EditText) contacts.findViewById(R.id.doctorNoEditText)).getError());
        assertFalse(contacts.isFinishing());
        assertNull(openContacts(contacts).getStringValue(ContactsActivity.DOCTOR_NAME));

        // A full doctor entry with no emergency number is refused with a toast.
        contacts = Screens.saveContacts("Dr Rao", "5551234", null, null, null);
        assertEquals("At least one emergency contact number to be filled", ShadowToast.getTextOfLatestToast());
        assertFalse(contacts.isFinishing());
        assertNull(openContacts(contacts).getStringValue(ContactsActivity.DOCTOR_NAME));
    }

    /**
     * Reopens the contacts file each time, since the screen may have left the shared instance on a
     * different one.
     */
    private static Preference openContacts(ContactsActivity contacts) {
        Preference.createOrOpenPreferences(contacts, ContactsActivity.CONTACTS);
        return Preference.getInstance();
    }
}
