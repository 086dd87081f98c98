/*
 * Attaches seven views of a popup dialog layout to the fields of PopupDialogController and clears
 * them on unbind: four buttons plus the title, description and deep-link title. Every lookup uses
 * findRequiredViewAsType, so each id must exist under the source view.
 */
package it.tim.mytim.features.common.dialog.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewFinder;

public class PopupDialogController_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set back to null by unbind.
     */
    public PopupDialogController target;

    /**
     * The source must already hold the inflated popup layout, since all seven ids are searched
     * beneath it.
     */
    public PopupDialogController_ViewBinding(PopupDialogController target, View source) {
        this.target = target;

        target.acceptBtn = ViewFinder.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
        target.cancelBtn = ViewFinder.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TimButton.class);
        target.closeBtn = ViewFinder.findRequiredViewAsType(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
        target.thirdOptionBtn = ViewFinder.findRequiredViewAsType(source, R.id.thirdOption_btn, "field 'thirdOptionBtn'", TimButton.class);
        target.title = ViewFinder.findRequiredViewAsType(source, R.id.title_dialog, "field 'title'", TextView.class);
        target.description = ViewFinder.findRequiredViewAsType(source, R.id.descriptionTv, "field 'description'", TextView.class);
        target.deepLinkCtaTitle = ViewFinder.findRequiredViewAsType(source, R.id.deeplink_cta_title, "field 'deepLinkCtaTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PopupDialogController target = this.target;
        // The local copy kept above still reaches the controller, so its fields can be cleared
        // after this reference is dropped.
        this.target = null;

        target.acceptBtn = null;
        target.cancelBtn = null;
        target.closeBtn = null;
        target.thirdOptionBtn = null;
        target.title = null;
        target.description = null;
        target.deepLinkCtaTitle = null;
    }
}
