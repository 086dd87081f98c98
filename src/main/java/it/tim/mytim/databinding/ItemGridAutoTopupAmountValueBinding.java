/*
 * Binds the item_grid_auto_topup_amount_value layout: a ConstraintLayout root with currencyTv and
 * valueTv text views. It uses the same ids as ItemAutoTopupAmountValueBinding but inflates a
 * different layout, so each holder is tied to its own layout. inflate creates the tree unattached,
 * optionally attaches it, and calls bind. bind returns the holder or throws naming the first
 * missing child.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemGridAutoTopupAmountValueBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView currencyTv;

    @NonNull
    public final MaterialTextView valueTv;

    public ItemGridAutoTopupAmountValueBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView currencyTv, @NonNull MaterialTextView valueTv) {
        this.rootView = rootView;
        this.currencyTv = currencyTv;
        this.valueTv = valueTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent. The root is added with addView after
     * inflation rather than by the inflater.
     */
    @NonNull
    public static ItemGridAutoTopupAmountValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_grid_auto_topup_amount_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGridAutoTopupAmountValueBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // currency_tv is checked before value_tv. If both are absent, the message names
        // currency_tv.
        missingId: {
            id = R.id.currency_tv;
            MaterialTextView currencyTv = ViewBindings.findChildViewById(rootView, id);
            if (currencyTv == null) {
                break missingId;
            }

            id = R.id.value_tv;
            MaterialTextView valueTv = ViewBindings.findChildViewById(rootView, id);
            if (valueTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemGridAutoTopupAmountValueBinding((ConstraintLayout) rootView, currencyTv,
                    valueTv);
        }
        // Only reached after a break; the resource name of the failed id becomes the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
