/*
 * Reads one attribution ID from a content provider on a background thread and passes it, or null
 * on any failure, to the listener on the main thread.
 */
package com.ixridor.adformtrackingsdk.services;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixridor.adformtrackingsdk.utils.Logger;

/**
 * Class responsible for getting attribution id from system. It queries contentProvider of
 * com.facebook.katana package.
 */
public class AttributionIdAsyncTask extends AsyncTask<String,Boolean,String>{

    public ContentResolver resolver;
    public AttributionIdListener listener;

    public interface AttributionIdListener{
       void onAttributionIdReceived(String attributionId);
    }

    public AttributionIdAsyncTask(ContentResolver resolver,AttributionIdListener listener){
        this.resolver = resolver;
        this.listener = listener;
    }

    @Override
    public String doInBackground(String... strings) {
        try{
            final String ATTRIBUTION_ID_CONTENT_PROVIDER =
                    "content://com.facebook.katana.provider.AttributionIdProvider";
            final String COLUMN_NAME = "aid";

            Uri uri = Uri.parse(ATTRIBUTION_ID_CONTENT_PROVIDER);
            String[] projection = {COLUMN_NAME};
            // With no selection or sort order the provider decides which row comes first; only the
            // first row's aid column is read.
            Cursor c = resolver.query(uri, projection, null,
                    null, null);

            // A null cursor, for example when no such provider is installed, yields null.
            if (c == null) {
                return null;
            }

            // An empty cursor is closed before returning null so it does not leak.
            if (!c.moveToFirst()) {
                c.close();
                return null;
            }

            // getColumnIndex returns -1 if the provider has no aid column, and getString then
            // throws into the catch below.
            String attributionId =  c.getString(c.getColumnIndex(COLUMN_NAME));
            c.close();
            return attributionId;
        } catch (Exception e){
            Logger.error("Error when getting facebook attribution id",e);
            return null;
        }
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // The listener must not be null; it is called even when the result is null.
        listener.onAttributionIdReceived(s);
    }
}
