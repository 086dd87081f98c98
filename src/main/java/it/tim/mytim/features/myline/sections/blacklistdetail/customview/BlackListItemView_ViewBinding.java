/*
 * Binds a blacklist row's switch and title text from the row's inflated view into the row object.
 * Unlike the controller bindings, it extends no base binding, so only these two fields are set.
 * The target is also kept in itemView.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail.customview;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class BlackListItemView_ViewBinding implements Unbinder {
    public BlackListItemView itemView;

    public BlackListItemView_ViewBinding(BlackListItemView target, View view) {
        this.itemView = target;
        itemView.switchValue = ViewBinder.findRequiredViewAsType(view, R.id.blacklist_item_switch_value, "field 'switchValue'", SwitchCompat.class);
        itemView.txtTitle = ViewBinder.findRequiredViewAsType(view, R.id.blacklist_item_txt_title, "field 'txtTitle'", TextView.class);
    }
}
