/*
 * Drives sign-in under Robolectric. SplashActivity either opens the account picker or, when a user
 * is already signed in, skips it; after a fixed delay it hands over to IndexActivity, and a user
 * document appears in the in-memory Firestore. Picker replies are fed back with receiveResult.
 * Time moves only when the test idles the main looper, so each delay is checked to the
 * millisecond. The last test opens IndexActivity directly and walks its navigation drawer.
 */
package com.brisario.counter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.brisario.counter.activities.IndexActivity
import com.brisario.counter.activities.SplashActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = resetServices()

    private fun launchSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** IndexActivity starts, ending the splash, 2 s after [start], and [email]'s user document is written. */
    private fun assertEntersIndex(splash: SplashActivity, start: Long, name: String, email: String) {
        // The looper clock moves only when idled, so idling to start + 1999 leaves exactly 1 ms
        // before the 2 s mark; with start = 100 and uptime now 150, it idles 1949 ms and reaches
        // 2099.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).nextStartedActivity)
        // This last millisecond must start IndexActivity, which pins the delay to exactly 2000 ms
        // and not merely to about 2 s.
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(IndexActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // get() on the in-memory store returns an already finished task, so result can be read at
        // once.
        val user = FirebaseFirestore.getInstance().collection("users").document(email).get().result.data!!
        // The uid equals the email because pickerResult uses the email as the account id, and that
        // id becomes the signed-in user's uid.
        assertEquals(listOf(email, name, email), listOf(user["uid"], user["displayName"], user["email"]))
    }

    /** A new user signs in through the picker and reaches the main screen. */
    @Test
    fun newUserSignsInThroughPicker() {
        val splash = launchSplash()
        val picker = shadowOf(splash).nextStartedActivity
        assertEquals(GoogleSignIn.ACTION_PICK_ACCOUNT, picker.action)
        // Taken just before the result is delivered, since the 2 s delay counts from the sign-in
        // reply and not from launch.
        val start = SystemClock.uptimeMillis()
        shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, pickerResult("Amina", "amina@example.com"))
        assertEntersIndex(splash, start, "Amina", "amina@example.com")
    }

    /** Cancelling the picker backs out of the splash; so does a failed sign-in, with a message. */
    @Test
    fun cancelledOrFailedPickerBacksOut() {
        // An OK result with an empty Intent carries no account, so reading the account fails and a
        // message is expected; a cancel expects no toast at all (null).
        for ((code, message) in listOf(Activity.RESULT_CANCELED to null, Activity.RESULT_OK to "Sign-in failed")) {
            // Cleared on each pass so the first pass cannot leave a toast behind for the second
            // check.
            ShadowToast.reset()
            val splash = launchSplash()
            shadowOf(splash).receiveResult(shadowOf(splash).nextStartedActivity, code, Intent())
            // Three seconds is past the 2 s hand-over, so a late IndexActivity launch would show
            // up here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertTrue(splash.isFinishing)
            assertNull(shadowOf(splash).nextStartedActivity)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
    }

    /** A cached user skips the picker. */
    @Test
    fun cachedUserSkipsPicker() {
        // Signing in before launch sets the current user, which is what lets the splash skip the
        // picker.
        signIn("Bilal", "bilal@example.com")
        val start = SystemClock.uptimeMillis()
        val splash = launchSplash()
        // Nothing may start right away: the picker is skipped and IndexActivity waits for its
        // delay.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEntersIndex(splash, start, "Bilal", "bilal@example.com")
    }

    /** The main screen opens on the dashboard and its drawer reaches every top-level screen. */
    @Test
    fun drawerReachesEachScreen() {
        signIn("Amina", "amina@example.com")
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val nav = (index.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.nav_dashboard, nav.currentDestination!!.id)
        assertEquals("Dashboard", index.supportActionBar!!.title.toString())
        val navView = index.findViewById<NavigationView>(R.id.nav_view)!!
        for (item in navView.menu.children.toList().reversed()) {
            navView.menu.performIdentifierAction(item.itemId, 0)
            // Navigation commits on the main looper, so it must run before the destination is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            // The item title is the failure message; each menu item id must equal its destination
            // id.
            assertEquals(item.title.toString(), item.itemId, nav.currentDestination!!.id)
        }
    }
}
