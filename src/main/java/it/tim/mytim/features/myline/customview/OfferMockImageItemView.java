/*
 * Small card component that shows a label and an image. After setupViews has inflated the layout
 * and bound cardIv and labelTv, setText writes the label directly. setImage passes a drawable
 * resource id to Glide, which loads it into cardIv.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

/**
 * Card with one image and one label. The views are bound only in setupViews, and both setters rely
 * on that having run.
 */
public class OfferMockImageItemView extends BaseComponent {
    @BindView(R.id.card_iv)
    public ImageView cardIv;
    @BindView(R.id.offer_title_tv)
    public TextView labelTv;

    public OfferMockImageItemView(Context context) {
        super(context);
    }

    public OfferMockImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferMockImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No custom XML attributes are read; attrs is ignored.
     */
    @Override // it.tim.mytim.core.BaseComponent
    public void readAttributes(AttributeSet attrs) {
    }

    @Override // it.tim.mytim.core.BaseComponent
    public void setupViews() {
        inflate(getContext(), R.layout.component__offer_mock_item_view, this);
        ButterKnife.bind(this);
    }

    public void setText(CharSequence value) {
        this.labelTv.setText(value);
    }

    /**
     * Glide.with(this) ties the request to the lifecycle of whatever hosts this view, so the load
     * is cleared along with it. asDrawable makes the result a Drawable set on cardIv, and value is
     * loaded as a resource id.
     */
    public void setImage(Integer value) {
        Glide.with(this).asDrawable().load(value).into(this.cardIv);
    }
}
