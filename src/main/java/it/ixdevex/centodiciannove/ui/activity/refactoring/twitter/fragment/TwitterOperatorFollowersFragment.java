/*
 * Shows a grid of followers under the same profile header the detail view uses. newInstance takes
 * the follower strings, the argument bundle that holds the header operator under
 * TWITTER_OPERATOR_HEADER, and the activity used to build the grid adapter. The tweets and
 * followers click listeners are injected through setters and attached in onViewCreated. The header
 * fields are filled there too, from the operator in the arguments. The fragment must sit inside a
 * TwitterContainer parent and a NewHomeActivity host.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.application.helpers.DisplayFormatter;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.adapter.OperatorFollowersAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TwitterOperatorFollowersFragment extends CentodiciannoveBaseFragment {

	/**
	 * Handed in by newInstance and not saved with the instance state; pushed into the adapter only
	 * when non-empty.
	 */
	ArrayList<String> followers;

	OperatorFollowersAdapter followersAdapter;

	/**
	 * Both listeners stay null unless set before onViewCreated; a null one leaves its button with
	 * no click handler.
	 */
	View.OnClickListener tweetsListener;

	View.OnClickListener followersListener;

	LinearLayout tweetsButton;

	LinearLayout followersButton;

	ImageView bigPhoto;

	TextView nameText;

	TextView tweetCountText;

	TextView followerCountText;

	String handle;

	List<Operator> operators;

	public static TwitterOperatorFollowersFragment newInstance(ArrayList<String> followers, Activity activity, Bundle saveState) {
		TwitterOperatorFollowersFragment result = new TwitterOperatorFollowersFragment();
		result.followers = followers;
		result.setArguments(saveState);
		// The adapter is created here, before any view exists, so onCreateView can attach it to
		// the grid straight away.
		result.followersAdapter = new OperatorFollowersAdapter(activity);
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		((TwitterContainer) getParentFragment()).setMenuState(TwitterMenuState.VIEWOPERATORS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = null;

		if (container == null) {
			return null;
		}

		layout = inflater.inflate(R.layout.twitter_fragment_operator_followers, container, false);

		GridView lista = (GridView) layout.findViewById(R.id.lista_followers);
		// A transparent cache colour hint keeps the grid from drawing a solid colour behind its
		// items while scrolling.
		lista.setCacheColorHint(0);
		lista.setAdapter(followersAdapter);
		
		nameText = (TextView) layout.findViewById(R.id.operatorName);
		tweetCountText = (TextView) layout.findViewById(R.id.operatorTweetNumber);
		followerCountText = (TextView) layout.findViewById(R.id.operatorFollowerNumber);
		bigPhoto = (ImageView) layout.findViewById(R.id.operatorBigPhoto);

		tweetsButton = (LinearLayout) layout.findViewById(R.id.operatorTweetsButton);
		followersButton = (LinearLayout) layout.findViewById(R.id.operatorFollowerButton);

		return layout;
	}

	@Override
	public void onResume() {
		// Resets the host's header to the Twitter style on every resume, which requires the host
		// to be a NewHomeActivity.
		super.onResume();
		((NewHomeActivity) getActivity()).updateHeader(HeaderType.TWITTER);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		if (followers != null && !followers.isEmpty()) {
			followersAdapter.setFollowers(followers);
		}
		
		// The detail fragment writes this key into its arguments; the bundle given to newInstance
		// has to hold the operator under the same key.
		Operator topOperator = (Operator) getArguments().getParcelable("TWITTER_OPERATOR_HEADER");
		
		handle = topOperator.getScreenName();
		nameText.setText(DisplayFormatter.getInstance().formatHandle(handle));
		tweetCountText.setText(topOperator.getStatusesCount());
		followerCountText.setText(topOperator.getFollowersCount());
		
		bigPhoto.setImageBitmap(topOperator.getBigImage());
		
		// Tweets Click Listener
		tweetsButton.setOnClickListener(tweetsListener == null ? null : tweetsListener);

		// Followers Click Listener
		followersButton.setOnClickListener(followersListener == null ? null : followersListener);
		
		((NewHomeActivity) getActivity()).getHeaderRefreshImage().setOnClickListener(new FollowersHeaderClickListener(this));

		refreshFollowers();
	}

	public void refreshFollowers() {

	}

	/**
	 * Has to be called before the view is created, because onViewCreated binds the buttons only
	 * once.
	 */
	public void setTweetsListener(View.OnClickListener tweetsListener) {
		this.tweetsListener = tweetsListener;
	}

	public void setFollowersListener(View.OnClickListener followersListener) {
		this.followersListener = followersListener;
	}
	
	public String getHandle() {
		return handle;
	}
}
