/*
 * Inflates activity_base_tab without a parent and resolves its four views once. A missing id fails
 * with a null check at construction, and a view of the wrong class fails with a cast error.
 */
package es.valrelor.reparacionKioscos.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import es.valrelor.reparacionKioscos.R

/**
 * Views of activity_base_tab, looked up once after inflating it.
 */
class ActivityBaseTabBinding private constructor(val root: View) {
    val textViewWelcome: TextView = root.findViewById(R.id.textViewWelcome)
    val button: View = root.findViewById(R.id.button)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val viewPager: ViewPager = root.findViewById(R.id.viewPager)

    companion object {
        // With a null parent, the root's layout params are not resolved against any container.
        fun inflate(inflater: LayoutInflater) =
            ActivityBaseTabBinding(inflater.inflate(R.layout.activity_base_tab, null, false))
    }
}
