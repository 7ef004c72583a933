package com.telvilia.ads.viewmodels

import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode

/**
 * One ads request. Its toString() shows every field and keys the view model store.
 */
data class AdsRequest(
    val widgetId: String,
    val creativeSize: AdsCreativeSize,
    val adsMode: AdsMode,
    val affiliatePage: String?,
    val affiliatePlacement: String?
)
