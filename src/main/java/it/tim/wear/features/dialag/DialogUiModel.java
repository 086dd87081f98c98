/*
 * Final UI model for the dialog feature, with no members beyond the base.
 */
package it.tim.wear.features.dialag;

import it.tim.wear.common.BaseUiModel;

public final class DialogUiModel extends BaseUiModel {

}
