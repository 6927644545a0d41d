/*
 * Lists azkar chapters and opens AzkarDetailActivity for a tapped one. onCreateView wires up
 * AzkarAdapter and triggers the first load, and menu selections reload the list for a single
 * chapter. Each load reads the language preference, queries MuslimRepository in a lifecycleScope
 * coroutine, submits the result to the adapter and toggles the empty-state view.
 */
package com.talsarex.myprayers.screens.azkars

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentAllAzkarsBinding
import com.talsarex.myprayers.screens.BaseFragment
import com.talsarex.myprayers.screens.azkars.details.AzkarDetailActivity
import dev.ralnovan.muslimdata.models.AzkarChapter
import dev.ralnovan.muslimdata.models.Language
import dev.ralnovan.muslimdata.repository.MuslimRepository
import java.util.Locale
import kotlinx.coroutines.launch

class AllAzkarsFragment : BaseFragment() {

    private lateinit var binding: FragmentAllAzkarsBinding
    private lateinit var azkarAdapter: AzkarAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering for the options menu is what makes onCreateOptionsMenu and
        // onOptionsItemSelected get called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAllAzkarsBinding.inflate(inflater, container, false)

        azkarAdapter = AzkarAdapter(object : AzkarAdapter.OnItemClickListener {
            override fun onItemClick(azkarChapter: AzkarChapter) {
                // The detail screen receives the chapter id and name under these extra keys.
                val intent = Intent(activity, AzkarDetailActivity::class.java)
                intent.putExtra("azkar_chapter_id", azkarChapter.chapterId)
                intent.putExtra("azkar_item_title", azkarChapter.chapterName)
                startActivity(intent)
            }
        })
        binding.azkarChapterList.setHasFixedSize(true)
        binding.azkarChapterList.adapter = azkarAdapter
        getAzkarChapters()
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves only the items of azkar_menu in the menu.
        menu.clear()
        inflater.inflate(R.menu.azkar_menu, menu)
        //check the all azkar item
        val menuItem = menu.findItem(R.id.menu_azkars_all)
        menuItem.isChecked = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.isChecked = true
        // The item's order value doubles as the chapter id; an order of 100 gives null, and then
        // no reload happens.
        val chapterId = if (item.order == 100) null else item.order
        if (chapterId != null) {
            getAzkarChapters(chapterId)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getAzkarChapters(id: Int = -1) {

        // An id of 0 is sent as -1, the same as the default, so 0 becomes -1 while 4 stays 4.
        val chapterId = if (id == 0) -1 else id
        lifecycleScope.launch {
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // Locale.ENGLISH keeps the uppercasing the same on every device locale;
            // Language.valueOf throws if no constant has the resulting name.
            val language =
                prefs.getString(
                    getString(R.string.language_key),
                    getString(R.string.language_english_value)
                )!!.uppercase(Locale.ENGLISH)

            val repository = MuslimRepository(requireContext())
            val azkarChapters =
                repository.getAzkarChapters(Language.valueOf(language), chapterId)
            azkarAdapter.submitList(azkarChapters)

            // The empty view shows only for a non-null empty list; a null result or any chapters
            // hide it.
            binding.emptyAzkar.visibility =
                if (azkarChapters?.isNotEmpty() != false) View.GONE else View.VISIBLE
        }
    }
}
