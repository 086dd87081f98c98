/*
 * Binds a ProfileKeyItemTabletMyLineView to the views inside its inflated layout and later
 * detaches them. The constructor looks up six views by resource id in the given root and stores
 * them directly in the target's public fields, each requested as its expected widget class except
 * the divider. unbind drops the binding's reference to the target and then nulls the same six
 * fields.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ProfileKeyItemTabletMyLineView_ViewBinding implements Unbinder {
    public ProfileKeyItemTabletMyLineView target;

    /**
     * view must be the root that holds every id used here. The quoted field name is passed along
     * with each lookup.
     */
    public ProfileKeyItemTabletMyLineView_ViewBinding(ProfileKeyItemTabletMyLineView profileKeyItemTabletMyLineView, View view) {
        this.target = profileKeyItemTabletMyLineView;
        profileKeyItemTabletMyLineView.labelTv = ViewBinder.findViewAsType(view, R.id.offer_title_tv, "field 'labelTv'", TextView.class);
        profileKeyItemTabletMyLineView.arrowIv = ViewBinder.findViewAsType(view, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
        // The divider is requested without a widget class, so it is kept as a plain View.
        profileKeyItemTabletMyLineView.divider = ViewBinder.findView(view, R.id.divider, "field 'divider'");
        profileKeyItemTabletMyLineView.labelDetail = ViewBinder.findViewAsType(view, R.id.label_detail, "field 'labelDetail'", TextView.class);
        profileKeyItemTabletMyLineView.root = ViewBinder.findViewAsType(view, R.id.root, "field 'root'", FrameLayout.class);
        profileKeyItemTabletMyLineView.selectorView = ViewBinder.findViewAsType(view, R.id.selector, "field 'selectorView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after the binding's
        // own reference is dropped.
        ProfileKeyItemTabletMyLineView target = this.target;
        this.target = null;
        target.labelTv = null;
        target.arrowIv = null;
        target.divider = null;
        target.labelDetail = null;
        target.root = null;
        target.selectorView = null;
    }
}
