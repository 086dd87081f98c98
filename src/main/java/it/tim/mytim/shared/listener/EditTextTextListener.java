/*
 * Listener for text-field changes: a value keyed by view id, or any input.
 */
package it.tim.mytim.shared.listener;

public interface EditTextTextListener {
    void onValueChanged(int viewId, String value);
    void onInputChanged();
}
