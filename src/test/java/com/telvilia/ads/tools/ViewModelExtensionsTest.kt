/*
 * Checks under Robolectric that the ads view model helpers return one instance across lazy, Kotlin
 * and Java forms when the request and store are equal, and a new instance when any request field
 * or the store differs. Activities and fragments use their own stores. The receiverless lazy form
 * and the Kotlin form on an AdsContext use the shared store, while Java forms use the receiver's
 * store. A property delegate must not read the store before its first access.
 */
package com.telvilia.ads.tools

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.telvilia.ads.AdsContext
import com.telvilia.ads.config.AdsCreativeSize
import com.telvilia.ads.config.AdsMode
import com.telvilia.ads.viewmodels.AdsRequest
import com.telvilia.ads.viewmodels.AdsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelExtensionsTest {
    /**
     * Base creative size; changing only the size to 300x600 below gives a separate instance.
     */
    private val size = AdsCreativeSize(300, 250)

    class LazyActivity : ComponentActivity() {
        // Created while the activity is constructed, before it has a store; the last test checks
        // that no store is read then.
        val adsLazy = adsViewModels<AdsViewModel>("lazy", AdsCreativeSize(320, 50))
        val viewModel by adsLazy
    }

    @Test
    fun activityFormsShareTheActivityStoreKeyedByRequest() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val lazy by activity.adsViewModels<AdsViewModel>("w", size, AdsMode.AUTO, "page", "slot")
        // Omits the mode, so the request must default it to AUTO for the equality checks below to
        // hold.
        val created = activity.createAdsViewModel<AdsViewModel>("w", size, affiliatePage = "page", affiliatePlacement = "slot")

        assertSame(lazy, created)
        assertEquals(AdsRequest("w", size, AdsMode.AUTO, "page", "slot"), created.adsRequest)
        assertSame(created, activity.createAdsViewModelJava(AdsViewModel::class.java, "w", size, AdsMode.AUTO, "page", "slot"))
        assertSame(created, activity.adsViewModelsLazyJava(AdsViewModel::class.java, "w", size, AdsMode.AUTO, "page", "slot").value)
        // Null page and placement make a different request, and so a different key and instance.
        assertNotSame(created, activity.createAdsViewModelJava(AdsViewModel::class.java, "w", size))
        assertNotSame(created, activity.createAdsViewModel<AdsViewModel>("other", size, affiliatePage = "page", affiliatePlacement = "slot"))
        assertNotSame(created, activity.createAdsViewModel<AdsViewModel>("w", AdsCreativeSize(300, 600), affiliatePage = "page", affiliatePlacement = "slot"))
    }

    @Test
    fun fragmentFormsUseTheFragmentStore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so its store exists before the helpers
        // run.
        activity.supportFragmentManager.beginTransaction().add(fragment, "ads").commitNow()

        val lazy by fragment.adsViewModels<AdsViewModel>("w", size)
        val created = fragment.createAdsViewModel<AdsViewModel>("w", size)

        assertSame(lazy, created)
        assertSame(created, fragment.createAdsViewModelJava(AdsViewModel::class.java, "w", size))
        assertSame(created, fragment.adsViewModelsLazyJava(AdsViewModel::class.java, "w", size).value)
        assertNotSame(created, fragment.createAdsViewModel<AdsViewModel>("other", size))
        // The same request in the activity store gives a different instance than in the fragment
        // store.
        assertNotSame(created, activity.createAdsViewModel<AdsViewModel>("w", size))
    }

    @Test
    fun sharedFormsUseTheSharedStoreAndJavaFormsTheReceiverStore() {
        val own = AdsContext()
        // There is no receiver here, yet the result matches own's Kotlin form, so both use the
        // shared AdsContext store.
        val lazy by adsViewModels<AdsViewModel>("shared", size)
        val created = own.createAdsViewModel<AdsViewModel>("shared", size)

        assertSame(lazy, created)
        assertSame(created, AdsContext.getContext().createAdsViewModelJava(AdsViewModel::class.java, "shared", size))
        val ownJava = own.createAdsViewModelJava(AdsViewModel::class.java, "shared", size)
        // The Java form on own uses own's store, not the shared one.
        assertNotSame(created, ownJava)
        assertSame(ownJava, own.adsViewModelsLazyJava(AdsViewModel::class.java, "shared", size).value)
    }

    @Test
    fun delegateOfAnActivityPropertyTouchesTheStoreOnlyOnFirstRead() {
        // viewModelStore throws before the activity is attached, so building must not read it.
        val controller = Robolectric.buildActivity(LazyActivity::class.java)
        val activity = controller.setup().get()
        // Construction and setup are done, but the delegate has not been read yet.
        assertFalse(activity.adsLazy.isInitialized())

        val viewModel = activity.viewModel
        assertTrue(activity.adsLazy.isInitialized())
        assertSame(viewModel, activity.createAdsViewModel<AdsViewModel>("lazy", AdsCreativeSize(320, 50)))
        assertSame(viewModel, activity.viewModel)
    }
}
