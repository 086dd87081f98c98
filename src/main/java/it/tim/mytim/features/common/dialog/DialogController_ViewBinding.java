/*
 * Binds the ten views of a DialogController's layout into the controller's fields by resource ID
 * and later clears them, following ButterKnife's Unbinder contract. The constructor fills every
 * field from source in one pass and fails fast if any ID is absent or has the wrong view type.
 * unbind nulls the same fields, and a binding may be unbound only once.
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

public class DialogController_ViewBinding implements Unbinder {
    public DialogController target;

    public DialogController_ViewBinding(DialogController target, View source) {
        this.target = target;

        target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
        target.txtTitleLower = Utils.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleLower'", TextView.class);
        target.imgSymbol = Utils.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
        target.txtBody = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
        // Field names and IDs differ here and two lines down: deeplinkTitle reads
        // deeplink_cta_title, wcbTitle reads wcb_cta_title and wave reads dialog_wave_background.
        // Renaming one of those IDs in the layout means changing the matching line.
        target.deeplinkTitle = Utils.findRequiredViewAsType(source, R.id.deeplink_cta_title, "field 'deeplinkTitle'", TextView.class);
        target.wcbTitle = Utils.findRequiredViewAsType(source, R.id.wcb_cta_title, "field 'wcbTitle'", TextView.class);
        target.btnAlert = Utils.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", TimButton.class);
        target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.wave = Utils.findRequiredViewAsType(source, R.id.dialog_wave_background, "field 'wave'", ImageView.class);
    }

    @Override
    public void unbind() {
        DialogController target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, so each
        // binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitleUpper = null;
        target.txtTitleLower = null;
        target.imgSymbol = null;
        target.txtBody = null;
        target.deeplinkTitle = null;
        target.wcbTitle = null;
        target.btnAlert = null;
        target.dialogWindow = null;
        target.imgClose = null;
        target.wave = null;
    }
}
