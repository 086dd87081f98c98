/*
 * Turns one tablet profile card into a sequence of list item models: a header, the profile
 * description, one cost row per cost entry, the terms text, and one accordion per accordion entry.
 * populateList stores the card in the public model field and requests a build, and buildModels,
 * which overrides the superclass, reads that field. The field must therefore be set before any
 * build runs. Each add helper creates a generated item model, fills it, assigns an id and hands it
 * to this handler with addTo(this).
 */
package it.tim.mytim.features.myline.sections.profiledetail.adapter;

import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardTabletItemUiModel;

import profileitems.HeaderItemModelBuilder;
import profileitems.ProfileCostItemModel_;
import profileitems.ProfileDescriptionItemModel_;

import listitems.ProfileAccordionItemModel_;
import listitems.ProfileTextItemModel_;

public class ProfileTabletListHandler extends ProfileListHandler {
    /**
     * Null until populateList sets it; buildModels dereferences it without a check.
     */
    public ProfileCardTabletItemUiModel model;

    private void addAccordionItemView(final ProfileCardItemUiModel.AccordionUiModel accordionModel) {
        ProfileAccordionItemModel_ accordionItemModel;

        accordionItemModel = new ProfileAccordionItemModel_();
        accordionItemModel.accordionDescription(accordionModel.getAccordionDescription());
        accordionItemModel.accordionTitle(accordionModel.getAccordionTitle());
        accordionItemModel.id(accordionItemModel.hashCode());
        accordionItemModel.addTo(this);
    }

    /**
     * Copies the label, cost, direttrice and bottom-separator flag from the entry into the row,
     * then maps the label to a numeric cost type before adding the row.
     */
    private void addCostItemView(final ProfileCardTabletItemUiModel.CostTabletUiModel costTabletUiModel, final boolean needSpace) {
        ProfileCostItemModel_ costItemModel;

        costItemModel = new ProfileCostItemModel_();
        costItemModel.costLabel(costTabletUiModel.getCostLabel());
        costItemModel.id(costItemModel.hashCode());
        costItemModel.cost(costTabletUiModel.getCostCost());
        costItemModel.costDirettrice(costTabletUiModel.getCostDirettrice());
        costItemModel.showBottomSeparator(costTabletUiModel.isShowBottomSeparator());

        // cost type chosen from the cost label
        switch (costTabletUiModel.getCostLabel()) {
            // Matching is exact and case-sensitive: "Voce" gives 0 and "Dati" gives 3, while
            // "voce" or an unlisted label falls through to default.
            case "Voce":
                costItemModel.costType(0);
                break;
            case "SMS":
                costItemModel.costType(1);
                break;
            case "MMS":
                costItemModel.costType(2);
                break;
            case "Dati":
                costItemModel.costType(3);
                break;
            case "Scatto alla risposta":
                costItemModel.costType(4);
                break;
            // An unmatched label never calls costType, so the row keeps whatever cost type the
            // item model starts with.
            default:
                break;
        }

        costItemModel.addTo(this);
    }

    private void addDescriptionView(final String description, int divider) {
        ProfileDescriptionItemModel_ profileDescriptionItemModel;

        profileDescriptionItemModel = new ProfileDescriptionItemModel_();
        profileDescriptionItemModel
                .onBind((model1, view, position) -> view.collapse())
                .textColor(divider)
                .description(description)
                .id(description.hashCode())
                .addTo(this);
    }

    /**
     * The header row takes the profile title and activation date from the card's inner model.
     */
    private void addHeaderItemView(final ProfileCardItemUiModel model) {
        HeaderItemModelBuilder myProfileHeaderItemModel = new HeaderItemModelBuilder();

        myProfileHeaderItemModel.id(myProfileHeaderItemModel.hashCode());
        myProfileHeaderItemModel.activationDate(model.getProfileActivationDate());
        myProfileHeaderItemModel.title(model.getProfileTitle());

        myProfileHeaderItemModel.addTo(this);
    }

    /**
     * Shorthand for text with no padding overrides and no layout params: all five optional
     * arguments are null.
     */
    private void addTextItemView(final String text, int textColor) {
        addTextItemView(text, textColor, null, null, null, null, null);
    }

    @Override
    public void buildModels() {
        addHeaderItemView(model.getCardItemUiModel());

        // The description uses the six-argument overload: left and right padding stay null, top is
        // 0 and bottom is 100, with no layout params.
        addTextItemView(model.getCardItemUiModel().getProfileDescription(), R.color.mine_shaft,
                null, null, 0, 100);

        // The separator flag is written back onto the shared cost entries before each row copies
        // it, so only the last entry shows a bottom separator. With three costs, indexes 0 and 1
        // get false and 2 gets true; a single cost gets true, and an empty list adds no cost rows.
        for (int i = 0; i < model.getProfileCosts().size(); i++) {

            if (i == model.getProfileCosts().size() - 1) {
                model.getProfileCosts().get(i).setShowBottomSeparator(true);
            } else {
                model.getProfileCosts().get(i).setShowBottomSeparator(false);
            }
            if (i > 0) {
                addCostItemView(model.getProfileCosts().get(i), true);
            } else {
                addCostItemView(model.getProfileCosts().get(i), false);
            }
        }

        // The terms and conditions text follows the costs, in grey and without padding overrides.
        addTextItemView(model.getCardItemUiModel().getProfileTermsAndCondition(), R.color.grey_aluminium);

        for (ProfileCardItemUiModel.AccordionUiModel accordionModel :
                model.getCardItemUiModel().getProfileAccordions()) {
            addAccordionItemView(accordionModel);
        }
    }

    /**
     * The model field is assigned before requestModelBuild so that the build it triggers reads the
     * new card.
     */
    public void populateList(ProfileCardTabletItemUiModel model) {
        this.model = model;
        requestModelBuild();
    }

    /**
     * Full overload: each padding is passed through as given, null included, together with the
     * layout params; the id comes from the item model's hashCode once text and color are set.
     */
    private void addTextItemView(final String text, final int textColor,
                                 final Integer paddingLeft, final Integer paddingRight,
                                 final Integer paddingTop, final Integer paddingBottom,
                                 final LinearLayout.LayoutParams params) {
        ProfileTextItemModel_ profileTextItemModel;

        profileTextItemModel = new ProfileTextItemModel_();
        profileTextItemModel.text(text);
        profileTextItemModel.textColor(textColor);
        profileTextItemModel.id(profileTextItemModel.hashCode());
        profileTextItemModel.paddingBottom(paddingBottom);
        profileTextItemModel.paddingLeft(paddingLeft);
        profileTextItemModel.paddingRight(paddingRight);
        profileTextItemModel.paddingTop(paddingTop);
        profileTextItemModel.layoutParams(params);
        profileTextItemModel.addTo(this);
    }

    private void addTextItemView(final String text, final int textColor,
                                  final Integer paddingLeft, final Integer paddingRight,
                                 final Integer paddingTop, final Integer paddingBottom) {
        addTextItemView(text, textColor, paddingLeft, paddingRight, paddingTop, paddingBottom, null);
    }
}
