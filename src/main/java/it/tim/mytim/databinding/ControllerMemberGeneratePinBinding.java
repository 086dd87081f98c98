/*
 * Inflates one screen layout and binds its views. `inflate` builds the view tree from the layout
 * resource and hands the root to `bind`. `bind` looks up 24 descendant views by id and stores
 * each, with the root, in a public final field. It calls the constructor only after every lookup
 * has returned a non-null view, so any binding it returns has no null fields. The first missing id
 * ends the search with a NullPointerException that names that id. Callers use `inflate` when the
 * tree does not exist yet, or `bind` when they already hold the inflated root.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Holds direct references to views of one inflated layout, so callers read fields instead of
 * repeating id lookups. All fields are final, so a built binding never changes. It is meant to
 * come from `bind`, which checks every reference before the constructor runs.
 */
public final class ControllerMemberGeneratePinBinding implements ViewBinding {
    /**
     * The top-level view of the layout: the same object passed to `bind`, cast to
     * ConstraintLayout. It is also the view that `getRoot` returns.
     */
    public final ConstraintLayout rootView;
    /**
     * Each field from here on is one descendant found by id in `bind`. The nesting of null checks
     * there guarantees that all of them are set when the binding comes from `bind`.
     */
    public final MaterialCardView MaxPinBox;
    public final MaterialButton btnGenerate;
    public final NestedScrollView container;
    public final ConstraintLayout dataContainer;
    /**
     * Typed as plain View, so `bind` stores whatever view carries this id without a cast. Any
     * widget class is accepted here.
     */
    public final View divider;
    public final ConstraintLayout firstRel;
    public final MaterialCardView firstbox;
    public final LinearLayout header;
    public final AppBarLayout headerToolbar;
    public final AppCompatImageView imgMaxPin;
    public final MaterialToolbar mgmGeneratePinToolbar;
    public final MaterialCardView secondBox;
    public final ConstraintLayout secondRel;
    public final ConstraintLayout thirdRel;
    public final MaterialTextView txtCheckCode;
    public final MaterialTextView txtCounter;
    public final MaterialTextView txtDesc;
    public final MaterialTextView txtDescCode;
    public final MaterialTextView txtLink;
    public final MaterialTextView txtMaxPinSubTitle;
    public final MaterialTextView txtMaxPinTitle;
    public final MaterialTextView txtSubtitle;
    public final MaterialTextView txtTitle;
    public final MaterialTextView txtoneShot;

    /**
     * Copies the references and checks nothing. Calling it directly skips the null checks in
     * `bind`, so a hand-built binding can hold null fields that code using these fields would
     * otherwise never see.
     */
    public ControllerMemberGeneratePinBinding(ConstraintLayout rootView, MaterialCardView MaxPinBox, MaterialButton btnGenerate, NestedScrollView container, ConstraintLayout dataContainer, View divider, ConstraintLayout firstRel, MaterialCardView firstbox, LinearLayout header, AppBarLayout headerToolbar, AppCompatImageView imgMaxPin, MaterialToolbar mgmGeneratePinToolbar, MaterialCardView secondBox, ConstraintLayout secondRel, ConstraintLayout thirdRel, MaterialTextView txtCheckCode, MaterialTextView txtCounter, MaterialTextView txtDesc, MaterialTextView txtDescCode, MaterialTextView txtLink, MaterialTextView txtMaxPinSubTitle, MaterialTextView txtMaxPinTitle, MaterialTextView txtSubtitle, MaterialTextView txtTitle, MaterialTextView txtoneShot) {
        this.rootView = rootView;
        this.MaxPinBox = MaxPinBox;
        this.btnGenerate = btnGenerate;
        this.container = container;
        this.dataContainer = dataContainer;
        this.divider = divider;
        this.firstRel = firstRel;
        this.firstbox = firstbox;
        this.header = header;
        this.headerToolbar = headerToolbar;
        this.imgMaxPin = imgMaxPin;
        this.mgmGeneratePinToolbar = mgmGeneratePinToolbar;
        this.secondBox = secondBox;
        this.secondRel = secondRel;
        this.thirdRel = thirdRel;
        this.txtCheckCode = txtCheckCode;
        this.txtCounter = txtCounter;
        this.txtDesc = txtDesc;
        this.txtDescCode = txtDescCode;
        this.txtLink = txtLink;
        this.txtMaxPinSubTitle = txtMaxPinSubTitle;
        this.txtMaxPinTitle = txtMaxPinTitle;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
        this.txtoneShot = txtoneShot;
    }

    /**
     * Returns the stored root without any lookup. The narrow ConstraintLayout return type lets
     * callers use its methods without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Creates the view tree and binds it in one call. When `attachToParent` is true, `viewGroup`
     * must be non-null, because it is added to directly.
     */
    public static ControllerMemberGeneratePinBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with `attachToRoot` false lets the parent supply layout params for
        // the new root. It also makes `inflate` return the new root itself rather than the parent;
        // `bind` needs that root as the starting point of its search.
        View root = layoutInflater.inflate(R.layout.controller__member_generate_pin, viewGroup, false);
        // Attaching here, instead of through `inflate`, keeps `root` pointing at the new layout.
        // Passing true to `inflate` would have returned the parent, and `bind` would then search
        // the wrong tree.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Even a freshly inflated tree goes through the full checks in `bind`, so a layout that
        // lacks a required id fails at once rather than on first use.
        return bind(root);
    }

    /**
     * Resolves each required view under `view`, in field order, and returns a binding only if
     * every one is found. `findChildViewById` searches the subtrees of `view`'s children, so
     * `view` itself is never matched, and it must be a ViewGroup for any lookup to succeed.
     * Example: if `txt_desc` is absent, the lookups up to `txt_counter` succeed, `i` is set to
     * `R.id.txt_desc`, and that null check fails. Control then falls out of every enclosing block
     * to the throw at the end.
     */
    public static ControllerMemberGeneratePinBinding bind(View view) {
        // `i` is reassigned just before each lookup, so at the throw it holds the id of the view
        // that came back null.
        int i = R.id.MaxPinBox;
        // The cast is checked at runtime. A view with this id but a different class raises
        // ClassCastException here, not the NullPointerException used for a missing view.
        MaterialCardView maxPinBox = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.MaxPinBox);
        if (maxPinBox != null) {
            i = R.id.btn_generate;
            MaterialButton btnGenerate = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_generate);
            if (btnGenerate != null) {
                // The id constant comes from another package's R class. The search still compares
                // that integer against the ids in this layout's tree, so it succeeds only if a
                // descendant carries the same value.
                i = com.flyco.tablayout.R.id.container;
                NestedScrollView container = (NestedScrollView) ViewBindings.findChildViewById(view, com.flyco.tablayout.R.id.container);
                if (container != null) {
                    i = R.id.dataContainer;
                    ConstraintLayout dataContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.dataContainer);
                    if (dataContainer != null) {
                        i = R.id.divider;
                        // No cast is needed, matching the View-typed field.
                        View divider = ViewBindings.findChildViewById(view, R.id.divider);
                        if (divider != null) {
                            i = R.id.first_rel;
                            ConstraintLayout firstRel = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.first_rel);
                            if (firstRel != null) {
                                i = R.id.firstbox;
                                // Each child's `findViewById` search returns the first match it
                                // reaches. If two descendants share this id, the one under the
                                // earlier child is bound.
                                MaterialCardView firstbox = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.firstbox);
                                if (firstbox != null) {
                                    i = R.id.header;
                                    LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(view, R.id.header);
                                    if (header != null) {
                                        i = R.id.headerToolbar;
                                        AppBarLayout headerToolbar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.headerToolbar);
                                        if (headerToolbar != null) {
                                            i = R.id.imgMaxPin;
                                            AppCompatImageView imgMaxPin = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgMaxPin);
                                            if (imgMaxPin != null) {
                                                i = R.id.mgmGeneratePinToolbar;
                                                // Binding this toolbar only stores the reference.
                                                // Nothing here sets it as an action bar or changes
                                                // its state.
                                                MaterialToolbar mgmGeneratePinToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.mgmGeneratePinToolbar);
                                                if (mgmGeneratePinToolbar != null) {
                                                    i = R.id.secondBox;
                                                    MaterialCardView secondBox = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.secondBox);
                                                    if (secondBox != null) {
                                                        i = R.id.second_rel;
                                                        ConstraintLayout secondRel = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.second_rel);
                                                        if (secondRel != null) {
                                                            i = R.id.third_rel;
                                                            ConstraintLayout thirdRel = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.third_rel);
                                                            if (thirdRel != null) {
                                                                i = R.id.txt_check_code;
                                                                MaterialTextView txtCheckCode = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_check_code);
                                                                if (txtCheckCode != null) {
                                                                    i = R.id.txt_counter;
                                                                    MaterialTextView txtCounter = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_counter);
                                                                    if (txtCounter != null) {
                                                                        i = R.id.txt_desc;
                                                                        MaterialTextView txtDesc = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_desc);
                                                                        if (txtDesc != null) {
                                                                            // Lookups with similar names are independent. Each
                                                                            // id is searched from the root again, not from
                                                                            // inside a view found earlier.
                                                                            i = R.id.txt_desc_code;
                                                                            MaterialTextView txtDescCode = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_desc_code);
                                                                            if (txtDescCode != null) {
                                                                                i = R.id.txtLink;
                                                                                MaterialTextView txtLink = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txtLink);
                                                                                if (txtLink != null) {
                                                                                    i = R.id.txtMaxPinSubTitle;
                                                                                    MaterialTextView txtMaxPinSubTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txtMaxPinSubTitle);
                                                                                    if (txtMaxPinSubTitle != null) {
                                                                                        i = R.id.txtMaxPinTitle;
                                                                                        MaterialTextView txtMaxPinTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txtMaxPinTitle);
                                                                                        if (txtMaxPinTitle != null) {
                                                                                            i = R.id.txt_subtitle;
                                                                                            MaterialTextView txtSubtitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_subtitle);
                                                                                            if (txtSubtitle != null) {
                                                                                                i = R.id.txt_title;
                                                                                                MaterialTextView txtTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txt_title);
                                                                                                if (txtTitle != null) {
                                                                                                    // Last required lookup. Passing this check means all
                                                                                                    // 24 references are non-null.
                                                                                                    i = R.id.txtoneShot;
                                                                                                    MaterialTextView txtoneShot = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txtoneShot);
                                                                                                    if (txtoneShot != null) {
                                                                                                        // The root is cast only after all lookups succeed. A
                                                                                                        // root that is not a ConstraintLayout therefore
                                                                                                        // fails with ClassCastException even when every
                                                                                                        // child was found.
                                                                                                        return new ControllerMemberGeneratePinBinding((ConstraintLayout) view, maxPinBox, btnGenerate, container, dataContainer, divider, firstRel, firstbox, header, headerToolbar, imgMaxPin, mgmGeneratePinToolbar, secondBox, secondRel, thirdRel, txtCheckCode, txtCounter, txtDesc, txtDescCode, txtLink, txtMaxPinSubTitle, txtMaxPinTitle, txtSubtitle, txtTitle, txtoneShot);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. `getResourceName` turns `i` into the full name
        // in `package:type/entry` form, and it throws `Resources.NotFoundException` instead if
        // these resources do not know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
