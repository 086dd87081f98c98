/*
 * Builds one Epoxy item per user line from a list of line UI models and reports taps on each item
 * to a LineListener, passing the item's index. setLinesUiModelList stores the list and requests a
 * rebuild; buildModels then reads each entry's alias, number, edit flags, selection, star and
 * state. A state of CESSATO_13M switches the item to reactivation texts and a reactivation action,
 * and it gets no line or star listeners. setConfirmClearEditSelected changes an entry of the
 * stored list in place and rebuilds, so a list must have been set before it is called.
 */
package it.tim.mytim.features.dashboard.adapter;

import android.widget.EditText;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import it.tim.mytim.features.dashboard.models.LinesItemUiModel;

import java.util.List;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.utils.StringUtils;

import dashboarditems.DashboardLineItemModel;

import it.tim.mytim.shared.constants.ActionIds;

public class DashboardLineListHandler extends EpoxyController {

    /**
     * Held by reference, not copied, so setConfirmClearEditSelected writes into the caller's
     * objects.
     */
    private List<LinesItemUiModel> dashboardLinesListUiModels;
    private final LineListener dashboardCallbacks;

    public DashboardLineListHandler(LineListener dashboardCallbacks) {
        this.dashboardCallbacks = dashboardCallbacks;
    }

    public void setLinesUiModelList(List<LinesItemUiModel> dismantledModels) {
        this.dashboardLinesListUiModels = dismantledModels;
        requestModelBuild();
    }

    @Override
    public void buildModels() {
        if (this.dashboardLinesListUiModels != null && this.dashboardLinesListUiModels != null) {
            // Every entry must have a non-null state, since equals is called on it.
            final int size = dashboardLinesListUiModels.size();
            for (int i = 0; i < size; i++) {
                DashboardLineItemModel itemModel = new DashboardLineItemModel()
                        .id(i)
                        .lineUserName(this.dashboardLinesListUiModels.get(i).getLineUserName())
                        .lineNumber(StringUtils.formatLineNumber(this.dashboardLinesListUiModels.get(i).getLineNumber(), this.dashboardLinesListUiModels.get(i).getPrefix()))
                        .addAliasText(LocalizationManager.getString("Add_alias"))
                        .editable(this.dashboardLinesListUiModels.get(i).isEditable())
                        .limited(this.dashboardLinesListUiModels.get(i).isLimited() ||
                                this.dashboardLinesListUiModels.get(i).getState().equals("CESSATO_13M"))

                        .alertText(LocalizationManager.getString(this.dashboardLinesListUiModels.get(i).getState().equals("CESSATO_13M") ?
                                "Reactivation_Line_Alert_Text" :
                                "LimitedLine_Changeline_AlertText"))
                        .actionText(LocalizationManager.getString(this.dashboardLinesListUiModels.get(i).getState().equals("CESSATO_13M") ?
                                "Reactivation_Line_Text" :
                                "LimitedLine_Changeline_Discover"));

                // The four branches cover every selected/starred pair, and each sets only the star
                // flag that matches the selection. For example, selected and not starred gives
                // selected true and selectedStarred false, and unselectedStarred is left
                // untouched.
                if(this.dashboardLinesListUiModels.get(i).isSelected() && this.dashboardLinesListUiModels.get(i).isStarred()) {
                    itemModel.selected(true);
                    itemModel.selectedStarred(true);
                } else if(!this.dashboardLinesListUiModels.get(i).isSelected() && this.dashboardLinesListUiModels.get(i).isStarred()) {
                    itemModel.selected(false);
                    itemModel.unselectedStarred(true);
                } else if(!this.dashboardLinesListUiModels.get(i).isSelected() && !this.dashboardLinesListUiModels.get(i).isStarred()) {
                    itemModel.selected(false);
                    itemModel.unselectedStarred(false);
                } else if(this.dashboardLinesListUiModels.get(i).isSelected() && !this.dashboardLinesListUiModels.get(i).isStarred()) {
                    itemModel.selected(true);
                    itemModel.selectedStarred(false);
                }

                // Only a true value is pushed; otherwise the item model keeps its default.
                if(this.dashboardLinesListUiModels.get(i).isLeaveEditable()) {
                    itemModel.leaveEditable(true);
                }

                if(this.dashboardLinesListUiModels.get(i).getState().equals("CESSATO_13M")) {
                    // Copied into a final local so each lambda reports its own index; for example,
                    // the third line calls back with 2.
                    final int position = i;
                    // Alias confirmation casts the clicked view to EditText, so that listener must
                    // be attached to an EditText.
                    itemModel.actionClickListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onReactivateLineClick(position)))
                            .editClickListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onEditAliasClick(position)))
                            .aliasConfirmListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onAliasConfirmed(position, ((EditText)v).getText().toString())));
                } else {
                    final int position = i;
                    // Normal lines get line, star, action, edit and alias listeners, and their
                    // action tap goes to onLineActionClick rather than to reactivation.
                    itemModel.lineClickListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onLineClick(position)))
                            .starClickListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onStarClick(position)))
                            .actionClickListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onLineActionClick(position)))
                            .editClickListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onEditAliasClick(position)))
                            .aliasConfirmListener(new ViewClickListener(ActionIds.DEFAULT_ID.intValue(), v -> dashboardCallbacks.onAliasConfirmed(position, ((EditText)v).getText().toString())));
                }
                itemModel.addTo(this);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the recycle pool
        // while its view is attached.
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }

    public void setConfirmClearEditSelected(int position) {
        // Position must be a valid index into the stored list, and the flag stays set on that
        // entry for every later build.
        dashboardLinesListUiModels.get(position).setLeaveEditable(true);
        requestModelBuild();
    }

    public interface LineListener {
        void onLineClick(int position);

        void onStarClick(int position);

        void onLineActionClick(int position);

        void onEditAliasClick(int position);

        void onAliasConfirmed(int position, String aliasValue);

        void onReactivateLineClick(int position);
    }
}
