/*
 * Turns a mobile bundle response into the dashboard line model. Every user-facing string comes
 * from one of two sources, chosen by isFromWidget: Android string resources read through the
 * Context, or StringsManager. toMobileLineInfo drives the conversion. It maps aggregate offers
 * with toAggregateBundleUiModel, or detail entries with toProfileBundleUiModel when there are no
 * aggregate offers. While mapping, it records shop request data from the first data bundle, and it
 * builds the renewal text from the expiry days or hours.
 */
package it.tim.data.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.dashboard.Clienti5GPlusType
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.dashboard.MobileBundleType
import it.tim.domain.models.dashboard.MobileLineInfo
import it.tim.domain.models.dashboard.MobileOfferType
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.utils.StringsManager

/**
 * Builds one usage gauge; the suspended flag comes from the parent bundle and overrides the
 * percentage, while the value text depends on whether the offer is unlimited.
 */
fun MobileBundleDTO.AggregateOfferDTO.toAggregateBundleUiModel(
    suspended: Boolean,
    isFromWidget: Boolean,
    mContext: Context
): MobileLineInfo.AggregateBundleUiModel = this.let { dto ->
    val value = dto.value?.trim() ?: ""
    MobileLineInfo.AggregateBundleUiModel(
        image = MobileBundleType.fromName(dto.type).image,
        type = MobileBundleType.fromName(dto.type),
        currentValue = if (dto.unlimited == true) {
            value
        } else {
            if (isFromWidget) {
                // The widget path formats the total and unit from Android resources through the
                // Context and appends them without any span.
                SpannableStringBuilder(value).append(
                    mContext.getString(
                        R.string.Mobile_Bundle_Limited_Total,
                        dto.total ?: "",
                        dto.measure ?: ""),
                )
            } else {
                // The in-app path gets the same total text from StringsManager and appends it at
                // 75% of the surrounding text size, so the current value stands out.
                SpannableStringBuilder(value).appendWithSpans(
                    StringsManager.getInstance()
                        .getFormatted("Mobile_Bundle_Limited_Total", dto.total ?: "", dto.measure ?: ""),
                    RelativeSizeSpan(0.75f),
                )
            }
        },
        totalValue = dto.total?.trim() ?: "",
        unit = dto.measure ?: "",
        currentPercentage = if (suspended) 0 else {
            // Suspended gives 0 and unlimited gives 100; otherwise the DTO percent is used, or -1
            // when it is missing. For example, a limited, active offer with percent 40 gives 40.
            if (dto.unlimited == true) 100 else dto.percent ?: -1
        },
        warningPercentageThreshold = dto.minPercent ?: -1,
        unlimited = dto.unlimited ?: false,
        clienti5GPlusType = if (dto.contains5Gplus == true) Clienti5GPlusType.C5GPLUS else Clienti5GPlusType.NORMAL,
    )
}

/**
 * Maps a detail entry to a title-and-icon model; it is reached only when the bundle has no
 * aggregate offers list.
 */
fun MobileBundleDTO.DetailInfoDTO.toProfileBundleUiModel(): MobileLineInfo.ProfileBundleUiModel =
    this.let { dto ->
        val type = MobileBundleType.fromName(dto.type)
        MobileLineInfo.ProfileBundleUiModel(
            title = dto.value?.trim() ?: "",
            image = type.image,
            type = type,
        )
    }

/**
 * An unrecognised offer type throws a generic NetworkException, so callers get an error instead of
 * a partial model.
 */
fun MobileBundleDTO.toMobileLineInfo(
    stringsManager: StringsManager,
    mContext: Context,
    isFromWidget: Boolean
): MobileLineInfo {
    val type = MobileOfferType.fromName(this.type)
    if (type == MobileOfferType.UNKNOWN) throw NetworkException(ErrorResponse.genericError())
    var shopData: DashboardShopRequestData? = null
    // A null aggregateOffers falls through to detailInfo and then to an empty list, but an empty,
    // non-null aggregateOffers list stays empty and does not fall back.
    val bundleDetails = this.aggregateOffers?.map {
        it.toAggregateBundleUiModel(
            suspended = this.offerteSospese ?: false,
            isFromWidget = isFromWidget,
            mContext = mContext
        ).also { model ->
            // The first data bundle provides the shop request data
            if (shopData == null && model.type == MobileBundleType.DATA) {
                // Unlimited data needs only the flag; limited data passes the DTO's untrimmed
                // measure, value and total, not the model's trimmed fields.
                shopData = if (model.unlimited) {
                    DashboardShopRequestData(unlimited = true)
                } else {
                    DashboardShopRequestData(
                        measure = it.measure,
                        value = it.value,
                        total = it.total,
                        unlimited = false,
                    )
                }
            }
        }
    }
        ?: this.detailInfo?.map { it.toProfileBundleUiModel() }
        ?: listOf()
    // At most three bundles are shown, so five offers keep indices 0 to 2. Shop data was taken
    // from the full list, so it may come from a hidden bundle.
    val shownDetails = if (bundleDetails.size > 3) bundleDetails.subList(0, 3) else bundleDetails
    return MobileLineInfo(
        suspended = this.offerteSospese ?: false,
        title = this.title ?: "",
        renewal = this.scadenzaNegativa.let { isNegative ->
            if (isNegative == true) if (isFromWidget) {
                mContext.getString(R.string.Mobile_Bundle_Renewal_In_Progress)
            } else {
                stringsManager.stringMap?.get("Mobile_Bundle_Renewal_In_Progress") ?: ""
            } else {
                // Days take priority over hours: a non-null day count is used even when it is
                // zero, and hours are read only when days are null; if both are null, the text is
                // empty.
                this.scadenzaGG?.toInt()
                    ?.let {
                        // Counts above one use the plural text and anything else uses the single
                        // form, so 3 selects Mobile_Bundle_Renewal_Days while 1 or 0 selects the
                        // single-day text.
                        if (it > 1) {
                            if (isFromWidget) {
                                mContext.getString(R.string.Mobile_Bundle_Renewal_Days, it.toString())
                            } else {
                                stringsManager.getFormatted("Mobile_Bundle_Renewal_Days", it.toString())
                            }
                        } else {
                            if (isFromWidget) {
                                mContext.getString(R.string.Mobile_Bundle_Renewal_Single_Day, it.toString())
                            } else {
                                stringsManager.getFormatted("Mobile_Bundle_Renewal_Single_Day", it.toString())
                            }
                        }
                    }
                    ?: this.scadenzaHH?.toInt()
                        ?.let {
                            if (it > 1) {
                                if (isFromWidget) {
                                    mContext.getString(R.string.Mobile_Bundle_Renewal_Hours, it.toString())
                                } else {
                                    stringsManager.getFormatted("Mobile_Bundle_Renewal_Hours", it.toString())
                                }
                            } else {
                                if (isFromWidget) {
                                    mContext.getString(R.string.Mobile_Bundle_Renewal_Single_Hour, it.toString())
                                } else {
                                    stringsManager.getFormatted("Mobile_Bundle_Renewal_Single_Hour", it.toString())
                                }
                            }
                        }.orEmpty()
            }
        },
        renewalSuffix = if (isFromWidget) {
            // The suffix is resolved whatever the renewal state; a key missing from the strings
            // map yields an empty string.
            mContext.getString(R.string.Bundle_Renewal_Message)
        } else {
            stringsManager.stringMap?.get("Bundle_Renewal_Message") ?: ""
        },
        renewalInProgress = this.scadenzaNegativa ?: false,
        description = this.description ?: "",
        detailDescription = this.detailDescription ?: "",
        bundleTitle = if (this.aggregateOffers != null && this.offerteSospese != true) {
            // The aggregate heading appears only when aggregate offers exist and the line is not
            // suspended; otherwise it is empty.
            if (isFromWidget) {
                mContext.getString(R.string.Mobile_Bundle_Description_Aggregate)
            } else {
                stringsManager.stringMap?.get("Mobile_Bundle_Description_Aggregate") ?: ""
            }
        } else {
            ""
        },
        bundleList = shownDetails,
        type = type,
        dashboardShopRequestData = shopData,
    )
}
