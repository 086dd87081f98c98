package it.tim.mytim.features.assistance.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

/**
 * Card row with a title, a subtitle, an optional suggestion and an optional icon. The view fields
 * are filled by ButterKnife.bind in setupViews.
 */
public class AssistanceBannerItemView extends BaseComponent {
    @BindView(R.id.assistance_banner_title_tv)
    public TextView title;
    @BindView(R.id.assistance_banner_subtitle_tv)
    public TextView subtitle;
    @BindView(R.id.assistance_banner_suggestion_tv)
    public TextView suggestion;
    @BindView(R.id.assistance_banner_layout)
    public CardView layout;
    @BindView(R.id.bannerIcon)
    public ImageView bannerIcon;

    public AssistanceBannerItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__assistance_banner_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }

    public void setClickListener(View.OnClickListener onClickListener) {
        // A null listener leaves any listener already on the card in place.
        if (ObjectUtils.isNotNull(onClickListener)) {
            layout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Metodo per impostare la text view suggestion
     *
     * @param textSuggestion contiene il testo
     */
    public void setSuggestion(CharSequence textSuggestion) {
        // Missing or empty text hides the suggestion. Non-empty text sets it back to VISIBLE,
        // so a hidden suggestion is shown again on later calls.
        if (ObjectUtils.hasText(textSuggestion)) {
            suggestion.setText(textSuggestion);
            suggestion.setVisibility(View.VISIBLE);
        } else {
            suggestion.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle.setText(subtitle);
    }

    public void setBannerIcon(int drawable) {
        // 0 means no icon; in that case the current image is left untouched.
        if (drawable != 0) {
            bannerIcon.setImageDrawable(
                    ColorResolver.getDrawable(getContext(), drawable));
        }
    }
}
