/*
 * Shows an order's tracking progress on a tablet dashboard card, adding welcome texts, an order
 * number and a status caption to the three steps. initView inflates the tablet layout, binds the
 * fields and fills the welcome and status texts from LocalizationManager labels, so it must run
 * before any setter. Most setters hide their view with GONE when ObjectUtils.hasContent rejects
 * the text. The welcome texts use hasContentOrBlank and become INVISIBLE to keep their space, and
 * step 2 is hidden only on null. setIcon and setDescFooter both replace the footer's paint flags,
 * so their call order decides whether the footer ends up underlined.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.graphics.Paint;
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

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import text.HtmlUtils;

// Tracking order for tablet
public class DashboardTrackingStatusTabletListItemView extends BaseComponent {

    /**
     * ButterKnife.bind in initView fills these fields, and they stay null until it has run.
     */
    @BindView
    public TextView descriptionTvStepFooter;
    @BindView
    public TextView tvTitleStep1;
    @BindView
    public TextView tvTitleStep2;
    @BindView
    public TextView tvTitleStep3;
    @BindView
    public TextView tvDescriptionStep1;
    @BindView
    public TextView tvDescriptionStep2;
    @BindView
    public ImageView iconStep2;
    @BindView
    public View viewBottom;
    @BindView
    public ConstraintLayout container;
    @BindView
    public TextView secondTv;
    @BindView
    public TextView firstTv;
    @BindView
    public TextView orderNumberTv;
    @BindView
    public TextView statusTv;

    public DashboardTrackingStatusTabletListItemView(final Context context) {
        super(context);
    }

    public DashboardTrackingStatusTabletListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardTrackingStatusTabletListItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.component_dashboard_tracking_status_tablet, this);
        ButterKnife.bind(this);
        // The welcome texts are set from labels at inflation; setFirstTv and setSecondTv may
        // replace them later.
        firstTv.setText((CharSequence) LocalizationManager.getInstance().getLabels().get("NewDashboard_welcomeLabel"));
        secondTv.setText((CharSequence) LocalizationManager.getInstance().getLabels().get("NewDashboard_welcomeActivationLabel"));
        // An empty label falls back to the fixed Italian caption. The label is cast to String, so
        // a label of another type throws ClassCastException.
        String status = (String) LocalizationManager.getInstance().getLabels().get("NewDashboard_orderStatus");
        statusTv.setText( status.isEmpty()? "Stato dell'ordine" : status);
    }

    /**
     * This view reads no custom attributes, so the body is left empty.
     */
    @Override
    public void initAttributes(final AttributeSet attrs) {

    }

    /**
     * status must not be null, because a switch on a null String throws NullPointerException; any
     * word other than the three exact ones leaves the icon unchanged. For "annullato" the footer
     * loses its listener, takes the disabled colour at half alpha and is disabled. Its paint flags
     * become only ANTI_ALIAS_FLAG, which drops the underline set by setDescFooter. Calling
     * setDescFooter afterwards underlines it again.
     */
    public void setIcon(String status) {
        switch (status) {
            case "sospeso":
                iconStep2.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_second_step_warning));
                break;
            case "in lavorazione":
                iconStep2.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_second_step));
                break;
            case "annullato":
                iconStep2.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_second_step_error));
                descriptionTvStepFooter.setOnClickListener(null);
                descriptionTvStepFooter.setTextColor(ColorResolver.getColor(getContext(), R.color.white_disabled_dashboard));
                descriptionTvStepFooter.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
                descriptionTvStepFooter.setEnabled(false);
                descriptionTvStepFooter.setAlpha(0.5f);
                break;
            default:
                break;
        }
    }

    /**
     * The cast assumes the container's layout params are FrameLayout.LayoutParams and throws
     * ClassCastException otherwise. Setting the params back applies the width.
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

    /**
     * Unlike the step setters, this one uses hasContentOrBlank and hides with INVISIBLE, so a
     * rejected text keeps its place in the layout. setFirstTv follows the same rule.
     */
    public void setSecondTv(final CharSequence text) {
        if (ObjectUtils.hasContentOrBlank(text)) {
            secondTv.setText(text);

        } else {
            secondTv.setVisibility(View.INVISIBLE);
        }
    }

    public void setFirstTv(final CharSequence text) {
        if (ObjectUtils.hasContentOrBlank(text)) {
            firstTv.setText(text);

        } else {
            firstTv.setVisibility(View.INVISIBLE);
        }
    }


    public void setTitleStep3(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            tvTitleStep3.setText(text);
        } else {
            tvTitleStep3.setVisibility(GONE);
        }
    }

    public void setDescFooter(final CharSequence text) {
        if (ObjectUtils.hasContent(text)) {
            descriptionTvStepFooter.setText(text);
            // setPaintFlags replaces every flag with the underline alone, so anti-aliasing and any
            // earlier flag are dropped.
            descriptionTvStepFooter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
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
     * The order-number label is read on every call and joined to the text with a space: label L
     * and text 123 give "L 123". When the text is rejected, the whole view, label included, is
     * hidden.
     */
    public void setOrderNumber(final CharSequence text) {
        String number = (String) LocalizationManager.getInstance().getLabels().get("NewDashboard_orderNumber");
        if (ObjectUtils.hasContent(text)) {
            orderNumberTv.setText(number + " " + text);
        } else {
            orderNumberTv.setVisibility(GONE);
        }
    }

    public void setDescStep2(final CharSequence text) {
        // Only null hides step 2; an empty string stays visible and is rendered as empty HTML.
        // Links become tappable through LinkMovementMethod and are drawn with a white colour
        // resource taken from another package's R.
        if (text != null) {
            tvDescriptionStep2.setText(HtmlUtils.fromHtml(text.toString(), 0));
            tvDescriptionStep2.setMovementMethod(LinkMovementMethod.getInstance());
            tvDescriptionStep2.setLinkTextColor(ColorResolver.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));

        } else {
            tvDescriptionStep2.setVisibility(GONE);
        }
    }

    public void setDescStep2ClickListener(OnClickListener onClickListener) {
        tvDescriptionStep2.setOnClickListener(onClickListener);
    }

    /**
     * setIcon with "annullato" clears this listener and disables the footer. A listener set
     * afterwards is attached to a view that stays disabled.
     */
    public void setDescFooterClickListener(OnClickListener onClickListener) {
        descriptionTvStepFooter.setOnClickListener(onClickListener);
    }
}
