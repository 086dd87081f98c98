/*
 * Builds the Epoxy list for a service detail screen from one MyServiceDetailUiModel: a header
 * item, a shrinkable description item and, for card types 13 and 16, a shrinkable partners list.
 * setDataSet stores the model and requests a rebuild, and buildModels then runs the decoder pass
 * first because it writes the isDecoderItem, decoderStatus, installationDecoderDate and
 * imgStatusDecoder fields that the header step reads. The header's default content is then
 * overridden according to getTipoMultimedia. Header info clicks and the partners list are routed
 * to the ServicePartnersCallback given to the constructor.
 */
package it.tim.mytim.features.myline.sections.servicedetail.adapter;

import android.text.TextUtils;

import com.airbnb.epoxy.EpoxyController;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO;
import it.tim.mytim.features.myline.customview.OfferDetailHeaderItemViewModel_;
import it.tim.mytim.features.myline.customview.ShrinkableListItemViewModel_;
import it.tim.mytim.features.myline.customview.ShrinkableTextItemViewModel_;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServiceDetailListHandler extends EpoxyController {

    /**
     * Fixed Epoxy id for the header, so the one header added per build keeps its identity across
     * rebuilds.
     */
    private static final int HEADER_ID = 102;

    /**
     * Model last passed to setDataSet; while it is null, buildModels adds no items.
     */
    private MyServiceDetailUiModel myServiceDetailUiModel;

    /**
     * Handles taps on the header's automatic-renewal info and is handed to the partners list view
     * when it binds.
     */
    public ServicePartnersCallback callback;

    private boolean isDecoderItem;

    /**
     * Subtitle used for decoder cards; it is replaced only when the registration status matches
     * one of two known values, and otherwise keeps what it held before.
     */
    private String decoderStatus = "";
    /**
     * Activation date shown for decoder cards; it is assigned only when the model's activation
     * date is non-empty.
     */
    private String installationDecoderDate;

    /**
     * Whether the header shows its status image; it is reset on each build and set only for a "NON
     * REGISTRATO" decoder.
     */
    private boolean imgStatusDecoder = false;

    /**
     * String map read once when the handler is built; the decoder status labels come from it.
     */
    private Map<String, String> stringManager = StringsManager.getInstance().getStringMap();

    public ServiceDetailListHandler(final ServicePartnersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {
        // The decoder pass must run before the header, because the header reads the fields that
        // the pass sets.
        if (ValidationUtils.isNotNull(myServiceDetailUiModel)) {
            addDecoderDataItemView(myServiceDetailUiModel);
            addHeaderItemView(myServiceDetailUiModel);
            addDescriptionItemView(myServiceDetailUiModel);
            addPartnersItemView(myServiceDetailUiModel);
        }
    }

    private void addDecoderDataItemView(MyServiceDetailUiModel myServiceDetailUiModel) {
        // Both flags are reset on every build, so a decoder model shown earlier does not leak its
        // state into a later non-decoder model.
        isDecoderItem = false;
        imgStatusDecoder = false;
        if (ValidationUtils.isNotEmptyValue(myServiceDetailUiModel.getCardType())) {
            // 14 = decoder card
            if (myServiceDetailUiModel.getCardType() == 14) {
                isDecoderItem = true;
                getDecoderData(myServiceDetailUiModel);
            }
        }
    }

    /**
     * Decoder cards take their subtitle and activation date from getDecoderData and show the
     * delivery date; other cards use the service status and activation date with an empty delivery
     * date. The type-specific overrides below then replace some of these values.
     */
    private void addHeaderItemView(MyServiceDetailUiModel serviceLine) {
        OfferDetailHeaderItemViewModel_ headerModel = new OfferDetailHeaderItemViewModel_()
                .setTitle(serviceLine.getServiceTitle())
                .setSubTitle(isDecoderItem ? decoderStatus : serviceLine.getServiceStatus())
                .setActivationDate(isDecoderItem ? installationDecoderDate : serviceLine.getServiceActivationDate())
                .setExpiryDate(serviceLine.getExpirationDate())
                .setDeliveryDate(isDecoderItem ? serviceLine.getDeliveryDate() : "")
                .setShowImageStatus(imgStatusDecoder)
                .setRenewalCost(serviceLine.getRenewalCost())
                .setShowAutomaticRenewal(serviceLine.isAutomaticRenewDisabled())
                .setInfoAutomaticRenewalDisCallback(new DebouncedOnClickListener(view -> callback.onHeaderActionClick()))
                .id(HEADER_ID);
        if (serviceLine.getTipoMultimedia() != null) {
            // For "ADDON-REG" the subtitle becomes the promotion status label. The registration
            // date, when present, replaces the activation date; otherwise the activation date is
            // cleared and a registration status line is built from the due date.
            if ("ADDON-REG".equals(serviceLine.getTipoMultimedia())) {
                headerModel.setSubTitle(serviceLine.getMmePromotionStatusLabel());
                if (!TextUtils.isEmpty(serviceLine.getRegistrationDate())) {
                    headerModel.setActivationDate(serviceLine.getRegistrationDate());
                } else {
                    headerModel.setActivationDate(null);
                    if (!TextUtils.isEmpty(serviceLine.getRegistrationDueDate())) {
                        // The due date is parsed as dd/MM/yyyy and rewritten with the full month
                        // name in the default locale, inside the formatted expiry string with a
                        // yellow icon. Any exception falls back to the same grey error state as an
                        // empty due date.
                        try {
                            SimpleDateFormat formatIn = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            Date date = formatIn.parse(serviceLine.getRegistrationDueDate());
                            SimpleDateFormat formatOut = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                            headerModel.setRegistrationStatusText(StringsManager.getInstance().getFormatted("Registration_Expire_Other_Content", formatOut.format(date)));
                            headerModel.setRegistrationStatusColor(R.drawable.ic_alert_yellow_circle);
                        } catch (Exception e) {
                            headerModel.setRegistrationStatusText(StringsManager.get("Error_Other_Content"));
                            headerModel.setRegistrationStatusColor(R.drawable.ic_alert_grey_circle);
                        }
                    } else {
                        headerModel.setRegistrationStatusText(StringsManager.get("Error_Other_Content"));
                        headerModel.setRegistrationStatusColor(R.drawable.ic_alert_grey_circle);
                    }
                }
            }
            // For "ADDON-ATT", expiry date and subtitle are replaced only when a service due date
            // exists; otherwise the defaults stay.
            if ("ADDON-ATT".equals(serviceLine.getTipoMultimedia())) {
                if (serviceLine.getServiceDueDate() != null) {
                    headerModel.setExpiryDate(serviceLine.getServiceDueDate());
                    headerModel.setSubTitle(serviceLine.getMmePromotionStatusLabel());
                }
            }
            // The outer null check makes this equals call safe to reach; "OPZ-TEC" overrides only
            // the subtitle.
            if (serviceLine.getTipoMultimedia().equals("OPZ-TEC")) {
                headerModel.setSubTitle(serviceLine.getMmePromotionStatusLabel());
            }
        }
        // The model is added only after all overrides, because Epoxy expects a model not to change
        // once it has been added to the controller.
        headerModel.addTo(this);
    }

    /**
     * The id comes from the item's hashCode. checkEllipsis runs on every bind, so the shrink
     * control matches the text actually shown.
     */
    private void addDescriptionItemView(MyServiceDetailUiModel item) {
        new ShrinkableTextItemViewModel_()
                .setBoundListener(
                        (model, view, position) -> view.checkEllipsis())
                .setText(item.getServiceDetail())
                .id(item.hashCode())
                .addTo(this);
    }

    /**
     * The partners list appears only when the card type is set, equals 13 or 16, and the partner
     * list is non-empty.
     */
    private void addPartnersItemView(MyServiceDetailUiModel myServiceDetailUiModel) {
        if (ValidationUtils.isNotEmptyValue(myServiceDetailUiModel.getCardType())) {
            // card types that list partners
            if (myServiceDetailUiModel.getCardType() == 13 || myServiceDetailUiModel.getCardType() == 16) {
                if (ValidationUtils.isNotEmptyList(myServiceDetailUiModel.getPartnersLandline())) {
                    createPartnersView(myServiceDetailUiModel.getPartnersLandline());
                }
            }
        }
    }

    private void createPartnersView(List<MyLandLineOffersResponseDTO.Partners> itemList) {
        // The list and callback reach the view only in the bind listener, so each bind re-supplies
        // the current partner list; the id is taken from the model's own hashCode after creation.
        ShrinkableListItemViewModel_ partnersModel = new ShrinkableListItemViewModel_()
                .setBoundListener((model, view, position) -> view.setRecyclerPartners(itemList, callback));
        partnersModel.id(partnersModel.hashCode());
        partnersModel.addTo(this);
    }

    /**
     * requestModelBuild schedules buildModels, so the new model is rendered on the next build
     * rather than right away.
     */
    public void setDataSet(MyServiceDetailUiModel myServiceDetailUiModelList) {
        myServiceDetailUiModel = myServiceDetailUiModelList;
        requestModelBuild();
    }

    /**
     * The registration status is matched case-insensitively: "NON REGISTRATO" shows the status
     * image with the not-installed label, and "REGISTRATO" uses the installed label without the
     * image.
     */
    private void getDecoderData(MyServiceDetailUiModel serviceLine) {
        //STATUS
        if (ValidationUtils.isNotEmptyString(serviceLine.getRegistrationStatus())) {
            if (serviceLine.getRegistrationStatus().equalsIgnoreCase("NON REGISTRATO")) {
                imgStatusDecoder = true;
                decoderStatus = stringManager.get("MyLineServiceDetail_decoder_not_installed");
            } else if (serviceLine.getRegistrationStatus().equalsIgnoreCase("REGISTRATO")) {
                decoderStatus = stringManager.get("MyLineServiceDetail_decoder_installed");
            }
        }
        // DATA
        if (ValidationUtils.isNotEmptyString(serviceLine.getServiceActivationDate())) {
            installationDecoderDate = serviceLine.getServiceActivationDate();
        }
    }

    /**
     * onPartnerClick is not called here and is reached only through the partners view;
     * onHeaderActionClick fires from the header's renewal info link.
     */
    public interface ServicePartnersCallback {

        void onPartnerClick(String magicLink);

        void onHeaderActionClick();

    }
}
