/*
 * Shows the second home page, with one row per line type, prepaid (Pp) or subscription (Abb).
 * AppSession.isPrepaid picks the visible row and the boxes that disableBoxes and enableBoxes
 * toggle. The inflated view is kept in cachedView: each onCreateView first detaches the old view
 * from its parent and then inflates a new one. If inflation throws InflateException, the previous
 * view is reused. Views are bound and row visibility is applied before the view is returned, and
 * onViewCreated then attaches the box listeners.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

public class TabHomePage2Fragment extends CentodiciannoveBaseFragment {

    /**
     * Held per instance, so the view is kept for this fragment's next onCreateView. It does not
     * outlive the fragment itself.
     */
    private View cachedView;
    LinearLayout mainLayout;
    LinearLayout row1Pp;
    LinearLayout row1Abb;
    FrameLayout assistanceButtonPp;
    FrameLayout boxAbroadPp;
    FrameLayout boxAbroadAbb;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retained instance keeps cachedView across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (cachedView != null) {
            // A view can have only one parent, and adding a view that is still attached throws
            // IllegalStateException. The old view is therefore detached first, so it can be
            // returned again if the inflation below fails.
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null) {
                parent.removeView(cachedView);
            }
        }
        try {
            // With attachToRoot false, the container adds the view only after onCreateView
            // returns.
            cachedView = inflater.inflate(R.layout.tab_home_page2_fragment, container, false);
        } catch (InflateException e) {
            /* keep the cached view */
        }

        // Init boxes buttons
        assistanceButtonPp = (FrameLayout) cachedView.findViewById(R.id.assistenza_box_button_pp);
        boxAbroadPp = (FrameLayout) cachedView.findViewById(R.id.box_estero_pp);
        boxAbroadAbb = (FrameLayout) cachedView.findViewById(R.id.box_estero_abb);

        // Init main layout
        mainLayout = (LinearLayout)getActivity().findViewById(R.id.tab_home_main_layout);

        // Init rows
        row1Pp = (LinearLayout) cachedView.findViewById(R.id.row_1_pp);
        // Both row lookups must succeed, or the guard in updateRowsVisibility leaves both rows as
        // the layout defines them.
        row1Abb = (LinearLayout) cachedView.findViewById(R.id.row_1_abb);

        // Visibility is applied as soon as the rows are bound, so the page shows the right row
        // from its first draw.
        updateRowsVisibility();

        return cachedView;
    }

    @Override
    public void onStart() {
        // Only delegates to the superclass.
        super.onStart();
    }

    /**
     * This does nothing before onCreateView has bound both rows.
     */
    public void updateRowsVisibility() {

        // Check if rows are initialized
        if (row1Pp != null && row1Abb != null) {

            // Show relative rows
            if (AppSession.getInstance().isPrepaid(getActivity())) {
                row1Pp.setVisibility(View.VISIBLE);
                row1Abb.setVisibility(View.GONE);
            }
            else {
                row1Abb.setVisibility(View.VISIBLE);
                row1Pp.setVisibility(View.GONE);
            }
        }
    }

    public void setMainClickListener(View.OnClickListener listener) {
        mainLayout.setOnClickListener(listener);
    }

    public void disableBoxes() {

        // No null checks: the box fields must be bound by onCreateView first. A prepaid line
        // disables two boxes, a subscription line only the abroad box.
        if (AppSession.getInstance().isPrepaid(getActivity())) {
            assistanceButtonPp.setEnabled(false);
            boxAbroadPp.setEnabled(false);
        }
        else {
            boxAbroadAbb.setEnabled(false);
        }
    }

    public void enableBoxes() {

        if (AppSession.getInstance().isPrepaid(getActivity())) {
            assistanceButtonPp.setEnabled(true);
            boxAbroadPp.setEnabled(true);
        }
        else {
            boxAbroadAbb.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set listeners
        if (assistanceButtonPp != null) {
            // Each listener is built with this fragment. The null checks skip any box whose id was
            // not found in the inflated layout.
            assistanceButtonPp.setOnClickListener(new AssistancePpClickListener(this));
        }

        if (boxAbroadPp != null) {
            boxAbroadPp.setOnClickListener(new BoxAbroadPpClickListener(this));
        }

        if (boxAbroadAbb != null) {
            boxAbroadAbb.setOnClickListener(new BoxAbroadAbbClickListener(this));
        }
    }

    // Forward to the pages container fragment of the activity
    final void refreshParentContainer() {
        ((TabHomePagesContainerFragment)((TabHomeActivity)getActivity()).getCurrentFragment()).cancelAnimations();
    }
}
