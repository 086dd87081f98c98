/*
 * An unselected text amount button. setupViews inflates the text layout, binds btn, centres the
 * button horizontally and vertically inside this frame and sets grey text.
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

public class AmountTextView extends AmountBaseView {

    @BindView(R.id.btn)
    public TimButton btn;

    public AmountTextView(Context context) {
        super(context);
    }

    public AmountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__amount_text, this);
        ButterKnife.bind(this);
        // The cast requires the button's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btn.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        btn.setLayoutParams(layoutParams);
        btn.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dusty));
    }
}
