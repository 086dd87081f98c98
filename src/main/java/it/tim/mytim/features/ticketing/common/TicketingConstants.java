package it.tim.mytim.features.ticketing.common;

/**
 * Holds a shared array of single-letter strings as a public constant.
 */
public class TicketingConstants {

    public static final String[] keyChars = {
            "g", "f", "r", "a", "m", "n", "l", "s", "e", "t", "b", "d"};
}
