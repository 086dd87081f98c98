/*
 * Holds the shop section state: carousel offers, landline and service-error flags, an int type and
 * a deep-link URI, with Lombok accessors. @Parcel lets MyShopUiModel$$Parcelable copy these fields
 * through a Parcel.
 */
package it.tim.mytim.features.shop.sections.myshop;

import it.tim.mytim.core.BaseUiModel;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.parceler.Parcel;

@Parcel
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class MyShopUiModel extends BaseUiModel {

    private List<CarouselOfferUiModel> carouselOfferUiModels = new ArrayList<>();

    private boolean showWithServiceError = false;
    @Builder.Default private String deepLinkUri = "";
    private int type;
    @Builder.Default private boolean isLandLine = false;
}
