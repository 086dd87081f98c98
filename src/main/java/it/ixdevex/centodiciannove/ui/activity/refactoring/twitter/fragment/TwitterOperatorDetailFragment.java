/*
 * Shows one operator's profile in a header above a list of all operators, inside a
 * TwitterContainer parent fragment. The operators come from newInstance or, after the system
 * recreates the fragment, from the saved state that onCreate reads back. onCreateView looks up the
 * views. onViewCreated gives the click listeners the fragment's argument bundle. onStart then
 * fills the header from the first operator and writes that operator into the same bundle under
 * TWITTER_OPERATOR_HEADER. A listener that reads its arguments after the fragment has started
 * therefore finds the header operator there.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.ImageSize;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.application.helpers.DisplayFormatter;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.OperatorRowAdapter;

import java.util.ArrayList;
import java.util.List;

public class TwitterOperatorDetailFragment extends CentodiciannoveBaseFragment {

	ListView operatorList;

	/**
	 * Built with this fragment when the fragment is constructed; its arguments field is filled
	 * later, in onViewCreated.
	 */
	TweetsClickListener tweetsListener = new TweetsClickListener(this);
	
	FollowersClickListener followersListener = new FollowersClickListener(this);

	LinearLayout tweetsButton;

	LinearLayout followersButton;

	ImageView goBackButton;

	ImageView bigPhoto;

	TextView nameText;
	
	TextView tweetCountText;
	
	TextView followerCountText;
	
	/**
	 * Screen name of the first operator, set by showOperatorDetails and read through getHandle;
	 * null until the fragment has started.
	 */
	String handle;
	
	/**
	 * Held outside the argument bundle, so onSaveInstanceState and onCreate must carry it across
	 * recreation.
	 */
	List<Operator> operators;
			
	/**
	 * Operators live in a field and are kept in the saved instance state, so they survive if the
	 * system recreates the fragment. Only twitterUserBundle becomes the arguments. The header
	 * operator is later stored in that bundle.
	 */
	public static TwitterOperatorDetailFragment newInstance(List<Operator> operators, Bundle twitterUserBundle) {
		TwitterOperatorDetailFragment result = new TwitterOperatorDetailFragment();
		result.operators = operators;
		result.setArguments(twitterUserBundle);
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made by newInstance already has its operators. Only one rebuilt by the system
		// through the empty constructor starts with null and reads them back. Without saved state
		// the list stays null.
		if (operators == null && savedInstanceState != null) {
			operators = savedInstanceState.getParcelableArrayList("TWITTER_OPERATORS_STATE");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (operators != null) {
			// putParcelableArrayList takes an ArrayList, so the list is copied into one first; the
			// key must match the one read in onCreate.
			outState.putParcelableArrayList("TWITTER_OPERATORS_STATE", new ArrayList<Operator>(operators));
		}
	}
	

	@Override
	public void onStart() {
		// Runs after onViewCreated, so views and listeners are ready. The parent-fragment cast
		// below requires the parent to be a TwitterContainer.
		super.onStart();
		((TwitterContainer)getParentFragment()).setMenuState(TwitterMenuState.VIEWOPERATORS);
		// Only phones hook the activity's header refresh image, so the host needs to be a
		// NewHomeActivity only there.
		if (!DeviceUtils.getInstance().isTablet(getActivity())) {
			((NewHomeActivity) getActivity()).getHeaderRefreshImage().setOnClickListener(new DetailHeaderClickListener(this));
		}
		// Runs on every start, so the header and list are rebuilt and the header operator is
		// written into the arguments again each time.
		showOperatorDetails();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = null;

		// With no container the fragment has no view, so onViewCreated is not called and the view
		// fields stay null.
		if (container == null) {
			return null;
		}

		layout = inflater.inflate(R.layout.twitter_fragment_operator_detail, container, false);

		operatorList = (ListView) layout.findViewById(R.id.call_center_operator_list);
		nameText = (TextView) layout.findViewById(R.id.operatorName);
		tweetCountText = (TextView) layout.findViewById(R.id.operatorTweetNumber);
		followerCountText = (TextView) layout.findViewById(R.id.operatorFollowerNumber);
		bigPhoto = (ImageView) layout.findViewById(R.id.operatorBigPhoto);
		// This view can be missing from the inflated layout; onViewCreated checks it for null
		// before attaching a listener.
		goBackButton = (ImageView) layout.findViewById(R.id.tablet_go_back_home);

		tweetsButton = (LinearLayout) layout.findViewById(R.id.operatorTweetsButton);
		followersButton = (LinearLayout) layout.findViewById(R.id.operatorFollowerButton);

		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

			// Tweets Click Listener
			if (tweetsListener != null) {
				// The listener gets the argument bundle object itself, so the header operator
				// stored in it later by showOperatorDetails is visible to it.
				tweetsListener.arguments = getArguments() == null ? null : getArguments();
			}
			tweetsButton.setOnClickListener(tweetsListener == null ? null : tweetsListener);

			// Followers Click Listener
			if (followersListener != null) {
				followersListener.arguments = getArguments() == null ? null : getArguments();
			}

			if (goBackButton != null) {
				goBackButton.setOnClickListener(new DetailGoBackClickListener(this));
			}
			
			followersButton.setOnClickListener(followersListener == null ? null : followersListener);
			
	}
	
	public void showOperatorDetails() {

		if (operators != null && !operators.isEmpty()) {
			// The adapter is set only for a non-empty list, with normal-size images where the
			// plain list fragment uses bigger ones.
			operatorList.setAdapter(new OperatorRowAdapter(getActivity(),
					R.layout.twitter_operator_row_layout, operators, ImageSize.NORMAL));
		}

		Operator topOperator = operators.get(0);
		
		// The first operator is handed on as header of the followers view
		getArguments().putParcelable("TWITTER_OPERATOR_HEADER", topOperator);
		
		// Kept for getHandle and shown in the header through DisplayFormatter.
		handle = topOperator.getScreenName();
		
		nameText.setText(DisplayFormatter.getInstance().formatHandle(handle));
		tweetCountText.setText(topOperator.getStatusesCount());
		followerCountText.setText(topOperator.getFollowersCount());
		
		bigPhoto.setImageBitmap(topOperator.getBigImage());

	}

	public String getHandle() {
		return handle;
	}
	
	
	public List<Operator> getOperators() {
		return operators;
	}
	
	public void setOperators(List<Operator> operators) {
		this.operators = operators;
	}
}
