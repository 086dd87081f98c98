package it.tim.creditCardNfcReader;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import it.tim.creditCardNfcReader.exception.CommunicationException;
import it.tim.creditCardNfcReader.exception.TlvException;
import it.tim.creditCardNfcReader.model.EmvCard;
import it.tim.creditCardNfcReader.parser.EmvParser;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the payment card of an NFC intent in the background and tells the listener, on the main
 * thread, how the read went.
 */
public class NfcCardReader {

    private static final String TAG = "NfcCardReader";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface Listener {
        void onReadStart();

        void onCardRead();

        /** The card left the field before the read ended. */
        void onTooFast();

        /** The tag is no payment card, or no card was given where one was expected. */
        void onError();

        void onReadFailed();

        void onReadFinished();
    }

    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EmvCard card;

    private NfcCardReader(Listener listener) {
        this.listener = listener;
    }

    public String getCardNumber() {
        return card == null ? null : card.getPan();
    }

    /**
     * @return the expiry as MM/yy
     */
    public String getExpiryDate() {
        return card == null ? null : card.getExpiry();
    }

    /**
     * @return the card scheme (VISA, MASTERCARD, ...), or null when unknown
     */
    public String getCardType() {
        return card == null || card.getScheme() == null ? null : card.getScheme().getName();
    }

    private void read(Tag tag) {
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            post(listener::onError);
            post(listener::onReadFinished);
            return;
        }
        post(listener::onReadStart);
        EXECUTOR.execute(() -> {
            try {
                isoDep.connect();
                EmvCard read = new EmvParser(command -> transceive(isoDep, command)).readEmvCard();
                if (read != null) {
                    card = read;
                    post(listener::onCardRead);
                } else {
                    post(listener::onError);
                }
            } catch (CommunicationException e) {
                Log.d(TAG, "Card lost: " + e.getMessage());
                post(listener::onTooFast);
            } catch (IOException | TlvException e) {
                Log.d(TAG, "Read failed: " + e.getMessage());
                post(listener::onReadFailed);
            } finally {
                try {
                    isoDep.close();
                } catch (IOException e) {
                    // already closed
                }
                post(listener::onReadFinished);
            }
        });
    }

    /**
     * A card taken away mid-read raises a CommunicationException.
     */
    private static byte[] transceive(IsoDep isoDep, byte[] command) throws CommunicationException {
        try {
            return isoDep.transceive(command);
        } catch (TagLostException e) {
            throw new CommunicationException(e.getMessage());
        } catch (IOException e) {
            throw new CommunicationException(e.getMessage());
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static class Builder {

        private final Listener listener;
        private final Intent intent;
        private final boolean launchIntent;

        /**
         * @param launchIntent true when the intent is the one that started the screen: then an
         *                     intent without a card is no error
         */
        public Builder(Listener listener, Intent intent, boolean launchIntent) {
            this.listener = listener;
            this.intent = intent;
            this.launchIntent = launchIntent;
        }

        /**
         * Starts reading the card of the intent, if it carries one.
         */
        public NfcCardReader build() {
            NfcCardReader reader = new NfcCardReader(listener);
            Tag tag = intent == null ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                reader.read(tag);
            } else if (!launchIntent) {
                reader.post(listener::onError);
            }
            return reader;
        }
    }
}
