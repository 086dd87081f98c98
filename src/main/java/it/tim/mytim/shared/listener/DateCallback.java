/*
 * Callback that receives the formatted expiry text as the user types.
 */
package it.tim.mytim.shared.listener;

public interface DateCallback extends EditTextTextListener {
    void onDateChanged(String data);
}
