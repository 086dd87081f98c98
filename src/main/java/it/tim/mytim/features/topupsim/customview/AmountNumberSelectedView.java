/*
 * A selected amount button. setupViews inflates its layout into this view, binds btn, and gives
 * the button a blue background with white text. setDrawable shows the given drawable resource on
 * the button, or removes any drawable when passed null.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class AmountNumberSelectedView extends AmountBaseView {

    @BindView(R.id.btn)
    public TimButton btn;

    public AmountNumberSelectedView(Context context) {
        super(context);
    }

    public AmountNumberSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountNumberSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__amount_number_selected, this);
        // Binding must come after inflation because btn lives in the inflated layout.
        ButterKnife.bind(this);
        btn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_lochmara));
        btn.setTextColor(Color.WHITE);
    }

    public void setDrawable(Integer resourceDrawableId) {
        if (resourceDrawableId != null) {
            btn.setDrawable(resourceDrawableId);
        } else {
            btn.removeDrawable();
        }
    }
}
