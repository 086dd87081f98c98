/*
 * Shows the contact-number section as Epoxy rows: MESSAGE items become a text row, and NUMBER
 * items a second-label row with the item's text as label, all its numbers as one string as value,
 * and no icon; other types are skipped. setItemsList replaces the list and requests a build.
 */
package it.tim.mytim.features.profile.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.profile.customview.ProfileContactNumberItemViewModel_;
import it.tim.mytim.features.profile.customview.ProfileSecondLabelItemViewModel_;
import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ProfileContactNumberItemUiModel;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileContactNumberListHandler extends EpoxyController {

    /**
     * Starts empty, so a build before setItemsList adds no rows; passing null to setItemsList
     * makes the next build throw at size().
     */
    private List<ProfileContactNumberItemUiModel> profileContactNumberList = new ArrayList<>();

    public ProfileContactNumberListHandler() {

    }

    @Override
    public void buildModels() {
        EpoxyModel<?> model = null;

        for (int i = 0; i < profileContactNumberList.size(); i++) {
            // A null type makes this String switch throw NullPointerException.
            switch (profileContactNumberList.get(i).getType()) {

                case "MESSAGE":
                    model = new ProfileContactNumberItemViewModel_()
                            .id(i)
                            .setText(profileContactNumberList.get(i).getTextValue());
                    break;
                case "NUMBER":
                    model = new ProfileSecondLabelItemViewModel_()
                            .labelText(profileContactNumberList.get(i).getTextValue())
                            .valueText(profileContactNumberList.get(i).getAllContactNumbersAsString())
                            .iconVisible(false)
                            .id(i);
                    break;
                default:
                    // Resetting to null keeps the previous item's model from being added a second
                    // time.
                    model = null;
                    break;
            }

            if (ValidationUtils.isNotNull(model)) {
                add(model);
            }
        }
    }

    public void setItemsList(List<ProfileContactNumberItemUiModel> items) {
        this.profileContactNumberList = items;
        requestModelBuild();
    }
}
