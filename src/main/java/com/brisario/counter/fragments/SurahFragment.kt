/*
 * Lists surah index entries in a scrolling list and opens a detail screen for the tapped entry.
 * Once the view exists, loadData wires an adapter to one shared list and starts observing the view
 * model's surah stream. Each delivery refills that list in place. The HomeViewModel is scoped to
 * the activity, so the selection made on tap is still there after navigating to
 * SurahDetailFragment. Load progress toggles a centered spinner, and errors are shown as toasts.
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
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brisario.counter.R
import com.brisario.counter.adapters.SurahAdapter
import com.brisario.counter.api.IsAPICalling
import com.brisario.counter.api.OnClickListener
import com.brisario.counter.api.ResourceObserver
import com.brisario.counter.api.ToastMessageErrorView
import com.brisario.counter.databinding.FragmentMostCountBinding
import com.brisario.counter.models.SurahIndex
import com.brisario.counter.models.SurahIndexItem
import com.brisario.counter.viewModel.HomeViewModel

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SurahFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var binding: FragmentMostCountBinding
    /**
     * The adapter keeps this exact instance, so updates must mutate it rather than assign a new
     * list, or the adapter would keep showing the old one.
     */
    private var surahIndex: SurahIndex = SurahIndex()
    private lateinit var adapter: SurahAdapter
    private lateinit var activity: Activity
    lateinit var homeViewModel: HomeViewModel

    companion object {
        private const val TAG = "MostCountFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        activity = requireActivity()
        setHasOptionsMenu(true)
        // Using the activity as owner shares one HomeViewModel with other fragments of the same
        // activity, including the detail screen.
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMostCountBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run after onCreateView has set binding, because loadData reaches into binding's
        // views.
        loadData()
    }

    private fun loadData() {
        adapter = SurahAdapter(surahIndex, object : OnClickListener<SurahIndexItem> {
            override fun onTap(view: View, pos: Int, model: SurahIndexItem) {
                homeViewModel.selectSurahIndexItem(model)
                // The selection is stored before navigating so the detail screen finds it already
                // in the shared view model.
                view.findNavController().navigate(R.id.SurahDetailFragment)

            }
        })
        binding.RecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // The qualified this is needed because inside apply a bare adapter means the
            // RecyclerView's own property.
            adapter = this@SurahFragment.adapter
        }

        // The calling and stop callbacks show and hide the spinner around the load.
        homeViewModel.listOfSurahObservable(object : IsAPICalling {
            override fun calling() {
                binding.centerProgressBar.visibility = View.VISIBLE

            }

            override fun stop() {
                binding.centerProgressBar.visibility = View.GONE


            }

        }).observe(
            viewLifecycleOwner, ResourceObserver.decorateWithErrorHandling(
                Observer<SurahIndex> {
                    Log.e(TAG, it.toString())
                    // Cleared first: coming back to this screen delivers the index again.
                    surahIndex.clear()
                    surahIndex.addAll(it)
                    // A full refresh fits here because the whole list content has just been
                    // replaced.
                    adapter.notifyDataSetChanged()
                },
                ToastMessageErrorView(requireContext())
            ))
    }
}
