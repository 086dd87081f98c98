package it.tim.mytim.features.prelogin.sections.onboarding.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

/**
 * Onboarding card with description, title and message texts. The fields are bound in setupViews.
 */
public class OnBoardingFirtsItemView extends BaseComponent {

    @BindView(R.id.txt_description)
    public TextView txtDescription;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_message)
    public TextView tvMessage;

    public OnBoardingFirtsItemView(Context context) {
        super(context);
    }

    public OnBoardingFirtsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardingFirtsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        //empty method
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__boarding_first_view, this);
        ButterKnife.bind(this);
    }

    /**
     * These setters write straight to the bound views, so setupViews must have run first. There
     * is no validity check, so null text clears the view.
     */
    public void setTitleText(CharSequence text) {
        txtDescription.setText(text);
    }

    public void setTitleDescription(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setMessageDescriprion(CharSequence text) {
        tvMessage.setText(text);
    }
}
