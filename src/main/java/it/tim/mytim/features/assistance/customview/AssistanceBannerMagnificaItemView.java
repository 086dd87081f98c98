/*
 * Card row for the magnifica and wifi power banners, with a title, a subtitle and an optional
 * background image. setupViews inflates the layout and binds the four view fields that the setters
 * write to, so the setters only work after it has run.
 */
package it.tim.mytim.features.assistance.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class AssistanceBannerMagnificaItemView extends BaseComponent {
    @BindView(R.id.assistance_banner_magnifica_title_tv)
    public TextView title;
    @BindView(R.id.assistance_banner_magnifica_subtitle_tv)
    public TextView subtitle;
    @BindView(R.id.assistance_banner_magnifica_layout)
    public CardView layout;
    /**
     * Inner layout whose background setBackground replaces; the card around it is what takes the
     * taps.
     */
    @BindView(R.id.container)
    public ConstraintLayout container;


    public AssistanceBannerMagnificaItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__assistance_banner_magnifica_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }

    /**
     * A null listener is ignored, so any listener the card already had stays in place.
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        if (ObjectUtils.isNotNull(onClickListener)) {
            layout.setOnClickListener(onClickListener);
        }
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle.setText(subtitle);
    }

    /**
     * Resource 0 means no image, and the current background is left as it is. Any other value is
     * loaded through ColorResolver and set on the container.
     */
    public void setBackground(int drawable) {
        if (drawable != 0)
            container.setBackground(ColorResolver.getDrawable(getContext(), drawable));
    }
}
