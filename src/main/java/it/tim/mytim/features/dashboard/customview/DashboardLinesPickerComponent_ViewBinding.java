/*
 * Fills the picker component's view fields by finding each id in the source view and checking it
 * against the field's declared type, and clears those fields again on unbind.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has a different type, and
 * the quoted field name goes into the exception message. unbind can succeed only once per binding,
 * because it drops its reference to the target before clearing the fields.
 */
package it.tim.mytim.features.dashboard.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class DashboardLinesPickerComponent_ViewBinding implements Unbinder {
    public DashboardLinesPickerComponent target;

    public DashboardLinesPickerComponent_ViewBinding(DashboardLinesPickerComponent target, View source) {
        this.target = target;
        // The description string is used only in the exception message when the lookup fails.
        target.lineTv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'lineTv'", TextView.class);
        target.lineUserNameTv = Utils.findRequiredViewAsType(source, R.id.line_user_name_tv, "field 'lineUserNameTv'", TextView.class);
        target.lineTopupAmountTv = Utils.findRequiredViewAsType(source, R.id.line_topup_amount_tv, "field 'lineTopupAmountTv'", TextView.class);
        target.lineTopupBonusTv = Utils.findRequiredViewAsType(source, R.id.line_topup_bonus_tv, "field 'lineTopupBonusTv'", TextView.class);
        target.fixedLineInfoTv = Utils.findRequiredViewAsType(source, R.id.fixed_line_info_tv, "field 'fixedLineInfoTv'", TextView.class);
        target.rightArrowIv = Utils.findRequiredViewAsType(source, R.id.right_arrow_iv, "field 'rightArrowIv'", ImageView.class);
        target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
        target.guideline3 = Utils.findRequiredViewAsType(source, R.id.guideline3, "field 'guideline3'", Guideline.class);
        target.guideline6 = Utils.findRequiredViewAsType(source, R.id.guideline6, "field 'guideline6'", Guideline.class);
    }

    @Override
    public void unbind() {
        DashboardLinesPickerComponent target = this.target;
        // target is set to null before the fields are cleared, so a second call to unbind reaches
        // the throw below.
        if (target != null) {
            this.target = null;
            target.lineTv = null;
            target.lineUserNameTv = null;
            target.lineTopupAmountTv = null;
            target.lineTopupBonusTv = null;
            target.fixedLineInfoTv = null;
            target.rightArrowIv = null;
            target.txtError = null;
            target.guideline3 = null;
            target.guideline6 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
