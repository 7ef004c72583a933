package com.telvilia.ads.tools

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.telvilia.ads.viewmodels.AdsViewModel

/**
 * Gets the view model from the store under [key] on the first read of [value] and keeps it; the
 * producers are not called before that.
 */
class AdsViewModelLazy<VM : AdsViewModel>(
    private val viewModelClass: Class<VM>,
    private val key: String,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cached: VM? = null

    /**
     * This read is not synchronized, so concurrent first reads may both query the provider, which
     * returns the model already stored under key.
     */
    override val value: VM
        get() = cached ?: ViewModelProvider(storeProducer(), factoryProducer()).get(key, viewModelClass).also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
