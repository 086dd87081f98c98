/*
 * Declares a class with no fields or methods.
 */
package it.tim.wear.features.widget;

public class WidgetCircularCounterView {
}
