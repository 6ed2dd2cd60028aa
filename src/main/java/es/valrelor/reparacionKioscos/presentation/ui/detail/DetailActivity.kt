/*
 * Shows one repair issue, received as a serialized intent extra, and switches its buttons, date
 * fields and checkbox between display states when an injected presenter asks. Clicks are forwarded
 * to the presenter, which answers through the DetailView methods such as showIssue and the
 * show…State methods. showIssue also geocodes the kiosk address custom field. When that yields a
 * position, it loads a map that cannot be moved and whose taps open an external maps view. Date
 * inputs open a picker that writes the chosen day back as dd/MM/yyyy, and getStartDateText and
 * getDueDateText read that text back. onCreate reads the extra first, so issueBundle is set before
 * the presenter is attached and refreshed.
 */
package es.valrelor.reparacionKioscos.presentation.ui.detail

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds
import es.valrelor.reparacionKioscos.domain.model.CustomField
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.Issue
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.presentation.common.BaseActivity
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogAcceptIssue
import es.valrelor.reparacionKioscos.presentation.widget.customdialog.getDialogError
import es.valrelor.reparacionKioscos.ui.util.formatTimestamp
import es.valrelor.reparacionKioscos.ui.util.formatToDate
import es.valrelor.reparacionKioscos.ui.util.getStatusBackgroundColor
import es.valrelor.reparacionKioscos.ui.util.getStatusTextColor
import es.valrelor.reparacionKioscos.ui.util.remove as gone
import es.valrelor.reparacionKioscos.ui.util.show
import org.koin.android.ext.android.inject
import java.util.Calendar

class DetailActivity :
    BaseActivity(),
    DetailView,
    OnMapReadyCallback {

    /**
     * Koin's inject() resolves the presenter lazily, on its first use in onCreate.
     */
    private val presenter: DetailPresenter by inject()
    /**
     * Set only by showIssue from the geocoded kiosk address. Null keeps the map hidden and makes
     * onMapReady skip the camera move and the marker.
     */
    private var location: LatLng? = null
    /**
     * Raw address text used to build the external maps query; while it is null, map and marker
     * taps do nothing.
     */
    private var address: String? = null
    /**
     * lateinit: reading it through getIssueId before readIssueExtra has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var issueBundle: Issue

    override fun getLayoutId() = R.layout.activity_detail

    /**
     * issueBundle is filled before the presenter is attached, so getIssueId works from the first
     * presenter call on. Click listeners and default dates are wired afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIssueExtra()
        presenter.attachView(this)
        presenter.refreshIssue()
        initPlaceholder()
        initViews()
    }

    private fun readIssueExtra() {
        // The key must match the one written in createIntent. The cast to a non-null Issue throws
        // if the extra is missing or of another type.
        issueBundle = intent.extras?.getSerializable("es.valrelor.reparacionKioscos.presentation.ui.detail.ISSUE") as Issue
    }

    private fun initPlaceholder() {
    }

    private fun initViews() {
        initBackButton()
        initDiscardButton()
        initAcceptButton()
        initCloseButton()
        initPauseButton()
        setOnGoingIssueListener()
        initDateFields()
        initReasignButton()
    }

    /**
     * Both date inputs start with today's date, and any later showIssue overwrites them with the
     * issue's own dates. formatTimestamp may return null; the fields then keep their layout text.
     */
    private fun initDateFields() {
        val currentDate = Calendar.getInstance()
        formatTimestamp(currentDate.timeInMillis, "dd/MM/yyyy")?.let {
            findViewById<TextInputEditText>(ResourceIds.inputStartDate).setText(it)
            findViewById<TextInputEditText>(ResourceIds.inputDueDate).setText(it)
        }
        // Each input opens its own picker, and the picked day is written back into that same
        // input.
        findViewById<TextInputEditText>(ResourceIds.inputDueDate).setOnClickListener {
            showDatePicker(findViewById(ResourceIds.inputDueDate))
        }
        findViewById<TextInputEditText>(ResourceIds.inputStartDate).setOnClickListener {
            showDatePicker(findViewById(ResourceIds.inputStartDate))
        }
    }

    /**
     * Passes the issue id on to the navigator's reasign screen.
     */
    override fun goToReasign(issueId: Int) {
        with(navigator) { openReasign(issueId) }
    }

    private fun initAcceptButton() {
        findViewById<AppCompatButton>(ResourceIds.buttonAcceptIssue).setOnClickListener {
            presenter.onActionClicked()
        }
    }

    private fun initDiscardButton() {
        findViewById<AppCompatButton>(ResourceIds.buttonDiscardIssue).setOnClickListener {
            presenter.discardIssue()
        }
    }

    private fun initReasignButton() {
        findViewById<AppCompatButton>(ResourceIds.buttonReasignIssue).setOnClickListener {
            presenter.onReasignClicked()
        }
    }

    /**
     * The checkbox is read at click time, so resolveIssue gets whatever state the box has when the
     * button is pressed.
     */
    private fun initCloseButton() {
        findViewById<AppCompatButton>(ResourceIds.buttonCloseIssue).setOnClickListener {
            val isChecked = findViewById<CheckBox>(ResourceIds.checkbox).isChecked
            presenter.resolveIssue(isChecked)
        }
    }

    private fun initPauseButton() {
        findViewById<AppCompatButton>(ResourceIds.buttonPauseIssue).setOnClickListener {
            presenter.setIssueOnStandby()
        }
    }

    /**
     * initializeIssue is reached only through the callback given to getDialogAcceptIssue, never
     * straight from the click.
     */
    private fun setOnGoingIssueListener() {
        findViewById<AppCompatButton>(ResourceIds.buttonOnGoingIssue).setOnClickListener {
            getDialogAcceptIssue {
                presenter.initializeIssue()
            }
        }
    }

    private fun initBackButton() {
        findViewById<AppCompatImageView>(ResourceIds.imageBack).setOnClickListener {
            // finish() is called right after onBackPressed, so the activity closes whatever the
            // back handling does.
            onBackPressed()
            finish()
        }
    }

    /**
     * Disabling the box makes it display-only: the value comes from the presenter, and the user
     * cannot change it here.
     */
    override fun setCheckboxChecked(isChecked: Boolean) {
        findViewById<CheckBox>(ResourceIds.checkbox).apply {
            this.isEnabled = false
            this.isChecked = isChecked
        }
    }

    /**
     * Only reveals the button; hiding it again is left to the state methods.
     */
    override fun showReasignButton() {
        findViewById<AppCompatButton>(ResourceIds.buttonReasignIssue).show()
    }

    /**
     * The state methods only toggle the views they name. Any view they skip keeps the visibility
     * left by an earlier state, so the final screen depends on the order in which the presenter
     * calls them.
     */
    override fun showPendingState() {
        findViewById<AppCompatButton>(ResourceIds.buttonOnGoingIssue).show()
        findViewById<AppCompatButton>(ResourceIds.buttonAcceptIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonDiscardIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonPauseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonCloseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonReasignIssue).gone()
        findViewById<TextInputLayout>(ResourceIds.startDate).gone()
        findViewById<TextInputLayout>(ResourceIds.dueDate).gone()
        findViewById<CheckBox>(ResourceIds.checkbox).gone()
    }

    /**
     * Leaves the on-going, close and reasign buttons as they were. It also keeps the due date hint
     * from the layout or from an earlier state.
     */
    override fun showAcceptedState() {
        findViewById<AppCompatButton>(ResourceIds.buttonAcceptIssue).show()
        findViewById<AppCompatButton>(ResourceIds.buttonDiscardIssue).show()
        findViewById<AppCompatButton>(ResourceIds.buttonPauseIssue).show()
        findViewById<CheckBox>(ResourceIds.checkbox).gone()
        findViewById<TextInputLayout>(ResourceIds.dueDate).show()
        findViewById<TextInputLayout>(ResourceIds.startDate).show()
    }

    // Es posible cambiar la fecha de fin estimda
    override fun showOnHoldState() {
        findViewById<AppCompatButton>(ResourceIds.buttonAcceptIssue).show()
        findViewById<AppCompatButton>(ResourceIds.buttonDiscardIssue).show()
        findViewById<TextInputLayout>(ResourceIds.startDate).show()
        findViewById<TextInputLayout>(ResourceIds.dueDate).show()
        findViewById<TextInputLayout>(ResourceIds.dueDate).hint = getString(R.string.issue_textfield_estimatedEnd)
        findViewById<CheckBox>(ResourceIds.checkbox).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonPauseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonCloseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonReasignIssue).gone()
    }

    /**
     * Needs location to be set already. With a position, the fragment is shown and getMapAsync
     * leads to onMapReady; without one, its view is hidden. If the fragment is missing or of
     * another type, the safe cast yields null and both branches do nothing.
     */
    private fun initMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        if (location != null) {
            mapFragment?.view?.show()
            mapFragment?.getMapAsync(this)
        } else {
            mapFragment?.view?.gone()
        }
    }

    /**
     * Accept, discard and reasign stay visible, while both date fields and the checkbox are
     * hidden.
     */
    override fun showClosedState() {
        findViewById<AppCompatButton>(ResourceIds.buttonOnGoingIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonAcceptIssue).show()
        findViewById<AppCompatButton>(ResourceIds.buttonDiscardIssue).show()
        findViewById<AppCompatButton>(ResourceIds.buttonPauseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonCloseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonReasignIssue).show()
        findViewById<TextInputLayout>(ResourceIds.startDate).gone()
        findViewById<TextInputLayout>(ResourceIds.dueDate).gone()
        findViewById<CheckBox>(ResourceIds.checkbox).gone()
    }

    /**
     * Both date inputs are disabled here, and none of the other state methods enables them again,
     * so the dates stay read-only for the rest of this screen's life.
     */
    override fun showReadOnlyState() {
        findViewById<AppCompatButton>(ResourceIds.buttonOnGoingIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonAcceptIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonDiscardIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonPauseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonCloseIssue).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonReasignIssue).gone()
        findViewById<TextInputLayout>(ResourceIds.startDate).show()
        findViewById<TextInputEditText>(ResourceIds.inputStartDate).isEnabled = false
        findViewById<TextInputLayout>(ResourceIds.dueDate).show()
        findViewById<TextInputLayout>(ResourceIds.dueDate).hint = getString(R.string.issue_textfield_endDate)
        findViewById<TextInputEditText>(ResourceIds.inputDueDate).isEnabled = false
        findViewById<CheckBox>(ResourceIds.checkbox).show()
    }

    /**
     * Leaves the accept, discard and reasign buttons as they were. The due date field is labelled
     * as the end date, while the start date is hidden.
     */
    override fun showEditableState() {
        findViewById<AppCompatButton>(ResourceIds.buttonPauseIssue).show()
        findViewById<AppCompatButton>(ResourceIds.buttonCloseIssue).show()
        findViewById<CheckBox>(ResourceIds.checkbox).show()
        findViewById<TextInputLayout>(ResourceIds.dueDate).show()
        findViewById<TextInputLayout>(ResourceIds.dueDate).hint = getString(R.string.issue_textfield_endDate)
        findViewById<TextInputLayout>(ResourceIds.startDate).gone()
        findViewById<AppCompatButton>(ResourceIds.buttonOnGoingIssue).gone()
    }

    /**
     * Fills the header, status styling, texts, observations panel, address and map, dates and
     * claims from one Issue. It can run again after each refresh.
     */
    override fun showIssue(issue: Issue) {
        findViewById<AppCompatTextView>(ResourceIds.textViewNumberIssue).text = getString(R.string.title_incidence_number, "${issue.id}")
        findViewById<AppCompatTextView>(ResourceIds.textViewStatus).text = issue.status.name
        findViewById<AppCompatTextView>(ResourceIds.textViewStatus).background = ContextCompat.getDrawable(this, getStatusBackgroundColor(issue.status.id))
        findViewById<AppCompatTextView>(ResourceIds.textViewStatus).setTextColor(ContextCompat.getColor(this, getStatusTextColor(issue.status.id)))
        findViewById<AppCompatTextView>(ResourceIds.textViewDate).text = issue.createdOn.formatToDate()
        findViewById<AppCompatTextView>(ResourceIds.textViewIssuePriority).text = getString(R.string.priority_type, issue.priority.name)
        findViewById<AppCompatTextView>(ResourceIds.textViewTitle).text = issue.subject
        findViewById<AppCompatTextView>(ResourceIds.textViewDescription).text = issue.description
        // This block only ever shows the observations panel and never hides it, so the panel stays
        // visible if an earlier call showed it. For discarded and resolved issues, a missing
        // custom field leaves the text empty.
        when (issue.status.id) {
            StatusIssue.DISCARTED.id -> {
                findViewById<ConstraintLayout>(ResourceIds.clObservations).show()
                findViewById<AppCompatTextView>(ResourceIds.textViewTitleObservations).text = getString(R.string.label_discard_cause)
                findViewById<AppCompatTextView>(ResourceIds.textViewObservations).text =
                    issue.customFields.firstOrNull { it.id == CustomFieldIssue.REJECT_REASON.id }?.value.orEmpty()
            }
            StatusIssue.RESOLVED.id -> {
                findViewById<ConstraintLayout>(ResourceIds.clObservations).show()
                findViewById<AppCompatTextView>(ResourceIds.textViewTitleObservations).text = getString(R.string.label_observations)
                findViewById<AppCompatTextView>(ResourceIds.textViewObservations).text =
                    issue.customFields.firstOrNull { it.id == CustomFieldIssue.OBSERVATIONS.id }?.value.orEmpty()
            }
            // For these in-progress statuses, the panel appears only when a pause reason field
            // exists.
            StatusIssue.INITIALIZED.id, StatusIssue.ONSTANDBY.id, StatusIssue.ACCEPTED.id -> {
                issue.customFields.firstOrNull { it.id == CustomFieldIssue.PAUSE_REASON.id }?.let {
                    findViewById<ConstraintLayout>(ResourceIds.clObservations).show()
                    findViewById<AppCompatTextView>(ResourceIds.textViewTitleObservations).text = getString(R.string.issue_detail_pause_reason_title)
                    findViewById<AppCompatTextView>(ResourceIds.textViewObservations).text = it.value
                }
            }
        }

        // Without an address field, the address text, location and map visibility are left
        // unchanged.
        issue.customFields.firstOrNull { it.id == CustomFieldIssue.KIOS_ADDRESS.id }?.let {
            findViewById<AppCompatTextView>(ResourceIds.textViewDirection).text = it.value
            address = it.value
            // Geocoding runs synchronously inside showIssue, on the calling thread, before the map
            // is set up.
            location = geocodeAddress(it.value)
            initMap()
        }
        // Issue dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy, the same format the picker
        // writes.
        findViewById<TextInputEditText>(ResourceIds.inputStartDate).setText(issue.startDate.formatToDate(formatIn = "yyyy-MM-dd", formatOut = "dd/MM/yyyy"))
        findViewById<TextInputEditText>(ResourceIds.inputDueDate).setText(
            (
                when (issue.status.id) {
                    // Resolved and discarded issues show their closing date in the due date field;
                    // all others show the planned due date.
                    StatusIssue.RESOLVED.id, StatusIssue.DISCARTED.id -> issue.closedOn
                    else -> issue.dueDate
                }).formatToDate(
                formatIn = "yyyy-MM-dd",
                formatOut = "dd/MM/yyyy"
            )
        )

        issue.customFields.firstOrNull { it.id == CustomFieldIssue.CLAIMS.id }?.let {
            // An empty claims value is shown as "0". With no claims field at all, the text view
            // keeps its previous text.
            val claims = when (it.value.isEmpty()) {
                true -> "0"
                else -> it.value
            }
            findViewById<AppCompatTextView>(ResourceIds.textViewClaims).text = getString(R.string.issue_detail_claims, claims)
        }
    }

    /**
     * Returns the text as displayed, in dd/MM/yyyy, not the yyyy-MM-dd form the issue carries.
     */
    override fun getStartDateText() = findViewById<TextInputEditText>(ResourceIds.inputStartDate).text.toString()

    override fun getDueDateText() = findViewById<TextInputEditText>(ResourceIds.inputDueDate).text.toString()

    /**
     * Nothing is stored here: all values, including the target status id, are passed to the
     * navigator's observations screen.
     */
    override fun saveIssue(
        issueId: Int,
        nextStatus: Int,
        customFields: ArrayList<CustomField>,
        startDate: String?,
        dueDate: String?,
        numReference: String
    ) {
        with(navigator) { openObservations(nextStatus, issueId, customFields, startDate, dueDate, numReference) }
    }

    /**
     * Returns the id of the issue passed in the intent, not of whichever Issue showIssue last
     * received.
     */
    override fun getIssueId() = issueBundle.id

    /**
     * Gestures and the map toolbar are switched off, so the map is a fixed preview; a tap on the
     * map or on the marker opens the external maps view instead.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.setAllGesturesEnabled(false)
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                openMapsApp()
                // Returning true consumes the event, so the map's default marker handling
                // (centring the camera and opening an info window) does not run.
                return true
            }
        })
        location?.let {
            // The camera jumps, without animation, to the geocoded point at zoom 15, and a single
            // marker is placed there.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
            val marker = MarkerOptions()
            marker.position(it)
            googleMap.addMarker(marker)
        }
        googleMap.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                openMapsApp()
            }
        })
    }

    /**
     * Appends the address to a maps URL as its q parameter and lets the system choose an app for
     * ACTION_VIEW. With no address, nothing happens.
     */
    private fun openMapsApp() {
        address?.let {
            val searchString = "http://maps.google.co.in/maps?q=$it"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(searchString)))
        }
    }

    /**
     * Asks for up to five matches and keeps the first. An empty result makes first() throw
     * NoSuchElementException, which is caught like any geocoder failure. The result is then null,
     * and initMap hides the map.
     */
    private fun geocodeAddress(address: String): LatLng? {
        val geocoder = Geocoder(this)
        return try {
            val addressList = geocoder.getFromLocationName(address, 5)
            addressList?.let {
                val latitude = addressList.first().latitude
                val longitude = addressList.first().longitude
                LatLng(latitude, longitude)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The picker always opens on today's date, not on the date already in the field.
     */
    private fun showDatePicker(editText: TextInputEditText) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        val dpd = DatePickerDialog(this, DateSetListener(editText), year, month, day)
        dpd.show()
    }

    /**
     * Only request code 1 combined with RESULT_OK reloads the issue through the presenter; any
     * other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.refreshIssue()
        }
    }

    override fun issueNotFound() {
        // Accepting the error dialog closes the activity.
        getDialogError(getString(R.string.error_issue_notFound), onClickAcceptButton = { finish() })
    }

    companion object {
        /**
         * Stores the issue as a Serializable extra under the key that readIssueExtra reads, so the
         * two keys must change together.
         */
        fun createIntent(context: Context, issue: Issue): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("es.valrelor.reparacionKioscos.presentation.ui.detail.ISSUE", issue)
            return intent
        }
    }
}
