/*
 * Shows read-only profile rows, each with a label, a value and an optional image, and rebuilds
 * them whenever a new list is set. Every row is not tappable and has no arrow, and only the row at
 * index 0 is flagged as firstItem.
 */
package it.tim.mytim.features.profile.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.profile.ProfileItemUiModel;

import java.util.List;

import models.ProfileItemModel_;

import it.tim.mytim.common.ObjectUtils;

public class SocialInfoListHandler extends EpoxyController {


    private List<ProfileItemUiModel> profileUiModelList;


    @Override
    public void buildModels() {
        if (profileUiModelList != null) {
            for (int i = 0; i < profileUiModelList.size(); i++) {
                ProfileItemModel_ profileItemModel_ = new ProfileItemModel_()
                            .value(profileUiModelList.get(i).getValue())
                            .label(profileUiModelList.get(i).getLabel())
                            .id(i)
                            .tappable(false)
                            .arrowIconVisible(false);
                    // imagePath is set only when it is present, so rows without an image keep the
                    // model's default.
                    if(ObjectUtils.isNotNull(profileUiModelList.get(i).getImagePath())){
                        profileItemModel_.imagePath(profileUiModelList.get(i).getImagePath());
                    }
                    if(i==0) profileItemModel_.firstItem(true);

                profileItemModel_.addTo(this);

            }
        }
    }



    /**
     * A null list is allowed; buildModels then adds no rows.
     */
    public void setProfileUiModelList(List<ProfileItemUiModel> profileUiModelList) {
        this.profileUiModelList = profileUiModelList;
        requestModelBuild();
    }
}
