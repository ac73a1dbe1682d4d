/*
 * Shows names parsed from a bundled raw JSON resource in a vertical RecyclerView. One ArrayList
 * owned by the fragment goes to the adapter when the view is inflated, then is refilled in place
 * once the view exists, followed by notifyDataSetChanged. Data comes synchronously from the app
 * package, so the progress bar is just hidden. The view model is scoped to the activity, so it is
 * shared with other fragments of that activity.
 */
package com.brisario.counter.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brisario.counter.R
import com.brisario.counter.adapters.AllahNamesAdapter
import com.brisario.counter.databinding.FragmentMostCountBinding
import com.brisario.counter.models.AllahNames
import com.brisario.counter.models.Data
import com.brisario.counter.models.SurahIndexItem
import com.brisario.counter.viewModel.HomeViewModel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringWriter

open class AllahNamesFragment : Fragment() {
    private lateinit var binding: FragmentMostCountBinding
    private lateinit var adapter: AllahNamesAdapter
    private lateinit var homeViewModel: HomeViewModel

    private lateinit var hostActivity: Activity
    private var surahIndexItem: SurahIndexItem? = null

    /**
     * Tied to the fragment rather than its view, so it keeps contents across view recreation.
     * onCreateView must run first because the adapter is built there.
     */
    private var list: ArrayList<Data> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }

        hostActivity = requireActivity()
        setHasOptionsMenu(true)
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMostCountBinding.inflate(inflater)
        adapter = AllahNamesAdapter(list)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.RecyclerView.setHasFixedSize(true)
        binding.RecyclerView.layoutManager =
            LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.RecyclerView.adapter = adapter

        // Nothing loads asynchronously here, so the spinner is never needed.
        binding.centerProgressBar.visibility = View.GONE

        // Parsing runs on the main thread before the list is refreshed.
        // Cleared first: the list outlives the view, which is created again on coming back.
        list.clear()
        list.addAll(loadRaw(requireContext()).data)
        adapter.notifyDataSetChanged()
    }

    companion object {

        private val TAG = "AllahNamesFragment"
        var gson: Gson = Gson()

        // Reads the bundled names JSON from raw resources and parses it.
        fun loadRaw(context: Context): AllahNames {
            val inputStream = context.resources.openRawResource(R.raw.allah_names)
            val writer = StringWriter()
            val buffer = CharArray(1024)
            // use closes the stream even if reading throws; text is decoded as UTF-8 in chunks of
            // 1024 chars.
            inputStream.use { inputStream ->
                val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                var n: Int
                // n is the number of chars just read, or -1 at the end; writing only n chars keeps
                // a short final chunk from repeating old buffer contents. For example, a 2500-char
                // file reads as 1024, 1024, 452, then -1.
                while (reader.read(buffer).also { n = it } != -1) {
                    writer.write(buffer, 0, n)
                }
            }
            val jsonString = writer.toString()
            // Gson throws on malformed JSON, and that exception would propagate out of
            // onViewCreated.
            return gson.fromJson(jsonString, AllahNames::class.java)
        }


    }


}
