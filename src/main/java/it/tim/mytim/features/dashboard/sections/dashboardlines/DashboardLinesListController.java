/*
 * Shows the user's lines in a list under a toolbar and turns list events into presenter calls:
 * renaming, deleting, starring, reactivating and picking a line. The list handler built in
 * setupRecycler owns the adapter, and the presenter pushes line lists into it through setLines and
 * updateLines. Starring and back navigation also report a status to the target controller when
 * that controller is the dashboard. Two popups, shown as overlays on the main controller, confirm
 * an alias reset or lead to the invoice section. A quick tour popup can appear after a delay,
 * which is cancelled when the view is destroyed.
 */
package it.tim.mytim.features.dashboard.sections.dashboardlines;

import dashboardlinesmvp.DashboardLinesContract;
import dashboardlinesmvp.DashboardLinesPresenter;
import dashboardlinesmvp.DashboardLinesView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import reactivationline.ReactivationLineController;

import it.tim.mytim.utils.DelayedRunner;

import wear.WearManager;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.libcommonmodels.shared.enums.WearEventEnum;
import it.tim.mytim.features.common.dialog.popup.PopupDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.dashboard.DashboardController;
import it.tim.mytim.features.dashboard.adapter.DashboardLineListHandler;
import it.tim.mytim.features.dashboard.models.LinesItemUiModel;
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineUIModel;
import it.tim.mytim.features.quicktour.PopupQuickTourController;
import it.tim.mytim.features.quicktour.PopupQuickTourUiModel;
import it.tim.mytim.shared.controller.ToolbarController;

import java.util.List;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

import status.DashboardStatus;

@SuppressLint("NonConstantResourceId")
public class DashboardLinesListController extends ToolbarController<DashboardLinesContract, DashboardLinesListUiModel> implements DashboardLinesView, DashboardLineListHandler.LineListener {

    @BindView(R.id.lines_list_rv)
    public RecyclerView linesListRv;
    /**
     * Runs the delayed quick tour. Its pending callbacks are dropped in onDestroyView, so the
     * popup is never shown for a destroyed view.
     */
    public final DelayedRunner delayHandler = new DelayedRunner();

    /**
     * Created in setupRecycler. setLines and updateLines dereference it, so it must exist before
     * the presenter delivers any lines.
     */
    public DashboardLineListHandler lineListHandler;

    public DashboardLinesListController() {
        super();
    }

    public DashboardLinesListController(Bundle args){
       super(args);
    }

    /**
     * Order matters here. Views are bound before the toolbar and recycler are set up, and the
     * recycler is set up before loadLines, because line data is pushed into the list handler
     * created there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater,container, R.layout.controller__dasboard_lines_list);
        ButterKnife.bind(this, view);

        setupToolbar();
        setupRecycler();
        presenter.loadLines();
        presenter.init();
        return view;
    }

    @Override
    public void setLines(List<LinesItemUiModel> dashboardLinesListUiModels) {
        lineListHandler.setLinesUiModelList(dashboardLinesListUiModels);
    }

    /**
     * Editing is cancelled before the default back handling runs, whatever that handling returns.
     */
    @Override
    public boolean handleBack() {
        cancelEditing();
        return super.handleBack();
    }

    /**
     * Waits 500 ms before showing the quick tour.
     */
    @Override
    public void showQuickTourDelayed() {
        delayHandler.postDelayed(this::showQuickTour, 500L);
    }

    @Override
    protected void onDestroyView(View view) {
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroyView(view);
    }

    /**
     * The dismiss path and the call-to-action path report the same closure to the presenter, so
     * the presenter cannot tell them apart.
     */
    private void showQuickTour() {
        showQuickTourPopup(PopupQuickTourUiModel.PopupSection.ADD_NAME, new PopupQuickTourController.PopupActionListener() {
            @Override
            public void onDismiss() {
                presenter.onQuickTourClosed();
            }

            @Override
            public void onCtaClick() {
                presenter.onQuickTourClosed();
            }
        });
    }

    /**
     * An empty UI model replaces missing arguments or an unreadable "DATA" entry.
     */
    @Override
    public DashboardLinesContract createPresenter(Bundle args) {
        if (args != null){
            uiModel = BundleUtils.read(args, "DATA", DashboardLinesListUiModel.class);
        }
        if ( uiModel == null){
            uiModel = new DashboardLinesListUiModel();
        }
        return new DashboardLinesPresenter(this, uiModel);
    }

    public void setupRecycler() {
        lineListHandler = new DashboardLineListHandler(this);
        linesListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        linesListRv.setAdapter(lineListHandler.getAdapter());
    }

    /**
     * The keyboard is hidden first so it does not stay open after this screen is popped.
     */
    @Override
    public void goBack() {
        hideKeyboard();
        getRouter().popController(this);
    }

    @Override
    public void updateLines(List<LinesItemUiModel> updatedListModel) {
        lineListHandler.setLinesUiModelList(updatedListModel);
    }

    public void setupToolbar() {
        setToolbarTitle(LocalizationManager.getString("Dashboard_pickerFirstMessage"));
        setNavigationIcon( R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onBackNavigationClicked));
    }

    /**
     * The dashboard is told BACK only when it is the target controller. The edit is cancelled
     * before the pop in every case.
     */
    private void onBackNavigationClicked(View view) {
        if(ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof DashboardController) {
            ((DashboardController) getTargetController()).notifyStatus(DashboardStatus.BACK);
        }
        cancelEditing();
        goBack();
    }

    @Override
    public void notifyWearUpdate() {
        WearManager.getInstance().sendEvent(getApplicationContext(), WearEventEnum.UPDATE);
    }

    /**
     * The line is looked up by the code the handler passes in, but the alias is changed using the
     * line's number, not that code.
     */
    @Override
    public void onAliasChanged(int lineCode, String alias) {
        LinesItemUiModel model = presenter.getLine(lineCode);
        presenter.changeAlias(model.getLineNumber(), alias);
    }

    /**
     * Tracks the selection, then pushes the reactivation screen on this controller's router,
     * tagged "REACTIVATION_LINE". It is built from the localized base URL, the chosen line's
     * number and false.
     */
    @Override
    public void onReactivateLineClick(int position) {
        presenter.trackSelection("Seleziona_linea_riattiva_linea");
        getRouter().pushController(RouterTransaction.with(new ReactivationLineController(toBundle(new ReactivationLineUIModel(LocalizationManager.getString("Reactivation_Line_BaseUrl"), presenter.getLine(position).getLineNumber(), false)))).tag("REACTIVATION_LINE"));
    }

    /**
     * The presenter receives the line's selected flag before deleteLine runs, and loadLines
     * afterwards rebuilds the list from the presenter.
     */
    @Override
    public void onDeleteClick(int lineCode) {
        LinesItemUiModel model = presenter.getLine(lineCode);
        presenter.updateSelection(model.isSelected());
        presenter.deleteLine(model.getLineNumber());
        presenter.loadLines();
    }

    /**
     * The dashboard is told LINE_SELECTED before the presenter switches lines, and only when the
     * dashboard is the target controller.
     */
    @Override
    public void onStarClick(int position) {
        if(ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof DashboardController) {
            ((DashboardController) getTargetController()).notifyStatus(DashboardStatus.LINE_SELECTED);
        }
        presenter.selectLine(position);
    }

    @Override
    public void onChangeLineClick(int lineCode) {
        showClearEditSelectedPopup(lineCode);
    }

    /**
     * Only the confirm button has an effect: it passes the line code to the list handler's
     * setConfirmClearEditSelected. Without a main controller no popup appears, but the keyboard is
     * still hidden.
     */
    public void showClearEditSelectedPopup(int lineCode) {
        if (ObjectUtils.isNotNull(getMainController())) {
            Bundle bundle = toBundle(buildChangeAliasPopup());
            Controller popup = new PopupDialogController(bundle, new PopupDialogController.PopupActionListener() {
                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                }

                @Override
                public void onConfirm() {
                    lineListHandler.setConfirmClearEditSelected(lineCode);
                }

                @Override
                public void onCancel() {
                }
            });
            popup.setTargetController(this);
            getMainController().showOverlay(popup, new TransitionOptions(false), new TransitionOptions());
        }

        hideKeyboard();

    }


    /**
     * Confirming selects the given line and opens the "INVOICE" section with an empty second
     * argument. This happens only when ObjectUtils.isValid accepts the code and a main controller
     * is still present. The other buttons do nothing.
     */
    public void showRemoveLinePopup(int lineCode) {
        if (ObjectUtils.isNotNull(getMainController())) {
            Bundle bundle = toBundle(buildLimitedLinePopup(lineCode));
            Controller popup = new PopupDialogController(bundle, new PopupDialogController.PopupActionListener() {
                @Override
                public void onConfirm() {
                    if (ObjectUtils.isValid(lineCode)) {
                        presenter.selectLine(lineCode);
                        if (ObjectUtils.isNotNull(getMainController())) {
                            getMainController().openSection("INVOICE", "");
                        }
                    }
                }

                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                }

                @Override
                public void onCancel() {
                }
            });
            popup.setTargetController(this);
            getMainController().showOverlay(popup, new TransitionOptions(false), new TransitionOptions());
        }

        hideKeyboard();
    }

    @Override
    public void onDetailsClick(int lineCode) {
        showRemoveLinePopup(lineCode);
    }

    /**
     * Title, message and button label come from localized labels; the three remaining popup
     * arguments are passed as null.
     */
    public final PopupDialogUiModel buildChangeAliasPopup() {
       return  new PopupDialogUiModel(LocalizationManager.getInstance().getLabels().get("Change_alias_popup_title"),
                LocalizationManager.getInstance().getLabels().get("Change_alias_popup_message"),
                LocalizationManager.getInstance().getLabels().get("Change_alias_popup_buttonTitle"),
                null,
                null,
                null);
    }

    public final PopupDialogUiModel buildLimitedLinePopup(int lineCode) {
        return  new PopupDialogUiModel(LocalizationManager.getInstance().getLabels().get("LimitedLine_Changeline_AlertText"),
                LocalizationManager.getInstance().getLabels().getOrDefault("LimitedLine_Single_Description_Incipit", "") + " "
                        + presenter.getLine(lineCode).getLineNumber() + " "
                        + LocalizationManager.getInstance().getLabels().getOrDefault("LimitedLine_Single_Description_Text", ""),
                LocalizationManager.getInstance().getLabels().get("LimitedLine_Popup_Landline"),
                null,
                null,
                null);
    }

}
