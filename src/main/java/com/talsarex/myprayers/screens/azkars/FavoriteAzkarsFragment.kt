/*
 * Shows the user's favorite azkar chapters in a list and opens a detail screen when one is tapped.
 * onCreateView inflates the layout, sets the favorites empty-state text and attaches the adapter.
 * onResume then reloads the list in a lifecycle coroutine each time the fragment returns to the
 * foreground. The load reads the saved language preference and takes the favorite ids from
 * MyPrayersRepository. It fetches the matching chapters from MuslimRepository in that language and
 * gives them to the adapter.
 */
package com.talsarex.myprayers.screens.azkars

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentAllAzkarsBinding
import com.talsarex.myprayers.repository.MyPrayersRepository
import com.talsarex.myprayers.screens.BaseFragment
import com.talsarex.myprayers.screens.azkars.details.AzkarDetailActivity
import dev.ralnovan.muslimdata.models.AzkarChapter
import dev.ralnovan.muslimdata.models.Language
import dev.ralnovan.muslimdata.repository.MuslimRepository
import java.util.Locale
import kotlinx.coroutines.launch

class FavoriteAzkarsFragment : BaseFragment() {
    private lateinit var binding: FragmentAllAzkarsBinding
    private lateinit var azkarAdapter: AzkarAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAllAzkarsBinding.inflate(inflater, container, false)

        // The layout's default empty message is replaced with the favorites wording.
        binding.emptyAzkar.setText(R.string.empty_favorite_azkar_list)

        azkarAdapter = AzkarAdapter(object : AzkarAdapter.OnItemClickListener {
            override fun onItemClick(azkarChapter: AzkarChapter) {
                val intent = Intent(activity, AzkarDetailActivity::class.java)
                // The detail screen gets the chapter id and its name as extras, and these keys
                // must match what AzkarDetailActivity reads.
                intent.putExtra("azkar_chapter_id", azkarChapter.chapterId)
                intent.putExtra("azkar_item_title", azkarChapter.chapterName)
                startActivity(intent)
            }
        })
        binding.azkarChapterList.setHasFixedSize(true)
        binding.azkarChapterList.adapter = azkarAdapter

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        getFavoriteAzkars()
    }

    private fun getFavoriteAzkars() {
        lifecycleScope.launch {
            // The stored code is uppercased with a fixed locale so Language.valueOf can match an
            // enum constant name. Any value with no matching constant makes valueOf throw.
            val languageCode = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString(getString(R.string.language_key), getString(R.string.language_english_value))!!
                .uppercase(Locale.ENGLISH)

            val repository = MyPrayersRepository(requireContext())
            val favoriteAzkarIds = repository.getFavoriteAzkars().map { it._id }

            // Look up the chapters of the saved favorites in the selected language
            val azkarRepository = MuslimRepository(requireContext())
            val azkarChapters = azkarRepository.getAzkarChapters(Language.valueOf(languageCode), favoriteAzkarIds.toTypedArray())

            azkarAdapter.submitList(azkarChapters)
            // A null result keeps the empty message hidden, and only a non-null empty list shows
            // it.
            binding.emptyAzkar.visibility =
                if (azkarChapters?.isEmpty() == true) View.VISIBLE else View.GONE
        }
    }
}
