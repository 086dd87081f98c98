/*
 * Shows one profile offer as an icon beside a tinted, HTML-styled label. setupViews inflates the
 * layout and binds the two fields, so it must run before the setters. setColor tints both the icon
 * and the label from one colour resource. setText shortens long text and sizes the label before it
 * styles it.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.shared.view_utils.TextViewUtils;

import it.tim.mytim.common.ObjectUtils;

public class ProfilesOfferView extends BaseComponent {
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_label)
    public TextView tvLabel;

    public ProfilesOfferView(final Context context) {
        super(context);
    }

    /**
     * This view reads no attributes, so the body is left empty.
     */
    @Override
    public void readAttributes(final AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__profile_offer, this);
        ButterKnife.bind(this);
    }

    public void setIcon(Drawable icon) {
        ivIcon.setImageDrawable(icon);
    }

    /**
     * color is a colour resource id, not a colour value; it is resolved once for the icon filter
     * and once for the label. The icon's pixels are multiplied by the colour.
     */
    public void setColor(int color) {
        ivIcon.setColorFilter(ColorResolver.getColor(getContext(), color), PorterDuff.Mode.MULTIPLY);
        tvLabel.setTextColor(getResources().getColor(color));
    }

    public void setText(String text, boolean isTIV) {
        // Length is measured on the rendered HTML, not on the markup. With 75 visible characters,
        // the first 67 plus "..." make 70. The shortened text is built from the rendered
        // characters, so its markup is not kept.
        if (ObjectUtils.hasContent(text)) {
            Spanned spannedText = Html.fromHtml(text);
            if (spannedText.length() > 70) {
                CharSequence cutText = spannedText.subSequence(0, 67);
                text = cutText + "...";
            }
        }

        // For TIV the label gets a third of the screen width, so 1080 pixels give 360 by integer
        // division. Otherwise the label fills its parent.
        if (ObjectUtils.isNotEmpty(isTIV) && isTIV) {
            ViewGroup.LayoutParams layoutParams = tvLabel.getLayoutParams();
            layoutParams.width = DimensionUtils.getScreenWidth(getContext()) / 3;
            tvLabel.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = tvLabel.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tvLabel.setLayoutParams(layoutParams);
        }
        // The possibly shortened text is styled last, once the label's width is set.
        TextViewUtils.setStyledHtmlText(getContext(), tvLabel, text);
    }

    /**
     * Sets the label's width in pixels through TextView.setWidth, apart from the layout params
     * that setText changes.
     */
    public void setWidth(int width) {
        tvLabel.setWidth(width);
    }
}
