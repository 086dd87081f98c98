/*
 * Builds the contacts section of the profile as Epoxy rows, one ProfileItemViewModel_ per item
 * with its label, value, tappable flag and arrow flag. Rows that are tappable or show an arrow get
 * a debounced click listener that calls onItemClicked with the row's position.
 * setProfileContactsUiModelList stores the list and requests a build.
 */
package it.tim.mytim.features.profile.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.domain.models.profile.ProfileItemUiModel;
import it.tim.mytim.features.profile.customview.ProfileItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

import java.util.List;

public class ProfileContactsListHandler extends EpoxyController {


    public interface ProfileContactsCallbacks {

    }

    private ProfileContactsCallbacks profileAccountCallbacks;
    private List<ProfileItemUiModel> profileContactsUiModelList;

    public ProfileContactsListHandler(ProfileContactsCallbacks profileAccountCallbacks) {
    }

    private void onItemClicked(int position) {
        // no callback is ever assigned, so a click always fails here
        throw new NullPointerException();
    }

    @Override
    public void buildModels() {

        // A null list, which is the state before the setter is first called, builds no rows.
        if (profileContactsUiModelList != null) {
            for (int i = 0; i < profileContactsUiModelList.size(); i++) {

                // A null value becomes an empty string, so valueText always receives a non-null
                // string.
                String val = (profileContactsUiModelList.get(i).getValue() != null)
                        ? profileContactsUiModelList.get(i).getValue()
                        : "";

                ProfileItemViewModel_ model = new ProfileItemViewModel_()
                        .valueText(val)
                        .labelText(profileContactsUiModelList.get(i).getLabel())
                        .id(i)
                        .setTappable(profileContactsUiModelList.get(i).isTappable())
                        .setArrowVisible(profileContactsUiModelList.get(i).isArrowIconVisible());

                if (profileContactsUiModelList.get(i).isTappable() || profileContactsUiModelList.get(i).isArrowIconVisible()) {
                    // Copied so the click lambda can capture an effectively final position.
                    int position = i;
                    model.setClickListener(new DebouncedOnClickListener(400, view -> {
                        onItemClicked(position);
                    }));
                }

                // addTo registers the model with this controller, the same as calling add(model).
                model.addTo(this);
            }
        }
    }

    public void setProfileContactsUiModelList(List<ProfileItemUiModel> profileContactsUiModelList) {
        this.profileContactsUiModelList = profileContactsUiModelList;
        requestModelBuild();
    }
}
