/*
 * Builds the More screen. It inflates the layout, makes its toolbar the activity's action bar, and
 * fills a grid with MoreContent entries. A tapped entry's destination goes to
 * MainActivity.replaceFragmentByName. Both activity casts throw ClassCastException if the host is
 * not of the cast type.
 */
package com.talsarex.myprayers.screens.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsarex.myprayers.databinding.FragmentMoreBinding
import com.talsarex.myprayers.screens.BaseFragment
import com.talsarex.myprayers.screens.MainActivity

/**
 * A fragment representing a list of Items.
 */
class MoreFragment : BaseFragment() {

    /**
     * Fixed at 4, so the grid branch below is always taken. A value of 1 or less would give a
     * single-column linear list.
     */
    private var columnCount = 4
    private lateinit var binding: FragmentMoreBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // The listener reads activity at tap time, not when it is created.
        val adapter = MoreAdapter(object : MoreAdapter.OnItemClickListener {
            override fun onItemClick(destination: String) {
                (activity as MainActivity).replaceFragmentByName(destination)
            }
        })
        // The same shared ITEMS list is submitted each time the view is created.
        adapter.submitList(MoreContent.ITEMS)

        with (binding.sectionList) {
            layoutManager = when {
                // Inside with(), a bare context would resolve to the RecyclerView's own context,
                // so the fragment is named explicitly.
                columnCount <= 1 -> LinearLayoutManager(this@MoreFragment.context)
                else -> GridLayoutManager(this@MoreFragment.context, columnCount)
            }
            // this.adapter is the RecyclerView's property; the plain adapter is the local val.
            this.adapter = adapter
        }

        return binding.root
    }
}
