/*
 * Shows the first home page with two parallel sets of rows, box buttons and child fragments
 * (bonus, offers, consumption): one set suffixed Pp and one suffixed Abb. AppSession.isPrepaid
 * decides which set is visible and which set is refreshed, enabled, disabled or returned by the
 * getters. onCreateView creates the six children, or re-binds them from the child fragment
 * manager, and binds the views. onViewCreated attaches the button listeners. onStart refreshes the
 * children that are ready and reports this fragment's screen area to DeviceUtils. onResume sets
 * row visibility and resumes both consumption children.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.OfferStore;
import it.ixdevex.centodiciannove.network.model.BaseProfile;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class TabHomePage1Fragment extends CentodiciannoveBaseFragment {

    /**
     * Both sets of children are always created. Only the set matching isPrepaid is shown and
     * driven, while the other stays attached but hidden.
     */
    TabOfferteFragment offersFragmentPp;
    TabBonusFragment bonusFragmentPp;
    TabConsumiFragment consumptionFragmentPp;

    TabOfferteFragment offersFragmentAbb;
    TabBonusFragment bonusFragmentAbb;
    TabConsumiFragment consumptionFragmentAbb;

    LinearLayout mainLayout;
    LinearLayout row1Pp;
    LinearLayout row2Pp;
    LinearLayout row3Pp;
    LinearLayout row1Abb;
    LinearLayout row2Abb;
    LinearLayout row3Abb;
    FrameLayout storeButtonPp;
    FrameLayout assistanceButtonAbb;
    FrameLayout rechargeButtonPp;
    FrameLayout alertButtonPp;
    FrameLayout storeButtonAbb;
    FrameLayout alertButtonAbb;
    /**
     * Set either by newInstance before any view exists or by setSubscription, which also
     * re-applies row visibility.
     */
    BaseProfile subscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The retained instance keeps the child fragment fields across configuration changes.
        super.onActivityCreated(savedInstanceState);
        // The instance survives configuration changes, so subscription and the child fields
        // persist. onCreateView still rebuilds the views; the child fragments only when absent.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tab_home_page1_fragment, container, false);

        // Init child fragments, unless the child fragment manager still holds them; then point
        // the fields at the ones it holds
        if (getChildFragmentManager().findFragmentById(R.id.tab_bonus_fragment_pp) == null) {
            // The bonus Pp child works as a marker for all six children: if it is absent, all six
            // are created. If it is present, the other five are assumed to be present too.
            initChildFragments();
        } else {
            // Each cast assumes that its container id holds the matching child type, as
            // initChildFragments adds them.
            bonusFragmentPp = (TabBonusFragment) getChildFragmentManager().findFragmentById(R.id.tab_bonus_fragment_pp);
            offersFragmentPp = (TabOfferteFragment) getChildFragmentManager().findFragmentById(R.id.tab_offerte_fragment_pp);
            consumptionFragmentPp = (TabConsumiFragment) getChildFragmentManager().findFragmentById(R.id.tab_consumi_fragment_pp);
            bonusFragmentAbb = (TabBonusFragment) getChildFragmentManager().findFragmentById(R.id.tab_bonus_fragment_abb);
            offersFragmentAbb = (TabOfferteFragment) getChildFragmentManager().findFragmentById(R.id.tab_offerte_fragment_abb);
            consumptionFragmentAbb = (TabConsumiFragment) getChildFragmentManager().findFragmentById(R.id.tab_consumi_fragment_abb);
        }

        // Init boxes buttons
        storeButtonPp = (FrameLayout) view.findViewById(R.id.trova_negozio_box_button_pp);
        rechargeButtonPp = (FrameLayout) view.findViewById(R.id.ricarica_box_button_pp);
        alertButtonPp = (FrameLayout) view.findViewById(R.id.timTiAvvisa_box_button_pp);
        storeButtonAbb = (FrameLayout) view.findViewById(R.id.trova_negozio_box_button_abb);
        assistanceButtonAbb = (FrameLayout) view.findViewById(R.id.assistenza_box_button_abb);
        alertButtonAbb = (FrameLayout) view.findViewById(R.id.timTiAvvisa_box_button_abb);

        // Init main layout
        mainLayout = (LinearLayout)getActivity().findViewById(R.id.tab_home_main_layout);

        // Init rows
        row1Pp = (LinearLayout) view.findViewById(R.id.row_1_pp);
        row2Pp = (LinearLayout) view.findViewById(R.id.row_2_pp);
        row3Pp = (LinearLayout) view.findViewById(R.id.row_3_pp);

        row1Abb = (LinearLayout) view.findViewById(R.id.row_1_abb);
        row2Abb = (LinearLayout) view.findViewById(R.id.row_2_abb);
        row3Abb = (LinearLayout) view.findViewById(R.id.row_3_abb);

        return view;
    }

    /**
     * All six children are added in one transaction, each into its own container id inside this
     * fragment's layout.
     */
    private void initChildFragments() {

        bonusFragmentPp = new TabBonusFragment();
        offersFragmentPp = new TabOfferteFragment();
        consumptionFragmentPp = new TabConsumiFragment();

        bonusFragmentAbb = new TabBonusFragment();
        offersFragmentAbb = new TabOfferteFragment();
        consumptionFragmentAbb = new TabConsumiFragment();

        getChildFragmentManager().beginTransaction()
                .add(R.id.tab_bonus_fragment_pp, bonusFragmentPp)
                .add(R.id.tab_offerte_fragment_pp, offersFragmentPp)
                .add(R.id.tab_consumi_fragment_pp, consumptionFragmentPp)
                .add(R.id.tab_bonus_fragment_abb, bonusFragmentAbb)
                .add(R.id.tab_offerte_fragment_abb, offersFragmentAbb)
                .add(R.id.tab_consumi_fragment_abb, consumptionFragmentAbb)
                .commit();

        // This runs the commit at once instead of on a later main-loop pass, so the child fragment
        // manager already holds the six children when onCreateView returns.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh the child fragments that are ready
        refreshChildFragments();

        // Look up the value for this fragment and pass it on with the activity
        int screenArea = OfferStore.getInstance().getScreenArea(this);
        // The screen area comes from OfferStore for this fragment and is passed to DeviceUtils
        // together with the activity.
        DeviceUtils.getInstance().refresh(screenArea, getActivity());
    }

    /**
     * This does nothing until all six rows are bound. A setSubscription call before onCreateView
     * only stores the profile, and onResume applies the visibility later.
     */
    public void updateRowsVisibility() {

        // Check if views are initialized
        if (row1Pp != null && row2Pp != null && row3Pp != null && row1Abb != null && row2Abb != null && row3Abb != null) {

            // Check which rows to keep into account
            if (AppSession.getInstance().isPrepaid(getActivity())) {
                // For a prepaid line the Pp rows are shown and the Abb rows set to GONE. Then only
                // the Pp bonus child, if present, updates its bonus view.
                row1Pp.setVisibility(View.VISIBLE);
                row2Pp.setVisibility(View.VISIBLE);
                row3Pp.setVisibility(View.VISIBLE);
                row1Abb.setVisibility(View.GONE);
                row2Abb.setVisibility(View.GONE);
                row3Abb.setVisibility(View.GONE);

                // Update the bonus fragment
                if (bonusFragmentPp != null)
                    bonusFragmentPp.updateBonusView();
            }
            else {
                row1Abb.setVisibility(View.VISIBLE);
                row2Abb.setVisibility(View.VISIBLE);
                row3Abb.setVisibility(View.VISIBLE);
                row1Pp.setVisibility(View.GONE);
                row2Pp.setVisibility(View.GONE);
                row3Pp.setVisibility(View.GONE);

                // Update the bonus fragment
                if (bonusFragmentAbb != null)
                    bonusFragmentAbb.updateBonusView();
            }
        }
    }

    /**
     * The child fields are dereferenced without null checks, so this expects onCreateView to have
     * set them, as happens before onStart.
     */
    public void refreshChildFragments() {

        // Update the fragments by checking if they are ready
        if (AppSession.getInstance().isPrepaid(getActivity())) {
            if (bonusFragmentPp.isReady())
                bonusFragmentPp.refresh();
            if (offersFragmentPp.isReady())
                offersFragmentPp.refresh();
            if (consumptionFragmentPp.isReady()) {
                // For the prepaid consumption child only, the flip state is set to true and the
                // view with id flip_consumi_new_pp_retro is hidden before the refresh. This is
                // done only when isReady is true.
                consumptionFragmentPp.setFlipState(true);
                consumptionFragmentPp.getView().findViewById(R.id.flip_consumi_new_pp_retro).setVisibility(View.GONE);
                consumptionFragmentPp.refresh();
            }
        }
        else {
            if (bonusFragmentAbb.isReady())
                bonusFragmentAbb.refresh();
            if (offersFragmentAbb.isReady())
                offersFragmentAbb.refresh();
            if (consumptionFragmentAbb.isReady())
                consumptionFragmentAbb.refresh();
        }
    }

    public void setMainClickListener(View.OnClickListener listener) {
        mainLayout.setOnClickListener(listener);
    }

    public void disableBoxes() {

        // Any exception, for example from a child or button field not yet set, is logged under
        // LIFECYCLE and leaves the boxes unchanged.
        try {
            if (AppSession.getInstance().isPrepaid(getActivity())) {
                // The disabled button differs per set: the store button for prepaid and the
                // assistance button for Abb.
                bonusFragmentPp.disableBox();
                consumptionFragmentPp.disableBox();
                storeButtonPp.setEnabled(false);
            }
            else {
                bonusFragmentAbb.disableBox();
                consumptionFragmentAbb.disableBox();
                assistanceButtonAbb.setEnabled(false);
            }
        }
        catch (Exception e) {
            AppLogger.getInstance().log(LogCategory.LIFECYCLE, "Box vuoti");
        }
    }

    public void enableBoxes() {

        // Unlike disableBoxes, this has no catch, so an exception here reaches the caller.
        if (AppSession.getInstance().isPrepaid(getActivity())) {
            bonusFragmentPp.enableBox();
            consumptionFragmentPp.enableBox();
            storeButtonPp.setEnabled(true);
        }
        else {
            bonusFragmentAbb.enableBox();
            consumptionFragmentAbb.enableBox();
            assistanceButtonAbb.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set listeners
        if (storeButtonPp != null) {
            // Each listener is built with this fragment. The null checks skip any button whose id
            // was not found in the inflated layout.
            storeButtonPp.setOnClickListener(new StorePpClickListener(this));
        }

        if (alertButtonPp != null) {
            alertButtonPp.setOnClickListener(new AlertPpClickListener(this));
        }

        if (assistanceButtonAbb != null) {
            assistanceButtonAbb.setOnClickListener(new AssistanceAbbClickListener(this));
        }

        if (alertButtonAbb != null) {
            alertButtonAbb.setOnClickListener(new AlertAbbClickListener(this));
        }

        if (storeButtonAbb != null) {
            storeButtonAbb.setOnClickListener(new StoreAbbClickListener(this));
        }

        if (rechargeButtonPp != null) {
            rechargeButtonPp.setOnClickListener(new RechargePpClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update rows visibility
        updateRowsVisibility();

        // Both consumption children are resumed whether or not the line is prepaid: the Pp child
        // through its prepaid view and the Abb child through its contract view.
        if (consumptionFragmentPp != null)
            consumptionFragmentPp.resumePrepaidView();

        if (consumptionFragmentAbb != null)
            consumptionFragmentAbb.resumeContractView();
    }

    public void setSubscription(BaseProfile subscription) {
        this.subscription = subscription;

        // Update the rows visibility
        updateRowsVisibility();
    }

    /**
     * The factory stores the profile directly, without updateRowsVisibility, because no views
     * exist yet; onResume applies the visibility later.
     */
    public static TabHomePage1Fragment newInstance(BaseProfile subscription) {

        // Create an instance and set the params
        TabHomePage1Fragment fragment = new TabHomePage1Fragment();
        fragment.subscription = subscription;
        return fragment;
    }

    public TabOfferteFragment getOffersFragment() {
        // Returns the child of the set matching the current line type. This is null until
        // onCreateView has run.
        return AppSession.getInstance().isPrepaid(getActivity()) ? offersFragmentPp : offersFragmentAbb;
    }

    public TabBonusFragment getBonusFragment() {
        return AppSession.getInstance().isPrepaid(getActivity()) ? bonusFragmentPp : bonusFragmentAbb;
    }

    // Forward to the pages container fragment of the activity
    final void refreshParentContainer() {
        ((TabHomePagesContainerFragment)((TabHomeActivity)getActivity()).getCurrentFragment()).cancelAnimations();
    }
}
