/*
 * An unselected amount button. setupViews inflates the number layout, binds btn, centres the
 * button both ways inside this frame and gives it grey text. setText writes text to the button as
 * a plain string.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class AmountNumberView extends AmountBaseView {

    @BindView(R.id.btn)
    public TimButton btn;

    public AmountNumberView(Context context) {
        super(context);
    }

    public AmountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__amount_number, this);
        ButterKnife.bind(this);
        // The cast requires the button's parent in the inflated layout to be a FrameLayout;
        // otherwise it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btn.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        btn.setLayoutParams(layoutParams);
        btn.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dusty));
    }

    @Override
    public void setText(CharSequence text) {
        // A null text throws here.
        btn.setText(text.toString());
    }
}
