package it.tim.creditCardNfcReader.parser;

import it.tim.creditCardNfcReader.enums.EmvCardScheme;
import it.tim.creditCardNfcReader.exception.CommunicationException;
import it.tim.creditCardNfcReader.iso7816emv.EmvTags;
import it.tim.creditCardNfcReader.iso7816emv.ITag;
import it.tim.creditCardNfcReader.iso7816emv.TagValue;
import it.tim.creditCardNfcReader.model.EmvCard;
import it.tim.creditCardNfcReader.model.EmvTransactionRecord;
import it.tim.creditCardNfcReader.model.Service;
import it.tim.creditCardNfcReader.utils.HexCodec;
import it.tim.creditCardNfcReader.utils.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads a payment card over ISO 7816-4 / EMV: selects the payment application, asks for the
 * processing options and reads the records until the card number and expiry are found.
 */
public class EmvParser {

    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);

    private final IProvider provider;

    public EmvParser(IProvider provider) {
        this.provider = provider;
    }

    /**
     * @return the card, or null when no payment application gave a card number
     */
    public EmvCard readEmvCard() throws CommunicationException {
        List<byte[]> aids = new ArrayList<>();
        byte[] ppse = transceive(select(PPSE));
        if (isSuccess(ppse)) {
            aids.addAll(TlvUtil.getValues(data(ppse), EmvTags.AID_CARD));
        }
        // Without a payment environment, the known applications are tried one by one
        if (aids.isEmpty()) {
            for (EmvCardScheme scheme : EmvCardScheme.values()) {
                for (String aid : scheme.getAids()) {
                    aids.add(HexCodec.toBytes(aid));
                }
            }
        }
        for (byte[] aid : aids) {
            EmvCard card = readApplication(aid);
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    private EmvCard readApplication(byte[] aid) throws CommunicationException {
        byte[] fci = transceive(select(aid));
        if (!isSuccess(fci)) {
            return null;
        }
        fci = data(fci);
        EmvCard card = new EmvCard();
        card.setContactless(true);
        card.setScheme(EmvCardScheme.getCardScheme(aid));
        byte[] label = TlvUtil.getValue(fci, EmvTags.APPLICATION_PREFERRED_NAME, EmvTags.APPLICATION_LABEL);
        if (label != null) {
            card.setLabel(new String(label, StandardCharsets.ISO_8859_1).trim());
        }

        byte[] gpo = transceive(getProcessingOptions(TlvUtil.getValue(fci, EmvTags.PDOL)));
        if (!isSuccess(gpo)) {
            return null;
        }
        gpo = data(gpo);
        if (!extractCardData(card, gpo)) {
            readRecords(card, getAfl(gpo));
        }
        if (card.getPan() == null) {
            return null;
        }
        card.setAtc(readAtc());
        card.setTransactionRecords(readTransactionLog(fci));
        return card;
    }

    /**
     * The file locator comes in tag 94 (format 2), or after the 2 bytes of the interchange profile
     * in tag 80 (format 1).
     */
    private byte[] getAfl(byte[] gpo) {
        byte[] afl = TlvUtil.getValue(gpo, EmvTags.AFL);
        if (afl == null) {
            byte[] format1 = TlvUtil.getValue(gpo, EmvTags.RESPONSE_MESSAGE_TEMPLATE_1);
            if (format1 != null && format1.length > 2) {
                afl = Arrays.copyOfRange(format1, 2, format1.length);
            }
        }
        return afl;
    }

    /**
     * Each 4 bytes of the locator name a file (SFI in the 5 high bits) and its first and last
     * record.
     */
    private void readRecords(EmvCard card, byte[] afl) throws CommunicationException {
        if (afl == null) {
            return;
        }
        for (int i = 0; i + 4 <= afl.length; i += 4) {
            int sfi = (afl[i] & 0xFF) >> 3;
            for (int record = afl[i + 1] & 0xFF; record <= (afl[i + 2] & 0xFF); record++) {
                byte[] response = transceive(readRecord(record, sfi));
                if (isSuccess(response) && extractCardData(card, data(response))) {
                    return;
                }
            }
        }
    }

    /**
     * Takes the card number, expiry and service code from the track 2 data, else from the
     * number and expiry tags.
     *
     * @return true once the card number is known
     */
    public static boolean extractCardData(EmvCard card, byte[] data) {
        byte[] track2 = TlvUtil.getValue(data, EmvTags.TRACK_2_EQV_DATA);
        if (track2 != null) {
            // PAN, separator D, expiry YYMM, service code, discretionary data; F pads to a byte
            String track = HexCodec.toHex(track2);
            int separator = track.indexOf('D');
            if (separator > 0 && track.length() >= separator + 8) {
                card.setTrack(track);
                card.setPan(track.substring(0, separator));
                String yymm = track.substring(separator + 1, separator + 5);
                card.setExpiry(yymm.substring(2, 4) + "/" + yymm.substring(0, 2));
                card.setService(new Service(track.substring(separator + 5, separator + 8)));
            }
        }
        if (card.getPan() == null) {
            byte[] pan = TlvUtil.getValue(data, EmvTags.PAN);
            if (pan != null) {
                card.setPan(HexCodec.toHex(pan).replace("F", ""));
            }
        }
        if (card.getExpiry() == null) {
            byte[] expiry = TlvUtil.getValue(data, EmvTags.APP_EXPIRATION_DATE);
            if (expiry != null && expiry.length >= 2) {
                String yymmdd = HexCodec.toHex(expiry);
                card.setExpiry(yymmdd.substring(2, 4) + "/" + yymmdd.substring(0, 2));
            }
        }
        byte[] holder = TlvUtil.getValue(data, EmvTags.CARDHOLDER_NAME);
        if (holder != null) {
            card.setHolderName(new String(holder, StandardCharsets.ISO_8859_1).trim());
        }
        return card.getPan() != null;
    }

    private int readAtc() throws CommunicationException {
        byte[] response = transceive(getData(EmvTags.APP_TRANSACTION_COUNTER));
        if (isSuccess(response)) {
            byte[] atc = TlvUtil.getValue(data(response), EmvTags.APP_TRANSACTION_COUNTER);
            if (atc != null && atc.length == 2) {
                return ((atc[0] & 0xFF) << 8) | (atc[1] & 0xFF);
            }
        }
        return 0;
    }

    /**
     * The log entry of the application (its file and record count) and the log format (the tags of
     * each record) say how to read the last transactions.
     */
    private List<EmvTransactionRecord> readTransactionLog(byte[] fci) throws CommunicationException {
        List<EmvTransactionRecord> records = new ArrayList<>();
        byte[] logEntry = TlvUtil.getValue(fci, EmvTags.LOG_ENTRY);
        if (logEntry == null || logEntry.length < 2) {
            return records;
        }
        byte[] formatResponse = transceive(getData(EmvTags.LOG_FORMAT));
        if (!isSuccess(formatResponse)) {
            return records;
        }
        List<TagValue> format = TlvUtil.parseTagAndLength(TlvUtil.getValue(data(formatResponse), EmvTags.LOG_FORMAT));
        if (format.isEmpty()) {
            return records;
        }
        for (int record = 1; record <= (logEntry[1] & 0xFF); record++) {
            byte[] response = transceive(readRecord(record, logEntry[0] & 0xFF));
            if (!isSuccess(response)) {
                break;
            }
            EmvTransactionRecord transaction = new EmvTransactionRecord();
            transaction.parse(data(response), format);
            records.add(transaction);
        }
        return records;
    }

    /**
     * Sends the command; a wrong expected length (6Cxx) is sent again with the length the card
     * asked for.
     */
    private byte[] transceive(byte[] command) throws CommunicationException {
        byte[] response = provider.transceive(command);
        if (response != null && response.length == 2 && response[0] == (byte) 0x6C) {
            command[command.length - 1] = response[1];
            response = provider.transceive(command);
        }
        return response;
    }

    static boolean isSuccess(byte[] response) {
        return response != null && response.length >= 2
                && response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == 0x00;
    }

    /** The response without its status word. */
    private static byte[] data(byte[] response) {
        return Arrays.copyOf(response, response.length - 2);
    }

    private static byte[] select(byte[] aid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0xA4);
        out.write(0x04);
        out.write(0x00);
        out.write(aid.length);
        out.write(aid, 0, aid.length);
        out.write(0x00);
        return out.toByteArray();
    }

    private static byte[] readRecord(int record, int sfi) {
        return new byte[]{0x00, (byte) 0xB2, (byte) record, (byte) ((sfi << 3) | 4), 0x00};
    }

    private static byte[] getData(ITag tag) {
        byte[] tagBytes = tag.getTagBytes();
        return new byte[]{(byte) 0x80, (byte) 0xCA, tagBytes[0], tagBytes[1], 0x00};
    }

    /**
     * The card's PDOL lists the terminal data it wants; each is filled with this terminal's value,
     * cut or zero-padded on the left to the asked length, or zeros when unknown.
     */
    private static byte[] getProcessingOptions(byte[] pdol) {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (TagValue tagValue : TlvUtil.parseTagAndLength(pdol)) {
            byte[] value = new byte[tagValue.getLength()];
            byte[] terminal = terminalValue(tagValue.getTag());
            if (terminal != null) {
                int n = Math.min(terminal.length, value.length);
                System.arraycopy(terminal, terminal.length - n, value, value.length - n, n);
            }
            values.write(value, 0, value.length);
        }
        byte[] data = values.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x80);
        out.write(0xA8);
        out.write(0x00);
        out.write(0x00);
        out.write(data.length + 2);
        out.write(0x83);
        out.write(data.length);
        out.write(data, 0, data.length);
        out.write(0x00);
        return out.toByteArray();
    }

    private static byte[] terminalValue(ITag tag) {
        if (tag.equals(EmvTags.TERMINAL_TRANSACTION_QUALIFIERS)) {
            return new byte[]{0x36, 0x00, 0x40, 0x00};
        } else if (tag.equals(EmvTags.TERMINAL_COUNTRY_CODE)) {
            return new byte[]{0x03, (byte) 0x80};
        } else if (tag.equals(EmvTags.TRANSACTION_CURRENCY_CODE)) {
            return new byte[]{0x09, 0x78};
        } else if (tag.equals(EmvTags.TRANSACTION_DATE)) {
            return HexCodec.toBytes(new SimpleDateFormat("yyMMdd", Locale.ITALY).format(new Date()));
        } else if (tag.equals(EmvTags.UNPREDICTABLE_NUMBER)) {
            byte[] random = new byte[4];
            new SecureRandom().nextBytes(random);
            return random;
        }
        return null;
    }
}
