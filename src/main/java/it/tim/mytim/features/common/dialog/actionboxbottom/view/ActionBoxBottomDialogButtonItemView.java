/*
 * A reusable row holding a blue and a white button, of which only one is meant to be visible at a
 * time. setupViews inflates the layout into this component and binds both buttons, so the other
 * methods need it to have run first. Text and click listener are always applied to both buttons
 * together, so switching style with showOutlineStyle keeps the visible button in step. A null text
 * hides both buttons.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.common.ObjectUtils;

public class ActionBoxBottomDialogButtonItemView extends BaseComponent {

    @BindView(R.id.btn_blue)
    public TimButton btnBlue;

    @BindView(R.id.btn_white)
    public TimButton btnWhite;

    public ActionBoxBottomDialogButtonItemView(Context context) {
        super(context);
    }

    public ActionBoxBottomDialogButtonItemView(final Context context,
                                               final AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBoxBottomDialogButtonItemView(final Context context,
                                               final AttributeSet attrs,
                                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Passing this as the root attaches the layout's children to this component, which is why
        // ButterKnife.bind(this) on the next line can find btn_blue and btn_white.
        FrameLayout.inflate(getContext(), R.layout.component__unsubscribe_offer_btn_item_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(final AttributeSet attrs) {
        // nothing to do here
    }

    /**
     * Null counts as false. The outline branch shows only the white button, the other branch only
     * the blue one.
     */
    public void showOutlineStyle(Boolean value) {
        if (ObjectUtils.isNotNull(value) && value) {
            btnWhite.setVisibility(View.VISIBLE);
            btnBlue.setVisibility(View.GONE);
        } else {
            btnBlue.setVisibility(View.VISIBLE);
            btnWhite.setVisibility(View.GONE);
        }
    }

    /**
     * clearMargin must not be null, since it is unboxed. When true, only the top margin of each
     * button is set to 0 and the left, right and bottom margins are kept; false leaves both
     * buttons untouched.
     */
    public void clearTopMargin(Boolean clearMargin) {
        if (clearMargin) {
            // The cast holds only if the buttons' parent gives them MarginLayoutParams.
            final ViewGroup.MarginLayoutParams blueButtonParams = (ViewGroup.MarginLayoutParams) btnBlue.getLayoutParams();
            blueButtonParams.setMargins(blueButtonParams.leftMargin, 0,
                    blueButtonParams.rightMargin, blueButtonParams.bottomMargin);

            final ViewGroup.MarginLayoutParams whiteButtonParams = (ViewGroup.MarginLayoutParams) btnWhite.getLayoutParams();
            whiteButtonParams.setMargins(whiteButtonParams.leftMargin, 0,
                    whiteButtonParams.rightMargin, whiteButtonParams.bottomMargin);
        }
    }

    /**
     * A null listener is ignored, so any listener set earlier stays on both buttons.
     */
    public void setBtnCliclListener(final View.OnClickListener listener) {
        if (ObjectUtils.isNotNull(listener)) {
            btnBlue.setOnClickListener(listener);
            btnWhite.setOnClickListener(listener);
        }
    }

    /**
     * A null text hides both buttons, overriding what showOutlineStyle made visible. A later
     * showOutlineStyle call shows one button again, with whatever text it held before.
     */
    public void setBtnText(final String buttonText) {
        if (ObjectUtils.isNotNull(buttonText)) {
            btnBlue.setText(buttonText);
            btnWhite.setText(buttonText);
        } else {
            btnBlue.setVisibility(View.GONE);
            btnWhite.setVisibility(View.GONE);
        }
    }
}
