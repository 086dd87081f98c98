/*
 * Holds splash UI state and adds nothing to BaseUiModel.
 */
package it.tim.wear.features.splash;

import it.tim.wear.common.BaseUiModel;

public final class SplashUiModel extends BaseUiModel {
}
