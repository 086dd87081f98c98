/*
 * IntentService that runs Twitter operations chosen by the "twitter_services_action" extra and
 * broadcasts the incoming extras back under the same action, with the result added. Most actions
 * turn twitter4j statuses, fetched through the NetworkManager2 singleton, into Operator beans and
 * download their profile bitmaps. Automatic login stores a Twitter client, with the saved access
 * token, in that singleton. The detail action with type 2 later uses that client, so it relies on
 * a login having run first. An unknown action returns the extras unchanged.
 */
package it.ixdevex.centodiciannove.network.core.refactoring;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.application.util.SessionManager;
import it.ixdevex.centodiciannove.application.util.TwitterToken;
import it.ixdevex.centodiciannove.application.util.DisplayFormatter;
import it.ixdevex.centodiciannove.application.data.bean.Operator;
import it.ixdevex.centodiciannove.application.data.bean.ImageSize;
import it.ixdevex.centodiciannove.network.core.NetworkManager2;
import it.ixdevex.centodiciannove.network.core.ResponseInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.auth.AccessToken;

public class TwitterServices extends IntentService {

	/**
	 * This is instance state. It stops repeat automatic logins only while this service instance
	 * stays alive, and a newly created instance starts at false again.
	 */
	private boolean automaticLoginDone = false;

	public TwitterServices() {
		super("TwitterServices");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		String action = intent.getExtras().getString("twitter_services_action");
		Bundle extras = intent.getExtras();

		if(action.equals("AUTOMATIC_LOGIN_ACTION")){
			// When login was already done, AUTOMATIC_LOGIN_OK is not set, but the broadcast is
			// still sent.
			if(!automaticLoginDone){
				loginAutomatically( extras);
				automaticLoginDone=true;
			}
		} else if(action.equals("get_operator_list_action") || action.equals("get_ask_operator_list_action")){
			extras.putParcelableArrayList("operator_list", getHomeTimelineOperators(extras));
		} else if(action.equals("get_operator_detail_action")){
			extras.putParcelableArrayList("operator_list", getOperatorDetails( extras));
		} else if(action.equals("get_operator_followers")){
			// Unlike the other actions, the followers result is stored as a Serializable under its
			// own key rather than as an operator list.
			extras.putSerializable("operator_followers", NetworkManager2.getInstance().fetchOperatorFollowers( extras.getString("twitter_operator_screen_name")));
		} else if(action.equals("risposte_per_te")){
			extras.putParcelableArrayList("operator_list", searchOperators(extras));
		}

		Intent resultIntent = new Intent();
		resultIntent.setAction(action);
		resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
		resultIntent.setPackage(getPackageName());
		resultIntent.putExtras(extras);
		sendBroadcast(resultIntent);
	}

	/**
	 * Builds a client with createTwitter(false), applies the stored token and secret, and installs
	 * the client in NetworkManager2 only if nothing throws. Any exception, including a missing
	 * stored token, sets AUTOMATIC_LOGIN_OK to false.
	 */
	private void loginAutomatically(Bundle bundle) {

			Twitter twitter = NetworkManager2.getInstance().createTwitter(false);

			TwitterToken tt = SessionManager.getInstance().getTwitterToken(this);
			try{
				twitter.setOAuthAccessToken(new AccessToken(tt.token, tt.tokenSecret));
				NetworkManager2.getInstance().setTwitter(twitter);
				bundle.putBoolean("AUTOMATIC_LOGIN_OK", true);
			}catch(Exception e){
				bundle.putBoolean("AUTOMATIC_LOGIN_OK", false);
				e.printStackTrace();
			}
	}

	/**
	 * Detail type 1 fetches the user's statuses and downloads images for every operator. Type 2
	 * reads the timeline through the shared Twitter client and downloads images only for the first
	 * operator. Any other type, including a missing one read as 0, returns an empty list. On an
	 * exception, the list built so far is returned.
	 */
	private ArrayList<Operator> getOperatorDetails(Bundle extras) {

		ArrayList<Operator> operators = new ArrayList<Operator>();

		try {
			String screen_name = null;
			if (extras != null && extras.getString("twitter_operator_screen_name") != null) {
				screen_name = extras.getString("twitter_operator_screen_name");
			}
			
			if (extras.getInt("twitter_operator_detail_type") == 1){
				List<Status> statuses = NetworkManager2.getInstance().fetchUserStatuses(getApplicationContext(), screen_name);
				operators = toOperators(statuses);
			} else if (extras.getInt("twitter_operator_detail_type") == 2) {
				List<Status> statuses = NetworkManager2.getInstance().getTwitter().getUserTimeline(screen_name);
				operators = toOperatorsWithImageMode(statuses,true);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return operators;
	}

	/**
	 * Fetch errors are swallowed, so the result is an empty list rather than a failure.
	 */
	private ArrayList<Operator> getHomeTimelineOperators(Bundle params) {

		List<Status> statuses = new ArrayList<Status>();

		try{
			statuses = NetworkManager2.getInstance().fetchHomeTimeline(getApplicationContext());
		}catch(Exception e){

		}

		return toOperators(statuses);
	}

	private ArrayList<Operator> toOperators(List<Status> statuses) {
		return toOperatorsWithImageMode(statuses, false);
	}

	/**
	 * The stream is wrapped in ResponseInputStream before decoding and is always closed in
	 * finally. BitmapFactory returns null for data it cannot decode, which leaves the bitmap field
	 * null.
	 */
	private Bitmap decodeImage(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			return BitmapFactory.decodeStream(new ResponseInputStream(in));
		} finally {
			in.close();
		}
	}
	
	/**
	 * Builds one Operator per status with counts, screen name, formatted date and three sized
	 * image URLs. In single-image mode only index 0 gets bitmaps. For example, five statuses cause
	 * 3 downloads in single-image mode and 15 otherwise. Any exception ends the loop but keeps the
	 * operators already added: a failure on the third status returns two.
	 */
	private ArrayList<Operator> toOperatorsWithImageMode(List<Status> statuses, boolean singleImageMODE) {

		ArrayList<Operator> operators = new ArrayList<Operator>();
		try {

			// in single image mode only the first operator gets its images
			int index=0;
			
			for (Status status : statuses) {
				Operator operator = new Operator();

				operator.setFollowersCount(""+ status.getUser().getFollowersCount());
				operator.setStatusesCount(""+ status.getUser().getStatusesCount());

				AppLogger.getInstance().log(LogCategory.TWITTER, status.getUser().getScreenName());
				operator.setScreenName(status.getUser().getScreenName());

				AppLogger.getInstance().log(LogCategory.TWITTER, status.getText());
				operator.setText(status.getText());

				AppLogger.getInstance().log(LogCategory.TWITTER, "operator time ->"+ status.getCreatedAt());
				AppLogger.getInstance().log(LogCategory.TWITTER, "operator time converted ->"	+ DisplayFormatter.getInstance().formatDate(status.getCreatedAt()));
				operator.setCreatedAt(DisplayFormatter.getInstance().formatDate(	status.getCreatedAt()));

				AppLogger.getInstance().log(LogCategory.TWITTER, "operator image url ->"+ status.getUser().getProfileImageURL().toString());

				String imgUrl = status.getUser().getProfileImageURL().toString();
				
				URL smallImageUrl = new URL(DisplayFormatter.getInstance()
						.formatImageUrl(imgUrl, ImageSize.SMALLER));
				
				URL normalImageUrl = new URL(DisplayFormatter.getInstance()
						.formatImageUrl(imgUrl, ImageSize.NORMAL));
				
				URL bigImageUrl = new URL(DisplayFormatter.getInstance()
						.formatImageUrl(imgUrl, ImageSize.BIGGER));
				
				
				 if(singleImageMODE){				 
				 	if(index==0){
				 		operator.setSmallImage(decodeImage(smallImageUrl));
				 		operator.setNormalImage(decodeImage(normalImageUrl));
						operator.setBigImage(decodeImage(bigImageUrl));
				 	}
				 }else{				
					operator.setSmallImage(decodeImage(smallImageUrl));
					operator.setNormalImage(decodeImage(normalImageUrl));
					operator.setBigImage(decodeImage(bigImageUrl));
				}
			
				
				// The index advances for every status, so only the first one in the list ever
				// matches 0.
				index++;
				
				operators.add(operator);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return operators;
	}
	
	
	
	/**
	 * Runs a search with the given filter and builds one Operator per result. A missing filter
	 * extra is replaced by an empty string before the search.
	 */
	public ArrayList<Operator> searchOperators(Bundle params){
		ArrayList<Operator> operators = new ArrayList<Operator>();
		List<Status> statuses = new ArrayList<Status>();
		try {
			String searchFilter="";
			if( params.getString("tweeter_search_filter") != null){
				searchFilter=params.getString("tweeter_search_filter");
			}
			statuses = NetworkManager2.getInstance().search(searchFilter);
			
			for (Status status : statuses) {
				Operator operator = new Operator();

				operator.setFollowersCount(""+ status.getUser().getFollowersCount());
				operator.setStatusesCount(""+ status.getUser().getStatusesCount());

				AppLogger.getInstance().log(LogCategory.TWITTER, status.getUser().getScreenName());
				operator.setScreenName(status.getUser().getScreenName());

				AppLogger.getInstance().log(LogCategory.TWITTER, status.getText());
				operator.setText(status.getText());

				AppLogger.getInstance().log(LogCategory.TWITTER, "operator time ->"+ status.getCreatedAt());
				AppLogger.getInstance().log(LogCategory.TWITTER, "operator time converted ->"	+ DisplayFormatter.getInstance().formatDate(status.getCreatedAt()));
				operator.setCreatedAt(DisplayFormatter.getInstance().formatDate(	status.getCreatedAt()));

				AppLogger.getInstance().log(LogCategory.TWITTER, "operator image url ->"+ status.getUser().getProfileImageURL().toString());

				String imgUrl = status.getUser().getProfileImageURL().toString();
				
				URL smallImageUrl = new URL(DisplayFormatter.getInstance()
						.formatImageUrl(imgUrl, ImageSize.SMALLER));
				
				URL normalImageUrl = new URL(DisplayFormatter.getInstance()
						.formatImageUrl(imgUrl, ImageSize.NORMAL));
				
				URL bigImageUrl = new URL(DisplayFormatter.getInstance()
						.formatImageUrl(imgUrl, ImageSize.BIGGER));
				
				// Only the normal-size bitmap is fetched for search results, so the small and big
				// bitmaps stay null in each Operator.
				operator.setNormalImage(decodeImage(normalImageUrl));
				
				operators.add(operator);
			}
			
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operators;
	}
}
