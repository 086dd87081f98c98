package it.tim.mytim.features.myline.sections.profiledetail.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.customview.OfferDetailHeaderItemViewModel_;
import it.tim.mytim.features.myline.customview.ShrinkableTextItemViewModel_;
import it.tim.mytim.features.myline.sections.profiledetail.customview.AccordionItemViewModel_;
import it.tim.mytim.features.myline.sections.profiledetail.customview.ProfileOfferCostItemViewModel_;

/**
 * Builds the phone tariff-plan detail rows: header, description, costs, terms, then accordions.
 */
public class ProfileListHandler extends EpoxyController {
    public ProfileCardItemUiModel profileModel;

    public void populateList(ProfileCardItemUiModel model) {
        this.profileModel = model;
        requestModelBuild();
    }

    @Override
    public void buildModels() {
        if (profileModel == null) {
            return;
        }
        new OfferDetailHeaderItemViewModel_()
                .setTitle(profileModel.getProfileTitle())
                .setActivationDate(profileModel.getProfileActivationDate())
                .id("header")
                .addTo(this);
        new ShrinkableTextItemViewModel_()
                .setBoundListener((model, view, position) -> view.checkEllipsis())
                .setText(profileModel.getProfileDescription())
                .id("description")
                .addTo(this);
        if (profileModel.getProfileCosts() != null) {
            for (int i = 0; i < profileModel.getProfileCosts().size(); i++) {
                ProfileCardItemUiModel.CostUiModel cost = profileModel.getProfileCosts().get(i);
                new ProfileOfferCostItemViewModel_()
                        .setCostTypeTitle(cost.getCostLabel())
                        .setTxtCost(cost.getCostCost())
                        .setTxtCostDetail(cost.getCostDirettrice())
                        .setImgOfferType(costType(cost.getCostLabel()))
                        .id("cost" + i)
                        .addTo(this);
            }
        }
        new ShrinkableTextItemViewModel_()
                .setText(profileModel.getProfileTermsAndCondition())
                .id("terms")
                .addTo(this);
        if (profileModel.getProfileAccordions() != null) {
            for (int i = 0; i < profileModel.getProfileAccordions().size(); i++) {
                ProfileCardItemUiModel.AccordionUiModel accordion = profileModel.getProfileAccordions().get(i);
                new AccordionItemViewModel_()
                        .setTitleAccordion(accordion.getAccordionTitle())
                        .setAccordionDetail(accordion.getAccordionDescription())
                        .id("accordion" + i)
                        .addTo(this);
            }
        }
    }

    /**
     * The icon follows the cost label as the tablet list maps it; other labels keep the minutes
     * icon.
     */
    private static int costType(String label) {
        if ("SMS".equals(label)) {
            return 1;
        } else if ("MMS".equals(label)) {
            return 2;
        } else if ("Dati".equals(label)) {
            return 3;
        } else if ("Scatto alla risposta".equals(label)) {
            return 4;
        }
        return 0;
    }
}
