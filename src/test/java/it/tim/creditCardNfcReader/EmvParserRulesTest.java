package it.tim.creditCardNfcReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import it.tim.creditCardNfcReader.enums.EmvCardScheme;
import it.tim.creditCardNfcReader.exception.TlvException;
import it.tim.creditCardNfcReader.iso7816emv.EmvTags;
import it.tim.creditCardNfcReader.model.EmvCard;
import it.tim.creditCardNfcReader.parser.EmvParser;
import it.tim.creditCardNfcReader.parser.IProvider;
import it.tim.creditCardNfcReader.utils.HexCodec;
import it.tim.creditCardNfcReader.utils.TlvUtil;

/** Rules the card reader applies to what a payment card answers. */
public class EmvParserRulesTest {

    private static final String SELECT_PPSE = "00A404000E325041592E5359532E4444463031";

    /** A card the test builds: answers the commands that start with a given text, else 6A82 (not found). */
    private static final class Card implements IProvider {
        final Map<String, Deque<String>> answers = new LinkedHashMap<>();
        final List<String> sent = new ArrayList<>();

        /** The answers are given in turn; the last one is repeated. */
        Card on(String command, String... responses) {
            answers.put(command.replace(" ", ""), new ArrayDeque<>(Arrays.asList(responses)));
            return this;
        }

        @Override
        public byte[] transceive(byte[] command) {
            String hex = HexCodec.toHex(command);
            sent.add(hex);
            for (Map.Entry<String, Deque<String>> e : answers.entrySet()) {
                if (hex.startsWith(e.getKey())) {
                    Deque<String> queue = e.getValue();
                    return HexCodec.toBytes(queue.size() > 1 ? queue.poll() : queue.peek());
                }
            }
            return HexCodec.toBytes("6A82");
        }

        EmvCard read() throws Exception {
            return new EmvParser(this).readEmvCard();
        }
    }

    private static String fci(String aid) {
        return "6F 0B 84 07 " + aid + " A5 00 9000";
    }

    @Test
    public void applicationIsChosenAmongTheCardsOnesSkippingThoseAnsweringAnError() throws Exception {
        // the payment environment lists VISA, then MASTERCARD; VISA answers "not found"
        Card listed = new Card()
                .on(SELECT_PPSE, "6F 2B 84 0E 325041592E5359532E4444463031 A5 19 BF0C 16"
                        + " 61 09 4F 07 A0000000031010 61 09 4F 07 A0000000041010 9000")
                .on("00A4040007A0000000041010", fci("A0000000041010"))
                .on("80A8", "77 12 57 10 5500000000000004D29052010000000F 9000");
        EmvCard card = listed.read();
        assertEquals(EmvCardScheme.MASTER_CARD, card.getScheme());
        assertEquals("5500000000000004", card.getPan());
        assertEquals("05/29", card.getExpiry());

        // no payment environment: the known applications are tried one by one
        EmvCard maestro = new Card()
                .on("00A4040007A0000000043060", fci("A0000000043060"))
                .on("80A8", "77 12 57 10 6759000000000005D30122010000000F 9000").read();
        assertEquals(EmvCardScheme.MAESTRO, maestro.getScheme());

        // an application that refuses the processing options, and no other: no card
        assertNull(new Card()
                .on("00A4040007A0000000031010", fci("A0000000031010"))
                .on("80A8", "6985").read());
    }

    @Test
    public void recordsOfTheFileLocatorAreReadUntilTheCardNumberComes() throws Exception {
        // format 1: 2 bytes of interchange profile, then the locator: SFI 1 records 1-2, SFI 2 record 1
        Card card = new Card()
                .on("00A4040007A0000000031010", fci("A0000000031010"))
                .on("80A8", "80 0A 1980 08010200 10010100 9000")
                .on("00B2010C", "70 0E 5F20 0B 4D4152494F20524F535349 9000")
                .on("00B2020C", "70 12 57 10 4111111111111111D28122010000000F 9000")
                .on("00B20114", "70 12 57 10 4000000000000002D30012010000000F 9000");

        EmvCard read = card.read();

        assertEquals("4111111111111111", read.getPan());
        assertEquals("12/28", read.getExpiry());
        assertTrue(card.sent.stream().noneMatch(c -> c.startsWith("00B20114")));
    }

    @Test
    public void wrongLengthIsAskedAgainWithTheLengthTheCardGives() throws Exception {
        // format 2 locator (tag 94): SFI 3 record 1, whose read first answers 6C14 (expected length 0x14)
        Card card = new Card()
                .on("00A4040007A0000000031010", fci("A0000000031010"))
                .on("80A8", "77 0A 82 02 1980 94 04 18010100 9000")
                .on("00B2011C", "6C14", "70 12 57 10 4111111111111111D28122010000000F 9000");

        assertEquals("4111111111111111", card.read().getPan());
        assertEquals("00B2011C14", card.sent.get(card.sent.size() - 2));
    }

    @Test
    public void processingOptionsGiveWhatThePdolAsksCutOrPaddedToItsLengths() throws Exception {
        // PDOL: qualifiers (4), country (3), currency (1), unpredictable number (4), an unknown tag (2)
        Card card = new Card()
                .on("00A4040007A0000000031010", "6F 1D 84 07 A0000000031010 A5 12 9F38 0F"
                        + " 9F6604 9F1A03 5F2A01 9F3704 9F7A02 9000")
                .on("80A8", "6985");
        card.read();

        String gpo = card.sent.stream().filter(c -> c.startsWith("80A8")).findFirst().get();
        assertTrue(gpo, gpo.startsWith("80A8000010830E" + "36004000" + "000380" + "78"));
        assertEquals("0000" + "00", gpo.substring(gpo.length() - 6));
        assertEquals(7 + 14 + 1, gpo.length() / 2);
    }

    @Test
    public void tlvFindsValuesInsideTemplatesOnlyAndRefusesShortData() {
        // padding, a primitive tag holding 5A-like bytes, a template with a long length form
        // holding a 3-byte tag and the number
        byte[] data = HexCodec.toBytes("00 57 02 5A00 70 81 0B FF 9F8101 01 AA 5A 03 123456");
        assertEquals("123456", HexCodec.toHex(TlvUtil.getValue(data, EmvTags.PAN)));

        try {
            TlvUtil.getValue(HexCodec.toBytes("5A 05 1234"), EmvTags.PAN);
            fail("a value longer than the data was read");
        } catch (TlvException expected) {
        }
    }
}
