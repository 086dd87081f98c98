package it.tim.complications.model;

/**
 * The counter a complication provider shows.
 */
public enum ComplicationType {
    DATA, SMS, VOICE, FATTURA
}
