/*
 * Collects a free-text observation for an issue and hands it to the presenter. The presenter reads
 * the issue id, due date, custom fields and reference back from the launch intent through the
 * view's getters. createIntent writes the extras under string keys, and those getters read the
 * same keys, so the two must stay in step. onCreate gives the presenter the next status id before
 * attaching the view. The screen ends in one of two ways: it returns RESULT_OK through
 * finishWithResult, or, when the issue is not found, it opens home and closes. Any edit clears the
 * error that showEmptyFieldError puts on the field.
 */
package es.valrelor.reparacionKioscos.presentation.ui.observations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogError
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogErrorArco
import org.koin.android.ext.android.inject

class ObservationsActivity : BaseActivity(), ObservationsView {

    companion object {

        /**
         * endDate is stored under the due-date key, which is the key getDueDate reads.
         */
        fun createIntent(context: Context,
                         idIssue: Int,
                         idNextStatus: Int,
                         customFields: ArrayList<CustomField>,
                         startDate: String?,
                         endDate: String?,
                         numReference: String): Intent {
            val intent = Intent(context, ObservationsActivity::class.java)
            intent.putExtra("id_issue_bundle", idIssue)
            intent.putExtra("id_next_status_bundle", idNextStatus)
            intent.putExtra("id_custom_fields_bundle", customFields)
            intent.putExtra("id_start_date_bundle", startDate)
            intent.putExtra("id_due_date_bundle", endDate)
            intent.putExtra("id_reference_issue_bundle", numReference)
            return intent
        }
    }

    private fun setupListeners() {
        findViewById<AppCompatButton>(ResourceIds.buttonSend).setOnClickListener {
            // The raw text is passed on as typed, even when it is empty.
            presenter.saveObservations(findViewById<AppCompatEditText>(ResourceIds.inputObservation).text.toString())
        }
        findViewById<AppCompatEditText>(ResourceIds.inputObservation).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Clears the message from showEmptyFieldError as soon as the text changes.
                findViewById<TextInputLayout>(ResourceIds.editTextObservation).error = ""
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                /* no-op */
            }
        })
        findViewById<AppCompatImageView>(ResourceIds.imageClose).setOnClickListener {
            finish()
        }
    }

    private val presenter: ObservationsPresenter by inject()

    override fun getLayoutId(): Int = R.layout.activity_observations

    override fun showEmptyFieldError() {
        findViewById<TextInputLayout>(ResourceIds.editTextObservation).error = getString(R.string.error_empty_field)
    }

    override fun setInputHint(resourceInputHint: Int) {
        findViewById<TextInputLayout>(ResourceIds.editTextObservation).hint = getString(resourceInputHint)
    }

    override fun setScreenTitle(title: Int) {
        findViewById<AppCompatTextView>(ResourceIds.textViewTitle).text = getString(title)
    }

    /**
     * getInt gives 0 when the key is missing, so this returns null only when the intent has no
     * extras at all.
     */
    override fun getIssueId(): Int? = intent.extras?.getInt("id_issue_bundle")

    /**
     * Null when there are no extras or when createIntent received a null endDate.
     */
    override fun getDueDate(): String? = intent.extras?.getString("id_due_date_bundle")

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showGenericErrorArco() {
        // After the dialog, the screen finishes with RESULT_OK, the same code a successful save
        // returns, so the result code alone can't tell the caller which one happened.
        getDialogErrorArco("") { finishWithResult() }
    }

    /**
     * Opens home, then closes without setting a result.
     */
    override fun issueNotFound() {
        getDialogError(getString(R.string.error_issue_notFound)) {
            with(navigator) { openHome() }
            finish()
        }
    }

    override fun getCustomFields(): ArrayList<CustomField>? {
        // The safe cast gives null if the extra is missing or is not an ArrayList, but the element
        // type is not checked at runtime.
        return intent.extras?.get("id_custom_fields_bundle") as? ArrayList<CustomField>
    }

    /**
     * Falls back to an empty string when there are no extras or the key is missing.
     */
    override fun getReferenceIssue(): String = intent.extras?.getString("id_reference_issue_bundle")
            ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status is set before attachView so the presenter has it once the view is attached,
        // and it falls back to 0 when the intent has no extras.
        presenter.setStatus(intent.extras?.getInt("id_next_status_bundle") ?: 0)
        presenter.attachView(this)
        setupListeners()
    }
}
