package it.tim.mytim.shared.interfaces;

/**
 * Integer status codes: pending is 0, success is 1, error is 2.
 */
public @interface DataStatus {
    Integer PENDING = 0;
    Integer SUCCESS = 1;
    Integer ERROR = 2;
    Integer NO_DATA = 3;
    /** Nothing loaded yet: the status a model starts with. */
    Integer NONE = 0;
    Integer INITIAL = 0;
    /** Data taken from the session cache, or to be fetched again from the service. */
    Integer SESSION = 4;
    Integer SERVICE = 5;
    /** Data still to be loaded, and data loaded. */
    Integer TO_LOAD = 6;
    Integer LOADED = 7;
    /**
     * Names the movements and FWA screens use: VALID is LOADED (data on screen is current),
     * INVALID is TO_LOAD (stale, reloaded on retry), LOADING is PENDING.
     */
    Integer VALID = LOADED;
    Integer INVALID = TO_LOAD;
    Integer LOADING = PENDING;
}
