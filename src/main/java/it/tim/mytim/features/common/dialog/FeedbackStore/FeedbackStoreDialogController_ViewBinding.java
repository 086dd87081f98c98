/*
 * Connects FeedbackStoreDialogController's seven view fields to views found in an inflated layout,
 * and clears them again on unbind. Each lookup uses findRequiredViewAsType, which takes the view
 * id, a field description used in error messages, and the expected class.
 */
package it.tim.mytim.features.common.dialog.FeedbackStore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class FeedbackStoreDialogController_ViewBinding implements Unbinder {
    public FeedbackStoreDialogController target;

    public FeedbackStoreDialogController_ViewBinding(FeedbackStoreDialogController target, View source) {
        this.target = target;

        target.txtTitleLower = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleLower'", TextView.class);
        target.imgSymbol = ViewBinder.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
        target.txtBody = ViewBinder.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
        target.btnAlert = ViewBinder.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", TextView.class);
        target.btnCancel = ViewBinder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.dialogWindow = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
        target.imgClose = ViewBinder.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeedbackStoreDialogController target = this.target;
        // A second call throws, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the controller from holding on to a view hierarchy that
        // has already been torn down.
        target.txtTitleLower = null;
        target.imgSymbol = null;
        target.txtBody = null;
        target.btnAlert = null;
        target.btnCancel = null;
        target.dialogWindow = null;
        target.imgClose = null;
    }
}
