/*
 * Gives typed access to a ConstraintLayout root and two text views, currencyTv and valueTv, from
 * the item_auto_topup_amount_value layout. inflate creates the views without attaching them, adds
 * the root to the parent on request, then calls bind. bind resolves the children in a fixed order.
 * It returns a filled holder, or throws NullPointerException naming the missing view.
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

public final class ItemAutoTopupAmountValueBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView currencyTv;

    @NonNull
    public final MaterialTextView valueTv;

    public ItemAutoTopupAmountValueBinding(@NonNull ConstraintLayout rootView,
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
     * Inflation always passes attach false, so the returned binding wraps the inflated root itself
     * and not the parent. When attachToParent is true, parent must not be null or addView throws.
     */
    @NonNull
    public static ItemAutoTopupAmountValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_auto_topup_amount_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutoTopupAmountValueBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Leaving this block through break means a lookup returned null. Leaving it through return
        // means both children were found.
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

            return new ItemAutoTopupAmountValueBinding((ConstraintLayout) rootView, currencyTv, valueTv);
        }
        // Only reached after a break, with id still set to the lookup that failed. For example, if
        // currency_tv is found but value_tv is not, id is R.id.value_tv and getResourceName turns
        // it into the package:type/name text used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
