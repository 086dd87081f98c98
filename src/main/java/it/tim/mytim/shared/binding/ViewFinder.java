package it.tim.mytim.shared.binding;

/** The same lookups as {@link ViewBinder}, under the name some bindings use. */
public final class ViewFinder extends ViewBinder {

    private ViewFinder() {
    }
}
