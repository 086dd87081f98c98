/*
 * Builds the Epoxy models for the blacklist detail list. Each build adds a header line, then an
 * introduction, then one switch row per BlackListItem. The header text comes from setParameters
 * and the starting switch states from setListCurrentSwitchState, so both should be set before data
 * is given to the controller. When the user toggles a switch, the change is written back into the
 * shared state list and then reported by position through BlackListDetailCallback.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail.adapter;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.TypedEpoxyController;

import it.tim.mytim.features.myline.sections.blacklistdetail.customview.BlackListItemViewModel_;
import it.tim.mytim.features.myline.sections.blacklistdetail.customview.IntroBlackListItemViewModel_;
import it.tim.mytim.features.myline.sections.blacklistdetail.customview.LineBlackListItemViewModel_;
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class BlacklistListHandler extends TypedEpoxyController<List<BlackListItem>> {

    //Constants
    private static final long idToogleDescription = -97;
    /**
     * The negative ids keep the two header models apart from the item rows, whose ids are their
     * list positions 0, 1, 2 and so on.
     */
    private static final long idIntro = -98;
    private static final long idLine = -99;

    //Interface
    private BlackListDetailCallback callback;

    //Data
    private List<BlackListItem> blackListItems = new ArrayList<>();

    //Parameters
    private String line;
    private String introduction;
    private String toogleDescription;

    //Current switch state
    ArrayList<Boolean> currentSwitchState = new ArrayList<>();

    public interface BlackListDetailCallback {
        void onSwitchChanged(int position, boolean isChecked);
    }

    public BlacklistListHandler(BlackListDetailCallback callback) {
        this.callback = callback;
    }

    public void setListCurrentSwitchState(ArrayList<Boolean> switchState){
        currentSwitchState = switchState;
    }

    public void setParameters(String line, String introduction, String toogleDescription){
        this.line = line;
        this.introduction = introduction;
        this.toogleDescription = toogleDescription;
    }

    private void addIntro(){
        EpoxyModel<?> model = new IntroBlackListItemViewModel_()
                .setContent(introduction);
        model.id(idIntro);
        add(model);
    }

    private void addLine(){
        EpoxyModel<?> model = new LineBlackListItemViewModel_()
                .setContent(line);
        model.id(idLine);
        add(model);
    }

    /**
     * The line is added before the intro, so the line row is shown above the introduction.
     */
    private void addIntroAndLine(){
        addLine();
        addIntro();
    }

    private void addBlackListItem(){
        if(!ValidationUtils.isNotNull(blackListItems)) return;

        // currentSwitchState must hold at least as many entries as blackListItems, since get(i) is
        // read for each index.
        for(int i=0; i < blackListItems.size(); i++) {
            final int index = i;
            new BlackListItemViewModel_()
                    .setDesc(toogleDescription)
                    .setChecked(currentSwitchState.get(i))
                    .setSwitchListener((compoundButton, b) -> {
                        // The state is stored before the callback so that a later rebuild shows
                        // the switch as the user left it. For example, turning row 2 on sets entry
                        // 2 to true and then calls onSwitchChanged(2, true).
                        currentSwitchState.set(index, b);
                        callback.onSwitchChanged(index, b);
                    })
                    .setTitle(blackListItems.get(i).getLabel())
                    .id(i)
                    .addTo(this);
        }
    }

    @Override
    public void buildModels(List<BlackListItem> newItems){
        addIntroAndLine();
        // The headers go first. The list is kept in a field because addBlackListItem reads that
        // field rather than taking a parameter.
        blackListItems = newItems;
        addBlackListItem();
    }

}
