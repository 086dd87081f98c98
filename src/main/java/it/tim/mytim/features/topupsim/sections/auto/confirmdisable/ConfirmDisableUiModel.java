/*
 * Fieldless UI model that Parceler can wrap; Lombok adds a builder and a no-args constructor.
 */
package it.tim.mytim.features.topupsim.sections.auto.confirmdisable;

import it.tim.mytim.core.BaseUiModel;

import lombok.Builder;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;

@Parcel
@Builder
@NoArgsConstructor
public class ConfirmDisableUiModel extends BaseUiModel {
}
