package it.tim.mytim.shared.interfaces;

/**
 * Integer status codes: pending is 0, success is 1, error is 2.
 */
public @interface DataStatus {
    Integer PENDING = 0;
    Integer SUCCESS = 1;
    Integer ERROR = 2;
    Integer NO_DATA = 3;
}
