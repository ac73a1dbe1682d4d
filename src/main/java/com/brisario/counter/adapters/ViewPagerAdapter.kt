/*
 * Backs a ViewPager2 with a FragmentPoJo list: the item count is the list's size, and each
 * position from 0 until that size returns the fragment stored in that entry.
 */
package com.brisario.counter.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brisario.counter.models.FragmentPoJo

/** Pages through the given tabs' fragments, in list order. */
class ViewPagerAdapter(activity: FragmentActivity, private val list: ArrayList<FragmentPoJo>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment = list[position].fragment
}
