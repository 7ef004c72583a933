/*
 * Keeps the AdsRequest given to its constructor, which AdsViewModelFactory calls reflectively.
 */
package com.telvilia.ads.viewmodels

import androidx.lifecycle.ViewModel

open class AdsViewModel(val adsRequest: AdsRequest) : ViewModel()
