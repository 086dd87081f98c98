package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class RightIconView_ViewBinding implements Unbinder {

    public RightIconView target;

    public RightIconView_ViewBinding(RightIconView target, View source) {
        this.target = target;

        // The field names differ from the id names, e.g. topText comes from txt_top. The quoted
        // description uses the field name.
        target.topText = Utils.findRequiredViewAsType(source, R.id.txt_top, "field 'topText'", TextView.class);
        target.bottomText = Utils.findRequiredViewAsType(source, R.id.txt_bottom, "field 'bottomText'", TextView.class);
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.txt_right_icon, "field 'rightIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
