/*
 * Attaches seven views of an info popup's layout to the matching fields of
 * InfoPopupDialogController and detaches them on unbind. Each view is looked up under the source
 * view with the optional variant, findOptionalViewAsType, rather than the required variant the
 * other bindings in this package use. The constructor runs once against an inflated view. unbind
 * may then run at most once, since it clears target and rejects any later call.
 */
package it.tim.mytim.features.common.dialog.info_popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewFinder;

public final class InfoPopupDialogController_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null value is what marks the bindings as
     * cleared.
     */
    public InfoPopupDialogController target;

    public InfoPopupDialogController_ViewBinding(InfoPopupDialogController target, View source) {
        this.target = target;

        target.iconImageView = ViewFinder.findOptionalViewAsType(source, R.id.img_symbol, "field 'iconImageView'", ImageView.class);
        target.imgClose = ViewFinder.findOptionalViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.txtTitle = ViewFinder.findOptionalViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtBody = ViewFinder.findOptionalViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
        target.btnConfirm = ViewFinder.findOptionalViewAsType(source, R.id.btn_alert, "field 'btnConfirm'", TimButton.class);
        target.backgroundWaveImage = ViewFinder.findOptionalViewAsType(source, R.id.backgroundWaveImg, "field 'backgroundWaveImage'", ImageView.class);
        target.linkTxt = ViewFinder.findOptionalViewAsType(source, R.id.link_txt, "field 'linkTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        InfoPopupDialogController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the controller's references to the popup's views.
        target.iconImageView = null;
        target.imgClose = null;
        target.txtTitle = null;
        target.txtBody = null;
        target.btnConfirm = null;
        target.backgroundWaveImage = null;
        target.linkTxt = null;
    }
}
