package com.telvilia.ads

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Owns a view model store; [getContext] returns the one shared instance.
 */
class AdsContext : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    companion object {
        // Created on the first getContext() call; lazy's default synchronized mode keeps it to one
        // instance across threads.
        private val shared by lazy { AdsContext() }

        @JvmStatic
        fun getContext(): AdsContext = shared
    }
}
