/*
 * Binds the recap_payments_offer_item layout, a FrameLayout root containing a card view, four
 * containers, and label and value text views for offer, date and import. inflate creates the tree
 * and passes it to bind. bind looks up eleven children by ID in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException that names the first
 * child it could not find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class RecapPaymentsOfferItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout containerDate;

    @NonNull
    public final LinearLayout containerImport;

    @NonNull
    public final LinearLayout containerOffer;

    @NonNull
    public final MaterialTextView labelDate;

    @NonNull
    public final MaterialTextView labelImport;

    @NonNull
    public final MaterialTextView labelOffer;

    @NonNull
    public final MaterialTextView tvDate;

    @NonNull
    public final MaterialTextView tvImport;

    @NonNull
    public final MaterialTextView tvOffer;

    /**
     * Stores the views as given. bind calls this only after every lookup has returned a non-null
     * view.
     */
    public RecapPaymentsOfferItemBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialCardView cardView, @NonNull LinearLayout container,
            @NonNull LinearLayout containerDate, @NonNull LinearLayout containerImport,
            @NonNull LinearLayout containerOffer, @NonNull MaterialTextView labelDate,
            @NonNull MaterialTextView labelImport, @NonNull MaterialTextView labelOffer,
            @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvImport,
            @NonNull MaterialTextView tvOffer) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.container = container;
        this.containerDate = containerDate;
        this.containerImport = containerImport;
        this.containerOffer = containerOffer;
        this.labelDate = labelDate;
        this.labelImport = labelImport;
        this.labelOffer = labelOffer;
        this.tvDate = tvDate;
        this.tvImport = tvImport;
        this.tvOffer = tvOffer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecapPaymentsOfferItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params. When
        // attachToParent is true the view is appended via addView, which needs parent to be
        // non-null.
        final View root = inflater.inflate(R.layout.recap_payments_offer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecapPaymentsOfferItemBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
        missingId: {
            // The order of lookups sets which ID is reported. If card_view and container are found
            // but container_date is not, id holds R.id.container_date and the later eight lookups
            // are skipped.
            id = R.id.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // This ID comes from com.flyco.tablayout.R instead of the app's R class. The lookup
            // succeeds only if the layout's container view carries that same integer ID.
            id = com.flyco.tablayout.R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.container_date;
            LinearLayout containerDate = ViewBindings.findChildViewById(rootView, id);
            if (containerDate == null) {
                break missingId;
            }

            id = R.id.container_import;
            LinearLayout containerImport = ViewBindings.findChildViewById(rootView, id);
            if (containerImport == null) {
                break missingId;
            }

            id = R.id.container_offer;
            LinearLayout containerOffer = ViewBindings.findChildViewById(rootView, id);
            if (containerOffer == null) {
                break missingId;
            }

            id = R.id.label_date;
            MaterialTextView labelDate = ViewBindings.findChildViewById(rootView, id);
            if (labelDate == null) {
                break missingId;
            }

            id = R.id.label_import;
            MaterialTextView labelImport = ViewBindings.findChildViewById(rootView, id);
            if (labelImport == null) {
                break missingId;
            }

            id = R.id.label_offer;
            MaterialTextView labelOffer = ViewBindings.findChildViewById(rootView, id);
            if (labelOffer == null) {
                break missingId;
            }

            id = R.id.tv_date;
            MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_import;
            MaterialTextView tvImport = ViewBindings.findChildViewById(rootView, id);
            if (tvImport == null) {
                break missingId;
            }

            id = R.id.tv_offer;
            MaterialTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
            if (tvOffer == null) {
                break missingId;
            }

            // All eleven children were found. The root is cast to FrameLayout only here, so a root
            // of another type fails with ClassCastException after every lookup has succeeded.
            return new RecapPaymentsOfferItemBinding((FrameLayout) rootView, cardView, container,
                    containerDate, containerImport, containerOffer, labelDate, labelImport, labelOffer,
                    tvDate, tvImport, tvOffer);
        }
        // The failed ID is converted to its package:type/entry name and appended to the fixed
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
