/*
 * Turns a list of top-up history items into Epoxy list rows. setFwaHistory stores the list and
 * asks for a rebuild, and buildModels walks it, adding a heading row for items of type 0 and a
 * clickable entry row for type 1. Each row's id is its index in the list. Taps on an entry row go
 * back through the callback given to the constructor, carrying the item behind that row.
 */
package it.tim.mytim.features.movements.sections.historytopup.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel;
import it.tim.mytim.features.movements.sections.historytopup.customview.FwaTopUpItemViewModel_;
import it.tim.mytim.features.movements.sections.historytopup.customview.FwaTopUpTitleItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class FwaTopUpListHandler extends EpoxyController {
    /**
     * Starts empty so buildModels has a list to check before setFwaHistory is first called; later
     * it is replaced by reference.
     */
    private List<FwaHistoryTopUpBaseItemUiModel> fwaItemViews = new ArrayList<>();
    private final MyFwaHistoryDetailCallback myFwaHistoryDetailCallback;

    /**
     * Set to true after a heading row is added and to false after an entry row; it carries over
     * from one build to the next.
     */
    private boolean thePreviewIsTitleType = false;

    public interface MyFwaHistoryDetailCallback {
        void onHistoryItemClick(FwaHistoryTopUpBaseItemUiModel fwaBaseItem);
    }

    public FwaTopUpListHandler(MyFwaHistoryDetailCallback myFwaHistoryDetailCallback) {
        this.myFwaHistoryDetailCallback = myFwaHistoryDetailCallback;
    }

    /**
     * Builds one entry row that shows the item's description as its date text, with the divider
     * visible. Both setters are required, and addTo throws if either one is missing.
     */
    private void setHistoryItem(FwaHistoryTopUpBaseItemUiModel fwaHistoryTopUpBaseItem, int id) {
        FwaTopUpItemViewModel_ model = new FwaTopUpItemViewModel_();

        model.id(id)
                .setViewDivider(true)
                .setRechargeDate(fwaHistoryTopUpBaseItem.getDescription());

        // The lambda captures this row's item, so the callback receives exactly the item that was
        // tapped.
        model.setContainerClick(new DebouncedOnClickListener((v) -> {
            myFwaHistoryDetailCallback.onHistoryItemClick(fwaHistoryTopUpBaseItem);
        }));

        model.addTo(this);

    }

    /**
     * Builds a heading row; a null or empty description makes the view hide its subtitle.
     */
    private void setTitleLine(String title, String description, int id) {
        FwaTopUpTitleItemViewModel_ model = new FwaTopUpTitleItemViewModel_();
        model.setTxtTitle(title)
                .setTxtSubTitle(description)
                .id(id)
                .addTo(this);

    }

    @Override
    public void buildModels() {
        // Rows are added only for a list that passes the emptiness check; otherwise the controller
        // shows nothing.
        if (ValidationUtils.isNotEmptyList(fwaItemViews)) {
                for (int i = 0; i < fwaItemViews.size(); i++) {
                    // A type other than 0 or 1 matches no case and adds no row, but it still uses
                    // up its index. For example, types [0,1,1] give a heading with id 0 and
                    // entries with ids 1 and 2.
                    switch (fwaItemViews.get(i).getTopUpType()) {
                        // title row
                        case 0: {
                            if (thePreviewIsTitleType) {
                                thePreviewIsTitleType = false;
                            }
                            setTitleLine(fwaItemViews.get(i).getTitle(), fwaItemViews.get(i).getDescription(), i);
                            thePreviewIsTitleType = true;
                            break;
                        }
                        // top-up entry row
                        case 1: {
                            setHistoryItem(fwaItemViews.get(i), i);
                            thePreviewIsTitleType = false;
                            break;
                        }


                    }
                }

        }
    }


    /**
     * Replaces the list and schedules a rebuild. Later changes made to the passed list appear only
     * after another rebuild request.
     */
    public void setFwaHistory(List<FwaHistoryTopUpBaseItemUiModel> fwaItemViews) {
        this.fwaItemViews = fwaItemViews;
        requestModelBuild();
    }
}
