/*
 * Builds a menu screen from its fragment arguments: an optional title string and an optional list
 * of option strings shown one per row. Taps on rows go to a MenuItemClickListener that holds this
 * fragment.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.view.adapter.StringListAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;

public class MenuContainerFragment extends CentodiciannoveBaseFragment {

    private static final String TITLE_KEY = "title";
    private static final String OPTIONS_KEY = "options";

    /**
     * Created with this fragment as its argument, but attached to the list only when options are
     * supplied.
     */
    AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View ret = inflater.inflate(R.layout.menu_container_fragment, container, false);
        TextView title = (TextView) ret.findViewById(R.id.menu_container_title);
        ListView list = (ListView) ret.findViewById(R.id.menu_container_list);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle. An empty Bundle leaves the title unset and the list with no adapter
        // and no click handling.
        if (!getArguments().isEmpty()) {
            if (getArguments().containsKey(TITLE_KEY)) {
                title.setText(getArguments().getString(TITLE_KEY));
            }
            if (getArguments().containsKey(OPTIONS_KEY)) {
                ArrayList<String> options = getArguments().getStringArrayList(OPTIONS_KEY);
                list.setAdapter(new StringListAdapter(getActivity(), R.layout.default_row_layout, options));
                list.setOnItemClickListener(itemClickListener);
            }
        }

        return ret;
    }
}
