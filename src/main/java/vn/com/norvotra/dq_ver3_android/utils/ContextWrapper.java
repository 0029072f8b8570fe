/*
 * wrap copies the context's current configuration, changes only its locale and builds a new
 * context from the copy, leaving the given context as it was.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources are in the given language.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale newLocale) {
        // Copying first keeps the shared Resources configuration from being changed.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(newLocale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
