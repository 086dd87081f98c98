/*
 * Feeds onboarding items to an Epoxy list: setList stores the items and asks for a rebuild.
 * buildModels then turns each item into a page model holding its icon, image and two texts.
 */
package it.tim.mytim.features.prelogin.sections.onboarding.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.prelogin.sections.onboarding.OnBoardingItemUiModel;

import java.util.ArrayList;
import java.util.List;

import models.OnBoardingItemModelBuilder;

public class OnBoardingListHandler extends EpoxyController {

    private List<OnBoardingItemUiModel> list = new ArrayList<>();

    @Override
    public void buildModels() {
        for (int i = 0; i < list.size(); i++) {
            EpoxyModel<?> builder = new OnBoardingItemModelBuilder()
                    .icon(list.get(i).getIcon())
                    .image(list.get(i).getImage())
                    .txtBig(list.get(i).getTextBig())
                    .txtSmall(list.get(i).getTextSmall());
            // Epoxy needs an id on each model before add; here it comes from the model's string
            // form.
            builder.id(builder.toString());
            add(builder);
        }
    }

    public void setList(List<OnBoardingItemUiModel> list) {
        // The caller's list is kept as is, without a copy. A null list would fail in the next
        // buildModels when size is read.
        this.list = list;
        requestModelBuild();
    }
}
