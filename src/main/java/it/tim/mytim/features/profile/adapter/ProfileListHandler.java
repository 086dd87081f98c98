/*
 * Builds the main profile list as Epoxy rows and marks some of them as accessibility headings when
 * their views attach. Items whose profile type is TITLE become title cells; a non-title item at
 * index 0 becomes a ProfileItemViewModel_, and each non-title item after it a
 * ServiceItemViewModel_ showing only its label and arrow. Rows that are tappable or show an arrow
 * report their profile type to ProfileCallbacks when clicked. onViewAttachedToWindow runs for each
 * attached view and depends on isFirst, which persists across builds.
 */
package it.tim.mytim.features.profile.adapter;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.google.android.material.button.MaterialButton;

import it.tim.domain.models.profile.ProfileItemUiModel;
import it.tim.mytim.features.profile.customview.ProfileItemViewModel_;
import it.tim.mytim.features.profile.customview.ServiceItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.TitleCellProfileViewModel_;

import java.util.List;

public class ProfileListHandler extends EpoxyController {


    public interface ProfileCallbacks {
        void onTypeSelected(String type);
    }

    private final ProfileCallbacks profileCallbacks;
    private List<ProfileItemUiModel> profileUiModelList;

    /**
     * Kept for the controller's whole life, not reset per build. Besides title cells, only the first
     * view ever attached is made a heading.
     */
    private Boolean isFirst = true;


    public ProfileListHandler(ProfileCallbacks profileCallbacks) {
        this.profileCallbacks = profileCallbacks;
    }


    private void onItemClicked(String profileType) {
        profileCallbacks.onTypeSelected(profileType);
    }

    @Override
    public void buildModels() {

        if (profileUiModelList != null) {
            for (int i = 0; i < profileUiModelList.size(); i++) {

                // The null check comes first so items without a profile type go to the else branch
                // instead of throwing; "TITLE" is matched exactly.
                if (profileUiModelList.get(i).getProfileType() != null && profileUiModelList.get(i).getProfileType().equals("TITLE")) {
                    TitleCellProfileViewModel_ title = new TitleCellProfileViewModel_()
                            .id(i)
                            .setTitle(profileUiModelList.get(i).getLabel());
                    title.addTo(this);
                } else {
                    // Read once here so both click listeners below capture the same value.
                    String profileType = profileUiModelList.get(i).getProfileType();
                    ProfileItemViewModel_ model = new ProfileItemViewModel_()
                            .valueText(profileUiModelList.get(i).getValue())
                            .labelText(profileUiModelList.get(i).getLabel())
                            .id(i)
                            .setTappable(profileUiModelList.get(i).isTappable())
                            .setArrowVisible(profileUiModelList.get(i).isArrowIconVisible());

                    if (profileUiModelList.get(i).isTappable() || profileUiModelList.get(i).isArrowIconVisible()) {
                        // The type is read from the list when the row is built.
                        model.setClickListener(new DebouncedOnClickListener(400, view -> onItemClicked(profileType)));
                    }


                    // For example, with [TITLE, A, B] the title takes index 0, so A and B both
                    // become service rows; with [A, B], A is a profile item and B a service row.
                    if (i > 0) {
                        ServiceItemViewModel_ service_model = new ServiceItemViewModel_()
                                .labelText(profileUiModelList.get(i).getLabel()).
                                id(i).
                                arrowVisible(profileUiModelList.get(i).isArrowIconVisible());

                        if (profileUiModelList.get(i).isTappable() || profileUiModelList.get(i).isArrowIconVisible()) {
                            // Same rule as the profile item: only tappable or arrow rows get a
                            // click listener.
                            service_model.clickListener(new DebouncedOnClickListener(400, view -> onItemClicked(profileType)));
                        }

                        service_model.addTo(this);
                    } else {
                        model.addTo(this);
                    }

                }

            }
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull EpoxyViewHolder holder, @NonNull EpoxyModel<?> model) {
        super.onViewAttachedToWindow(holder, model);
        // The first view attached and every title cell are announced as headings for accessibility.
        if (isFirst || model instanceof TitleCellProfileViewModel_) {
            // Views are recycled, so a view that earlier got the button delegate below would keep
            // reporting as a button unless it is cleared here.
            ViewCompat.setAccessibilityDelegate(holder.itemView, null);
            ViewCompat.setAccessibilityHeading(holder.itemView, true);
            isFirst = false;
        } else {
            // The heading flag is cleared explicitly because a recycled view may have been a
            // heading on an earlier attach.
            ViewCompat.setAccessibilityHeading(holder.itemView, false);
            ViewCompat.setAccessibilityDelegate(holder.itemView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);
                    // Reporting the MaterialButton class name makes accessibility services
                    // announce the row as a button; the node info below sets the same name so both
                    // agree.
                    event.setClassName(MaterialButton.class.getName());
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(MaterialButton.class.getName());
                }
            });

        }
    }

    public void setProfileUiModelList(List<ProfileItemUiModel> profileUiModelList) {
        this.profileUiModelList = profileUiModelList;
        // Stored by reference; changes made in place show only after another build request.
        requestModelBuild();
    }
}
