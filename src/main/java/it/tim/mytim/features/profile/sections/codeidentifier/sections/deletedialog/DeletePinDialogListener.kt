/*
 * Callbacks the dialog sends to its target controller, carrying the model's itemId.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog

interface DeletePinDialogListener {
    fun onDeletePinConfirmed(itemId: Int)
    fun onDeletePinCancelled(itemId: Int)
}
