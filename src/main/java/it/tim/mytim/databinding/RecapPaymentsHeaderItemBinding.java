/*
 * Binds the recap_payments_header_item layout, a LinearLayout root with credit, MSISDN and renewal
 * containers, each paired with a label and a value text view. inflate creates the tree and
 * delegates to bind. bind looks up eight children by ID in a fixed order and, only if all are
 * present, builds the binding. The header field is the root itself, so header and getRoot return
 * the same view. Any absent child makes bind throw before an object is created.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class RecapPaymentsHeaderItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout credit;

    /**
     * Same object as rootView. bind sets it by casting the root, not by an ID lookup.
     */
    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LinearLayout msisdn;

    @NonNull
    public final LinearLayout renewal;

    @NonNull
    public final MaterialTextView tvCredit;

    @NonNull
    public final MaterialTextView tvCreditLabel;

    @NonNull
    public final MaterialTextView tvMsisdn;

    @NonNull
    public final MaterialTextView tvMsisdnLabel;

    @NonNull
    public final MaterialTextView tvRenewalCost;

    @NonNull
    public final MaterialTextView tvRenewalCostLabel;

    /**
     * Stores the given views without checking them. bind passes only views it found non-null, with
     * both rootView and header set to the root.
     */
    public RecapPaymentsHeaderItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout credit, @NonNull LinearLayout header, @NonNull LinearLayout msisdn,
            @NonNull LinearLayout renewal, @NonNull MaterialTextView tvCredit,
            @NonNull MaterialTextView tvCreditLabel, @NonNull MaterialTextView tvMsisdn,
            @NonNull MaterialTextView tvMsisdnLabel, @NonNull MaterialTextView tvRenewalCost,
            @NonNull MaterialTextView tvRenewalCostLabel) {
        this.rootView = rootView;
        this.credit = credit;
        this.header = header;
        this.msisdn = msisdn;
        this.renewal = renewal;
        this.tvCredit = tvCredit;
        this.tvCreditLabel = tvCreditLabel;
        this.tvMsisdn = tvMsisdn;
        this.tvMsisdnLabel = tvMsisdnLabel;
        this.tvRenewalCost = tvRenewalCost;
        this.tvRenewalCostLabel = tvRenewalCostLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecapPaymentsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only provides layout params. It is appended to parent
        // afterwards when attachToParent is true, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.recap_payments_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecapPaymentsHeaderItemBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the ID that was not found.
        int id;
        missingId: {
            // The first failed lookup decides the error. If credit, msisdn, renewal, tv_credit and
            // tv_credit_label are found but tv_msisdn is not, id is R.id.tv_msisdn when the block
            // is left, and the last two lookups never run.
            id = R.id.credit;
            LinearLayout credit = ViewBindings.findChildViewById(rootView, id);
            if (credit == null) {
                break missingId;
            }

            // No lookup is needed because the header is the root. A root that is not a
            // LinearLayout fails here with ClassCastException before the remaining lookups run.
            LinearLayout header = (LinearLayout) rootView;

            id = R.id.msisdn;
            LinearLayout msisdn = ViewBindings.findChildViewById(rootView, id);
            if (msisdn == null) {
                break missingId;
            }

            id = R.id.renewal;
            LinearLayout renewal = ViewBindings.findChildViewById(rootView, id);
            if (renewal == null) {
                break missingId;
            }

            id = R.id.tv_credit;
            MaterialTextView tvCredit = ViewBindings.findChildViewById(rootView, id);
            if (tvCredit == null) {
                break missingId;
            }

            id = R.id.tv_credit_label;
            MaterialTextView tvCreditLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCreditLabel == null) {
                break missingId;
            }

            id = R.id.tv_msisdn;
            MaterialTextView tvMsisdn = ViewBindings.findChildViewById(rootView, id);
            if (tvMsisdn == null) {
                break missingId;
            }

            id = R.id.tv_msisdn_label;
            MaterialTextView tvMsisdnLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMsisdnLabel == null) {
                break missingId;
            }

            id = R.id.tv_renewal_cost;
            MaterialTextView tvRenewalCost = ViewBindings.findChildViewById(rootView, id);
            if (tvRenewalCost == null) {
                break missingId;
            }

            id = R.id.tv_renewal_cost_label;
            MaterialTextView tvRenewalCostLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRenewalCostLabel == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views. The root is cast once more for
            // the rootView field.
            return new RecapPaymentsHeaderItemBinding((LinearLayout) rootView, credit, header, msisdn,
                    renewal, tvCredit, tvCreditLabel, tvMsisdn, tvMsisdnLabel, tvRenewalCost,
                    tvRenewalCostLabel);
        }
        // getResourceName yields the package:type/entry form of the failed ID, which is appended
        // to the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
