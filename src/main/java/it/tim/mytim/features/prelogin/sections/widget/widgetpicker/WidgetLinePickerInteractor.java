/*
 * Adds nothing to SessionInteractor; the widget line picker uses only inherited methods.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker;

import it.tim.mytim.core.SessionInteractor;

public class WidgetLinePickerInteractor extends SessionInteractor {}
