package it.tim.wear.common;

/**
 * Marker for the views of the wear screens' contracts.
 */
public interface IBaseView {
}
