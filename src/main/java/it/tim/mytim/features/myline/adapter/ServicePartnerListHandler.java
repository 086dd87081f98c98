/*
 * Shows a landline offer's partner services as Epoxy rows, one per Partners item. Each row has a
 * status icon, a status text and an optional right icon. populateList stores the items and
 * requests a rebuild; buildModels adds nothing for a null or empty list. Registration status and
 * magic link together decide the icon, text and tap behaviour. A tap reaches the
 * ServicePartnersCallback only for a "NON REGISTRATO" partner with a non-empty link.
 */
package it.tim.mytim.features.myline.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO;
import it.tim.mytim.features.myline.customview.PartnersListItemViewModel_;
import it.tim.mytim.features.myline.sections.servicedetail.adapter.ServiceDetailListHandler;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

public class ServicePartnerListHandler extends EpoxyController {

    private List<MyLandLineOffersResponseDTO.Partners> itemList;
    ServiceDetailListHandler.ServicePartnersCallback callback;

    public ServicePartnerListHandler(final ServiceDetailListHandler.ServicePartnersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {
        if (ValidationUtils.isNotEmptyList(itemList)) {
            for (final MyLandLineOffersResponseDTO.Partners item : itemList) {
                add(createPartnersView(item));
            }
        }
    }

    /**
     * "REGISTRATO" gives the done icon, and "NON REGISTRATO" gives the yellow alert only when the
     * link is non-empty. A null status, an unknown status, or an unregistered partner without a
     * link keeps the grey alert.
     */
    private int checkResID(String registrationStatus, String registrationUrl) {
        int icon = R.drawable.ic_alert_grey_circle;

        if (registrationStatus == null) return icon;
        switch (registrationStatus) {
            case "REGISTRATO":
                icon = R.drawable.ic_done;
                break;
            case "NON REGISTRATO":
                if (!ValidationUtils.isNullOrEmpty(registrationUrl)) {
                    icon = R.drawable.ic_alert_yellow_circle;
                }
                break;
        }

        return icon;

    }
    /**
     * Follows the same cases as checkResID. An unregistered partner without a link gets the
     * not-available text, the same as a null or unknown status.
     */
    private String checkStatus(String registrationStatus, String registrationUrl) {
        if (registrationStatus == null) {
            return StringsManager.getInstance().getStringMap().get("MyLine_Services_Partner_notAvailable");
        }
        switch (registrationStatus) {
            case "REGISTRATO":
                return StringsManager.getInstance().getStringMap().get("MyLine_Services_Partner_Registered");
            case "NON REGISTRATO":
                return (ValidationUtils.isNullOrEmpty(registrationUrl)) ? StringsManager.getInstance().getStringMap().get("MyLine_Services_Partner_notAvailable") : StringsManager.getInstance().getStringMap().get("MyLine_Services_Partner_Unregistered");
            default:
                return StringsManager.getInstance().getStringMap().get("MyLine_Services_Partner_notAvailable");
        }
    }

    private EpoxyModel<?> createPartnersView(final MyLandLineOffersResponseDTO.Partners item) {
        return new PartnersListItemViewModel_()
                .id(item.hashCode())
                .setImgStatus(checkResID(item.getRegistrationStatus(), item.getMagicLink()))
                .setTitle(item.getPartnerName() != null ? item.getPartnerName() : "")
                .setRegistrationStatus(checkStatus(item.getRegistrationStatus(), item.getMagicLink()))
                .setRightIcon("NON REGISTRATO".equals(item.getRegistrationStatus()) && ValidationUtils.isNotEmptyString(item.getMagicLink()))
                .setOnClickListener(new DebouncedOnClickListener(v -> {
                    // Every row gets a listener, but this check runs at tap time, so taps on rows
                    // that fail it do nothing.
                    if (ValidationUtils.isNotEmptyString(item.getMagicLink()) && "NON REGISTRATO".equals(item.getRegistrationStatus())) {
                        callback.onPartnerClick(item.getMagicLink());
                    }
                }));
    }

    @Override
    public void onViewAttachedToWindow(EpoxyViewHolder holder, EpoxyModel<?> model) {
        // Marks each attached holder as not recyclable before Epoxy's own handling, so
        // RecyclerView does not reuse these views for other rows while the flag is set.
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }

    public void populateList(List<MyLandLineOffersResponseDTO.Partners> items) {
        this.itemList = items;
        requestModelBuild();
    }
}
