/*
 * Opens the app's one Room database lazily: the first call builds it and later calls return the
 * same object. The user name, or USR_MOCK when MASUser.i() is null, is used for the value given to
 * o6.e_2 and also for the file name, so each user name gets its own file.
 */
package it.tim.mytim.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ca.mas.foundation.MASUser;

import it.tim.mytim.database.DAO.BannerDAO;

import logging.LogTag;

import it.tim.mytim.common.ObjectUtils;

/**
 * Database per gestire i banner
 * Expose BannerDAO per poter operare nel database dal nostro app
 */
public abstract class AppDataBase extends RoomDatabase {
    public abstract BannerDAO getBannerDAO();

    private static AppDataBase instance;

    public static synchronized AppDataBase getDatabase(Context context) {
        if (instance == null) {
            try {
                String username = MASUser.i() != null ? MASUser.i().getUserName() : "USR_MOCK";
                o6.e_2 supportFactory = new o6.e_2(username.toCharArray());
                // Slashes are stripped from the encrypt result because it becomes the database
                // file name, and a slash there would be read as a directory separator.
                instance =
                        Room
                        .databaseBuilder(
                        context,
                        AppDataBase.class,
                        ObjectUtils.encrypt("YOUR_16_CHAR_KEY",username)
                                .replace("/","")
                        ).openHelperFactory(supportFactory).build();
            }
            catch (Exception e) {
                // On failure the error is only logged and instance stays null, so null is returned
                // and the next call tries to build again.
                Log.e(LogTag.class.getSimpleName(),e.getMessage());
            }
        }
        return instance;
    }

}
