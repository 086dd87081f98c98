/*
 * Renders one shop card. It inflates a layout, binds its child views, and exposes setters that a
 * caller feeds with strings, arrays and char sequences to fill the title, description, image,
 * prices, badges, gradient and a live countdown. For title and description, index 0 of the array
 * is the content, and index 1 is an asset type that picks which placeholder to show when the
 * content is blank. Some setters read state left by others: variation and period text size depend
 * on whether the price is visible, so setCost should run before them. The countdown timer and its
 * deadline are kept in fields, so detaching stops the timer and reattaching restarts it from the
 * same deadline.
 */
package it.tim.mytim.features.shop.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import it.tim.mytim.utils.ImageRequestOptions;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import java.util.concurrent.TimeUnit;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.ColorUtils;
import it.tim.mytim.common.ObjectUtils;

import imagetransform.ImageCropTransform;
import imagetransform.RoundedCornersTransform;

/**
 * Single offer item view component.
 */

public class ShopSingleOfferItemView extends BaseComponent {

    /**
     * Corner radius used in two units: it is converted from dp for the card gradient, but passed
     * as raw pixels in the badge corner radii.
     */
    public static final int RADIUS_CARD = 10;

    /**
     * Text size for period and variation when the price is visible; without a visible price they
     * use 18 instead.
     */
    public static final int INTRO_TEXT_PERIOD_SIZE = 14;

    @BindView(R.id.card_container) public ConstraintLayout cardContainer;

    @BindView(R.id.badge_container) public LinearLayout badgeContainer;

    @BindView(R.id.first_badge) public RelativeLayout firstBadge;

    @BindView(R.id.second_badge) public RelativeLayout secondBadge;

    @BindView(R.id.countdown_badge) public RelativeLayout countdownBadge;

    @BindView(R.id.first_badge_tv) public TextView txtFirstBadge;

    @BindView(R.id.second_badge_tv) public TextView txtSecondBadge;

    @BindView(R.id.countdown_tv) public TextView txtCountdown;

    @BindView(R.id.offer_img) public ImageView imgOffer;

    @BindView(R.id.offer_title_tv) public TextView offerTitleTv;

    @BindView(R.id.price_tv) public TextView priceTv;

    @BindView(R.id.old_price_tv) public TextView oldPriceTv;

    @BindView(R.id.duration_container) public LinearLayout durationContainer;

    @BindView(R.id.duration_tv) public TextView durationTv;

    @BindView(R.id.variation_tv) public TextView variationTv;

    @BindView(R.id.offer_description_tv) public TextView offerDescriptionTv;

    @BindView(R.id.card_content) public RelativeLayout cardContent;

    @BindView(R.id.constraint_title) public ConstraintLayout containerTitle;

    @BindView(R.id.btn_discover) public Button btnDiscover;

    @BindView(com.flyco.tablayout.R.id.container) public ConstraintLayout container;

    @BindView(R.id.placeholder_no_offer) public View placeholderNoOfferView;

    @BindView(R.id.offer_title_placeholder) public View titlePlaceholder;

    @BindView(R.id.offer_description_placeholder_container) public ConstraintLayout descriptionPlaceholder;

    @BindView(R.id.price_placeholder) public View pricePlaceholder;

    @BindView(R.id.duration_container_placeholder) public LinearLayout durationPlaceholder;

    /**
     * Running timer for the countdown badge; it is kept after detaching so onAttachedToWindow can
     * tell that a countdown was set and should be restarted.
     */
    public CountDownTimer countdownTimer;

    /**
     * Absolute deadline in epoch milliseconds, saved so a restart recomputes the remaining time
     * from the clock instead of resuming an old value.
     */
    private long countdownDeadline;

    /**
     * String values compared against the asset-type entries passed to setOfferTitle,
     * setOfferDescription and applyCardType; the private constructor keeps it a pure constant
     * holder.
     */
    public class ATAssetType {

        private ATAssetType() {
        }

        public static final String ATAssetTypeOfferta = "offerta";
        public static final String ATAssetTypeProdotto = "prodotto";
        public static final String ATAssetTypeFinanziato = "prodottoFinanziato";
    }

    public ShopSingleOfferItemView(Context context) {
        super(context);
    }

    public ShopSingleOfferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSingleOfferItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Inflation must come before binding, because ButterKnife.bind(this) looks up the
        // companion _ViewBinding class by name, and that class searches this view's inflated
        // children for each id.
        inflate(getContext(), R.layout.component__shop_single_offer_item_view, this);
        ButterKnife.bind(this);
    }

    /**
     * No custom XML attributes are read; attrs is ignored.
     */
    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Index 0 is the title text; when it is blank, index 1 is read as an asset type. Example: {"",
     * "prodotto"} shows the product placeholder plus the title placeholder, while {"",
     * "prodottoFinanziato"} or any other type shows only the title placeholder.
     */
    public void setOfferTitle(String[] titleSubsection) {

        if (ObjectUtils.isNotEmpty(titleSubsection) && titleSubsection.length >= 1 && ObjectUtils.hasText(titleSubsection[0])) {

            offerTitleTv.setVisibility(VISIBLE);
            offerTitleTv.setText(titleSubsection[0]);
        } else if (ObjectUtils.isNotEmpty(titleSubsection) && titleSubsection.length >= 2 && ObjectUtils.hasText(titleSubsection[1])) { // check if you have at least two sub element (grid element) and that one second is a string

            switch (titleSubsection[1]) { // show type of placeholder by the type of element

                case ATAssetType.ATAssetTypeOfferta:

                    showNoOfferPlaceholder();
                    break;

                case ATAssetType.ATAssetTypeProdotto:

                    showProductPlaceholder();
                    break;
            }

            showTitlePlaceholder();
        } else {

            // INVISIBLE rather than GONE keeps the title's space in the layout when there is
            // neither text nor a type.
            offerTitleTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same array layout as the title, but only the offerta type triggers placeholders; a blank
     * description with any other type hides the text view with GONE, removing its space.
     */
    public void setOfferDescription(String[] offerDescription) {

        if (ObjectUtils.isNotEmpty(offerDescription) && offerDescription.length >= 1 && ObjectUtils.hasText(offerDescription[0])) { // check if you have at least one sub element (grid element) and that one sub element is a string

            offerDescriptionTv.setText(offerDescription[0]);
            offerDescriptionTv.setVisibility(VISIBLE);
        } else if (ObjectUtils.isNotEmpty(offerDescription) && offerDescription.length >= 2 && ObjectUtils.hasText(offerDescription[1]) && ATAssetType.ATAssetTypeOfferta.equals(offerDescription[1])) { // else check if you have at least two sub element (grid element) and that one second sub element is a string

            showNoOfferPlaceholder();
            showDescriptionPlaceholder();
        } else {

            offerDescriptionTv.setVisibility(GONE);
        }
    }

    /**
     * Glide loads asynchronously and shows the offer placeholder drawable while loading and on
     * failure; a null url sets that same drawable directly with CENTER_CROP, while an empty
     * non-null string still goes to Glide.
     */
    public void setOfferImg(String img) {

        if (ObjectUtils.isNotNull(img)) {

            ImageRequestOptions requestOptions = new ImageRequestOptions()
                .transforms(new ImageCropTransform(), new RoundedCornersTransform(20.0F, 20.0F, 0.0F, 0.0F))
                .placeholder(R.drawable.ic_img_offers_placeholder)
                .error(R.drawable.ic_img_offers_placeholder);

            Glide.with(this).load(img).apply(requestOptions).into(imgOffer);
        } else { // set placeholder img

            imgOffer.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgOffer.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_img_offers_placeholder));
        }
    }

    /**
     * A null value leaves the current max line count unchanged.
     */
    public void setOfferDescriptionTvMaxLines(Integer maxLines) {

        if (ObjectUtils.isNotNull(maxLines)) {

            offerDescriptionTv.setMaxLines(maxLines);
        }
    }

    /**
     * The cast requires container's layout params to be FrameLayout.LayoutParams, otherwise it
     * throws ClassCastException; the width is in raw pixels.
     */
    public void setContainerWidth(int pixel) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

        layoutParams.width = pixel;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Each entry is applied only if it has text and more than three characters; a shorter or
     * missing entry leaves that badge's background as it was.
     */
    public void setBadgesColor(String[] badgeColors) {

        if (ObjectUtils.isNotEmpty(badgeColors)) {

            if (badgeColors.length >= 1 && ObjectUtils.hasText(badgeColors[0]) && badgeColors[0].length() > 3) {

                firstBadge.setBackground(buildBadgeBackground(firstBadge, badgeColors[0]));
            }
            if (badgeColors.length >= 2 && ObjectUtils.hasText(badgeColors[1]) && badgeColors[1].length() > 3) {

                secondBadge.setBackground(buildBadgeBackground(secondBadge, badgeColors[1]));
            }
        }
    }

    /**
     * Same length rule as setBadgesColor, applied to the countdown badge.
     */
    public void setBadgeTimeColor(String badgeTimeColor) {

        if (ObjectUtils.hasText(badgeTimeColor) && badgeTimeColor.length() > 3) {

            countdownBadge.setBackground(buildBadgeBackground(countdownBadge, badgeTimeColor));
        }
    }

    /**
     * Same flow as setOfferImg, but with the product placeholder drawable.
     */
    public void setProductImg(String url) {

        if (ObjectUtils.isNotNull(url)) {

            ImageRequestOptions requestOptions = new ImageRequestOptions()
                .transforms(new ImageCropTransform(), new RoundedCornersTransform(20.0F, 20.0F, 0.0F, 0.0F))
                .placeholder(R.drawable.ic_img_product_placeholder)
                .error(R.drawable.ic_img_product_placeholder);

            Glide.with(this).load(url).apply(requestOptions).into(imgOffer);
        }
        else {// set placeholder img

            imgOffer.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgOffer.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_img_product_placeholder));
        }
    }

    /**
     * Both entries must contain "#" to be used. Example: {"#FF0000", "#0000FF"} paints red on the
     * left blending into blue on the right. Any other input puts the same light grey at both ends,
     * giving a flat fill.
     */
    public void setGradientBg(String[] colorArray) {

        int[] color;
        if (ObjectUtils.isNotEmpty(colorArray) && colorArray.length >= 2 && // check you have at least two sub elements (grid elements present on the colorArray)
            ObjectUtils.hasText(colorArray[0]) && ObjectUtils.hasText(colorArray[1]) && // check that two sub elements are string ( indeed color)
            colorArray[0].contains("#") && colorArray[1].contains("#") ) { // now check if the strings represent a color

            color = new int[]{Color.parseColor(colorArray[0]), Color.parseColor(colorArray[1])}; // transform the color strings (in #FFFFFF format) in a two colors gradient
        } else { // else set color by default

            color = new int[]{ Color.parseColor("#F7F7F7"), Color.parseColor("#F7F7F7") }; // represent by default background color
        }

        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,color);
        g.setGradientRadius(0);
        // The card corners use RADIUS_CARD converted from dp to pixels.
        g.setCornerRadius(DimensionUtils.dpToPx(RADIUS_CARD));

        cardContainer.setBackground(g);
    }

    /**
     * Besides the price text, this moves durationContainer: with a price it gets a 6 dp left
     * margin beside the price; without one it is re-anchored to the parent and the arrow. Call
     * this before setVariation and setPeriod, which size their text from priceTv's visibility.
     */
    public void setCost(CharSequence cost) {

        if (ObjectUtils.isNotEmpty(cost)) {

            priceTv.setVisibility(VISIBLE);
            priceTv.setText(cost);

            // The cast to ConstraintLayout.LayoutParams requires durationContainer to sit in a
            // ConstraintLayout.
            ConstraintLayout.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) durationContainer.getLayoutParams();

            marginLayoutParams.leftMargin = DimensionUtils.dpToPx(6);
            durationContainer.setLayoutParams(marginLayoutParams);
        } else {

            priceTv.setVisibility(GONE);

            // With no price, topToTop, startToStart and bottomToBottom are set to 0 (the parent) and endToStart to R.id.arrow;
            // setLayoutParams applies the change.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) durationContainer.getLayoutParams();
            layoutParams.topToTop = 0;
            layoutParams.endToStart = R.id.arrow;

            layoutParams.startToStart = 0;
            layoutParams.bottomToBottom = 0;
            durationContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The old price is drawn with strikethrough; when empty it becomes INVISIBLE, so its space is
     * kept.
     */
    public void setCrossedCost(CharSequence crossedCost) {

        if (ObjectUtils.isNotEmpty(crossedCost)) {

            oldPriceTv.setVisibility(VISIBLE);
            oldPriceTv.setText(crossedCost);
            oldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {

            oldPriceTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Text size is 14 when priceTv is visible at call time and 18 otherwise, so the result depends
     * on setCost having run first.
     */
    public void setVariation(CharSequence variation) {

        if (ObjectUtils.isNotEmpty(variation)) {

            variationTv.setVisibility(VISIBLE);
            variationTv.setTextSize(DimensionUtils.toTextSize(priceTv.getVisibility() == VISIBLE ? INTRO_TEXT_PERIOD_SIZE : 18));
            variationTv.setText(variation);
        } else {

            variationTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Only the presence of a non-empty value matters, never its content: any text turns the
     * variation red, and null or empty sets it black.
     */
    public void setVariationRed(CharSequence variationRed) {

        if (ObjectUtils.isNotEmpty(variationRed)) {

            variationTv.setTextColor(ColorResolver.getColor(getContext(), R.color.red_cadmium));
        } else {

            variationTv.setTextColor(ColorResolver.getColor(getContext(), android.R.color.black));
        }
    }

    /**
     * Same presence rule as setVariationRed, applied to the price.
     */
    public void setPriceRed(CharSequence priceRed) {

        if (ObjectUtils.isNotEmpty(priceRed)) {

            priceTv.setTextColor(ColorResolver.getColor(getContext(), R.color.red_cadmium));
        } else {

            priceTv.setTextColor(ColorResolver.getColor(getContext(), android.R.color.black));
        }
    }

    /**
     * Same sizing rule as setVariation: 14 with a visible price, 18 without.
     */
    public void setPeriod(CharSequence period) {

        if (ObjectUtils.isNotEmpty(period)) {

            durationTv.setVisibility(VISIBLE);
            durationTv.setTextSize(DimensionUtils.toTextSize(priceTv.getVisibility() == VISIBLE ? INTRO_TEXT_PERIOD_SIZE : 18));
            durationTv.setText(period);
        } else {

            durationTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same presence rule, applied to the period text.
     */
    public void setPeriodRed(CharSequence periodRed) {

        if (ObjectUtils.isNotEmpty(periodRed)) {

            durationTv.setTextColor(ColorResolver.getColor(getContext(), R.color.red_cadmium));
        } else {

            durationTv.setTextColor(ColorResolver.getColor(getContext(), android.R.color.black));
        }
    }

    /**
     * Null leaves the button text unchanged; an empty string clears it.
     */
    public void setBtnDiscoverTxt(String txt) {

        if (ObjectUtils.isNotNull(txt)) {

            btnDiscover.setText(txt);
        }
    }

    /**
     * Height is in raw pixels; the cast requires imgOffer to sit in a ConstraintLayout.
     */
    public void setHeightImage(int pixel) {

        ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgOffer.getLayoutParams();

        layoutParams.height = pixel;
        imgOffer.setLayoutParams(layoutParams);
    }

    /**
     * The listener goes to container and btnDiscover instead of this view, so both the card and
     * the button fire it. super is not called, and null is ignored, leaving any earlier listeners
     * in place.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {

        if (ObjectUtils.isNotNull(onClickListener)) {

            container.setOnClickListener(onClickListener);
            btnDiscover.setOnClickListener(onClickListener);
        }
    }

    /**
     * Null leaves the margin unchanged; the value is in pixels and needs FrameLayout params, as in
     * setContainerWidth.
     */
    public void setContainerLeftMargin(Integer leftMarginValue) {

        if (ObjectUtils.isNotNull(leftMarginValue)) {

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

            layoutParams.leftMargin = leftMarginValue;
            container.setLayoutParams(layoutParams);
        }
    }

    /**
     * Mirror of setContainerLeftMargin for the right margin.
     */
    public void setContainerRightMargin(Integer rightMarginValue) {

        if (ObjectUtils.isNotNull(rightMarginValue)) {

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

            layoutParams.rightMargin = rightMarginValue;
            container.setLayoutParams(layoutParams);
        }
    }

    /**
     * A null or empty array hides the whole badge row; otherwise each blank or missing entry hides
     * only its own text view.
     */
    public void setBadgesTxt(String[] badgesTxt) {

        if (ObjectUtils.isNotEmpty(badgesTxt)) {

            if (badgesTxt.length >= 1 && ObjectUtils.hasText(badgesTxt[0])) {

                txtFirstBadge.setText(badgesTxt[0]);
            } else {

                txtFirstBadge.setVisibility(GONE);
            }
            if (badgesTxt.length >= 2 && ObjectUtils.hasText(badgesTxt[1])) {

                txtSecondBadge.setText(badgesTxt[1]);
            } else {

                txtSecondBadge.setVisibility(GONE);
            }
        } else {

            badgeContainer.setVisibility(GONE);
        }
    }

    /**
     * Takes an absolute deadline in epoch ms. Any running timer is cancelled first, so two timers
     * never write into txtCountdown. If the deadline is now or already past, the countdown text is
     * hidden and no timer starts.
     */
    public void setCountdownBadge(long timeMillis) {

        countdownDeadline = timeMillis;

        Long currentTime = System.currentTimeMillis();

        long diff = timeMillis - currentTime;

        if (countdownTimer != null) {

            countdownTimer.cancel();
        }

        if (diff > 0) {

            countdownTimer = new CountDownTimer(diff, 1000) {
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {

                    // Splits the remainder into whole days, hours and minutes and drops seconds.
                    // Example: 90,061,000 ms gives 1 day, leaving 3,661,000; then 1 hour, leaving
                    // 61,000; then 1 minute, so the text reads "1g 1h 1m".
                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);

                    txtCountdown.setText(days + "g " + hours + "h " + minutes + "m");
                }

                @SuppressLint("SetTextI18n")
                public void onFinish() {

                    // When time runs out the text shows all zeros instead of hiding the badge.
                    txtCountdown.setText("0g 0h 0m");
                }
            }.start();
        } else {

            txtCountdown.setVisibility(GONE);
        }
    }

    /**
     * Any non-empty type shows the price and duration placeholders. offerta and prodottoFinanziato
     * also show the no-offer placeholder, prodotto shows the product variant, and any other value
     * shows neither.
     */
    public void applyCardType(CharSequence assetType) {

        if (ObjectUtils.isNotEmpty(assetType)) {

            if (ATAssetType.ATAssetTypeOfferta.equals(assetType) || ATAssetType.ATAssetTypeFinanziato.equals(assetType)) {

                showNoOfferPlaceholder();
            } else if (ATAssetType.ATAssetTypeProdotto.equals(assetType)) {

                showProductPlaceholder();
            }

            pricePlaceholder.setVisibility(VISIBLE);
            durationPlaceholder.setVisibility(VISIBLE);
        }
    }

    /**
     * A non-null timer means a countdown was set; calling setCountdownBadge again cancels the
     * stale timer and starts a fresh one from the saved deadline, or hides the text if the
     * deadline has passed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countdownTimer != null) {
            setCountdownBadge(countdownDeadline);
        }
    }

    /**
     * Cancelling stops the timer from updating a detached view; the field is kept so
     * onAttachedToWindow can restart it.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void showNoOfferPlaceholder() {

        placeholderNoOfferView.setVisibility(VISIBLE);
    }

    /**
     * Reuses the no-offer placeholder and adapts it: hides its description block, pushes the title
     * placeholder 40 dp down, shows the spacer and swaps the image to the product drawable. The
     * cast requires titlePlaceholder to sit in a ConstraintLayout.
     */
    public void showProductPlaceholder() {

        placeholderNoOfferView.setVisibility(VISIBLE);

        placeholderNoOfferView.findViewById(R.id.offer_description_placeholder_container).setVisibility(GONE);

        ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) titlePlaceholder.getLayoutParams();

        layoutParams.topMargin = DimensionUtils.dpToPx(40);
        titlePlaceholder.setLayoutParams(layoutParams);

        placeholderNoOfferView.findViewById(org.apache.cordova.R.id.spacer).setVisibility(VISIBLE);

        ((ImageView) placeholderNoOfferView.findViewById(R.id.offer_img_placeholder)).setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_img_product_placeholder));
    }

    public void showTitlePlaceholder() {

        titlePlaceholder.setVisibility(VISIBLE);
    }

    public void showDescriptionPlaceholder() {

        descriptionPlaceholder.setVisibility(VISIBLE);
    }

    /**
     * mutate() gives this badge its own drawable state, so changing the color does not affect
     * other views that share the same background resource. The cast requires the badge background
     * to be a GradientDrawable. Radii come in x/y pairs for top-left, top-right, bottom-right and
     * bottom-left, so only the top corners are rounded, by 10 raw pixels. If parsing throws, the
     * same drawable gets a grey fallback written in the same comma-separated form.
     */
    public final GradientDrawable buildBadgeBackground(View badge, String badgeColor) {

        GradientDrawable firstBadgeDrawable = (GradientDrawable)(badge).getBackground().mutate();

        try {
            firstBadgeDrawable.setColor(ColorUtils.parseRgba(badgeColor.trim()));
            firstBadgeDrawable.setCornerRadii(new float[]{RADIUS_CARD, RADIUS_CARD, RADIUS_CARD, RADIUS_CARD, 0, 0, 0, 0});

            return  firstBadgeDrawable;
        } catch (Exception error) { // in case of problem set grey color by default

            firstBadgeDrawable.setColor(ColorUtils.parseRgba("227,227,227,1"));
            firstBadgeDrawable.setCornerRadii(new float[]{RADIUS_CARD, RADIUS_CARD, RADIUS_CARD, RADIUS_CARD, 0, 0, 0, 0});
        }
        return firstBadgeDrawable;
    }
}
