/*
 * Turns a list of key/value movement entries into Epoxy item models, styled by a dialog type fixed
 * at construction. setMovementsModelList swaps in the list and asks Epoxy to rebuild, which then
 * runs buildModels.
 */
package it.tim.mytim.features.common.listhandlers;

import com.airbnb.epoxy.EpoxyController;

import listitems.MovementsDialogItemModel;

import it.tim.mytim.features.common.models.MovementsDialogUiModel;

import java.util.ArrayList;
import java.util.List;

public class MovementsDialogListHandler extends EpoxyController {

    private List<MovementsDialogUiModel> modelList;
    /**
     * Unboxed in buildModels, so it must not be null.
     */
    private Integer dialogType;

    public MovementsDialogListHandler(Integer dialogType) {
        modelList = new ArrayList<>();
        this.dialogType = dialogType;
    }

    @Override
    public void buildModels() {
        if(modelList != null) {

            // dialog type 0 leaves out the last entry
            int size = (dialogType == 0) ?
                    modelList.size() - 1 :
                    modelList.size();

            // With type 0 and an empty list, size is -1 and no item is added; with three entries,
            // only the first two are shown.
            for(int i=0; i<size; i++) {
                MovementsDialogItemModel model = new MovementsDialogItemModel()
                        .key(modelList.get(i).getKey())
                        .value(modelList.get(i).getValue())
                        .id(i);
                switch (dialogType) {
                    case 1:
                        // Type 1 marks indices 0, 3, 6 and so on as group headers.
                        if(i % 3 == 0) {
                            model.groupHeader(true);
                        }
                        break;

                    case 0:
                        model.boldKey(true);
                        model.boldValue(true);
                        break;
                }
                model.addTo(this);
            }

        }
    }

    public void setMovementsModelList(List<MovementsDialogUiModel> dataset) {
        modelList = dataset;
        requestModelBuild();
    }

}
