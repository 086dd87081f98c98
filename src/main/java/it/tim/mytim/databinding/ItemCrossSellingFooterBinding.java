/*
 * Binds the item_cross_selling_footer layout: a LinearLayout root holding labelBtn, a text view,
 * and offersCatalogBtn, a button. inflate creates the views unattached, adds the root to the
 * parent if asked, then calls bind. bind looks up labelBtn and then offersCatalogBtn. It returns
 * the holder, or throws NullPointerException with the first missing id.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemCrossSellingFooterBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * labelBtn is typed as a MaterialTextView, so bind requires a MaterialTextView under that id.
     */
    public final MaterialTextView labelBtn;

    public final MaterialButton offersCatalogBtn;

    public ItemCrossSellingFooterBinding(LinearLayout rootView, MaterialTextView labelBtn,
            MaterialButton offersCatalogBtn) {
        this.rootView = rootView;
        this.labelBtn = labelBtn;
        this.offersCatalogBtn = offersCatalogBtn;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root returned is always the inflated view, attached or not; attachToParent true with a
     * null parent fails at addView.
     */
    public static ItemCrossSellingFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cross_selling_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCrossSellingFooterBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A failed lookup breaks here to report its id. Only when both lookups succeed does the
        // method return.
        missingId: {
            id = R.id.labelBtn;
            MaterialTextView labelBtn = ViewBindings.findChildViewById(rootView, id);
            if (labelBtn == null) {
                break missingId;
            }

            id = R.id.offersCatalogBtn;
            MaterialButton offersCatalogBtn = ViewBindings.findChildViewById(rootView, id);
            if (offersCatalogBtn == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and throws ClassCastException otherwise.
            return new ItemCrossSellingFooterBinding((LinearLayout) rootView, labelBtn,
                    offersCatalogBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
