/*
 * Builds one Epoxy model for each domiciliation key/value row on tablets. The constructor hands
 * the callback to DomiciliationListHandler, and createKeyValueItem reads the inherited callback
 * and uiModel fields to set each model's click target, card icon, position flags and text.
 */
package it.tim.mytim.features.bills.section.domiciliation.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import epoxymodels.DomiciliationKeyValueItemModel;

import it.tim.mytim.features.bills.section.domiciliation.DomiciliationListUiModel;

import payment.CardType;

public class DomiciliationListTabletHandler extends DomiciliationListHandler {
    public DomiciliationListTabletHandler(DomiciliationListHandler.Callback callback) {
        super(callback);
    }

    /**
     * For credit-card rows the card type comes from the value's first 4 characters after trimming;
     * a shorter value gets no icon. For example, "123 4567" gives "123 " and then "123".
     */
    @Override
    public com.airbnb.epoxy.EpoxyModel<?> createKeyValueItem(int index, DomiciliationListUiModel.DomiciliationKeyValueUiModel domiciliationListUiModel) {
        // Each row's click passes that row's own ui model to callback.onKeyValueItemClick, and
        // index doubles as the Epoxy id. When the list has one row, isFirst and isLast are both
        // true; rows that are not credit cards get a null icon.
        return new DomiciliationKeyValueItemModel()
                .clickListener(new ViewClickListener(v -> callback.onKeyValueItemClick(domiciliationListUiModel)))
                .id(index)
                .cardIcon(domiciliationListUiModel.getCreditCard() && domiciliationListUiModel.getValue().length() >= 4 ? CardType.fromPrefix(domiciliationListUiModel.getValue().substring(0, 4).trim()).getIcon() : null)
                .key(domiciliationListUiModel.getKey())
                .isLast(index == uiModel.getKeyValueUiModelList().size() - 1)
                .isFirst(index == 0)
                .value(domiciliationListUiModel.getValue());
    }
}
