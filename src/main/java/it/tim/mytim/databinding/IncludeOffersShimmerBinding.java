/*
 * Binds a loading placeholder layout whose root is a ShimmerFrameLayout holding a title, a
 * description and a RecyclerView list. bind checks the three child ids in order and builds the
 * holder only when all three are present; otherwise it throws with the resource name of the first
 * missing id. There is no inflate method, so the caller supplies the inflated root.
 */
package it.tim.mytim.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class IncludeOffersShimmerBinding implements ViewBinding {
    public final ShimmerFrameLayout rootView;
    public final MaterialTextView shimmerDescription;
    public final RecyclerView shimmerList;
    public final MaterialTextView shimmerTitle;

    public IncludeOffersShimmerBinding(ShimmerFrameLayout rootView, MaterialTextView shimmerDescription, RecyclerView shimmerList, MaterialTextView shimmerTitle) {
        this.rootView = rootView;
        this.shimmerDescription = shimmerDescription;
        this.shimmerList = shimmerList;
        this.shimmerTitle = shimmerTitle;
    }

    /**
     * i tracks the id being searched, so the final exception names the lookup that returned null.
     * If both description and list are missing, only shimmer_description is reported.
     */
    public static IncludeOffersShimmerBinding bind(View view) {
        int i = R.id.shimmer_description;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.shimmer_description);
        if (materialTextView != null) {
            i = R.id.shimmer_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.shimmer_list);
            if (recyclerView != null) {
                i = R.id.shimmer_title;
                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.shimmer_title);
                if (materialTextView2 != null) {
                    // The root is cast only here, after all three children have been found. A root
                    // of another type therefore gets past the lookups and only then fails with
                    // ClassCastException.
                    return new IncludeOffersShimmerBinding((ShimmerFrameLayout) view, materialTextView, recyclerView, materialTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return this.rootView;
    }
}
