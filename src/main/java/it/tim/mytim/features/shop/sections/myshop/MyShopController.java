/*
 * Drives one shop section screen. It reads a MyShopUiModel from its arguments, builds a presenter
 * around it, and shows the presenter's carousels in a RecyclerView through a ShopListHandler. The
 * section type string steers most branches: "prodotti" changes the carousel width, how offer
 * details open, whether createView starts the presenter, and how retry works, while "mme" adds a
 * cuscinetto banner. User actions come back through the handler and search callbacks. They go
 * either to the presenter or to the parent controller, which several methods cast to
 * ShopController without checking. Navigation goes through the host controller.
 */
package it.tim.mytim.features.shop.sections.myshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.MyShopUiModel;
import it.tim.mytim.features.shop.ShopController;
import it.tim.mytim.features.shop.adapter.ShopListHandler;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel;
import it.tim.mytim.features.shop.sections.searcholo.MyShopSearchController;
import it.tim.mytim.features.shop.sections.searcholo.ShopSearchUiModel;
import it.tim.mytim.features.shop.sections.seeall.ShopSeeAllOffersController;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import ls.MyShopPresenter;
import ls.MyShopView;
import ls.MyShopPresenterImpl;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class MyShopController extends BaseController<MyShopPresenter, MyShopUiModel> implements MyShopView, ShopListHandler.TabCallback, ShopListHandler.OfferCallback, MyShopSearchController.SearchSelectionListener {

  @BindView(R.id.cards_rv)
  public RecyclerView cardsRv;
  @BindView(R.id.view_more_container)
  public FrameLayout viewMoreContainer;
  @BindView(R.id.my_shop_show_more)
  public TextView showMoreLink;

  /**
   * Created in createView, so it is null before the view exists; showCarousels checks for that.
   */
  public ShopListHandler shopListHandler;
  /**
   * Read only in onViewDetach, together with fromCrossSelling, to give focus back to a section of
   * the host; no code shown here assigns either field.
   */
  public String sectionFocus;
  public boolean fromCrossSelling;

  public MyShopController() {
  }

  @Override
  public void setCarouselSize(int size) {
  }

  public MyShopController(Bundle args) {
    super(args);
  }

  @Override
  public void setShowMore(boolean show) {
    // The new params copy the RecyclerView's current params, so changing the bottom margin leaves
    // the list's size settings as they were.
    ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(cardsRv.getLayoutParams());
    if (show){
      // The 50dp bottom margin keeps the last cards from sitting under the now visible "show all"
      // container.
      p.setMargins(0, 0, 0, DimensionUtils.dpToPx(50));
      cardsRv.setLayoutParams(p);
      viewMoreContainer.setVisibility(View.VISIBLE);
      showMoreLink.setText(LocalizationManager.getInstance().getLabels().get("Cross_selling_showAll"));
      // Show more and see all both end in returnToShop, which refreshes the parent ShopController.
      showMoreLink.setOnClickListener(this::onShowMoreClicked);
    } else {
      p.setMargins(0, 0, 0, 0);
      cardsRv.setLayoutParams(p);
      viewMoreContainer.setVisibility(View.GONE);
    }
  }

  private void onShowMoreClicked(View view){
    returnToShop();
  }

  @Override
  public void onQuerySelected(ShopSearchUiModel shopSearchUiModel) {
    ((ShopController) getParentController()).searchOffers(shopSearchUiModel, uiModel.getSectionType());
  }

  @Override
  public void onCuscinettoSelected(CuscinettoBannerUiModel cuscinettoBanner) {
    presenter.handleCuscinettoBanner(cuscinettoBanner);
  }

  @Override
  public void onOfferSelected(String url, String offerId) {
    presenter.openOffer(offerId);
  }

  @Override
  public void onCarouselExpanded() {
  }


  @Override
  public void onMnpSpecialSelected() {
    // The search controller gets this controller as its SearchSelectionListener, so a picked query
    // comes back through onQuerySelected; the target is passed on from this controller's own
    // target.
    BaseController searchControllerRequest = new MyShopSearchController(createArgs(new ShopSearchUiModel()),
            this)
            .withTarget((BaseController) getTargetController());
    getHostController().pushControllerWithTransitions(searchControllerRequest,
            new TransitionOptions(false),
            new TransitionOptions(true),
            "SEARCH_SHOP_OFFERS");
  }

  @Override
  public void onViewDetach(View view) {
    super.onViewDetach(view);
    // Only when opened from cross selling with a section to focus, the parent's host moves focus
    // back to that section as this view leaves.
    if (fromCrossSelling && ObjectUtils.isNotNull(sectionFocus)) {
      ((BaseController) getParentController()).getHostController().setFocus(sectionFocus, "");
    }
    presenter.onViewDetached();
  }

  public final void setupSeeAllLink() {
    // Does nothing when see-all is off; unlike setShowMore(false), it never hides the container or
    // resets the margin.
    if (uiModel.isSeeAllOffers()) {
      ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(cardsRv.getLayoutParams());
      p.setMargins(0, 0, 0, DimensionUtils.dpToPx(50));
      cardsRv.setLayoutParams(p);
      viewMoreContainer.setVisibility(View.VISIBLE);
      showMoreLink.setText(LocalizationManager.getInstance().getLabels().get("Cross_selling_showAll"));
      showMoreLink.setOnClickListener(this::onSeeAllClicked);
    }
  }

  private void onSeeAllClicked(View view) {
    returnToShop();
  }

  public final void returnToShop() {
    ((ShopController) getParentController()).refreshContent();
  }

  @Override
  public void onOfferClicked(CarouselOfferUiModel carouselOfferUiModel) {
    BaseController parent = getHostController();
    if (ObjectUtils.isNotNull(parent)) {
      // No navigation happens when there is no host controller; the tapped carousel's model
      // becomes the new screen's arguments.
      parent.pushController(new ShopSeeAllOffersController(createArgs(carouselOfferUiModel)), "SHOPOFFERSMULTILINE");
    }
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    View view = super.inflateLayout(inflater, container, R.layout.controller__my_shop);
    ButterKnife.bind(this, view);
    // The controller serves as both the tab callback and the offer callback of the handler.
    shopListHandler = new ShopListHandler(this, this);
    // The handler is marked as cross selling only when hasValue passes and the flag is true.
    shopListHandler.setfromCrossSelling(ObjectUtils.hasValue(uiModel.isFromCrossSelling()) && uiModel.isFromCrossSelling());
    // Calls equalsIgnoreCase on the section type, so this expects a non-null section type.
    if(uiModel.getSectionType().equalsIgnoreCase("mme")){
      shopListHandler.setCuscinettoView(uiModel.getCuscinettoBannerUiModel());
    }
    // For "prodotti" the see-all link is not set up and presenter.onViewCreated is not called from
    // here.
    if (!uiModel.getSectionType().equalsIgnoreCase("prodotti")) {
      setupSeeAllLink();
      presenter.onViewCreated();
    }
    return view;
  }

  @Override
  public MyShopPresenter createPresenter(Bundle args) {
    // If args is null or readModel gives null, an empty model is used. This keeps uiModel
    // non-null for the presenter and for later methods.
    if (args != null) {
      uiModel = BundleUtils.readModel(args, "DATA", MyShopUiModel.class);
    }
    if (uiModel == null) {
      uiModel = new MyShopUiModel();
    }

    return new MyShopPresenterImpl(this, uiModel);
  }

  @Override
  public void showCarousels(List<CarouselOfferUiModel> carouselUiModels) {
    // If this runs before createView, nothing is shown, because there is no handler yet.
    if (ObjectUtils.isNotNull(shopListHandler)) {
      cardsRv.setAdapter(shopListHandler.getAdapter());
      int carouselWidth = 0;
      // "prodotti" passes 4 to recyclerViewBuildModel and every other section type passes 0,
      // including a null type.
      if (ObjectUtils.isNotNull(uiModel.getSectionType()) && uiModel.getSectionType().equalsIgnoreCase("prodotti")) {
        carouselWidth = 4;
      } else {
        carouselWidth = 0;
      }
      shopListHandler.recyclerViewBuildModel(carouselUiModels, carouselWidth);
      // The scroll is posted rather than run at once, so it runs after the current work on the UI
      // thread, once the new items have been handed to the list.
      if(!TextUtils.isEmpty(uiModel.getFocusSubcategory()))
      cardsRv.post(()-> scrollToFocused(carouselUiModels));

    }
  }

  private void scrollToFocused(List carouselUiModels) {
    // The index counts only carousels that have offers, as computed by findFocusedCarouselIndex.
    int index = findFocusedCarouselIndex(carouselUiModels, uiModel);
    cardsRv.smoothScrollToPosition(index);
  }

  // Position, among the non-empty carousels, of the last one holding an offer of the focused
  // subcategory; falls back to the second focused subcategory, then to 0.
  public final int findFocusedCarouselIndex(List<CarouselOfferUiModel> carouselUiModelList, MyShopUiModel rootUiModel) {
    Integer focusedIndex = null;
    Integer focusedIndex2 = null;
    List<CarouselOfferUiModel> carouselUiModelListTmp = new ArrayList<>();
    // A null list leaves the filtered list empty, so the result is 0.
    if(carouselUiModelList != null){
    for (CarouselOfferUiModel x : carouselUiModelList) {
      if (x.getOffers() != null && !x.getOffers().isEmpty()) {
        carouselUiModelListTmp.add(x);
      }
    }}
    // Later matches overwrite earlier ones, so the last matching carousel wins. Example: carousels
    // [A empty, B with X, C with Y, D with X] and focus X give the filtered list [B, C, D], with
    // matches at 0 and 2, so the result is 2.
    for(int i=0; i<carouselUiModelListTmp.size();i++) {
      CarouselOfferUiModel carouselUiModel = carouselUiModelListTmp.get(i);
      if (carouselUiModel.getOffers() != null){
      for (int j=0;j<carouselUiModel.getOffers().size();j++) {
        // The focus values come from the uiModel field, not from the rootUiModel parameter.
        if (uiModel.getFocusSubcategory() != null && uiModel.getFocusSubcategory().equals(carouselUiModel.getOffers().get(j).getSubcategoryIdentifier())){
         focusedIndex = i;
        }

        if (uiModel.getFocusSubcategory2() != null && uiModel.getFocusSubcategory2().equals(carouselUiModel.getOffers().get(j).getSubcategoryIdentifier())){
          focusedIndex2 = i;
        }
      }
      }
    }
    // A match on the first focus subcategory always wins over the second, wherever either was
    // found.
    if (focusedIndex != null){
      return focusedIndex;
    } else if(focusedIndex2 != null){
      return focusedIndex2;
    }else
      return 0;
  }


  @Override
  public void openOfferDetails(OfferDetailsUiModel offerDetailsUiModel) {
    BaseController parent = getHostController();
    if (ObjectUtils.isNotNull(parent)) {
      // With a host present, the details screen targets this controller. "prodotti" presents it,
      // and every other section type pushes it, under the same tag.
      BaseController controller = new OfferDetailsController(createArgs(offerDetailsUiModel))
              .withTarget(MyShopController.this);
      if (!uiModel.getSectionType().equalsIgnoreCase("prodotti")) {
        parent.pushController(controller, "SHOP_OFFERDETAILS");
      } else {
        parent.presentController(controller, "SHOP_OFFERDETAILS");
      }
    } else if (getParentController() instanceof ShopController) {
      BaseController shopParent = ((ShopController) getParentController()).getHostController();
      if (ObjectUtils.isNull(shopParent)) {
        return;
      }
      OfferDetailsController controller = new OfferDetailsController(createArgs(offerDetailsUiModel));
      if (!uiModel.getSectionType().equalsIgnoreCase("prodotti")) {
        shopParent.pushController(controller, "SHOP_OFFERDETAILS");
      } else {
        shopParent.presentController(controller, "SHOP_OFFERDETAILS");
      }
    }
  }

  @Override
  public void onPlaceholderButtonClicked() {
    // "prodotti" retries through its own presenter, while other sections ask the parent
    // ShopController to reload.
    if (uiModel.getSectionType().equalsIgnoreCase("prodotti")) {
      presenter.retry();
    } else {
      ((ShopController) getParentController()).retryLoad();
    }
  }
}
