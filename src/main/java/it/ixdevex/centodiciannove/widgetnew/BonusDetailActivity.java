package it.ixdevex.centodiciannove.widgetnew;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.network.model.BonusDetailResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment.BonusDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PromoPartnershipCommand;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

/**
 * Shows BonusDetailFragment in widget mode for a Promotion passed in the launching intent. It also
 * keeps a priority promotion id from the same extras, exposed through a getter. The resume and
 * pause callbacks report app status to PushManager and to the tracking SDK. startPartnership runs
 * PromoPartnershipCommand with this activity, and showResponse forwards a BonusDetailResponse to
 * the hosted fragment for display.
 */
public class BonusDetailActivity extends FragmentActivity {
    // Adform tracking point id
    private static final int ADFORM_TRACKING_ID = 123456;

    /**
     * Kept so that showResponse can reach the fragment after the transaction is committed.
     */
    private BonusDetailFragment fragment;
    private String priorityPromotionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracking starts before the orientation and content are set.
        AdformTrackingSdk.startTracking(this, ADFORM_TRACKING_ID);

        // Phones are locked to portrait, tablets to landscape.
        if (!DeviceUtils.getInstance().isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_bonus_detail);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Both reads assume the launching intent carries extras, with keys widgetPromotion and
        // widgetPriorityPromotionId.
        Promotion promotion = (Promotion)getIntent().getExtras().getSerializable("widgetPromotion");

        priorityPromotionId =  getIntent().getExtras().getString("widgetPriorityPromotionId");
        fragment = BonusDetailFragment.newInstance(promotion);
        // Widget mode is set on the fragment before the transaction commits.
        fragment.setWidgetMode(true);

        // replace puts this fragment in fragment_container in place of any fragment already there.
        fragmentTransaction.replace(R.id.fragment_container, fragment);

        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            PushManager.getInstance().notify(PushUtilities.APP_STATUS.RESUME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdformTrackingSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The SDK pause call comes after the push notification, mirroring the order used in
        // onResume.
        AdformTrackingSdk.onPause();
    }

    public void startPartnership(String cpReference) {
        new PromoPartnershipCommand(this, cpReference).execute();
    }

    public void showResponse(BonusDetailResponse response) {
        // The instanceof test also rules out null, which fragment is until onCreate assigns it.
        if(this.fragment != null && this.fragment instanceof BonusDetailFragment) {
            this.fragment.showPartnership(response);
        }
    }

    public String getPriorityPromotionId(){
        return priorityPromotionId;
    }
}
