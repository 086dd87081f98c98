/*
 * Binds three views of the select-number dialog layout into fields of the controller and clears
 * them again on unbind. The constructor fills every field through ViewBinder lookups by id, and
 * unbind drops the target reference before clearing the fields, so a second unbind reaches the
 * else branch.
 */
package it.tim.mytim.features.topupsim.sections.selectnumberdialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class SelectNumberDialogController_ViewBinding implements Unbinder {
    public SelectNumberDialogController target;

    public SelectNumberDialogController_ViewBinding(SelectNumberDialogController target, View source) {
        this.target = target;
        target.dialogBackground = ViewBinder.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
        target.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
        target.dialogWindow = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SelectNumberDialogController target = this.target;
        if (target != null) {
            this.target = null;
            target.dialogBackground = null;
            target.cardsRv = null;
            target.dialogWindow = null;
        } else {
            // Reached on any unbind after the first, because the first call sets this.target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
