/*
 * Reads a card over NFC and returns its number, expiry date and type to the caller as the activity
 * result. onCreate binds views and loads labels. When the device has an NFC adapter, it also
 * creates the dispatcher and builds a card reader from the launch intent. onResume and onPause
 * switch the dispatcher on and off, and each later intent rebuilds the reader. The reader's
 * Listener callbacks go through updateStatus, which stores the status that onReadFinished reads.
 * Only COMPLETED schedules a delayed finish, held in a disposable set that onDestroy clears.
 */
package it.tim.mytim.features.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adobe.marketing.mobile.MobileCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import it.ixdevex.centodiciannove.R;
import it.tim.creditCardNfcReader.NfcCardReader;
import it.tim.creditCardNfcReader.utils.NfcDispatcher;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.core.BaseActivity;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view.TimToolbarView;
import it.tim.mytim.utils.StringsManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NfcActivity extends BaseActivity implements NfcCardReader.Listener {
    @BindView(R.id.img_nfx_status)
    ImageView imgNfxStatus;
    @BindView(R.id.nfc_error_text)
    TextView nfcTextStatus;
    @BindView(R.id.toolbar_nfc)
    TimToolbarView toolbar;
    @BindView(R.id.tv_acquire_data)
    TextView tvAcquireData;

    private NfcCardReader cardReader;

    private NfcDispatcher nfcReader;

    private NfcAdapter adapter;

    private NfcStatus status;
    private Map<String, String> labels;

    /**
     * True only from onCreate until the first onResume. The reader built from the launch intent
     * gets true, and readers built from later intents get false.
     */
    private boolean readerActive;

    private CompositeDisposable disposables;
    private final int delayMillis = 500;

    enum NfcStatus {
        TOO_FAST,
        GENERIC_ERROR,
        COMPLETED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        // Must precede setupToolbar and loadLabels, which use the bound views.
        ButterKnife.bind(this);
        setupToolbar();
        loadLabels();
        this.disposables = new CompositeDisposable();
        // Null on devices without NFC. nfcReader then stays null, and onPause and onResume check
        // adapter before touching it.
        this.adapter = NfcAdapter.getDefaultAdapter(this);
        if (this.adapter != null) {
            this.nfcReader = new NfcDispatcher(this);
            this.readerActive = true;
            // Builds a reader only if NFC is enabled; otherwise cardReader stays null.
            onNewIntent(getIntent());
        }
        String sectionName = getIntent().getStringExtra("SECTION_NAME_EXTRA");
        // Tracking is sent only when the launching intent carries a section name, which also keeps
        // null out of mapSectionName's switch.
        if (ObjectUtils.isNotNull((Object) sectionName)) {
            TrackingManager.INSTANCE.trackStateWithSubsectionData("scansiona la tua carta-NFC", mapSectionName(sectionName), "aggiungi metodo");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayed close, so finish is not called after destruction.
        this.disposables.dispose();
    }

    private void setupToolbar() {
        this.toolbar.setLeftIcon(R.drawable.ic_back);
        this.toolbar.setLeftIconClickListener(new DebouncedOnClickListener(view -> onBackClicked(view)));
    }

    private void onBackClicked(View caller) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with lifecycleStart in onResume.
        MobileCore.lifecyclePause();
        if (this.adapter != null) {
            // nfcReader is set together with adapter in onCreate, so it is non-null here.
            this.nfcReader.disableDispatch();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NfcAdapter nfcAdapter = this.adapter;
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            // Each intent received while NFC is enabled replaces the previous reader.
            this.cardReader = new NfcCardReader.Builder(this, intent, this.readerActive).build();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileCore.setApplication(getApplication());
        MobileCore.lifecycleStart(null);
        // Cleared before the early return, so readers from later intents get false even while NFC
        // is off.
        this.readerActive = false;
        NfcAdapter nfcAdapter = this.adapter;
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            return;
        }
        if (this.adapter != null) {
            this.nfcReader.enableDispatch();
        }
    }

    @Override
    public void onReadStart() {
    }

    @Override
    public void onCardRead() {
        // Set before updateStatus runs; updateStatus stores it again.
        this.status = NfcStatus.COMPLETED;
        String cardNumber = this.cardReader.getCardNumber();
        String expiryDate = this.cardReader.getExpiryDate();
        String cardType = this.cardReader.getCardType();
        Intent intent = new Intent();
        intent.putExtra("card_number", cardNumber);
        intent.putExtra("card_date", expiryDate);
        intent.putExtra("card_type", cardType);
        // The caller reads the card_number, card_date and card_type extras.
        setResult(Activity.RESULT_OK, intent);
        updateStatus(this.status);
    }

    @Override
    public void onTooFast() {
        updateStatus(NfcStatus.TOO_FAST);
    }

    @Override
    public void onError() {
        updateStatus(NfcStatus.GENERIC_ERROR);
    }

    @Override
    public void onReadFailed() {
        updateStatus(NfcStatus.GENERIC_ERROR);
    }

    @Override
    public void onReadFinished() {
        // Nothing happens while status is null or an error; TOO_FAST or GENERIC_ERROR leaves the
        // screen open.
        if (ObjectUtils.isNotNull(this.status)) {
            NfcStatus nfcStatus = this.status;
            if (nfcStatus == NfcStatus.COMPLETED) {
                // Drops the reader before the delayed close.
                this.cardReader = null;
                // closes the screen shortly after a successful read
                this.disposables.add(Completable.complete().delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> close()).subscribe());
            }
        }
    }

    private void close() throws Exception {
        finish();
    }

    private void updateStatus(NfcStatus newStatus) {
        this.nfcTextStatus.setVisibility(View.VISIBLE);
        this.imgNfxStatus.setVisibility(View.VISIBLE);
        if (newStatus != NfcStatus.COMPLETED) {
            this.nfcTextStatus.setText(this.labels.get("NFCArea_nfcError"));
            this.nfcTextStatus.setTextColor(getResources().getColor(R.color.red_cadmium));
            this.imgNfxStatus.setImageResource(R.drawable.ic_nfc_error);
        } else {
            // INVISIBLE keeps the text's layout space.
            this.nfcTextStatus.setVisibility(View.INVISIBLE);
            this.imgNfxStatus.setImageResource(R.drawable.ic_done);
        }
        // Stored last so onReadFinished sees the latest outcome.
        this.status = newStatus;
    }

    private void loadLabels() {
        this.labels = StringsManager.getInstance().getStringMap();
        this.toolbar.setTitle(this.labels.get("TopUpAcquireCC_title"));
        this.tvAcquireData.setText(this.labels.get("NFCArea_acquireData"));
    }

    // Maps the calling section to the name used for tracking
    private String mapSectionName(String sectionName) {
        // Example: "Ricarica automatica" maps to "Ricarica" and "Domiciliazione" to lowercase.
        // Unknown names pass through unchanged.
        switch (sectionName) {
            case "Ricarica":
            case "Ricarica automatica":
                return "Ricarica";
            case "Fatture":
                return "Fatture";
            case "Domiciliazione":
                return "domiciliazione";
            case "Profilo":
                return "Profilo";
            case "Offerte disponibili":
                return "Offerte disponibili";
            default:
                return sectionName;
        }
    }
}
