/*
 * Builds a screen with a welcome text, a button and a tab strip linked to a pager. Subclasses
 * supply only the text and an ordered map from title to fragment. onCreate loads every fragment
 * into a TabPagerAdapter, links the tabs to the pager, then adds a listener that bolds the
 * selected tab's title and unbolds the one left. The pager is set up before the listener because
 * getTabAt(0) needs tabs that already exist.
 */
package es.valrelor.reparacionKioscos.presentation.common

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.databinding.ActivityBaseTabBinding
import es.valrelor.reparacionKioscos.presentation.common.adapter.TabPagerAdapter

abstract class BaseTabActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_base_tab

    protected abstract fun getWelcomeText(): String
    /**
     * Map order sets tab order. A title given twice keeps a single entry, so titles must be
     * distinct to get one tab each.
     */
    protected abstract fun getTabFragments(): LinkedHashMap<String, Fragment>

    lateinit var binding: ActivityBaseTabBinding

    /**
     * binding is set before super.onCreate so it is ready if inflateLayout runs inside that call,
     * since reading a lateinit field before it is set throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBaseTabBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)

        initViews()
    }

    override fun inflateLayout() {
        setContentView(binding.root)
    }

    private fun initViews() {
        setupWelcomeText()
        setupViewPager()
        setupTabListener()
        setupClickListeners()
    }

    // The tab's title is the second child of the tab view inside the TabLayout's strip
    private fun getTabTextView(tab: TabLayout.Tab): TextView {
        val vg = binding.tabLayout.getChildAt(0) as ViewGroup
        val tabView = vg.getChildAt(tab.position) as LinearLayout
        return tabView.getChildAt(1) as TextView
    }

    private fun setupWelcomeText() {
        binding.textViewWelcome.text = getWelcomeText()
    }

    private fun boldTab(tab: TabLayout.Tab) {
        // Passing the current typeface keeps its family and only adds bold. unboldTab passes null,
        // which falls back to the default family rather than restoring the old one.
        getTabTextView(tab).apply { setTypeface(typeface, Typeface.BOLD) }
    }

    private fun unboldTab(tab: TabLayout.Tab) {
        getTabTextView(tab).setTypeface(null, Typeface.NORMAL)
    }

    private fun setupClickListeners() {
        binding.button.setOnClickListener { with(navigator) { openMenu() } }
    }

    private fun setupViewPager() {
        val pagerAdapter = TabPagerAdapter(supportFragmentManager)
        val tabFragments = getTabFragments()
        tabFragments.forEach { entry -> pagerAdapter.addFragment(entry.value, entry.key) }

        binding.viewPager.apply {
            adapter = pagerAdapter
            // A limit equal to the page count keeps every fragment alive while swiping, e.g. three
            // tabs keep all three pages created.
            offscreenPageLimit = tabFragments.size
        }

        binding.tabLayout.apply {
            // Tabs are created from the adapter's page titles, and passing true rebuilds them when
            // the adapter's data changes.
            setupWithViewPager(binding.viewPager, true)
        }
    }

    private fun setupTabListener() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                boldTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                unboldTab(tab)
            }

            // Selecting the already selected first tab below only reaches this callback
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == 0) boldTab(tab)
            }
        })

        // Runs after the listener is added, so this selection reaches it.
        binding.tabLayout.getTabAt(0)?.select()
    }
}
