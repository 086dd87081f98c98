/*
 * Binds the tablet-only container and card views of a NumberNameTabletView. It does this after the
 * parent binding has set the name and number texts. Both lookups are required, and unbinding is
 * inherited from the parent.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class NumberNameTabletView_ViewBinding extends NumberNameView_ViewBinding {

    public NumberNameTabletView tabletTarget;

    public NumberNameTabletView_ViewBinding(NumberNameTabletView target, View source) {
        super(target, source);

        // Holds the same object as the parent's target, but with the tablet type. The inherited
        // unbind() does not clear it.
        tabletTarget = target;

        target.containerNumbers = Utils.findRequiredViewAsType(source, R.id.container_numbers, "field 'containerNumbers'", RelativeLayout.class);
        target.cardViewNumber = Utils.findRequiredViewAsType(source, R.id.card_view_number, "field 'cardViewNumber'", CardView.class);
    }

}
