/*
 * Builds the assistance screen, showing either a list of service categories or a single forward
 * button. newInstance stores six settings both in fields and in the arguments Bundle. onCreateView
 * reads them back from the arguments, inflates the layout and makes exactly one of the two
 * containers visible. The list holds every ServiceCategory value, and each click listener receives
 * this fragment; on tablets a home button is wired as well.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.assistenza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.ServiceCategory;
import it.ixdevex.centodiciannove.ui.adapter.service.ServiceListAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class AssistenzaFragment extends CentodiciannoveBaseFragment {


    ListView optionsList;
    Button forwardButton;
    ImageView tabletHomeButton;
    boolean showOptionsList;
    boolean withSubMenu;
    boolean hasChildren;
    String sectionTitle;
    String subtitle;
    String sectionCode;

    /**
     * Settings are stored in fields and also in the arguments Bundle, so they are restored when
     * the system recreates this fragment.
     */
    public static AssistenzaFragment newInstance(boolean showOptionsList, boolean withSubMenu, boolean hasChildren,
                                                 String sectionTitle,String subtitle, String sectionCode) {
        // The fields are set directly as well as in the Bundle, so the instance carries its
        // settings before onCreateView runs. The Bundle keys must match the ones read back in
        // onCreateView.
        AssistenzaFragment fragment = new AssistenzaFragment();
        fragment.showOptionsList = showOptionsList;
        fragment.withSubMenu = withSubMenu;
        fragment.hasChildren = hasChildren;
        fragment.sectionTitle = sectionTitle;
        fragment.subtitle = subtitle;
        fragment.sectionCode = sectionCode;
        Bundle args = new Bundle();
        args.putBoolean("showOptionsList", showOptionsList);
        args.putBoolean("withSubMenu", withSubMenu);
        args.putBoolean("hasChildren", hasChildren);
        args.putString("sectionTitle", sectionTitle);
        args.putString("subtitle", subtitle);
        args.putString("sectionCode", sectionCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "AssistenzaFragment->onCreateView");
        // Values from the arguments overwrite the fields, so the same settings come back after the
        // system recreates the fragment from its arguments alone. A missing boolean key reads as
        // false and a missing string key as null.
        Bundle args = getArguments();
        if (args != null) {
            showOptionsList = args.getBoolean("showOptionsList");
            withSubMenu = args.getBoolean("withSubMenu");
            hasChildren = args.getBoolean("hasChildren");
            sectionTitle = args.getString("sectionTitle");
            subtitle = args.getString("subtitle");
            sectionCode = args.getString("sectionCode");
        }

        if (container == null) {
            // Currently in a layout without a container, so no
            // reason to create our view.
            return null;
        }
        View view = inflater.inflate(R.layout.assistenzafragment, container, false);

        // The list needs children as well as one of the two flags. For example, showOptionsList
        // true with hasChildren false takes the button branch.
        if ((showOptionsList || withSubMenu) && hasChildren) {
            view.findViewById(R.id.options_list_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.button_container).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.page_description)).setText(getString(R.string.assistenza_description2));
            optionsList = (ListView) view.findViewById(R.id.options_list);
            List<ServiceCategory> ListService = new ArrayList<ServiceCategory>();
            // Adds every enum value in declaration order; neither sectionCode nor the other
            // settings filter the list.
            for (ServiceCategory value : ServiceCategory.values())
                ListService.add(value);
            ServiceListAdapter serviceListAdapter = new ServiceListAdapter(getActivity(), R.layout.servizi_row_layout, ListService);
            optionsList.setAdapter(serviceListAdapter);
            optionsList.setOnItemClickListener(new OptionClickListener(this));
        } else {
            view.findViewById(R.id.options_list_container).setVisibility(View.GONE);
            view.findViewById(R.id.button_container).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.page_description)).setText(getString(R.string.assistenza_description));
            // forwardButton is set only in this branch and optionsList only in the other, so one
            // of them stays null for the life of the view.
            forwardButton = (Button) view.findViewById(R.id.forward_button);
            forwardButton.setOnClickListener(new ForwardClickListener(this));
        }
        // tabletHomeButton stays null on phones. Whenever isTablet is true, the inflated layout
        // must contain tablet_go_back_home, or setOnClickListener would throw.
        if (DeviceUtils.getInstance().isTablet(
                getActivity())) {
            tabletHomeButton = (ImageView) view.findViewById(R.id.tablet_go_back_home);
            tabletHomeButton.setOnClickListener(new HomeClickListener(this));
        }

        return view;
    }
}
