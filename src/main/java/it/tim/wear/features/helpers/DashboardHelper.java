/*
 * Turns dashboard counter data into complication values. Counters of type VOCE, DATI and SMS are
 * written into a GetComplicationResponse, either as percentages or as negative marker values.
 * Small lookups map a counter type to a fixed int or a label. formattedPercent renders any
 * negative marker as "--".
 */
package it.tim.wear.features.helpers;

import it.tim.libcommonmodels.network.response.GetComplicationResponse;
import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.shared.enums.DashboardTypeEnum;
import it.tim.libcommonmodels.shared.models.ContatoreAggregato;

import java.util.List;
import java.util.Random;

public class DashboardHelper {

  /**
   * Truncates rather than rounds, so 42.9 gives "42%". Any negative value, such as the -1, -2 or
   * -8 markers set below, gives "--".
   */
  public static String formattedPercent(float percent) {
    if (percent < 0) {
      return "--";
    } else {
      return String.format("%d%%", (int) percent);
    }
  }

  /**
   * Matching ignores case. The three broadband spellings share one int, and any other type falls
   * through to the last value. A null type throws.
   */
  public static int getDrawableIdForType(String type) {
    switch (type.toUpperCase()) {
      case "BROADBAND":
      case "ULTRABROADBANDH":
      case "ULTRABROADBAND":
        return 2131230865;
      case "DATI":
        return 2131230872;
      case "SMS":
        return 2131230876;
      case "MMS":
        return 2131230871;
    }
    return 2131230846;
  }

  /**
   * Yields a value in [-5, 95), so about one call in twenty is negative and renders as "--".
   */
  public static Float getRandomComplication() {
    return new Random().nextFloat() * 100 - 5;
  }

  public static int getTitleForType(String type) {
    switch (type.toUpperCase()) {
      case "BROADBAND":
      case "ULTRABROADBANDH":
      case "ULTRABROADBAND":
        return 2131820661;
      case "DATI":
        return 2131820659;
      case "SMS":
        return 2131820663;
      case "MMS":
        return 2131820662;
    }
    return 2131820658;
  }

  public static String getUnlimitedNameByTyper(String type) {
    switch (type.toUpperCase()) {
      case "VOCE":
        return "Minuti Illimitati";
      case "DATI":
        return "Dati Illimitate";
      case "SMS":
        return "SMS Illimitati";
      case "MMS":
        return "MMS Illimitati";
    }
    return "Illimitati";
  }

  /**
   * Returns the percentage of maxValue, so value 3 with max 12 gives 25. A zero max returns 0
   * instead of dividing.
   */
  public static float getValue(Float value, Float maxValue) {
    if (maxValue == 0) {
      return 0;
    } else {
      return (value * 100) / maxValue;
    }
  }

  /**
   * Sets voice, data and SMS to -1 so that counters absent from a response render as "--".
   */
  public static void resetCounter(GetComplicationResponse complication) {
    updateCounter("VOCE", -1.0F, complication);
    updateCounter("DATI", -1.0F, complication);
    updateCounter("SMS", -1.0F, complication);
  }

  public static void updateCompliceationResponse(
      GetInfoDashboardResponse dashboardResponse, GetComplicationResponse complication) {

    if (null == dashboardResponse) {
      return;
    }

    if (dashboardResponse.getTypeEnum() == DashboardTypeEnum.LINEA_MOBILE) {
      List<ContatoreAggregato> contatoriAggregati = dashboardResponse.getContatoriAggregati();
      for (ContatoreAggregato ca : contatoriAggregati) {

        // -8 marks an unlimited counter, and only limited counters get a real percentage.
        Float value = -8.0F;
        if (!ca.isUnlimited()) {
          value = getValue(ca.getValueFloat(), ca.getMaxValueFloat());
        }
        updateCounter(ca.getType(), value, complication);
      }
    } else {

      List<ContatoreAggregato> contatoriAggregati = dashboardResponse.getContatoriAggregati();
      for (ContatoreAggregato ca : contatoriAggregati) {
        // Non-mobile lines get no percentage: -2 when a measure is present and -1 when it is null.
        Float value = -2.0F;
        if (ca.getMeasure() == null) {
          value = -1.0F;
        }
        updateCounter(ca.getType(), value, complication);
      }
    }

    if (dashboardResponse.getFattura() != null) {
      complication.setFattura(dashboardResponse.getFattura().getImportoFloat());
    }
  }

  /**
   * The match is exact and case-sensitive, unlike the lookups above, and MMS or any other type is
   * ignored.
   */
  private static void updateCounter(String type, Float counterValue, GetComplicationResponse complication) {

    if (type.equals("VOCE")) {
      complication.setVoice(counterValue);
    }
    if (type.equals("DATI")) {
      complication.setData(counterValue);
    }
    if (type.equals("SMS")) {
      complication.setSms(counterValue);
    }
  }
}
