/*
 * Wires a SelectMethodOfPaymentItem to the views of its layout and later lets them go. The
 * constructor writes eight view fields on the item, and unbind nulls the same eight and drops the
 * item reference. The two calls pair once per binding, because unbind needs boundItem to still be
 * set.
 */
package it.tim.mytim.features.bills.section.domiciliation.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class SelectMethodOfPaymentItem_ViewBinding implements Unbinder {
    public SelectMethodOfPaymentItem boundItem;

    public SelectMethodOfPaymentItem_ViewBinding(SelectMethodOfPaymentItem target,
                                                 View source) {
        this.boundItem = target;

        target.selectedImg = ViewBinder.findRequiredViewAsType(source, R.id.selected_img, "field 'selectedImg'", ImageView.class);
        target.txtNumber = ViewBinder.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
        target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
        // Both dividers are bound as plain View with no type check, unlike the other six fields,
        // which are looked up as a stated class.
        target.topDivider = ViewBinder.findRequiredView(source, R.id.divider_top, "field 'topDivider'");
        target.bottomDivider = ViewBinder.findRequiredView(source, R.id.divider_bottom, "field 'bottomDivider'");
        target.descriptionTxt = ViewBinder.findRequiredViewAsType(source, R.id.selector_details_txt, "field 'descriptionTxt'", TextView.class);
        target.descriptionTxtBottom = ViewBinder.findRequiredViewAsType(source, R.id.selector_details_bottom, "field 'descriptionTxtBottom'", TextView.class);
        target.icon = ViewBinder.findRequiredViewAsType(source, R.id.icon_img, "field 'icon'", ImageView.class);
    }

    /**
     * Call unbind at most once per binding; a second call sees boundItem as null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        SelectMethodOfPaymentItem selectMethodOfPaymentItem = this.boundItem;
        if (selectMethodOfPaymentItem != null) {
            this.boundItem = null;

            // Every field set in the constructor is reset here. A field added to the constructor
            // must also be nulled in this list, or the item keeps holding that view.
            selectMethodOfPaymentItem.selectedImg = null;
            selectMethodOfPaymentItem.txtNumber = null;
            selectMethodOfPaymentItem.container = null;
            selectMethodOfPaymentItem.topDivider = null;
            selectMethodOfPaymentItem.bottomDivider = null;
            selectMethodOfPaymentItem.descriptionTxt = null;
            selectMethodOfPaymentItem.descriptionTxtBottom = null;
            selectMethodOfPaymentItem.icon = null;

        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
