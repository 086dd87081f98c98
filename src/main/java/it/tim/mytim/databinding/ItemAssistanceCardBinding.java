/*
 * Binds an assistance card: a ConstraintLayout root with an icon, title, description, a content
 * LinearLayout, and ctaContainer, ctaIcon and ctaLabel views. inflate loads the card layout and
 * passes it to bind. bind resolves seven child ids in order, building the holder only when all
 * exist and otherwise throwing with the resource name of the first missing id. Two R classes are
 * in use, so which constant names each id matters when editing.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ItemAssistanceCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout content;
    public final ConstraintLayout ctaContainer;
    public final AppCompatImageView ctaIcon;
    public final MaterialTextView ctaLabel;
    public final MaterialTextView description;
    public final AppCompatImageView icon;
    public final MaterialTextView title;

    public ItemAssistanceCardBinding(ConstraintLayout rootView, LinearLayout content, ConstraintLayout ctaContainer, AppCompatImageView ctaIcon, MaterialTextView ctaLabel, MaterialTextView description, AppCompatImageView icon, MaterialTextView title) {
        this.rootView = rootView;
        this.content = content;
        this.ctaContainer = ctaContainer;
        this.ctaIcon = ctaIcon;
        this.ctaLabel = ctaLabel;
        this.description = description;
        this.icon = icon;
        this.title = title;
    }

    /**
     * The lookup order is content, ctaContainer, ctaIcon, ctaLabel, description, icon, title. i
     * follows that order, so the exception names the first lookup that returned null.
     */
    public static ItemAssistanceCardBinding bind(View view) {
        // The unqualified R here is the imported org.apache.cordova.R, so content, icon and title
        // are resolved with that class's ids. The cta ids and description are written with the
        // fully qualified it.ixdevex.centodiciannove.R. Changing the import would change which
        // constants these three lookups use.
        int i = R.id.content;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content);
        if (linearLayout != null) {
            // From here on, the four ids up to and including description come from the app
            // package's R, not the imported one.
            i = it.ixdevex.centodiciannove.R.id.ctaContainer;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, it.ixdevex.centodiciannove.R.id.ctaContainer);
            if (constraintLayout != null) {
                i = it.ixdevex.centodiciannove.R.id.ctaIcon;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, it.ixdevex.centodiciannove.R.id.ctaIcon);
                if (appCompatImageView != null) {
                    i = it.ixdevex.centodiciannove.R.id.ctaLabel;
                    MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, it.ixdevex.centodiciannove.R.id.ctaLabel);
                    if (materialTextView != null) {
                        i = it.ixdevex.centodiciannove.R.id.description;
                        MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, it.ixdevex.centodiciannove.R.id.description);
                        if (materialTextView2 != null) {
                            i = R.id.icon;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon);
                            if (appCompatImageView2 != null) {
                                i = R.id.title;
                                MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                                if (materialTextView3 != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // children have been found.
                                    return new ItemAssistanceCardBinding((ConstraintLayout) view, linearLayout, constraintLayout, appCompatImageView, materialTextView, materialTextView2, appCompatImageView2, materialTextView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName is called on whichever constant was last stored in i, so the message
        // shows that id's full package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Requires a non-null viewGroup when attachToParent is true, because addView is called on it.
     */
    public static ItemAssistanceCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout resource is named through the fully qualified app R, because the short name R
        // refers to the imported class. Inflating without attaching returns the card root, which
        // is what bind needs.
        View inflate = layoutInflater.inflate(it.ixdevex.centodiciannove.R.layout.item_assistance_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
