/*
 * Fills the rating dialog's seven view fields by id from the inflated layout. The background uses
 * an untyped lookup, and the other fields are checked against their declared classes. Field names
 * follow the controller and ids follow the layout, so txtTitleUpper reads txt_title_lower and
 * txtCenterMessage reads txt_body. unbind only drops the target reference and leaves the
 * controller's fields set.
 */
package it.tim.mytim.features.assistance.section.technical_assistance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShowAssistanceRatingController_ViewBinding implements Unbinder {
    public ShowAssistanceRatingController target;

    public ShowAssistanceRatingController_ViewBinding(ShowAssistanceRatingController target, View source) {
        this.target = target;
        target.dialogBackground = ViewBinder.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
        target.txtTitleUpper = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleUpper'", TextView.class);
        target.txtCenterMessage = ViewBinder.findRequiredViewAsType(source, R.id.txt_body, "field 'txtCenterMessage'", TextView.class);
        target.btnConfirm = ViewBinder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnConfirm'", TimButton.class);
        target.imgClose = ViewBinder.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.dialogWindow = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
        target.ratingBar = ViewBinder.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
