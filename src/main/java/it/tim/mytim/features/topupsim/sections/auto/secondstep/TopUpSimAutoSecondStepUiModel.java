/*
 * Holds the state of the second step of the automatic top-up screen: phone number, payment number
 * and logo, two nullable flags and a nullable status code. Parceler's generated wrapper reads and
 * writes the package-private fields directly, and Lombok builds a builder from the six-argument
 * constructor.
 */
package it.tim.mytim.features.topupsim.sections.auto.secondstep;

import it.tim.mytim.core.BaseUiModel;

import lombok.Builder;

import org.parceler.Parcel;

@Parcel
public class TopUpSimAutoSecondStepUiModel extends BaseUiModel {

  /**
   * Parcellation member variable
   */
  String phoneNumber;
  String paymentNumber;
  /**
   * A primitive int, so it defaults to 0 and can never be null, unlike the boxed fields below.
   */
  int paymentLogo;
  /**
   * Boxed types keep null apart from false or 0, and the parcel wrapper preserves that null;
   * unboxing a null from a getter throws NullPointerException.
   */
  Boolean updatePaymentBox;
  Boolean btnActivateEnabled;
  Integer dataStatus;

  /**
   * Required empty constructor
   */
  public TopUpSimAutoSecondStepUiModel() {

  }

  /**
   * Lombok generates a builder over these six parameters; any value not set on the builder arrives
   * as null, or 0 for paymentLogo.
   */
  @Builder
  public TopUpSimAutoSecondStepUiModel(String phoneNumber, String paymentNumber, int paymentLogo,
      Boolean updatePaymentBox, Boolean btnActivateEnabled, Integer dataStatus){
    this.phoneNumber = phoneNumber;
    this.paymentNumber = paymentNumber;
    this.paymentLogo = paymentLogo;
    this.updatePaymentBox = updatePaymentBox;
    this.btnActivateEnabled = btnActivateEnabled;
    this.dataStatus = dataStatus;
  }

  public Boolean getBtnActivateEnabled() {
    return btnActivateEnabled;
  }

  public Integer getDataStatus() {
    return dataStatus;
  }

  public int getPaymentLogo() {
    return paymentLogo;
  }

  public String getPaymentNumber() {
    return paymentNumber;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public Boolean getUpdatePaymentBox() {
    return updatePaymentBox;
  }

  public void setBtnActivateEnabled(Boolean btnActivateEnabled) {
    this.btnActivateEnabled = btnActivateEnabled;
  }

  public void setDataStatus(Integer dataStatus) {
    this.dataStatus = dataStatus;
  }

  public void setPaymentLogo(int paymentLogo) {
    this.paymentLogo = paymentLogo;
  }

  public void setPaymentNumber(String paymentNumber) {
    this.paymentNumber = paymentNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * Despite the parameter name, the value is stored in updatePaymentBox.
   */
  public void setUpdatePaymentBox(Boolean isActivated) {
    this.updatePaymentBox = isActivated;
  }

}
