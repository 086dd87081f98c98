package it.tim.mytim.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import it.tim.mytim.features.dashboard.network.models.response.ShareSocialModel;

import timber.log.Timber;

public class ShareUtils {
    public static final String LOG_TAG = "ShareUtils";

    /**
     * Offers url to the apps that can share plain text, through the system chooser. Nothing
     * happens without an activity or a url.
     */
    public static void shareUrl(Activity activity, String url) {
        if (activity == null || ValidationUtils.isNullOrEmpty(url)) {
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Open the activity based on the params in ShareSocialModel
     * @param share the params to use to redirect the user
     * @param activity the current activity. Used to show the Facebook share dialog or to start the target app
     * @param context the application context.
     * @return true if it was possible to redirect the user otherwise false.
     */
    public static boolean shareContent(ShareSocialModel share, Activity activity, Context context) {
        boolean result = false;
        if(ValidationUtils.isNullOrEmpty(share.getType()))
            return result;
        try {
            if (share.getType().equalsIgnoreCase(ShareSocialName.FB.name())) {
                ShareDialog shareDialog = new ShareDialog(activity);
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(share.getBrowserUrl())).build();
                shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
                return true;
            }else if(share.getType().equalsIgnoreCase(ShareSocialName.WEB.name())) {

                return false;
            }
            Uri webUri = Uri.parse(share.getShareUrl());
            Intent appIntent = new Intent(Intent.ACTION_VIEW, webUri);
            if (context.getPackageManager().queryIntentActivities(appIntent, 0).size() > 0 && ValidationUtils.isNotNull(activity) && !activity.isFinishing()){
                activity.startActivity(appIntent);
                result = true;
            }else{
                return result;
            }
        }catch (Exception e){
            Timber.tag(LOG_TAG).v(e);
        }
        return result;
    }

    public enum ShareSocialName{
        FB, WA, TW, WEB;

        public static ShareSocialName[] all(){
            return new ShareSocialName[]{FB,WA,TW,WEB};
        }
    }
}
