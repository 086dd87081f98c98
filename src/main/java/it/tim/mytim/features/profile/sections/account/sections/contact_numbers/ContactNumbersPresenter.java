/*
 * Shows the contact numbers chosen by ProfileAccountPresenter, together with the message matching
 * their type code, and lets the user go on to edit the contact line. loadContactNumbers uses the
 * same type both to set the change button's visibility and to pick the message row. changeContact
 * opens the editor.
 */
package it.tim.mytim.features.profile.sections.account.sections.contact_numbers;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel;
import it.tim.mytim.utils.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class ContactNumbersPresenter extends BasePresenter <ContactNumbersContract.View, ContactNumbersUiModel> implements ContactNumbersContract.Presenter {

    public ContactNumbersPresenter(ContactNumbersContract.View view, ContactNumbersUiModel model) {
        super(view, model);
    }

    @Override
    public void changeContact(){
        view.openEditContactLine(buildEditContactLineModel());
    }

    @Override
    public void loadContactNumbers() {
        // Types 0 and 1 show the change button and 3 hides it. Any other value leaves the
        // visibility as the view already had it.
        switch (model.getType()){
            case 0:
            case 1:
                view.setChangeContactVisible(true);
                break;
            case 3:
                view.setChangeContactVisible(false);
                break;
        }
        view.showContactNumbers(buildContactItems());
    }

    public final EditContactLineUiModel buildEditContactLineModel(){
        // Passes the model's username with 0, whereas ProfileAccountPresenter opens the same
        // screen directly with 1.
        return new EditContactLineUiModel(model.getUsername(), 0);
    }

    public final List<ProfileContactNumberItemUiModel> buildContactItems(){
        List<ProfileContactNumberItemUiModel> list = new ArrayList<>();
        // Always builds two rows: a labelled NUMBER row carrying the whole number list, then a
        // MESSAGE row.
        list.add(new ProfileContactNumberItemUiModel(StringsManager.get("ProfileAccount_changeContact_Label"), "NUMBER", model.getContactNumbers()));
        list.add(new ProfileContactNumberItemUiModel(getMessageForType(), "MESSAGE"));
        return list;
    }

    public String getMessageForType(){
        switch (model.getType()){
            case 1 :
                return StringsManager.get("ProfileAccount_changeContact_Message_Convergent");
            case 0:
                return StringsManager.get("ProfileAccount_changeContact_Message_LandLine");
            case 3:
                return StringsManager.get("ProfileAccount_changeContact_Message_Mobile");
            // Unknown types get an empty message rather than null.
            default: return "";
        }
    }
}
