package it.tim.wear.common;

/**
 * Base of the screen UI models.
 */
public class BaseUiModel {
}
