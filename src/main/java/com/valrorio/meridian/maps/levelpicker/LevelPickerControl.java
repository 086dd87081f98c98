/*
 * Abstract base for level-picker views, plus a static factory that loads the maps for a map
 * group's app and builds the concrete picker chosen by the shared picker style. The factory keeps
 * one request in flight at a time and cancels any earlier one before sending a new one. On a
 * response it creates the picker, gives it the group key and listener, passes it to the callback,
 * and then tells the listener that the levels are loaded. Subclasses supply the expand and
 * selection behaviour.
 */
package com.valrorio.meridian.maps.levelpicker;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.requests.AllMapsInfoRequest;
import com.valrorio.meridian.requests.MeridianRequest;

import java.util.List;

/**
 * Controls which maps can be displayed by a {@link MapView}.
 */
public abstract class LevelPickerControl extends FrameLayout {

    public enum PickerStyle {
        /**
         * {@link com.valrorio.meridian.maps.levelpicker.LevelPickerControlSearch}
         */
        PICKER_SEARCH,

        /**
         * {@link com.valrorio.meridian.maps.levelpicker.LevelPickerControlFloorList}
         */
        PICKER_FLOOR_LIST
    }

    public static class Factory {

        /**
         * Shared by every call, so a later build cancels a request that an earlier build left in
         * flight; it is cleared only on error, so a finished request stays referenced until the
         * next call cancels it.
         */
        private static AllMapsInfoRequest pendingRequest;

        public static void buildPickerForGroupKey(final Context context, final EditorKey mapGroupKey, final Listener listener, final Callback callback) {
            if (pendingRequest!=null) {
                pendingRequest.cancel();
            }

            // The request is keyed only by the id of the group key's parent, and the whole
            // response list is handed to the picker unfiltered.
            pendingRequest = new AllMapsInfoRequest.Builder().setAppId(mapGroupKey.getParent().getId()).setListener(new MeridianRequest.Listener<List<MapInfo>>() {
                @Override
                public void onResponse(List<MapInfo> response) {
                    final LevelPickerControl picker;
                    switch (Meridian.getShared().getPickerStyle()) {
                        case PICKER_SEARCH:
                            picker = new LevelPickerControlSearch(context, response);
                            break;
                        case PICKER_FLOOR_LIST:
                        // Any style other than PICKER_SEARCH falls through to the floor-list
                        // picker.
                        default:
                            picker = new LevelPickerControlFloorList(context, response);
                            break;
                    }

                    picker.setMapGroupKey(mapGroupKey);
                    picker.setListener(listener);

                    // The callback receives the picker before the listener's onLevelsLoaded runs.
                    if (callback != null) {
                        callback.onLevelPickerCreated(picker);
                    }

                    if (listener!=null) {
                        listener.onLevelsLoaded();
                    }
                }
            }).setErrorListener(new MeridianRequest.ErrorListener() {
                @Override
                public void onError(Throwable error) {
                    Log.e("LevelPickerControl", "Unable to load maps for group " + mapGroupKey, error);
                    // Clearing the reference leaves the next build with nothing to cancel.
                    pendingRequest = null;
                }
            }).build();

            pendingRequest.sendRequest();
        }

        public interface Callback {
            void onLevelPickerCreated(LevelPickerControl picker);
        }
    }

    private static final MeridianLogger logger = MeridianLogger.forTag("LevelPickerControl");

    /**
     * Package-private, so subclasses in this package read it directly when reporting a selection.
     */
    Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private EditorKey mapGroupKey;
    protected void setMapGroupKey(EditorKey mapGroupKey) {
        this.mapGroupKey = mapGroupKey;
    }
    public EditorKey getMapGroupKey() {
        return mapGroupKey;
    }

    public interface Listener {
        void onLevelSelected(MapInfo info);
        void onLevelsLoaded();
    }

    public abstract void setExpanded(boolean expanded);
    public abstract void setSelectedLevel(final EditorKey mapKey);

    public LevelPickerControl(Context context) {
        super(context);
    }
}
