/*
 * Base for the app's Robolectric tests. Before each test it clears SharePayed's cached
 * preferences, makes Billing answer unpaid, initialises DialogX and builds MainActivity; its
 * helpers then tap, go back, find views and read the visible texts. Robolectric's main looper does
 * not run by itself, so every action is followed by idle(), which lets posted work and navigation
 * finish before the test asserts. waitFor adds polling for answers that arrive from other threads.
 */
package com.gallabex.cyuyan

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import billing.Billing
import com.kongzue.dialogx.DialogX
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as a user does, from MainActivity, and reads what its screens show. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var activity: MainActivity

    @Before
    fun startApp() {
        // The app keeps its SharedPreferences in a static; each test's app starts with fresh ones.
        SharePayed::class.java.getDeclaredField("sps").apply { isAccessible = true }.set(SharePayed, null)
        // Billing is an object that keeps its value across tests, so a test that set it paid must
        // not leak into the next one.
        Billing.answersPaid = false
        // DialogX is given the application before the activity is built, since the app's dialogs
        // come from that library.
        DialogX.init(RuntimeEnvironment.getApplication())
        // setup() runs create, start, post-create, resume and visible, so the first screen is laid
        // out when this returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /**
     * Advances the main looper's clock by 500 ms and runs everything posted or due by then, so
     * short animations and transitions end before the next check.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Waits for work on other threads (the servers' answers) to reach the screen. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Gives up after 20 seconds of real time; the assert then fails with a message naming what
        // was awaited.
        val end = System.currentTimeMillis() + 20000
        // The condition is checked first, so one already true returns without sleeping or idling.
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Sleeping lets the background threads progress, and idle() then runs the work they
            // posted to the main looper.
            Thread.sleep(50)
            idle()
        }
    }

    /**
     * Looked up each time through main_fragment, so it always belongs to the current activity.
     */
    val nav: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as NavHostFragment).navController

    /**
     * Id of the destination now shown; throws if the controller has no current destination.
     */
    val destination get() = nav.currentDestination!!.id

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Depth-first in child order; out is shared through the recursion and returned at the top.
     */
    fun texts(root: View = activity.window.decorView, out: MutableList<String> = mutableListOf()): List<String> {
        // isShown needs the view and all its ancestors visible and attached, so hidden screens and
        // dialogs add nothing; buttons count, being TextViews.
        if (root is TextView && root.isShown) out += root.text.toString()
        if (root is ViewGroup) for (i in 0 until root.childCount) texts(root.getChildAt(i), out)
        return out
    }

    fun tap(view: View) {
        // performClick calls the click listener directly, with no touch events or hit testing, so
        // the view need not be on screen.
        view.performClick()
        idle()
    }

    fun back() {
        // Goes through the activity's own back handling, as the system back key would, before the
        // looper settles.
        activity.onBackPressed()
        idle()
    }

    /**
     * Taps the label whose text is exactly title inside the bar; a missing label throws a
     * NullPointerException.
     */
    fun tapTab(title: String) = tap(findText(view(R.id.bottomBar), title)!!)

    /**
     * Returns the first exact match in depth-first order; unlike texts it ignores whether the view
     * is shown.
     */
    fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The item at position in a list, scrolled into view. */
    fun item(list: Int, position: Int): View {
        val recycler = view<RecyclerView>(list)
        // Scrolling first makes the adapter bind a holder for position; a row off screen has none
        // until then.
        recycler.scrollToPosition(position)
        idle()
        // Throws when no holder is bound even after scrolling, as for a position past the end of
        // the adapter.
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
