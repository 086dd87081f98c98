/*
 * Looks up nine views of a DialogOptionPaymentMethodController layout by resource ID, stores them
 * on the controller and releases them on unbind, following ButterKnife's Unbinder contract. Each
 * lookup throws IllegalStateException if its ID is missing from source or the view has another
 * type, so the layout and the controller's field types must agree. unbind may run only once per
 * binding.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class DialogOptionPaymentMethodController_ViewBinding implements Unbinder {
    public DialogOptionPaymentMethodController target;

    public DialogOptionPaymentMethodController_ViewBinding(DialogOptionPaymentMethodController target, View source) {
        this.target = target;

        // viewShadow uses the untyped lookup and is stored as a plain View. The other eight fields
        // are cast to ImageView, LinearLayout, RelativeLayout or TextView.
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.layDelete = Utils.findRequiredViewAsType(source, R.id.lay_delete, "field 'layDelete'", LinearLayout.class);
        target.layPopup = Utils.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.txtDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txtDelete'", TextView.class);
        target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
        target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
        target.layEdit = Utils.findRequiredViewAsType(source, R.id.lay_edit, "field 'layEdit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DialogOptionPaymentMethodController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so the binding itself holds no reference to the
        // controller after unbinding.
        this.target = null;

        target.viewShadow = null;
        target.imgClose = null;
        target.layDelete = null;
        target.layPopup = null;
        target.root = null;
        target.txtDelete = null;
        target.imgEdit = null;
        target.txtEdit = null;
        target.layEdit = null;
    }
}
