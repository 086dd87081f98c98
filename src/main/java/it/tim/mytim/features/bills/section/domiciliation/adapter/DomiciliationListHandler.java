/*
 * Shows a domiciliation's key-value pairs as Epoxy rows, one per entry, with each row's id set to
 * its position. Entries flagged as credit cards get a card icon and a masked value; other entries
 * show their value as is. requestModelBuild(uiModel) stores the model and triggers a rebuild.
 * While the model is empty, no rows are built.
 */
package it.tim.mytim.features.bills.section.domiciliation.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.bills.section.domiciliation.DomiciliationListUiModel;
import it.tim.mytim.features.bills.section.domiciliation.view.DomiciliationKeyValueItemViewModel_;
import it.tim.mytim.shared.view_utils.CardType;
import it.tim.mytim.utils.ValidationUtils;

public class DomiciliationListHandler extends EpoxyController {

    /**
     * Null until requestModelBuild(uiModel) is called.
     */
    protected DomiciliationListUiModel uiModel;

    @Override
    public void buildModels() {
        if (ValidationUtils.isNotEmptyValue(uiModel)) {
            for (int i = 0; i < uiModel.getKeyValueUiModelList().size(); i++) {
                add(createKeyValueItem(i, uiModel.getKeyValueUiModelList().get(i)));
            }
        }
    }

    /**
     * The index becomes the row's Epoxy id.
     */
    public EpoxyModel<?> createKeyValueItem(int index, DomiciliationListUiModel.DomiciliationKeyValueUiModel domiciliationListUiModel) {
        // The card icon comes from the first four characters, so a credit card value shorter than
        // four gets no icon. Example: "4111 1111 1111 1234" gives the icon for "4111" and shows
        // "****1234".
        return new DomiciliationKeyValueItemViewModel_()
                .id(index)
                .setIcon(domiciliationListUiModel.getCreditCard() && domiciliationListUiModel.getValue().length() >= 4 ? CardType.fromCardNumber(domiciliationListUiModel.getValue().substring(0, 4).trim()).getFrontResource() : null)
                .setKey(domiciliationListUiModel.getKey())
                .setValue(getDomiciliationKeyValue(domiciliationListUiModel));

    }

    // Credit card numbers are shown masked, keeping only the last four digits
    private String getDomiciliationKeyValue(DomiciliationListUiModel.DomiciliationKeyValueUiModel uimodel) {
        String value = uimodel.getValue();
        // Values shorter than four characters are shown unmasked, even for credit cards; for
        // example, "12" stays "12".
        if (uimodel.getCreditCard() && uimodel.getValue().length() >= 4) {
            value = "****" + uimodel.getValue().substring(uimodel.getValue().length() - 4);
        }
        return value;
    }

    public void requestModelBuild(DomiciliationListUiModel uiModel) {
        // The model is stored before the rebuild request because buildModels reads this field.
        this.uiModel = uiModel;
        requestModelBuild();
    }
}
