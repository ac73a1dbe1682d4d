/*
 * Shows a paged list of documents from the Firestore "zikars" collection, sorted by "allTimeRead"
 * from highest to lowest and fetched 20 at a time. Each row shows the item's name, a status label,
 * its count against the required total, and a button that passes the item to the activity-scoped
 * HomeViewModel before navigating to the home destination. The adapter is built in onViewCreated,
 * and the start and stop listening calls in the lifecycle callbacks rely on that order. A
 * load-state listener switches a centre spinner and a bottom spinner, and it retries a failed load
 * once before showing a message.
 */
package com.brisario.counter.fragments

import android.app.Activity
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
import androidx.recyclerview.widget.RecyclerView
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

class MostCountsZikar : Fragment() {
    private lateinit var binding: FragmentMostCountBinding
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var activity: Activity
    private val db = FirebaseFirestore.getInstance()
    /**
     * Assigned in initFirebase from onViewCreated, which runs before onStart and onResume, so the
     * adapter is set when startListening is first called.
     */
    private lateinit var adapter: FirestorePagingAdapter<ZikarCounterModel, ZikarViewHolder>
    lateinit var homeViewModel: HomeViewModel
    /**
     * Flips on each error event. The first error sets it to true and retries, and the next error
     * sets it to false and shows the message, so a third error would retry again.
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
        activity = requireActivity()
        setHasOptionsMenu(true)
        // Scoped to the activity, not the fragment, so the model passed to select is still held by
        // the same HomeViewModel after navigating to nav_home.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMostCountBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFirebase()
    }

    private fun initFirebase() {
        val baseQuery = db.collection("zikars").orderBy(
            "allTimeRead",
            Query.Direction.DESCENDING
        )
        // With 20 items per page and a prefetch distance of 10, the next page is requested once
        // scrolling comes within 10 items of the end of what has loaded, for example at about item
        // 10 of the first 20.
        val pagingConfig = PagingConfig(
            pageSize = 20,
            prefetchDistance = 10,
            enablePlaceholders = false
        )
        // Using the view's lifecycle owner ties the adapter's updates to this fragment's view, not
        // to the fragment itself.
        val options = FirestorePagingOptions.Builder<ZikarCounterModel>().setLifecycleOwner(viewLifecycleOwner)
            .setQuery(baseQuery, pagingConfig, ZikarCounterModel::class.java).build()

        adapter = object :
            FirestorePagingAdapter<ZikarCounterModel, ZikarViewHolder>(options) {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ZikarViewHolder {
                val binding = RowSavedListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ZikarViewHolder(binding)
            }

            override fun onBindViewHolder(
                holder: ZikarViewHolder,
                position: Int,
                model: ZikarCounterModel
            ) {
                // getItem returns the Firestore snapshot at this position, and its document id is
                // kept so the tap handler can write it onto the model. The !! throws if no
                // snapshot is loaded there.
                val id = getItem(position)!!.id
                holder.binding.zikarName.text = model.zikarName
                // The completed flag selects both labels: completed items get "restart" and the
                // others get "participate".
                if (model.completed) {
                    holder.binding.status.text = getString(R.string.completed)
                    holder.binding.participate.text = getString(R.string.restart)

                } else {
                    holder.binding.participate.text = getString(R.string.participate)
                    holder.binding.status.text = getString(R.string.in_progress)

                }
                // Both count and required must be non-null, or !! throws. For a count of 150 and a
                // required total of 1000, the label reads format(150) followed by "/" and
                // format(1000).
                holder.binding.zikarCount.text =
                    "${ConstantValues.format(model.count!!)}/${ConstantValues.format(model.required!!)}"
                // A profile is loaded only for items that carry a userId.
                if (model.userId != null) {
                    holder.loadUserProfile(model.userId!!)

                }
                // The listener is set again on every bind, so it always uses the model and id of
                // the item this holder currently shows.
                holder.binding.participate.setOnClickListener {
                    model.id = id
                    homeViewModel.select(model)
                    it.findNavController().navigate(R.id.nav_home)
                }
            }
        }
        binding.RecyclerView.setHasFixedSize(true)
        binding.RecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.RecyclerView.adapter = adapter
        loadStateListener()
    }

    private fun loadStateListener() {
        adapter.addLoadStateListener { states ->
            val refreshState = states.refresh
            val appendState = states.append
            // A refresh or append error is retried once; if the retry fails too, the spinners stop
            // and the error is shown.
            if (refreshState is LoadState.Error || appendState is LoadState.Error) {
                retried = !retried
                if (retried) adapter.retry() else {
                    binding.centerProgressBar.visibility = View.GONE
                    binding.bottomProgressBar.visibility = View.GONE
                    ToastyMsg(requireContext()).show(getString(R.string.load_failed))
                }
            }
            // Loading states only show spinners. Hiding them happens in the NotLoading branch
            // below or on a final error.
            if (refreshState is LoadState.Loading) {
                binding.centerProgressBar.visibility = View.VISIBLE
            }
            if (appendState is LoadState.Loading) {
                binding.bottomProgressBar.visibility = View.VISIBLE
            }
            if (appendState is LoadState.NotLoading) {
                // The bottom spinner is hidden once Firestore has no further pages.
                if (appendState.endOfPaginationReached) {
                    binding.bottomProgressBar.visibility = View.GONE
                }
                // The centre spinner is hidden only when both refresh and append have settled.
                if (refreshState is LoadState.NotLoading) {
                    binding.centerProgressBar.visibility = View.GONE
                    binding.bottomProgressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // startListening is also called in onResume, and stopListening in both onPause and onStop,
        // so listening follows the fragment's resumed state.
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
