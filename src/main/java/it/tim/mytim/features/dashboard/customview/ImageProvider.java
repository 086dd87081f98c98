/*
 * Maps dashboard keys to drawables loaded through ContextCompat, for usage chart icons and line
 * technology icons. The chart methods upper-case the key and compare it against fixed labels in a
 * switch. The technology method scans the raw key for substrings in a fixed order. Every method
 * returns a fallback drawable for an unknown key.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import it.ixdevex.centodiciannove.R;

public class ImageProvider {

  /**
   * The key must be non-null because it is upper-cased before the switch. Matching ignores case,
   * so "sms" and "Sms" both pick the SMS icon, and any unmatched key gets the same minutes icon as
   * "VOCE".
   */
  public static Drawable getChartIcon(Context context, String key) {
    switch (key.toUpperCase()) {
      case "DATI":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_internet);
      case "SMS":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_sms);
      case "MMS":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_mms);
      case "SCATTO ALLA RISPOSTA":
        return ContextCompat.getDrawable(context, R.drawable.ic_white_scatto_alla_risposta);
      case "VOCE":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_minutes);
      default:
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_minutes);
    }
  }

  /**
   * Same mapping as getChartIcon plus three more keys with their own icons.
   */
  public static Drawable getExtendedChartIcon(Context context, String key) {
    switch (key.toUpperCase()) {
      case "DATI":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_internet);
      case "SMS":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_sms);
      case "MMS":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_mms);
      case "SCATTO ALLA RISPOSTA":
        return ContextCompat.getDrawable(context, R.drawable.ic_white_scatto_alla_risposta);
      case "VOCE":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_minutes);
      case "DATIESTERO":
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_charts_plane);
      case "VOCEESTEROIN":
        return ContextCompat.getDrawable(context, R.drawable.ic_callue_in);
      case "VOCEESTEROOUT":
        return ContextCompat.getDrawable(context, R.drawable.ic_callue_out);
      default:
        return ContextCompat.getDrawable(context, R.drawable.ic_dash_big_charts_minutes);
    }
  }

  /**
   * Matching is case-sensitive and by substring, and the first hit wins: "FTTH_SAT" returns the
   * FTTH icon because FTTH is tested before SAT, while "adsl" matches nothing.
   */
  public static Drawable getTechnologyIcon(Context context, String key) {
    if (key.contains("FTTH")) return ContextCompat.getDrawable(context, R.drawable.icon_ftth);
    if (key.contains("FTTC")) return ContextCompat.getDrawable(context, R.drawable.icon_fttc_fwa);
    if (key.contains("FWA")) return ContextCompat.getDrawable(context, R.drawable.icon_fttc_fwa);
    if (key.contains("FTTE")) return ContextCompat.getDrawable(context, R.drawable.icon_ftte_adsl);
    if (key.contains("ADSL")) return ContextCompat.getDrawable(context, R.drawable.icon_ftte_adsl);
    if (key.contains("SAT")) return ContextCompat.getDrawable(context, R.drawable.icon_technology_sat);

    // Keys with none of the tested substrings share the FTTC/FWA icon.
    return ContextCompat.getDrawable(context, R.drawable.icon_fttc_fwa);
  }
}
