package it.tim.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.tim.creditCardNfcReader.iso7816emv.TagValue;
import it.tim.creditCardNfcReader.model.EmvCard;
import it.tim.creditCardNfcReader.model.EmvTransactionRecord;
import it.tim.creditCardNfcReader.model.enums.CurrencyEnum;
import it.tim.creditCardNfcReader.parser.EmvParser;
import it.tim.creditCardNfcReader.utils.HexCodec;
import it.tim.creditCardNfcReader.utils.TlvUtil;
import it.tim.libcommonmodels.network.response.GetComplicationResponse;
import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.shared.enums.DashboardTypeEnum;
import it.tim.libcommonmodels.shared.models.ContatoreAggregato;
import it.tim.wear.features.helpers.DashboardHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class WearRulesTest {

    // --- complication counters (DashboardHelper) ---

    @Test
    public void mobileLineCountersArePercentagesAndUnlimitedIsMarked() {
        ContatoreAggregato data = new ContatoreAggregato();
        data.setType("DATI");
        data.setUnlimited(false);
        data.setValueFloat(3f);
        data.setMaxValueFloat(12f);
        ContatoreAggregato voice = new ContatoreAggregato();
        voice.setType("VOCE");
        voice.setUnlimited(true);
        GetInfoDashboardResponse dashboard = new GetInfoDashboardResponse(0);
        dashboard.setTypeEnum(DashboardTypeEnum.LINEA_MOBILE);
        dashboard.setContatoriAggregati(Arrays.asList(data, voice));

        GetComplicationResponse complication = new GetComplicationResponse();
        DashboardHelper.resetCounter(complication);
        DashboardHelper.updateCompliceationResponse(dashboard, complication);

        assertEquals(25f, complication.getData(), 0f);
        assertEquals(-8f, complication.getVoice(), 0f);
        assertEquals(-1f, complication.getSms(), 0f);
    }

    @Test
    public void fixedLineCountersGetNoPercentage() {
        ContatoreAggregato withMeasure = new ContatoreAggregato();
        withMeasure.setType("DATI");
        withMeasure.setMeasure("GB");
        ContatoreAggregato withoutMeasure = new ContatoreAggregato();
        withoutMeasure.setType("SMS");
        GetInfoDashboardResponse dashboard = new GetInfoDashboardResponse(0);
        dashboard.setTypeEnum(DashboardTypeEnum.LINEA_FISSA);
        dashboard.setContatoriAggregati(Arrays.asList(withMeasure, withoutMeasure));

        GetComplicationResponse complication = new GetComplicationResponse();
        DashboardHelper.updateCompliceationResponse(dashboard, complication);

        assertEquals(-2f, complication.getData(), 0f);
        assertEquals(-1f, complication.getSms(), 0f);
    }

    @Test
    public void percentShowsDashesForSentinelsAndTruncatesOtherwise() {
        assertEquals("--", DashboardHelper.formattedPercent(-8f));
        assertEquals("42%", DashboardHelper.formattedPercent(42.9f));
    }

    // --- NFC card reading ---

    @Test
    public void cardNumberExpiryComeFromTrack2() {
        byte[] record = HexCodec.toBytes("7010570E4111111111111111D28122010000");
        EmvCard card = new EmvCard();

        assertTrue(EmvParser.extractCardData(card, record));
        assertEquals("4111111111111111", card.getPan());
        assertEquals("12/28", card.getExpiry());
    }

    @Test
    public void withoutTrack2CardNumberAndExpiryComeFromTheirTags() {
        byte[] record = HexCodec.toBytes("70105A0854000000000000035F2403290630");
        EmvCard card = new EmvCard();

        assertTrue(EmvParser.extractCardData(card, record));
        assertEquals("5400000000000003", card.getPan());
        assertEquals("06/29", card.getExpiry());
    }

    @Test
    public void transactionRecordSkipsTagsItDoesNotDeclare() {
        // log format: amount (6 bytes), an undeclared tag (3 bytes), currency (2 bytes)
        List<TagValue> format = TlvUtil.parseTagAndLength(HexCodec.toBytes("9F02069F21035F2A02"));
        EmvTransactionRecord transaction = new EmvTransactionRecord();

        transaction.parse(HexCodec.toBytes("000000001234" + "102030" + "0978"), format);

        assertEquals(12.34f, transaction.getAmount(), 0.001f);
        assertEquals(CurrencyEnum.EUR, transaction.getCurrency());
    }

    @Test
    public void cardWithoutNumberIsNotRead() {
        EmvCard card = new EmvCard();

        assertEquals(false, EmvParser.extractCardData(card, HexCodec.toBytes("700350015A")));
        assertNull(card.getPan());
    }

    @Test
    public void phoneRepliesSurviveTheJsonRoundTrip() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        GetInfoDashboardResponse dashboard = new GetInfoDashboardResponse(42L);
        dashboard.setNumeroTelefono("3330000000");
        GetInfoDashboardResponse read = gson.fromJson(gson.toJson(dashboard), GetInfoDashboardResponse.class);
        assertEquals(42L, read.getAck());
        assertEquals("3330000000", read.getNumeroTelefono());
        GetComplicationResponse complication = gson.fromJson(gson.toJson(new GetComplicationResponse()),
                GetComplicationResponse.class);
        assertEquals(it.tim.libcommonmodels.shared.enums.ResponseTypeEnum.COMPLICATION, complication.getType());
    }
}
