/*
 * Supplies default bodies for MediaController.Listener callbacks as static methods that take the
 * listener as their first argument. Callbacks that only report a change return without doing
 * anything. The two callbacks that must answer with a future, custom command and set custom
 * layout, answer at once with a SessionResult built from code -6. No state is kept, so the methods
 * can be called in any order and from any number of controllers.
 */
package org.fenberex.obfuscated;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.media3.session.MediaController;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionError;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class MediaControllerListenerHelper {
    /**
     * An empty body, so a change in the available commands is ignored by default.
     */
    public static void onAvailableCommandsChanged(MediaController.Listener self, MediaController mediaController, SessionCommands availableCommands) {
    }
    
    /**
     * The future is already complete when returned, so anything waiting on it continues at once
     * without involving the session.
     */
    public static ListenableFuture onCustomCommand(MediaController.Listener self, MediaController mediaController, SessionCommand command, Bundle bundle) {
        return Futures.immediateFuture(new SessionResult(-6));
    }
    
    public static void onCustomLayoutChanged(MediaController.Listener self, MediaController mediaController, List layoutImmutableList) {
    }
    
    public static void onDisconnected(MediaController.Listener self, MediaController mediaController) {
    }
    
    public static void onError(MediaController.Listener self, MediaController mediaController, SessionError sessionError) {
    }
    
    public static void onExtrasChanged(MediaController.Listener self, MediaController mediaController, Bundle bundle) {
    }
    
    public static void onChildrenChanged(MediaController.Listener self, MediaController mediaController, List childrenImmutableList) {
    }
    
    public static void onSessionActivityChanged(MediaController.Listener self, MediaController mediaController, PendingIntent sessionActivity) {
    }
    
    public static ListenableFuture onSetCustomLayout(MediaController.Listener self, MediaController mediaController, List layoutImmutableList) {
        // Gives the same already-complete result as onCustomCommand, whatever layout list is
        // passed in.
        return Futures.immediateFuture(new SessionResult(-6));
    }
}
