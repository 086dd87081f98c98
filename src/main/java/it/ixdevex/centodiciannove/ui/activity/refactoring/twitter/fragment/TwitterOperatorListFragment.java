/*
 * Lists the Twitter operators inside a TwitterContainer parent fragment, using bigger images and a
 * click listener on each row. The list comes from newInstance or setOperators. It is not put in
 * the arguments and is not saved with the instance state. Once the view exists, a null or empty
 * list makes the parent show a message dialog. Otherwise the adapter is built and a tracking event
 * is sent. On phones the fragment also resets the activity header and takes over its refresh
 * image.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.application.data.bean.ImageSize;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.OperatorRowAdapter;

import java.util.List;

public class TwitterOperatorListFragment extends CentodiciannoveBaseFragment {

	ListView operatorList;
	
	/**
	 * Created with this fragment at construction and attached to the list in onCreateView.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	List<Operator> operators;

	ImageView goBackButton;
	
	public static TwitterOperatorListFragment newInstance(List<Operator> operators) {
		TwitterOperatorListFragment result = new TwitterOperatorListFragment();
		result.operators = operators;
		return result;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = null;

		// No container means no view, so onViewCreated does not run either.
		if (container == null) {
			return null;
		}

		layout = inflater.inflate(R.layout.twitter_fragment_operator_list, container, false);

		operatorList = (ListView) layout.findViewById(R.id.call_center_operator_list);
		operatorList.setOnItemClickListener(itemClickListener);
		
		// Can be absent from the inflated layout, hence the null check in onViewCreated.
		goBackButton = (ImageView) layout.findViewById(R.id.tablet_go_back_home);
		
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		((TwitterContainer)getParentFragment()).setMenuState(TwitterMenuState.VIEWOPERATORS);
		
	}
	
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The parent's dialog takes three string resources; in that case the list view keeps no
		// adapter.
		if (operators == null || (operators != null && operators.isEmpty())) {
				
		((TwitterContainer)getParentFragment()).showMessageDialog(R.string.widget_server_result_msg210, R.string.network_not_available, R.string.close_title);
	} else {
		showOperatorList();
	}
		
		// Only phones touch the activity header, so the NewHomeActivity cast is needed only there.
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			((NewHomeActivity) getActivity()).updateHeader(HeaderType.TWITTER);
			((NewHomeActivity) getActivity()).getHeaderRefreshImage().setOnClickListener(new ListHeaderClickListener(this));
		}
		
		if (goBackButton != null) {
			goBackButton.setOnClickListener(new ListGoBackClickListener(this));
		}
	}
	
	public void showOperatorList() {
		// Each call sends the tracking event, including calls made again after setOperators.
		Tracker.trackEvent(getActivity(), TrackingEvent.TWITTER_CONVERSAZIONI);

		operatorList.setAdapter(new OperatorRowAdapter(getActivity(), R.layout.twitter_operator_row_layout, operators, ImageSize.BIGGER));

	}
	
	public List<Operator> getOperators() {
		return operators;
	}
	
	/**
	 * Replacing the list leaves the current adapter as it is; showOperatorList has to run again to
	 * show the new one.
	 */
	public void setOperators(List<Operator> operators) {
		this.operators = operators;
	}
}
