/*
 * Wraps one private SharedPreferences file, read and written by key. Each setter commits its
 * single value on its own.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences file. */
public class AppPreferences {

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("MyNameRingtoneMaker", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putValue(String key, boolean value) {
        // apply writes to disk in the background, while the value can be read back at once from
        // memory.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key reads as 0, and LocaleHelper then takes locales[0].
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
