/*
 * Epoxy controller for a selectable row of amounts. buildModels emits an edge model, one item per
 * AmountUiModel and a second edge model, so list index i sits at adapter position i+1 throughout.
 * Selection lives in the isSelected flags of the shared list. A tap rewrites those flags, animates
 * the newly and formerly selected bound views, and reports through AmountCallbacks. onBind
 * reapplies the flags when views are rebound.
 */
package it.tim.mytim.shared.adapter;

import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.BoundViewHolders;

import it.tim.mytim.features.topupsim.customview.AmountBaseView;
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.common.ObjectUtils;

import tu.AmountAnimation;

public class AmountOnlyNumberListHandler extends EpoxyController {
    private final AmountCallbacks amountCallbacks;

    /**
     * Stored by reference in setAmountUiModelList, so the setSelected calls below change the
     * caller's elements.
     */
    private List<AmountUiModel> amountUiModelList = new ArrayList<>();
    /**
     * Created on the first changed selection and reused for every later one.
     */
    private AmountAnimation realAmountAnimation;

    public AmountOnlyNumberListHandler(AmountCallbacks amountCallbacks) {
        this.amountCallbacks = amountCallbacks;
    }

    @Override
    public void buildModels() {

        us.AmountListEdgeModel leadingModel = new us.AmountListEdgeModel();
        leadingModel.id(leadingModel.toString()).addTo(this);

        if(amountUiModelList != null)
            for (int i = 0; i < amountUiModelList.size(); i++) {
                final Integer integer = amountUiModelList.get(i).getAmount();
                final int indexTaped = i;

                add(
                        new us.AmountNumberSelectedViewModel()
                                .id(i)
                                .amount(amountUiModelList.get(i).getAmount())
                                .label(amountUiModelList.get(i).getLabel())
                                .clickListener(new ViewClickListener(v->{
                                    // Order: flags and animation first, then onAmountSelected with
                                    // the adapter position, then onAmountTapped with the list
                                    // index. Tapping index 2 passes 3, then 2.
                                    setSelectedAmountWithResizeAndScroll(indexTaped,indexTaped+1);
                                    amountCallbacks.onAmountSelected(indexTaped + 1);
                                    amountCallbacks.onAmountTapped(indexTaped);
                                }))
                                // adapter positions are shifted by one because of the leading model
                                .onBind((model, view, position) -> {
                                    // The item at adapter position 3 reads element 2; integer is
                                    // the amount captured when the model was built.
                                    if(!amountUiModelList.get(position-1).isSelected())
                                        new AmountAnimation().deselect(view);
                                    else
                                        new AmountAnimation().select(view, integer);
                                })
                );

            }

        us.AmountListEdgeModel trailingModel = new us.AmountListEdgeModel();
        trailingModel.id(trailingModel.toString()).addTo(this);
    }


    public void resetAllView(){
        if(ObjectUtils.isNotNull(amountUiModelList)){
            // Runs over adapter positions 1 to size, skipping both edge models. Positions with no
            // bound holder, such as items off screen, are skipped, and the isSelected flags are
            // left unchanged.
            for(int i = 1; i <= amountUiModelList.size(); i++){
                RecyclerView.ViewHolder d = getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(i));
                AmountBaseView amountView = ObjectUtils.isNotNull(d) ? (AmountBaseView) d.itemView : null;
                if(ObjectUtils.isNotNull(amountView))
                    new AmountAnimation().deselect(amountView);
            }
        }
    }


    public void setAmountUiModelList(List<AmountUiModel> amountUiModelList) {
        this.amountUiModelList = amountUiModelList;
        requestModelBuild();
    }
    public void setSelectedAmountWithResizeAndScroll(Integer indexSelectedAmount, final Integer indexToScroll) {
        if(indexSelectedAmount == null)
            return;
        int  indexStartSelected = -1;
        AmountBaseView amountBaseViewC = null;

        BoundViewHolders eq = getAdapter().getBoundViewHolders();
        AmountBaseView amountBaseViewB = ObjectUtils.isNotNull(eq.getHolderForModel(getAdapter().getModelAtPosition(indexSelectedAmount + 1))) ? (AmountBaseView) getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(indexSelectedAmount + 1)).itemView : null;
        // This get throws for an index outside the list.
        Integer selectedAmount = amountUiModelList.get(indexSelectedAmount).getAmount();

        // Finds the flagged element (the last one if several) and its bound view, then leaves only
        // indexSelectedAmount flagged. Example: element 1 flagged, tap 3: C is the view at
        // position 2, B the view at position 4, and indexStartSelected is 1.
        for(int i = 0; i < amountUiModelList.size(); i++) {
            if(amountUiModelList.get(i).isSelected()){
                RecyclerView.ViewHolder d = getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(i + 1));
                if(ObjectUtils.isNotNull(d))
                    amountBaseViewC = (AmountBaseView) d.itemView;
                indexStartSelected = i;
            }
            if(i == indexSelectedAmount)
                amountUiModelList.get(i).setSelected(true);
            else
                amountUiModelList.get(i).setSelected(false);
        }

        // Tapping the already selected item animates nothing. With nothing flagged before,
        // indexStartSelected stays -1, so any index animates. B or C is null when its item is not
        // bound.
        if(indexSelectedAmount != indexStartSelected){
            if(ObjectUtils.isNull(realAmountAnimation))
                realAmountAnimation = new AmountAnimation();

            realAmountAnimation.select(amountBaseViewB, selectedAmount)
                    .deselect(amountBaseViewC)
                    .setOnEndAction(() -> {
                        amountCallbacks.onSelectionAnimationEnd();
                        if(ObjectUtils.isNotNull(indexToScroll)) {
                            amountCallbacks.onAmountSelected(indexToScroll);
                        }
                    })
                    .start(amountUiModelList.get(indexSelectedAmount).getType() == AmountUiModel.AmountType.NUMERIC);
        }
    }
    /**
     * onAmountSelected gets index+1 from a tap and indexToScroll when an animation ends;
     * onAmountTapped gets the plain list index.
     */
    public interface AmountCallbacks {
        void onSelectionAnimationEnd();

        void onAmountSelected(Integer index);

        void onAmountTapped(Integer index);
    }

}
