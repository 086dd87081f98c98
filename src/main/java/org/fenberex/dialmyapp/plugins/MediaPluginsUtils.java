package org.fenberex.dialmyapp.plugins;

import android.content.Context;

import java.io.File;

import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;

/**
 * Files the capture plugin writes: one per name in the app's cache ("media" folder), deleted a
 * while after the page got them.
 */
public class MediaPluginsUtils {
    public static final long DELETE_DELAY_MINUTES = 10;

    public static File getMediaFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), "media");
        dir.mkdirs();
        return new File(dir, name);
    }

    public static void scheduleMediaFilesDelete(final Context context) {
        BaseApplication application = InjectingRef.getApplicationInstance(context);
        Runnable delete = () -> {
            File[] files = new File(context.getCacheDir(), "media").listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        };
        if (application != null) {
            application.executeDelayed(delete, DELETE_DELAY_MINUTES, java.util.concurrent.TimeUnit.MINUTES);
        } else {
            delete.run();
        }
    }
}
