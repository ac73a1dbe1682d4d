/*
 * Shows a paged list of documents from the Firestore "zikars" collection, ordered by allTimeRead
 * from lowest upward, and lets the user pick one to join. After the view is created, initFirebase
 * builds the query, an adapter that binds each ZikarCounterModel into a row, and a load-state
 * listener that drives a center and a bottom progress bar. Tapping a row's participate button
 * hands the model, with its document id, to the activity-scoped HomeViewModel and navigates to
 * nav_home. The lifecycle callbacks start and stop the adapter, which relies on it having been
 * created in onViewCreated first.
 */
package com.brisario.counter.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import com.firebase.ui.firestore.paging.FirestorePagingAdapter
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.brisario.counter.R
import com.brisario.counter.databinding.FragmentMostCountBinding
import com.brisario.counter.databinding.RowSavedListBinding
import com.brisario.counter.models.ZikarCounterModel
import com.brisario.counter.utils.ConstantValues
import com.brisario.counter.utils.ToastyMsg
import com.brisario.counter.viewHolders.ZikarViewHolder
import com.brisario.counter.viewModel.HomeViewModel

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LowestCountsZikarFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var binding: FragmentMostCountBinding
    private val db = FirebaseFirestore.getInstance()
    private lateinit var adapter: FirestorePagingAdapter<ZikarCounterModel, ZikarViewHolder>
    lateinit var homeViewModel: HomeViewModel
    /**
     * Flipped on every error state the listener sees, so errors alternate between triggering one
     * retry and showing the failure.
     */
    private var retried = false

    companion object {
        private const val TAG = "MostCountFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        setHasOptionsMenu(true)
        // Scoped to the activity rather than the fragment, so the model selected here stays
        // reachable from other fragments of the same activity after navigating away.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMostCountBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFirebase()
    }

    private fun initFirebase() {
        val query = db.collection("zikars").orderBy("allTimeRead", Query.Direction.ASCENDING)
        // Positional arguments are page size, prefetch distance and placeholders: pages of 20
        // documents, the next one requested once the list is within 10 items of its end, and no
        // placeholder rows.
        val config = PagingConfig(20, 10, false)
        // Binding to the view's lifecycle, not the fragment's, ties the adapter's listening to the
        // views it fills.
        val options = FirestorePagingOptions.Builder<ZikarCounterModel>()
            .setLifecycleOwner(viewLifecycleOwner)
            .setQuery(query, config, ZikarCounterModel::class.java)
            .build()

        adapter = object : FirestorePagingAdapter<ZikarCounterModel, ZikarViewHolder>(options) {
            override fun onBindViewHolder(
                holder: ZikarViewHolder,
                position: Int,
                model: ZikarCounterModel
            ) {
                // getItem gives the row's snapshot; its document id is captured here so the click
                // handler below can put it into the model before selecting it.
                val id = getItem(position)!!.id
                with(holder) {
                    binding.zikarName.text = model.zikarName
                    // A completed zikar shows as completed with a restart button; any other shows
                    // as in progress with a participate button.
                    if (model.completed) {
                        binding.status.text = getString(R.string.completed)
                        binding.participate.text = getString(R.string.restart)
                    } else {
                        binding.participate.text = getString(R.string.participate)
                        binding.status.text = getString(R.string.in_progress)
                    }
                    // Shows progress as count over required, each passed through
                    // ConstantValues.format, for example format(count) then a slash then
                    // format(required).
                    binding.zikarCount.text =
                        "${
                            ConstantValues.format(model.count)
                        }/${
                            ConstantValues.format(model.required)
                        }"
                    // The profile lookup runs only when the model carries a user id.
                    model.userId?.let { loadUserProfile(it) }
                    binding.participate.setOnClickListener {
                        model.id = id
                        // The model is selected before navigating, so it is already in the shared
                        // view model when the next screen opens.
                        homeViewModel.select(model)
                        it.findNavController().navigate(R.id.nav_home)
                    }
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ZikarViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = RowSavedListBinding.inflate(inflater, parent, false)
                return ZikarViewHolder(binding)
            }
        }
        with(binding) {
            RecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                adapter = this@LowestCountsZikarFragment.adapter
            }
            loadStateListener()
        }

    }

    private fun loadStateListener() {
        adapter.addLoadStateListener { states ->
            with(states) {
                with(refresh) {
                    // A refresh or append error is retried once; if the retry fails too, the
                    // spinners stop and the error is shown.
                    if (this is LoadState.Error || append is LoadState.Error) {
                        // Example: first error sets retried to true and retries; if that retry
                        // errors too, retried becomes false and both spinners are hidden with a
                        // toast; a later error would retry once more.
                        retried = !retried
                        if (retried) adapter.retry() else {
                            binding.centerProgressBar.visibility = View.GONE
                            binding.bottomProgressBar.visibility = View.GONE
                            ToastyMsg(requireContext()).show(getString(R.string.load_failed))
                        }
                    }
                    // The center spinner shows during a refresh and is hidden only below, once
                    // both refresh and append are not loading, or on a failed retry.
                    if (this is LoadState.Loading) {
                        binding.centerProgressBar.visibility = View.VISIBLE
                    }
                }
                with(append) {
                    if (this is LoadState.Loading) {
                        binding.bottomProgressBar.visibility = View.VISIBLE
                    }
                    if (this is LoadState.NotLoading) {
                        // Reaching the end of the data hides the bottom spinner even while a
                        // refresh is still running.
                        if (this.endOfPaginationReached) {
                            binding.bottomProgressBar.visibility = View.GONE
                        }
                        if (refresh is LoadState.NotLoading) {
                            binding.centerProgressBar.visibility = View.GONE
                            binding.bottomProgressBar.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Listening is started in both onStart and onResume and stopped in both onPause and
        // onStop, so each of these calls can follow another call of the same kind.
        adapter.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter.stopListening()
    }

    override fun onPause() {
        super.onPause()
        adapter.stopListening()
    }

    override fun onResume() {
        super.onResume()
        adapter.startListening()

    }

}
