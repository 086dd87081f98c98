/*
 * Builds the right-hand menu panel: it inflates the menu layout, binds each menu item, and gives
 * every item a click listener built with this fragment so the listener can call back into its
 * public methods. Item selection is exclusive, because selectMenuItem clears all seven items
 * before marking one. The panel opens with the version item selected and the version text in the
 * shared header and content views. The payment item and its separator are shown or hidden together
 * according to AppSession. runDelayed schedules a DelayedActionRunnable for this fragment one
 * second later.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.network.model.ApiResponse;

public class TabDxMenuFragment extends Fragment {

    LinearLayout menuContainer;
    TextView headerView;
    TextView contentView;
    TextView notificationsView;
    TextView logoutView;
    TextView termsView;
    TextView privacyView;
    TextView consentsView;
    TextView versionView;
    TextView paymentDataView;
    ImageView paymentSeparator;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, but every view field
        // is reassigned in onCreateView, so the fields point at the views of the latest layout.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tab_dx_menu_fragment, container, false);

        // Manage the elements on the screen
        menuContainer = (LinearLayout)view.findViewById(R.id.menu_dx_container);
        headerView = (TextView) view.findViewById(R.id.menu_dx_header);
        contentView = (TextView) view.findViewById(R.id.menu_dx_content);
        notificationsView = (TextView) view.findViewById(R.id.tab_menu_dx_notifiche);
        // Each listener is built with this fragment, so a click can reach methods such as
        // showPrivacyContent or showVersionInfo.
        notificationsView.setOnClickListener(new NotificationsClickListener(this));

        logoutView = (TextView) view.findViewById(R.id.tab_menu_dx_logout);
        logoutView.setOnClickListener(new LogoutClickListener(this));

        termsView = (TextView) view.findViewById(R.id.tab_menu_dx_termini_condizioni);
        termsView.setOnClickListener(new TermsClickListener(this));

        privacyView = (TextView) view.findViewById(R.id.tab_menu_dx_privacy);
        privacyView.setOnClickListener(new PrivacyClickListener(this));

        consentsView = (TextView) view.findViewById(R.id.tab_menu_dx_consensi);
        consentsView.setOnClickListener(new ConsentsClickListener(this));

        versionView = (TextView) view.findViewById(R.id.tab_menu_dx_versione);
        versionView.setOnClickListener(new VersionClickListener(this));

        paymentDataView = (TextView) view.findViewById(R.id.tab_menu_dx_dati_pagamento);
        paymentSeparator = (ImageView) view.findViewById(R.id.tab_menu_dx_dati_pagamento_separator);
        // This runs after both payment views are bound, so the null guard in
        // updatePaymentDataVisibility passes here and the item starts in the state AppSession
        // reports.
        updatePaymentDataVisibility();
        paymentDataView.setOnClickListener(new PaymentDataClickListener(this));

        // Select the version menu item and show the information
        selectMenuItem(versionView);
        // showVersionInfo also makes menuContainer visible and writes the header, which the
        // selectMenuItem call above does not do.
        showVersionInfo();

        return view;
    }

    /**
     * All seven items are cleared first, so after the call only selectedView carries the selected
     * state, whichever item was selected before.
     */
    private void selectMenuItem(TextView selectedView) {
        logoutView.setSelected(false);
        termsView.setSelected(false);
        privacyView.setSelected(false);
        consentsView.setSelected(false);
        versionView.setSelected(false);
        paymentDataView.setSelected(false);
        notificationsView.setSelected(false);

        // Select the current item
        selectedView.setSelected(true);
    }

    // Show the privacy information page
    public void showPrivacyContent(ApiResponse response) {
        selectMenuItem(privacyView);
        // The content is shown only for a non-null response with status 200. A null response or
        // any other status, such as 404, shows the privacy error string. The header text is not
        // changed in either case.
        if (response!= null && response.getStatusCode() == 200) {
            this.contentView.setText(response.getContent());
        }
        else {
            this.contentView.setText(getString(R.string.home_privacy_error_msg));
        }
    }

    // Show the version information page
    public void showVersionInfo() {
        selectMenuItem(versionView);

        // Show the menu body
        menuContainer.setVisibility(View.VISIBLE);

        // Set the version infos
        headerView.setText(R.string.info_version_menu_title);
        try {
            // The text is assembled as part 1, a space, the app version, part 2 with no space
            // before it, a space, the year, a space and the last part. If any step throws, the
            // content keeps its previous text, the stack trace is printed, and the header set
            // above stays as it is.
            contentView.setText(getString(R.string.info_version_menu_msg_part_1).concat(" ").concat(getString(R.string.appVersion))
                    .concat(getString(R.string.info_version_menu_msg_part_2)).concat(" ").concat(getString(R.string.info_version_year))
                    .concat(" ").concat(getString(R.string.info_version_menu_msg_part_d)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show the payment data item
    public void showPaymentData() {
        // The separator is toggled together with the item, so a separator never shows without its
        // item.
        paymentDataView.setVisibility(View.VISIBLE);
        paymentSeparator.setVisibility(View.VISIBLE);
    }

    // Hide the payment data item
    public void hidePaymentData() {
        // GONE also removes the item and separator from layout, so the items below move up instead
        // of leaving a gap.
        paymentDataView.setVisibility(View.GONE);
        paymentSeparator.setVisibility(View.GONE);
    }

    /**
     * This can be called from outside before onCreateView has bound the payment views. The null
     * check makes it do nothing in that case.
     */
    public void updatePaymentDataVisibility() {

        // Check if views are set
        if (paymentDataView != null && paymentSeparator != null) {

            // Update visibility
            if (AppSession.getInstance().isPaymentDataHidden(getActivity()))
                hidePaymentData();
            else
                showPaymentData();
        }
    }

    // Runs the delayed action after one second
    final void runDelayed() {
        // A Handler built with no arguments uses the calling thread's Looper, so this must run on
        // a thread that has one, such as the main thread. The runnable holds this fragment until
        // it runs.
        new Handler().postDelayed(new DelayedActionRunnable(this), 1000L);
    }
}
