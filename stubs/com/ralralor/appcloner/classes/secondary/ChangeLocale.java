package com.ralralor.appcloner.classes.secondary;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.ralralor.appcloner.classes.Utils;

import java.util.Locale;

/**
 * A stand-in for the runtime's secondary ChangeLocale: sets the locale ("de", "pt_BR" or "pt-BR")
 * as the default and as the app's resources' locale.
 */
public class ChangeLocale {
    public static void setLocaleFromApi(String localeStr) {
        Locale locale = Locale.forLanguageTag(localeStr.replace('_', '-'));
        if (locale.getLanguage().isEmpty()) {
            throw new IllegalArgumentException("Not a locale: " + localeStr);
        }
        Locale.setDefault(locale);
        Resources resources = Utils.getApplication().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
