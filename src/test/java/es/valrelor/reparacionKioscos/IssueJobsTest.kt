/*
 * Drives the app end to end under Robolectric through AppRun. Each test logs in against the stub
 * server, then works the home tabs, the search box, the issue detail, and the observations and
 * reassign screens by clicking and typing. It then checks both the visible views and the JSON the
 * server holds. The helpers stored, status and field read the server's live issue JSON, so
 * assertions compare the screens with it. Tests can also edit that JSON to change what the app's
 * next load returns. setUp starts the run before each test and tearDown stops it after.
 */
package es.valrelor.reparacionKioscos

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.JsonObject
import es.valrelor.reparacionKioscos.data.LoginRepositoryImpl
import es.valrelor.reparacionKioscos.domain.model.CustomFieldIssue
import es.valrelor.reparacionKioscos.domain.model.StatusIssue
import es.valrelor.reparacionKioscos.presentation.ui.home.HomeActivity
import es.valrelor.reparacionKioscos.presentation.ui.observations.ObservationsActivity
import es.valrelor.reparacionKioscos.presentation.ui.reasign.ReasignIssueActivity
import es.valrelor.reparacionKioscos.ui.util.unAccent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Jobs 5, 6 and 10-13: the issue lists, search, detail, its actions, observations and reassign. */
@RunWith(RobolectricTestRunner::class)
class IssueJobsTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own AppRun.
     */
    private val run = AppRun()
    /**
     * Set only by loginAs; reading it before a login throws UninitializedPropertyAccessException.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        run.start()
    }

    @After
    fun tearDown() = run.stop()

    private fun loginAs(user: String, password: String) {
        // The !! fails the test right here when run.login returns null, which the session tests
        // show is what a login that does not reach home gives.
        home = run.login(run.launch(), user, password)!!
    }

    /**
     * This is the server's own JSON object for the issue, not a copy, so edits made here show up
     * in the app's next load, as the pull-to-refresh test relies on.
     */
    private fun stored(id: Int) = run.server.issue(id)
    /**
     * Reads the stored status id; for example, after a pause, issue 105 reads
     * StatusIssue.ONSTANDBY.id.
     */
    private fun status(id: Int) = stored(id).getAsJsonObject("status").get("id").asInt
    /**
     * Matches the custom field by the enum's id; first throws NoSuchElementException when the
     * issue has no such field.
     */
    private fun field(id: Int, field: CustomFieldIssue) =
        stored(id).getAsJsonArray("custom_fields").map { it.asJsonObject }.first { it.get("id").asInt == field.id }.get("value").asString

    /**
     * Keeps only the ids whose views are shown, in the order they were passed, so expected lists
     * must follow that same order.
     */
    private fun shown(screen: Activity, vararg ids: Int) = ids.filter { screen.findViewById<View>(it).isShown }
    /**
     * shown returns buttons in this order, so every expected button list in the detail tests is
     * written accept, discard, pause, close, on going, reassign.
     */
    private val actions = intArrayOf(ResourceIds.buttonAcceptIssue, ResourceIds.buttonDiscardIssue, ResourceIds.buttonPauseIssue,
        ResourceIds.buttonCloseIssue, ResourceIds.buttonOnGoingIssue, ResourceIds.buttonReasignIssue)

    @Test
    fun homeTabsListTheirIssuesAndPullToRefreshReloads() {
        loginAs("tecnico", "clave123")
        // Tabs are read by index, and sorted() makes each check ignore the order the list itself
        // uses; tab 0 holds seven issues, tab 1 only 101 and 103.
        assertEquals(listOf(101, 102, 103, 104, 105, 106, 109), run.issues(run.tabList(home, 0)).sorted())
        // After the loads finish, no dialog, such as a progress spinner, may still be showing.
        assertEquals("no loading spinner is left up", 0, ShadowDialog.getShownDialogs().count { it.isShowing })
        assertEquals(listOf(101, 103), run.issues(run.tabList(home, 1)).sorted())
        val complete = run.tabList(home, 2)
        assertEquals(listOf(107, 108), run.issues(complete).sorted())
        // The row is found through the item's adapter position; findViewHolderForAdapterPosition
        // gives null for a row not laid out, and the !! turns that into a failure.
        val discarded = complete.findViewHolderForAdapterPosition(run.issues(complete).indexOf(108))!!.itemView
        // A discarded row also shows its reject reason, read from the server's REJECT_REASON
        // field.
        assertTrue(AppRun.visibleTexts(discarded).containsAll(listOf("Nº 108", "Descartada", "Calle Ávila 12, Salamanca",
            "Pintada en la fachada del kiosco", "Kioscos Centro", field(108, CustomFieldIssue.REJECT_REASON))))

        val pending = run.tabList(home, 0)
        val row = pending.findViewHolderForAdapterPosition(run.issues(pending).indexOf(103))!!.itemView
        assertTrue(AppRun.visibleTexts(row).containsAll(listOf("Nº 103", "Prioridad: Normal", "Avenida de Andalucía 22, Sevilla",
            "Luz del rótulo fundida", "Asignada", "Kioscos Centro")))
        // The status label of an assigned issue is black text on a whiteSmoke background, while a
        // resolved issue in the detail test uses white on northTexasGreen.
        val label = row.findViewById<TextView>(ResourceIds.textViewStatus)
        assertEquals(ContextCompat.getColor(home, R.color.black), label.currentTextColor)
        assertEquals(ContextCompat.getColor(home, R.color.whiteSmoke), (label.background as ColorDrawable).color)

        // Edits the server's data so that 102 becomes discarded and 103 loses its kiosk address
        // field; the reload must then drop 102 from tab 0 and stop showing that address.
        stored(102).add("status", JsonObject().apply { addProperty("id", StatusIssue.DISCARTED.id); addProperty("name", "Descartada") })
        stored(103).getAsJsonArray("custom_fields").let { fields -> fields.remove(fields.first { it.asJsonObject.get("id").asInt == CustomFieldIssue.KIOS_ADDRESS.id }) }
        // The list sits two parent levels inside the SwipeRefreshLayout.
        val swipe = (pending.parent as View).parent as SwipeRefreshLayout
        // The refresh listener is taken by reflection from the library's private mListener field,
        // so onRefresh runs without faking a swipe gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Lets the reload finish before the lists are read again.
        run.settle()
        assertEquals(listOf(101, 103, 104, 105, 106, 109), run.issues(run.tabList(home, 0)).sorted())
        assertFalse(AppRun.visibleTexts(pending).contains("Avenida de Andalucía 22, Sevilla"))
    }

    @Test
    fun searchKeepsMatchingAddressOrSubjectNewestFirst() {
        loginAs("tecnico", "clave123")
        val list = run.tabList(home, 0)
        val all = run.issues(list)
        // The search box is found through the list's parent view, not the activity.
        val box = (list.parent as View).findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.searcherIssues).editText!!
        // Sets the query, waits for the filtering to finish and returns the ids now held by the
        // adapter.
        fun typed(text: String): List<Int> {
            box.setText(text)
            run.settle()
            return run.issues(list)
        }
        // Matching ignores case and accents: ROTULO finds only issue 103, whose subject has an
        // accented rótulo.
        assertEquals(listOf(103), typed("ROTULO"))
        // Builds the expected result from the server data: address plus subject, accents removed,
        // containing calle in any case, ordered by created_on text with the newest first.
        val withCalle = all.filter { id ->
            (field(id, CustomFieldIssue.KIOS_ADDRESS) + " " + stored(id).get("subject").asString).unAccent().contains("calle", true)
        }.sortedByDescending { stored(it).get("created_on").asString }
        // With a single match the order would go unchecked, so at least two matches are required.
        assertTrue(withCalle.size > 1)
        // The accented query cálle gives the same result as calle, so the query is also stripped
        // of accents.
        assertEquals(withCalle, typed("cálle"))
        // Clearing the query brings back every issue on the tab.
        assertEquals(all.sorted(), typed("").sorted())

        // Quick typing: the rows follow each change at once and stay in step with the items.
        listOf("ROTULO", "calle", "", "kiosco", "ROTULO").forEach { box.setText(it) }
        // Lays out the list and keeps only the row titles, each of which starts with Nº.
        fun rows() = AppRun.visibleTexts(run.layOut(list)).filter { it.startsWith("Nº") }
        // After five quick changes, only the last query's rows remain, so an earlier query's late
        // result must not overwrite the list.
        assertEquals(listOf("Nº 103"), rows())
        box.setText("calle")
        // The laid-out rows follow the items' newest-first order.
        assertEquals(withCalle.map { "Nº $it" }, rows())
    }

    @Test
    fun detailShowsTheIssueAndTheActionsItsStatusAllows() {
        loginAs("tecnico", "clave123")
        // Issue 107 is resolved on the server.
        val detail = run.openIssue(home, 107)
        val texts = AppRun.visibleTexts(detail.window.decorView)
        assertTrue(texts.containsAll(listOf("Incidencia Nº 107", "Resuelta", "Prioridad: Normal", stored(107).get("subject").asString,
            stored(107).get("description").asString, "Observaciones", field(107, CustomFieldIssue.OBSERVATIONS),
            field(107, CustomFieldIssue.KIOS_ADDRESS), "Reclamaciones: 0", "29/02/2024")))
        val label = detail.findViewById<TextView>(ResourceIds.textViewStatus)
        assertEquals(ContextCompat.getColor(detail, R.color.white), label.currentTextColor)
        assertEquals(ContextCompat.getColor(detail, R.color.northTexasGreen), (label.background as ColorDrawable).color)
        // For a resolved issue the checkbox is checked and cannot be changed.
        detail.findViewById<CheckBox>(ResourceIds.checkbox).let { assertTrue(it.isChecked && !it.isEnabled) }
        assertTrue((detail as FragmentActivity).supportFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        // A resolved issue shows none of the action buttons.
        assertEquals(emptyList<Int>(), shown(detail, *actions))

        // Expected buttons per issue, in actions order: a new issue such as 101 can be accepted,
        // discarded or reassigned, one in progress (105) paused or closed, and the discarded 108
        // has none.
        val byIssue = mapOf(
            101 to listOf(ResourceIds.buttonAcceptIssue, ResourceIds.buttonDiscardIssue, ResourceIds.buttonReasignIssue),
            103 to listOf(ResourceIds.buttonAcceptIssue, ResourceIds.buttonDiscardIssue, ResourceIds.buttonPauseIssue),
            104 to listOf(ResourceIds.buttonOnGoingIssue),
            105 to listOf(ResourceIds.buttonPauseIssue, ResourceIds.buttonCloseIssue),
            106 to listOf(ResourceIds.buttonAcceptIssue, ResourceIds.buttonDiscardIssue),
            108 to emptyList())
        // Each issue is opened on its own detail screen, and the message names the issue on
        // failure.
        byIssue.forEach { (id, buttons) -> assertEquals("issue $id", buttons, shown(run.openIssue(home, id), *actions)) }
    }

    /**
     * Clicks the field to open the date picker, sets the date in the latest dialog and confirms;
     * the month is zero-based, so (2026, 0, 15) is stored as 2026-01-15.
     */
    private fun pickDate(screen: Activity, field: Int, year: Int, month: Int, day: Int) {
        screen.findViewById<View>(field).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(year, month, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        run.settle()
    }

    @Test
    fun detailActionsMoveTheIssueThroughItsStatuses() {
        loginAs("tecnico", "clave123")
        // For this technician, issue 103 hides the reassign button.
        assertEquals(emptyList<Int>(), shown(run.openIssue(home, 103), ResourceIds.buttonReasignIssue))

        val detail = run.openIssue(home, 102)
        // Accepting 102 before any dates are picked stays on the screen (click returns null) and
        // only assigns it: status ASSIGNED, assigned to user 1, the logged-in technician.
        assertNull(run.click(detail, ResourceIds.buttonAcceptIssue))
        assertEquals(StatusIssue.ASSIGNED.id, status(102))
        assertEquals(1, stored(102).getAsJsonObject("assigned_to").get("id").asInt)
        // Discard opens the observations screen with the reject title.
        val discard = run.click(detail, ResourceIds.buttonDiscardIssue)!!
        assertTrue(discard is ObservationsActivity)
        assertTrue(AppRun.visibleTexts(discard.window.decorView).contains(detail.getString(R.string.issue_reject_title)))

        // Once start and due dates are picked, a second accept moves 102 to ACCEPTED and sends
        // both dates as yyyy-MM-dd.
        pickDate(detail, ResourceIds.inputStartDate, 2026, 0, 15)
        pickDate(detail, ResourceIds.inputDueDate, 2026, 0, 20)
        run.click(detail, ResourceIds.buttonAcceptIssue)
        assertEquals(StatusIssue.ACCEPTED.id, status(102))
        assertEquals("2026-01-15", stored(102).get("start_date").asString)
        assertEquals("2026-01-20", stored(102).get("due_date").asString)

        // On going asks first: the status stays ACCEPTED until the confirmation dialog is
        // accepted, and only then becomes INITIALIZED.
        run.click(detail, ResourceIds.buttonOnGoingIssue)
        assertEquals(StatusIssue.ACCEPTED.id, status(102))
        run.acceptDialog()
        assertEquals(StatusIssue.INITIALIZED.id, status(102))

        // The detail redraws its buttons for the new status; the reassign button is left out of
        // this check.
        assertEquals(listOf(ResourceIds.buttonPauseIssue, ResourceIds.buttonCloseIssue), shown(detail, *actions).filter { it != ResourceIds.buttonReasignIssue })
        // Pause and close each open the observations screen with their own title.
        val pause = run.click(detail, ResourceIds.buttonPauseIssue)!!
        assertTrue(AppRun.visibleTexts(pause.window.decorView).contains(detail.getString(R.string.issue_pause_title)))
        val close = run.click(detail, ResourceIds.buttonCloseIssue)!!
        assertTrue(AppRun.visibleTexts(close.window.decorView).contains(detail.getString(R.string.issue_close_title)))
    }

    /** Types [reason] on the observations screen, sends it and returns the screen. */
    private fun send(screen: Activity, reason: String): Activity {
        run.type(screen, ResourceIds.inputObservation, reason)
        // A send never moves to another screen, so click returns null both when validation stops
        // it and when it finishes the screen.
        assertNull(run.click(screen, ResourceIds.buttonSend))
        return screen
    }

    @Test
    fun observationsNeedAReasonToPauseOrDiscardAndCloseTheTicket() {
        loginAs("tecnico", "clave123")
        val detail = run.openIssue(home, 105)
        // An empty reason sets the required-field error and leaves issue 105 INITIALIZED.
        val pause = send(run.click(detail, ResourceIds.buttonPauseIssue)!!, "")
        assertEquals("Campo obligatorio", pause.findViewById<com.google.android.material.textfield.TextInputLayout>(ResourceIds.editTextObservation).error)
        assertEquals(StatusIssue.INITIALIZED.id, status(105))
        // A real reason finishes the screen, pauses 105 and stores the text in PAUSE_REASON.
        send(pause, "Falta el repuesto")
        assertTrue(pause.isFinishing)
        assertEquals(StatusIssue.ONSTANDBY.id, status(105))
        assertEquals("Falta el repuesto", field(105, CustomFieldIssue.PAUSE_REASON))
        // Back on the detail, the new status and the reason are shown.
        run.returnTo(detail, pause)
        assertTrue(AppRun.visibleTexts(detail.window.decorView).containsAll(listOf("En espera", "Falta el repuesto")))

        // Discard also needs a reason: the empty send keeps the status ONSTANDBY.
        val discard = send(run.click(detail, ResourceIds.buttonDiscardIssue)!!, "")
        assertEquals(StatusIssue.ONSTANDBY.id, status(105))
        send(discard, "No es una avería")
        assertEquals(StatusIssue.DISCARTED.id, status(105))
        assertEquals("No es una avería", field(105, CustomFieldIssue.REJECT_REASON))

        // Marks 104 as started on the server, so its detail offers the close action.
        stored(104).add("status", JsonObject().apply { addProperty("id", StatusIssue.INITIALIZED.id); addProperty("name", "Iniciada") })
        val started = run.openIssue(home, 104)
        // Close sends the checked box as SELLER_ACCEPT "1", the picked due date and the
        // observations text, and the server records one closed reference, 5004.
        started.findViewById<CheckBox>(ResourceIds.checkbox).isChecked = true
        pickDate(started, ResourceIds.inputDueDate, 2026, 11, 18)
        send(run.click(started, ResourceIds.buttonCloseIssue)!!, "Cerradura cambiada")
        assertEquals(StatusIssue.RESOLVED.id, status(104))
        assertEquals("Cerradura cambiada", field(104, CustomFieldIssue.OBSERVATIONS))
        assertEquals("1", field(104, CustomFieldIssue.SELLER_ACCEPT))
        assertEquals("2026-12-18", stored(104).get("due_date").asString)
        assertEquals(listOf(5004), run.server.closedReferences())

        // Built directly with issue 999, which the server does not know: sending shows
        // error_issue_notFound, and accepting that dialog leads to HomeActivity.
        val unknown = Robolectric.buildActivity(ObservationsActivity::class.java,
            ObservationsActivity.createIntent(home, 999, StatusIssue.ONSTANDBY.id, arrayListOf(), null, null, "")).setup().get()
        send(unknown, "Sin acceso")
        assertTrue(run.dialogTexts().contains(unknown.getString(R.string.error_issue_notFound)))
        run.acceptDialog()
        assertTrue(run.follow(unknown) is HomeActivity)
    }

    @Test
    fun reassignPicksAnotherTechnicianOrClosesWhenNoneIsLeft() {
        loginAs("supervisor", "clave456")
        val detail = run.openIssue(home, 110)
        val reassign = run.click(detail, ResourceIds.buttonReasignIssue)!!
        assertTrue(reassign is ReasignIssueActivity)
        val users = reassign.findViewById<RecyclerView>(ResourceIds.recyclerViewUsers)
        // Lists the other technicians for issue 110; each name's first letter is capitalised
        // before comparing, so a lower-case name in the data still matches.
        assertEquals(listOf("Juan Pérez", "Luis García"), AppRun.visibleTexts(users).map { it.replaceFirstChar(Char::uppercase) })
        // Accepting with no user picked stays on the screen and shows
        // reasign_ticket_noselected_error.
        assertNull(run.click(reassign, ResourceIds.buttonAcceptReasign))
        assertTrue(run.dialogTexts().contains(reassign.getString(R.string.reasign_ticket_noselected_error)))
        run.acceptDialog()
        // Picking the second row and accepting returns home; issue 110 is then assigned to user 3
        // with status ASSIGNED and REPAIR_TECHNICIAN set to "3".
        users.getChildAt(1).performClick()
        assertTrue(run.click(reassign, ResourceIds.buttonAcceptReasign) is HomeActivity)
        assertEquals(3, stored(110).getAsJsonObject("assigned_to").get("id").asInt)
        assertEquals(StatusIssue.ASSIGNED.id, status(110))
        assertEquals("3", field(110, CustomFieldIssue.REPAIR_TECHNICIAN))

        // Dropping the stored api key makes the next launch show login again, so another user can
        // sign in.
        run.koin<LoginRepositoryImpl>().clearApiKey()
        loginAs("norte", "claveN")
        // For this user, issue 109 has no other technician: the screen shows
        // reasign_ticket_empty_error and finishes once the dialog is accepted.
        val lonely = run.click(run.openIssue(home, 109), ResourceIds.buttonReasignIssue)!!
        assertTrue(run.dialogTexts().contains(lonely.getString(R.string.reasign_ticket_empty_error)))
        run.acceptDialog()
        assertTrue(lonely.isFinishing)
    }
}
