/*
 * Drives a card in the home activity that flips between a front face and a back face with the
 * background_list colour. When the controllo costi setting is on, onCreateView swaps the title and
 * icon and fills a three-row list inside the newPpLayout panel. flip chooses the face and click
 * handlers from flipped, pendingReset and the panel's visibility, then runs a two-stage rotation.
 * It schedules ConsumiFlipEndRunnable at the midpoint and ConsumiFlipStartRunnable after the end.
 * isPageVisible and refreshIfVisible reach the home activity's current container fragment.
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
import it.ixdevex.centodiciannove.application.manager.AppLogger;
import it.ixdevex.centodiciannove.application.manager.LogCategory;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.view.adapter.ControlCostiAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabConsumiFragment extends Fragment {
	
	FrameLayout consumiFrame;
	TextView titleView;
	ImageView iconView;
	ImageView closeButton;
	RelativeLayout newPpLayout;
	ListView estrattoList;
	/**
	 * Toggled by flip; setFlipped sets it directly.
	 */
	boolean flipped;
	/**
	 * When set, the next flip from the front styles the frame as the back face and clears the
	 * flag.
	 */
	boolean pendingReset = false;
	
	/**
	 * Each listener holds this fragment. enableFlipClick and enableBackClick put showListener or
	 * hideListener on the frame.
	 */
	View.OnClickListener openListener = new ConsumiOpenClickListener(this);
	View.OnClickListener closeListener = new ConsumiCloseClickListener(this);
	View.OnClickListener showListener = new ConsumiShowClickListener(this);
	View.OnClickListener hideListener = new ConsumiHideClickListener(this);
	View.OnClickListener backListener = new ConsumiBackClickListener(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public boolean isFlipped() {
	    return flipped;
	}
	
	public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	    AppLogger.getInstance().log(LogCategory.LIFECYCLE, "TabconsumiFragment->onCreateView");
	    
		View ret = inflater.inflate(R.layout.tab_consumi_fragment, container, false);
		ret.requestLayout();
		consumiFrame = (FrameLayout) ret.findViewById(R.id.consumi_framelayout);
        titleView = (TextView) ret.findViewById(R.id.consumi_title);
        iconView = (ImageView) ret.findViewById(R.id.consumi_ico);
        // On tablets, DeviceUtils selects a different controllo costi icon.
        if(AppSession.getInstance().isControlloCostiEnabled(getActivity())) {
            titleView.setText(getString(R.string.controllo_costi));
            if(DeviceUtils.getInstance().isTablet(getActivity()))
                iconView.setImageResource(R.drawable.tbl_7_hp_ico_controllo_costi);
            else
                iconView.setImageResource(R.drawable.tbl_hp_ico_controllo_costi);
        }
        closeButton = (ImageView) ret.findViewById(R.id.flip_new_consumi_closer);
        
        if(AppSession.getInstance().isControlloCostiEnabled(getActivity())) {
            // newPpLayout and estrattoList are assigned only here, so they stay null while the
            // setting is off.
            newPpLayout = (RelativeLayout) ret.findViewById(R.id.flip_consumi_new_pp_retro);
            estrattoList = (ListView) ret.findViewById(R.id.estratto_conto_list);
            // The three rows are added in a fixed order, so the item click listener gets positions
            // 0, 1 and 2 for these entries.
            List<String> estratto = new ArrayList<>();
            estratto.add(getString(R.string.accrediti_addebiti_cr));
            estratto.add(getString(R.string.dettaglio_costi_traffico));
            estratto.add(getString(R.string.accrediti_addebiti_cdc));
            
            estrattoList.setAdapter(new ControlCostiAdapter(getActivity(), R.layout.tab_controllo_costi_row_layout, estratto));
            estrattoList.setOnItemClickListener(new ConsumiItemClickListener(this));
        }
        
		return ret;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	public void enableFlipClick() {
	    
	    consumiFrame.setOnClickListener(showListener);
	}
	
	public void enableBackClick() {
        
        consumiFrame.setOnClickListener(hideListener);
    }
	
	public void disableViews() {
	    
	    consumiFrame.setEnabled(false);
    }
	
	public void enableViews() {
        
        consumiFrame.setEnabled(true);
    }
	
	public void flip() {
	   
	    com.nineoldandroids.animation.ValueAnimator anim3 = null;
	    com.nineoldandroids.animation.ObjectAnimator anim1 = null, anim2 = null, anim4 = null, anim5 = null, anim6 = null;
	    
	    // Raises the title and icon above the frame's other children and the frame above its
	    // siblings, then requests a redraw before the flip starts.
	    consumiFrame.bringChildToFront(titleView);
	    consumiFrame.bringChildToFront(iconView);
	    consumiFrame.bringToFront();
	    consumiFrame.invalidate();
	    
	    // There are four cases. Not flipped: the front is prepared unless pendingReset is set.
	    // Flipped with the setting off, or flipped with the panel hidden: the back face is shown
	    // with hideListener on the frame. Otherwise, the panel stays visible and the frame takes
	    // no clicks.
	    if (!flipped) {

	        if(!pendingReset) {
	            titleView.setVisibility(View.VISIBLE);
	            iconView.setVisibility(View.VISIBLE);
	            consumiFrame.setBackgroundColor(getResources().getColor(R.color.blu_medio));
	        } else {
	            pendingReset = false;
	            titleView.setVisibility(View.GONE);
	            iconView.setVisibility(View.GONE);
                consumiFrame.setBackgroundColor(getResources().getColor(R.color.background_list));
	        }
	        
	        //if true, we're flipping from front to back
	        closeButton.setOnClickListener(closeListener);
	        // The null check covers the case where the setting is off, because newPpLayout was
	        // never assigned then.
	        if(newPpLayout != null) {
	            closeButton.setOnClickListener(closeListener);
	            newPpLayout.setVisibility(View.GONE);
	        }
            consumiFrame.setOnClickListener(null);
	    }
	    else if (flipped && !AppSession.getInstance().isControlloCostiEnabled(getActivity())) {
	        consumiFrame.setOnClickListener(hideListener);
            titleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            consumiFrame.setBackgroundColor(getResources().getColor(R.color.background_list));
	    }
	    else if (newPpLayout.getVisibility() == View.GONE){
	        consumiFrame.setOnClickListener(hideListener);
            titleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            consumiFrame.setBackgroundColor(getResources().getColor(R.color.background_list));
            closeButton.setOnClickListener(null);
            newPpLayout.setVisibility(View.GONE);
        }
        else {
            consumiFrame.setOnClickListener(null);
            titleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            consumiFrame.setBackgroundColor(getResources().getColor(R.color.background_list));
            newPpLayout.setVisibility(View.VISIBLE);
            
        }
	    
	    // First stage, each animation lasting 200 ms: rotation goes from 0 to 90 degrees, height
	    // shrinks to 80 percent and opacity falls to 20 percent.
	    anim3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(consumiFrame, "rotationY", new float[]{0f, 90f}).setDuration(200L);
		anim4 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(consumiFrame, "scaleY", new float[]{1f, 0.8f}).setDuration(200L);
		anim5 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(consumiFrame, "alpha", new float[]{1f, 0.2f}).setDuration(200L);
		// runs once the first half of the flip is over
        Handler handler = new Handler();
        Runnable run = new ConsumiFlipEndRunnable(this);
        // ConsumiFlipEndRunnable runs at 200 ms, when the frame is edge-on.
        handler.postDelayed(run, anim3.getDuration());
       
        //if we're here, we're flipping
        com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
        // The second stage is only 100 ms, from 270 to 360 degrees, so the whole flip lasts 300 ms
        // and the 450 ms follow-up runs 150 ms after it ends.
        anim1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(consumiFrame, "rotationY", new float[]{270f, 360f}).setDuration(100L);
		anim2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(consumiFrame, "scaleY", new float[]{0.8f, 1f}).setDuration(100L);
		anim6 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(consumiFrame, "alpha", new float[]{0.2f, 1f}).setDuration(100L);
		
		animSet.playTogether(anim3, anim4, anim5);
		animSet.playTogether(anim1, anim2, anim6);
		// anim1 follows anim3, and the other four start together with their stage's rotation.
		animSet.playSequentially(anim3, anim1);

		animSet.setInterpolator(new LinearInterpolator());

		// delayed follow-up after the flip
		handler = new Handler();
		Runnable running = new ConsumiFlipStartRunnable(this);
		handler.postDelayed(running, 450l);

		animSet.start();
		
		// The toggle is skipped only when the setting is on and the panel is visible, so the card
		// stays flipped; because of the &&, newPpLayout is read only when the setting is on.
		// Example: setting on and flipped false: the first branch hides the panel, so flipped
		// becomes true.
		if(!(AppSession.getInstance().isControlloCostiEnabled(getActivity())  && newPpLayout.getVisibility() == View.VISIBLE))
		    flipped = !flipped;
	}

	final boolean isPageVisible() {
		
		// Needs the host to be a TabHomeActivity whose current fragment is a
		// TabHomePagesContainerFragment.
		return ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).isOverlayShown();
	}

	final void refreshIfVisible() {
		
		// Cancels the container's animations only while its overlay is shown.
		if(isPageVisible()) {

    		((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).cancelAnimations();
    	}
	}

    /**
     * Used up by the next flip that starts from the front.
     */
    public void setPendingReset(boolean pendingReset) {
        this.pendingReset = pendingReset;
    }
}
