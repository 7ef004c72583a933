package com.telvilia.ads.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvilia.ads.viewmodels.AdsRequest

/**
 * Builds the asked view model class through its (AdsRequest) constructor.
 */
class AdsViewModelFactory(private val adsRequest: AdsRequest) : ViewModelProvider.Factory {
    /**
     * The class needs a public constructor taking exactly one AdsRequest, or getConstructor throws
     * NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(AdsRequest::class.java).newInstance(adsRequest)
}
