/*
 * Each call to createOrOpenPreferences replaces the single instance. Any code that opens another
 * file in between changes what a later getInstance returns, so callers reopen their own file right
 * before each use. A missing key reads as null for strings and false for booleans.
 */
package pregnancy.pregnencytipsreloaded.apw.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared store over SharedPreferences: createOrOpenPreferences picks the file that
 * getInstance() then reads and writes. Every write is saved at once.
 */
public class Preference {

    /**
     * Null until the first createOrOpenPreferences.
     */
    private static Preference sInstance;
    private final SharedPreferences mSharedPreferences;

    private Preference(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public static void createOrOpenPreferences(Context context, String name) {
        sInstance = new Preference(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static Preference getInstance() {
        return sInstance;
    }

    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, null);
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }
}
