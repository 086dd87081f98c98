/*
 * Connects eight view fields of TopupAutoDisabledController to the views with matching ids in the
 * layout passed in, and unbind nulls them again. Binding runs in the constructor, and a second
 * unbind call throws.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.disabled;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class TopupAutoDisabledController_ViewBinding implements Unbinder {

    public TopupAutoDisabledController target;

    public TopupAutoDisabledController_ViewBinding(TopupAutoDisabledController target, View source) {
        this.target = target;

        // Each lookup throws when the view is absent or of another class, so the layout must
        // contain all eight views with these types.
        target.topupAutoImg = Utils.findRequiredViewAsType(source, R.id.topup_auto_img, "field 'topupAutoImg'", ImageView.class);
        target.topSubcontainer = Utils.findRequiredViewAsType(source, R.id.top_subcontainer, "field 'topSubcontainer'", ConstraintLayout.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
        target.linkTxt = Utils.findRequiredViewAsType(source, R.id.link_txt, "field 'linkTxt'", TextView.class);
        target.btnActivate = Utils.findRequiredViewAsType(source, R.id.btn_activate, "field 'btnActivate'", TimButton.class);
        // Unlike the others, container's id is taken from the tab-layout library's R class.
        target.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
        target.topMessageTxt = Utils.findRequiredViewAsType(source, R.id.topMessageTxt, "field 'topMessageTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields means any later unbind finds null and throws.
        TopupAutoDisabledController target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topupAutoImg = null;
        target.topSubcontainer = null;
        target.titleTxt = null;
        target.messageTxt = null;
        target.linkTxt = null;
        target.btnActivate = null;
        target.container = null;
        target.topMessageTxt = null;
    }
}
