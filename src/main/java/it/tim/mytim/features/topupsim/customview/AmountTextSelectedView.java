/*
 * A selected text amount button. setupViews inflates its layout, binds btn and sets white text,
 * leaving the background to the layout. setDrawable shows the given drawable resource, or removes
 * the drawable on null.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class AmountTextSelectedView extends AmountBaseView {

    @BindView(R.id.btn)
    public TimButton btn;

    public AmountTextSelectedView(Context context) {
        super(context);
    }

    public AmountTextSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountTextSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__amount_text_selected, this);
        // Binding must follow inflation, since btn only exists once the layout is inside this
        // view.
        ButterKnife.bind(this);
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
