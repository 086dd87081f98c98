/*
 * Assigns the title text, status text, status image, arrow image and container of a
 * PartnersListItemView from views found by id inside source. The binding can then be cleared once
 * through unbind.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class PartnersListItemView_ViewBinding implements Unbinder {
    public PartnersListItemView target;

    public PartnersListItemView_ViewBinding(PartnersListItemView target, View source) {
        this.target = target;
        target.titleTv = ViewBinder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.status_tv = ViewBinder.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
        target.imgStatus = ViewBinder.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.imgArrow = ViewBinder.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
        // The container id is taken from the com.flyco.tablayout R class instead of the app's own
        // R, and the view is requested as a ConstraintLayout.
        target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    }

    /**
     * Throws IllegalStateException if called after an earlier unbind. The local copy of target is
     * needed because this.target is nulled before the fields are.
     */
    @Override
    public void unbind() {
        PartnersListItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.statusView = null;
        target.statusIcon = null;
        target.arrowIcon = null;
        target.containerLayout = null;
    }
}
