/*
 * Checks the zikar lists of IndexActivity against documents written to the in-memory Firestore
 * before launch. The users u1 (Alice) and u2 (Bob) are written first, so rows can show who created
 * each zikar. Each list is found through the nav host's current fragment, and the test waits until
 * its paged adapter reaches the expected size. Rows are scrolled into view and read through their
 * ZikarViewHolder binding. Other tests cover paging past 20 items, a row bound twice, and
 * Participate updating the activity-scoped HomeViewModel.
 */
package com.brisario.counter

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brisario.counter.activities.IndexActivity
import com.brisario.counter.databinding.RowSavedListBinding
import com.brisario.counter.fragments.HomeFragment
import com.brisario.counter.models.UserPoJo
import com.brisario.counter.models.ZikarCounterModel
import com.brisario.counter.viewHolders.ZikarViewHolder
import com.brisario.counter.viewModel.HomeViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZikarListsTest {
    /**
     * The same database is used across tests; setUp empties it through resetServices before
     * writing users.
     */
    private val db = FirebaseFirestore.getInstance()
    private lateinit var activity: IndexActivity

    @Before
    fun setUp() {
        resetServices()
        for ((uid, name) in listOf("u1" to "Alice", "u2" to "Bob"))
            db.collection("users").document(uid).set(UserPoJo(uid, name, "$uid@x.org", "", ""))
    }

    /**
     * The fourth argument, 2000, is what rows show after the slash, as in 1,500/2,000.
     */
    private fun zikar(name: String, count: Long, read: Long, time: Long, done: Boolean = false, uid: String = "u1") =
        db.collection("zikars").add(ZikarCounterModel(uid, name, count, 2000, time).apply {
            allTimeRead = read
            completed = done
        }).result.id

    /** Dua (completed), Zikr and Alms, whose id it returns; each list orders them differently. */
    private fun threeZikars(): String {
        // Reads 90, 10 and 50 and times 1, 2 and 3 give three orders: by most read Dua, Alms,
        // Zikr; by newest Alms, Zikr, Dua; by least read Zikr, Alms, Dua.
        zikar("Dua", 3300, 90, 1, true, "u2")
        zikar("Zikr", 10, 10, 2)
        return zikar("Alms", 1500, 50, 3)
    }

    private fun launch() {
        activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun list(count: Int): RecyclerView {
        // Lets pending navigation commit, so the primary fragment is the screen just opened.
        shadowOf(Looper.getMainLooper()).idle()
        val rv = host().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.RecyclerView)!!
        // Paging loads off the main thread, so the test polls until the adapter reaches the
        // expected count.
        idleUntil { rv.adapter!!.itemCount == count }
        return rv
    }

    private fun row(rv: RecyclerView, i: Int): RowSavedListBinding {
        // RecyclerView only has holders for laid-out positions, so each row is scrolled into view
        // before it is fetched.
        rv.scrollToPosition(i)
        idleUntil { rv.findViewHolderForAdapterPosition(i) != null }
        // One more idle lets work posted during binding, such as profile text, reach the views.
        shadowOf(Looper.getMainLooper()).idle()
        return (rv.findViewHolderForAdapterPosition(i) as ZikarViewHolder).binding
    }

    private fun texts(b: RowSavedListBinding) =
        listOf(b.zikarName, b.status, b.participate, b.zikarCount, b.zikarBy).map { it.text.toString() }

    private fun names(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { row(rv, it).zikarName.text.toString() }

    /** The dashboard's tabs, and its shown list ranked by allTimeRead with full row texts. */
    @Test
    fun dashboardListsMostReadFirst() {
        threeZikars()
        launch()
        val tabs = activity.findViewById<TabLayout>(R.id.tab)!!
        assertEquals(listOf("InProgress", "NearBy", "Completed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // The pager must not respond to swipes.
        assertFalse(activity.findViewById<ViewPager2>(R.id.pager)!!.isUserInputEnabled)
        val rv = list(3)
        assertEquals(listOf("Dua", "Alms", "Zikr"), names(rv))
        // The completed Dua shows Restart, its count 3300 is shown with grouping, and u2 resolves
        // to Bob.
        assertEquals(listOf("Dua", "Completed", "Restart", "3,300/2,000", "Bob"), texts(row(rv, 0)))
        assertEquals(listOf("Alms", "In progress", "Participate", "1,500/2,000", "Alice"), texts(row(rv, 1)))
    }

    /** Recent lists newest first, Lowest lists least read first. */
    @Test
    fun recentAndLowestOrders() {
        threeZikars()
        launch()
        host().navController.navigate(R.id.nav_recent)
        assertEquals(listOf("Alms", "Zikr", "Dua"), names(list(3)))
        host().navController.navigate(R.id.nav_lowest)
        assertEquals(listOf("Zikr", "Alms", "Dua"), names(list(3)))
    }

    /** 25 zikars load as a page of 20, and the other 5 once the list is scrolled to its end. */
    @Test
    fun pagesOfTwenty() {
        // With reads 1 to 25, the first page of 20 ends at Z6; scrolling to its last row, index
        // 19, asks for the page at offset 20, which holds the other 5.
        for (i in 1L..25L) zikar("Z$i", i, i, i)
        launch()
        val rv = list(20)
        rv.scrollToPosition(19)
        idleUntil { rv.adapter!!.itemCount == 25 }
    }

    /** A row that is bound again before its user's profile arrives drops the earlier user's profile. */
    @Test
    fun reboundRowDropsEarlierProfile() {
        launch()
        // Built directly, outside any adapter, so only loadUserProfile acts on it.
        val holder = ZikarViewHolder(RowSavedListBinding.inflate(activity.layoutInflater))
        // u1 exists as Alice and u3 has no document; the later call must win, leaving the text
        // empty and not Alice.
        holder.loadUserProfile("u1")
        holder.loadUserProfile("u3")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", holder.binding.zikarBy.text.toString())
    }

    /** Participate selects the row's zikar, document id included, and opens the counter. */
    @Test
    fun participateOpensCounter() {
        // A user is signed in before launch.
        signIn("Alice", "alice@x.org")
        val id = threeZikars()
        launch()
        // Row 1 on the dashboard is Alms, the zikar whose id threeZikars returned.
        row(list(3), 1).participate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host().childFragmentManager.primaryNavigationFragment is HomeFragment)
        // Taken from the activity's ViewModelProvider, so it is the instance the test expects the
        // row click to have filled.
        val selected = ViewModelProvider(activity)[HomeViewModel::class.java].selected.value!!
        assertEquals("Alms" to id, selected.zikarName to selected.id)
    }
}
