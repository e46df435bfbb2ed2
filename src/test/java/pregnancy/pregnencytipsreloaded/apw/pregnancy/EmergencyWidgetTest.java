/*
 * Checks the emergency widget from end to end. Contacts are saved through the contacts screen and
 * a widget is placed. The service that the widget's update starts is then run by hand, and the
 * views it pushed are read back. The doctor is shown when one is saved, otherwise the clinic. The
 * refresh button restarts the service, and a tap on the widget opens the home screen.
 */
package pregnancy.pregnencytipsreloaded.apw.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.widget.EmergencyAppWidget;
import pregnancy.pregnencytipsreloaded.apw.widget.EmergencyCallService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EmergencyWidgetTest.ProviderUpdatingAppWidgetManager.class)
public class EmergencyWidgetTest {

    /** Robolectric's AppWidgetManager drops updates sent to a provider: hand them to its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdatingAppWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Sends the views to every widget id of that provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application mApplication = RuntimeEnvironment.getApplication();

    @Test
    public void thePlacedWidgetShowsTheDoctorRefreshesAndOpensTheApp() {
        Screens.saveContacts("Dr Rao", "5551234", null, null, "5559876");
        View widget = placeWidget();
        assertEquals("Doctor Name", text(widget, R.id.doctorNameLabelTextView));
        assertEquals("Dr Rao", text(widget, R.id.doctorNameTextView));

        // Clicks on the rendered views fire their intents, which the shadow application records as
        // a started service or activity.
        widget.findViewById(R.id.button_refresh).performClick();
        assertEquals(EmergencyCallService.class.getName(), shadowOf(mApplication).getNextStartedService().getComponent().getClassName());
        widget.findViewById(R.id.container).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(mApplication).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutADoctorTheWidgetShowsTheClinic() {
        // With only a clinic saved, its name and number fill the widget's text views.
        Screens.saveContacts(null, null, "City Clinic", "5552222", "5559876");
        View widget = placeWidget();
        assertEquals("City Clinic", text(widget, R.id.clinicNameTextView));
        assertEquals("5552222", text(widget, R.id.clinicNumberTextView));
    }

    /** Places a widget, whose update starts the service, and runs the service it started. */
    private View placeWidget() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mApplication);
        // Creating the widget calls the provider's onUpdate, whose startService is only recorded,
        // not run.
        int widgetId = shadowOf(appWidgetManager).createWidget(EmergencyAppWidget.class, R.layout.emergency_widget_layout);
        Intent started = shadowOf(mApplication).getNextStartedService();
        assertEquals(EmergencyCallService.class.getName(), started.getComponent().getClassName());
        // Runs the recorded intent: create, then one start command with flags 0 and start id 1.
        Robolectric.buildService(EmergencyCallService.class, started).create().startCommand(0, 1);
        // The widget's view as last updated by the service.
        return shadowOf(appWidgetManager).getViewFor(widgetId);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
