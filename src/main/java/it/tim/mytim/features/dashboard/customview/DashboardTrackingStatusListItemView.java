/*
 * Shows an order's tracking progress in three steps on a phone-sized dashboard card. initView
 * inflates the layout and binds the view fields, so it must run before any setter. Callers then
 * fill the title, step titles and descriptions through the setters, pick the second-step icon from
 * a status word with setIcon, and attach click listeners. Each text setter writes its text when
 * ObjectUtils.hasContent accepts it and otherwise hides the view with GONE. No setter makes a view
 * visible again, so a hidden view stays hidden on later calls that carry content.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

import text.HtmlUtils;

// Tracking order for smartphone
public class DashboardTrackingStatusListItemView extends BaseComponent {
    /**
     * ButterKnife.bind in initView fills these fields, and they stay null until it has run.
     */
    @BindView
    public TextView tvTitle;
    @BindView
    public TextView descriptionTvStepFooter;
    @BindView
    public TextView tvTitleStep1;
    @BindView
    public TextView tvTitleStep2;
    @BindView
    public TextView tvTitleStep3;
    @BindView
    public TextView tvDescription;
    @BindView
    public TextView tvDescriptionStep1;
    @BindView
    public TextView tvDescriptionStep2;
    @BindView
    public ImageView iconStep2;
    @BindView
    public View dividerBottom;
    @BindView
    public View viewBottom;
    @BindView
    public ConstraintLayout container;

    public DashboardTrackingStatusListItemView(final Context context) {
        super(context);
    }

    public DashboardTrackingStatusListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardTrackingStatusListItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // The layout is inflated into this view before binding because bind looks the fields up
        // among the views just added.
        inflate(getContext(), R.layout.component_dashboard_tracking_status, this);
        ButterKnife.bind(this);
    }

    /**
     * This view reads no custom attributes, so the body is left empty.
     */
    @Override
    public void initAttributes(final AttributeSet attrs) {

    }

    /**
     * The title and description setters share one rule. Text that hasContent accepts is shown;
     * anything else hides the view with GONE, so it takes no space.
     */
    public void setTitle(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvTitle.setText(text);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }

    /**
     * status must not be null, because a switch on a null String throws NullPointerException. Only
     * the three exact lowercase words change the icon; any other value, including one in different
     * case, leaves the current drawable. For "annullato" the footer's listener is also removed, so
     * call order matters: setDescFooterClickListener called after setIcon attaches a listener
     * again.
     */
    public void setIcon(String status) {
        switch (status) {
            case "sospeso":
                iconStep2.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_suspended_track));
                break;
            case "in lavorazione":
                iconStep2.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_working_track));
                break;
            case "annullato":
                iconStep2.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_error_field));
                descriptionTvStepFooter.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * The cast assumes the container's layout params are FrameLayout.LayoutParams and throws
     * ClassCastException otherwise. The params are passed back through setLayoutParams so the new
     * width takes effect on the next layout pass.
     */
    public void setContainerWidth(final int width) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);
    }

    public void setTitleStep1(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvTitleStep1.setText(text);
        } else {
            tvTitleStep1.setVisibility(GONE);
        }
    }

    public void setTitleStep2(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvTitleStep2.setText(text);
        } else {
            tvTitleStep2.setVisibility(GONE);
        }
    }

    public void setTitleStep3(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvTitleStep3.setText(text);
        } else {
            tvTitleStep3.setVisibility(GONE);
        }
    }

    public void setDesc(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvDescription.setText(text);
        } else {
            tvDescription.setVisibility(GONE);
        }
    }

    public void setDescFooter(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            descriptionTvStepFooter.setText(text);
        } else {
            descriptionTvStepFooter.setVisibility(GONE);
        }
    }

    public void setDescStep1(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvDescriptionStep1.setText(text);
        } else {
            tvDescriptionStep1.setVisibility(GONE);
        }
    }

    /**
     * The text is parsed with HtmlUtils.fromHtml. LinkMovementMethod makes the link spans in it
     * respond to taps, and the links are drawn in colorPrimary.
     */
    public void setDescStep2(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvDescriptionStep2.setText(HtmlUtils.fromHtml(text.toString(), 0));
            tvDescriptionStep2.setMovementMethod(LinkMovementMethod.getInstance());
            tvDescriptionStep2.setLinkTextColor(ColorResolver.getColor(getContext(), R.color.colorPrimary));

        } else {
            tvDescriptionStep2.setVisibility(GONE);
        }
    }

    /**
     * This listener sits on the whole text view, in addition to any links handled by the movement
     * method set in setDescStep2.
     */
    public void setDescStep2ClickListener(OnClickListener onClickListener) {
        tvDescriptionStep2.setOnClickListener(onClickListener);
    }

    /**
     * setIcon with "annullato" replaces this listener with null, so calling this method afterwards
     * makes the footer tappable again.
     */
    public void setDescFooterClickListener(OnClickListener onClickListener) {
        descriptionTvStepFooter.setOnClickListener(onClickListener);
    }
}
