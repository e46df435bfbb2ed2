package pregnancy.pregnencytipsreloaded.apw.util;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsObject {

	/**
	 * screenName must not be null, because equals is called on it before anything is logged.
	 */
	public static void firebase(Activity activity, int id, String screenName, String screenClass) {
		// get firebase analitics instance
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

		// set params for event
		Bundle params = new Bundle();
		params.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);

		// the remove ads button is logged as a payment info event
		if (screenName.equals("Remove_ads_btn")) {
			firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, params);
		} else { // general event regardless the useragent action
			firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params);
		}

		// Minimum session duration is 2 seconds, session timeout is 5 minutes
		firebaseAnalytics.setAnalyticsCollectionEnabled(true);
		// Both values are in milliseconds: 2000 is 2 seconds and 300000 is 5 minutes. They are
		// applied again on every call.
		firebaseAnalytics.setMinimumSessionDuration(2000);
		firebaseAnalytics.setSessionTimeoutDuration(300000);

		// Add screen name
		firebaseAnalytics.setCurrentScreen(activity, screenName, screenClass);

		// store the screen name as a user property
		firebaseAnalytics.setUserProperty("SCREEN_NAME_", screenName);
	}

}
