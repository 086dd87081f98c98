/*
 * Tablet form of the amount list. It has no leading or trailing group model, so adapter positions
 * equal list indices. It overrides buildModels and both selection methods to drop the +1 and -1
 * offsets. The parent's click and bind helpers are private, so the lambdas built here call this
 * class's own copies. Those copies use indices directly, while state, callbacks and the shared
 * animation stay in the parent.
 */
package it.tim.mytim.features.topupsim.sections.single.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.topupsim.customview.AmountBaseView;
import it.tim.mytim.features.topupsim.customview.AmountNumberSelectedView;
import it.tim.mytim.features.topupsim.customview.AmountTextView;
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel;

import it.tim.mytim.common.ObjectUtils;

import tu.AmountAnimation;

import us.AmountNumericModel;
import us.AmountTextModel;

import it.tim.mytim.shared.listener.ViewClickListener;

public class TopUpSingleAmountListTabletHandler extends TopUpSingleAmountListHandler {
    public TopUpSingleAmountListTabletHandler(TopUpSingleAmountListHandler.AmountCallbacks amountCallbacks) {
        super(amountCallbacks);
    }

    private void onNumericAmountClick(int index, View view) {
        // The scroll target equals the list index: clicking item 2 ends with onAmountChanged(2).
        setSelectedAmountWithResizeAndScroll(index, index);
        this.amountCallbacks.onNumericAmountClicked(index);
    }

    private void bindNumericAmount(Integer value, AmountNumericModel numericModel, AmountNumberSelectedView view, int position) {
        // Position is used as the list index directly, since no header model precedes the amounts.
        if (!this.amountUiModelList.get(position).isSelected()) {
            new AmountAnimation().deselect(view);
        } else {
            new AmountAnimation().select(view, value);
        }
    }

    private void onRicaricardClick(int index, View view) {
        // Reported immediately without an offset; null as indexToScroll means the animation end
        // only rebuilds.
        this.amountCallbacks.onAmountChanged(index);
        setSelectedAmountWithResizeAndScroll(index, null);
        if (this.amountUiModelList.get(index).getType() == AmountUiModel.Type.RICARICARD) {
            this.amountCallbacks.onRicaricardClicked();
        } else {
            this.amountCallbacks.onPromoCodeClicked();
        }
    }

    private void bindRicaricardAmount(Integer value, AmountTextModel textModel, AmountTextView view, int position) {
        if (!this.amountUiModelList.get(position).isSelected()) {
            new AmountAnimation().deselect(view);
        } else {
            new AmountAnimation().select(view, value);
        }
    }

    private void bindPromoCodeAmount(Integer value, AmountTextModel textModel, AmountTextView view, int position) {
        if (!this.amountUiModelList.get(position).isSelected()) {
            new AmountAnimation().deselect(view);
        } else {
            new AmountAnimation().select(view, value);
        }
    }

    private void onSelectionAnimationEnd(Integer indexToScroll) {
        // As in the parent, the scroll target is reported before the rebuild reapplies the flags.
        if (ObjectUtils.isNotNull(indexToScroll)) {
            this.amountCallbacks.onAmountChanged(indexToScroll);
        }
        requestModelBuild();
    }

    @Override
    public void buildModels() {
        // With a null list no models are added, so the adapter stays empty.
        if (this.amountUiModelList != null) {
            for (int i = 0; i < this.amountUiModelList.size(); i++) {
                EpoxyModel model = null;
                switch (this.amountUiModelList.get(i).getType()) {
                    case NUMERIC: {
                        Integer value = this.amountUiModelList.get(i).getValue();
                        int index = i;
                        model = new AmountNumericModel().id(i)
                                .clickListener(new ViewClickListener(view -> onNumericAmountClick(index, view)))
                                .onBind((numericModel, view, position) -> bindNumericAmount(value, numericModel, view, position))
                                .label(this.amountUiModelList.get(i).getLabel());
                        break;
                    }
                    case RICARICARD: {
                        Integer value = this.amountUiModelList.get(i).getValue();
                        int index = i;
                        model = new AmountTextModel().id(i)
                                .clickListener(new ViewClickListener(view -> onRicaricardClick(index, view)))
                                .label(this.amountUiModelList.get(i).getLabel())
                                .onBind((textModel, view, position) -> bindRicaricardAmount(value, textModel, view, position));
                        break;
                    }
                    case CODE: {
                        Integer value = this.amountUiModelList.get(i).getValue();
                        model = new AmountTextModel().id(i)
                                .clickListener(new ViewClickListener(view -> onPromoCodeClick(view)))
                                .label(this.amountUiModelList.get(i).getLabel())
                                .onBind((textModel, view, position) -> bindPromoCodeAmount(value, textModel, view, position));
                        break;
                    }
                    default:
                        break;
                }
                // Only the amount models are added; no group models surround them.
                add(model);
            }
        }
    }

    @Override
    public void setSelectedAmount(Integer index) {
        if (index == null) {
            return;
        }
        for (int i = 0; i < this.amountUiModelList.size(); i++) {
            if (this.amountUiModelList.get(i).isSelected()) {
                this.amountCallbacks.onAmountDeselected(Integer.valueOf(i));
            }
            this.amountUiModelList.get(i).setSelected(Boolean.FALSE);
        }
        // Unlike the parent, index 0 and every other index select exactly that item.
        this.amountUiModelList.get(index).setSelected(Boolean.TRUE);
    }

    @Override
    public void setSelectedAmountWithResizeAndScroll(Integer newSelectedindex, Integer indexToScroll) {
        if (newSelectedindex == null) {
            return;
        }
        int previousIndex = -1;
        // The list index is also the adapter position here, so no +1 is added; a null result means
        // the view is not currently bound.
        AmountBaseView newView = ObjectUtils.isNotNull(getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(newSelectedindex))) ? (AmountBaseView) getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(newSelectedindex.intValue())).itemView : null;
        AmountBaseView oldView = null;
        Integer textForAmountModel = this.amountUiModelList.get(newSelectedindex.intValue()).getValue();
        for (int index = 0; index < this.amountUiModelList.size(); index++) {
            if (this.amountUiModelList.get(index).isSelected()) {
                RecyclerView.ViewHolder holderOldView = getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(index));
                if (ObjectUtils.isNotNull(holderOldView)) {
                    oldView = (AmountBaseView) holderOldView.itemView;
                }
                this.amountCallbacks.onAmountDeselected(Integer.valueOf(index));
                previousIndex = index;
            }
            if (index == newSelectedindex.intValue()) {
                this.amountUiModelList.get(index).setSelected(Boolean.TRUE);
            } else {
                this.amountUiModelList.get(index).setSelected(Boolean.FALSE);
            }
        }
        // As in the parent, re-clicking the selected item reports a deselect but starts no
        // animation or rebuild.
        if (newSelectedindex.intValue() != previousIndex) {
            if (ObjectUtils.isNull(this.realAmountAnimation)) {
                this.realAmountAnimation = new AmountAnimation();
            }
            this.realAmountAnimation.select(newView, textForAmountModel).deselect(oldView)
                    .setEndAction(() -> onSelectionAnimationEnd(indexToScroll))
                    .start(this.amountUiModelList.get(newSelectedindex.intValue()).getType() == AmountUiModel.Type.NUMERIC);
        }
    }

    /**
     * Only reports the click; flags are unchanged.
     */
    private void onPromoCodeClick(View view) {
        this.amountCallbacks.onPromoCodeClicked();
    }
}
