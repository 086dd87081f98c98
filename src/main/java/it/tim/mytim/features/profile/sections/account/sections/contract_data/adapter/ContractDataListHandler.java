/*
 * Turns the stored list of contract items into one Epoxy row model per item, and sends the user's
 * taps to the host as item types. setContractDataUiModelList keeps the given list reference and
 * asks for a rebuild. buildModels later reads that same list, and so do the click listeners it
 * creates, which re-read it when tapped. Number items and email items get their value text plus an
 * edit-or-insert action and a verify action; the type sent depends on whether the value is empty.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.adapter;

import android.text.TextUtils;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataEmailItemUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataItemType;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataItemUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataNumberItemUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.customview.ContractDataItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;

import java.util.List;

public class ContractDataListHandler extends EpoxyController {

  /**
   * Receives every action type chosen by the row listeners; onItemClicked is the only caller.
   */
  private final ContractDataCallbacks contractDataCallbacks;
  private List<ContractDataItemUiModel> contractDataUiModelList;

  public ContractDataListHandler(ContractDataCallbacks contractDataCallbacks) {
    this.contractDataCallbacks = contractDataCallbacks;
  }

  private void onItemClicked(ContractDataItemType type) {
    contractDataCallbacks.onContractItemClicked(type);
  }

  @Override
  public void buildModels() {
    // Until a list has been set, a build produces no rows at all.
    if (contractDataUiModelList != null) {

      for (int i = 0; i < contractDataUiModelList.size(); i++) {
        // Index captured by the click listeners below
        int position = i;
        // The list index doubles as the model id, so Epoxy matches rows by position. Label, alert
        // and verify text are set for every item, whatever its subtype.
        ContractDataItemViewModel_ mItem = new ContractDataItemViewModel_()
            .labelText(contractDataUiModelList.get(i).getLabel())
            .id(i)
            .dividerVisible(true)
            .alertText(contractDataUiModelList.get(i).getAlertMessage())
            .verifyText(StringsManager.get("Profile_Contactinfo_verify"));

        // An item that is neither a number nor an email subtype still gets a row, but with no item
        // text and no listeners, so tapping it does nothing.
        if (contractDataUiModelList.get(i) instanceof ContractDataNumberItemUiModel) {
          mItem.itemText(((ContractDataNumberItemUiModel) contractDataUiModelList.get(i)).getNumber())
              .clickListener(new DebouncedOnClickListener(400L, v -> {
                // The item is looked up again through the captured position when tapped, so the
                // choice uses the list held at click time. An empty or null number gives
                // INSERTNUMBER, any other value gives EDITNUMBER.
                if (!TextUtils.isEmpty(((ContractDataNumberItemUiModel) contractDataUiModelList.get(position)).getNumber()))
                  onItemClicked(ContractDataItemType.EDITNUMBER);
                else
                  onItemClicked(ContractDataItemType.INSERTNUMBER);
              }))
              .verifyClickListener(new DebouncedOnClickListener(400L, v -> onItemClicked(ContractDataItemType.VERIFYNUMBER)));
        } else if (contractDataUiModelList.get(i) instanceof ContractDataEmailItemUiModel) {
          mItem.itemText(((ContractDataEmailItemUiModel) contractDataUiModelList.get(i)).getEmail())
              .clickListener(new DebouncedOnClickListener(400L, v -> {
                // Same rule as for numbers: an empty or null email gives INSERTEMAIL, otherwise
                // EDITEMAIL.
                if (!TextUtils.isEmpty(((ContractDataEmailItemUiModel) contractDataUiModelList.get(position)).getEmail()))
                  onItemClicked(ContractDataItemType.EDITEMAIL);
                else
                  onItemClicked(ContractDataItemType.INSERTEMAIL);
              }))
              .verifyClickListener(new DebouncedOnClickListener(400L, v -> onItemClicked(ContractDataItemType.VERIFYEMAIL)));
        }
        // The model is added only after every attribute is set, because the generated model checks
        // that it is not changed after being added.
        mItem.addTo(this);
      }
    }
  }

  /**
   * Stores the reference, not a copy; requestModelBuild schedules buildModels to run again with
   * it.
   */
  public void setContractDataUiModelList(List<ContractDataItemUiModel> contractDataUiModelList) {
    this.contractDataUiModelList = contractDataUiModelList;
    requestModelBuild();
  }

  public interface ContractDataCallbacks {
    void onContractItemClicked(ContractDataItemType itemType);
  }
}
