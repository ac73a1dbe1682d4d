/*
 * Hosts a tabbed ViewPager with three pages titled InProgress, NearBy and Completed, each backed
 * by its own MostCountsZikar instance. The page list is built once in onCreate and reused whenever
 * the view is recreated. Each time, a new adapter is made from that list, and TabLayoutMediator
 * labels each tab from the entry at the same index. A private helper writes generated
 * ZikarCounterModel records to the Firestore zikars collection.
 */
package com.brisario.counter.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.javafaker.Faker
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.brisario.counter.adapters.ViewPagerAdapter
import com.brisario.counter.databinding.FragmentDashboardBinding
import com.brisario.counter.models.FragmentPoJo
import com.brisario.counter.models.ZikarCounterModel

class DashboardFragment : Fragment() {

    lateinit var binding: FragmentDashboardBinding
    private lateinit var hostActivity: Activity

    lateinit var arrayList: ArrayList<FragmentPoJo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        hostActivity = requireActivity()

        arrayList = ArrayList()

        // Insertion order fixes the tab order, so tab position 0 is InProgress, 1 is NearBy and 2
        // is Completed.
        arrayList.add(FragmentPoJo("InProgress", MostCountsZikar()))
        arrayList.add(FragmentPoJo("NearBy", MostCountsZikar()))
        arrayList.add(FragmentPoJo("Completed", MostCountsZikar()))
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDashboardBinding.inflate(inflater)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewPager setup
        val adapter = ViewPagerAdapter(requireActivity(), arrayList)
        binding.pager.adapter = adapter
        // With swiping off, pages change only when a tab is selected.
        binding.pager.isUserInputEnabled = false
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.text = arrayList[position].title
        }.attach()

        binding.publisherAdView.apply {

        }


    }

    // Seeds the collection with random test entries.
    private fun addFireStoreFakeData() {

        var i = 0
        // The check comes after the increment, so i runs from 1 to 11 and 11 documents are added.
        do {
            i++

            val faker = Faker()
            // Each record gets a random character name, two random longs and the current time in
            // milliseconds; the two doubles are always the same.
            val completedCounter =
                ZikarCounterModel(
                    "YOUR_USER_UID",
                    faker.gameOfThrones().character(),
                    faker.random().nextLong(),
                    faker.random().nextLong(),
                    System.currentTimeMillis(),
                    78.22, 98.22
                )
            completedCounter.completed = false

            // add lets Firestore generate a new document id for every record.
            Firebase.firestore.collection("zikars")
                .add(completedCounter)

        } while (i <= 10)

    }

    companion object {

        private const val TAG = "DashboardFragment"
    }


}
