package it.tim.complications.task;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationText;

import it.tim.complications.model.ComplicationType;
import it.tim.libcommonmodels.network.response.GetComplicationResponse;
import it.tim.wear.contract.IComplicationObserver;
import it.tim.wear.features.helpers.DashboardHelper;
import it.tim.wear.features.managers.ComplicationConnectorManager;

import java.util.Locale;

/**
 * Keeps one complication up to date: each counter update from ComplicationConnectorManager is
 * sent to the complication as its text (a percentage, or the bill amount).
 */
public class ComplicationUpdateTask implements IComplicationObserver {

    public final int complicationId;

    private final Context mContext;
    private final ComplicationType mType;
    private final ComplicationManager mManager;

    public ComplicationUpdateTask(Context context, ComplicationType type, int complicationId, ComplicationManager manager) {
        this.mContext = context.getApplicationContext();
        this.mType = type;
        this.complicationId = complicationId;
        this.mManager = manager;
    }

    /**
     * Starts the periodic refresh of the counters; the first one comes at once.
     */
    public void execute() {
        ComplicationConnectorManager.getInstance().startComplicationTimer(mContext);
    }

    @Override
    public void update(GetComplicationResponse response) {
        if (response == null) {
            mManager.updateComplicationData(complicationId, new ComplicationData.Builder(ComplicationData.TYPE_NO_DATA).build());
            return;
        }
        float value;
        String text;
        switch (mType) {
            case FATTURA:
                value = response.getFattura();
                text = value < 0 ? "--" : String.format(Locale.ITALY, "%.2f€", value);
                break;
            case SMS:
                value = response.getSms();
                text = DashboardHelper.formattedPercent(value);
                break;
            case VOICE:
                value = response.getVoice();
                text = DashboardHelper.formattedPercent(value);
                break;
            default:
                value = response.getData();
                text = DashboardHelper.formattedPercent(value);
                break;
        }
        ComplicationData.Builder builder;
        if (mType != ComplicationType.FATTURA && value >= 0) {
            builder = new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE)
                    .setMinValue(0).setMaxValue(100).setValue(value);
        } else {
            builder = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT);
        }
        mManager.updateComplicationData(complicationId, builder.setShortText(ComplicationText.plainText(text)).build());
    }
}
