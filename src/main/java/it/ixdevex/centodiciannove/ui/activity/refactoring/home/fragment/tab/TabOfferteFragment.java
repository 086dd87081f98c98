/*
 * Shows the offers tab as a card whose frame flips with a 3D rotation between a front with title,
 * icon and badge and a back layout. When the view is created, each instance decides once whether
 * to start an offers load, by comparing the stored list's last update with a refresh interval.
 * Results come in through showOfferte, which fills the list and passes the response bundle to the
 * item click listener. A frame click first defers to the overlay of the host activity's home pages
 * fragment, and flips the card only when that overlay is hidden.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.OfferStore;
import it.ixdevex.centodiciannove.application.data.bean.OfferItem;
import it.ixdevex.centodiciannove.application.data.bean.OfferList;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.OfferListResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadOffertePerTeCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.components.adapters.OfferteAdapter;

import java.util.ArrayList;
import java.util.Date;

public class TabOfferteFragment extends Fragment {

	TextView title;
	ImageView icon;
	/**
	 * Cleared by the first load check in onViewCreated, so recreating this instance's view does
	 * not refresh again unless the flag is set back to true.
	 */
	public boolean loadPending = true;

	/**
	 * Kept for the life of the fragment; showOfferte replaces its bundle each time results arrive.
	 */
	OfferteItemClickListener itemClickListener= new OfferteItemClickListener(TabOfferteFragment.this);
	
	/**
	 * flip reads this to choose a branch and then inverts it, so it must match the face on screen.
	 */
	boolean flipped;
	
	FrameLayout offerteFrame;
	RelativeLayout flipBack;
	ImageView flipCloser;
	
	protected OfferListResponse offerteResponse;
	
	ListView list;
	TextView emptyView;
	
	ImageView badgeImage;
	TextView badgeCount;
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
	}
	
	public boolean getFlipped() {
		return flipped;
	}
	
	
	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "TabofferteFragment->onCreateView");
		View v = inflater.inflate(R.layout.tab_offerte_fragment, container, false);
		offerteFrame = (FrameLayout) v.findViewById(R.id.offerte_framelayout);
		flipBack = (RelativeLayout) v.findViewById(R.id.flip_offerte_retro);
		flipCloser = (ImageView) v.findViewById(R.id.flip_offerte_closer);
		title = (TextView) v.findViewById(R.id.offerte_title);
		icon = (ImageView) v.findViewById(R.id.offerte_ico);

		badgeImage = (ImageView) v.findViewById(R.id.badgeImage);
		badgeCount = (TextView) v.findViewById(R.id.badgeCount);
		emptyView = (TextView) v.findViewById(R.id.empty_list_view);
		list = (ListView) v.findViewById(R.id.offerte_list);
		v.bringToFront();
		offerteFrame.bringToFront();
		

		
		return v;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		offerteFrame.setOnClickListener(frameClickListener);
		
		// A refresh interval of -1 disables loading. Otherwise only the instance whose id matches
		// the session runs the check: tab_offerte_fragment_pp for prepaid users,
		// tab_offerte_fragment_abb for the rest.
		if (loadPending && OfferStore.getInstance().getRefreshHours(getActivity()) != -1
				&& ((AppSession.getInstance().isPrepaid(getActivity()) && getId() == R.id.tab_offerte_fragment_pp)
				|| (!AppSession.getInstance().isPrepaid(getActivity()) && getId() == R.id.tab_offerte_fragment_abb))) {
			loadPending = false;
			// recupero il datastore delle offerte
			OfferList datastore = OfferStore.getInstance().getOfferList(getActivity());
			// Without a stored list the load always runs. With one, it runs only once the list is
			// older than the interval; for 6 hours that is lastUpdate + 21,600,000 ms. The 60L
			// keeps the product long, so 1,000 hours (3,600,000,000 ms) does not overflow int.
			if (datastore != null) {
				//confronto lastUpdate + (intervallo di aggiornamento in ore) con la data odierna
				if (datastore.getLastUpdate() + OfferStore.getInstance().getRefreshHours(getActivity()) * 60L * 60 * 1000 < new Date().getTime()) {
					//se lastupdate + (intervallo) < della data odierna, chiamata
					new LoadOffertePerTeCommand(getActivity(), true).execute();
				}
			} else {
				//chiamata
				new LoadOffertePerTeCommand(getActivity(), true).execute();
			}
		}
	}

	
	/**
	 * The frame turns from 0 to 90 degrees while shrinking to 0.8 height and fading to 0.2 alpha
	 * over 200 ms, then turns from 270 to 360 degrees and restores both over 100 ms.
	 */
	public void flip(){
		offerteFrame.bringChildToFront(title);
		offerteFrame.bringChildToFront(icon);
		offerteFrame.bringChildToFront(list);
		offerteFrame.bringToFront();
		offerteFrame.invalidate();
		
		// On this branch the frame ignores clicks and only the closer image can flip back. The
		// other branch restores the frame listener, hides the title, icon and badge, and shows the
		// back layout.
		if(!flipped){
			title.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			offerteFrame.setBackgroundColor(getResources().getColor(R.color.blu_meno_scuro));
			offerteFrame.setOnClickListener(null);
			flipCloser.setOnClickListener(flipCloseListener);
		}else{
			offerteFrame.setOnClickListener(frameClickListener);
			title.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
			badgeCount.setVisibility(View.GONE);
			badgeImage.setVisibility(View.GONE);
			offerteFrame.setBackgroundColor(getResources().getColor(R.color.background_list));
			flipCloser.setOnClickListener(null);
			flipBack.setVisibility(View.VISIBLE);
		}
		com.nineoldandroids.animation.ValueAnimator changeToBack = com.nineoldandroids.animation.ObjectAnimator.ofFloat(offerteFrame, "rotationY", new float[]{0f, 90f}).setDuration(200L);
		com.nineoldandroids.animation.ObjectAnimator changeSizeOut = com.nineoldandroids.animation.ObjectAnimator.ofFloat(offerteFrame, "scaleY", new float[]{1f, 0.8f}).setDuration(200L);
		com.nineoldandroids.animation.ObjectAnimator changeAlphaOut = com.nineoldandroids.animation.ObjectAnimator.ofFloat(offerteFrame, "alpha", new float[]{1f, 0.2f}).setDuration(200L);
		// Posted for 200 ms, when the first rotation ends with the frame edge-on at 90 degrees.
		new Handler().postDelayed(new FlipToBackRunnable(TabOfferteFragment.this), changeToBack.getDuration());
		
		
		com.nineoldandroids.animation.ObjectAnimator changeToFront = com.nineoldandroids.animation.ObjectAnimator.ofFloat(offerteFrame, "rotationY", new float[]{270f, 360f}).setDuration(100L);
		com.nineoldandroids.animation.ObjectAnimator changeSizeIn = com.nineoldandroids.animation.ObjectAnimator.ofFloat(offerteFrame, "scaleY", new float[]{0.8f, 1f}).setDuration(100L);
		com.nineoldandroids.animation.ObjectAnimator changeAlphaIn = com.nineoldandroids.animation.ObjectAnimator.ofFloat(offerteFrame, "alpha", new float[]{0.2f, 1f}).setDuration(100L);
		
		com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
		// Each rotation is grouped with its scale and alpha animators, and playSequentially starts
		// the second group after the first, for 300 ms in all.
		animSet.playTogether(changeToBack, changeSizeOut, changeAlphaOut);
		animSet.playTogether(changeToFront, changeSizeIn, changeAlphaIn);
		animSet.playSequentially(changeToBack, changeToFront);
		animSet.setInterpolator(new LinearInterpolator());
		// Fires at 450 ms, after the 300 ms sequence has finished.
		new Handler().postDelayed(new FlipToFrontRunnable(TabOfferteFragment.this), 450);
		animSet.start();
		// Toggled last, so the branch above used the state from before this call.
		flipped = !flipped;
	}


	View.OnClickListener flipCloseListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flip();
			}
	};

	View.OnClickListener frameClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// While the overlay is showing, a click only cancels its animations and the card does
			// not flip.
			if (isHomePagesShown()) {
				refreshHomePages();
				return;
			}

			flip();
		}
	};

	public void showOfferte(OfferListResponse offerteResponse) {

		

		ArrayList<OfferItem> offerte = offerteResponse.getOffers();
		
		// On an empty result the adapter is not replaced; only the empty view is made visible.
		if(offerte.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
			Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_ELENCO_NON_DISPONIBILE);
		}else{
			emptyView.setVisibility(View.GONE);
			this.list.setAdapter(new OfferteAdapter(getActivity(), R.id.offerte_text, offerte));	
			Tracker.track(getActivity(), TrackingEvent.OFFERTE_PER_TE_ELENCO);
		}
		
		// Set on both branches, so item clicks use the latest response's bundle.
		itemClickListener.bundle = offerteResponse.getBundle();
		this.list.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Requires a TabHomeActivity host whose current fragment is a TabHomePagesContainerFragment;
	 * any other host or fragment makes the cast throw ClassCastException.
	 */
	final boolean isHomePagesShown() {
		return (((TabHomePagesContainerFragment)((TabHomeActivity)getActivity()).getCurrentFragment()).isOverlayShown());
	}

	/**
	 * Checks the overlay again, so the call does nothing when the overlay is hidden.
	 */
	final void refreshHomePages() {
		if (isHomePagesShown()) {
			((TabHomePagesContainerFragment)((TabHomeActivity)getActivity()).getCurrentFragment()).cancelAnimations();
		}

	}

}
