/*
 * Holds a bill detail screen's two labels, PDF bytes and bill; Lombok supplies accessors, equality
 * and both constructors, and @Parcel lets Parceler copy its fields.
 */
package it.tim.mytim.features.bills.section.billsdetail;

import it.tim.mytim.core.BaseUiModel;
import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel;

import lombok.AllArgsConstructor;
import it.tim.mytim.features.bills.section.billsdetail.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Parcel
public class BillDetailUiModel extends BaseUiModel {

    private String payLabel;

    private String reportLabel;

    private byte[] pdfBytes;

    private MyBillsTabUiModel.BillsDetails bill;


}
