package com.lorveren.coreSdk.configuration

/**
 * This class represents the configuration to communicate with the aggregation service CDN - Content Delivery Network
 *
 * | Parameters | Description |
 * | ----- | ----- |
 * | cdnUrl | CDN Endpoint Location |
 */
data class CDNConfiguration(
    val cdnUrl: String = "https://cdn.sdk.example"
)
