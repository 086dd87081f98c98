package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import base.BaseRequestModel

@Keep
data class ConfirmEmailInvoiceRequestModel(@SerializedName("notificationMail") val notificationMail: String? = null) :
    BaseRequestModel()
