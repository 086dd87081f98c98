/*
 * Builds the account section of the profile as Epoxy rows from ProfileItemUiModel items, choosing
 * the row kind from each item's type string. Items of type USERNAME, CHANGE_CONTACT_NUMBER,
 * PASSWORD and DELETE_ACCOUNT become second-label rows with label, value, colours, action text and
 * an optional arrow; TITLE becomes a key row; any other type is dropped. Taps on tappable rows
 * report the item's type through ProfileAccountCallbacks, and setProfileAccountUiModelList stores
 * the list and requests a build.
 */
package it.tim.mytim.features.profile.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.domain.models.profile.ProfileItemUiModel;
import it.tim.mytim.features.profile.customview.ProfileKeyItemViewModel_;
import it.tim.mytim.features.profile.customview.ProfileSecondLabelItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

public class ProfileAccountListHandler extends EpoxyController {


    public interface ProfileAccountCallbacks {
        void onTypeSelected(String type);
    }

    /**
     * Click lambdas read this field when the click happens, so replacing it with
     * setProfileAccountCallbacks also affects rows that are already built.
     */
    private ProfileAccountCallbacks profileAccountCallbacks;
    /**
     * Has no initial value, so it stays null until setProfileAccountUiModelList is called.
     */
    private List<ProfileItemUiModel> profileAccountUiModelList;

    private boolean isModifyPasswordEnabled = false;
    private boolean isDeleteAccountVisible = false;

    public ProfileAccountListHandler(ProfileAccountCallbacks profileAccountCallbacks) {
        this.profileAccountCallbacks = profileAccountCallbacks;
    }

    /**
     * Non-tappable rows get null and so no click handling. The item type is read from the list
     * when the row is built.
     */
    private @Nullable
    View.OnClickListener setClickListener(int position){
        // The position must be a valid index into the current list; buildModels passes only its
        // loop index, which always is.
        if (profileAccountUiModelList.get(position).isTappable()) {
            String type = profileAccountUiModelList.get(position).getType();
            return new DebouncedOnClickListener(view -> profileAccountCallbacks.onTypeSelected(type));
        }
        return null;


    }

    @Override
    public void buildModels() {
        StringsManager.getInstance().getStringMap();
        // Declared once outside the loop, so every case must assign it; the default case sets it
        // to null so an unknown type adds nothing instead of adding the previous row's model
        // again.
        EpoxyModel<?> model = null;

        if (ValidationUtils.isNotNull(profileAccountUiModelList)) {
            for (int i = 0; i < profileAccountUiModelList.size(); i++) {

                // A String switch throws NullPointerException when getType() returns null, so
                // every item needs a non-null type. Matching is exact and case-sensitive:
                // "password" falls to default.
                switch (profileAccountUiModelList.get(i).getType()) {
                    case "USERNAME": {
                        // Ids are list positions, so a position keeps its id across rebuilds even
                        // if a different item sits there; removing item 0 gives the old item 1 the
                        // id 0.
                        model = new ProfileSecondLabelItemViewModel_()
                                .labelText(profileAccountUiModelList.get(i).getLabel())
                                .valueText(profileAccountUiModelList.get(i).getValue())
                                .valueTextColor(profileAccountUiModelList.get(i).getBottomTextColor())
                                .labelTextColor(profileAccountUiModelList.get(i).getTopTextColor())
                                .actionText(profileAccountUiModelList.get(i).getAction())
                                .clickListener(setClickListener(i))
                                .iconVisible(profileAccountUiModelList.get(i).isArrowIconVisible())
                                .id(i);
                        break;
                    }
                    case "TITLE": {
                        // Title rows get no click listener; setTappable and setArrowVisible only
                        // pass the item's flags to the model.
                        model = new ProfileKeyItemViewModel_()
                                .labelText(profileAccountUiModelList.get(i).getLabel())
                                .id(i)
                                .setLabelDetailVisible(true)
                                .setTappable(profileAccountUiModelList.get(i).isTappable())
                                .setArrowVisible(profileAccountUiModelList.get(i).isArrowIconVisible());
                        break;
                    }
                    // Built the same way as the USERNAME row; what differs is the type string its
                    // click reports.
                    case "CHANGE_CONTACT_NUMBER": {
                        model = new ProfileSecondLabelItemViewModel_()
                                .labelText(profileAccountUiModelList.get(i).getLabel())
                                .valueText(profileAccountUiModelList.get(i).getValue())
                                .valueTextColor(profileAccountUiModelList.get(i).getBottomTextColor())
                                .labelTextColor(profileAccountUiModelList.get(i).getTopTextColor())
                                .actionText(profileAccountUiModelList.get(i).getAction())
                                .clickListener(setClickListener(i))
                                .iconVisible(profileAccountUiModelList.get(i).isArrowIconVisible())
                                .id(i);
                        break;
                    }
                    case "PASSWORD": {
                        model = new ProfileSecondLabelItemViewModel_()
                                .labelText(profileAccountUiModelList.get(i).getLabel())
                                .valueText(profileAccountUiModelList.get(i).getValue())
                                .valueTextColor(profileAccountUiModelList.get(i).getBottomTextColor())
                                .labelTextColor(profileAccountUiModelList.get(i).getTopTextColor())
                                .actionText(profileAccountUiModelList.get(i).getAction())
                                .clickListener(setClickListener(i))
                                .iconVisible(profileAccountUiModelList.get(i).isArrowIconVisible())
                                .id(i);
                        break;
                    }
                    case "DELETE_ACCOUNT": {
                        model = new ProfileSecondLabelItemViewModel_()
                                .labelText(profileAccountUiModelList.get(i).getLabel())
                                .valueText(profileAccountUiModelList.get(i).getValue())
                                .valueTextColor(profileAccountUiModelList.get(i).getBottomTextColor())
                                .labelTextColor(profileAccountUiModelList.get(i).getTopTextColor())
                                .actionText(profileAccountUiModelList.get(i).getAction())
                                .clickListener(setClickListener(i))
                                .iconVisible(profileAccountUiModelList.get(i).isArrowIconVisible())
                                .id(i);
                        break;

                    }

                    default: {
                        model = null;
                        break;
                    }
                }

                // Skips the position when its type was not recognised.
                if (ValidationUtils.isNotNull(model)) {
                    add(model);
                }

            }
        }
    }

    public ProfileAccountCallbacks getProfileAccountCallbacks() {
        return profileAccountCallbacks;
    }

    public List<ProfileItemUiModel> getProfileAccountUiModelList() {
        return profileAccountUiModelList;
    }

    public boolean isDeleteAccountVisible() {
        return isDeleteAccountVisible;
    }

    public boolean isModifyPasswordEnabled() {
        return isModifyPasswordEnabled;
    }

    public void setDeleteAccountVisible(boolean deleteAccountVisible) {
        isDeleteAccountVisible = deleteAccountVisible;
    }

    public void setModifyPasswordEnabled(boolean modifyPasswordEnabled) {
        isModifyPasswordEnabled = modifyPasswordEnabled;
    }

    public void setProfileAccountCallbacks(ProfileAccountCallbacks profileAccountCallbacks) {
        this.profileAccountCallbacks = profileAccountCallbacks;
    }

    public void setProfileAccountUiModelList(List<ProfileItemUiModel> profilAccountUiModelList) {
        this.profileAccountUiModelList = profilAccountUiModelList;
        // The list is kept by reference; changes made to it in place show only after another build
        // is requested.
        requestModelBuild();
    }
}
