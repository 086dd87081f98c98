/*
 * Shop screen controller that shows the shop as tabs, each tab hosting a MyShopController inside a
 * child router of a lockable view pager. onCreateView binds the views and asks the presenter to
 * load. The presenter answers through onShopLoaded, which runs setupTabs: it copies deep-link
 * query parameters into uiModel, computes focusSubcategoryFound, builds the tab entries and posts
 * an adapter onto the pager. When the pager shows a page, showSection turns the shared ShopUiModel
 * into a per-section MyShopUiModel and makes it the root of that page's router. uiModel,
 * focusSubcategoryFound and the three child controller fields are the state these steps share.
 */
package it.tim.mytim.features.shop;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import tabs.TabItem;

import it.tim.mytim.features.newshop.catalog.ShopPresenter;
import shoppresenter.ShopPresenterImpl;
import shoppresenter.ShopView;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import pager.TabsPagerAdapter;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.common.dialog.popup.PopupDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;
import it.tim.mytim.features.shop.customview.model.CustomTab;
import it.tim.mytim.features.shop.customview.model.SingleOfferUiModel;
import it.tim.mytim.features.shop.sections.myshop.MyShopController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel;
import it.tim.mytim.features.shop.sections.searcholo.ShopSearchUiModel;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.view_utils.FontLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ShopController extends ToolbarController<ShopPresenter, ShopUiModel> implements ShopView {
    @BindView(R.id.tab)
    public CommonTabLayout tab;
    @BindView(R.id.viewpager)
    public LockableViewPager viewpager;

    @BindView(R.id.placeholder_no_offers)
    public View placeholderNoOffer;


    /**
     * Child controllers most recently built by showSection for the mme, standard and prodotti
     * sections. Each stays null until its section is first shown, and later calls such as
     * refreshProducts use productsController directly.
     */
    public MyShopController offersController;
    public MyShopController mmeController;
    public MyShopController productsController;

    /**
     * Blank value used both as every pager page title and as the second focus subcategory sent to
     * sections once the first focus subcategory has already been matched.
     */
    public final String emptyText = "";
    /**
     * Filled from the "deepLink" argument only when the arguments also carry "deepLinkUri".
     */
    public String deepLink = "";

    /**
     * Read in onDestroyView: when the flag is set and pendingDeepLink is non-null, the link is
     * handed to the base controller after this view is torn down.
     */
    public boolean hasPendingDeepLink;
    public String pendingDeepLink;
    /**
     * Set by setupTabs before any section is built, so every showSection call during that setup
     * sees the same value.
     */
    public boolean focusSubcategoryFound = false;

    public ShopController() {
    }

    public ShopController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View root = super.inflateLayout(inflater, container, R.layout.controller__shop);
        ButterKnife.bind(this, root);

        // Loading starts only after ButterKnife has bound tab and viewpager, which the presenter's
        // results later rely on.
        setTitle( LocalizationManager.getInstance().getStrings().get("Shop_Title"));
        presenter.loadData();
        presenter.onViewReady();

        return root;
    }

    @Override
    public ShopPresenter createPresenter(Bundle args) {
        // A serialized ShopUiModel stored under "DATA" is reused when present. Otherwise,
        // including when args is null, a fresh model is created, so the presenter never receives a
        // null uiModel.
        if (args != null) {
            uiModel = BundleUtils.getSerializable(args, "DATA", ShopUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new ShopUiModel();
        }

        if (args != null ){
            // Both deep-link values are read only when "deepLinkUri" exists, so a bundle with
            // "deepLink" alone leaves the field empty.
            if (args.containsKey("deepLinkUri")){
                uiModel.setDeepLinkUri(args.getString("deepLinkUri"));
                deepLink = args.getString("deepLink");
            }
        }
        return new ShopPresenterImpl( this, uiModel);
    }

    /**
     * Builds the prodotti section model. A missing product list is replaced in shopUiModel by a
     * placeholder with an empty carousel list and the service-error flag set, so the copy below
     * never dereferences null. In that case the returned object is the same instance now stored in
     * shopUiModel, including the deep link set on it.
     */
    public MyShopUiModel buildProductsModel(ShopUiModel shopUiModel) {
        MyShopUiModel myShopUiModel = new MyShopUiModel();
        if (ObjectUtils.isNull(shopUiModel.getProductList())) {
            List<CarouselOfferUiModel> productsList = new ArrayList<>();
            myShopUiModel.setCarouselOfferUiModels(productsList);
            myShopUiModel.setShowWithServiceError(true);
            shopUiModel.setProductList(myShopUiModel);
        }
        myShopUiModel.setCarouselOfferUiModels(shopUiModel.getProductList().getCarouselOfferUiModels());
        myShopUiModel.setShowWithServiceError(shopUiModel.getProductList().isShowWithServiceError());
        myShopUiModel.setDeepLinkUri(uiModel.getDeepLinkUri());
        return myShopUiModel;
    }

    /**
     * Copies the mme carousel list and error flag when shopUiModel has an mme list, and otherwise
     * leaves the new model's defaults. The deep link comes from this controller's uiModel and the
     * banner from shopUiModel.
     */
    public MyShopUiModel buildMmeModel(ShopUiModel shopUiModel) {
        MyShopUiModel myShopUiModel = new MyShopUiModel();

        MyShopUiModel offerMmeList = shopUiModel.getOfferMmeList();
        if (offerMmeList != null) {
            myShopUiModel.setCarouselOfferUiModels(offerMmeList.getCarouselOfferUiModels());
            myShopUiModel.setShowWithServiceError(offerMmeList.isShowWithServiceError());
        }
        myShopUiModel.setDeepLinkUri(uiModel.getDeepLinkUri());
        myShopUiModel.setCuscinettoBannerUiModel(shopUiModel.getCuscinettoBanner());
        return myShopUiModel;
    }

    /**
     * Same as buildMmeModel, but for the standard offers list and without the banner.
     */
    public MyShopUiModel buildOffersModel(ShopUiModel shopUiModel) {
        MyShopUiModel myShopUiModel = new MyShopUiModel();
        MyShopUiModel offersList = shopUiModel.getOffersList();
        if (offersList != null) {
            myShopUiModel.setCarouselOfferUiModels(offersList.getCarouselOfferUiModels());
            myShopUiModel.setShowWithServiceError(offersList.isShowWithServiceError());
        }
        myShopUiModel.setDeepLinkUri(uiModel.getDeepLinkUri());
        return myShopUiModel;
    }

    /**
     * Builds the child model for the section type and makes a new MyShopController the root of the
     * page's router, replacing any existing root. A null shopUiModel yields new
     * MyShopUiModel(true) instead of copied data. An unrecognized sectionType builds nothing and
     * leaves the router as it was; only the font of the tab title changes.
     */
    public void showSection(Router router, int position, ShopUiModel shopUiModel, String sectionTypeCrossSelling, String sectionType) {
        final RouterTransaction rt;
        if (ObjectUtils.isNotNull(tab))
            tab.getTitleView(position).setTypeface(FontLoader.load(getActivity(), R.font.timsans_medium));
        switch (sectionType) {
            case "mme": {
                MyShopUiModel myShopUiModel;
                if (shopUiModel != null)
                    myShopUiModel = buildMmeModel(shopUiModel);
                else
                    myShopUiModel = new MyShopUiModel(true);

                myShopUiModel.setFromCrossSelling(uiModel.isFromCrossSelling());
                myShopUiModel.setSeeAllOffers(uiModel.isSeeAllOffers());
                myShopUiModel.setLandLine(uiModel.isLandLine());
                // Cross-selling "show more" is enabled only for the section whose type matches
                // sectionTypeCrossSelling ignoring case, so "MME" matches here.
                // sectionTypeCrossSelling must be non-null in this branch and in the standard one.
                myShopUiModel.setShowMoreCrossSelling(sectionTypeCrossSelling.equalsIgnoreCase("mme"));
                myShopUiModel.setSectionType(sectionType);
                myShopUiModel.setFocusSubcategory(uiModel.getFocusSubCategory());
                String focusSubcategory2 = uiModel.getFocusSubCategory2();
                // focusSubcategoryFound is fixed by setupTabs before pages are built, so all three
                // section types blank the second subcategory together.
                focusSubcategory2 = (focusSubcategoryFound) ? emptyText : focusSubcategory2;

                myShopUiModel.setFocusSubcategory2(focusSubcategory2);

                mmeController = new MyShopController(toBundle(myShopUiModel));
                rt = RouterTransaction.with(mmeController).tag("SHOPOFFERSTV");

                // With a single section the tab layout has only index 0, so that index gets the
                // medium font; otherwise the page position is used. Example: with one section and
                // position 2, the index is 0.
                int index = ((ShopPresenter) presenter).getSections().size() == 1 ? 0 : position;

                tab.getTitleView(index).setTypeface(FontLoader.load(getActivity(), R.font.timsans_medium));

                break;
            }
            // "errorShopTab" shares the standard offers model, so an error tab still receives the
            // offers list and its service-error flag.
            case "standard":
            case "errorShopTab": {
                MyShopUiModel myShopUiModel;
                if (shopUiModel != null)
                    myShopUiModel = buildOffersModel(shopUiModel);
                else
                    myShopUiModel = new MyShopUiModel(true);

                myShopUiModel.setFromCrossSelling(uiModel.isFromCrossSelling());
                myShopUiModel.setSeeAllOffers(uiModel.isSeeAllOffers());
                myShopUiModel.setLandLine(uiModel.isLandLine());
                myShopUiModel.setShowMoreCrossSelling(sectionTypeCrossSelling.equalsIgnoreCase("standard"));
                myShopUiModel.setSectionType(sectionType);
                myShopUiModel.setFocusSubcategory(uiModel.getFocusSubCategory());

                // se è gia stata trovata la subcategory in una delle altre sezioni
                // non la invio alla controller in modo tale che non vengano fatte piu scroll in altri punti
                String focusSubcategory2 = uiModel.getFocusSubCategory2();
                focusSubcategory2 = (focusSubcategoryFound) ? emptyText : focusSubcategory2;

                myShopUiModel.setFocusSubcategory2(focusSubcategory2);

                offersController = new MyShopController(toBundle(myShopUiModel));
                rt = RouterTransaction.with(offersController).tag("SHOPOFFERS");

                tab.getTitleView(position).setTypeface(FontLoader.load(getActivity(), R.font.timsans_medium));
                break;
            }
            // The products section receives no cross-selling or see-all flags; only landline,
            // section type and the focus values are copied from uiModel.
            case "prodotti": {
                MyShopUiModel myShopUiModel;
                if (shopUiModel != null)
                    myShopUiModel = buildProductsModel(shopUiModel);
                else
                    myShopUiModel = new MyShopUiModel(true);

                myShopUiModel.setLandLine(uiModel.isLandLine());
                myShopUiModel.setSectionType(sectionType);

                myShopUiModel.setFocusSubcategory(uiModel.getFocusSubCategory());

                String focusSubcategory2 = uiModel.getFocusSubCategory2();
                focusSubcategory2 = (focusSubcategoryFound) ? emptyText : focusSubcategory2;
                myShopUiModel.setFocusSubcategory2(focusSubcategory2);


                productsController = new MyShopController(toBundle(myShopUiModel));
                rt = RouterTransaction.with(productsController).tag("SHOPPRODUCTS");

                tab.getTitleView(position).setTypeface(FontLoader.load(getActivity(), R.font.timsans_medium));
                break;
            }
            default:
                rt = null;
                break;
        }

        // A null transaction here comes only from the default branch.
        if (ObjectUtils.isNotNull(rt))
            router.setRoot(rt);
    }

    /**
     * Returns true only when uiModel has a non-empty focus subcategory and some offer in
     * shopUiModel's mme or standard offers list has exactly that subcategory identifier; products
     * are not searched. Carousels with null offer lists are skipped. Example: focus "x" and one
     * standard offer with identifier "x" gives true. shopUiModel must be non-null whenever the
     * focus is non-empty.
     */
    public final boolean hasFocusSubcategory(ShopUiModel shopUiModel) {

        if (ObjectUtils.isEmpty(uiModel.getFocusSubCategory()))
            return false;

        String focusSubCategory = uiModel.getFocusSubCategory();

        MyShopUiModel offerMmeList = shopUiModel.getOfferMmeList();
        MyShopUiModel offersList = shopUiModel.getOffersList();

        if (offerMmeList != null) {
            for (CarouselOfferUiModel carouselOfferUiModel : offerMmeList.getCarouselOfferUiModels()) {
                if (carouselOfferUiModel.getOffers() == null) continue;
                for (SingleOfferUiModel offer : carouselOfferUiModel.getOffers()) {
                    if (focusSubCategory.equals(offer.getSubcategoryIdentifier())) {
                        return true;
                    }
                }
            }
        }

        if (offersList != null) {
            for (CarouselOfferUiModel carouselOfferUiModel : offersList.getCarouselOfferUiModels()) {
                if (carouselOfferUiModel.getOffers() == null) continue;
                for (SingleOfferUiModel offer : carouselOfferUiModel.getOffers()) {
                    if (focusSubCategory.equals(offer.getSubcategoryIdentifier())) {
                        return true;
                    }
                }
            }
        }


        return false;
    }

    public void setupTabs(final ShopUiModel shopUiModel, final String sectionTypeCrossSelling, final LinkedHashMap<String, CustomTab> tabTitle, final boolean forceRefresh) {
        // Deep-link query parameters override the focus fields only when they are non-empty. For
        // example, a URI carrying only tab changes focusTab and keeps the earlier subcategory
        // values.
        if (ObjectUtils.isNotNull(uiModel) && ObjectUtils.isNotEmpty(uiModel.getDeepLinkUri())) {
            Uri uri = Uri.parse(uiModel.getDeepLinkUri());
            if (ObjectUtils.isNotEmpty(uri.getQueryParameter("subcategory"))) {
                uiModel.setFocusSubCategory(uri.getQueryParameter("subcategory"));
            }
            if (ObjectUtils.isNotEmpty(uri.getQueryParameter("subcategory2"))) {
                uiModel.setFocusSubCategory2(uri.getQueryParameter("subcategory2"));
            }

            if (ObjectUtils.isNotEmpty(uri.getQueryParameter("tab"))) {
                uiModel.setFocusTab(uri.getQueryParameter("tab"));
            }
        }

        focusSubcategoryFound = hasFocusSubcategory(shopUiModel);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        // A standalone shop with no tabs hides the tab bar and shows the no-offers placeholder
        // instead of a pager.
        if (presenter.isStandalone() && tabTitle.isEmpty() && ObjectUtils.isNotNull(tab)) {
            tab.setVisibility(View.GONE);
            showNoOffers(shopUiModel);
            return;
        }

        // Tab entries follow tabTitle's insertion order because it is a LinkedHashMap, so tab
        // index i is the i-th entry.
        for (CustomTab customTab : tabTitle.values()) {
            mTabEntities.add(new TabItem(customTab.getTitle()));
        }

        if (ObjectUtils.isNull(tab) || ObjectUtils.isNull(viewpager)) {
            return;
        }

        tab.setTabData(mTabEntities);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tab.setCurrentTab(position);
                viewpager.setCurrentItem(position);
                // Outside standalone mode, selecting the last tab refreshes the products child if
                // it exists. For example, with three sections, position 2 triggers the refresh.
                if (!presenter.isStandalone() && position == ((ShopPresenter) presenter).getSections().size() - 1
                        && ObjectUtils.isNotNull(productsController))
                    productsController.presenter.refreshData();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(this) {

            @Override
            public void showPage(Router router, int position) {
                // A page's section is built only when its router has no root yet, unless
                // forceRefresh asks to rebuild each page as it is shown.
                if (!router.hasRootController() || forceRefresh) {
                    showSection(router, position, shopUiModel, sectionTypeCrossSelling, ((ShopPresenter) presenter).getSectionType(tabTitle, position));
                }
            }

            @Override
            public int getCount() {
                return countSections();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are drawn by the CommonTabLayout, so the pager supplies blank ones.
                return emptyText;
            }
        };
        // Keeps up to three pages on each side of the current one alive, so their routers and
        // built sections are retained while switching tabs.
        viewpager.setOffscreenPageLimit(3);

        // Posting runs setupPager later from the pager's message queue rather than inside this
        // call, so the presenter is notified only after this method returns.
        viewpager.post(() -> setupPager(tabsPagerAdapter, shopUiModel));
    }

    /**
     * Shows the placeholder with the no-offers text. When the offers list reports a service error,
     * the text changes and a button appears that reloads all shop data. placeholderNoOffer must
     * already be bound.
     */
    public final void showNoOffers(ShopUiModel shopUiModel) {
        placeholderNoOffer.setVisibility(View.VISIBLE);
        TextView txt = placeholderNoOffer.findViewById(R.id.txt);
        ImageView imageView4 = placeholderNoOffer.findViewById(R.id.imageView4);
        txt.setText(LocalizationManager.getInstance().getStrings().get("Shop_noOffers"));

        if (ObjectUtils.isNotNull(shopUiModel) && ObjectUtils.isNotNull(shopUiModel.getOffersList())
                && shopUiModel.getOffersList().isShowWithServiceError()) {
            txt.setText(LocalizationManager.getInstance().getStrings().get("Not_Available_Services"));
            TimButton btn_update = placeholderNoOffer.findViewById(R.id.btn_update);
            btn_update.setVisibility(View.VISIBLE);
            btn_update.setText(LocalizationManager.getInstance().getStrings().get("Not_Available_Services_Button_Title"));
            btn_update.setOnClickListener(this::onUpdateClick);
        }
    }

    @Override
    public void showNoSubcategoryPopup() {
        PopupDialogUiModel popupDialogUiModel = new PopupDialogUiModel();
        popupDialogUiModel.setTitle(LocalizationManager.getString("Shop_tab_deeplink_nosubcategories_title"));
        popupDialogUiModel.setDescription(LocalizationManager.getString("Shop_tab_deeplink_nosubcategories_message"));
        popupDialogUiModel.setBtnConfirmMessage(LocalizationManager.getString("Shop_tab_deeplink_nosubcategories_button"));

        Bundle bundle = toBundle(popupDialogUiModel);
        PopupDialogController popupDialogController = new PopupDialogController(bundle);
        // This controller is set as the popup's target controller, and the popup is pushed on this
        // controller's own router with the same TransitionOptions(false) for push and pop.
        popupDialogController.setTargetController(this);
        getRouter().pushController(RouterTransaction.with(popupDialogController)
                .tag("POPUP_DIALOG")
                .pushChangeHandler(new TransitionOptions(false))
                .popChangeHandler(new TransitionOptions(false)));
    }

    private void setupPager(TabsPagerAdapter tabsPagerAdapter, ShopUiModel shopUiModel) {
        // The adapter is attached before the presenter hears onAdapterSet and onShopModelShown, so
        // any tab selection made afterwards has pages to move to.
        viewpager.setAdapter(tabsPagerAdapter);
        presenter.onAdapterSet();
        presenter.onShopModelShown(shopUiModel);

    }

    private void onUpdateClick(View view) {
        presenter.loadData();
    }

    public final int countSections() {
        // The adapter's page count comes from the presenter's sections, not from tabTitle.
        return ((ShopPresenter) presenter).getSections().size();
    }

    public void refreshContent() {
        presenter.refresh();
    }

    @Override
    public void onProductDeeplink(String siag) {
        try {
            // Throws if the products section has not been built yet, because productsController is
            // still null. The exception is caught and printed, so the deep link id is dropped.
            productsController.uiModel.setProductDeeplinkId(siag);
            refreshProducts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchOffers(ShopSearchUiModel shopSearchUiModel, String filter) {
        presenter.searchOffers(shopSearchUiModel.getEspCode(), filter);
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);

        // After the view is gone, a recorded pending deep link is forwarded to the base controller
        // with an empty second argument; the presenter is detached last.
        if (hasPendingDeepLink && ObjectUtils.isNotNull(pendingDeepLink))
            getBaseController().handleDeepLink(pendingDeepLink, "");

        presenter.detachView();
    }

    @Override
    public void retryLoad() {
        presenter.retry();
    }

    @Override
    public void openOfferDetails(OfferDetailsUiModel offerDetailsUiModel) {
        BaseController activity = getBaseController();
        // Nothing is pushed when there is no base controller. Otherwise the details screen is
        // pushed with this controller as its target.
        if (ObjectUtils.isNotNull(activity)) {
            OfferDetailsController offerDetailsController = new OfferDetailsController(toBundle(offerDetailsUiModel));
            activity.pushController(offerDetailsController.withTarget(this), "SHOP_OFFERDETAILS");
        }
    }

    @Override
    public void refreshProducts() {
        // productsController must already exist, or this call throws.
        productsController.presenter.refreshData();
    }

    public void reloadShop() {
        presenter.reload();
    }

    @Override
    public void onShopLoaded(ShopUiModel shopUiModel, String sectionTypeCrossSelling, LinkedHashMap<String, CustomTab> tabTitle, boolean forceRefresh) {
        setupTabs(shopUiModel, sectionTypeCrossSelling, tabTitle, forceRefresh);
    }

    @Override
    public void selectTab(final int index) {
        // An index outside the tab range can throw from the tab layout or the pager. The exception
        // is caught and logged at debug level with the bad index.
        try {
            if (ObjectUtils.isNotNull(tab) && ObjectUtils.isNotNull(viewpager)) {
                tab.setCurrentTab(index);
                viewpager.setCurrentItem(index);


            }
        } catch (Exception e) {
            Log.d("Index errato CMS", index + "");

        }

    }
}
