/*
 * Shows the entries of one azkar chapter, chosen by an id in the launching Intent, in a staggered
 * grid, and lets the user mark the chapter as a favorite or share its text. onCreate reads the
 * extras, sets up the toolbar and adapter, and then loads the items in the preferred language
 * inside a coroutine. The adapter's current list later supplies the text that is shared.
 * isFavorite mirrors MyPrayersRepository, and the menu must be inflated before
 * updateFavoriteButton runs, because that method reads the lateinit menu.
 */
package com.talsarex.myprayers.screens.azkars.details

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.ActivityAzkarDetailBinding
import com.talsarex.myprayers.extensions.setSafeArea
import com.talsarex.myprayers.extensions.trackScreen
import com.talsarex.myprayers.repository.MyPrayersRepository
import com.talsarex.myprayers.screens.SplashActivity
import dev.ralnovan.muslimdata.models.Language
import dev.ralnovan.muslimdata.repository.MuslimRepository
import java.util.Locale
import kotlinx.coroutines.launch

class AzkarDetailActivity : AppCompatActivity() {
    private var azkarTitle: String = ""
    private var isFavorite: Boolean = false
    private var azkarId: Int = 0
    /**
     * When false, leaving this screen starts SplashActivity; it defaults to true when the extra is
     * absent.
     */
    private var hasParent: Boolean = false
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set only in onCreateOptionsMenu, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menu: Menu
    private lateinit var azkarDetailAdapter: AzkarDetailAdapter
    private lateinit var binding: ActivityAzkarDetailBinding

    // One column when the screen is taller than wide, otherwise two.
    private fun getNumOfColumns(): Int {
        val displayMetrics = resources.displayMetrics
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        // Example: 1080×2160 px at density 3 gives 360×720 dp, so width is less than height and
        // there is one column.
        return if (dpWidth < dpHeight) 1 else 2
    }

    companion object {
        const val AZKAR_ID_ARGS = "azkar_chapter_id"
        const val AZKAR_TITLE_ARGS = "azkar_item_title"
        const val HAS_PARENT = "has_parent"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_azkar_detail)
        binding.root.setSafeArea()
        window.setBackgroundDrawable(null)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val current = javaClass.simpleName
        firebaseAnalytics.trackScreen(current)

        // A missing extra gives chapter id 1, an empty title and hasParent true.
        azkarId = intent.getIntExtra(AZKAR_ID_ARGS, 1)
        azkarTitle = intent.getStringExtra(AZKAR_TITLE_ARGS) ?: ""
        hasParent = intent.getBooleanExtra(HAS_PARENT, true)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = azkarTitle

        azkarDetailAdapter = AzkarDetailAdapter()
        binding.azkarDetailRecyclerView.layoutManager =
            StaggeredGridLayoutManager(getNumOfColumns(), StaggeredGridLayoutManager.VERTICAL)
        binding.azkarDetailRecyclerView.adapter = azkarDetailAdapter

        lifecycleScope.launch {
            // The stored value is uppercased to match a Language constant name, so "en" becomes
            // "EN"; Language.valueOf throws IllegalArgumentException if the result names no
            // constant.
            val language = PreferenceManager.getDefaultSharedPreferences(this@AzkarDetailActivity)
                .getString(
                    getString(R.string.language_key),
                    getString(R.string.language_english_value)
                )!!.uppercase(Locale.ENGLISH)
            val items = MuslimRepository(this@AzkarDetailActivity)
                .getAzkarItems(azkarId, Language.valueOf(language))
            azkarDetailAdapter.submitList(items)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.azkar_detail_menu, menu)
        this.menu = menu
        // The favorite flag arrives asynchronously; until then isFavorite stays false and the icon
        // is whatever the menu resource sets.
        lifecycleScope.launch {
            isFavorite = MyPrayersRepository(this@AzkarDetailActivity)
                .isFavoriteAzkar(azkarId)
            updateFavoriteButton()
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up is routed through onBackPressed so it gets the same splash handling as the back
            // key.
            android.R.id.home -> onBackPressed()
            R.id.action_favorite_azkar -> makeAsFavorite()
            R.id.action_share_azkar -> shareAzkars()
        }

        return true
    }

    override fun onBackPressed() {
        // With no parent, the splash screen is started and this activity finished, and then
        // super.onBackPressed still runs.
        if (!hasParent) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
        super.onBackPressed()
    }

    private fun makeAsFavorite() {
        // Toggles the state: a favorite is removed, and anything else is added.
        if (isFavorite) removeFavorite()
        else setFavorite()
    }

    private fun updateFavoriteButton() {
        val fav = AppCompatResources.getDrawable(this, R.drawable.ic_favorite)
        val notFav = AppCompatResources.getDrawable(this, R.drawable.ic_favorite_border)
        val favoriteItem = menu.findItem(R.id.action_favorite_azkar)

        if (isFavorite) {
            favoriteItem.icon = fav
        } else {
            favoriteItem.icon = notFav
        }
    }

    private fun setFavorite() {
        // The flag and icon change at once, before the repository write launched below finishes.
        isFavorite = true
        updateFavoriteButton()
        lifecycleScope.launch {
            MyPrayersRepository(this@AzkarDetailActivity).setFavoriteAzkar(azkarId)
        }
    }

    private fun removeFavorite() {
        isFavorite = false
        updateFavoriteButton()
        lifecycleScope.launch {
            MyPrayersRepository(this@AzkarDetailActivity).removeFavoriteAzkar(azkarId)
        }
    }

    private fun shareAzkars() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        intent.putExtra(Intent.EXTRA_TEXT, prepareSharableContent())

        val shareIntent = Intent.createChooser(
            intent,
            getString(R.string.invite_friends_dialog_title)
        )
        // The chooser starts only when some activity can handle it, so nothing opens on a device
        // without a share target.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivity(shareIntent)
        }
        // The analytics event is logged whether or not the chooser was shown.
        val params = Bundle().apply {
            putInt(getString(R.string.share_azkar_id), azkarId)
            putString(getString(R.string.share_azkar_name), azkarTitle)
        }
            firebaseAnalytics.logEvent(getString(R.string.share_azkar), params)


    }

    // Builds the shared text: hashtags followed by each item, with its translation unless the language is Arabic.
    private fun prepareSharableContent(): String {
        // The language is compared here in its stored lowercase form, unlike in onCreate.
        val language = PreferenceManager.getDefaultSharedPreferences(this@AzkarDetailActivity)
            .getString(
                getString(R.string.language_key),
                getString(R.string.language_english_value)
            )!!

        // Spaces become underscores so each title stays one hashtag, so "Morning Azkar" becomes
        // "#Morning_Azkar".
        var content = """
            #${getString(R.string.prayer_fragment_title).replace(" ", "_")}
            #${azkarTitle.replace(" ", "_")}


            """.trimIndent()

        azkarDetailAdapter.currentList.forEach {
            content += """
                ${it.item}

                ${
                    if (language == "ar") ""
                    else
                        """
                        ${it.translation}
    
    
    
                    """.trimIndent()
                }
            """.trimIndent()
        }
        // Removes leading and trailing spaces and control characters (any char up to ' ') left by
        // the templates.
        return content.trim { it <= ' ' }
    }
}
