/*
 * Tablet counterpart of UnsubscribeOfferBtnItemView with the same behaviour: a row holding a blue
 * and a white button that share the label and click listener set through the other setters, while
 * setButtonColor keeps one of them visible. setupViews inflates the same layout resource as the
 * phone row and binds both buttons into this view.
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

public class UnsubscribeOfferBtnTabletItemView extends BaseComponent {
    /**
     * Null until setupViews binds them, and the setters below use both without checks.
     */
    @BindView(R.id.btn_blue)
    public TimButton btnBlue;
    @BindView(R.id.btn_white)
    public TimButton btnWhite;

    public UnsubscribeOfferBtnTabletItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__unsubscribe_offer_btn_item_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * Ignores a null listener, and puts a non-null one on both buttons so the visible one
     * responds.
     */
    public void setBtnCliclListener(View.OnClickListener onClickListener) {
        if (ObjectUtils.isNotNull(onClickListener)) {
            btnBlue.setOnClickListener(onClickListener);
            btnWhite.setOnClickListener(onClickListener);
        }
    }

    public UnsubscribeOfferBtnTabletItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnsubscribeOfferBtnTabletItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null hides both buttons, and only a later setButtonColor shows one again; an empty string is
     * still set as the text.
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
     * Value 1 shows only white. Other values show only blue.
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
