/*
 * Epoxy controller that turns a list of password rules into one text item per rule: populateList
 * stores the list and requests a build, and buildModels then adds one model per rule's text, in
 * list order.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import models.TextItemViewModel;

public class RegistrationRulesPasswordHandler extends EpoxyController {

    public List<RulesPasswordUiModel> rulesList;

    private void addTextItemView(String text) {
        TextItemViewModel textItem = new TextItemViewModel();
        textItem.setText(text);
        // Epoxy needs an id on a model before addTo; this one is taken from the model's own hash
        // code.
        textItem.id(textItem.hashCode());
        textItem.addTo(this);
    }

    @Override
    public void buildModels() {
        // rulesList is read with no null check, so populateList must run before any build.
        for (int i=0; i< rulesList.size(); i++){
            addTextItemView(rulesList.get(i).getRule());
        }
    }

    public void populateList(List<RulesPasswordUiModel> rules_list) {
        rulesList = rules_list;
        requestModelBuild();
    }
}
