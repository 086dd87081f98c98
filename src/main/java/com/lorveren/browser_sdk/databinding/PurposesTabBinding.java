/*
 * Binds the purposes tab layout, a NestedScrollView root holding 22 required child views: buttons,
 * RecyclerViews, expandable consent views, text labels and plain views. Only bind is offered, so
 * callers must inflate the layout themselves and pass its root. bind looks up each child by id in
 * a fixed order, nesting each check inside the one before. The first null ends the search with a
 * NullPointerException naming that id; only when every lookup succeeds is the root cast and every
 * reference handed to the constructor. The binding keeps no state beyond these final references.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;
import com.lorveren.browser_sdk.views.custom.ExpandableConsentView;
import com.lorveren.browser_sdk.views.custom.TitledClickableTextLayout;
import com.lorveren.browser_sdk.views.custom.UnderlineButton;

public final class PurposesTabBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the passed view to NestedScrollView, so binding a root of
     * any other type throws ClassCastException.
     */
    public final NestedScrollView rootView;

    /**
     * agreeAllButton, cancelButton, disagreeAllButton and saveAndEditButton are the four
     * UnderlineButton references; they share one type, so only their ids tell them apart.
     */
    public final UnderlineButton agreeAllButton;

    public final ImageView arrowImage;

    /**
     * Typed as plain View, like divider, featuresDivider and specialPurposeDivider: bind stores
     * the found view without a cast, so any view class under this id is accepted.
     */
    public final View buttonsBcg;

    public final UnderlineButton cancelButton;

    public final UnderlineButton disagreeAllButton;

    public final View divider;

    /**
     * One of four RecyclerView references, with purposeItemsRv, specialFeaturesRvContainer and
     * specialPurposeContainer; the binding only holds them and assigns no adapter or layout
     * manager to any of them.
     */
    public final RecyclerView featuresContainer;

    public final View featuresDivider;

    public final TextView featuresTv;

    public final TextView purposeItemName;

    /**
     * purposeItemsRv is checked after purposeItemName and before purposeMainContainer, so a
     * missing purposeItemName hides whether this list is present.
     */
    public final RecyclerView purposeItemsRv;

    public final LinearLayout purposeMainContainer;

    /**
     * The only TitledClickableTextLayout reference in the binding. Its lookup comes after
     * purposeMainContainer, so a missing container is reported first.
     */
    public final TitledClickableTextLayout purposeMainView;

    public final UnderlineButton saveAndEditButton;

    /**
     * specialFeaturesContainer, specialFeaturesNoneContainer and specialFeaturesRvContainer are
     * three distinct required ids with different types: FrameLayout, ExpandableConsentView and
     * RecyclerView.
     */
    public final FrameLayout specialFeaturesContainer;

    /**
     * ExpandableConsentView, the same custom type as subPurposeExpView and as optionsItem in
     * PurposeOptionsItemBinding.
     */
    public final ExpandableConsentView specialFeaturesNoneContainer;

    public final RecyclerView specialFeaturesRvContainer;

    public final TextView specialFeaturesTv;

    public final RecyclerView specialPurposeContainer;

    public final View specialPurposeDivider;

    public final TextView specialPurposeTv;

    public final ExpandableConsentView subPurposeExpView;

    /**
     * Parameter order must match the argument list in bind exactly. Many parameters share a type
     * with others, such as the UnderlineButtons, RecyclerViews and plain Views, so swapping two of
     * them would still compile but wire fields to the wrong views.
     */
    public PurposesTabBinding(NestedScrollView rootView, UnderlineButton agreeAllButton, ImageView arrowImage, View buttonsBcg, UnderlineButton cancelButton, UnderlineButton disagreeAllButton, View divider, RecyclerView featuresContainer, View featuresDivider, TextView featuresTv, TextView purposeItemName, RecyclerView purposeItemsRv, LinearLayout purposeMainContainer, TitledClickableTextLayout purposeMainView, UnderlineButton saveAndEditButton, FrameLayout specialFeaturesContainer, ExpandableConsentView specialFeaturesNoneContainer, RecyclerView specialFeaturesRvContainer, TextView specialFeaturesTv, RecyclerView specialPurposeContainer, View specialPurposeDivider, TextView specialPurposeTv, ExpandableConsentView subPurposeExpView) {
        this.rootView = rootView;
        this.agreeAllButton = agreeAllButton;
        this.arrowImage = arrowImage;
        this.buttonsBcg = buttonsBcg;
        this.cancelButton = cancelButton;
        this.disagreeAllButton = disagreeAllButton;
        this.divider = divider;
        this.featuresContainer = featuresContainer;
        this.featuresDivider = featuresDivider;
        this.featuresTv = featuresTv;
        this.purposeItemName = purposeItemName;
        this.purposeItemsRv = purposeItemsRv;
        this.purposeMainContainer = purposeMainContainer;
        this.purposeMainView = purposeMainView;
        this.saveAndEditButton = saveAndEditButton;
        this.specialFeaturesContainer = specialFeaturesContainer;
        this.specialFeaturesNoneContainer = specialFeaturesNoneContainer;
        this.specialFeaturesRvContainer = specialFeaturesRvContainer;
        this.specialFeaturesTv = specialFeaturesTv;
        this.specialPurposeContainer = specialPurposeContainer;
        this.specialPurposeDivider = specialPurposeDivider;
        this.specialPurposeTv = specialPurposeTv;
        this.subPurposeExpView = subPurposeExpView;
    }

    /**
     * getRoot returns NestedScrollView, narrowing the View return type of ViewBinding, so callers
     * get the scroll view without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Expects the root of the purposes tab layout, already inflated by the caller, since no
     * inflate method exists here. findViewById searches the root and its descendants. If an id is
     * duplicated, the lookup returns whichever match the traversal reaches first.
     */
    public static PurposesTabBinding bind(View rootView) {
        // Set on exactly one path, the branch whose lookup came back null, and read only after the
        // nested checks fall through to the throw.
        int missingId;
        // Checks run in field order, alphabetical by field name, and the order matters only for
        // error reporting. For example, if arrowImage and featuresTv are both absent, the search
        // stops at arrowImage, the second lookup, and featuresTv is never queried.
        UnderlineButton agreeAllButton = (UnderlineButton)rootView.findViewById(R.id.agreeAllButton);
        if (agreeAllButton == null) {
            missingId = R.id.agreeAllButton;
        } else {
            ImageView arrowImage = (ImageView)rootView.findViewById(R.id.arrowImage);
            if (arrowImage == null) {
                missingId = R.id.arrowImage;
            } else {
                // No cast on this lookup, so it cannot throw ClassCastException. The typed
                // lookups, such as the one above, would throw before their null test if a view of
                // the wrong class carried the id.
                View buttonsBcg = rootView.findViewById(R.id.buttonsBcg);
                if (buttonsBcg == null) {
                    missingId = R.id.buttonsBcg;
                } else {
                    UnderlineButton cancelButton = (UnderlineButton)rootView.findViewById(R.id.cancelButton);
                    if (cancelButton == null) {
                        missingId = R.id.cancelButton;
                    } else {
                        UnderlineButton disagreeAllButton = (UnderlineButton)rootView.findViewById(R.id.disagreeAllButton);
                        if (disagreeAllButton == null) {
                            missingId = R.id.disagreeAllButton;
                        } else {
                            View divider = rootView.findViewById(R.id.divider);
                            if (divider == null) {
                                missingId = R.id.divider;
                            } else {
                                // Each further success nests one level deeper. A new required view
                                // would need its own lookup, null branch and missingId assignment
                                // in this chain, plus a matching constructor parameter.
                                RecyclerView featuresContainer = (RecyclerView)rootView.findViewById(R.id.featuresContainer);
                                if (featuresContainer == null) {
                                    missingId = R.id.featuresContainer;
                                } else {
                                    View featuresDivider = rootView.findViewById(R.id.featuresDivider);
                                    if (featuresDivider == null) {
                                        missingId = R.id.featuresDivider;
                                    } else {
                                        TextView featuresTv = (TextView)rootView.findViewById(R.id.featuresTv);
                                        if (featuresTv == null) {
                                            missingId = R.id.featuresTv;
                                        } else {
                                            TextView purposeItemName = (TextView)rootView.findViewById(R.id.purposeItemName);
                                            if (purposeItemName == null) {
                                                missingId = R.id.purposeItemName;
                                            } else {
                                                RecyclerView purposeItemsRv = (RecyclerView)rootView.findViewById(R.id.purposeItemsRv);
                                                if (purposeItemsRv == null) {
                                                    missingId = R.id.purposeItemsRv;
                                                } else {
                                                    LinearLayout purposeMainContainer = (LinearLayout)rootView.findViewById(R.id.purposeMainContainer);
                                                    if (purposeMainContainer == null) {
                                                        missingId = R.id.purposeMainContainer;
                                                    } else {
                                                        // Reached only when the first twelve lookups
                                                        // succeeded; a failure here reports purposeMainView,
                                                        // the thirteenth id.
                                                        TitledClickableTextLayout purposeMainView = (TitledClickableTextLayout)rootView.findViewById(R.id.purposeMainView);
                                                        if (purposeMainView == null) {
                                                            missingId = R.id.purposeMainView;
                                                        } else {
                                                            UnderlineButton saveAndEditButton = (UnderlineButton)rootView.findViewById(R.id.saveAndEditButton);
                                                            if (saveAndEditButton == null) {
                                                                missingId = R.id.saveAndEditButton;
                                                            } else {
                                                                FrameLayout specialFeaturesContainer = (FrameLayout)rootView.findViewById(R.id.specialFeaturesContainer);
                                                                if (specialFeaturesContainer == null) {
                                                                    missingId = R.id.specialFeaturesContainer;
                                                                } else {
                                                                    ExpandableConsentView specialFeaturesNoneContainer = (ExpandableConsentView)rootView.findViewById(R.id.specialFeaturesNoneContainer);
                                                                    if (specialFeaturesNoneContainer == null) {
                                                                        missingId = R.id.specialFeaturesNoneContainer;
                                                                    } else {
                                                                        RecyclerView specialFeaturesRvContainer = (RecyclerView)rootView.findViewById(R.id.specialFeaturesRvContainer);
                                                                        if (specialFeaturesRvContainer == null) {
                                                                            missingId = R.id.specialFeaturesRvContainer;
                                                                        } else {
                                                                            TextView specialFeaturesTv = (TextView)rootView.findViewById(R.id.specialFeaturesTv);
                                                                            if (specialFeaturesTv == null) {
                                                                                missingId = R.id.specialFeaturesTv;
                                                                            } else {
                                                                                RecyclerView specialPurposeContainer = (RecyclerView)rootView.findViewById(R.id.specialPurposeContainer);
                                                                                if (specialPurposeContainer == null) {
                                                                                    missingId = R.id.specialPurposeContainer;
                                                                                } else {
                                                                                    View specialPurposeDivider = rootView.findViewById(R.id.specialPurposeDivider);
                                                                                    if (specialPurposeDivider == null) {
                                                                                        missingId = R.id.specialPurposeDivider;
                                                                                    } else {
                                                                                        TextView specialPurposeTv = (TextView)rootView.findViewById(R.id.specialPurposeTv);
                                                                                        if (specialPurposeTv == null) {
                                                                                            missingId = R.id.specialPurposeTv;
                                                                                        } else {
                                                                                            ExpandableConsentView subPurposeExpView = (ExpandableConsentView)rootView.findViewById(R.id.subPurposeExpView);
                                                                                            // Last check, inverted: a non-null result returns
                                                                                            // the complete binding at once, and only a null
                                                                                            // falls through to record subPurposeExpView.
                                                                                            if (subPurposeExpView != null) {
                                                                                                // Every local is non-null here, since each earlier
                                                                                                // null branch set missingId and skipped this return;
                                                                                                // the root cast happens only now, after all 22
                                                                                                // lookups.
                                                                                                return new PurposesTabBinding((NestedScrollView) rootView, agreeAllButton, arrowImage, buttonsBcg, cancelButton, disagreeAllButton, divider, featuresContainer, featuresDivider, featuresTv, purposeItemName, purposeItemsRv, purposeMainContainer, purposeMainView, saveAndEditButton, specialFeaturesContainer, specialFeaturesNoneContainer, specialFeaturesRvContainer, specialFeaturesTv, specialPurposeContainer, specialPurposeDivider, specialPurposeTv, subPurposeExpView);
                                                                                            }

                                                                                            missingId = R.id.subPurposeExpView;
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

        // Single failure exit for all 22 checks. missingId, for example R.id.featuresTv when that
        // lookup failed first, becomes its full resource name, so the message ends in
        // id/featuresTv.
        String missingId1 = rootView.getResources().getResourceName(missingId);
        // Throwing instead of returning null means callers get either a fully populated binding or
        // no binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
