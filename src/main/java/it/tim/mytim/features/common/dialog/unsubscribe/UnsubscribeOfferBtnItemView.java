/*
 * A list row that shows one of two alternative buttons, blue or white, for an unsubscribe action.
 * setupViews inflates the row layout into this view and binds both buttons. The setters then give
 * both buttons the same label and click listener, and setButtonColor picks which one is visible,
 * so the shown button behaves the same whichever colour is chosen.
 */
package it.tim.mytim.features.common.dialog.unsubscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.common.ObjectUtils;

public class UnsubscribeOfferBtnItemView extends BaseComponent {
    /**
     * Bound in setupViews, and every setter below dereferences both buttons, so setupViews has to
     * run before any of them.
     */
    @BindView(R.id.btn_blue)
    public TimButton btnBlue;
    @BindView(R.id.btn_white)
    public TimButton btnWhite;

    public UnsubscribeOfferBtnItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__unsubscribe_offer_btn_item_view, this);
        ButterKnife.bind(this);
    }

    /**
     * This row reads no XML attributes, so attrs is ignored.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * A null listener is ignored and leaves any earlier listener in place.
     */
    public void setBtnCliclListener(View.OnClickListener onClickListener) {
        if (ObjectUtils.isNotNull(onClickListener)) {
            btnBlue.setOnClickListener(onClickListener);
            btnWhite.setOnClickListener(onClickListener);
        }
    }

    public UnsubscribeOfferBtnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnsubscribeOfferBtnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null label hides both buttons, and a later setButtonColor call makes one visible again,
     * still showing its previous text.
     */
    public void setBtnText(String btnLabel) {
        if (ObjectUtils.isNotNull(btnLabel)) {
            btnBlue.setText(btnLabel);
            btnWhite.setText(btnLabel);
        }
        else {
            btnBlue.setVisibility(GONE);
            btnWhite.setVisibility(GONE);
        }
    }

    /**
     * Value 1 shows white and hides blue. Any other value shows blue and hides white.
     * For example, calling it with 1 and then 0 leaves only the blue button visible.
     */
    public void setButtonColor(int buttonColor) {
        if (buttonColor == 1) {
            btnWhite.setVisibility(VISIBLE);
            btnBlue.setVisibility(GONE);
        }
        else {
            btnBlue.setVisibility(VISIBLE);
            btnWhite.setVisibility(GONE);
        }
    }
}
