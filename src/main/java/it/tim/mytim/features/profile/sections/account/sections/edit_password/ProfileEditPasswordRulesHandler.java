/*
 * Epoxy controller that renders each rule's text as a bulleted row. populateList stores the list
 * and requests a rebuild, then buildModels adds one row per rule in list order.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password;

import com.airbnb.epoxy.EpoxyController;

import it.tim.domain.models.prelogin.RulesPasswordUiModel;
import it.tim.mytim.features.prelogin.sections.signup.customview.RoleTextItemViewModel_;

import java.util.List;

public class ProfileEditPasswordRulesHandler extends EpoxyController {

    protected List<RulesPasswordUiModel> rulesList;

    private void addTextItemView(final String rule) {
        RoleTextItemViewModel_ itemModel = new RoleTextItemViewModel_();
        itemModel.setTextWithBullet(rule);
        // The id is taken from hashCode after the text is set.
        itemModel.id(itemModel.hashCode());
        itemModel.addTo(this);
    }

    @Override
    public void buildModels() {
        // rulesList starts null, so populateList must have run before any build.
        for (int i = 0; i < rulesList.size(); i++) {
            addTextItemView(rulesList.get(i).getRule());
        }
    }

    public void populateList(List<RulesPasswordUiModel> rules) {
        rulesList = rules;
        requestModelBuild();

    }
}
