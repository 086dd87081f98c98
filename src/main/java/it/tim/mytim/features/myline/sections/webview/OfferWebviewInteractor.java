/*
 * Adds nothing to SessionInteractor; the presenter uses it for selected-line lookups.
 */
package it.tim.mytim.features.myline.sections.webview;

import it.tim.mytim.core.SessionInteractor;

public class OfferWebviewInteractor extends SessionInteractor {
}
