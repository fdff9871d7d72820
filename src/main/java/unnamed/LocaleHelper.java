package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Gives a context in the language stored as the int preference "lang". */
public class LocaleHelper {

    public static Context applyLocale(Context context) {
        Locale locale = RingtoneUtils.locales[new AppPreferences(context).getInt("lang")];
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
