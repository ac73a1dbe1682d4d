/*
 * Shows the verses of the surah currently selected in the activity-scoped HomeViewModel. When the
 * selected SurahIndexItem is emitted, the fragment builds "<number>.json" and appends it to
 * ConstantValues.url to request that surah. The request callbacks show the centre spinner while it
 * runs and hide it when it stops. Results go through an error-handling observer that shows errors
 * as toasts and puts successful verses into the list the VerseAdapter displays.
 */
package com.brisario.counter.fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brisario.counter.adapters.VerseAdapter
import com.brisario.counter.api.IsAPICalling
import com.brisario.counter.api.OnClickListener
import com.brisario.counter.api.ResourceObserver
import com.brisario.counter.api.ToastMessageErrorView
import com.brisario.counter.databinding.FragmentMostCountBinding
import com.brisario.counter.models.SurahIndexItem
import com.brisario.counter.models.Verse
import com.brisario.counter.utils.ConstantValues
import com.brisario.counter.viewModel.HomeViewModel

class SurahDetailFragment : Fragment() {

    private lateinit var activity: Activity
    private lateinit var adapter: VerseAdapter
    private lateinit var binding: FragmentMostCountBinding
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var surahIndexItem: SurahIndexItem

    /**
     * The adapter holds this same list instance, so the list is changed in place rather than
     * replaced.
     */
    private val list: ArrayList<Verse> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity = requireActivity()
        setHasOptionsMenu(true)

        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMostCountBinding.inflate(inflater)
        // Made with every view creation, wrapping the persistent list.
        adapter = VerseAdapter(list, object : OnClickListener<Verse> {
            override fun onTap(view: View, pos: Int, model: Verse) {

            }

        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.RecyclerView.setHasFixedSize(true)
        binding.RecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        homeViewModel.getSurahIndexItem().observe(viewLifecycleOwner) {
            surahIndexItem = it
            // For example, a selected item with number 2 requests ConstantValues.url followed by
            // "2.json".
            loadData("${surahIndexItem.number}.json")
        }

    }



    private fun loadData(path: String) {
        binding.RecyclerView.adapter = adapter

        // The spinner shows through calling and hides through stop.
        homeViewModel.singleSurahObservable(ConstantValues.url + path, object : IsAPICalling {
            override fun calling() {
                binding.centerProgressBar.visibility = View.VISIBLE
            }

            override fun stop() {
                binding.centerProgressBar.visibility = View.GONE
            }

        }).observe(
            viewLifecycleOwner, ResourceObserver.decorateWithErrorHandling(

                Observer {

                    Log.e(TAG, it.toString())

                    // Clearing first makes each result replace the shown verses instead of
                    // appending to them.
                    list.clear()

                    list.addAll(it.verses)
                    adapter.notifyDataSetChanged()


                },
                ToastMessageErrorView(requireContext())
            )
        )


    }


    companion object {
        private val TAG = "SurahDetailFragment"
    }

}
