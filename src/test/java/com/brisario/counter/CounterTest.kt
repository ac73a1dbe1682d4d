/*
 * Robolectric tests of the counter screen against the Firestore zikar z1. setUp runs before each
 * test and signs a user in; that user's uid names the participant document that open may seed and
 * that mine reads. open stores the zikar, launches IndexActivity, navigates to nav_home and
 * selects the model through HomeViewModel. It returns the fragment's view once the status text
 * shows. Each test then taps add and checks the screen texts, the stored documents or the vibrator
 * shadow.
 */
package com.brisario.counter

import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.brisario.counter.activities.IndexActivity
import com.brisario.counter.fragments.HomeFragment
import com.brisario.counter.models.Participant
import com.brisario.counter.models.ZikarCounterModel
import com.brisario.counter.viewModel.HomeViewModel
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CounterTest {
    private val zikar = FirebaseFirestore.getInstance().collection("zikars").document("z1")
    private lateinit var uid: String

    @Before
    fun setUp() {
        resetServices()
        uid = signIn("Amina", "amina@example.com").uid
    }

    /** Opens the counter on zikar z1 (count/required), with the user's participant count [mine] if any. */
    private fun open(count: Long, required: Long, mine: Int?): View {
        // allTimeRead starts at 500, so after one tap the document is expected to hold 501.
        val model = ZikarCounterModel("owner", "subhan allah", count, required).apply { id = "z1"; allTimeRead = 500 }
        zikar.set(model)
        // With mine null no participant document is written, which is the case of a user who has
        // never counted this zikar.
        mine?.let { zikar.collection("participants").document(uid).set(Participant(uid, it, false)) }
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.nav_home)
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val view = (host.childFragmentManager.primaryNavigationFragment as HomeFragment).requireView()
        val add = view.findViewById<View>(R.id.add)!!
        // The button stays disabled until a zikar is selected. The status text appearing below is
        // the sign that the selection reached the screen.
        assertFalse(add.isEnabled)
        ViewModelProvider(activity)[HomeViewModel::class.java].select(model)
        idleUntil { text(view, R.id.status).isNotEmpty() }
        assertTrue(add.isEnabled)
        return view
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()

    private fun texts(v: View) = listOf(R.id.counter, R.id.zikarName, R.id.requiredCountTxt, R.id.status).map { text(v, it) }

    private fun tap(v: View): View = v.findViewById<View>(R.id.add)!!.also { it.performClick(); idleUntil { true } }

    private fun mine() = zikar.collection("participants").document(uid).get().result.data!!

    /**
     * The shadow records the last vibration: milliseconds for a one-shot and pattern for a
     * waveform.
     */
    private fun vibrator() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java))

    /** A tap adds one to the screen and both documents, pulses 100 ms and blocks the button for 300 ms. */
    @Test
    fun tapCounts() {
        val v = open(98, 100, 5)
        assertEquals(listOf("5", "SUBHAN ALLAH", "Counts : 98 / Required : 100", "Status : In progress"), texts(v))
        val add = tap(v)
        assertEquals(listOf("6", "SUBHAN ALLAH", "Counts : 99 / Required : 100", "Status : In progress"), texts(v))
        val z = zikar.get().result.data!!
        // 98 + 1 = 99 and 500 + 1 = 501. 99 is still under the required 100, so completed stays
        // false.
        assertEquals(listOf(99L, 501L, false), listOf(z["count"], z["allTimeRead"], z["completed"]))
        assertEquals(6L, mine()["count"])
        assertEquals(100L, vibrator().milliseconds)
        assertFalse(add.isEnabled)
        // At 100 ms the button is still blocked. After 200 ms more, 300 ms after the tap, it is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertFalse(add.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(add.isEnabled)
    }

    /** A tap adds to the zikar's stored counts, so another user's tap in between is kept. */
    @Test
    fun tapKeepsOtherUsersTaps() {
        val v = open(98, 100, 5)
        // Another writer moves the stored counts to 99 and 501 after the screen loaded 98. The tap
        // must then give 100 and 502, not 99 and 501.
        zikar.set(ZikarCounterModel("owner", "subhan allah", 99, 100).apply { id = "z1"; allTimeRead = 501 })
        tap(v)
        val z = zikar.get().result.data!!
        assertEquals(listOf(100L, 502L), listOf(z["count"], z["allTimeRead"]))
        assertEquals("Counts : 100 / Required : 100", text(v, R.id.requiredCountTxt))
    }

    /** The tap that brings the user's own count to 100 plays beat 300, rest 250, beat 720. */
    @Test
    fun hundredthTapPlaysPattern() {
        val v = open(10, 1000, 99)
        tap(v)
        assertEquals("100", text(v, R.id.counter))
        // The leading 0 is the off slot that every Rumble.Pattern starts with, followed by one run
        // of beat, rest, beat.
        assertArrayEquals(longArrayOf(0, 300, 250, 720), vibrator().pattern)
    }

    /** A first-time user starts at 0; the tap reaching the required count completes both documents. */
    @Test
    fun reachingRequiredCompletes() {
        // The zikar is one short of its required 100 and the user has no participant count. One
        // tap therefore makes 100 overall and 1 for the user.
        val v = open(99, 100, null)
        assertEquals("0", text(v, R.id.counter))
        tap(v)
        assertEquals(listOf("1", "Status : Completed"), listOf(text(v, R.id.counter), text(v, R.id.status)))
        val z = zikar.get().result.data!!
        assertEquals(listOf(100L, true), listOf(z["count"], z["completed"]))
        // The participant's flag is stored under the capitalised key IsCompleted.
        assertEquals(listOf(1L, true), listOf(mine()["count"], mine()["IsCompleted"]))
    }
}
