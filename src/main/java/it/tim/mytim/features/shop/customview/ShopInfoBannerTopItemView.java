/*
 * Banner component that inflates component__banner_ubbka and fills a title, a subtitle, a link
 * label and a top image. Text setters skip empty input and keep the previous text, while setLink
 * hides the link when it is empty. setImg loads a URL through Glide with cropping and rounded
 * corners, or shows the placeholder drawable when the URL is null. Clicks are routed to the link
 * label only.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import imageoptions.ImageOptions;

import com.bumptech.glide.Glide;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

import imagetransform.CenterCropTransformation;
import imagetransform.RoundedCornersTransformation;

public class ShopInfoBannerTopItemView extends BaseComponent {

    @BindView(R.id.title_tv)
    public TextView titleTv;

    @BindView(R.id.subtitle_tv)
    public TextView subTitleTv;

    @BindView(R.id.link_tv)
    public TextView linkTv;

    @BindView(R.id.img_top)
    public ImageView imgOffer;

    public ShopInfoBannerTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopInfoBannerTopItemView(Context context) {
        super(context);
    }

    public ShopInfoBannerTopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.component__banner_ubbka, this);
        ButterKnife.bind(this);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Any non-null URL goes through Glide. The same placeholder drawable serves for loading and
     * for errors.
     */
    public void setImg(String imageUrl) {
        if (ObjectUtils.isNotNull(imageUrl)) {
            // Corner radius 20 and margin 0 are passed to RoundedCornersTransformation after a
            // center crop.
            final int radius = 20;
            final int margin = 0;
            ImageOptions options = new ImageOptions()
                    .transform(new CenterCropTransformation(),
                            new RoundedCornersTransformation(radius, radius, margin, margin))
                    .placeholder(R.drawable.ic_placeholder_cuscinetto)
                    .error(R.drawable.ic_placeholder_cuscinetto);


            // Glide.with(this) ties the request to this view's host, and into(imgOffer) loads the
            // result into the bound image view.
            Glide.with(this)
                    .load(imageUrl)
                    .apply(options)
                    .into(imgOffer);
        } else {
            // For a null URL, the drawable is set directly with CENTER_CROP, so no Glide request
            // is made.
            imgOffer.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgOffer.setImageDrawable(ColorResolver.resolveDrawable(getContext(), R.drawable.ic_placeholder_cuscinetto));
        }
    }

    public void setLink(CharSequence link) {
        // An empty link hides linkTv. A non-empty link sets the text and shows linkTv again.
        if (ObjectUtils.isNotEmpty(link)) {
            linkTv.setText(link);
            linkTv.setVisibility(View.VISIBLE);
        } else {
            linkTv.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null input is ignored, so the subtitle keeps its previous text.
     */
    public void setSubTitle(CharSequence subtitle) {
        if (ObjectUtils.isNotEmpty(subtitle)) {
            subTitleTv.setText(subtitle);
        }
    }

    /**
     * Empty or null input is ignored, so the title keeps its previous text.
     */
    public void setTitle(CharSequence title) {
        if (ObjectUtils.isNotEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * Overrides View.setOnClickListener so that clicks attach to linkTv, not to the whole banner.
     * A null listener is ignored, so an existing one cannot be cleared through this method.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (ObjectUtils.isNotNull(onClickListener)) {
            linkTv.setOnClickListener(onClickListener);
        }
    }
}
