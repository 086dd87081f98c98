/*
 * Holds the state of the auto top-up edit screen. Its fields are package-private so that
 * TopUpSimAutoEditUiModel$$Parcelable in the same package can read and write them directly when
 * the model travels as the controller's "DATA" argument.
 */
package it.tim.mytim.features.topupsim.sections.auto.edit;

import it.tim.mytim.core.BaseUiModel;
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel;

import java.util.List;

import lombok.AllArgsConstructor;
import it.tim.mytim.features.topupsim.sections.auto.edit.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.parceler.Parcel;

@Parcel
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TopUpSimAutoEditUiModel extends BaseUiModel {

  Integer paymentLogo;
  String paymentNumber;
  List<Integer> topupUnderThresholdList;
  /**
   * Position in topupUnderThresholdList of the current threshold; the controller preselects it in
   * the picker.
   */
  int thresholdIndex;
  List<AmountUiModel> amountUiModelList;
  boolean checked;
  String phoneNumber;

}
