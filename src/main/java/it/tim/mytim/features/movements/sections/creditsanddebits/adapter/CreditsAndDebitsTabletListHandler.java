/*
 * Builds the tablet credits and debits list as Epoxy models. Each section gets a title row
 * followed by its summary rows; in CONSUMPTION mode the consumption rows follow directly after the
 * CATCONS summary row. With no sections, a single placeholder is shown instead. Selection is
 * stored as flags on the ui models: a click clears every flag, sets one, requests a rebuild and
 * reports the choice through CreditsCallback. A CATCONS click asks the callback to toggle
 * consumption, which flips the mode here. setConsumptionResult has to be called before any click,
 * reset or CONSUMPTION build, because movementOptional is used without a null check.
 */
package it.tim.mytim.features.movements.sections.creditsanddebits.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.util.Pair;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsSummaryTabletItemUiModel;
import it.tim.mytim.features.movements.sections.traffic.TrafficItemUiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import viewmodels.PlaceholderViewModel;
import viewmodels.TitleViewModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

import movementitems.ConsumptionItemBuilder;
import movementitems.SummaryItemBuilder;

public class CreditsAndDebitsTabletListHandler extends EpoxyController {

    /**
     * Implemented by the hosting controller, which receives row selections, consumption toggles
     * and scroll requests.
     */
    public interface CreditsCallback {
        void onMovementSelected(String id, String title);

        void toggleConsumption();

        void scrollToPosition(int position);
    }

    private final CreditsCallback creditsCallback;
    /**
     * Values of type; CONSUMPTION means the consumption rows are shown under the CATCONS row.
     */
    public static final int MOVEMENTS = 0;
    public static final int CONSUMPTION = 1;
    /**
     * Section titles paired with their items, in display order; only addSection adds to it and
     * only resetSections clears it.
     */
    private List<Pair<String, List<CreditsAndDebitsSummaryTabletItemUiModel>>> sections = new ArrayList<>();
    /**
     * Holds the list of the last section built, since addMovements runs once per section.
     */
    public List<CreditsAndDebitsSummaryTabletItemUiModel> modelList;
    private List<TrafficItemUiModel> movementOptional;
    public int type;
    private Map<String, String> strings;
    /**
     * Placeholder height measured once and reused for later binds.
     */
    private Integer noDataViewHeight;
    private String period = "";
    private boolean addLine = false;
    private String lineNumber;
    /**
     * Where the CATCONS row sits, recorded only during a CONSUMPTION build;
     * getPositionForScrolling relies on these.
     */
    private int indexConsumption;
    private int sectionConsumption;
    private int lastSectionClicked = 0;
    /**
     * True after a consumption row click and false after a summary row click; it picks the scroll
     * calculation.
     */
    private boolean lastClickedConsumption = false;
    /**
     * Index within its list of the last clicked row, used for scrolling after every bind.
     */
    public int lastIdClicked = 0;

    public CreditsAndDebitsTabletListHandler(CreditsCallback callback) {
        this.creditsCallback = callback;
    }

    public void setPeriod(String period) {
        this.period = period;
        requestModelBuild();
    }

    public void addSection(String section, List<CreditsAndDebitsSummaryTabletItemUiModel> summaryMovementsItemUiModelList) {
        // New data resets the mode to MOVEMENTS, hiding the consumption rows; no build is
        // requested here.
        type = MOVEMENTS;
        sections.add(Pair.create(section, summaryMovementsItemUiModelList));
    }

    public void addTitle(String title, Boolean equalPadding) {
        TitleViewModel viewModel = new TitleViewModel()
                .title(title)
                .onBind((model, view, position) -> {
                    // Only the first section's title gets the larger text size, because
                    // buildModels passes i == 0.
                    if (equalPadding) {
                        view.setTextSize(view.getResources().getDimension(R.dimen.text_18_pt));
                    }
                });
        viewModel
                .id(viewModel.toString())
                .addTo(this);
    }

    /**
     * Adds one summary row per item of a section. Any item with right-side text becomes clickable,
     * and its click carries the row index and section index.
     */
    public void addMovements(List<CreditsAndDebitsSummaryTabletItemUiModel> model, int idSection) {
        this.modelList = model;

        for (int i = 0; i < modelList.size(); i++) {
            final String id = modelList.get(i).getId();
            final String title = modelList.get(i).getTxtLeft();
            final int finalI = i;
            SummaryItemBuilder builder = new SummaryItemBuilder()
                    .id(i)
                    .itemId(modelList.get(i).getId())
                    .rotate(modelList.get(i).getRotate())
                    .iconLeft(modelList.get(i).getIconLeft())
                    .txtLeft(modelList.get(i).getTxtLeft())
                    .iconRight(modelList.get(i).getIconRight())
                    .txtRight(modelList.get(i).getTxtRight())
                    .selectConsumption(modelList.get(i).getSelectConsumption())
                    .selected(modelList.get(i).getSelected())
                    .type(modelList.get(i).getType());
            // Items without right-side text get no click listener and cannot be selected by
            // tapping.
            if (ObjectUtils.isNotEmpty(modelList.get(i).getTxtRight())) {
                builder.clickListener(new ViewClickListener(ActionIds.CLICK.intValue(), view -> clickOnCreditsAndDebitsSummaryItem(finalI, id, title, idSection)));
            }

            // The index id set above is replaced by an id taken from the builder's toString.
            builder.id(builder.toString());
            add(builder);


            // In CONSUMPTION mode showConsumption is called for every item, but it only adds rows
            // for CATCONS, so the consumption rows appear right after that row.
            if (type == CONSUMPTION) {
                showConsumption(i, id, model);

                if (id.equals("CATCONS")) {
                    indexConsumption = i;
                    sectionConsumption = idSection;
                }
            }
        }
    }

    public void resetSections() {
        sections.clear();
    }

    /**
     * Clears all selection flags, selects the first item of the first section and reports it. The
     * first section must hold at least one item.
     */
    public void setFirstSelectedItem() {
        if (ObjectUtils.isNotNull(sections) && !sections.isEmpty()) {
            resetSelectedAllItems();
            sections.get(0).second.get(0).setSelected(true);
            requestModelBuild();
            creditsCallback.onMovementSelected(sections.get(0).second.get(0).getId(), sections.get(0).second.get(0).getTxtLeft());
        }
    }

    public void callShowConsumption(int indexCatCons) {
        // Flips the mode on each call, for example CONSUMPTION to MOVEMENTS. An index of -1 leaves
        // every consumption item unselected.
        type = (type == CONSUMPTION) ? MOVEMENTS : CONSUMPTION;
        if (indexCatCons != -1)
            movementOptional.get(indexCatCons).setSelected(true);

        requestModelBuild();
    }

    @Override
    public void buildModels() {

        strings = LocalizationManager.getInstance().getStrings();
        // A null title on the first section also leads to the placeholder.
        if (ObjectUtils.isNotNull(sections) && sections.size() > 0 && ObjectUtils.isNotNull(sections.get(0).first)) {
            for (int i = 0; i < sections.size(); i++) {
                addTitle(sections.get(i).first, i == 0);
                addMovements(sections.get(i).second, i);
            }
        } else {
            PlaceholderViewModel placeholder = new PlaceholderViewModel()
                    .text(LocalizationManager.getInstance().getStrings().get("Movements_noMovement"))
                    .onBind((model, view, position2) -> {
                        // Runs on every bind; the height is measured only on the first.
                        refactorHeight(view);
                    });

            placeholder.id(placeholder.toString());
            add(placeholder);
        }
    }

    /**
     * Adds every consumption row, indented by a 60 margin, when id is CATCONS, and nothing for any
     * other id.
     */
    public void showConsumption(int position, String id, List<CreditsAndDebitsSummaryTabletItemUiModel> model) {
        if (id.equals("CATCONS")) {
            for (int i = 0; i < movementOptional.size(); i++) {
                final String movementId = movementOptional.get(i).getId();
                final String movementTitle = movementOptional.get(i).getLeftText();
                final int finalI2 = i;

                ConsumptionItemBuilder consumptionItemBuilder = new ConsumptionItemBuilder()
                        .leftIcon(movementOptional.get(i).getLeftIcon())
                        .leftText(movementOptional.get(i).getLeftText())
                        .rightTopText((ObjectUtils.isNullOrEmpty(movementOptional.get(i).getRightBottomText())) ? "" : movementOptional.get(i).getRightTopText())
                        .rightBottomText(movementOptional.get(i).getRightBottomText())
                        .onBind((model2, view, position3) -> view.setMarginLeft(60))
                        .selected(movementOptional.get(i).getSelected());

                if (ObjectUtils.isNotEmpty(movementOptional.get(i).getRightTopText())) {
                    // A row is clickable only when both its top and bottom texts are non-empty;
                    // with a top text but an empty bottom text the listener is set to null.
                    consumptionItemBuilder.clickListener(ObjectUtils.isNullOrEmpty(movementOptional.get(i).getRightBottomText()) ? null : new ViewClickListener(ActionIds.CLICK.intValue(), view -> clickOnConsumptionItem(finalI2, movementId, movementTitle)));
                }

                consumptionItemBuilder.id(consumptionItemBuilder.toString());
                add(consumptionItemBuilder);


            }
        }
    }

    public void setConsumptionResult(List<TrafficItemUiModel> consumptionResult) {
        this.movementOptional = consumptionResult;
    }

    public void clickOnCreditsAndDebitsSummaryItem(int index, String id, String title, int idSection) {
        // Order matters: flags are reset and set before the rebuild, and the callback runs before
        // the CATCONS toggle.
        resetSelectedAllItems();
        selectItem(index, idSection, id);
        // The section is recorded here, before the rebuild, so the scroll after binding targets
        // this section.
        lastSectionClicked = idSection;
        lastClickedConsumption = false;
        requestModelBuild();
        callMovementSelectedCollback(index, id, title);
        setCatConsSelected(id, idSection, index);
    }

    public void setCatConsSelected(String id, int idSection, int index) {
        if (id.equals("CATCONS")) {
            // The controller responds by calling callShowConsumption, which flips the mode and
            // rebuilds.
            creditsCallback.toggleConsumption();
            // The rotate flag alternates with each CATCONS click.
            sections.get(idSection).second.get(index).setRotate(!sections.get(idSection).second.get(index).getRotate());
        }
    }

    public void callMovementSelectedCollback(int index, String id, String title) {
        // Stored before the callback so the next onModelBound scrolls to this row.
        lastIdClicked = index;
        this.creditsCallback.onMovementSelected(id, title);
    }

    public void selectItem(int index, int indexSection, String id) {
        if (!id.equals("CATCONS")) {
            sections.get(indexSection).second.get(index).setSelected(true);
        } else {
            // CATCONS is marked through selectConsumption instead of selected.
            sections.get(indexSection).second.get(index).setSelectConsumption(true);
        }
    }

    public void selectItemConsumption(int index) {
        movementOptional.get(index).setSelected(true);
    }

    // Sizes the placeholder to the space it measures; buildModels adds it as the only model, so no
    // list items sit above it
    public void refactorHeight(View view) {
        // Hidden until it is resized, so the placeholder never shows at its unadjusted height.
        view.setVisibility(View.INVISIBLE);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                // Computed once and cached for later binds. The placeholder is the adapter's only
                // model, so no row heights are subtracted.
                if (ObjectUtils.isNullOrEmpty(noDataViewHeight)) {
                    noDataViewHeight = view.getMeasuredHeight();
                }

                view.getLayoutParams().height = noDataViewHeight;
                view.requestLayout();
                view.setVisibility(View.VISIBLE);
                // Returning false cancels this frame, and the next draw uses the new height.
                return false;
            }
        });
    }

    /**
     * Clears both flags on every summary item and the selected flag on every consumption item.
     */
    public void resetSelectedAllItems() {
        for (int i = 0; i < sections.size(); i++) {
            for (int j = 0; j < sections.get(i).second.size(); j++) {
                sections.get(i).second.get(j).setSelected(Boolean.FALSE);
                sections.get(i).second.get(j).setSelectConsumption(Boolean.FALSE);

            }
        }
        for (int i = 0; i < movementOptional.size(); i++) {
            movementOptional.get(i).setSelected(Boolean.FALSE);
        }
    }

    public int getPositionForScrolling(int idClicked) {
        // In CONSUMPTION mode the consumption rows shift later rows. Title rows and earlier
        // sections are counted before the index.
        int section = lastClickedConsumption ? sectionConsumption : lastSectionClicked;
        // Worked example: sections of 3 and 2 items, CONSUMPTION mode, CATCONS at index 1 of
        // section 0, 4 consumption rows, last summary click on row 0 of section 1. The loop gives
        // 1 + 3 + 4 = 8, and adding 1 gives 9, which is that row's adapter position.
        int position = 0;
        for (int s = 0; s < section && s < sections.size(); s++) {
            position += 1 + sections.get(s).second.size();
            if (type == CONSUMPTION && s == sectionConsumption) {
                position += movementOptional.size();
            }
        }
        position += 1;
        if (lastClickedConsumption) {
            // For a consumption click, row 2 lies at 1 + 1 + 1 + 2 = 5, because the consumption
            // rows start right after CATCONS.
            return position + indexConsumption + 1 + idClicked;
        }
        // Summary rows at or after the CATCONS index in its section are shifted by the count of
        // consumption rows; for row 2 of section 0 in the example, 1 + 2 + 4 = 7.
        return (type == CONSUMPTION && section == sectionConsumption && idClicked >= indexConsumption) ? position + idClicked + movementOptional.size() : position + idClicked;
    }

    @Override
    public void onModelBound(EpoxyViewHolder holder, EpoxyModel<?> boundModel, int position, EpoxyModel<?> previouslyBoundModel) {
        super.onModelBound(holder, boundModel, position, previouslyBoundModel);
        // Runs for every bound model, so a scroll to the last clicked row is requested on each
        // bind.
        this.creditsCallback.scrollToPosition(getPositionForScrolling(lastIdClicked));
    }

    public void clickOnConsumptionItem(int indexConsumption, String id, String title) {
        resetSelectedAllItems();
        selectItemConsumption(indexConsumption);
        // The section is left unchanged; the flag sends the scroll to the consumption section
        // recorded during the build.
        lastClickedConsumption = true;
        requestModelBuild();
        callMovementSelectedCollback(indexConsumption, id, title);
    }
}
