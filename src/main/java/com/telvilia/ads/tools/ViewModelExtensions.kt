/*
 * Extension functions that obtain AdsViewModel instances for one ad widget, each packing its five
 * arguments into an AdsRequest that is handed to an AdsViewModelFactory. The request's toString()
 * serves as the ViewModelProvider key, so within one store, calls whose requests print the same
 * string share one instance while other requests get their own. The adsViewModels forms return a
 * Lazy built by AdsViewModelLazy, and the createAdsViewModel forms resolve at once through
 * ViewModelProvider. The Java-suffixed forms take the view model class as an argument instead of a
 * reified type.
 */
package com.telvilia.ads.tools

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telvilia.ads.AdsContext
import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode
import com.telvilia.ads.viewmodels.AdsRequest
import com.telvilia.ads.viewmodels.AdsViewModel

/**
 * Inline with a reified type so VM::class.java can be read at the call site; the instance is keyed
 * into the activity's own store.
 */
@Suppress("unused")
inline fun <reified VM : AdsViewModel> ComponentActivity.adsViewModels(
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): Lazy<VM> {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    // Kept as a lambda so no factory is built here; AdsViewModelLazy receives it together with the
    // store lambda.
    val factoryPromise = { AdsViewModelFactory(adsRequest = adsRequest) }
    // Passing viewModelStore as a lambda leaves reading it to AdsViewModelLazy rather than reading
    // it when the delegate is declared.
    return AdsViewModelLazy(VM::class.java, adsRequest.toString(), { viewModelStore }, factoryPromise)
}

@Suppress("unused")
inline fun <reified VM : AdsViewModel> Fragment.adsViewModels(
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): Lazy<VM> {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    val factoryPromise = { AdsViewModelFactory(adsRequest = adsRequest) }
    // A fragment's viewModelStore is its own, not its host activity's, so the same request made
    // from a fragment and from its activity is held in two separate stores.
    return AdsViewModelLazy(VM::class.java, adsRequest.toString(), { viewModelStore }, factoryPromise)
}

/**
 * View models scoped to the shared [AdsContext] view model store.
 */
@Suppress("unused")
inline fun <reified VM : AdsViewModel> adsViewModels(
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): Lazy<VM> {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    val factoryPromise = { AdsViewModelFactory(adsRequest = adsRequest) }
    // The store is looked up through AdsContext.getContext() whatever screen calls this, so equal
    // requests from different screens share one store.
    return AdsViewModelLazy(VM::class.java, adsRequest.toString(), { AdsContext.getContext().viewModelStore }, factoryPromise)
}

@Suppress("unused")
inline fun <reified VM : AdsViewModel> ComponentActivity.createAdsViewModel(
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): VM {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    // ViewModelProvider.get returns the instance already stored under this key if it is a VM, and
    // otherwise has the factory create one and stores it under the key; the factory object is
    // built on every call even when it goes unused.
    return ViewModelProvider(viewModelStore, AdsViewModelFactory(adsRequest = adsRequest)).get(adsRequest.toString(), VM::class.java)
}

@Suppress("unused")
inline fun <reified VM : AdsViewModel> Fragment.createAdsViewModel(
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): VM {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    return ViewModelProvider(viewModelStore, AdsViewModelFactory(adsRequest = adsRequest)).get(adsRequest.toString(), VM::class.java)
}

@Suppress("unused")
inline fun <reified VM : AdsViewModel> AdsContext.createAdsViewModel(
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): VM {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    // Uses the shared context's store rather than the receiver's
    return ViewModelProvider(AdsContext.getContext().viewModelStore, AdsViewModelFactory(adsRequest = adsRequest)).get(adsRequest.toString(), VM::class.java)
}

@Suppress("unused")
@JvmOverloads
fun <VM : AdsViewModel> ComponentActivity.createAdsViewModelJava(
    viewModelClass: Class<VM>,
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): VM {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    return ViewModelProvider(viewModelStore, AdsViewModelFactory(adsRequest = adsRequest)).get(adsRequest.toString(), viewModelClass)
}

@Suppress("unused")
@JvmOverloads
fun <VM : AdsViewModel> Fragment.createAdsViewModelJava(
    viewModelClass: Class<VM>,
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): VM {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    return ViewModelProvider(viewModelStore, AdsViewModelFactory(adsRequest = adsRequest)).get(adsRequest.toString(), viewModelClass)
}

@Suppress("unused")
@JvmOverloads
fun <VM : AdsViewModel> AdsContext.createAdsViewModelJava(
    viewModelClass: Class<VM>,
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): VM {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    // This reads viewModelStore from the AdsContext receiver itself, not from
    // AdsContext.getContext() as AdsContext.createAdsViewModel does.
    return ViewModelProvider(viewModelStore, AdsViewModelFactory(adsRequest = adsRequest)).get(adsRequest.toString(), viewModelClass)
}

@Suppress("unused")
@JvmOverloads
fun <VM : AdsViewModel> ComponentActivity.adsViewModelsLazyJava(
    viewModelClass: Class<VM>,
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): Lazy<VM> {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    val factoryPromise = { AdsViewModelFactory(adsRequest = adsRequest) }
    // Java callers reach the view model through getValue() on the returned Lazy.
    return AdsViewModelLazy(viewModelClass, adsRequest.toString(), { viewModelStore }, factoryPromise)
}

@Suppress("unused")
@JvmOverloads
fun <VM : AdsViewModel> Fragment.adsViewModelsLazyJava(
    viewModelClass: Class<VM>,
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): Lazy<VM> {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    val factoryPromise = { AdsViewModelFactory(adsRequest = adsRequest) }
    return AdsViewModelLazy(viewModelClass, adsRequest.toString(), { viewModelStore }, factoryPromise)
}

@Suppress("unused")
@JvmOverloads
fun <VM : AdsViewModel> AdsContext.adsViewModelsLazyJava(
    viewModelClass: Class<VM>,
    widgetId: String,
    creativeSize: AdsCreativeSize,
    adsMode: AdsMode = AdsMode.AUTO,
    affiliatePage: String? = null,
    affiliatePlacement: String? = null
): Lazy<VM> {
    val adsRequest = AdsRequest(widgetId, creativeSize, adsMode, affiliatePage, affiliatePlacement)
    val factoryPromise = { AdsViewModelFactory(adsRequest = adsRequest) }
    // The store lambda reads the receiver's own viewModelStore, not the store of
    // AdsContext.getContext().
    return AdsViewModelLazy(viewModelClass, adsRequest.toString(), { viewModelStore }, factoryPromise)
}
