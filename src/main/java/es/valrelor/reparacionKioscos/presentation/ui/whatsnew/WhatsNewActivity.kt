/*
 * Screen showing the app version and release notes. onCreate attaches the presenter, which drives
 * loading and calls showWhatsNew; that fills the header's description text with a version line
 * built from a string resource, followed by the news text. The toolbar becomes the action bar with
 * an up arrow, which onOptionsItemSelected maps to back navigation, and createIntent builds the
 * intent that opens the screen.
 */
package es.valrelor.reparacionKioscos.presentation.ui.whatsnew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import es.valrelor.reparacionKioscos.presentation.widget.HeaderView
import org.koin.android.ext.android.inject

class WhatsNewActivity : BaseActivity(), WhatsNewView {

    // Presenter

    private val presenter: WhatsNewPresenter by inject()

    // WhatsNewView

    override fun showWhatsNew(appVersion: String, newContent: String) {
        val infoMessageTemplate = getString(R.string.menu_version_subtitle)
        // The template's format specifier receives appVersion; the news is appended after a blank
        // line, so empty news leaves only the version line and the trailing breaks.
        val formattedMessage = String.format(infoMessageTemplate, appVersion)

        findViewById<HeaderView>(ResourceIds.headerView)
                .findViewById<TextView>(ResourceIds.textDescription).text = formattedMessage + " \n\n" + newContent
    }

    // BaseActivity

    public override fun getLayoutId(): Int = R.layout.activity_whats_new

    // AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        setSupportActionBar(findViewById(ResourceIds.toolbarWhatsNew))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Empties the activity title so the toolbar shows no text title.
        title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    companion object {
        fun createIntent(context: Context): Intent = Intent(context, WhatsNewActivity::class.java)
    }
}
