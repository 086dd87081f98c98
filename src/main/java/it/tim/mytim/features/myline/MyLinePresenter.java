/*
 * Builds the line-management screen. It reads the selected line from MyLineInteractor, fetches
 * that line's services and then its mobile or landline offers, and turns the responses into
 * section headers, offer cards, service groups and a profile card that reach the view through
 * showLists. A normal load runs loadLineList, then the services fetch, then loadLineData, then
 * selectLineSource, then a zip of three list builders. Those builders first inject extra sections
 * into the shared response DTO and then filter it by section type or id, so the DTO is changed in
 * place and the order of those calls decides the layout. Offer details take a separate path that
 * ends in a delayed, tracked navigation.
 */
package it.tim.mytim.features.myline;

import com.badoo.mobile.util.WeakHandler;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.BaseResponseModel;
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO;
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO;
import it.tim.data.datasources.remote.dto.myline.MyServicesResponseDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.dashboard.Clienti5GPlusType;
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel;
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel;
import it.tim.mytim.common.header.BaseHeaderPresenter;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.Session;
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationInteractor;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListUiModel;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListInteractor;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel;
import it.tim.mytim.features.myline.sections.paperless.PaperLessInteractor;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MyLinePresenter
    extends BaseHeaderPresenter<MyLineContract.View, MyLineUiModel>
    implements MyLineContract.Presenter {

  /**
   * Timber tag used by trackOfferDetail and logError when they log swallowed exceptions at verbose
   * level.
   */
  public static final String TAG = "MyLinePresenter";
  /**
   * Set to true by loadData and onOfferDetailRequested, and cleared by onOfferDetailLoaded,
   * onProfileCardLoaded and both landline error handlers. loadLineList never touches it, so a list
   * reload does not show up in isLoading().
   */
  public boolean isLoading;
  /**
   * Written by selectLineSource as the inverse of the selected line's isMobile flag, and read back
   * through isLandlineMode. It stays false until the first loadLineData run has resolved the line.
   */
  public boolean isLandline = false;
  /**
   * Every flow resolves the current line through getSelectedLineSingle on this interactor, and
   * addESimSection reads getSelectedLine synchronously. The field is public and non-final, so it
   * can be reassigned before any load starts.
   */
  public MyLineInteractor lineInteractor = new MyLineInteractor();
  /**
   * Read only by buildLandlineScreen. A failure of its status call is replaced by
   * buildDomiciliationStatus, so it never fails the landline zip.
   */
  public DomiciliationInteractor domiciliationInteractor = new DomiciliationInteractor();
  /**
   * Read only by buildLandlineScreen, whose errors are turned into a status model by
   * mapPaperLessError.
   */
  public PaperLessInteractor paperLessInteractor = new PaperLessInteractor();
  /**
   * Used by fetchAllServices, which starts every list reload.
   */
  public MyServiceListInteractor myServiceListInteractor = new MyServiceListInteractor();
  // Held by the presenter: the weak handler keeps pending runnables only as long as itself.
  private final WeakHandler handler = new WeakHandler();

  /**
   * Stores view and model in BaseHeaderPresenter. No request is made until a lifecycle or refresh
   * callback runs.
   */
  public MyLinePresenter(MyLineContract.View view, MyLineUiModel model) {
    super(view, model);
  }

  /**
   * Reloads without turning the loading overlay on. The overlay is still switched off at the end,
   * by hideLoaderIfDone or by handleServicesError.
   */
  @Override
  public void onRefresh() {
    loadLineList(false);
  }

  /**
   * The new position is not read. The reload always targets whatever line the interactor currently
   * reports as selected, and it shows the loader.
   */
  @Override
  public void onPositionChanged(int newPosition) {
    loadLineList(true);
  }

  @Override
  public boolean isLoading() {
    return isLoading;
  }

  @Override
  public boolean isLandlineMode() {
    return isLandline;
  }

  /**
   * Tracks the page state and then starts two independent subscriptions, one for the header title
   * and one for the lists. Either can finish first, and a failure of the title lookup only blanks
   * the line name.
   */
  @Override
  public void onScreenResumed() {
    TrackingManager.trackStateWithSubsectionData("offerte", "La mia linea", "Offerte");
    // The selected-line lookup runs on the IO scheduler and the result is delivered on the main
    // thread, because setHeaderTitle and setEmptyHeaderTitle touch the view.
    disposables.add(
        lineInteractor.getSelectedLineSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::setHeaderTitle, this::setEmptyHeaderTitle));

    loadLineList(true);
  }

  /**
   * Loads only the profile card. It always calls the mobile offers endpoint, whatever type the
   * selected line has, and passes the result to view.showProfileDetail.
   */
  @Override
  public void loadData() {
    isLoading = true;
    view.setLoadingVisible(true);

    // There is no subscribeOn, so fetching and buildProfileCard run on the threads the
    // interactor's Singles use. Only the final callbacks are moved to the main thread. Any
    // failure, including one thrown by buildProfileCard for a missing profile part, goes to
    // onLandlineError.
    disposables.add(
        lineInteractor.getSelectedLineSingle()
            .flatMap(this::fetchLineOffers)
            .map(this::buildProfileCardFor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onProfileCardLoaded, this::onLandlineError)
    );
  }

  /**
   * First step of a list reload. It fetches the line's services, waits, and then hands the
   * services to loadLineData, which fetches the offers. A failed services call is turned into an
   * empty DTO by onServicesError, so the offers are still requested.
   */
  public void loadLineList(boolean showLoader) {
    if (showLoader) {
      view.setLoadingVisible(true);
    }

    // The services result is held back 500 ms by delay, which runs on RxJava's computation
    // scheduler. observeOn then moves the callbacks back to the main thread before they touch the
    // view.
    disposables.add(
        lineInteractor.getSelectedLineSingle()
          .flatMap(this::fetchAllServices)
          .delay(500L, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onServicesLoaded, this::onServicesError)
      );
  }

  /**
   * Requests the services of the selected line using its raw number and the filter string "ALL",
   * which is passed through unchanged.
   */
  public final SingleSource<MyServicesResponseDTO> fetchAllServices(ConsistenceLineUiModel selectedLine) throws Exception {
    return myServiceListInteractor.fetchMyServices(selectedLine.getLineNumberRaw(), "ALL");
  }

  /**
   * Passes the fetched services straight on. Services and offers are fetched one after the other,
   * not in parallel.
   */
  public final void onServicesLoaded(MyServicesResponseDTO myServicesResponseDTO) throws Exception {
    loadLineData(myServicesResponseDTO);
  }

  /**
   * Discards the cause and continues with a freshly built empty services DTO. The offers screen is
   * therefore still built, just without service sections.
   */
  public final void onServicesError(Throwable throwable) throws Exception {
    loadLineData(new MyServicesResponseDTO());
  }

  /**
   * Resolves the selected line again rather than reusing the one from the services fetch.
   * selectLineSource builds and shows the lists inside its zip function, so the success callback
   * only hides the loader. Failures go to handleServicesError together with the same services DTO,
   * so it can still show a services-only list.
   */
  public void loadLineData(MyServicesResponseDTO myServicesResponseDTO) {
    disposables.add(
        lineInteractor.getSelectedLineSingle()
          .flatMap(line -> selectLineSource(myServicesResponseDTO, line))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::hideLoaderIfDone, throwable -> handleServicesError(myServicesResponseDTO, throwable))
    );
  }

  /**
   * The zip function has already pushed the lists to the view, so the result is ignored. While a
   * deep link is pending the loader stays visible, and onOfferDetailLoaded or an error handler
   * turns it off later.
   */
  public final void hideLoaderIfDone(MyLineListUiModel result) throws Exception {
    if (!view.isDeepLinkPending()) {
      view.setLoadingVisible(false);
    }
  }

  /**
   * Fallback used when the offers call fails but services are known. It builds the tab list from
   * the services alone, using an empty landline DTO whose missing TV section and null section list
   * are handled by buildLandlineItemsWithServices. Errors are only logged.
   */
  public void loadServiceLines(MyServicesResponseDTO myServicesResponseDTO) {
    disposables.add(
        buildLandlineListWithServices(new MyLandLineOffersResponseDTO(), myServicesResponseDTO)
          .subscribe(this::onMobileListLoaded, MyLinePresenter::logError)
    );
  }

  /**
   * Only the third list carries data. The first two slots get the same placeholder model, built
   * with the boolean constructor, so the view receives three lists.
   */
  public final void onMobileListLoaded(MyLineListUiModel result) throws Exception {
    MyLineListUiModel dummy  = new MyLineListUiModel(true);
    view.showLists(dummy, dummy, result);
  }

  /**
   * Also updates isLandline as a side effect, before any offers are fetched. A mobile line goes
   * through getMyLineOffers and zipMobileWithServices, and any other line goes through
   * getLandLineOffers and zipLandlineWithServices.
   */
  public final SingleSource<MyLineListUiModel> selectLineSource(MyServicesResponseDTO myServicesResponseDTO, ConsistenceLineUiModel lineModel)
      throws Exception {
    boolean isMobile = lineModel.isMobile();
    isLandline = !isMobile;
    if (isMobile) {
      return zipMobileWithServices(
          lineInteractor.getMyLineOffers(lineModel.getLineNumberRaw()),
          myServicesResponseDTO
      );
    }
    return zipLandlineWithServices(
        lineInteractor.getLandLineOffers(lineModel.getLineNumberRaw()),
        myServicesResponseDTO
    );
  }

  /**
   * Produces three lists from one landline response: section-id "0" offers, the section-id "2"
   * service screen with domiciliation and paperless status, and the section-id "1" tabs with
   * services and TV. Java evaluates the three builder calls left to right before zip subscribes,
   * so every section they inject is already in the shared list when the three Flowables iterate
   * it.
   */
  public Single<MyLineListUiModel> zipLandlineWithServices(
      Single<MyLandLineOffersResponseDTO> myLandLineOffersResponseModel,
      MyServicesResponseDTO myServicesResponseDTO) {
    return myLandLineOffersResponseModel.flatMap(myLandLineOffersResponseDTO ->
        Single.zip(
            buildLandlineSections(myLandLineOffersResponseDTO),
            buildLandlineScreen(myLandLineOffersResponseDTO).observeOn(AndroidSchedulers.mainThread()),
            buildLandlineListWithServices(myLandLineOffersResponseDTO, myServicesResponseDTO),
        (firstModel, secondModel, thirdModel) -> {
          // The lists reach the view inside the zipper, after all three sources have succeeded.
          // Two of the three sources are observed on the main thread.
          view.showLists(firstModel, secondModel, thirdModel);

          // The returned model is only passed to hideLoaderIfDone, which ignores it.
          return firstModel;
        }
    ));
  }

  /**
   * Mobile twin of zipLandlineWithServices. The three builders produce the offer list with
   * profile, the list of extra service sections (eSim, SIM block, blacklist, consent and the
   * section read by getAgevolazioniDisabili), and the SERVIZI tab list. They are called in
   * argument order, so their section injections into the shared DTO happen before any of them is
   * iterated.
   */
  public Single<MyLineListUiModel> zipMobileWithServices(
      Single<MyLineOffersResponseDTO> myLineOffersResponseModel,
      MyServicesResponseDTO myServicesResponseDTO) {
    return myLineOffersResponseModel.flatMap(myLineOffersResponseDTO ->
        Single.zip(
            buildMobileOffers(myLineOffersResponseDTO, true),
            buildMobileScreen(myLineOffersResponseDTO),
            buildMobileListWithServices(myLineOffersResponseDTO, true, myServicesResponseDTO),
            (deactMobileModel, firstModel, secondModel) -> {
              // The SIM deactivation date is also stored in Session, so it is visible outside this
              // screen after a mobile load.
              Session.setSimDeactivationDate(myLineOffersResponseDTO.getSimDeactivationDate());
              deactMobileModel.setDeactivationDate(myLineOffersResponseDTO.getSimDeactivationDate());
              secondModel.setDeactivationDate(myLineOffersResponseDTO.getSimDeactivationDate());

              // The second list copies its line number and deactivation detail from the first
              // list, so all three lists describe the same line.
              firstModel.setLineNumber(deactMobileModel.getLineNumber());
              firstModel.setDeactivationDate(myLineOffersResponseDTO.getSimDeactivationDate());
              firstModel.setSimDeactivationDetail(deactMobileModel.getSimDeactivationDetail());
              view.showLists(
                  deactMobileModel,
                  firstModel,
                  secondModel
              );

              // The returned model is only passed to hideLoaderIfDone, which ignores it.
              return deactMobileModel;
            }
        ));
  }

  /**
   * Builds the SERVIZI tab list with its section headers and offer cards, then wraps it with the
   * line number and SIM deactivation data. The map runs before the switch to the main thread.
   */
  public final Single<MyLineListUiModel> buildMobileListWithServices(
      MyLineOffersResponseDTO myOffersResponseModel,
      boolean titleForSections,
      MyServicesResponseDTO myServicesResponseDTO) {

    return buildMobileItems(myOffersResponseModel, titleForSections, myServicesResponseDTO)
        .<MyLineListUiModel>map(items -> buildMobileListModelSimple(myOffersResponseModel, items))
        .observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * Injects the extra sections into the response and then turns every section whose type is
   * neither "OFFERTE" nor "SERVIZI" into one service item. For example, sections [OFFERTE A] with
   * the eSim flag "Y", a SIM block and a consent payload become [SIM block, eSim, OFFERTE A,
   * consent], because the SIM block is inserted at index 0 after the eSim section. The items are
   * then [SIM block, eSim, consent].
   */
  public Single<MyLineListUiModel> buildMobileScreen(
      MyLineOffersResponseDTO myLineOffersResponseModel) {

    // Insertion order matters. eSim and the SIM block go to the front, and the blacklist, consent
    // and section read by getAgevolazioniDisabili are appended, in that order.
    addESimSection(myLineOffersResponseModel);
    addBloccoSimSectionMobile(myLineOffersResponseModel);
    addBlacklistSectionMobile(myLineOffersResponseModel);
    addConsentSectionMobile(myLineOffersResponseModel);
    addAgevolazioniSectionMobile(myLineOffersResponseModel);

    final List<MyLineBaseItemUiModel> itemsList = new ArrayList<>();

    // The filter below calls equals on each section type, so every section reaching it needs a
    // non-null section type.
    if (ValidationUtils.isNotNull(myLineOffersResponseModel.getOfferSections())) {
      return
          Flowable.fromIterable(myLineOffersResponseModel.getOfferSections())
              .filter((offerSectionsItem) ->
                  !offerSectionsItem.getSectionType().equals("OFFERTE")
                  && !offerSectionsItem.getSectionType().equals("SERVIZI"))
              .flatMapCompletable(offerSectionsItem -> collectSectionItem(itemsList, offerSectionsItem))
              .andThen(Single.just(
                  new MyLineListUiModel(itemsList,
                      myLineOffersResponseModel.getLinea(),
                      myLineOffersResponseModel.getSimDeactivationDate(),
                      myLineOffersResponseModel.getSimDeactivationLabel()))
              );
    }

    // Without offer sections, the list model is created with a null item list but keeps the line
    // and deactivation data.
    return Single.just(
        new MyLineListUiModel(null,
            myLineOffersResponseModel.getLinea(),
            myLineOffersResponseModel.getSimDeactivationDate(),
            myLineOffersResponseModel.getSimDeactivationLabel()));
  }

  /**
   * Adds the service item as a side effect and returns a completed Completable. flatMapCompletable
   * is used only to walk the sections, and with synchronous sources the items keep the section
   * order.
   */
  public final CompletableSource collectSectionItem(List<MyLineBaseItemUiModel> itemsList, MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem) throws Exception {
    itemsList.add(sectionToServiceItem(offerSectionsItem));
    return Completable.complete();
  }

  /**
   * Injects the SIM block, blacklist, consent and section read by getAgevolazioniDisabili into the
   * landline response, then zips three sources into the service screen: section-id "2" services,
   * the domiciliation status and the paperless email status. The two status calls fall back to
   * error models instead of failing the zip.
   */
  public Single<MyLineListUiModel> buildLandlineScreen(
      MyLandLineOffersResponseDTO myLandLineOffersResponseModel) {

    addBloccoSimSection(myLandLineOffersResponseModel);
    addBlacklistSection(myLandLineOffersResponseModel);
    addConsentSection(myLandLineOffersResponseModel);
    addAgevolazioniSection(myLandLineOffersResponseModel);

    DomiciliationStatusResponseUiModel domiciliationInitialResponseUiModel = new DomiciliationStatusResponseUiModel();
    domiciliationInitialResponseUiModel.setMessageCode("-1");

    // The paperless status request uses the response's own line, not the selected line model, and
    // is fetched through the interactor's main-thread variant.
    return Single.zip(
        buildLandlineItems(myLandLineOffersResponseModel.getOfferSections()),
        domiciliationInteractor.getDomiciliationStatus().onErrorReturnItem(buildDomiciliationStatus()),
        paperLessInteractor.getEmailStatusOnMainThread(myLandLineOffersResponseModel.getLine())
            .onErrorReturn(this::mapPaperLessError),
        (itemsList, domiciliationStatus, paperLessStatus) -> buildLandlineListModel(
            myLandLineOffersResponseModel, itemsList, domiciliationStatus, paperLessStatus));
  }

  /**
   * Appends one service item each for the SIM block, blacklist and section read by
   * getAgevolazioniDisabili after the section-id "2" service group, using the same checks as their
   * add-section methods. Consent gets no item here, so it only appears if its injected section
   * matches one of the section-id filters.
   */
  public final MyLineListUiModel buildLandlineListModel(MyLandLineOffersResponseDTO myLandLineOffersResponseModel,
      List<MyLineBaseItemUiModel> itemsList,
      DomiciliationStatusResponseUiModel domiciliationStatus,
      PaperLessStatusUiModel paperLessStatus) throws Exception {
    if (hasBloccoSim(myLandLineOffersResponseModel)) {
      itemsList.add(bloccoSimToItem(myLandLineOffersResponseModel.getBloccoSim()));
    }
    if (hasBlacklistItem(myLandLineOffersResponseModel)) {
      itemsList.add(blacklistToItem(myLandLineOffersResponseModel.getBlacklistItem()));
    }
    if (hasDisabledBenefits(myLandLineOffersResponseModel)) {
      itemsList.add(agevolazioniToItem(myLandLineOffersResponseModel.getAgevolazioniDisabili()));
    }
    MyLandLineOffersResponseDTO.OfferSections contractData = myLandLineOffersResponseModel.getContractData();
    MyLineListUiModel listModel = new MyLineListUiModel();
    listModel.setItemsList(itemsList);
    listModel.setLineNumber(myLandLineOffersResponseModel.getLine());
    listModel.setDeactivationDate(myLandLineOffersResponseModel.getLineaActivationDate());
    // The domiciliation block is switched on for every landline service screen, including when its
    // status fell back to the "-1" message code.
    listModel.setShowDomiciliation(true);
    // A missing contract-data section gives a null label rather than an error.
    listModel.setContractDataLabel(contractData != null ? contractData.getLabel() : null);
    listModel.setDomiciliationKey(StringsManager.get("Domiciliation_MyLine_section"));
    listModel.setDomiciliationStatus(domiciliationStatus);
    listModel.setPaperLessStatus(paperLessStatus);
    return listModel;
  }

  /**
   * Opens one offer's detail. It fetches the offers that match the selected line's type, finds the
   * card whose promotion id matches, and passes it to onOfferDetailLoaded with the requested
   * action flag. All failures go through onLoadLandlineError.
   */
  @Override
  public void onOfferDetailRequested(String promotionId, boolean action, int tabSectionId) {
    isLoading = true;
    view.setLoadingVisible(true);

    disposables.add(
        lineInteractor.getSelectedLineSingle()
            .flatMap(this::fetchLineSource)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(response -> findOfferDetail(response, promotionId, tabSectionId))
            .subscribe(
                response -> onOfferDetailLoaded(action, response),
                this::onLoadLandlineError
            )
    );
  }

  /**
   * The return type is a wildcard over BaseResponseModel so that mobile and landline responses
   * share one chain. findOfferDetail then tells them apart with instanceof.
   */
  public final SingleSource<? extends BaseResponseModel> fetchLineSource(ConsistenceLineUiModel lineModel) throws Exception {
    if (lineModel.isMobile()) {
      return lineInteractor.getMyLineOffers(lineModel.getLineNumberRaw());
    }
    return lineInteractor.getLandLineOffers(lineModel.getLineNumberRaw());
  }

  /**
   * Landline responses are searched section by section until the first item with the promotion id
   * is found. Mobile responses are rebuilt into cards without section titles and searched for a
   * matching card. An unmatched id gives a detail with a null card, and an unknown response type
   * fails with a generic NetworkException.
   */
  public Single<OfferDetailUiModel> findOfferDetail(BaseResponseModel responseModel, String promotionId, final int tabSectionId) {

    if (responseModel instanceof MyLandLineOffersResponseDTO) {
      MyLandLineOffersResponseDTO myLandLineOffersResponseModel = (MyLandLineOffersResponseDTO) responseModel;

      // The technology is shown only for offers of the first section.
      int sectionIndex = 0;
      // Sections and their item lists are read without null checks, and promotionId must be
      // non-null because equals is called on it.
      for (MyLandLineOffersResponseDTO.OfferSections sections : myLandLineOffersResponseModel.getOfferSections()) {

        for(MyLandLineOffersResponseDTO.Items items : sections.getItems()) {
          if (promotionId.equals(items.getPromotionId())) {
            // For example, with sections [{P1}, {P2}], asking for P2 finds it while sectionIndex
            // is 1, so the card is built without the technology value.
            if (sectionIndex == 0) {
              return
                  Single.just(new OfferDetailUiModel(buildLandlineOfferCard(items, myLandLineOffersResponseModel, true, mapTabSectionToType(tabSectionId))));
            }
            return
                Single.just(new OfferDetailUiModel(buildLandlineOfferCard(items, myLandLineOffersResponseModel, false, mapTabSectionToType(tabSectionId))));
          }
        }
        sectionIndex++;
      }

      // A null card makes onOfferDetailLoaded stop without opening anything.
      return Single.just(new OfferDetailUiModel(null));
    }
    if (responseModel instanceof MyLineOffersResponseDTO) {

      // Passing false leaves out the section headers. Profile items are also produced, but the
      // filter keeps only OfferCardItemUiModel instances whose promotion id matches. When nothing
      // matches, first emits the OfferCardItemUiModel(true) default, which toOfferDetail maps to a
      // null card.
      return buildMobileOffers((MyLineOffersResponseDTO) responseModel, false)
          .flatMapObservable(MyLinePresenter::itemsObservable)
          .filter(offerObj -> matchesOfferPromotion(promotionId, offerObj))
          .first(new OfferCardItemUiModel(true))
          .map(this::toOfferDetail);
    }

    return Single.error(new NetworkException(ErrorResponse.generic()));
  }

  /**
   * Maps the tab id to the card type used by buildLandlineOfferCard: 2 gives 3, 3 gives 4, and
   * anything else gives 1. For example, tab 0 gives 1, while tab 2 gives type 3, which also makes
   * buildLandlineOfferCard derive a line service when the item has none.
   */
  public int mapTabSectionToType(int tabSectionId) {
    int optimizedType = 1;

    switch (tabSectionId) {
      case 2:
        optimizedType = 3;
        break;
      case 3:
        optimizedType = 4;
        break;
      default:
        break;
    }
    return optimizedType;
  }

  /**
   * The cast holds for both inputs that reach it: filtered OfferCardItemUiModel cards and the
   * OfferCardItemUiModel default from first. When getShouldShoeError is set, as for that default,
   * the detail gets a null card.
   */
  public final OfferDetailUiModel toOfferDetail(MyLineBaseItemUiModel obj) {
    OfferDetailUiModel model;
    OfferCardItemUiModel cardItemUiModel = (OfferCardItemUiModel) obj;

    if (cardItemUiModel.getShouldShoeError()) {
      model = new OfferDetailUiModel(null);
    } else {
      model = new OfferDetailUiModel(obj);
    }

    return model;
  }

  /**
   * Clears the deep link, loader and loading flag before validating, so the screen is released
   * even when there is nothing to show. A valid card gets the action flag and is shown 500 ms
   * later through the WeakHandler, which also runs the tracking that precedes navigation.
   */
  public final void onOfferDetailLoaded(boolean action, OfferDetailUiModel offerDetailUiModel) throws Exception {
    view.setDeepLink(false);
    view.setLoadingVisible(false);
    isLoading = false;

    if (!ValidationUtils.isNotNull(offerDetailUiModel)
        || !ValidationUtils.isNotNull(offerDetailUiModel.getOfferCardItemUiModel())) {
      return;
    }

    offerDetailUiModel.getOfferCardItemUiModel().setAction(action);

    Runnable mPendingRunnable = () -> {
      showOfferDetail(offerDetailUiModel);
    };

    handler.postDelayed(mPendingRunnable, 500L);
  }

  /**
   * An expired session is handled first and ends error handling; other errors go to handleErrorAfterSessionCheck.
   */
  public final void onLoadLandlineError(Throwable throwable) throws Exception {
    view.setDeepLink(false);
    view.setLoadingVisible(false);
    isLoading = false;
    // An expired session is handled by handleExpiredSession and ends here, so the generic error
    // handling never runs for it.
    if (handleExpiredSession(throwable))
      return;
    handleErrorAfterSessionCheck(throwable);
  }

  /**
   * Same steps as onLoadLandlineError. This one is wired to loadData's profile-card chain, and
   * that one to the offer-detail chain.
   */
  public final void onLandlineError(Throwable throwable) throws Exception {
    view.setDeepLink(false);
    view.setLoadingVisible(false);
    isLoading = false;
    if (handleExpiredSession(throwable))
      return;
    handleErrorAfterSessionCheck(throwable);
  }

  /**
   * The loading flag is cleared only after the profile detail has been handed to the view.
   */
  public final void onProfileCardLoaded(ProfileCardItemUiModel profileCardItemUiModel) throws Exception {
    view.setDeepLink(false);
    view.setLoadingVisible(false);

    view.showProfileDetail(profileCardItemUiModel);

    isLoading = false;
  }

  /**
   * Runs when the offers chain in loadLineData fails. An expired session stops everything.
   * Otherwise, if the services DTO has a non-null line list, a services-only tab list is shown
   * through loadServiceLines. If it does not, the error is tracked and three placeholder lists are
   * shown.
   */
  public final void handleServicesError(MyServicesResponseDTO myServicesResponseDTO, Throwable throwable) throws Exception {
    view.setLoadingVisible(false);
    if (handleExpiredSession(throwable))
      return;

    // A DTO whose lines are null takes the placeholder branch. An empty but non-null list still
    // goes to loadServiceLines, which then injects no service sections.
    if (ValidationUtils.isNotNull(myServicesResponseDTO) && ValidationUtils.isNotNull(myServicesResponseDTO.getLines())) {
      loadServiceLines(myServicesResponseDTO);
    }
    else {
      BasePresenter.trackNetworkError(throwable);
      MyLineListUiModel dummy  = new MyLineListUiModel(true);
      view.showLists(dummy, dummy, dummy);
    }
  }

  /**
   * Uses the localized management title with the line's name, or the default that
   * getLineNameOrDefault supplies.
   */
  public final void setHeaderTitle(ConsistenceLineUiModel consistenceLineUiModel) throws Exception {
    view.setHeaderTitle(
        StringsManager.get("My_Tim_Header_Title_Management"),
        consistenceLineUiModel.getLineNameOrDefault()
    );
  }

  /**
   * Keeps the same localized title and blanks only the line name when the selected line cannot be
   * read.
   */
  public final void setEmptyHeaderTitle(Throwable throwable) throws Exception {
    view.setHeaderTitle(
        StringsManager.get("My_Tim_Header_Title_Management"),
        ""
    );
  }

  /**
   * Navigation is chained after tracking. showOfferDetailPage runs only when the tracking
   * Completable finishes, and a tracking failure is passed to ignoreError without opening the
   * page.
   */
  public final void showOfferDetail(OfferDetailUiModel offerDetailUiModel) {
    trackOfferDetail(offerDetailUiModel, false);
  }

  /**
   * Builds the tracking map with a fixed subsection and subpage. offerName becomes "id-title" when
   * the promotion id is non-empty, otherwise just the title when that is non-null. For example, id
   * "P1" and title "Giga" give "P1-Giga". Any exception while reading the card is logged, and
   * tracking goes on without offerName.
   */
  public void trackOfferDetail(OfferDetailUiModel uiModel, boolean manageOffer) {
    Map map = new HashMap<>();
    map.put("subsect1", "Offerte");
    map.put("sottopagina", "Dettaglio offerta");
    try {
      String titleOffer = ((OfferCardItemUiModel) uiModel.getOfferCardItemUiModel()).getTitleOffer();
      String offerPromotionId = ((OfferCardItemUiModel) uiModel.getOfferCardItemUiModel()).getOfferPromotionId();
      if (ValidationUtils.isNotEmptyString(offerPromotionId)) {
        map.put("offerName", offerPromotionId + "-" + titleOffer);
      } else if (ValidationUtils.isNotNull(titleOffer)) {
        map.put("offerName", titleOffer);
      }
    } catch (Exception e) {
      Timber.tag(TAG).v(e);
    }
    disposables.add(
        TrackingManager.trackStateAsync("Dettaglio offerta", "La mia linea", map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> showOfferDetailPage(uiModel), MyLinePresenter::ignoreError));
  }

  public final void showOfferDetailPage(OfferDetailUiModel offerDetail) throws Exception {
    view.showOfferDetail(offerDetail);
  }

  /**
   * Prepares and reads the SERVIZI tab content. Service sections from the services DTO are
   * inserted at the front, then the TV section is inserted at index 0 ahead of them. Only sections
   * of type "SERVIZI" are kept, and each gives an optional header and its offers as type-3 cards.
   * A null section list is replaced by an empty one, which yields an empty result.
   */
  public final Single<List<MyLineBaseItemUiModel>> buildMobileItems(
      MyLineOffersResponseDTO myOffersResponseModel,
      boolean titleForSections,
      MyServicesResponseDTO myServicesResponseDTO) {

    final List<MyLineBaseItemUiModel> offersList = new ArrayList<>();

    addServiceSectionsMobile(myServicesResponseDTO, myOffersResponseModel);
    addTvSectionMobile(myOffersResponseModel);

    // The replacement list is stored back on the DTO, so later readers see the same list.
    if (ValidationUtils.isNull(myOffersResponseModel.getOfferSections())) {
      myOffersResponseModel.setOfferSections(new ArrayList<>());
    }

    return
        Flowable.fromIterable(myOffersResponseModel.getOfferSections())
            .filter(MyLinePresenter::isServicesSection)
            .flatMapCompletable(offerSectionsItem -> collectMobileSection(titleForSections, offersList, offerSectionsItem))
            .andThen(Single.just(offersList));
  }

  /**
   * With titles on, a header is added whose title type is the section's card type, or 3 when that
   * is 0. The TV section's card type 13, for example, gives a header with title type 13. The
   * section's offer list is read without a null check.
   */
  public final CompletableSource collectMobileSection(boolean titleForSections, List<MyLineBaseItemUiModel> offersList, MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem) throws Exception {
    if (titleForSections) {
      offersList.add(buildTypeOfOffer(
          offerSectionsItem.getLabel(),
          (offerSectionsItem.getCardType() == 0) ? 3 : offerSectionsItem.getCardType()
      ));
    }

    // Offers
    return Flowable.fromIterable(offerSectionsItem.getOffers())
        .flatMapCompletable(offersItem -> collectMobileOffer(offersList, offersItem));
  }

  /**
   * Type 3 makes offerItemToCard derive and store a line service for offers that have none.
   */
  public final CompletableSource collectMobileOffer(final List<MyLineBaseItemUiModel> offersList, final MyLineOffersResponseDTO.OffersItem offersItem) throws Exception {
    offersList.add(offerItemToCard(offersItem, 3));
    return Completable.complete();
  }

  /**
   * Returns an empty list for a null profile. Otherwise it returns a header from the string map
   * key "MyLineManager_rate_plan" followed by one profile card of offer type 2. Unlike
   * buildProfileCard, every nested list is null-checked here and the profile id is set.
   */
  public Single<List<MyLineBaseItemUiModel>> buildProfileItems(
      MyLineOffersResponseDTO.Profile profiles) {

    final List<MyLineBaseItemUiModel> offersList = new ArrayList<>();

    if (ValidationUtils.isNotNull(profiles)) {

      // Add Type of Profile
      TypeOfOfferUiModel typeOfOfferUiModel = new TypeOfOfferUiModel();
      typeOfOfferUiModel.setOfferType(0);
      typeOfOfferUiModel.setTypeOffer(StringsManager.getInstance().getStringMap().get("MyLineManager_rate_plan"));

      offersList.add(typeOfOfferUiModel);

      ProfileCardItemUiModel profileCardItemUiModel = new ProfileCardItemUiModel();
      profileCardItemUiModel.setOfferType(2);

      // Holds only the promotion names for the card's summary list. The same offers are also
      // turned into full cards further down.
      final List<String> offerList = new ArrayList<String>();
      if (ValidationUtils.isNotNull(profiles.getOffers())) {
        for (MyLineOffersResponseDTO.OffersItem offersItem : profiles.getOffers()
            ) {
          offerList.add(offersItem.getPromotionName());
        }
      }

      // profileAccordions
      final List<ProfileCardItemUiModel.AccordionUiModel> accordionList = new ArrayList<>();
      if (ValidationUtils.isNotNull(profiles.getAccordions())) {
        for (MyLineOffersResponseDTO.AccordionsItem accordionsItem : profiles.getAccordions()
            ) {
          accordionList.add(new ProfileCardItemUiModel.AccordionUiModel(
              accordionsItem.getTitle(),
              accordionsItem.getDescription()
          ));
        }
      }

      // profileCosts
      final List<ProfileCardItemUiModel.CostUiModel> profileCosts = new ArrayList<>();
      if (ValidationUtils.isNotNull(profiles.getCosti())) {
        for (MyLineOffersResponseDTO.CostItem profilesCosti : profiles.getCosti()
            ) {
          profileCosts.add(new ProfileCardItemUiModel.CostUiModel(
              profilesCosti.getLabel(),
              profilesCosti.getCost(),
              profilesCosti.getDirettrice()
          ));
        }
      }

      // profileOfferArrayList
      final List<MyLineBaseItemUiModel> profileOfferArrayList = new ArrayList<>();
      // The profile's offers are converted again, as type-2 cards, which gives the profile card
      // its own nested offer cards.
      if (ValidationUtils.isNotNull(profiles.getOffers())) {
        for (MyLineOffersResponseDTO.OffersItem offersItem : profiles.getOffers()
            ) {
          profileOfferArrayList.add(offerItemToCard(offersItem, 2));
        }
      }

      profileCardItemUiModel.setProfileAccordions(accordionList);
      profileCardItemUiModel.setProfileOfferList(offerList);
      profileCardItemUiModel.setTitlePromotion(profiles.getProfileName());
      profileCardItemUiModel.setProfileBriefDescription(profiles.getDescriptionShort());
      profileCardItemUiModel.setProfileDescription(profiles.getDescription());
      profileCardItemUiModel.setProfileTermsAndCondition(profiles.getCondizioni());
      profileCardItemUiModel.setProfileTitle(profiles.getProfileName());
      profileCardItemUiModel.setProfileId(profiles.getProfileId());

      profileCardItemUiModel.setProfileCosts(profileCosts);
      profileCardItemUiModel.setProfileOfferArrayList(profileOfferArrayList);
      profileCardItemUiModel.setProfileActivationDate(profiles.getActivationDate());

      offersList.add(profileCardItemUiModel);
    }

    return Single.just(offersList);
  }

  /**
   * Zips the "OFFERTE" offer list with the profile items, and buildMobileListModel appends the
   * profile items at the end. For example, two offer sections holding 2 and 1 offers, with titles
   * on, give [header, card, card, header, card, profile header, profile card].
   */
  public final Single<MyLineListUiModel> buildMobileOffers(
      MyLineOffersResponseDTO myLineOffersResponseModel,
      boolean titleForSections) {
    return
        Single.zip(
            buildMobileItemsList(myLineOffersResponseModel.getOfferSections(), myLineOffersResponseModel.getOfferTvSection(), titleForSections),
            buildProfileItems(myLineOffersResponseModel.getProfilo()),
            (list, profile) -> buildMobileListModel(myLineOffersResponseModel, list, profile)
        );
  }

  /**
   * The first parameter is the response's section list, read at call time, so it must be non-null
   * when this method is invoked. Only sections of type "OFFERTE" are kept, and each offer can be
   * linked to hard-bundle TV content from the TV section.
   */
  public final Single<List<MyLineBaseItemUiModel>> buildMobileItemsList(
      List<MyLineOffersResponseDTO.OfferSectionsItem> myLineOffersResponseModel,
      MyLandLineOffersResponseDTO.OfferTvSection myLineOfferTvSectionResponseModel,
      boolean titleForSections) {
    final List<MyLineBaseItemUiModel> offersList = new ArrayList<>();

    // TV contents that may be bound to an offer as hard bundle.
    final List<MyLandLineOffersResponseDTO.MmeOffers> tvOffers = new ArrayList<>();
    // Without a TV section or its other content, the list stays empty and no offer gets nested
    // hard-bundle cards.
    if (myLineOfferTvSectionResponseModel != null
        && myLineOfferTvSectionResponseModel.getOtherContent() != null) {
      tvOffers.addAll(myLineOfferTvSectionResponseModel.getOtherContent());
    }

    return
        Flowable.fromIterable(myLineOffersResponseModel)

            .filter(MyLinePresenter::isOffersSection)

            .flatMapCompletable(offerSectionsItem -> collectSectionWithTitle(titleForSections, offersList, tvOffers, offerSectionsItem))
            .andThen(Single.just(offersList));
  }

  /**
   * Offer sections always get title type 1 on their header. That is separate from the type-3
   * default used for services sections in collectMobileSection.
   */
  public final CompletableSource collectSectionWithTitle(boolean titleForSections, List<MyLineBaseItemUiModel> offersList, List<MyLandLineOffersResponseDTO.MmeOffers> tvOffers, MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem) throws Exception {
    if (titleForSections) {
      offersList.add(buildTypeOfOffer(offerSectionsItem.getLabel(), 1));
    }

    // Offers
    return Flowable.fromIterable(offerSectionsItem.getOffers())
        .flatMapCompletable(offersItem -> collectRelatedHardBundle(tvOffers, offersList, offersItem));

  }

  /**
   * Collects the TV entries whose DBSS offer code equals the offer's related hard-bundle code and
   * whose multimedia type is "HARD-BUNDLE", and stores them on the offer item itself. For example,
   * code X with other content [{X, HARD-BUNDLE}, {X, ADDON-REG}] gives one entry. The offer is
   * then built as a type-1 card, which is the type offerItemToCard turns into nested cards.
   */
  public final CompletableSource collectRelatedHardBundle(List<MyLandLineOffersResponseDTO.MmeOffers> tvOffers, List<MyLineBaseItemUiModel> offersList, MyLineOffersResponseDTO.OffersItem offersItem) throws Exception {
    // Analysis Hard Bundle.
    String relatedCsHardBundle = offersItem.getRelatedCsHardBundle();
    if (relatedCsHardBundle != null && !tvOffers.isEmpty()) {
      List<MyLandLineOffersResponseDTO.MmeOffers> hardBundleList = new ArrayList<>();

      for (MyLandLineOffersResponseDTO.MmeOffers mmeOffer : tvOffers) {
        // equals is called on each TV entry's multimedia type only after its code matches, so
        // entries with a matching code need a non-null type.
        if (relatedCsHardBundle.equals(mmeOffer.getDbssOfferCode()) && mmeOffer.getTipoMultimedia().equals("HARD-BUNDLE")) {
          hardBundleList.add(mmeOffer);
        }
      }

      if (!hardBundleList.isEmpty()) {
        offersItem.setOtherMmeOffers(hardBundleList);
      }
    }

    offersList.add(offerItemToCard(offersItem, 1));
    return Completable.complete();
  }

  /**
   * Always calls the mobile offers endpoint. loadData uses it no matter what type the line is.
   */
  public final SingleSource<MyLineOffersResponseDTO> fetchLineOffers(ConsistenceLineUiModel lineModel) throws Exception {
    return lineInteractor.getMyLineOffers(lineModel.getLineNumberRaw());
  }

  /**
   * Method-reference adapter for loadData's map step. It throws whatever buildProfileCard throws
   * on a profile with missing parts.
   */
  public final ProfileCardItemUiModel buildProfileCardFor(MyLineOffersResponseDTO myOffersResponseModel) throws Exception {
    return buildProfileCard(myOffersResponseModel);
  }

  /**
   * Merges every section with section id "2" into a single ServiceUiModel. Each section overwrites
   * its title and type, so the last section wins, while the items of all sections collect in one
   * shared list. For example, sections "A" with 2 items and "B" with 1 item give one service
   * titled "B" holding 3 offer cards. With no matching section, one empty service is still added.
   */
  public Single<List<MyLineBaseItemUiModel>> buildLandlineItems(
      List<MyLandLineOffersResponseDTO.OfferSections> offerSections) {

    final List<MyLineBaseItemUiModel> itemsList = new ArrayList<>();
    final List<MyLineBaseItemUiModel> tempOfferList = new ArrayList<>();
    final ServiceUiModel serviceUiModel = new ServiceUiModel();

    return
        Flowable.fromIterable(offerSections)

            .filter(MyLinePresenter::isSectionTwo)

            .flatMapCompletable(offerSectionsItem -> collectSection(serviceUiModel, tempOfferList, offerSectionsItem))

            .doOnComplete(() -> addServiceModel(serviceUiModel, tempOfferList, itemsList))

            .andThen(Single.just(itemsList));

  }

  /**
   * A null section id counts as no match rather than failing.
   */
  public static boolean isSectionTwo(MyLandLineOffersResponseDTO.OfferSections offerSections) throws Exception {
    return ValidationUtils.isNotNull(offerSections.getSectionId())
        && offerSections.getSectionId().equals("2");
  }

  /**
   * Runs from doOnComplete, so the single service model is added only after all sections have been
   * collected, and not at all when collection fails.
   */
  public static void addServiceModel(ServiceUiModel serviceUiModel, List<MyLineBaseItemUiModel> tempOfferList, List<MyLineBaseItemUiModel> itemsList) throws Exception {
    serviceUiModel.setServiceOffersList(tempOfferList);
    serviceUiModel.setOfferType(4);
    itemsList.add(serviceUiModel);
  }

  /**
   * A null item list becomes an empty Flowable, so the section still sets the shared title and
   * type but adds no cards.
   */
  public final CompletableSource collectSection(ServiceUiModel serviceUiModel, List<MyLineBaseItemUiModel> tempOfferList, MyLandLineOffersResponseDTO.OfferSections offerSections) throws Exception {
    serviceUiModel.setServiceTitle(offerSections.getLabel());
    serviceUiModel.setSectionType(offerSections.getSectionType());

    if (ValidationUtils.isNotNull(offerSections.getItems())) {
      return
          Flowable.fromIterable(offerSections.getItems())
              .flatMapCompletable(offersItem -> collectServiceItem(tempOfferList, offersItem));
    }
    return
        Flowable.fromIterable(new ArrayList<MyLandLineOffersResponseDTO.Items>())
            .flatMapCompletable(offersItem -> collectServiceItem(tempOfferList, offersItem));
  }

  /**
   * Landline items become type-4 cards through itemToOfferCard.
   */
  public final CompletableSource collectServiceItem(List<MyLineBaseItemUiModel> tempOfferList, MyLandLineOffersResponseDTO.Items offersItem) throws Exception {
    tempOfferList.add(itemToOfferCard(offersItem));
    return Completable.complete();
  }

  /**
   * The technology value goes only to an item added when the list holds exactly one element. In
   * buildLandlineItemsList that is the first item after the first header. For example, [header A]
   * then items x and y, then header B and item z: x gets the technology, while y and z do not.
   */
  public final CompletableSource collectLandlineItem(List<MyLineBaseItemUiModel> tempOfferList, MyLandLineOffersResponseDTO myLandLineOffersResponseDTO, MyLandLineOffersResponseDTO.Items offersItem) throws Exception {
    if (tempOfferList.size() == 1) {
      tempOfferList.add(buildLandlineOfferCard(offersItem, myLandLineOffersResponseDTO, true, 1));
    } else {
      tempOfferList.add(buildLandlineOfferCard(offersItem, myLandLineOffersResponseDTO, false, 1));
    }
    return Completable.complete();
  }

  /**
   * Adds the converted mobile item as a side effect and returns a completed Completable, so
   * flatMapCompletable only drives the iteration.
   */
  public final CompletableSource collectMobileSectionItem(List<MyLineBaseItemUiModel> tempOfferList, MyLandLineOffersResponseDTO.ItemsMobile mobileSectionItem) throws Exception {
    tempOfferList.add(itemsMobileToOfferCard(mobileSectionItem));
    return Completable.complete();
  }

  /**
   * Prepares the landline tab list. Service sections are inserted at the front, sorted by display
   * order, then the TV section is inserted at index 0 ahead of them. Both carry section id "1",
   * which is the id this filter keeps, so they show up next to any section-id "1" sections from
   * the response.
   */
  public final Single<List<MyLineBaseItemUiModel>> buildLandlineItemsWithServices(
      MyLandLineOffersResponseDTO myLandLineOffersResponseDTO,
      MyServicesResponseDTO myServicesResponseDTO) {

    final List<MyLineBaseItemUiModel> itemsList = new ArrayList<>();

    addServiceSectionsLandline(myServicesResponseDTO, myLandLineOffersResponseDTO);
    addTvSection(myLandLineOffersResponseDTO);

    if (ValidationUtils.isNull(myLandLineOffersResponseDTO.getOfferSections())) {
      myLandLineOffersResponseDTO.setOfferSections(new ArrayList<>());
    }

    return
        Flowable.fromIterable(myLandLineOffersResponseDTO.getOfferSections())

            .filter(MyLinePresenter::isSectionOne)

            .flatMapCompletable(offerSectionsItem -> collectSectionLandlineLanding(itemsList, myLandLineOffersResponseDTO, offerSectionsItem))

            .andThen(Single.just(itemsList));

  }

  public static boolean isSectionOne(MyLandLineOffersResponseDTO.OfferSections offerSections) throws Exception {
    return ValidationUtils.isNotNull(offerSections.getSectionId())
        && offerSections.getSectionId().equals("1");
  }

  /**
   * A null section id counts as no match. This selects the offers that buildLandlineItemsList puts
   * in the first zipped list.
   */
  public static boolean isSectionZero(MyLandLineOffersResponseDTO.OfferSections offerSections) throws Exception {
    return ValidationUtils.isNotNull(offerSections.getSectionId())
        && offerSections.getSectionId().equals("0");
  }

  /**
   * Each kept section gets a header whose title type is its card type, or 3 when that is 0. Its
   * items then become type-3 cards. When a section has items, its mobile items are appended after
   * them. When it has none, only its mobile items are used, and when it has neither, only the
   * header remains.
   */
  public final CompletableSource collectSectionLandlineLanding(List<MyLineBaseItemUiModel> itemsList, MyLandLineOffersResponseDTO myLandLineOffersResponseDTO, MyLandLineOffersResponseDTO.OfferSections offerSectionsItem) throws Exception {

    itemsList.add(buildTypeOfOffer(offerSectionsItem.getLabel(),
        (offerSectionsItem.getCardType() == 0) ? 3 : offerSectionsItem.getCardType())
    );

    // Offers
    if (ValidationUtils.isNotNull(offerSectionsItem.getItems())) {
      return Flowable.fromIterable(offerSectionsItem.getItems())
          .flatMapCompletable(offersItem -> collectLandlineItemNoTitle(itemsList, myLandLineOffersResponseDTO, offersItem))

          .doOnComplete(() -> collectMobileItemsFallback(offerSectionsItem, itemsList));

    }
    if (ValidationUtils.isNotEmptyList(offerSectionsItem.getItemsMobile())) {
      return Flowable.fromIterable(offerSectionsItem.getItemsMobile())
          .flatMapCompletable(offersItem -> collectMobileItemThree(itemsList, offersItem));
    }

    return Completable.complete();
  }

  /**
   * Cards in the tab list never get the technology value and use type 3, so each one gets a
   * derived line service when it has none.
   */
  public final CompletableSource collectLandlineItemNoTitle(List<MyLineBaseItemUiModel> itemsList, MyLandLineOffersResponseDTO myLandLineOffersResponseDTO, MyLandLineOffersResponseDTO.Items offersItem) throws Exception {
    itemsList.add(buildLandlineOfferCard(offersItem, myLandLineOffersResponseDTO, false, 3));
    return Completable.complete();
  }

  public final CompletableSource collectMobileItemThree(List<MyLineBaseItemUiModel> itemsList, MyLandLineOffersResponseDTO.ItemsMobile offersItemMobile) throws Exception {
    itemsList.add(itemsMobileToOfferCard(offersItemMobile));
    return Completable.complete();
  }

  /**
   * Runs a synchronous inner subscription. map calls collectMobileItemTwo, which adds the card
   * directly, and the Completable it returns is emitted to an empty consumer without being
   * subscribed. Errors go to handleExpiredSession, and its result is not used.
   */
  public final void collectMobileItemsFallback(MyLandLineOffersResponseDTO.OfferSections offerSectionsItem, List<MyLineBaseItemUiModel> itemsList) throws Exception {
    if (ValidationUtils.isNotEmptyList(offerSectionsItem.getItemsMobile())) {
      Flowable.fromIterable(offerSectionsItem.getItemsMobile())
          .map(itemsMobile -> collectMobileItemTwo(itemsList, itemsMobile))
          .subscribe(Functions.emptyConsumer(), this::handleExpiredSession);
    }
  }

  public final Completable collectMobileItemTwo(List<MyLineBaseItemUiModel> itemsList, MyLandLineOffersResponseDTO.ItemsMobile itemsMobile) throws Exception {
    itemsList.add(itemsMobileToOfferCard(itemsMobile));
    return Completable.complete();
  }

  /**
   * Turns each services line into a section: the id is "SERV_" plus the category with spaces
   * replaced by underscores, the section id is "1" and the type is "SERVIZI". For example,
   * category "Servizi Extra" with display order "2" gives "SERV_Servizi_Extra" and order 2. An
   * empty order counts as 0, while non-numeric text makes parseInt throw. The sections are sorted
   * ascending, with ties kept in input order, and inserted as one block at the front.
   */
  public final void addServiceSectionsLandline(MyServicesResponseDTO myServicesResponseDTO, MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    if (!ValidationUtils.isNull(myServicesResponseDTO.getLines()) && !myServicesResponseDTO.getLines().isEmpty()) {
      final List<MyLandLineOffersResponseDTO.OfferSections> tempSections = new ArrayList<>();

      for (MyServicesResponseDTO.Line line : myServicesResponseDTO.getLines()) {
        final List<MyLandLineOffersResponseDTO.Items> tempItems = lineToLandlineItems(line);
        final MyLandLineOffersResponseDTO.OfferSections sections = new MyLandLineOffersResponseDTO.OfferSections(
            "SERV_" + line.getCategory().replace(" ", "_"),
            "1",
            "SERVIZI",
            line.getCategory(),
            tempItems,
            null,
            ValidationUtils.isNotEmptyString(line.getDisplayOrder()) ? Integer.parseInt(line.getDisplayOrder()) : 0);
        tempSections.add(sections);
      }
      Collections.sort(tempSections, MyLinePresenter::compareLandlineSections);
      if (ValidationUtils.isNull(myLandLineOffersResponseDTO.getOfferSections())) {
        myLandLineOffersResponseDTO.setOfferSections(new ArrayList<>());
      }
      myLandLineOffersResponseDTO.getOfferSections().addAll(0, tempSections);
    }
  }

  /**
   * Adds a section with an empty item list when the SIM block payload has a label and a section
   * type. It is placed at the front when sections already exist, and appended otherwise. The
   * section list itself must be non-null.
   */
  public void addBloccoSimSection(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    if (ValidationUtils.isNotNull(myLandLineOffersResponseDTO.getBloccoSim()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getBloccoSim().getLabel()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getBloccoSim().getSectionType())) {
      MyLandLineOffersResponseDTO.OfferSections offerSections = new MyLandLineOffersResponseDTO.OfferSections();
      offerSections.setItems(new ArrayList<>());
      offerSections.setLabel(myLandLineOffersResponseDTO.getBloccoSim().getLabel());
      offerSections.setSectionType(myLandLineOffersResponseDTO.getBloccoSim().getSectionType());
      if (myLandLineOffersResponseDTO.getOfferSections() != null && !myLandLineOffersResponseDTO.getOfferSections().isEmpty()) {
        myLandLineOffersResponseDTO.getOfferSections().add(0, offerSections);
      } else {
        myLandLineOffersResponseDTO.getOfferSections().add(offerSections);
      }
    }
  }

  /**
   * Same three checks as addBloccoSimSection. buildLandlineListModel uses it to add the matching
   * service item.
   */
  public boolean hasBloccoSim(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    return ValidationUtils.isNotNull(myLandLineOffersResponseDTO.getBloccoSim()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getBloccoSim().getLabel()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getBloccoSim().getSectionType());
  }

  /**
   * Builds a type-4 service entry with only a title and a section type, and no offer list.
   */
  public MyLineBaseItemUiModel bloccoSimToItem(MyLandLineOffersResponseDTO.BloccoSim payload) {
    ServiceUiModel serviceUiModel = new ServiceUiModel();
    serviceUiModel.setOfferType(4);
    serviceUiModel.setSectionType(payload.getSectionType());
    serviceUiModel.setServiceTitle(payload.getLabel());
    return serviceUiModel;
  }

  /**
   * Requires the payload plus a non-empty label and section type. addBlacklistSection reuses it as
   * its own condition.
   */
  public boolean hasBlacklistItem(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    return ValidationUtils.isNotNull(myLandLineOffersResponseDTO.getBlacklistItem()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getBlacklistItem().getLabel()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getBlacklistItem().getSectionType());
  }

  public MyLineBaseItemUiModel blacklistToItem(MyLandLineOffersResponseDTO.BlackListItem payload) {
    ServiceUiModel serviceUiModel = new ServiceUiModel();
    serviceUiModel.setOfferType(4);
    serviceUiModel.setSectionType(payload.getSectionType());
    serviceUiModel.setServiceTitle(payload.getLabel());
    return serviceUiModel;
  }

  /**
   * Appends a section that carries the payload's category and section id. It therefore appears in
   * whichever section-id filtered list matches that id, while buildLandlineListModel adds its
   * service item separately.
   */
  public void addAgevolazioniSection(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    if (ValidationUtils.isNotNull(myLandLineOffersResponseDTO.getAgevolazioniDisabili()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getLabel()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getSectionType())) {
      MyLandLineOffersResponseDTO.OfferSections offerSections = new MyLandLineOffersResponseDTO.OfferSections();
      offerSections.setCategoryId(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getCategoryId());
      offerSections.setItems(new ArrayList<>());
      offerSections.setSectionId(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getSectionId());
      offerSections.setLabel(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getLabel());
      offerSections.setSectionType(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getSectionType());
      myLandLineOffersResponseDTO.getOfferSections().add(offerSections);
    }
  }

  /**
   * Same three checks as addAgevolazioniSection.
   */
  public boolean hasDisabledBenefits(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    return ValidationUtils.isNotNull(myLandLineOffersResponseDTO.getAgevolazioniDisabili()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getLabel()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getAgevolazioniDisabili().getSectionType());
  }

  public MyLineBaseItemUiModel agevolazioniToItem(MyLandLineOffersResponseDTO.AgevolazioniDisabili payload) {
    ServiceUiModel serviceUiModel = new ServiceUiModel();
    serviceUiModel.setOfferType(4);
    serviceUiModel.setSectionType(payload.getSectionType());
    serviceUiModel.setServiceTitle(payload.getLabel());
    return serviceUiModel;
  }

  /**
   * Appends the blacklist section with its category and section id. The section list must already
   * exist, because add is called on it directly.
   */
  public void addBlacklistSection(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    if (hasBlacklistItem(myLandLineOffersResponseDTO)) {
      MyLandLineOffersResponseDTO.OfferSections offerSections = new MyLandLineOffersResponseDTO.OfferSections();
      offerSections.setCategoryId(myLandLineOffersResponseDTO.getBlacklistItem().getCategoryId());
      offerSections.setItems(new ArrayList<>());
      offerSections.setSectionId(myLandLineOffersResponseDTO.getBlacklistItem().getSectionId());
      offerSections.setLabel(myLandLineOffersResponseDTO.getBlacklistItem().getLabel());
      offerSections.setSectionType(myLandLineOffersResponseDTO.getBlacklistItem().getSectionType());
      myLandLineOffersResponseDTO.getOfferSections().add(offerSections);
    }
  }

  /**
   * Reads the selected line synchronously and compares its eSim flag to "Y" ignoring case. The
   * flag must be non-null. The section's label and type both come from the "QrCode_eSim_title"
   * string key, so it passes buildMobileScreen's type filter unless that text equals one of the
   * excluded types.
   */
  public void addESimSection(MyLineOffersResponseDTO myOffersResponseModel) {
    if (lineInteractor.getSelectedLine().getFlagESim().equalsIgnoreCase("Y")) {
      MyLineOffersResponseDTO.OfferSectionsItem offerSections = new MyLineOffersResponseDTO.OfferSectionsItem();
      offerSections.setOffers(new ArrayList<MyLineOffersResponseDTO.OffersItem>());
      offerSections.setLabel(StringsManager.getInstance().getStringMap().get("QrCode_eSim_title"));
      offerSections.setSectionType(StringsManager.getInstance().getStringMap().get("QrCode_eSim_title"));
      myOffersResponseModel.getOfferSections().add(0, offerSections);
    }

  }

  /**
   * Mobile twin of addBloccoSimSection: the section goes to the front when sections exist, and is
   * appended otherwise.
   */
  public void addBloccoSimSectionMobile(MyLineOffersResponseDTO myOffersResponseModel) {
    if (ValidationUtils.isNotNull(myOffersResponseModel.getBloccoSim()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getBloccoSim().getLabel()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getBloccoSim().getSectionType())) {
      MyLineOffersResponseDTO.OfferSectionsItem offerSections = new MyLineOffersResponseDTO.OfferSectionsItem();
      offerSections.setOffers(new ArrayList<>());
      offerSections.setLabel(myOffersResponseModel.getBloccoSim().getLabel());
      offerSections.setSectionType(myOffersResponseModel.getBloccoSim().getSectionType());
      if (myOffersResponseModel.getOfferSections() != null && !myOffersResponseModel.getOfferSections().isEmpty()) {
        myOffersResponseModel.getOfferSections().add(0, offerSections);
      } else {
        myOffersResponseModel.getOfferSections().add(offerSections);
      }
    }
  }

  /**
   * Appended after any front insertions, so it follows the eSim and SIM block sections in
   * buildMobileScreen's list.
   */
  public void addBlacklistSectionMobile(MyLineOffersResponseDTO myOffersResponseModel) {
    if (hasBlacklistItemMobile(myOffersResponseModel)) {
      MyLineOffersResponseDTO.OfferSectionsItem offerSections = new MyLineOffersResponseDTO.OfferSectionsItem();
      offerSections.setOffers(new ArrayList<>());
      offerSections.setLabel(myOffersResponseModel.getBlacklistItem().getLabel());
      offerSections.setSectionType(myOffersResponseModel.getBlacklistItem().getSectionType());
      myOffersResponseModel.getOfferSections().add(offerSections);
    }
  }

  public final boolean hasBlacklistItemMobile(MyLineOffersResponseDTO myOffersResponseModel) {
    return ValidationUtils.isNotNull(myOffersResponseModel.getBlacklistItem()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getBlacklistItem().getLabel()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getBlacklistItem().getSectionType());
  }

  /**
   * Requires the consent payload with a non-empty label and section type, and appends it after the
   * blacklist section.
   */
  public void addConsentSectionMobile(MyLineOffersResponseDTO myOffersResponseModel) {
    if (ValidationUtils.isNotNull(myOffersResponseModel.getConsent()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getConsent().getLabel()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getConsent().getSectionType())) {
      MyLineOffersResponseDTO.OfferSectionsItem offerSections = new MyLineOffersResponseDTO.OfferSectionsItem();
      offerSections.setOffers(new ArrayList<>());
      offerSections.setLabel(myOffersResponseModel.getConsent().getLabel());
      offerSections.setSectionType(myOffersResponseModel.getConsent().getSectionType());
      myOffersResponseModel.getOfferSections().add(offerSections);
    }
  }

  /**
   * Appended last of the injected sections, so its service item ends up after the consent one.
   */
  public void addAgevolazioniSectionMobile(MyLineOffersResponseDTO myOffersResponseModel) {
    if (ValidationUtils.isNotNull(myOffersResponseModel.getAgevolazioniDisabili()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getAgevolazioniDisabili().getLabel()) && ValidationUtils.isNotEmptyString(myOffersResponseModel.getAgevolazioniDisabili().getSectionType())) {
      MyLineOffersResponseDTO.OfferSectionsItem offerSections = new MyLineOffersResponseDTO.OfferSectionsItem();
      offerSections.setOffers(new ArrayList<>());
      offerSections.setLabel(myOffersResponseModel.getAgevolazioniDisabili().getLabel());
      offerSections.setSectionType(myOffersResponseModel.getAgevolazioniDisabili().getSectionType());
      myOffersResponseModel.getOfferSections().add(offerSections);
    }
  }

  /**
   * Uses the five-argument constructor, so the consent section gets the payload's category id,
   * section id, type and label, and an empty item list.
   */
  public void addConsentSection(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    if (ValidationUtils.isNotNull(myLandLineOffersResponseDTO.getConsent()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getConsent().getLabel()) && ValidationUtils.isNotEmptyString(myLandLineOffersResponseDTO.getConsent().getSectionType())) {
      MyLandLineOffersResponseDTO.OfferSections offerSections = new MyLandLineOffersResponseDTO.OfferSections(
          myLandLineOffersResponseDTO.getConsent().getCategoryId(),
          myLandLineOffersResponseDTO.getConsent().getSectionId(),
          myLandLineOffersResponseDTO.getConsent().getSectionType(),
          myLandLineOffersResponseDTO.getConsent().getLabel(),
          new ArrayList<>());
      myLandLineOffersResponseDTO.getOfferSections().add(offerSections);
    }
  }


  /**
   * Builds the first zipped landline list from the section-id "0" offers, along with the line, its
   * activation date and the tab names.
   */
  public final Single<MyLineListUiModel> buildLandlineSections(final MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    return buildLandlineItemsList(myLandLineOffersResponseDTO)
        .<MyLineListUiModel>map(itemsList -> createLandlineListModel(myLandLineOffersResponseDTO, itemsList));
  }


  /**
   * The section list is read when the Flowable is created and must be non-null. A shared list
   * collects the headers and cards of all section-id "0" sections in order.
   */
  public final Single<List<MyLineBaseItemUiModel>> buildLandlineItemsList(MyLandLineOffersResponseDTO responseModel) {

    final List<MyLineBaseItemUiModel> itemsList = new ArrayList<>();

    return
        Flowable.fromIterable(responseModel.getOfferSections())

            .filter(MyLinePresenter::isSectionZero)

            .flatMapCompletable(items -> collectLandlineSection(itemsList, responseModel, items))

            .andThen(Single.just(itemsList));

  }

  /**
   * Adds a header with title type 1, then the section's items, each through collectLandlineItem,
   * so only the first item of the first section gets the technology value. Mobile items follow the
   * items, or replace them when the item list is null.
   */
  public final CompletableSource collectLandlineSection(List<MyLineBaseItemUiModel> tempItemList, MyLandLineOffersResponseDTO myLandLineOffersResponseDTO, MyLandLineOffersResponseDTO.OfferSections offerItems) throws Exception {

    tempItemList.add(buildTypeOfOffer(offerItems.getLabel(), 1));

    if (ValidationUtils.isNotNull(offerItems.getItems())) {
      return
          Flowable.fromIterable(offerItems.getItems())

              .flatMapCompletable(itemsItem -> collectLandlineItem(tempItemList, myLandLineOffersResponseDTO, itemsItem))
              .doOnComplete(() -> collectMobileItemsRx(offerItems, tempItemList));
    }
    if (ValidationUtils.isNotEmptyList(offerItems.getItemsMobile())) {

      return
          Flowable.fromIterable(offerItems.getItemsMobile())

              .flatMapCompletable(mobileSectionItem -> collectMobileSectionItem(tempItemList, mobileSectionItem));

    }

    return Completable.complete();
  }

  /**
   * Wraps the tab items with the line, its activation date and the tab names, and delivers the
   * result on the main thread.
   */
  public final Single<MyLineListUiModel> buildLandlineListWithServices(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO, MyServicesResponseDTO myServicesResponseDTO) {
    return buildLandlineItemsWithServices(myLandLineOffersResponseDTO, myServicesResponseDTO)
        .<MyLineListUiModel>map(itemsList -> createLandlineListModelForTabs(myLandLineOffersResponseDTO, itemsList))
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Same synchronous pattern as collectMobileItemsFallback. The card is added inside
   * collectMobileItem while map runs, and errors go to handleExpiredSession.
   */
  public final void collectMobileItemsRx(MyLandLineOffersResponseDTO.OfferSections landlineModel, final List<MyLineBaseItemUiModel> tempOfferList) throws Exception {

    if (ValidationUtils.isNotEmptyList(landlineModel.getItemsMobile())) {

      Flowable.fromIterable(landlineModel.getItemsMobile())
          .map(item -> collectMobileItem(tempOfferList, item))
          .subscribe(Functions.emptyConsumer(), this::handleExpiredSession);
    }
  }

  public final Completable collectMobileItem(List<MyLineBaseItemUiModel> tempOfferList, MyLandLineOffersResponseDTO.ItemsMobile item) throws Exception {
    tempOfferList.add(itemsMobileToOfferCard(item));
    return Completable.complete();
  }

  // Landline OfferModel to correct UiObject
  public MyLineBaseItemUiModel itemToOfferCard(MyLandLineOffersResponseDTO.Items payload) {

    // Copies only the activation date, name, description and constraint expiry, with offer type 4.
    // Promotion id, CTA and card type are not set.
    OfferCardItemUiModel offerCardItemUiModel = new OfferCardItemUiModel();
    offerCardItemUiModel.setActivationDate(payload.getActivationDate());
    offerCardItemUiModel.setTitleOffer(payload.getName());
    offerCardItemUiModel.setDescriptionOffer(payload.getDescription());
    offerCardItemUiModel.setOfferType(4);
    offerCardItemUiModel.setExpirationDate(payload.getDataScadenzaVincolo());

    return offerCardItemUiModel;
  }

  /**
   * Flattens every family's line services into landline items. Each service also gets the line's
   * category type stored on it, which changes the services DTO.
   */
  public final List<MyLandLineOffersResponseDTO.Items> lineToLandlineItems(MyServicesResponseDTO.Line line) {
    final List<MyLandLineOffersResponseDTO.Items> tempItems = new ArrayList<>();

    // A line without families, or a family without services, adds nothing. A section is still
    // created for the line, just empty.
    if (ValidationUtils.isNotNull(line.getFamilies()) && !line.getFamilies().isEmpty()) {
      for (MyServicesResponseDTO.Family family : line.getFamilies()) {
        if (!ValidationUtils.isNull(family.getLineServices()) && !family.getLineServices().isEmpty()) {
          for (MyServicesResponseDTO.LineService lineService : family.getLineServices()) {
            lineService.setCategoryType(line.getCategoryType());
            tempItems.add(lineServiceToItems(lineService, line.getCategoryType()));
          }
        }
      }
    }
    return tempItems;
  }

  /**
   * Mobile twin of addServiceSectionsLandline. Each services line becomes a "SERVIZI" section
   * labelled with its category and its parsed display order, with 0 when that is empty. The
   * sections are sorted ascending and inserted as one block at the front.
   */
  public final void addServiceSectionsMobile(MyServicesResponseDTO myServicesResponseDTO, MyLineOffersResponseDTO myOffersResponseModel) {
    if (!ValidationUtils.isNull(myServicesResponseDTO.getLines()) && !myServicesResponseDTO.getLines().isEmpty()) {

      final List<MyLineOffersResponseDTO.OfferSectionsItem> tempSections = new ArrayList<>();

      for (MyServicesResponseDTO.Line line : myServicesResponseDTO.getLines()) {

        final List<MyLineOffersResponseDTO.OffersItem> tempItems = lineToOffersItems(line);

        final MyLineOffersResponseDTO.OfferSectionsItem sectionsItem = new MyLineOffersResponseDTO.OfferSectionsItem();
        sectionsItem.setOffers(tempItems);
        sectionsItem.setLabel(line.getCategory());
        sectionsItem.setSectionType("SERVIZI");
        sectionsItem.setDisplayOrder(ValidationUtils.isNotEmptyString(line.getDisplayOrder()) ? Integer.parseInt(line.getDisplayOrder()) : 0);
        tempSections.add(sectionsItem);
      }
      Collections.sort(tempSections, MyLinePresenter::compareMobileSectionItems);
      if (ValidationUtils.isNull(myOffersResponseModel.getOfferSections())) {
        myOffersResponseModel.setOfferSections(new ArrayList<>());
      }
      myOffersResponseModel.getOfferSections().addAll(0, tempSections);
    }
  }

  /**
   * Flattens families into offer items and writes the line's category type onto each service
   * object, which changes the services DTO.
   */
  public final List<MyLineOffersResponseDTO.OffersItem> lineToOffersItems(MyServicesResponseDTO.Line line) {
    final List<MyLineOffersResponseDTO.OffersItem> tempItems = new ArrayList<>();

    if (ValidationUtils.isNotNull(line.getFamilies()) && !line.getFamilies().isEmpty()) {
      for (MyServicesResponseDTO.Family family : line.getFamilies()) {
        if (!ValidationUtils.isNull(family.getLineServices()) && !family.getLineServices().isEmpty()) {
          for (MyServicesResponseDTO.LineService lineService : family.getLineServices()) {
            lineService.setCategoryType(line.getCategoryType());
            tempItems.add(lineServiceToOffersItem(lineService));
          }
        }
      }
    }
    return tempItems;
  }

  /**
   * Calls equals on the section type, so a null type throws here.
   */
  public static boolean isServicesSection(MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem) throws Exception {
    return offerSectionsItem.getSectionType().equals("SERVIZI");
  }

  /**
   * The constant comes first, so a null section type simply does not match.
   */
  public static boolean isOffersSection(MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem) throws Exception {
    return "OFFERTE".equals(offerSectionsItem.getSectionType());
  }

  /**
   * Builds the profile card for loadData. Only the first loop over the offers is null-checked: the
   * profile, its accordions, its costs and the second loop over the offers are read directly, so a
   * missing one throws and reaches onLandlineError. The profile id is not set here.
   */
  public final ProfileCardItemUiModel buildProfileCard(MyLineOffersResponseDTO myOffersResponseModel) {
    MyLineOffersResponseDTO.Profile profiles = myOffersResponseModel.getProfilo();

    ProfileCardItemUiModel profileCardItemUiModel = new ProfileCardItemUiModel();
    profileCardItemUiModel.setOfferType(2);

    final List<String> offerList = new ArrayList<String>();
    if (ValidationUtils.isNotNull(profiles.getOffers())) {
      for (MyLineOffersResponseDTO.OffersItem offersItem : profiles.getOffers()
          ) {
        offerList.add(offersItem.getPromotionName());
      }
    }

    // profileAccordions
    final List<ProfileCardItemUiModel.AccordionUiModel> accordionList = new ArrayList<>();
    for (MyLineOffersResponseDTO.AccordionsItem accordionsItem : profiles.getAccordions()
        ) {
      accordionList.add(new ProfileCardItemUiModel.AccordionUiModel(
          accordionsItem.getTitle(),
          accordionsItem.getDescription()
      ));
    }

    // profileCosts
    final List<ProfileCardItemUiModel.CostUiModel> profileCosts = new ArrayList<>();
    for (MyLineOffersResponseDTO.CostItem profilesCosti : profiles.getCosti()
        ) {
      profileCosts.add(new ProfileCardItemUiModel.CostUiModel(
          profilesCosti.getLabel(),
          profilesCosti.getCost(),
          profilesCosti.getDirettrice()
      ));
    }

    // profileOfferArrayList
    final List<MyLineBaseItemUiModel> profileOfferArrayList = new ArrayList<>();
    for (MyLineOffersResponseDTO.OffersItem offersItem : profiles.getOffers()
        ) {
      profileOfferArrayList.add(offerItemToCard(offersItem, 2));
    }

    profileCardItemUiModel.setProfileAccordions(accordionList);
    profileCardItemUiModel.setProfileOfferList(offerList);
    profileCardItemUiModel.setTitlePromotion(profiles.getProfileName());
    profileCardItemUiModel.setProfileBriefDescription(profiles.getDescriptionShort());
    profileCardItemUiModel.setProfileDescription(profiles.getDescription());
    profileCardItemUiModel.setProfileTermsAndCondition(profiles.getCondizioni());
    profileCardItemUiModel.setProfileTitle(profiles.getProfileName());

    profileCardItemUiModel.setProfileCosts(profileCosts);
    profileCardItemUiModel.setProfileOfferArrayList(profileOfferArrayList);
    profileCardItemUiModel.setProfileActivationDate(profiles.getActivationDate());

    return profileCardItemUiModel;
  }

  /**
   * Creates a "SERVIZI" section with card type 13 from the TV content and inserts it at index 0,
   * so it leads the SERVIZI tab list. The offers set before collectTvOffers are replaced by the
   * collected list.
   */
  public final void addTvSectionMobile(MyLineOffersResponseDTO myOffersResponseModel) {
    if (!ValidationUtils.isNull(myOffersResponseModel.getOfferTvSection()) && !ValidationUtils.isNull(myOffersResponseModel.getOfferTvSection().getLabel())) {
      final List<MyLineOffersResponseDTO.OffersItem> tempItems = new ArrayList<>();
      final MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem = new MyLineOffersResponseDTO.OfferSectionsItem();
      offerSectionsItem.setSectionType("SERVIZI");
      offerSectionsItem.setLabel(myOffersResponseModel.getOfferTvSection().getLabel());
      offerSectionsItem.setOffers(new ArrayList<>());
      offerSectionsItem.setCardType(13);
      collectTvOffers(myOffersResponseModel, tempItems);
      offerSectionsItem.setOffers(tempItems);
      myOffersResponseModel.getOfferSections().add(0, offerSectionsItem);
    }
  }

  /**
   * Adds the TV section on top of the offer sections.
   *
   * @param myLandLineOffersResponseDTO topModel
   */
  public final void addTvSection(MyLandLineOffersResponseDTO myLandLineOffersResponseDTO) {
    if (!ValidationUtils.isNull(myLandLineOffersResponseDTO.getOfferTvSection()) && !ValidationUtils.isNull(myLandLineOffersResponseDTO.getOfferTvSection().getLabel())) {
      final List<MyLandLineOffersResponseDTO.Items> tempItems = new ArrayList<>();
      // The "SERV_TV" section has section id "1" and card type 13, so
      // buildLandlineItemsWithServices keeps it and its header gets title type 13.
      final MyLandLineOffersResponseDTO.OfferSections offerSections = new MyLandLineOffersResponseDTO.OfferSections(
          "SERV_TV",
          "1",
          "SERVIZI",
          myLandLineOffersResponseDTO.getOfferTvSection().getLabel(),
          new ArrayList<>(),
          null,
          0,
          13);
      collectTvItems(myLandLineOffersResponseDTO, tempItems);
      offerSections.setItems(tempItems);
      myLandLineOffersResponseDTO.getOfferSections().add(0, offerSections);
    }
  }

  /**
   * Adds the TV entries in a fixed order: main multimedia offers as card type 13, other content of
   * type "ADDON-REG", "OPZ-TEC" or "ADDON-ATT" as card type 16, and decoders as card type 14.
   * "HARD-BUNDLE" content is not listed here; it can appear only as cards nested under an offer.
   * The TV section must be non-null.
   */
  public final void collectTvOffers(MyLineOffersResponseDTO topModel, List<MyLineOffersResponseDTO.OffersItem> tempItems) {

    if (ValidationUtils.isNotNull(topModel.getOfferTvSection().getMmeOffers())) {
      for (MyLandLineOffersResponseDTO.MmeOffers mmeOffers : topModel.getOfferTvSection().getMmeOffers()) {
        tempItems.add(mmeOfferToOffersItem(mmeOffers, false));
      }
    }

    if (topModel.getOfferTvSection().getOtherContent() != null) {
      for (MyLandLineOffersResponseDTO.MmeOffers mmeOffers : topModel.getOfferTvSection().getOtherContent()) {

        if (mmeOffers.getTipoMultimedia() != null &&
            (mmeOffers.getTipoMultimedia().equals("ADDON-REG")
                || mmeOffers.getTipoMultimedia().equals("OPZ-TEC")
                || mmeOffers.getTipoMultimedia().equals("ADDON-ATT"))) {
          tempItems.add(mmeOfferToOffersItem(mmeOffers, true));
        }
      }
    }

    if (ValidationUtils.isNotNull(topModel.getOfferTvSection().getDecoders())) {
      for (MyLandLineOffersResponseDTO.Decoders decoderModel : topModel.getOfferTvSection().getDecoders()) {
        tempItems.add(decoderToOffersItem(decoderModel));
      }
    }
  }

  /**
   * Landline twin of collectTvOffers, with the same order, the same filter on multimedia types and
   * the same card types, producing landline items instead of mobile offer items.
   */
  public final void collectTvItems(MyLandLineOffersResponseDTO topModel, List<MyLandLineOffersResponseDTO.Items> tempItems) {

    if (ValidationUtils.isNotNull(topModel.getOfferTvSection().getMmeOffers())) {
      for (MyLandLineOffersResponseDTO.MmeOffers mmeOffers : topModel.getOfferTvSection().getMmeOffers()) {
        tempItems.add(mmeOfferToItems(mmeOffers, false));
      }
    }

    if (ValidationUtils.isNotNull(topModel.getOfferTvSection().getOtherContent())) {
      for (MyLandLineOffersResponseDTO.MmeOffers mmeOffers : topModel.getOfferTvSection().getOtherContent()) {

        if (mmeOffers.getTipoMultimedia() != null &&
            (mmeOffers.getTipoMultimedia().equals("ADDON-REG")
                || mmeOffers.getTipoMultimedia().equals("OPZ-TEC")
                || mmeOffers.getTipoMultimedia().equals("ADDON-ATT"))) {
          tempItems.add(mmeOfferToItems(mmeOffers, true));
        }
      }
    }

    if (ValidationUtils.isNotNull(topModel.getOfferTvSection().getDecoders())) {
      for (MyLandLineOffersResponseDTO.Decoders decoderModel : topModel.getOfferTvSection().getDecoders()) {
        tempItems.add(decoderToItems(decoderModel));
      }
    }
  }

  /**
   * The card type is the item's own one when non-zero, otherwise the given type. For example, an
   * item with card type 0 and type 3 gives 3, and one with 13 keeps 13. Type 3 also derives and
   * stores a line service on the item when it has none. A fixed-line CTA takes precedence over the
   * generic one and sets the ctaFisso flag.
   */
  public final MyLineBaseItemUiModel buildLandlineOfferCard(MyLandLineOffersResponseDTO.Items landlineOfferItem, MyLandLineOffersResponseDTO model, boolean enableTechnology, int type) {
    if (type == 3 && ValidationUtils.isNull(landlineOfferItem.getLineService())) {
      landlineOfferItem.setLineService(landlineItemToLineService(landlineOfferItem));
    }
    OfferCardItemUiModel offerCardItemUiModel = new OfferCardItemUiModel();
    offerCardItemUiModel.setActivationDate(landlineOfferItem.getActivationDate());
    offerCardItemUiModel.setTechnologyLandline(enableTechnology ? model.getTechnology() : null);
    offerCardItemUiModel.setOfferPromotionId(landlineOfferItem.getPromotionId());
    offerCardItemUiModel.setDescriptionOffer(landlineOfferItem.getDescription());
    offerCardItemUiModel.setTitleOffer(landlineOfferItem.getName());
    offerCardItemUiModel.setLineService(landlineOfferItem.getLineService());
    offerCardItemUiModel.setCardType(landlineOfferItem.getCardType() != 0
        ? landlineOfferItem.getCardType()
        : type);
    offerCardItemUiModel.setPartnersLandline(landlineOfferItem.getPartnersLandline());
    offerCardItemUiModel.setCta(ValidationUtils.isNotNull(landlineOfferItem.getCtaFisso()) ? landlineOfferItem.getCtaFisso() : landlineOfferItem.getCta());
    offerCardItemUiModel.setCtaFisso(ValidationUtils.isNotNull(landlineOfferItem.getCtaFisso()));
    offerCardItemUiModel.setCtaFamily(landlineOfferItem.getCtaFamily());
    offerCardItemUiModel.setDeliveryDate(landlineOfferItem.getDeliveryDate());
    offerCardItemUiModel.setRegistrationStatus(landlineOfferItem.getRegistrationStatus());

    offerCardItemUiModel.setCtaMmeOffer(landlineOfferItem.getCtaMmeOffer());
    offerCardItemUiModel.setTipoMultimedia(landlineOfferItem.getTipoMultimedia());
    offerCardItemUiModel.setRegistrationDueDate(landlineOfferItem.getRegistrationDueDate());
    offerCardItemUiModel.setRegistrationDate(landlineOfferItem.getRegistrationDate());
    offerCardItemUiModel.setServiceDueDate(landlineOfferItem.getServiceDueDate());
    offerCardItemUiModel.setOfferType(type);
    offerCardItemUiModel.setRenewalCost(landlineOfferItem.getRenewalCost());
    offerCardItemUiModel.setExpirationDate(landlineOfferItem.getDataScadenzaVincolo());

    return offerCardItemUiModel;
  }

  /**
   * Decoders have no product code, so the line service gets only a date, a description and a name.
   */
  public final MyServicesResponseDTO.LineService decoderToMobileLineService(MyLandLineOffersResponseDTO.Decoders decoder) {
    MyServicesResponseDTO.LineService lineService = new MyServicesResponseDTO.LineService();
    lineService.setActivationStartDate(decoder.getInstallationDate());
    lineService.setDescription(decoder.getPromotionDescription());
    lineService.setServiceName(decoder.getPromotionName());
    return lineService;
  }

  /**
   * Keeps the DBSS offer code and the CIC together with the promotion fields.
   */
  public final MyServicesResponseDTO.LineService mmeOfferToMobileLineService(MyLandLineOffersResponseDTO.MmeOffers mmeOffer) {
    MyServicesResponseDTO.LineService lineService = new MyServicesResponseDTO.LineService();
    lineService.setActivationStartDate(mmeOffer.getDataAttivazione());
    lineService.setDescription(mmeOffer.getPromotionDescription());
    lineService.setProductCode(mmeOffer.getPromotionId());
    lineService.setServiceName(mmeOffer.getPromotionName());
    lineService.setDbssOfferCode(mmeOffer.getDbssOfferCode());
    lineService.setCic(mmeOffer.getCic());
    return lineService;
  }

  /**
   * Offer items built from services get card type 3 and keep the original service object as their
   * line service.
   */
  public final MyLineOffersResponseDTO.OffersItem lineServiceToOffersItem(MyServicesResponseDTO.LineService lineService) {
    MyLineOffersResponseDTO.OffersItem offersItem = new MyLineOffersResponseDTO.OffersItem();
    offersItem.setDataAttivazione(lineService.getActivationStartDate());
    offersItem.setPromotionDescription(lineService.getDescription());
    offersItem.setPromotionName(lineService.getServiceName());
    offersItem.setPromotionId(lineService.getProductCode());
    offersItem.setLineService(lineService);
    offersItem.setCardType(3);
    return offersItem;
  }

  /**
   * Main offers get card type 13. Other content is switched to 16 and also gets its multimedia
   * type, registration dates and due dates, and status label.
   */
  public final MyLineOffersResponseDTO.OffersItem mmeOfferToOffersItem(MyLandLineOffersResponseDTO.MmeOffers mmeOffer, boolean isOtherContent) {
    MyLineOffersResponseDTO.OffersItem offersItem = new MyLineOffersResponseDTO.OffersItem();
    offersItem.setDataAttivazione(mmeOffer.getDataAttivazione());
    offersItem.setPromotionDescription(mmeOffer.getPromotionDescription());
    offersItem.setPromotionName(mmeOffer.getPromotionName());
    offersItem.setPartnersLandline(mmeOffer.getPartners());
    offersItem.setCta(mmeOffer.getCta());
    offersItem.setLineService(mmeOfferToMobileLineService(mmeOffer));
    offersItem.setCtaMmeOffer(mmeOffer.getCta());
    offersItem.setRenewalCost(mmeOffer.getRenewalCost());
    offersItem.setCardType(13);
    offersItem.setDataScadenzaVincolo(mmeOffer.getDataScadenzaVincolo());
    if (isOtherContent) {
      offersItem.setCardType(16);
      offersItem.setTipoMultimedia(mmeOffer.getTipoMultimedia());
      offersItem.setRegistrationDate(mmeOffer.getRegistrationDate());
      offersItem.setRegistrationDueDate(mmeOffer.getRegistrationDueDate());
      offersItem.setServiceDueDate(mmeOffer.getServiceDueDate());
      offersItem.setMmePromotionStatusLabel(mmeOffer.getPromotionStatusLabel());
    }
    return offersItem;
  }

  /**
   * Falls back to the DBSS offer code when the promotion id is null, so derived services still
   * have a product code.
   */
  public final MyServicesResponseDTO.LineService offersItemToLineService(MyLineOffersResponseDTO.OffersItem offersItem) {
    MyServicesResponseDTO.LineService lineService = new MyServicesResponseDTO.LineService();
    lineService.setActivationStartDate(offersItem.getDataAttivazione());
    lineService.setDescription(offersItem.getPromotionDescription());
    lineService.setProductCode(offersItem.getPromotionId() != null ? offersItem.getPromotionId() : offersItem.getDbssOfferCode());
    lineService.setServiceName(offersItem.getPromotionName());
    return lineService;
  }

  public final MyServicesResponseDTO.LineService decoderToLandlineLineService(MyLandLineOffersResponseDTO.Decoders decoder) {
    MyServicesResponseDTO.LineService lineService = new MyServicesResponseDTO.LineService();
    lineService.setActivationStartDate(decoder.getInstallationDate());
    lineService.setDescription(decoder.getPromotionDescription());
    lineService.setServiceName(decoder.getPromotionName());
    return lineService;
  }

  public final MyServicesResponseDTO.LineService mmeOfferToLandlineLineService(MyLandLineOffersResponseDTO.MmeOffers mmeOffer) {
    MyServicesResponseDTO.LineService lineService = new MyServicesResponseDTO.LineService();
    lineService.setActivationStartDate(mmeOffer.getDataAttivazione());
    lineService.setDescription(mmeOffer.getPromotionDescription());
    lineService.setProductCode(mmeOffer.getPromotionId());
    lineService.setServiceName(mmeOffer.getPromotionName());
    lineService.setDbssOfferCode(mmeOffer.getDbssOfferCode());
    lineService.setCic(mmeOffer.getCic());
    return lineService;
  }

  public final MyServicesResponseDTO.LineService landlineItemToLineService(MyLandLineOffersResponseDTO.Items item) {
    MyServicesResponseDTO.LineService lineService = new MyServicesResponseDTO.LineService();
    lineService.setActivationStartDate(item.getActivationDate());
    lineService.setDescription(item.getDescription());
    lineService.setProductCode(item.getPromotionId());
    lineService.setServiceName(item.getName());
    return lineService;
  }

  /**
   * Landline items built from services get card type 3, and their promotion id comes from the
   * service's product code.
   */
  public final MyLandLineOffersResponseDTO.Items lineServiceToItems(MyServicesResponseDTO.LineService lineService, String categoryType) {
    MyLandLineOffersResponseDTO.Items items = new MyLandLineOffersResponseDTO.Items();
    items.setActivationDate(lineService.getActivationStartDate());
    items.setDescription(lineService.getDescription());
    items.setName(lineService.getServiceName());
    items.setPromotionId(lineService.getProductCode());
    items.setLineService(lineService);
    items.setCardType(3);
    return items;
  }

  /**
   * Decoder items get card type 14, together with their delivery date and registration status.
   */
  public final MyLandLineOffersResponseDTO.Items decoderToItems(MyLandLineOffersResponseDTO.Decoders decoder) {
    MyLandLineOffersResponseDTO.Items items = new MyLandLineOffersResponseDTO.Items();
    items.setActivationDate(decoder.getInstallationDate());
    items.setDeliveryDate(decoder.getDeliveryDate());
    items.setRegistrationStatus(decoder.getRegistrationStatus());
    items.setDescription(decoder.getPromotionDescription());
    items.setName(decoder.getPromotionName());
    items.setLineService(decoderToLandlineLineService(decoder));
    items.setCardType(14);
    return items;
  }

  /**
   * Unlike mmeOfferToOffersItem, other content here does not copy the promotion status label.
   */
  public final MyLandLineOffersResponseDTO.Items mmeOfferToItems(MyLandLineOffersResponseDTO.MmeOffers mmeOffer, boolean isOtherContent) {
    MyLandLineOffersResponseDTO.Items items = new MyLandLineOffersResponseDTO.Items();
    items.setActivationDate(mmeOffer.getDataAttivazione());
    items.setDescription(mmeOffer.getPromotionDescription());
    items.setName(mmeOffer.getPromotionName());
    items.setPartnersLandline(mmeOffer.getPartners());
    items.setCta(mmeOffer.getCta());
    items.setLineService(mmeOfferToLandlineLineService(mmeOffer));
    items.setCtaMmeOffer(mmeOffer.getCta());
    items.setRenewalCost(mmeOffer.getRenewalCost());
    items.setCardType(13);
    items.setDataScadenzaVincolo(mmeOffer.getDataScadenzaVincolo());
    if (isOtherContent) {
      items.setCardType(16);
      items.setTipoMultimedia(mmeOffer.getTipoMultimedia());
      items.setRegistrationDate(mmeOffer.getRegistrationDate());
      items.setServiceDueDate(mmeOffer.getServiceDueDate());
      items.setRegistrationDueDate(mmeOffer.getRegistrationDueDate());
    }
    return items;
  }

  public final MyLineOffersResponseDTO.OffersItem decoderToOffersItem(MyLandLineOffersResponseDTO.Decoders decoder) {
    MyLineOffersResponseDTO.OffersItem offersItem = new MyLineOffersResponseDTO.OffersItem();
    offersItem.setDataAttivazione(decoder.getInstallationDate());
    offersItem.setDeliveryDate(decoder.getDeliveryDate());
    offersItem.setRegistrationStatus(decoder.getRegistrationStatus());
    offersItem.setPromotionDescription(decoder.getPromotionDescription());
    offersItem.setPromotionName(decoder.getPromotionName());
    offersItem.setLineService(decoderToMobileLineService(decoder));
    offersItem.setCardType(14);
    return offersItem;
  }

  /**
   * Tab names are split on a literal "|", escaped because split takes a regex. For example,
   * "Offerte|Servizi" gives two names, and a null value gives a null tab list. The list from
   * Arrays.asList has a fixed size.
   */
  public static MyLineListUiModel createLandlineListModelForTabs(MyLandLineOffersResponseDTO result, List<MyLineBaseItemUiModel> itemsList) throws Exception {
    return new MyLineListUiModel(itemsList,
        result.getLine(),
        result.getLineaActivationDate(),
        result.getTabListNameLinea() != null ? Arrays.asList(result.getTabListNameLinea().split("\\|")) : null);
  }

  public static MyLineListUiModel buildMobileListModelSimple(MyLineOffersResponseDTO responseDTO, List<MyLineBaseItemUiModel> itemsList) throws Exception {
    return new MyLineListUiModel(itemsList, responseDTO.getLinea(), responseDTO.getSimDeactivationDate(), responseDTO.getSimDeactivationLabel());
  }

  /**
   * Appends the profile items to the offer list it is given, changing that list, so the profile
   * always comes after the offers.
   */
  public static MyLineListUiModel buildMobileListModel(MyLineOffersResponseDTO responseDTO,
                                                       List<MyLineBaseItemUiModel> itemsList,
                                                       List<MyLineBaseItemUiModel> profileItems) throws Exception {
    itemsList.addAll(profileItems);

    return new MyLineListUiModel(itemsList, responseDTO.getLinea(), responseDTO.getSimDeactivationDate(), responseDTO.getSimDeactivationLabel());
  }

  /**
   * Same construction as createLandlineListModelForTabs, used here for the section-id "0" list.
   */
  public static MyLineListUiModel createLandlineListModel(MyLandLineOffersResponseDTO result, List<MyLineBaseItemUiModel> itemsList) throws Exception {
    return new MyLineListUiModel(itemsList,
        result.getLine(),
        result.getLineaActivationDate(),
        result.getTabListNameLinea() != null ? Arrays.asList(result.getTabListNameLinea().split("\\|")) : null);
  }


  /**
   * The instanceof test runs first, so headers and profile cards never match. Any card that
   * reaches equals needs a non-null promotion id.
   */
  public static boolean matchesOfferPromotion(String promotionId, MyLineBaseItemUiModel obj) throws Exception {
    return obj instanceof OfferCardItemUiModel &&
        ((OfferCardItemUiModel) obj).getOfferPromotionId().equals(promotionId);
  }

  public static ObservableSource<MyLineBaseItemUiModel> itemsObservable(MyLineListUiModel myLineListUiModel) throws Exception {
    return Observable.fromIterable(myLineListUiModel.getItemsList());
  }

  /**
   * Orders sections by ascending display order. Both comparators compare through Double.compare.
   */
  public static int compareMobileSectionItems(MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem1, MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem2) {
    return Double.compare(offerSectionsItem1.getDisplayOrder(), offerSectionsItem2.getDisplayOrder());
  }

  public static int compareLandlineSections(MyLandLineOffersResponseDTO.OfferSections section1, MyLandLineOffersResponseDTO.OfferSections section2) {
    return Double.compare(section1.getDisplayOrder(), section2.getDisplayOrder());
  }

  /**
   * Section headers always use offer type 0. The card type passed in becomes the header's title
   * type.
   */
  public final MyLineBaseItemUiModel buildTypeOfOffer(String topTitleText, int cardType) {
    TypeOfOfferUiModel typeOfOfferUiModel = new TypeOfOfferUiModel();
    typeOfOfferUiModel.setOfferType(0);
    typeOfOfferUiModel.setTypeOffer(topTitleText);
    typeOfOfferUiModel.setTitleType(cardType);
    return typeOfOfferUiModel;
  }

  /**
   * Expects a NetworkException and keeps only its response code as the paperless error. Other
   * throwable types make the cast throw.
   */
  public PaperLessStatusUiModel mapPaperLessError(Throwable throwable) {
    NetworkException ex = (NetworkException) throwable;
    PaperLessStatusUiModel model = new PaperLessStatusUiModel();
    model.setError(ex.getResponse().getCode());
    return model;
  }

  /**
   * The "-1" message code is also what buildLandlineScreen writes into its unused initial model.
   */
  public DomiciliationStatusResponseUiModel buildDomiciliationStatus() {
    DomiciliationStatusResponseUiModel model = new DomiciliationStatusResponseUiModel();
    model.setMessageCode("-1");
    return model;
  }

  /**
   * Logs at verbose level only. loadServiceLines uses it as its error callback.
   */
  public static void logError(Throwable throwable) throws Exception {
    Timber.tag(TAG).v(throwable);
  }

  public static void ignoreError(Throwable throwable) throws Exception {
    // do nothing at the moment
  }

  /**
   * Builds a type-1 card from a landline mobile item. Each bundle entry switches on its type:
   * "SMS", "Dati", "Voce" and "DatiEstero" turn on their containers, and other types are ignored.
   * A later entry of the same type overwrites an earlier one, and a null type throws in the
   * switch.
   */
  public final MyLineBaseItemUiModel itemsMobileToOfferCard(MyLandLineOffersResponseDTO.ItemsMobile payload) {
    OfferCardItemUiModel offerCardItemUiModel = new OfferCardItemUiModel();
    offerCardItemUiModel.setOfferType(1);
    offerCardItemUiModel.setTitleOffer(payload.getPromotionName());
    offerCardItemUiModel.setOfferPromotionId(payload.getPromotionId());

    offerCardItemUiModel.setDbssOfferId(payload.getDbssOfferCode());
    offerCardItemUiModel.setSubtitleOffer(payload.getPromotionStatusLabel());
    offerCardItemUiModel.setOfferStatus(payload.getPromotionStatus());
    offerCardItemUiModel.setExpirationDate(payload.getDataScadenza());
    offerCardItemUiModel.setActivationDate(payload.getDataAttivazione());

    offerCardItemUiModel.setDeactivationDate(payload.getDataScadenzaVincolo());
    offerCardItemUiModel.setDescriptionOffer(payload.getPromotionDescription());

    offerCardItemUiModel.setRenewalCost(payload.getRenewalCost());

    if (ValidationUtils.isNotNull(payload.getBundleListingInfo())) {

      for (int i = 0; i < payload.getBundleListingInfo().size(); i++) {

        switch (payload.getBundleListingInfo().get(i).getType()) {
          case "SMS":
            offerCardItemUiModel.setSmsContainerIsVisible(true);
            offerCardItemUiModel.setSmsPercentage(payload.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setSmsTxt(payload.getBundleListingInfo().get(i).getBriefDescription());
            break;
          case "Dati":
            offerCardItemUiModel.setGigaContainerIsVisible(true);
            offerCardItemUiModel.setDataPercentage(payload.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setDataTxt(payload.getBundleListingInfo().get(i).getBriefDescription());
            offerCardItemUiModel.setBundleType(payload.getBundleListingInfo().get(i).getType());
            break;
          case "Voce":
            offerCardItemUiModel.setMinutesContainerIsVisible(true);
            offerCardItemUiModel.setMinutePercentage(payload.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setMinuteTxt(payload.getBundleListingInfo().get(i).getBriefDescription());
            break;
          case "DatiEstero":
            offerCardItemUiModel.setGigaUEContainerIsVisible(true);
            offerCardItemUiModel.setDataUEPercentage(payload.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setDataUETxt(payload.getBundleListingInfo().get(i).getBriefDescription());
            offerCardItemUiModel.setBundleTypeUE(payload.getBundleListingInfo().get(i).getType());
            break;
          default:
            break;
        }
      }
    }

    if (ValidationUtils.isNotNull(payload.getBundleSections())) {
      offerCardItemUiModel.setBundleSectionsItems(payload.getBundleSections());
    }

    if (ValidationUtils.isNotNull(payload.getCta())) {
      offerCardItemUiModel.setCta(payload.getCta());
    }

    return offerCardItemUiModel;
  }

  /**
   * Maps an offer item to a card, with its card type taken from the item when non-zero and from
   * offerType otherwise. Type 3 also stores a derived line service on the item. For "Dati" and
   * "DatiEstero" bundles, and for bundle sections of those types, the 5G plus type is recomputed,
   * so the last matching entry decides it. Only type-1 cards get nested hard-bundle cards.
   */
  public MyLineBaseItemUiModel offerItemToCard(MyLineOffersResponseDTO.OffersItem offersItem, int offerType) {
    if (offerType == 3 && ValidationUtils.isNull(offersItem.getLineService())) {
      offersItem.setLineService(offersItemToLineService(offersItem));
    }
    Clienti5GPlusType clienti5GPlusType = Clienti5GPlusType.NORMAL;
    OfferCardItemUiModel offerCardItemUiModel = new OfferCardItemUiModel();
    offerCardItemUiModel.setOfferType(offerType);
    offerCardItemUiModel.setGfFixedNumber(offersItem.getGfFixedNumber());
    offerCardItemUiModel.setRenewalCost(offersItem.getRenewalCost());
    offerCardItemUiModel.setTitleOffer(offersItem.getPromotionName());
    offerCardItemUiModel.setOfferPromotionId(offersItem.getPromotionId());
    offerCardItemUiModel.setDbssOfferId(offersItem.getDbssOfferCode());
    offerCardItemUiModel.setSubtitleOffer(offersItem.getPromotionStatusLabel());
    offerCardItemUiModel.setOfferStatus(offersItem.getPromotionStatus());
    offerCardItemUiModel.setExpirationDate(offersItem.getDataScadenza());
    offerCardItemUiModel.setActivationDate(offersItem.getDataAttivazione());
    offerCardItemUiModel.setDeactivationDate(offersItem.getDataScadenzaVincolo());
    offerCardItemUiModel.setDescriptionOffer(offersItem.getPromotionDescription());
    offerCardItemUiModel.setCtaMmeOffer(offersItem.getCtaMmeOffer());
    offerCardItemUiModel.setTipoMultimedia(offersItem.getTipoMultimedia());
    offerCardItemUiModel.setRegistrationDueDate(offersItem.getRegistrationDueDate());
    offerCardItemUiModel.setServiceDueDate(offersItem.getServiceDueDate());
    offerCardItemUiModel.setRegistrationDate(offersItem.getRegistrationDate());
    offerCardItemUiModel.setMmePromotionStatusLabel(offersItem.getMmePromotionStatusLabel());
    offerCardItemUiModel.setLineService(offersItem.getLineService());
    offerCardItemUiModel.setCardType(offersItem.getCardType() != 0 ? offersItem.getCardType() : offerType);
    offerCardItemUiModel.setPartnersLandline(offersItem.getPartnersLandline());
    offerCardItemUiModel.setCta(offersItem.getCta());
    offerCardItemUiModel.setDeliveryDate(offersItem.getDeliveryDate());
    offerCardItemUiModel.setRegistrationStatus(offersItem.getRegistrationStatus());
    offerCardItemUiModel.setTraUsed(offersItem.isTraUsed());
    offerCardItemUiModel.setOtherMmeOffers(offersItem.getOtherMmeOffers());

    if (ValidationUtils.isNotNull(offersItem.getBundleListingInfo())) {
      for (int i = 0; i < offersItem.getBundleListingInfo().size(); i++) {
        // Speed and the "MyLine_Speed_Code_5g_Plus" value are read again on each iteration. For
        // example, if that key gives "x", a speed of " X " trims and matches ignoring case, which
        // gives C5GPLUS.
        String speed = offersItem.getSpeed();
        String speedCode5gPlus = StringsManager.get("MyLine_Speed_Code_5g_Plus");

        switch (offersItem.getBundleListingInfo().get(i).getType()) {
          case "SMS":
            offerCardItemUiModel.setSmsContainerIsVisible(true);
            offerCardItemUiModel.setSmsPercentage(offersItem.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setSmsTxt(offersItem.getBundleListingInfo().get(i).getBriefDescription());
            break;
          case "Dati":
            offerCardItemUiModel.setGigaContainerIsVisible(true);
            offerCardItemUiModel.setDataPercentage(offersItem.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setDataTxt(offersItem.getBundleListingInfo().get(i).getBriefDescription());
            offerCardItemUiModel.setClienti5GPlusType(speed != null && !speed.isEmpty() && speedCode5gPlus != null
                && speed.trim().equalsIgnoreCase(speedCode5gPlus) ? Clienti5GPlusType.C5GPLUS
                : Clienti5GPlusType.NORMAL);
            offerCardItemUiModel.setBundleType(offersItem.getBundleListingInfo().get(i).getType());
            break;
          case "Voce":
            offerCardItemUiModel.setMinutesContainerIsVisible(true);
            offerCardItemUiModel.setMinutePercentage(offersItem.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setMinuteTxt(offersItem.getBundleListingInfo().get(i).getBriefDescription());
            offerCardItemUiModel.setBundleTypeVoce(offersItem.getBundleListingInfo().get(i).getType());
            break;
          case "DatiEstero":
            offerCardItemUiModel.setGigaUEContainerIsVisible(true);
            offerCardItemUiModel.setDataUEPercentage(offersItem.getBundleListingInfo().get(i).getPercentageDefault());
            offerCardItemUiModel.setDataUETxt(offersItem.getBundleListingInfo().get(i).getBriefDescription());
            offerCardItemUiModel.setClienti5GPlusType(speed != null && !speed.isEmpty() && speedCode5gPlus != null
                && speed.trim().equalsIgnoreCase(speedCode5gPlus) ? Clienti5GPlusType.C5GPLUS
                : Clienti5GPlusType.NORMAL);
            offerCardItemUiModel.setBundleTypeUE(offersItem.getBundleListingInfo().get(i).getType());
            break;
          default:
            break;
        }
      }
    }

    if (ValidationUtils.isNotNull(offersItem.getBundleSections())) {
      offerCardItemUiModel.setBundleSectionsItems(offersItem.getBundleSections());
      for (int i = 0; i < offersItem.getBundleSections().size(); i++) {
        String bundleType = offersItem.getBundleSections().get(i).getType();
        // Calls equals on each bundle section's type, so those types must be non-null.
        if (bundleType.equals("Dati") || bundleType.equals("DatiEstero")) {
          String speedCode5gPlus = StringsManager.get("MyLine_Speed_Code_5g_Plus");
          String speed = offersItem.getSpeed();
          offerCardItemUiModel.setClienti5GPlusType(speed != null && !speed.isEmpty() && speedCode5gPlus != null
              && speed.trim().equalsIgnoreCase(speedCode5gPlus) ? Clienti5GPlusType.C5GPLUS : Clienti5GPlusType.NORMAL);
        }
      }
    }

    // The CTA was already copied above, so this only sets the same value again when it is
    // non-null.
    if (ValidationUtils.isNotNull(offersItem.getCta())) {
      offerCardItemUiModel.setCta(offersItem.getCta());
    }

    // Hard bundle TV contents are shown as nested cards of the offer.
    if (ValidationUtils.isNotNull(offersItem.getOtherMmeOffers()) && !offersItem.getOtherMmeOffers().isEmpty()
        && offerType == 1) {
      ArrayList<MyLineBaseItemUiModel> nestedOffers = new ArrayList<>();
      for (MyLandLineOffersResponseDTO.MmeOffers mmeOffer : offersItem.getOtherMmeOffers()) {
        // Each nested entry becomes card type 16 and is built as offer type 3. That gives it a
        // derived line service, and since nesting needs type 1, it cannot nest any further.
        MyLineOffersResponseDTO.OffersItem nestedItem = mmeOffer.toOffersItem();
        nestedItem.setCardType(16);
        nestedOffers.add(offerItemToCard(nestedItem, 3));
      }
      offerCardItemUiModel.setNestedOffers(nestedOffers);
    }

    return offerCardItemUiModel;
  }

  /**
   * Wraps a non-offer mobile section as one type-4 service, with its offers converted to type-4
   * cards. A null offer list gives an empty service, and an empty section type leaves the
   * service's type unset.
   */
  public MyLineBaseItemUiModel sectionToServiceItem(MyLineOffersResponseDTO.OfferSectionsItem offerSectionsItem) {
    List<MyLineBaseItemUiModel> serviceOffers = new ArrayList<>();
    if (ValidationUtils.isNotNull(offerSectionsItem.getOffers())) {
      for (MyLineOffersResponseDTO.OffersItem offersItem : offerSectionsItem.getOffers()) {
        serviceOffers.add(offerItemToCard(offersItem, 4));
      }
    }
    ServiceUiModel serviceUiModel = new ServiceUiModel();
    serviceUiModel.setOfferType(4);
    if (ValidationUtils.isNotEmptyString(offerSectionsItem.getSectionType())) {
      serviceUiModel.setSectionType(offerSectionsItem.getSectionType());
    }
    serviceUiModel.setServiceTitle(offerSectionsItem.getLabel());
    serviceUiModel.setServiceOffersList(serviceOffers);
    return serviceUiModel;
  }

}
