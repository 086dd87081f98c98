package org.fenberex.dialmyapp.webview;

import android.content.Context;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginEntry;
import org.fenberex.dialmyapp.plugins.mediacapture.Capture;

/**
 * The host's config.xml (when there is one) plus the SDK's own plugins, by their class names.
 */
public class DMAConfigXmlParser extends ConfigXmlParser {
    public static final Class<?>[] SDK_PLUGINS = {
            UiPlugin.class, ProfilePlugin.class, ConfigPlugin.class, DebugPlugin.class,
            VerificationSmsPlugin.class, Capture.class
    };

    @Override
    public void parse(Context action) {
        super.parse(action);
        for (Class<?> plugin : SDK_PLUGINS) {
            getPluginEntries().add(new PluginEntry(plugin.getSimpleName(), plugin.getName(), false));
        }
    }
}
