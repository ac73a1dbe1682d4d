/*
 * Two Robolectric tests. One reaches the names screen through the navigation graph and reads its
 * first row. The other binds UserAdapter to a bare RecyclerView, fed with photos written to
 * temporary PNG files.
 */
package com.brisario.counter

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.activities.IndexActivity
import com.brisario.counter.adapters.UserAdapter
import com.brisario.counter.api.OnClickListener
import com.brisario.counter.models.UserPoJo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NamesTest {

    @Before
    fun setUp() = resetServices()

    /** The names screen lists the 99 bundled names, also on coming back; row 1 shows its texts and no verse line. */
    @Test
    fun namesScreenListsBundledNames() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        lateinit var list: RecyclerView
        // shown reassigns list on every pass, so after the return it refers to the RecyclerView of
        // the screen now shown. It waits until row 0 has a view holder.
        fun shown() = idleUntil {
            list = host.childFragmentManager.primaryNavigationFragment?.view?.findViewById(R.id.RecyclerView)
                ?: return@idleUntil false
            list.findViewHolderForAdapterPosition(0) != null
        }
        host.navController.navigate(R.id.nav_names)
        shown()
        // Going to nav_recent and popping back makes the names screen show again. The count and
        // row checks run on that second showing.
        host.navController.navigate(R.id.nav_recent)
        shadowOf(Looper.getMainLooper()).idle()
        host.navController.popBackStack()
        shown()
        assertEquals(99, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = row.findViewById<TextView>(id)!!.text.toString()
        assertEquals("الرحمن", text(R.id.name))
        assertEquals("Number 1", text(R.id.no))
        assertEquals("Translation Ar-Rahmaan", text(R.id.meaning))
        assertEquals("Revelation Type The Beneficent", text(R.id.type))
        assertEquals(View.GONE, row.findViewById<View>(R.id.verse)!!.visibility)
    }

    /** UserAdapter loads each user's photo into its row and reports the tapped user. */
    @Test
    fun userAdapterLoadsPhotosAndReportsTap() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val users = arrayListOf(user("a"), user("b"))
        var tapped: Pair<Int, UserPoJo>? = null
        // RecyclerView lays out no rows without a layout manager. The activity's content view
        // gives the list a size, so its rows get view holders.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = UserAdapter(users, object : OnClickListener<UserPoJo> {
            override fun onTap(view: View, pos: Int, model: UserPoJo) { tapped = pos to model }
        })
        activity.setContentView(list)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)?.itemView
        fun image(i: Int) = row(i)?.findViewById<ImageView>(R.id.profile_image)?.drawable
        // Waits until both rows' images have a drawable, so each row's photo has loaded before the
        // tap.
        idleUntil { image(0) != null && image(1) != null }
        // Clicking row 1's cardView is expected to report position 1 together with the second
        // user.
        row(1)!!.findViewById<View>(R.id.cardView)!!.performClick()
        assertEquals(1 to users[1], tapped)
    }

    private fun user(id: String): UserPoJo {
        // Each user gets a real 8×8 PNG in a temporary file, deleted when the JVM exits. Its
        // absolute path is the last UserPoJo argument.
        val file = File.createTempFile("user-$id", ".png").apply { deleteOnExit() }
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return UserPoJo(id, "User $id", "$id@example.com", "", file.absolutePath)
    }
}
