/*
 * Tests the surah screens against canned JSON. A local HttpServer on a free port serves the
 * replies, and ConstantValues.url is pointed at it. IndexActivity is opened and navigated to the
 * surah list, and the test waits until the progress bar is gone. The index rows, the verse screen
 * reached by tapping a row, and the toasts for an error reply and for an unreachable server are
 * then checked. screen and rows are getters, so they always read the fragment currently shown.
 */
package com.brisario.counter

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.activities.IndexActivity
import com.brisario.counter.fragments.SurahDetailFragment
import com.brisario.counter.fragments.SurahFragment
import com.brisario.counter.utils.ConstantValues
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SurahTest {
    private var server: HttpServer? = null
    private lateinit var host: NavHostFragment
    /**
     * The primary navigation fragment is the current destination, so after navigating this gives
     * the new screen.
     */
    private val screen get() = host.childFragmentManager.primaryNavigationFragment
    /**
     * Both the list and the detail screen use R.id.RecyclerView, so this points at whichever one
     * is shown.
     */
    private val rows get() = screen!!.requireView().findViewById<RecyclerView>(R.id.RecyclerView)!!

    /**
     * A row not yet laid out gives the string "null" instead of throwing, so idleUntil checks on
     * text simply keep waiting.
     */
    private fun text(row: Int, id: Int = R.id.name) = rows.getChildAt(row)?.findViewById<TextView>(id)?.text.toString()

    /**
     * Unlike text, this throws if the row is not laid out, so callers wait for children first.
     */
    private fun tap(row: Int) = rows.getChildAt(row).findViewById<View>(R.id.cardView)!!.performClick()

    /** The screen of [type] is shown and its request has ended. */
    private fun loaded(type: Class<*>) = type.isInstance(screen) &&
        screen!!.requireView().findViewById<View>(R.id.centerProgressBar)!!.visibility == View.GONE

    /**
     * Each reply maps a request path to a status and body; any other path gets 404 with an empty
     * body.
     */
    private fun serve(vararg replies: Pair<String, Pair<Int, String>>) {
        // Port 0 lets the system pick a free port, read back when the URL is built.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val (code, body) = replies.toMap()[ex.requestURI.path] ?: (404 to "")
                // The length is taken in UTF-8 bytes, not characters, because the Arabic names
                // need more than one byte each.
                ex.sendResponseHeaders(code, body.toByteArray().size.toLong())
                ex.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        ConstantValues.url = "http://127.0.0.1:${server!!.address.port}/"
    }

    private fun openSurahs() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.nav_surah)
        idleUntil { loaded(SurahFragment::class.java) }
    }

    @Before
    fun setUp() = resetServices()

    /**
     * stop returns Unit, and the elvis keeps the result Unit when no server was started; stopping
     * frees the port between tests.
     */
    @After
    fun tearDown() = server?.stop(0) ?: Unit

    /** The index lists each surah once; tapping one lists its verses, another replaces them. */
    @Test
    fun indexAndVerses() {
        // s1 and s2 lack their closing brace: the index closes each with "}", and the detail
        // replies extend them with a verses array.
        val s1 = """{"number":1,"name":"الفاتحة","transliteration":"Al-Faatiha","translation":"The Opening","revelation_type":"Meccan","total_verses":7"""
        val s2 = """{"number":2,"name":"البقرة","transliteration":"Al-Baqara","translation":"The Cow","revelation_type":"Medinan","total_verses":286"""
        serve(
            "/index.json" to (200 to "[$s1},$s2}]"),
            "/1.json" to (200 to s1 + ""","verses":[{"number":1,"text":"Bismillah"},{"number":2,"text":"Alhamdu"}]}"""),
            "/2.json" to (200 to s2 + ""","verses":[{"number":1,"text":"Alif Lam Mim"}]}"""),
        )
        openSurahs()
        // Waits for laid-out rows, not just adapter data, because text reads child views.
        idleUntil { rows.childCount > 0 }
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(
            listOf("الفاتحة", "Number 1", "Translation The Opening", "Revelation Type Meccan", "Total Verses 7"),
            listOf(R.id.name, R.id.no, R.id.meaning, R.id.type, R.id.verse).map { text(0, it) },
        )
        tap(1)
        // Row 1 is Al-Baqara, so its reply is /2.json, whose first verse is Alif Lam Mim.
        idleUntil { loaded(SurahDetailFragment::class.java) && text(0) == "Alif Lam Mim" }

        host.navController.popBackStack()
        // Tapping needs a laid-out child, so the test waits for rows before tapping again.
        idleUntil { loaded(SurahFragment::class.java) && rows.childCount > 0 }
        tap(0)
        idleUntil { loaded(SurahDetailFragment::class.java) && text(0) == "Bismillah" }
        // Surah 1 has two verses; a count of 3 would mean the earlier verse was appended rather
        // than replaced.
        assertEquals(2, rows.adapter!!.itemCount)

        host.navController.popBackStack()
        idleUntil { loaded(SurahFragment::class.java) }
        // The index still holds two rows after coming back, so it was not loaded twice over.
        assertEquals(2, rows.adapter!!.itemCount)
    }

    /** A reply other than 200 shows its error body and hides the progress bar. */
    @Test
    fun errorReplyShowsItsBody() {
        serve("/index.json" to (404 to "No such file"))
        openSurahs()
        // openSurahs has already waited for the progress bar to hide, so the toast is in place.
        assertEquals("No such file", ShadowToast.getTextOfLatestToast())
    }

    /** A failed request shows the exception's text and hides the progress bar. */
    @Test
    fun unreachableServerShowsTheException() {
        // The socket binds a free port and use closes it at once, so nothing listens there and the
        // connection fails.
        ConstantValues.url = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        openSurahs()
        val toast = "${ShadowToast.getTextOfLatestToast()}"
        // The toast text is the failure message, so a mismatch shows what was shown.
        assertTrue(toast, toast.contains("Failed to connect"))
    }
}
