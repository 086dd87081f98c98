/*
 * Screen for changing an offer, driven by a presenter built in createPresenter with this
 * controller as its view. onCreateView inflates and binds the layout, sets up the toolbar and
 * disable button, then calls the presenter's onDismiss. The presenter answers through the show
 * methods: a list of offers in the recycler, one of two placeholders, or offer details pushed on a
 * parent controller. Offer taps come back through the ShopListHandler callback and go to the
 * presenter by id, while the disable button opens a confirmation screen whose model the presenter
 * supplies.
 */
package it.tim.mytim.features.myline.sections.modifyservice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import mmeoffer.ModifyMmeOfferPresenter;
import mmeoffer.ModifyMmeOfferView;
import mmeoffer.ModifyMmeOfferPresenterImpl;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferController;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.shop.ShopController;
import it.tim.mytim.features.shop.adapter.ShopListHandler;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.List;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import utils.ViewPaddingUtils;

import it.tim.mytim.shared.constants.ActionIds;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.tim.mytim.utils.BundleUtils;

public class ModifyMmeOfferController extends ToolbarController<ModifyMmeOfferPresenter, ModifyMmeOfferUiModel> implements ModifyMmeOfferView, ShopListHandler.OfferCallback {

    /**
     * Created again on each showUnsubscribeOffers call, so it only reflects the most recent list.
     */
    public ShopListHandler shopListHandler;

    @BindView(R.id.offers_rv)
    public RecyclerView offersRv;

    @BindView(R.id.btn_disable)
    public TimButton btnDisable;

    @BindView(R.id.tv_disable_offer_label)
    public TextView tvDisableOfferLabel;

    @BindView(R.id.title_tv)
    public TextView titleTv;

    @BindView(R.id.placeholder_no_service)
    public View placeHolderNoServiceView;
    /**
     * These three stay null until setupPlaceholderView looks them up inside the placeholder
     * layout, so both placeholder methods call it before touching them.
     */
    public TextView placeHolderTextView;
    public ImageView placeHolderImageView;
    public TimButton placeHolderButton;

    @Override
    public void showUnsubscribeOffers(List<CarouselOfferUiModel> carouselOfferUiModelList) {

        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText((CharSequence) LocalizationManager.getInstance().getLabels().get("Modify_mme_first_text"));

        offersRv.setVisibility(View.VISIBLE);
        // This controller is passed as the offer callback, so taps in the list come back to
        // onOfferSelected; the adapter is attached before the list is filled.
        shopListHandler = new ShopListHandler(null, this);
        offersRv.setAdapter(shopListHandler.getAdapter());
        shopListHandler.fromUnsubscribeMme(carouselOfferUiModelList);
    }

    @Override
    public void onOfferSelected(String url, String offerId) {
        // Only the offer id reaches the presenter; url is ignored.
        presenter.selectOffer(offerId);
    }

    @Override
    public void onMnpSpecialSelected() {

    }

    @Override
    public void onCuscinettoSelected(CuscinettoBannerUiModel cuscinettoBanner) {

    }

    /******
     * methods for single offer selection
     *****/
    @Override
    public void showOfferDetails(OfferDetailsUiModel uiModel) {
        // Uses the parent controller when there is one; otherwise, if the target is a
        // ShopController, falls back to that controller's parent. With neither available, nothing
        // is pushed.
        BaseController parentController = getParentController();

        if (ObjectUtils.isNotNull(parentController)) {

            // This path marks this controller as the details screen's target, while the
            // ShopController fallback below pushes it without one.
            parentController.pushController(
                    new OfferDetailsController(createArgs(uiModel)).setTargetController(this), "SHOP_OFFERDETAILS");

        } else if (getTargetController() instanceof ShopController) {
            parentController = ((ShopController) getTargetController()).getParentController();

            if (ObjectUtils.isNotNull(parentController)) {

                parentController.pushController(
                        new OfferDetailsController(createArgs(uiModel)), "SHOP_OFFERDETAILS");
            }
        }
    }

    @Override
    public void showNoOffers() {

        setupPlaceholderView();

        placeHolderButton.setText(LocalizationManager.getLabel("Modify_mme_placeholder_no_offers_btn_title"));
        placeHolderTextView.setText(LocalizationManager.getLabel("Modify_mme_placeholder_no_offers_title"));
        // Here the button leads to the shop tab, while the no-service placeholder's button asks
        // the presenter to dismiss instead.
        placeHolderButton.setOnClickListener(this::onNoOffersButtonClick);
        // The drawable needs an activity, so with no activity attached the image stays as it was
        // while text and button are still set.
        if (ObjectUtils.isNotNull(getActivity())) {
            placeHolderImageView.setImageDrawable(ColorResolver.getDrawable(getActivity(), R.drawable.ic_no_offers));
        }
    }

    @Override
    public void showNoServicePlaceholder() {

        setupPlaceholderView();

        placeHolderButton.setText(LocalizationManager.getLabel("Modify_mme_placeholder_no_service_btn_title"));
        placeHolderTextView.setText(LocalizationManager.getLabel("Modify_mme_placeholder_no_service_title"));
        placeHolderButton.setOnClickListener(this::onPlaceholderButtonClick);
        if (ObjectUtils.isNotNull(getActivity())) {
            placeHolderImageView.setImageDrawable(ColorResolver.getDrawable(getActivity(), R.drawable.img_error_placeholder));
        }

    }

    /**
     * Hides the offer list, shows the placeholder and fetches its child views, making the button
     * fill the parent's width.
     */
    public void setupPlaceholderView() {

        offersRv.setVisibility(View.GONE);

        placeHolderNoServiceView.setVisibility(View.VISIBLE);

        placeHolderTextView = placeHolderNoServiceView.findViewById(R.id.txt);
        placeHolderImageView = placeHolderNoServiceView.findViewById(R.id.imageView4);
        placeHolderButton = placeHolderNoServiceView.findViewById(R.id.btn_update);
        placeHolderButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = placeHolderButton.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        placeHolderButton.setLayoutParams(layoutParams);

        // Pads text and button by 20 dp on every side, converted to pixels first.
        ViewPaddingUtils.setPadding(placeHolderTextView, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20));
        ViewPaddingUtils.setPadding(placeHolderButton, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20));

        // The text appearance is applied before the size, so the 16 pt dimension wins over any
        // size the style defines; the size is given in pixels because getDimension already returns
        // pixels.
        TextViewCompat.setTextAppearance(placeHolderTextView, R.style.text_bold);
        placeHolderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_16_pt));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Views must be bound before the setup methods run, since those methods write to the bound
        // fields.
        View view = super.inflateView(inflater, container, R.layout.controller__modify_mme_offer);

        ButterKnife.bind(this, view);
        setupToolbar();
        setupDisableButton();
        // Asks the presenter on every view creation; the presenter was built with this controller,
        // so its reply can call the show methods above.
        dismissScreen();
        return view;
    }

    public void dismissScreen() {

        presenter.onDismiss();
    }

    public void showUnsubscribeConfirm() {

        presenter.trackEvent("accetta downgrade");

        ConfirmUnsubscribeOfferUiModel unsubscribeModel = presenter.getUnsubscribeModel();

        // The confirmation screen targets this controller, and the unsubscribe model comes from
        // the presenter at click time.
        getParentController().pushController(new ConfirmUnsubscribeOfferController(createArgs(unsubscribeModel)).setTargetController(this), "CONFIRMDISABLECONTROLLER");
    }

    public void goToShop() {
        if (ObjectUtils.isNotNull(getParentController())) {
            // The back stack is cleared before the SHOP tab opens, so going back afterwards does
            // not return here; without a parent nothing happens.
            getParentController().getNavigator().clearBackStack();
            getParentController().openTab("SHOP", "");
        }
    }

    public void setupDisableButton() {
        tvDisableOfferLabel.setText(LocalizationManager.getLabel("Modify_mme_second_text"));
        btnDisable.setText(LocalizationManager.getLabel("Modify_mme_btn_label"));
        btnDisable.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT_ACTION_ID.intValue(), this::onDisableClick));
    }

    @Override
    public ModifyMmeOfferPresenter createPresenter(Bundle bundle) {
        // Reads the model stored under "DATA"; if the bundle is null or holds nothing, a new empty
        // model is used, so the presenter always receives a non-null model.
        if (bundle != null) {
            uiModel = BundleUtils.getSerializable(bundle, "DATA", ModifyMmeOfferUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new ModifyMmeOfferUiModel();
        }

        return new ModifyMmeOfferPresenterImpl(this, uiModel);
    }

    public void setupToolbar() {
        setToolbarTitle(LocalizationManager.getLabel("Modify_mme_title"));
        setNavigationIcon(R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(ActionIds.DEFAULT_ACTION_ID.intValue(), this::onBackClick));


    }

    private void onDisableClick(View v) {

        showUnsubscribeConfirm();
    }

    private void onPlaceholderButtonClick(View v) {

        presenter.onDismiss();
    }

    /**
     * Back removes only this controller from the navigator.
     */
    private void onBackClick(View v) {

        getNavigator().popController(this);
    }

    private void onNoOffersButtonClick(View v) {

        goToShop();
    }

    public ModifyMmeOfferController() {
    }

    /**
     * Hands the arguments to the superclass.
     */
    public ModifyMmeOfferController(Bundle args) {
        super(args);
    }
}
