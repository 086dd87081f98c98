/*
 * Holds integer resource identifiers for three drawable images used by the app.
 */
package it.tim.data;

public final class R$drawable {
  public static final int ic_search_arrow = 0x7f080243;

  public static final int ic_search_suggestion = 0x7f080245;

  public static final int ic_tim_logo = 0x7f08025a;
}
