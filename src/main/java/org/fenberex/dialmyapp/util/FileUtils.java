package org.fenberex.dialmyapp.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /** Deletes everything under the app's files and cache directories. */
    public static void clearApplicationData(Context context) {
        deleteChildren(context.getFilesDir());
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
