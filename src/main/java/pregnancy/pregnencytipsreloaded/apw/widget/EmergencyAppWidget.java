/*
 * On each update, however many widget ids it names, the provider only starts EmergencyCallService
 * once and returns.
 */
package pregnancy.pregnencytipsreloaded.apw.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The emergency home-screen widget; EmergencyCallService builds and pushes its views.
 */
public class EmergencyAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, EmergencyCallService.class));
    }
}
