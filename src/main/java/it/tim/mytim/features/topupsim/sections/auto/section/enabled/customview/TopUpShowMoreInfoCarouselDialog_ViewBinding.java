/*
 * Binds and releases the five view fields of the more-info dialog. The constructor looks up each
 * id in the inflated source and writes it into the target. unbind nulls the same fields after
 * clearing its own reference, and a second call throws.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpShowMoreInfoCarouselDialog_ViewBinding implements Unbinder {
    public TopUpShowMoreInfoCarouselDialog target;

    public TopUpShowMoreInfoCarouselDialog_ViewBinding(TopUpShowMoreInfoCarouselDialog target, View source) {
        this.target = target;

        // dialogBackground is declared as a plain View, so it is found without a type cast.
        target.dialogBackground = ViewBinder.findView(source, R.id.dialog_background, "field 'dialogBackground'");
        target.txtTitleUpper = ViewBinder.findViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
        target.txtCenterMessage = ViewBinder.findViewAsType(source, R.id.txt_center_message, "field 'txtCenterMessage'", TextView.class);
        target.dialogWindow = ViewBinder.findViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
        target.imgClose = ViewBinder.findViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target goes into a local before the field is cleared, so the field resets below
        // still reach the dialog.
        TopUpShowMoreInfoCarouselDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dialogBackground = null;
        target.txtTitleUpper = null;
        target.txtCenterMessage = null;
        target.dialogWindow = null;
        target.imgClose = null;
    }
}
