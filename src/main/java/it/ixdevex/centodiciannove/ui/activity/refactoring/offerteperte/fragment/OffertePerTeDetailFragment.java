/*
 * Shows one offer's detail and starts its activation. Opening the view marks the offer as seen in
 * the locally stored offer list and refreshes the unread badge. On tablets it may also flip the
 * offers panel of the home page. Tapping activation goes through ActivationClickListener to
 * activateOffer, which asks an OfferAvailabilityChecker about the stored detail response. When the
 * offer is available, it builds the Bundle the confirm screen reads and asks the host
 * HomeNavigator to show that screen; otherwise it swaps in the checker's response and tries again.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.offerteperte.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.core.OfferStore;
import it.ixdevex.centodiciannove.application.data.bean.OfferIdEntry;
import it.ixdevex.centodiciannove.application.data.bean.OfferItem;
import it.ixdevex.centodiciannove.application.data.bean.OfferList;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.check.OfferAvailabilityChecker;
import it.ixdevex.centodiciannove.network.handler.OffertePerTeDetailResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePage1Fragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabHomePagesContainerFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab.TabOfferteFragment;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class OffertePerTeDetailFragment extends CentodiciannoveBaseFragment implements DialogCallback {

    TextView titleView;
    TextView descriptionView;
    Button activationButton;
    /**
     * Set only by newInstanceWithResponse or activateWithOffer; activateOffer dereferences it at
     * once, so it must be non-null by then.
     */
    OffertePerTeDetailResponse offerResponse;

    ImageView backHomeImage;

    /**
     * Keeps the response as a plain field rather than inside the arguments Bundle, so it is not
     * restored from the arguments.
     */
    public static OffertePerTeDetailFragment newInstanceWithResponse(OffertePerTeDetailResponse handler, Bundle arguments) {
        OffertePerTeDetailFragment fragment = new OffertePerTeDetailFragment();
        fragment.offerResponse = handler;
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Leaves offerResponse null, so activateOffer cannot run until activateWithOffer supplies a
     * response.
     */
    public static OffertePerTeDetailFragment newInstance(Bundle arguments) {
        OffertePerTeDetailFragment fragment = new OffertePerTeDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.UI, "OffertePerTeDetailFragment->onActivityCreated");
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "OffertePerTeDetailFragment->onCreateView");

        // Runs before the container check, so the offer is marked seen and the badge updated even
        // when no view is built.
        markOfferAsSeen(getArguments().getString("offer_id"));

        if (container == null) {
            return null;
        }
        Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_DETTAGLIO_OFFERTA);

        View view = inflater.inflate(R.layout.offerte_per_te_detail_fragment, container, false);
        titleView = (TextView) view.findViewById(R.id.offerta_name);
        descriptionView = (TextView) view.findViewById(R.id.offerta_description);
        titleView.setText(getArguments().getString("offer_name"));
        // A missing or empty description falls back to a fixed string resource.
        descriptionView.setText(TextUtils.isEmpty(getArguments().getString("offer_description"))
                ? getString(R.string.offertaPerTeEmptyDescription)
                : getArguments().getString("offer_description"));
        descriptionView.setMovementMethod(new ScrollingMovementMethod());

        activationButton = (Button) view.findViewById(R.id.button_activation);
        // Offers of type C keep the button in the layout but hidden; INVISIBLE still reserves its
        // space, unlike GONE. The click listener below is attached either way.
        if("C".equalsIgnoreCase(getArguments().getString("offer_type"))) {
            activationButton.setVisibility(View.INVISIBLE);
        }
        activationButton.setOnClickListener(new ActivationClickListener(this));

        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            backHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);
            // Only when the tablet home shows the pages container on its first page does this
            // reach that page's offers fragment, and it flips the fragment only if it is not
            // already flipped.
            if (((TabHomeActivity) getActivity()).getCurrentFragment() instanceof TabHomePagesContainerFragment
                    && ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).getCurrentPage() instanceof TabHomePage1Fragment) {
                TabOfferteFragment fragment = ((TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity())
                        .getCurrentFragment()).getCurrentPage()).getOffersFragment();
                if (!fragment.getFlipped()) {
                    OfferStore.getInstance().flipOffers(fragment);
                }
            }
            backHomeImage.setOnClickListener(new DetailGoBackHomeClickListener(this));
        }

        return view;
    }

    public void activateOffer() {
        AppLogger.getInstance().log(LogCategory.UI, offerResponse.getStatusDescription() + " " + offerResponse.getStatusCode());

        OfferAvailabilityChecker checker = new OfferAvailabilityChecker(this.offerResponse);

        // On success the status code travels on to the confirm screen, where 203 selects the
        // booking text.
        if (checker.isAvailable()) {
            Integer statusCode = this.offerResponse.getStatusCode();
            OfferItem offerItem = offerResponse.getOffer();

            // Keys here must match what the confirm screen reads, such as offer_name, offer_cost
            // and offer_handler_status_code. The name comes from this fragment's own arguments,
            // while id, cost and description come from the response's offer.
            Bundle arguments = new Bundle();
            arguments.putString("cia_transaction_id", getArguments().getString("cia_transaction_id"));
            arguments.putString("offer_id", offerItem.getId());
            arguments.putString("offer_name", getArguments().getString("offer_name"));
            // statusCode is unboxed here, so a null code from the response throws
            // NullPointerException.
            arguments.putInt("offer_handler_status_code", statusCode);
            arguments.putString("offer_cost", offerItem.getCost());
            arguments.putString("offer_description", offerItem.getDescription());

            // Campaign keys are copied only when campaign offers are enabled; otherwise they are
            // absent from the new Bundle.
            if (AppSession.getInstance().isCampaignOffersEnabled()) {
                arguments.putString("offer_codice_iniziativa", getArguments().getString("offer_codice_iniziativa"));
                arguments.putString("offer_product_id", getArguments().getString("offer_product_id"));
                arguments.putString("offer_dc", getArguments().getString("offer_dc"));
                arguments.putString("offer_dtc", getArguments().getString("offer_dtc"));
                arguments.putString("offer_treat_id", getArguments().getString("offer_treat_id"));
                arguments.putString("offer_prod_id_child_bundle_cod_linea", getArguments().getString("offer_prod_id_child_bundle_cod_linea"));
                arguments.putString("offer_prod_id_child_cod_sts", getArguments().getString("offer_prod_id_child_cod_sts"));
                arguments.putString("offer_prod_id_child_cod_sim", getArguments().getString("offer_prod_id_child_cod_sim"));
            }

            HomeNavigator navigator = (HomeNavigator) getActivity();
            navigator.showOffertePerTeConfirm(arguments);

        } else {
            // Replaces the response with the checker's and recurses, so the loop ends only when a
            // checker reports the offer available.
            Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_DETTAGLIO_OFFERTA_NON_DISPONIBILE);
            activateWithOffer(checker.getResponse());
        }
    }

    /**
     * Overwrites the stored response before rerunning the whole availability check.
     */
    public void activateWithOffer(OffertePerTeDetailResponse providedResponse) {
        this.offerResponse = providedResponse;
        activateOffer();
    }

    @Override
    public void onNegativeClick() {
        // Unlike the other screens, this always reloads home data with no tablet branch, so the
        // host must implement HomeNavigator.
        HomeNavigator navigator = (HomeNavigator) getActivity();
        navigator.reloadHomeData();
    }

    /**
     * Marks only the first entry whose id equals offerId, so a null offerId or null entry ids
     * match nothing. The save, count and badge update run even when the list or its id list is
     * null, so the badge is refreshed on every call.
     */
    private void markOfferAsSeen(String offerId) {
        OfferList localOfferList = OfferStore.getInstance().loadOfferList(getActivity());
        if (localOfferList != null && localOfferList.getListOfferId() != null) {
            for (int i = 0; i < localOfferList.getListOfferId().size(); i++) {
                if (((OfferIdEntry) localOfferList.getListOfferId().get(i)).getId() != null
                        && ((OfferIdEntry) localOfferList.getListOfferId().get(i)).getId().equals(offerId)) {
                    ((OfferIdEntry) localOfferList.getListOfferId().get(i)).setFlag_offVista(true);
                    break;
                }
            }
        }

        OfferStore.getInstance().saveOfferList(localOfferList, getActivity());
        int unreadOffers = OfferStore.getInstance().countUnreadOffers(getActivity());
        DeviceUtils.getInstance().updateOffersBadge(unreadOffers, getActivity());
    }
}
