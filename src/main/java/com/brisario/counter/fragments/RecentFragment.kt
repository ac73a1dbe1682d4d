/*
 * Shows a paged list of "zikars" documents from Firestore, newest dateTime first, each row with
 * its name, status and count/required progress. A FirestorePagingAdapter is built in
 * onViewCreated, and a load-state listener drives a centre spinner for the first load and a bottom
 * spinner for later pages, retrying an error once before showing a toast. Tapping a row's button
 * puts that model, tagged with its document ID, into the activity-scoped HomeViewModel and
 * navigates to nav_home. The adapter's listening follows the fragment's start/resume and
 * pause/stop callbacks.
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

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class RecentFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null

    private lateinit var activity: Activity
    /**
     * Assigned only in initFirebase, from onViewCreated; onStart and the load-state listener use
     * it, so it must be set before the view becomes visible.
     */
    private lateinit var adapter: FirestorePagingAdapter<ZikarCounterModel, ZikarViewHolder>
    private lateinit var binding: FragmentMostCountBinding
    lateinit var homeViewModel: HomeViewModel
    /**
     * Flips on each error load-state event, so errors alternate between a retry and a failure
     * toast.
     */
    private var retried = false


    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        activity = requireActivity()
        setHasOptionsMenu(true)

        // Scoped to the activity rather than this fragment, so the model selected here is the same
        // instance that other fragments of the activity read after navigation.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMostCountBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the paging setup (pages of 20, prefetch 10 items ahead, no placeholders), binds
        // the adapter to the list and attaches the load-state listener, all tied to the view's
        // lifecycle owner.
        initFirebase()
    }

    //init firebase firestore RecyclerView
    private fun initFirebase() {
        // Init Paging Configuration
        val config = PagingConfig(20, 10, false)

        // Init Adapter Configuration
        val options = FirestorePagingOptions.Builder<ZikarCounterModel>()
            .setLifecycleOwner(viewLifecycleOwner)
            .setQuery(db.collection("zikars").orderBy("dateTime", Query.Direction.DESCENDING), config, ZikarCounterModel::class.java)
            .build()

        // Instantiate Paging Adapter
        adapter = object : FirestorePagingAdapter<ZikarCounterModel, ZikarViewHolder>(options) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZikarViewHolder {
                val binding = RowSavedListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ZikarViewHolder(binding)
            }

            override fun onBindViewHolder(holder: ZikarViewHolder, position: Int, model: ZikarCounterModel) {
                // The Firestore document ID comes from the snapshot, not from the deserialized
                // model, so it is read here and copied into the model only when the button is
                // tapped.
                val id = getItem(position)!!.id
                holder.binding.zikarName.text = model.zikarName
                val completed = model.completed
                // A completed entry offers "restart" and an unfinished one offers "participate";
                // both branches set the two labels, so a recycled row keeps no text from an
                // earlier item.
                if (completed) {
                    holder.binding.status.text = getString(R.string.completed)
                    holder.binding.participate.text = getString(R.string.restart)
                } else {
                    holder.binding.participate.text = getString(R.string.participate)
                    holder.binding.status.text = getString(R.string.in_progress)
                }
                // Shown as the formatted count, a slash, then the formatted required total.
                holder.binding.zikarCount.text =
                    (ConstantValues.format(model.count) + "/") + ConstantValues.format(model.required)
                model.userId?.let { holder.loadUserProfile(it) }

                // The listener captures this row's model and ID; on tap the model is published to
                // the shared view model before navigating.
                holder.binding.participate.setOnClickListener {
                    model.id = id
                    homeViewModel.select(model)
                    it.findNavController().navigate(R.id.nav_home)
                }
            }

        }


        binding.RecyclerView.setHasFixedSize(true)
        binding.RecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.RecyclerView.adapter = adapter
        loadStateListener()

    }


    //init Load State Listener
    private fun loadStateListener() {
        adapter.addLoadStateListener { loadState ->
            val refresh = loadState.refresh
            val append = loadState.append
            // An error in either the first load or a later page is retried once; if the retry
            // fails too, the spinners stop and the error is shown.
            if (refresh is LoadState.Error || append is LoadState.Error) {
                // Trace: the first error sets the flag from false to true and calls retry; if the
                // retry errors too, the flag goes back to false, the spinners hide and the toast
                // shows; a third error would retry again.
                retried = !retried
                if (retried) adapter.retry() else {
                    binding.centerProgressBar.visibility = View.GONE
                    binding.bottomProgressBar.visibility = View.GONE
                    ToastyMsg(requireContext()).show(getString(R.string.load_failed))
                }
            }

            if (refresh is LoadState.Loading) {
                binding.centerProgressBar.visibility = View.VISIBLE
            }

            if (append is LoadState.Loading) {
                binding.bottomProgressBar.visibility = View.VISIBLE
            }

            // The bottom spinner hides when paging reaches the end; both spinners hide once the
            // first load and paging are both idle.
            if (append is LoadState.NotLoading) {
                if (append.endOfPaginationReached) {
                    binding.bottomProgressBar.visibility = View.GONE
                }

                if (refresh is LoadState.NotLoading) {
                    binding.centerProgressBar.visibility = View.GONE
                    binding.bottomProgressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Listening starts in onStart and onResume and stops in onPause and onStop, following the
     * fragment's visible lifetime.
     */
    override fun onStart() {
        super.onStart()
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

    companion object {
        private const val TAG = "MostCountFragment"
    }
}
