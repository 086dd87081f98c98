/*
 * Binds the seven views that FeedbackDialogController declares with @BindView from its feedback
 * dialog layout, and clears them on unbind through ButterKnife's Unbinder. The controller's
 * setupListeners and populateTexts read these fields right after binding. Each lookup is therefore
 * required and throws IllegalStateException for a missing ID or a view of the wrong type.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class FeedbackDialogController_ViewBinding implements Unbinder {
    public FeedbackDialogController target;

    public FeedbackDialogController_ViewBinding(FeedbackDialogController target, View source) {
        this.target = target;

        target.txtTitleLower = Utils.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleLower'", TextView.class);
        target.imgSymbol = Utils.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
        target.txtBody = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
        target.btnAlert = Utils.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", TimButton.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
        // txtCta is typed as a plain TextView even though the controller gives it a click
        // listener; any TextView subclass under txt_cta passes the cast.
        target.txtCta = Utils.findRequiredViewAsType(source, R.id.txt_cta, "field 'txtCta'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedbackDialogController target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitleLower = null;
        target.imgSymbol = null;
        target.txtBody = null;
        target.btnAlert = null;
        target.imgClose = null;
        target.dialogWindow = null;
        target.txtCta = null;
    }
}
