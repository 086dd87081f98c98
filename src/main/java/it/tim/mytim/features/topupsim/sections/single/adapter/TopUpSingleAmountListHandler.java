/*
 * Builds the amount chips of the single top-up screen as an Epoxy list. It adds a leading group
 * model, one model per AmountUiModel, and a trailing group model, so adapter position = list index
 * + 1. Selection lives in each AmountUiModel's selected flag, and the list is held by reference,
 * not copied. Clicks change the flags, report through AmountCallbacks and animate the old and new
 * views. When the animation ends, a model rebuild lets each bind lambda reapply select or deselect
 * from the flags.
 */
package it.tim.mytim.features.topupsim.sections.single.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import it.tim.mytim.features.topupsim.customview.AmountBaseView;
import it.tim.mytim.features.topupsim.customview.AmountNumberSelectedView;
import it.tim.mytim.features.topupsim.customview.AmountTextView;
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel;

import java.util.List;

import it.tim.mytim.common.ObjectUtils;

import tu.AmountAnimation;

import us.AmountModelGroup;
import us.AmountNumericModel;
import us.AmountTextModel;

import it.tim.mytim.shared.listener.ViewClickListener;

public class TopUpSingleAmountListHandler extends EpoxyController {
    /**
     * Receives every selection event; fixed at construction.
     */
    public final AmountCallbacks amountCallbacks;
    /**
     * Assigned as given by setAmountUiModelList; the selection methods mutate its items' flags in
     * place.
     */
    public List<AmountUiModel> amountUiModelList;
    /**
     * Created on the first changed selection and reused for later ones.
     */
    public AmountAnimation realAmountAnimation;

    public interface AmountCallbacks {
        void onAmountChanged(Integer position);

        void onAmountDeselected(Integer index);

        void onNumericAmountClicked(Integer index);

        void onPromoCodeClicked();

        void onRicaricardClicked();
    }

    public TopUpSingleAmountListHandler(AmountCallbacks amountCallbacks) {
        this.amountCallbacks = amountCallbacks;
    }

    private void onNumericAmountClick(int index, View view) {
        // The scroll target is the adapter position: clicking list item 2 selects item 2 and,
        // after the animation, calls onAmountChanged(3).
        setSelectedAmountWithResizeAndScroll(index, index + 1);
        this.amountCallbacks.onNumericAmountClicked(index);
    }

    // Adapter positions are one ahead of the list because of the leading group model.
    private void bindNumericAmount(Integer value, AmountNumericModel numericModel, AmountNumberSelectedView view, int position) {
        if (!this.amountUiModelList.get(position - 1).isSelected()) {
            new AmountAnimation().deselect(view);
        } else {
            new AmountAnimation().select(view, value);
        }
    }

    private void onRicaricardClick(int index, View view) {
        // Reported immediately with the adapter position; null as indexToScroll means the
        // animation end only rebuilds.
        this.amountCallbacks.onAmountChanged(index + 1);
        setSelectedAmountWithResizeAndScroll(index, null);
        // The item's type decides which callback follows the selection.
        if (this.amountUiModelList.get(index).getType() == AmountUiModel.Type.RICARICARD) {
            this.amountCallbacks.onRicaricardClicked();
        } else {
            this.amountCallbacks.onPromoCodeClicked();
        }
    }

    private void bindRicaricardAmount(Integer value, AmountTextModel textModel, AmountTextView view, int position) {
        if (!this.amountUiModelList.get(position - 1).isSelected()) {
            new AmountAnimation().deselect(view);
        } else {
            new AmountAnimation().select(view, value);
        }
    }

    private void bindPromoCodeAmount(Integer value, AmountTextModel textModel, AmountTextView view, int position) {
        if (!this.amountUiModelList.get(position - 1).isSelected()) {
            new AmountAnimation().deselect(view);
        } else {
            new AmountAnimation().select(view, value);
        }
    }

    private void onSelectionAnimationEnd(Integer indexToScroll) {
        // Reports the scroll target only when the click supplied one, then rebuilds so every bound
        // view matches its flag.
        if (ObjectUtils.isNotNull(indexToScroll)) {
            this.amountCallbacks.onAmountChanged(indexToScroll);
        }
        requestModelBuild();
    }

    @Override
    public void buildModels() {
        AmountModelGroup header = new AmountModelGroup();
        // This leading model shifts every amount model one adapter position down.
        header.id(header.toString()).addTo(this);
        if (this.amountUiModelList != null) {
            for (int i = 0; i < this.amountUiModelList.size(); i++) {
                EpoxyModel model = null;
                switch (this.amountUiModelList.get(i).getType()) {
                    case NUMERIC: {
                        Integer value = this.amountUiModelList.get(i).getValue();
                        // Copies the loop variable so the click lambda captures a fixed list
                        // index.
                        int index = i;
                        // Ids are list indices, so a rebuild with the same order keeps each
                        // model's identity.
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
                        // Clicking a CODE model changes no flags; it only fires
                        // onPromoCodeClicked.
                        model = new AmountTextModel().id(i)
                                .clickListener(new ViewClickListener(view -> onPromoCodeClick(view)))
                                .label(this.amountUiModelList.get(i).getLabel())
                                .onBind((textModel, view, position) -> bindPromoCodeAmount(value, textModel, view, position));
                        break;
                    }
                    default:
                        break;
                }
                add(model);
            }
        }
        AmountModelGroup footer = new AmountModelGroup();
        // The trailing group model sits after the last amount model.
        footer.id(footer.toString()).addTo(this);
    }

    /**
     * Each selected item is reported and cleared, and each CODE item is then set selected. If the
     * CODE item was already selected, it gets a deselect callback and is selected again. Rebuilds
     * at the end.
     */
    public void selectPromoCode() {
        for (int i = 0; i < this.amountUiModelList.size(); i++) {
            if (this.amountUiModelList.get(i).isSelected()) {
                this.amountCallbacks.onAmountDeselected(Integer.valueOf(i));
                this.amountUiModelList.get(i).setSelected(Boolean.FALSE);
            }
            if (this.amountUiModelList.get(i).getType() == AmountUiModel.Type.CODE) {
                this.amountUiModelList.get(i).setSelected(Boolean.TRUE);
            }
        }
        requestModelBuild();
    }

    /**
     * Same sequence as selectPromoCode, with RICARICARD items as the ones left selected.
     */
    public void selectRicaricard() {
        for (int i = 0; i < this.amountUiModelList.size(); i++) {
            if (this.amountUiModelList.get(i).isSelected()) {
                this.amountCallbacks.onAmountDeselected(Integer.valueOf(i));
                this.amountUiModelList.get(i).setSelected(Boolean.FALSE);
            }
            if (this.amountUiModelList.get(i).getType() == AmountUiModel.Type.RICARICARD) {
                this.amountUiModelList.get(i).setSelected(Boolean.TRUE);
            }
        }
        requestModelBuild();
    }

    public void setAmountUiModelList(List<AmountUiModel> list) {
        // Replaces the list reference and requests a rebuild.
        this.amountUiModelList = list;
        requestModelBuild();
    }

    public void setSelectedAmount(Integer index) {
        if (index == null) {
            return;
        }
        // Each selected item is reported before its flag is cleared. This method does not rebuild
        // the models.
        for (int i = 0; i < this.amountUiModelList.size(); i++) {
            if (this.amountUiModelList.get(i).isSelected()) {
                this.amountCallbacks.onAmountDeselected(Integer.valueOf(i));
            }
            this.amountUiModelList.get(i).setSelected(Boolean.FALSE);
        }
        // The argument is an adapter position: 3 selects list item 2. Position 0 maps to list item
        // 0 rather than -1.
        this.amountUiModelList.get(index != 0 ? index - 1 : index).setSelected(Boolean.TRUE);
    }

    /**
     * newSelectedindex is a list index, and the view lookups add 1 to reach the adapter position.
     * A view that is not currently bound comes back null and is passed to the animation as such.
     */
    public void setSelectedAmountWithResizeAndScroll(Integer newSelectedindex, Integer indexToScroll) {
        if (newSelectedindex == null) {
            return;
        }
        int previousIndex = -1;
        AmountBaseView oldView = null;
        AmountBaseView newView = ObjectUtils.isNotNull(getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(newSelectedindex.intValue() + 1))) ? (AmountBaseView) getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(newSelectedindex.intValue() + 1)).itemView : null;
        // The value is read before the loop, and the animation shows it on the new view.
        Integer textForAmountModel = this.amountUiModelList.get(newSelectedindex.intValue()).getValue();
        int index = 0;
        // Clears all other items and selects the new one. previousIndex ends up holding the last
        // index that was selected before, or -1 if none was.
        while (index < this.amountUiModelList.size()) {
            if (this.amountUiModelList.get(index).isSelected()) {
                RecyclerView.ViewHolder holderOldView = getAdapter().getBoundViewHolders().getHolderForModel(getAdapter().getModelAtPosition(index + 1));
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
            index++;
        }
        // Re-clicking the already selected item still fires onAmountDeselected for it in the loop.
        // It then runs no animation, so no end action or rebuild follows.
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
     * Only reports the click; selection flags stay as they are.
     */
    private void onPromoCodeClick(View view) {
        this.amountCallbacks.onPromoCodeClicked();
    }

    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        super.onViewAttachedToWindow(holder, model);
    }
}
