package it.tim.mytim.shared.binding;

import android.view.View;

import androidx.annotation.IdRes;

import butterknife.internal.Utils;

/**
 * View lookups of the *_ViewBinding classes: ButterKnife's {@link Utils}, with the names the
 * bindings use for a required or an optional view.
 */
public class ViewBinder {

    protected ViewBinder() {
    }

    public static View findRequiredView(View source, @IdRes int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAs(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** The view, or null when the layout has no view with that id. */
    public static View findOptionalView(View source, @IdRes int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T findOptionalViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /** A lookup not named optional is a required one, as in ButterKnife's own bindings. */
    public static View findView(View source, @IdRes int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAs(View source, @IdRes int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, @IdRes int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    public static <T> T castParam(Object value, String from, int fromPos, String to, int toPos, Class<T> cls) {
        return Utils.castParam(value, from, fromPos, to, toPos, cls);
    }
}
