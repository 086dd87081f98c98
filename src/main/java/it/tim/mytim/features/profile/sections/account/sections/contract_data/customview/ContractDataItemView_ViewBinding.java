/*
 * Connects a contract data row view to its seven child views and releases them again through
 * unbind. The constructor fills every field from the source view. unbind clears both the target
 * reference and those fields, and it can succeed only once.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class ContractDataItemView_ViewBinding implements Unbinder {

    public ContractDataItemView target;

    public ContractDataItemView_ViewBinding(ContractDataItemView target, View source) {
        this.target = target;
        target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
        target.verifyTv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'verifyTv'", TextView.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
        // divider and cardAlert are bound as plain View, with no cast check.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.cardAlert = Utils.findRequiredView(source, R.id.alert_card, "field 'cardAlert'");
        target.alertTv = Utils.findRequiredViewAsType(source, R.id.alert_tv, "field 'alertTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ContractDataItemView target = this.target;
        // A second unbind finds target already null and throws, which is how repeated calls are
        // rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelTv = null;
        target.numberTv = null;
        target.verifyTv = null;
        target.arrowIv = null;
        target.divider = null;
        target.cardAlert = null;
        target.alertTv = null;
    }
}
