/*
 * Shows one onboarding page and fills its icon, image and two texts from separate setters. Each
 * setter writes only when ObjectUtils.isValid accepts the value; otherwise the view keeps what it
 * already shows.
 */
package it.tim.mytim.features.prelogin.sections.onboarding.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

/**
 * A single onboarding page with an icon, an image and two texts. The fields are bound in
 * setupViews.
 */
@SuppressLint("NonConstantResourceId")
public class OnBoardingItemView extends BaseComponent {

    @BindView(R.id.img_big)
    public AppCompatImageView icon;      // icon
    @BindView(R.id.iv_body)
    public ImageView image;              // image
    @BindView(R.id.tv_body_big) // txt big
    public TextView txtBig;
    @BindView(R.id.tv_body_small) // txt small
    public TextView txtSmall;

    public OnBoardingItemView(Context context) {
        super(context);
    }

    public OnBoardingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        //empty method
    }

    /**
     * The layout has to be inflated into this view before binding, because ButterKnife finds the
     * fields among its children.
     */
    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__boarding_item_view, this);
        ButterKnife.bind(this);
    }

    /**
     * A value that fails the isValid check leaves the previous drawable in place instead of
     * clearing it. The boxed Integer is unboxed only after that check passes.
     */
    public void setIcon(Integer icon) {
        if (ObjectUtils.isValid(icon)) {
            this.icon.setImageResource(icon);
        }
    }

    public void setImage(Integer image) {
        if (ObjectUtils.isValid(image)) {
            this.image.setImageResource(image);
        }
    }

    /**
     * The same rule applies to the texts: rejected text does not overwrite what txtBig shows.
     */
    public void setTxtBig(CharSequence text) {
        if (ObjectUtils.isValid(text)) {
            this.txtBig.setText(text);
        }
    }

    public void setTxtSmall(CharSequence text) {
        if (ObjectUtils.isValid(text)) {
            this.txtSmall.setText(text);
        }
    }
}
