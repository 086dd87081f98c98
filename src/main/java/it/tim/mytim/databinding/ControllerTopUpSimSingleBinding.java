/*
 * Holds typed references to a large form rooted in a ConstraintLayout: a scrolling container, a
 * number box, an amounts header with a recycler and amount text, a payment method box, two promo
 * areas with images and texts, a no-credit warning card, a toggle, terms text and a top-up button,
 * among twenty-eight required children. inflate builds the layout and hands its root to bind,
 * which resolves every child by id in alphabetical order of the id names. The first id not found
 * ends the lookups and is reported by name, so no instance is ever built with a null view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.PaymentMethodView;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.shared.view.TimToggleView;

public final class ControllerTopUpSimSingleBinding implements ViewBinding {
    @NonNull
    public final Space bottomMargin;
    /**
     * Custom view from the topupsim customview package, filled from the box_number id; the
     * matching constructor parameter is named only box.
     */
    @NonNull
    public final RightIconView boxNumber;
    @NonNull
    public final PaymentMethodView boxPaymentMethod;
    @NonNull
    public final ConstraintLayout boxPromo;
    /**
     * Filled from the btn_topup id.
     */
    @NonNull
    public final MaterialButton topupButton;
    /**
     * Scrolling container whose id comes from the flyco tablayout library's R class, not the
     * app's.
     */
    @NonNull
    public final NestedScrollView container;
    @NonNull
    public final MaterialTextView ctaDetail;
    @NonNull
    public final View divider;
    @NonNull
    public final View divider2;
    /**
     * A ConstraintLayout Barrier, a helper used to position other views rather than show content;
     * it is still looked up and required like any other child.
     */
    @NonNull
    public final Barrier header;
    @NonNull
    public final FrameLayout headerAmounts;
    /**
     * Its id comes from the cordova library's R class.
     */
    @NonNull
    public final AppCompatImageView icon;
    /**
     * Filled from imagePromoBg; promoImage below is filled from img_promo.
     */
    @NonNull
    public final AppCompatImageView promoBackground;
    @NonNull
    public final AppCompatImageView promoImage;
    @NonNull
    public final ConstraintLayout mainContainer;
    /**
     * Filled from not_credit_cardView; notCreditWarning below comes from not_credit_warning_tv.
     */
    @NonNull
    public final MaterialCardView notCreditCard;
    @NonNull
    public final MaterialTextView notCreditWarning;
    @NonNull
    public final FrameLayout paymentContainer;
    /**
     * Filled from recycler_amounts; holds the list whose header area is headerAmounts.
     */
    @NonNull
    public final RecyclerView amountsRecycler;
    /**
     * Its id comes from the cordova library's R class, like icon.
     */
    @NonNull
    public final Space spacer;
    /**
     * Shared toggle view from the app's shared view package, filled from timToggleView.
     */
    @NonNull
    public final TimToggleView timToggle;
    @NonNull
    public final AppCompatImageView topBannerImage;
    /**
     * Filled from top_box_promo; the two texts below come from top_txt_promo and
     * top_txt_promo_link.
     */
    @NonNull
    public final ConstraintLayout topPromoBox;
    @NonNull
    public final MaterialTextView topPromoText;
    @NonNull
    public final MaterialTextView topPromoLinkText;
    /**
     * The three text fields below are filled from txt_amount, txt_promo and txt_terms.
     */
    @NonNull
    public final MaterialTextView amountText;
    @NonNull
    public final MaterialTextView promoText;
    @NonNull
    public final MaterialTextView termsText;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Parameters follow the same alphabetical id order that bind uses, while fields carry renamed
     * names; the assignments below map, for example, btnTopup to topupButton and recyclerAmounts
     * to amountsRecycler. Nothing is checked here, so direct callers must pass non-null views
     * themselves.
     */
    public ControllerTopUpSimSingleBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomMargin,
                                            @NonNull RightIconView box, @NonNull PaymentMethodView boxPaymentMethod,
                                            @NonNull ConstraintLayout boxPromo, @NonNull MaterialButton btnTopup,
                                            @NonNull NestedScrollView container, @NonNull MaterialTextView ctaDetail,
                                            @NonNull View divider, @NonNull View divider2, @NonNull Barrier header,
                                            @NonNull FrameLayout headerAmounts, @NonNull AppCompatImageView icon,
                                            @NonNull AppCompatImageView imagePromoBg, @NonNull AppCompatImageView imgPromo,
                                            @NonNull ConstraintLayout mainContainer, @NonNull MaterialCardView notCreditCardView,
                                            @NonNull MaterialTextView notCreditWarningTv, @NonNull FrameLayout paymentContainer,
                                            @NonNull RecyclerView recyclerAmounts, @NonNull Space spacer,
                                            @NonNull TimToggleView timToggleView, @NonNull AppCompatImageView topBannerImg,
                                            @NonNull ConstraintLayout topBoxPromo, @NonNull MaterialTextView topTxtPromo,
                                            @NonNull MaterialTextView topTxtPromoLink, @NonNull MaterialTextView txtAmount,
                                            @NonNull MaterialTextView txtPromo, @NonNull MaterialTextView txtTerms) {
        this.rootView = rootView;
        this.bottomMargin = bottomMargin;
        this.boxNumber = box;
        this.boxPaymentMethod = boxPaymentMethod;
        this.boxPromo = boxPromo;
        this.topupButton = btnTopup;
        this.container = container;
        this.ctaDetail = ctaDetail;
        this.divider = divider;
        this.divider2 = divider2;
        this.header = header;
        this.headerAmounts = headerAmounts;
        this.icon = icon;
        this.promoBackground = imagePromoBg;
        this.promoImage = imgPromo;
        this.mainContainer = mainContainer;
        this.notCreditCard = notCreditCardView;
        this.notCreditWarning = notCreditWarningTv;
        this.paymentContainer = paymentContainer;
        this.amountsRecycler = recyclerAmounts;
        this.spacer = spacer;
        this.timToggle = timToggleView;
        this.topBannerImage = topBannerImg;
        this.topPromoBox = topBoxPromo;
        this.topPromoText = topTxtPromo;
        this.topPromoLinkText = topTxtPromoLink;
        this.amountText = txtAmount;
        this.promoText = txtPromo;
        this.termsText = txtTerms;
    }

    @NonNull
    public static ControllerTopUpSimSingleBinding bind(@NonNull View rootView) {
        // Holds the id being resolved; when a lookup fails it still holds that id for the error
        // message.
        int id;
        // A null from any lookup breaks out of this labeled block, so the return is reached only
        // after all twenty-eight lookups succeed.
        missing_id:
        {
            // Lookups run in alphabetical order of id names; that order decides which id is
            // reported when several are missing at once.
            id = R.id.bottomMargin;
            Space bottomMargin = ViewBindings.findChildViewById(rootView, id);
            if (bottomMargin == null) {
                break missing_id;
            }
            id = R.id.box_number;
            // The variable's declared type fixes the generic result of findChildViewById, so a
            // view with this id but another class throws ClassCastException here instead of
            // reaching the error below.
            RightIconView box = ViewBindings.findChildViewById(rootView, id);
            if (box == null) {
                break missing_id;
            }
            id = R.id.box_payment_method;
            PaymentMethodView boxPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (boxPaymentMethod == null) {
                break missing_id;
            }
            id = R.id.box_promo;
            ConstraintLayout boxPromo = ViewBindings.findChildViewById(rootView, id);
            if (boxPromo == null) {
                break missing_id;
            }
            id = R.id.btn_topup;
            MaterialButton btnTopup = ViewBindings.findChildViewById(rootView, id);
            if (btnTopup == null) {
                break missing_id;
            }
            // Uses the flyco tablayout library's container id; the view in the layout must carry
            // an id of this same value.
            id = com.flyco.tablayout.R.id.container;
            NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missing_id;
            }
            id = R.id.ctaDetail;
            MaterialTextView ctaDetail = ViewBindings.findChildViewById(rootView, id);
            if (ctaDetail == null) {
                break missing_id;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missing_id;
            }
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missing_id;
            }
            id = R.id.header;
            // A Barrier is found here like any view; if the header id pointed at a view of another
            // class, this assignment would throw ClassCastException rather than report a missing
            // id.
            Barrier header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missing_id;
            }
            id = R.id.headerAmounts;
            FrameLayout headerAmounts = ViewBindings.findChildViewById(rootView, id);
            if (headerAmounts == null) {
                break missing_id;
            }
            // Uses the cordova library's icon id rather than one from the app's R class.
            id = org.apache.cordova.R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missing_id;
            }
            id = R.id.imagePromoBg;
            AppCompatImageView imagePromoBg = ViewBindings.findChildViewById(rootView, id);
            if (imagePromoBg == null) {
                break missing_id;
            }
            id = R.id.img_promo;
            AppCompatImageView imgPromo = ViewBindings.findChildViewById(rootView, id);
            if (imgPromo == null) {
                break missing_id;
            }
            id = R.id.main_container;
            ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missing_id;
            }
            id = R.id.not_credit_cardView;
            MaterialCardView notCreditCardView = ViewBindings.findChildViewById(rootView, id);
            if (notCreditCardView == null) {
                break missing_id;
            }
            id = R.id.not_credit_warning_tv;
            MaterialTextView notCreditWarningTv = ViewBindings.findChildViewById(rootView, id);
            if (notCreditWarningTv == null) {
                break missing_id;
            }
            id = R.id.payment_container;
            FrameLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentContainer == null) {
                break missing_id;
            }
            id = R.id.recycler_amounts;
            RecyclerView recyclerAmounts = ViewBindings.findChildViewById(rootView, id);
            if (recyclerAmounts == null) {
                break missing_id;
            }
            // Uses the cordova library's spacer id, as the code-entry binding also does.
            id = org.apache.cordova.R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missing_id;
            }
            id = R.id.timToggleView;
            TimToggleView timToggleView = ViewBindings.findChildViewById(rootView, id);
            if (timToggleView == null) {
                break missing_id;
            }
            id = R.id.top_banner_img;
            AppCompatImageView topBannerImg = ViewBindings.findChildViewById(rootView, id);
            if (topBannerImg == null) {
                break missing_id;
            }
            id = R.id.top_box_promo;
            ConstraintLayout topBoxPromo = ViewBindings.findChildViewById(rootView, id);
            if (topBoxPromo == null) {
                break missing_id;
            }
            id = R.id.top_txt_promo;
            MaterialTextView topTxtPromo = ViewBindings.findChildViewById(rootView, id);
            if (topTxtPromo == null) {
                break missing_id;
            }
            id = R.id.top_txt_promo_link;
            MaterialTextView topTxtPromoLink = ViewBindings.findChildViewById(rootView, id);
            if (topTxtPromoLink == null) {
                break missing_id;
            }
            id = R.id.txt_amount;
            MaterialTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtAmount == null) {
                break missing_id;
            }
            id = R.id.txt_promo;
            MaterialTextView txtPromo = ViewBindings.findChildViewById(rootView, id);
            if (txtPromo == null) {
                break missing_id;
            }
            id = R.id.txt_terms;
            MaterialTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
            if (txtTerms == null) {
                break missing_id;
            }

            // Casts the root to ConstraintLayout only now, so missing children are reported before
            // a wrong root type would throw ClassCastException.
            return new ControllerTopUpSimSingleBinding((ConstraintLayout) rootView, bottomMargin, box, boxPaymentMethod,
                    boxPromo, btnTopup, container, ctaDetail, divider, divider2, header, headerAmounts, icon,
                    imagePromoBg, imgPromo, mainContainer, notCreditCardView, notCreditWarningTv, paymentContainer,
                    recyclerAmounts, spacer, timToggleView, topBannerImg, topBoxPromo, topTxtPromo, topTxtPromoLink,
                    txtAmount, txtPromo, txtTerms);
        }

        // For example, if only txt_terms were absent, all twenty-seven earlier lookups would pass
        // and the message would end with the txt_terms resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControllerTopUpSimSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; when
        // attachToParent is true the root is added to the parent before binding.
        View root = inflater.inflate(R.layout.controller__top_up_sim_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the cast root from bind, a different field from mainContainer and container.
        return rootView;
    }
}
