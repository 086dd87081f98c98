/*
 * Epoxy controller that shows each password rule as a text item. populateList stores the rules and
 * asks Epoxy for a rebuild. buildModels then adds one TextItemModel_ per rule, in list order.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.prelogin.sections.signup.sections.account.RulesPasswordUiModel;

import java.util.List;

import textitem.TextItemModel_;

/**
 * Epoxy controller for handle rules in reset password
 */

public class ResetPasswordRulesHandler extends EpoxyController {

    public List<RulesPasswordUiModel> rulesList;

    private void addTextItemView(String text) {
        TextItemModel_ testModel = new TextItemModel_();
        testModel.setText(text);
        testModel.id(testModel.hashCode());
        testModel.addTo(this);
    }

    @Override
    public void buildModels() {
        // rulesList is read without a null check, so populateList must run before any build.
        for (int i = 0; i < rulesList.size(); i++) {
            addTextItemView(rulesList.get(i).getRule());
        }
    }

    public void populateList(List<RulesPasswordUiModel> rules) {
        rulesList = rules;
        requestModelBuild();
    }
}
