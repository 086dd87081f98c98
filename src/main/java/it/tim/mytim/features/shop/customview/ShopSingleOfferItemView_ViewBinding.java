/*
 * Fills every @BindView field of a ShopSingleOfferItemView by looking up each id inside source.
 * Fields declared as a specific widget class use typed lookups, and fields declared as View use
 * untyped ones. ButterKnife.bind creates it by reflection after the layout has been inflated, so
 * every id must exist in that layout. unbind only drops the reference to the target; the views
 * stay assigned to its fields.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopSingleOfferItemView_ViewBinding implements Unbinder {

    /**
     * The view being filled; unbind sets it to null.
     */
    public ShopSingleOfferItemView target;

    public ShopSingleOfferItemView_ViewBinding(ShopSingleOfferItemView target, View source) {
        this.target = target;

        target.cardContainer = ViewBinder.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", ConstraintLayout.class);

        target.badgeContainer = ViewBinder.findRequiredViewAsType(source, R.id.badge_container, "field 'badgeContainer'", LinearLayout.class);
    
        target.firstBadge = ViewBinder.findRequiredViewAsType(source, R.id.first_badge, "field 'firstBadge'", RelativeLayout.class);

        target.secondBadge = ViewBinder.findRequiredViewAsType(source, R.id.second_badge, "field 'secondBadge'", RelativeLayout.class);
    
        target.countdownBadge = ViewBinder.findRequiredViewAsType(source, R.id.countdown_badge, "field 'countdownBadge'", RelativeLayout.class);

        target.txtFirstBadge = ViewBinder.findRequiredViewAsType(source, R.id.first_badge_tv, "field 'txtFirstBadge'", TextView.class);

        target.txtSecondBadge = ViewBinder.findRequiredViewAsType(source, R.id.second_badge_tv, "field 'txtSecondBadge'", TextView.class);

        target.txtCountdown = ViewBinder.findRequiredViewAsType(source, R.id.countdown_tv, "field 'txtCountdown'", TextView.class);

        target.imgOffer = ViewBinder.findRequiredViewAsType(source, R.id.offer_img, "field 'imgOffer'", ImageView.class);

        target.offerTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'offerTitleTv'", TextView.class);

        target.priceTv = ViewBinder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);

        target.oldPriceTv = ViewBinder.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);

        target.durationContainer = ViewBinder.findRequiredViewAsType(source, R.id.duration_container, "field 'durationContainer'", LinearLayout.class);

        target.durationTv = ViewBinder.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);

        target.variationTv = ViewBinder.findRequiredViewAsType(source, R.id.variation_tv, "field 'variationTv'", TextView.class);

        target.offerDescriptionTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_description_tv, "field 'offerDescriptionTv'", TextView.class);

        target.cardContent = ViewBinder.findRequiredViewAsType(source, R.id.card_content, "field 'cardContent'", RelativeLayout.class);

        target.containerTitle = ViewBinder.findRequiredViewAsType(source, R.id.constraint_title, "field 'containerTitle'", ConstraintLayout.class);

        target.btnDiscover = ViewBinder.findRequiredViewAsType(source, R.id.btn_discover, "field 'btnDiscover'", Button.class);

        // The id comes from the com.flyco.tablayout R class, matching the @BindView on container.
        target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);

        // placeholders

        target.placeholderNoOfferView = ViewBinder.findRequiredView(source, R.id.placeholder_no_offer, "field 'placeholderNoOfferView'");

        // titlePlaceholder and pricePlaceholder are plain View fields, so no type is passed;
        // descriptionPlaceholder and durationPlaceholder use typed lookups.
        target.titlePlaceholder = ViewBinder.findRequiredView(source, R.id.offer_title_placeholder, "field 'titlePlaceholder'");
    
        target.descriptionPlaceholder = ViewBinder.findRequiredViewAsType(source, R.id.offer_description_placeholder_container, "field 'descriptionPlaceholder'", ConstraintLayout.class);
    
        target.pricePlaceholder = ViewBinder.findRequiredView(source, R.id.price_placeholder, "field 'pricePlaceholder'");
    
        target.durationPlaceholder = ViewBinder.findRequiredViewAsType(source, R.id.duration_container_placeholder, "field 'durationPlaceholder'", LinearLayout.class);
    }

    /**
     * Only the target reference is dropped; the fields already set on the view keep their
     * references.
     */
    @Override
    public void unbind() {
        this.target = null;
    }
}
