/*
 * Lists operators taken from a Bundle, under a search box whose editor action goes to
 * SearchActionListener. The Bundle holds them under operator_list and comes through newInstance or
 * setOperatorsBundle rather than as fragment arguments. onStart reads it each time the fragment
 * starts. On phones the fragment resets the NewHomeActivity header and takes its refresh image. On
 * tablets it instead asks the HomeNavigator host to load the Twitter reply with an empty bundle.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.application.data.bean.ImageSize;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.OperatorRowAdapter;

import java.util.ArrayList;

public class TwitterRispostePerTeFragment extends CentodiciannoveBaseFragment {

	ListView operatorList;

	EditText searchText;

	ImageView goBackButton;

	/**
	 * Neither the fragment arguments nor part of the saved instance state; it must be set before
	 * onStart, because showOperators reads it without a null check.
	 */
	private Bundle operatorsBundle;

	@Override
	public void onStart() {
		super.onStart();
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			((NewHomeActivity) getActivity()).updateHeader(HeaderType.TWITTER);
		}
		// Runs after onViewCreated, so the list view exists when the adapter is set.
		showOperators();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = null;

		if (container == null) {
			return null;
		}

		layout = inflater.inflate(R.layout.twitter_fragment_operator_search, container, false);
		operatorList = (ListView) layout.findViewById(R.id.call_center_operator_list);
		searchText = (EditText) layout.findViewById(R.id.twitter_text_to_serch);
		goBackButton = (ImageView) layout.findViewById(R.id.tablet_go_back_home);

		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The host must be a NewHomeActivity on phones and a HomeNavigator on tablets.
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			((NewHomeActivity) getActivity()).updateHeader(HeaderType.TWITTER);
			((NewHomeActivity) getActivity()).getHeaderRefreshImage().setOnClickListener(new SearchHeaderClickListener(this));
		} else {
			((HomeNavigator) getActivity()).loadTwitterReply(new Bundle());
		}
		
		if (goBackButton != null) {
			goBackButton.setOnClickListener(new SearchGoBackClickListener(this));
		}
		
		searchText.setOnEditorActionListener(new SearchActionListener(this));
	}

	public void showOperators() {
		
		// Without a parent fragment the menu state is left alone and only the list is filled.
		if (getParentFragment() != null) {
			((TwitterContainer) getParentFragment()).setMenuState(TwitterMenuState.OPERATORSANSWER);
		}
		ArrayList<Operator> operators = operatorsBundle.getParcelableArrayList("operator_list");

		// A missing key yields null and leaves the list without a new adapter.
		if (operators != null) {
			operatorList.setAdapter(new OperatorRowAdapter(getActivity(), R.layout.twitter_operator_row_layout, operators, ImageSize.BIGGER));
		}

	}

	public void setOperatorsBundle(Bundle savedState) {
		operatorsBundle = savedState;
	}

	/**
	 * The bundle is kept only as a field, so a fragment rebuilt by the system starts without it.
	 */
	public static TwitterRispostePerTeFragment newInstance(Bundle savedState) {
		TwitterRispostePerTeFragment result = new TwitterRispostePerTeFragment();
		result.setOperatorsBundle(savedState);
		return result;
	}
}
