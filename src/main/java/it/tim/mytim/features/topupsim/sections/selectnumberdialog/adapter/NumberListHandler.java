/*
 * Builds the rows of a number-selection dialog: a title cell whose text comes from the shared
 * strings map, then one SelectNumberViewModel_ that holds the whole phone list as a radio group
 * and passes the choice back through MyNumberListCallback. setPhonelist swaps the list and asks
 * Epoxy to rebuild.
 */
package it.tim.mytim.features.topupsim.sections.selectnumberdialog.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.topupsim.customview.SelectNumberView;
import it.tim.mytim.features.topupsim.customview.SelectNumberViewModel_;
import it.tim.mytim.shared.view.TitleCellViewModel_;
import it.tim.mytim.utils.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class NumberListHandler extends EpoxyController {
    private final SelectNumberView.MyNumberListCallback callback;
    /**
     * Starts empty, so a build before setPhonelist shows the title and an empty group.
     */
    private List<String> phoneList = new ArrayList<>();

    public NumberListHandler(SelectNumberView.MyNumberListCallback callback) {
        this.callback = callback;
    }

    private void createPhoneModel(List<String> phoneList) {
        new SelectNumberViewModel_()
                .setRadioPhoneGroup(phoneList)
                .id(phoneList.size())
                .setCallBackNumbers(callback)
                .addTo(this);
    }

    private EpoxyModel<?> createTitle(){

        TitleCellViewModel_ titolo = new TitleCellViewModel_()
                .setShowBottomDivider(false)
                .setWhiteBackground(true);
        titolo.id(titolo.hashCode());
        // The title text is looked up under its key in the StringsManager map and cast to
        // CharSequence.
        titolo.setTitle((CharSequence) StringsManager.getInstance().getStringMap().get("TopUpSelectNumber_alertTitle"));

        return titolo;
    }

    @Override
    public void buildModels() {
        add(createTitle());

        createPhoneModel(phoneList);

    }

    /**
     * The list must not be null, because createPhoneModel reads its size.
     */
    public void setPhonelist(List<String> phonelist) {
        this.phoneList = phonelist;
        requestModelBuild();
    }
}
