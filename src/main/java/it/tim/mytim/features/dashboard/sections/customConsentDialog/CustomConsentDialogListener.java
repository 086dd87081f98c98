/*
 * Callback receiving the dialog's item id once the user accepts or rejects.
 */
package it.tim.mytim.features.dashboard.sections.customConsentDialog;

public interface CustomConsentDialogListener {
    void onAccepted(Integer id);
    void onRejected(Integer id);
}
