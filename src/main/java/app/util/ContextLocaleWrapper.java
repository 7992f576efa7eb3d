package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the language the user picked (a code such as "hi") in the "BK_PREF" preferences and gives
 * contexts whose resources use it. With no stored choice the device language is used.
 */
public class ContextLocaleWrapper {
    private static final String LANGUAGE_KEY = "language";

    public static String getLanguage(Context context) {
        return context.getSharedPreferences("BK_PREF", Context.MODE_PRIVATE)
                .getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    /**
     * Stores the language and applies it to the given context's resources at once.
     */
    public static void setLocale(Context context, String language) {
        context.getSharedPreferences("BK_PREF", Context.MODE_PRIVATE).edit()
                .putString(LANGUAGE_KEY, language).apply();
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Context wrap(Context context) {
        return wrap(context, getLanguage(context));
    }

    /**
     * Returns a context configured for the language; nothing is stored.
     */
    public static Context wrap(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
