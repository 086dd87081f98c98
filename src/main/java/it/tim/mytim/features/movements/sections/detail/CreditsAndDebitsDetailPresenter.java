/*
 * Loads the movement detail list for one category page by page, turns each response into list item
 * UI models and hands them to the view. fetchPage asks the interactor for a page using the current
 * cursor, updates the cursor on the main thread through applyPagination, builds UI models on the
 * computation scheduler, then shows the result or the error on the main thread. The public fields
 * hold state shared between calls: the cursor, whether more pages exist, whether any page has
 * loaded and which loaders to show. loadIfNeeded starts the first load, loadMore continues it, and
 * setAllChecked resets the cursor and reloads with the paid-only filter.
 */
package it.tim.mytim.features.movements.sections.detail;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailResponseDTO;
import it.tim.domain.models.line.movements.DetailType;
import it.tim.domain.models.line.movements.ValueType;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.common.models.MovementsMoreInfoDialogUiModel;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditsAndDebitsDetailPresenter extends BasePresenter<CreditsAndDebitsDetailContract.View, CreditsAndDebitsDetailUiModel> implements CreditsAndDebitsDetailContract.Presenter {

    /**
     * The detailsType values compared in toDetail to choose a Detail type code; amountValueType is
     * matched against section field value types.
     */
    public static String sosRicaricaWithMessageType = "sosRicaricaWithMessage";
    public static String amountValueType = "amount";
    public static String paghettaWithDataType = "paghettaWithData";
    public static String tiricaricoWithDataType = "tiricaricoWithData";
    public static String sosRicaricaWithDataType = "sosRicaricaWithData";
    public int defaultPage = 1;
    public boolean onlyPaidMovements = false;
    /**
     * Stays false until the first successful page, and setAllChecked sets it false again;
     * onMovementsLoadError uses it to choose between the first-load error path and handleError.
     */
    public boolean hasLoadedData = false;
    /**
     * When true, fetchPage and showMovements toggle view.showContent around the request; it is
     * cleared after the first successful page, on retry and on filter change.
     */
    public boolean showStartLoader = true;
    public boolean showPageLoader = true;
    /**
     * Page number cursor, advanced only for the CATDATI, CATMESS and CATVOCE detail types.
     */
    public Integer currentPage = 1;
    /**
     * Cursor for the other detail types, copied from each response and sent back with the next
     * request.
     */
    public String paginationUtid = null;
    public String pageTimestamp = null;
    /**
     * Gates loadMore and is passed to the view with each page.
     */
    public boolean hasMorePages = true;
    public ResourceManager resourceManager = new AndroidResourceManager();
    public CreditsAndDebitsDetailInteractor interactor = new CreditsAndDebitsDetailInteractor();
    public String serviceCode = "PROF11";

    public CreditsAndDebitsDetailPresenter(CreditsAndDebitsDetailContract.View view, CreditsAndDebitsDetailUiModel model) {
        super(view, model);
    }

    /**
     * Example for the category types: with numTotPagineDefault 3, currentPage goes 1 to 2 (2 <= 3,
     * more pages), and after the third page goes to 4 (4 > 3, no more). For the others, a full
     * page means more may follow: with 20 movements per page, 20 returned keeps paging and 15
     * stops it.
     */
    public void updatePagination(MovementsDetailResponseDTO movementsDetailResponse) {
        // Category detail types page by page number, the others by utid and page timestamp
        switch (DetailType.Companion.fromValue(model.getDetailType())) {
            case CATDATI:
            case CATMESS:
            case CATVOCE:
                hasMorePages = (++currentPage) <= movementsDetailResponse.getNumTotPagineDefault();
                break;
            default:
                hasMorePages = movementsDetailResponse.getMovements().size() == model.getMovementsPerPage();
                paginationUtid = movementsDetailResponse.getUtid();
                pageTimestamp = movementsDetailResponse.getPageTimestamp();
                break;
        }
    }

    /**
     * Adds exactly one item per movement, so list.get(i) is always the item just added for
     * movement i. MovementInfo is set only when both details and detailsType are present. A null
     * movement list yields an empty list; the result is wrapped in a Single so it can be used in
     * flatMap.
     */
    public final Single<List<DetailCreditsItemUiModel>> toUiModels(MovementsDetailResponseDTO movementsDetailResponse) {
        List<DetailCreditsItemUiModel> list = new ArrayList<>();

        if (movementsDetailResponse.getMovements() != null) {
            for (int i = 0; i < movementsDetailResponse.getMovements().size(); i++) {
                list.add(new DetailCreditsItemUiModel(toKeyValueItems(movementsDetailResponse.getMovements().get(i).getFields())));
                if (movementsDetailResponse.getMovements().get(i).getDetails() != null) {
                    if (movementsDetailResponse.getMovements().get(i).getDetails().getDetailsType() != null) {
                        list.get(i).setMovementInfo(new DetailCreditsItemUiModel.MovementInfo(movementsDetailResponse.getMovements().get(i).getDetails().getDetailsType()));
                    }
                }
            }
        }

        return Single.just(list);
    }

    /**
     * One label/value pair per field, in order, so list.get(i) is the pair for field i. A field
     * whose value type maps to ValueType.AMOUNT has its value parsed and reformatted; nested
     * details are converted with toDetail. A null field list yields an empty list.
     */
    public final List<DetailCreditsItemUiModel.KeyValueItem> toKeyValueItems(List<MovementsDetailResponseDTO.FieldDTO> fieldList) {
        List<DetailCreditsItemUiModel.KeyValueItem> list = new ArrayList<>();

        if (fieldList != null) {
            for (int i = 0; i < fieldList.size(); i++) {
                list.add(new DetailCreditsItemUiModel.KeyValueItem(fieldList.get(i).getLabel(), fieldList.get(i).getValue()));

                if (fieldList.get(i).getValueType() != null) {
                    if (ValueType.Companion.fromValue(fieldList.get(i).getValueType()) == ValueType.AMOUNT) {
                        list.get(i).setSecond(FormatUtils.formatAmount(FormatUtils.parseAmount(list.get(i).getSecond())));
                    }
                }

                if (fieldList.get(i).getDetails() != null) {
                    list.get(i).setDetail(toDetail(fieldList.get(i).getDetails()));
                }
            }
        }

        return list;
    }

    /**
     * Type code 0 covers both paghetta and tiricarico with data, 1 is sosRicarica with data and 2
     * is sosRicarica with a message; any other detailsType leaves the type as the constructor set
     * it. Each section field becomes a two-element array of label then value.
     */
    public final DetailCreditsItemUiModel.Detail toDetail(MovementsDetailResponseDTO.DetailsDTO details) {
        DetailCreditsItemUiModel.Detail detail = new DetailCreditsItemUiModel.Detail(details.getTitle(), details.getSubtitle(), new ArrayList<>());

        if (paghettaWithDataType.equals(details.getDetailsType()) || tiricaricoWithDataType.equals(details.getDetailsType())) {
            detail.setType(0);
        } else if (sosRicaricaWithDataType.equals(details.getDetailsType())) {
            detail.setType(1);
        } else if (sosRicaricaWithMessageType.equals(details.getDetailsType())) {
            detail.setType(2);
        }

        if (details.getMessage() != null) {
            detail.setMessage(details.getMessage());
        }

        if (details.getSections() != null) {
            for (int i = 0; i < details.getSections().size(); i++) {
                DetailCreditsItemUiModel.Section section = new DetailCreditsItemUiModel.Section(new ArrayList<>());
                MovementsDetailResponseDTO.SectionDTO sec = details.getSections().get(i);

                for (int j = 0; j < details.getSections().get(i).getFields().size(); j++) {
                    String value = sec.getFields().get(j).getValue();

                    if (ValidationUtils.isNotNull(sec.getFields().get(j).getValueType())) {
                        // Here the raw value type string is compared with amountValueType, not
                        // mapped through ValueType as in toKeyValueItems.
                        if (sec.getFields().get(j).getValueType().equals(amountValueType)) {
                            value = FormatUtils.formatAmount(FormatUtils.parseAmount(value));
                        }
                    }

                    String[] res = new String[]{sec.getFields().get(j).getLabel(), value};

                    section.getFields().add(res);
                }

                detail.getSectionList().add(section);
            }
        }

        return detail;
    }

    public final void fetchPage() {
        view.setLoadingVisible(showPageLoader);

        if (showStartLoader) {
            view.showContent(true);
        }

        // applyPagination runs before the computation step, so the cursor fields are only written
        // on the main thread. The subscription is added to disposables.
        disposables.add(interactor.getMovementDetails(model.getDetailType(), model.getPeriod(), model.getMovementsPerPage(), model.getSourceService(),
                currentPage, onlyPaidMovements, paginationUtid, pageTimestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyPagination)
                .observeOn(Schedulers.computation())
                .flatMap(this::toUiModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMovements, this::onMovementsLoadError));
    }

    public final MovementsDetailResponseDTO applyPagination(MovementsDetailResponseDTO dto) throws Exception {
        updatePagination(dto);
        return dto;
    }

    /**
     * hasLoadedData is set only after showDetails, so the first page reaches the view with false
     * and later pages with true. The paid-only checkbox is shown and synced only when the model
     * allows the payment flag.
     */
    public final void showMovements(List<DetailCreditsItemUiModel> list) throws Exception {
        if (showStartLoader) {
            view.showContent(false);
        }

        view.setLoadingVisible(false);

        if (model.getWithAddPaymentFlag()) {
            view.setCheckBoxVisible(true);
            view.setCheckboxChecked(onlyPaidMovements);
        }

        view.showDetails(list, hasLoadedData, hasMorePages);

        showStartLoader = false;
        hasLoadedData = true;
    }

    @Override
    public void onRetry() {
        // Clearing the flag keeps a retry from toggling showContent again.
        showStartLoader = false;

        fetchPage();
    }

    /**
     * An expired session returns right after hiding the loader, without changing content
     * visibility. A failure before any page has loaded is tracked and answered with
     * view.showProgress; later failures go to handleError.
     */
    public final void onMovementsLoadError(Throwable e) throws Exception {
        view.setLoadingVisible(false);

        if (handleExpiredSession(e)) {
            return;
        }

        if (!hasLoadedData) {
            trackNetworkError(e);
            view.showProgress();
        } else {
            handleError(e);
        }

        view.showContent(false);
    }

    @Override
    public void loadMore() {
        // Pages after the first are fetched with the page loader flag off, so fetchPage hides the
        // view's loading indicator for them.
        if (hasMorePages) {
            showPageLoader = false;
            fetchPage();
        }
    }

    @Override
    public void loadIfNeeded() {
        view.showTitle(model.getTitle());
        view.showPeriod(model.getPeriodStringValue());
        // The paid-only filter starts from the model's value and is mirrored into the checkbox
        // before the first request.
        onlyPaidMovements = model.getOnlyPaidMovements();
        view.setCheckboxChecked(onlyPaidMovements);
        fetchPage();
    }

    @Override
    public MovementsMoreInfoDialogUiModel getMovementInfo(String type) {
        MovementsMoreInfoDialogUiModel movementsMoreInfoDialogUiModel = new MovementsMoreInfoDialogUiModel(StringsManager.getInstance().getStringMap().get("MovementsDetail_moreInfo_dialog_title"), null);

        if (model.getDetailType().equals(DetailType.CAT04.getValue())) {
            if (type.equals("changeBankAccount"))
                movementsMoreInfoDialogUiModel.setCenterText(StringsManager.getInstance().getStringMap().get("MovementsDetail_moreInfo_dialog_rate_prodotti_changeBankAccount"));
            if (type.equals("changeCreditCard"))
                movementsMoreInfoDialogUiModel.setCenterText(StringsManager.getInstance().getStringMap().get("MovementsDetail_moreInfo_dialog_rate_prodotti_changeCreditCard"));
        } else if (model.getDetailType().equals(DetailType.CAT05.getValue())) {
            if (type.equals("changeBankAccount"))
                movementsMoreInfoDialogUiModel.setCenterText(StringsManager.getInstance().getStringMap().get("MovementsDetail_moreInfo_dialog_rinnovi_offerte_changeBankAccount"));
            if (type.equals("changeCreditCard"))
                movementsMoreInfoDialogUiModel.setCenterText(StringsManager.getInstance().getStringMap().get("MovementsDetail_moreInfo_dialog_rinnovi_offerte_changeCreditCard"));
        }

        return movementsMoreInfoDialogUiModel;
    }

    @Override
    public void setAllChecked(boolean checked) {
        paginationUtid = "";
        pageTimestamp = null;
        currentPage = 1;
        showPageLoader = true;
        hasMorePages = true;
        hasLoadedData = false;
        onlyPaidMovements = checked;
        showStartLoader = false;

        fetchPage();
    }
}
