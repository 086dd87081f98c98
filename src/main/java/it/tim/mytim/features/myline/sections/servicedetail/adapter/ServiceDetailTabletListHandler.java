/*
 * Builds the Epoxy item list for a tablet service-detail screen from one MyServiceDetailUiModel.
 * setDataSet stores the model and requests a rebuild, and buildModels then runs four steps in a
 * fixed order: decoder data, header, description, partners. The decoder step only fills fields
 * (isDecoderItem, decoderStatus, imgStatusDecoder, installationDecoderDate) and adds no item, but
 * the header step reads those fields, so the decoder step must run first. Only isDecoderItem and
 * imgStatusDecoder are reset on every build, while decoderStatus and installationDecoderDate keep
 * their last value whenever the new model supplies none.
 */
package it.tim.mytim.features.myline.sections.servicedetail.adapter;

import android.text.TextUtils;

import com.airbnb.epoxy.EpoxyController;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.network.models.response.MyLandLineOffersResponseModel;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listitems.HeaderItemModelBuilder;
import listitems.PartnersItemModelBuilder;
import listitems.DescriptionItemModelBuilder;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ServiceDetailTabletListHandler extends EpoxyController {

    /**
     * True only when the current model's card type is 14, which makes the header take its status
     * and activation date from the decoder fields.
     */
    private boolean isDecoderItem;

    /**
     * Fixed Epoxy id, so the header keeps the same identity across rebuilds whatever the model
     * holds.
     */
    private static final int HEADER_ID = 102;
    /**
     * Decoder status label picked from the registration status; it starts empty and changes only
     * for the two known statuses.
     */
    private String decoderStatus = "";
    /**
     * Shows the header's status icon; set to true only for a decoder whose status is "NON
     * REGISTRATO".
     */
    private boolean imgStatusDecoder = false;
    private String installationDecoderDate;
    /**
     * Localized string map read once, when the handler is created; a key the map lacks gives null,
     * per the Map contract.
     */
    private Map<String, String> stringManager = LocalizationManager.getInstance().getStringMap();
    private MyServiceDetailUiModel myServiceDetailUiModel;
    /**
     * Handed to the partners list view on each bind.
     */
    public ServiceDetailListHandler.ServiceDetailCallback callback;

    public ServiceDetailTabletListHandler(ServiceDetailListHandler.ServiceDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {
        // Until setDataSet has been called, the list is built empty.
        if (ObjectUtils.isNotNull(myServiceDetailUiModel)) {
            // Must run before addHeaderItemView, because it sets the decoder fields the header
            // reads.
            addDecoderDataItemView(myServiceDetailUiModel);
            addHeaderItemView(myServiceDetailUiModel);
            addDescriptionItemView(myServiceDetailUiModel);
            addPartnersItemView(myServiceDetailUiModel);
        }

    }

    /**
     * Replaces the model and asks Epoxy to call buildModels again.
     */
    public void setDataSet(MyServiceDetailUiModel myServiceDetailUiModel) {
        this.myServiceDetailUiModel = myServiceDetailUiModel;
        requestModelBuild();
    }

    private void addDescriptionItemView(MyServiceDetailUiModel item) {
        // Uses the model's hashCode as the item id, and calls initView on the view each time it is
        // bound.
        new DescriptionItemModelBuilder()
                .onBind((dataBindingEpoxyModel, v, position) -> v.initView())
                .description(item.getServiceDetail()).id(item.hashCode()).addTo(this);
    }

    private void addHeaderItemView(MyServiceDetailUiModel serviceLine) {
        // Defaults: a decoder item shows decoderStatus, installationDecoderDate and the model's
        // delivery date; any other item shows the service status and activation date with an empty
        // delivery date. The tipoMultimedia checks below can then overwrite these values.
        HeaderItemModelBuilder headerTitle = new HeaderItemModelBuilder().title(serviceLine.getServiceTitle())
                .status(isDecoderItem ? decoderStatus : serviceLine.getServiceStatus())
                .activationDate(isDecoderItem ? installationDecoderDate : serviceLine.getServiceActivationDate())
                .deliveryDate(isDecoderItem ? serviceLine.getDeliveryDate() : "")
                .statusIconVisible(imgStatusDecoder)
                .renewalCost(serviceLine.getRenewalCost())
                .id(HEADER_ID);
        // The three checks compare against different literals, so at most one of them changes the
        // header.
        if (serviceLine.getTipoMultimedia() != null) {

            if ("ADDON-REG".equals(serviceLine.getTipoMultimedia())) {

                headerTitle.status(serviceLine.getMmePromotionStatusLabel());
                // A registration date replaces the activation date. Without one, the activation
                // date is cleared and an expiration line is built from the registration due date
                // instead.
                if (!TextUtils.isEmpty(serviceLine.getRegistrationDate())) {
                    headerTitle.activationDate(serviceLine.getRegistrationDate());
                } else {
                    headerTitle.activationDate(null);
                    if (!TextUtils.isEmpty(serviceLine.getRegistrationDueDate())) {
                        try {
                            // The due date must be in day/month/year form with slashes; it is
                            // reformatted with the full month name in the device's default locale.
                            Date date = (new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(serviceLine.getRegistrationDueDate()));
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                            headerTitle.expirationText(LocalizationManager.getInstance().formatString("Registration_Expire_Other_Content", sdf.format(date)));
                            headerTitle.expirationTextColor(R.color.yellow_end);
                        } catch (Exception e) {
                            headerTitle.expirationText(LocalizationManager.getString("Error_Other_Content"));
                            headerTitle.expirationTextColor(R.color.grey_dove);
                        }
                    } else {
                        headerTitle.expirationText(LocalizationManager.getString("Error_Other_Content"));
                        headerTitle.expirationTextColor(R.color.grey_dove);
                    }
                }
            }

            if ("ADDON-ATT".equals(serviceLine.getTipoMultimedia())) {
                // For ADDON-ATT, the status and due date change only when a due date exists;
                // otherwise the defaults set above remain.
                if(serviceLine.getServiceDueDate() != null) {
                    headerTitle.dueDate(serviceLine.getServiceDueDate());
                    headerTitle.status(serviceLine.getMmePromotionStatusLabel());
                }
            }

            // tipoMultimedia is known to be non-null here because of the check that encloses this
            // block.
            if (serviceLine.getTipoMultimedia().equals("OPZ-TEC")) {
                headerTitle.status(serviceLine.getMmePromotionStatusLabel());
            }
        }

        headerTitle.addTo(this);
    }

    private void addPartnersItemView(MyServiceDetailUiModel myServiceDetailUiModel) {
        // Partners are shown only for card types 13 and 16, and only if the landline partner list
        // is non-empty.
        if (ObjectUtils.isValidNumber(myServiceDetailUiModel.getCardType()) && (myServiceDetailUiModel.getCardType() == 13 || myServiceDetailUiModel.getCardType() == 16)) {
            if (ObjectUtils.isNotEmptyList(myServiceDetailUiModel.getPartnersLandline())) {
                createPartnersView(myServiceDetailUiModel.getPartnersLandline());
            }
        }
    }

    private void createPartnersView(List<MyLandLineOffersResponseModel.Partners> itemList) {
        // The list and the callback are passed to the view when it is bound, not stored in the
        // model.
        PartnersItemModelBuilder listItem = new PartnersItemModelBuilder()
                .onBind(((dataBindingEpoxyModel, v, position) -> v.setRecyclerPartners(itemList, callback)));
        listItem.id(listItem.hashCode());
        listItem.addTo(this);
    }

    private void addDecoderDataItemView(MyServiceDetailUiModel myServiceDetailUiModel) {
        // Reset on each build so a model that isn't a decoder doesn't inherit the decoder flags of
        // the previous one.
        isDecoderItem = false;
        imgStatusDecoder = false;
        if (ObjectUtils.isValidNumber(myServiceDetailUiModel.getCardType()) && myServiceDetailUiModel.getCardType() == 14) {
            isDecoderItem = true;
            getDecoderData(myServiceDetailUiModel);
        }
    }

    private void getDecoderData(MyServiceDetailUiModel myServiceDetailUiModel) {
        // Statuses are compared ignoring case; any other value leaves decoderStatus as it was.
        if (ObjectUtils.isNotEmpty(myServiceDetailUiModel.getRegistrationStatus())) {
            if (myServiceDetailUiModel.getRegistrationStatus().equalsIgnoreCase("NON REGISTRATO")) {
                imgStatusDecoder = true;
                decoderStatus = stringManager.get("MyLineServiceDetail_decoder_not_installed");
            } else if (myServiceDetailUiModel.getRegistrationStatus().equalsIgnoreCase("REGISTRATO")) {
                decoderStatus = stringManager.get("MyLineServiceDetail_decoder_installed");
            }
        }

        // The activation date is copied only when it is non-empty, so an empty date keeps the
        // previous value.
        if (ObjectUtils.isNotEmpty(myServiceDetailUiModel.getServiceActivationDate())) {
            installationDecoderDate = (myServiceDetailUiModel.getServiceActivationDate());
        }
    }
}
