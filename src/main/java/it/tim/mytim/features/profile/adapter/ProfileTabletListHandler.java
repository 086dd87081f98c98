/*
 * Drives the tablet profile menu. It turns a list of ProfileItemTabletUiModel entries into title
 * headers, one plain first item and selectable items, and tracks which entry is selected.
 * Selection is stored in the ui models themselves. Click and auto-selection paths change those
 * flags, call requestModelBuild so the rows redraw, and then report the profile type through
 * ProfileCallbacks. setProfileUiModelList must be called before the selection helpers, which read
 * the list without a null check.
 */
package it.tim.mytim.features.profile.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.profile.ProfileItemTabletUiModel;

import java.util.List;

import views.ProfileTitleModel_;

import models.ProfileItemModel_;
import models.ProfileSelectableItemModel_;

import it.tim.mytim.shared.constants.ActionIds;

public class ProfileTabletListHandler extends EpoxyController {


    /**
     * Held by reference, so selection flags are written straight into the caller's elements.
     */
    private List<ProfileItemTabletUiModel> profileUiModelList;
    private ProfileCallbacks profileCallbacks;

    /**
     * Adds a first-selection notice to the phone list callbacks, so an automatic selection can be
     * told apart from a user click.
     */
    public interface ProfileCallbacks extends ProfileListHandler.ProfileListCallbacks {
        void onProfileTypeSelectedFirstTime(String profileType);
    }

    public ProfileTabletListHandler(ProfileCallbacks callbacks) {
        this.profileCallbacks = callbacks;
    }

    /**
     * Handles a user click as a single selection: it clears every flag, marks the clicked position
     * if it is still in range, rebuilds, and then notifies.
     */
    private void onItemClicked(final String itemType, int position) {
        resetSelectedAllItems();
        // The index was captured when the models were built, so the list may have been replaced by
        // a shorter one before the click arrives.
        if (position < profileUiModelList.size()) {
            profileUiModelList.get(position).setSelected(true);
        }
        requestModelBuild();
        profileCallbacks.onProfileTypeClicked(itemType);
    }

    /**
     * Unlike onItemClicked, this clears no other selection and does not check position against the
     * list size.
     */
    private void onItemSelectedFirstTime(final String itemType, int position) {
        profileUiModelList.get(position).setSelected(true);
        requestModelBuild();
        profileCallbacks.onProfileTypeSelectedFirstTime(itemType);
    }


    @Override
    public void buildModels() {
        if (profileUiModelList != null) {
            for (int i = 0; i < profileUiModelList.size(); i++) {
                // Entries whose profile type equals TITLE become headers with no click listener; a
                // null type is treated as a normal item.
                if (profileUiModelList.get(i).getProfileItemUiModel().getProfileType() != null && (profileUiModelList.get(i).getProfileItemUiModel().getProfileType().equals("TITLE"))) {
                    new ProfileTitleModel_()
                            .style(1)
                            .id(i)
                            .title(profileUiModelList.get(i).getProfileItemUiModel().getLabel())
                            .addTo(this);
                } else {
                    final int index = i;
                    // Captured with index for the click lambdas below.
                    final String profileType = profileUiModelList.get(i).getProfileItemUiModel().getProfileType();
                    ProfileItemModel_ profileItemModel_ = new ProfileItemModel_()
                            .value(profileUiModelList.get(i).getProfileItemUiModel().getValue())
                            .label(profileUiModelList.get(i).getProfileItemUiModel().getLabel())
                            .id(i)
                            .tappable(profileUiModelList.get(i).getProfileItemUiModel().isTappable())
                            .arrowIconVisible(profileUiModelList.get(i).getProfileItemUiModel().isArrowIconVisible());

                    // Only entries that are tappable or show an arrow get a listener, tagged with
                    // ActionIds.ITEM_CLICK.
                    if (profileUiModelList.get(i).getProfileItemUiModel().isTappable() || profileUiModelList.get(i).getProfileItemUiModel().isArrowIconVisible()) {
                        profileItemModel_.clickListener(new ViewClickListener(ActionIds.ITEM_CLICK.intValue(), v -> {
                            onItemClicked(profileType, index);
                        }));
                    }
                    // The first item is added as a plain item, the others as selectable items
                    if (i > 0) {
                        // Selectable rows show the label but not the value, and take their
                        // highlight from isSelected.
                        ProfileSelectableItemModel_ profileSelectableItemModel_ = new ProfileSelectableItemModel_()
                                .label(profileUiModelList.get(i).getProfileItemUiModel().getLabel())
                                .id(i)
                                .selected(profileUiModelList.get(i).isSelected())
                                .tappable(profileUiModelList.get(i).getProfileItemUiModel().isTappable())
                                .arrowIconVisible(profileUiModelList.get(i).getProfileItemUiModel().isArrowIconVisible());
                        if (profileUiModelList.get(i).getProfileItemUiModel().isTappable() || profileUiModelList.get(i).getProfileItemUiModel().isArrowIconVisible()) {
                            profileSelectableItemModel_.clickListener(new ViewClickListener(ActionIds.ITEM_CLICK.intValue(), v -> {
                                onItemClicked(profileType, index);
                            }));
                        }
                        profileSelectableItemModel_.addTo(this);

                    } else {
                        // Only index 0 reaches this branch. If entry 0 is a TITLE, the header
                        // branch takes it and no plain item is added.
                        profileItemModel_.addTo(this);
                    }

                }
            }
        }
    }

    /**
     * Returns true as soon as any entry is already selected, and rebuilds the models first.
     * Returns false without a rebuild when nothing is selected.
     */
    public boolean findCurrentItemSelectedForInternalNavigation() {
        for (int i = 0; i < profileUiModelList.size(); i++) {
            if (profileUiModelList.get(i).isSelected()) {
                profileUiModelList.get(i).setSelected(true);
                requestModelBuild();
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the entry at position only if it is tappable or shows an arrow, and reports it as a
     * first-time selection. Position must be inside the list.
     */
    public boolean findFirstItemTappable(int position) {
        if (profileUiModelList.get(position).getProfileItemUiModel().isTappable() || profileUiModelList.get(position).getProfileItemUiModel().isArrowIconVisible()) {
            onItemSelectedFirstTime(profileUiModelList.get(position).getProfileItemUiModel().getProfileType(), position);
            return true;
        }
        return false;
    }

    /**
     * Clears the flags without a rebuild; onItemClicked asks for one right after.
     */
    public void resetSelectedAllItems() {
        for (int index = 0; index < profileUiModelList.size(); index++) {
            profileUiModelList.get(index).setSelected(false);
        }
    }

    /**
     * Walks from the top and auto-selects the first clickable entry, then stops. For example, if
     * entries 0 and 1 are neither tappable nor arrowed and entry 2 is tappable, index 2 is
     * selected and its type goes to onProfileTypeSelectedFirstTime. If no entry is clickable,
     * nothing is selected and no rebuild is asked for.
     */
    public void selectFirstItem() {
        for (int index = 0; index < profileUiModelList.size(); index++) {
            if (findFirstItemTappable(index)) {
                return;
            }
        }
    }

    /**
     * Setting a new list triggers a rebuild; the selection state is read from the new list's
     * elements.
     */
    public void setProfileUiModelList(List<ProfileItemTabletUiModel> profileUiModelList) {
        this.profileUiModelList = profileUiModelList;
        requestModelBuild();
    }
}
