/*
 * Binds btn for AmountNumberSelectedView after the parent has filled the inherited button field.
 * Both lookups use the same id in the same source, so both fields refer to one view.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class AmountNumberSelectedView_ViewBinding extends AmountBaseView_ViewBinding {

    public AmountNumberSelectedView numberSelectedView;

    public AmountNumberSelectedView_ViewBinding(
            AmountNumberSelectedView target,
            View source) {
        super(target, source);
        this.numberSelectedView = target;
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TimButton.class);
    }
}
