/*
 * Shows a list of operators inside the Twitter section and lets the user pick one. newInstance
 * stores the list in the argument bundle, and onCreateView reads it back into the operators field.
 * onViewCreated then finds the ListView, updates the header when the host is NewHomeActivity, and
 * binds the list through setupOperatorList. On every start the fragment asks its parent
 * TwitterContainer to mark the ask-operator menu state. Row clicks and the back-home icon are
 * handled by listener classes that receive this fragment.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.application.data.bean.ImageSize;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.list.adapter.OperatorRowAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TwitterAskOperatorFragment extends CentodiciannoveBaseFragment {

    ListView operatorList;
    List<Operator> operators;
    ImageView goBackHome;

    /**
     * The list is kept in the arguments too, so a fragment the system recreates reads it back in
     * onCreateView; it goes to the adapter as given.
     */
    public static TwitterAskOperatorFragment newInstance(ArrayList<Operator> operators) {
        TwitterAskOperatorFragment askOperatorFragment = new TwitterAskOperatorFragment();
        askOperatorFragment.operators = operators;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("TWITTER_OPERATORS", operators);
        askOperatorFragment.setArguments(bundle);
        return askOperatorFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The list is read from the arguments on every view creation, replacing the value
        // newInstance stored, so a fragment built without newInstance has no arguments to read
        // here.
        operators = getArguments().getParcelableArrayList("TWITTER_OPERATORS");
        View view = null;
        // Without a container no view is made, so onViewCreated does not run and the list stays
        // unbound.
        if (container == null) {
            return null;
        }
        view = inflater.inflate(R.layout.twitter_fragment_ask_operator,
                container, false);
        // findViewById returns null when the inflated layout lacks this id, which is why
        // onViewCreated checks goBackHome before attaching its listener.
        goBackHome = (ImageView) view.findViewById(R.id.tablet_go_back_home);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operatorList = (ListView) view
                .findViewById(R.id.call_center_operator_list);

        // The header is updated only when the host is NewHomeActivity; any other host skips this
        // step.
        if (getActivity() instanceof NewHomeActivity)
            ((NewHomeActivity) getActivity())
                    .updateHeader(HeaderType.TWITTER);
        // This must follow the operatorList lookup above, because setupOperatorList calls
        // setAdapter on it.
        setupOperatorList();
        if (goBackHome != null) {
            goBackHome
                    .setOnClickListener(new BackHomeClickListener(
                            this));
        }

    }

    @Override
    public void onStart() {
        // The cast requires the parent fragment to be a TwitterContainer, which forwards
        // ASKOPERATOR to its menu fragment each time this screen starts.
        super.onStart();
        ((TwitterContainer) getParentFragment())
                .setMenuState(TwitterMenuState.ASKOPERATOR);
    }

    /**
     * The adapter is built from the current operators field, so this needs onCreateView to have
     * loaded the list first. Rows use the ask-operator row layout with ImageSize.BIGGER.
     */
    public void setupOperatorList() {
        final OperatorRowAdapter footerAdapter = new OperatorRowAdapter(
                getActivity(),
                R.layout.twitter_ask_operator_row_layout,
                operators, ImageSize.BIGGER);
        operatorList.setAdapter(footerAdapter);
        operatorList.setOnItemClickListener(new OperatorItemClickListener(this));
    }
}
