/*
 * Adds the tablet-only title binding to the single top-up binding. super binds the shared fields
 * first, and unbind clears titleTv before delegating upward.
 */
package it.tim.mytim.features.topupsim.sections.single;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpSimSingleTabletController_ViewBinding extends TopUpSimSingleController_ViewBinding {
    public TopUpSimSingleTabletController tabletController;

    public TopUpSimSingleTabletController_ViewBinding(TopUpSimSingleTabletController tabletController, View source) {
        super(tabletController, source);
        this.tabletController = tabletController;
        tabletController.titleTv = ViewBinder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TopUpSimSingleTabletController tabletController = this.tabletController;
        // The reference is dropped before clearing, so, as in the parent binding, unbind is meant
        // to run once.
        this.tabletController = null;
        tabletController.titleTv = null;
        super.unbind();
    }
}
