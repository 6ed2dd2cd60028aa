/*
 * Checks the data and domain rules with plain JUnit and no Android runtime. Issue JSON goes
 * through Gson into the response types and then the mappers. Users, configurations and daily
 * warnings are built by hand and their rule methods are asserted on. The time-based tests read
 * Madrid's current time once through madridNow and build date strings, weekday names and windows
 * relative to it, so they keep working on any day. The daily-warning test feeds an interactor from
 * an in-memory DataSource and checks both its verdict and what it stored.
 */
package es.valrelor.reparacionKioscos.data

import com.google.gson.Gson
import es.valrelor.reparacionKioscos.data.api.response.GetIssuesResponse
import es.valrelor.reparacionKioscos.data.api.response.IssueDataResponse
import es.valrelor.reparacionKioscos.data.mapper.toIssue
import es.valrelor.reparacionKioscos.data.mapper.toIssueInfo
import es.valrelor.reparacionKioscos.domain.interactor.DailyWarningInteractor
import es.valrelor.reparacionKioscos.domain.model.*
import es.valrelor.reparacionKioscos.domain.repository.DataSource
import es.valrelor.reparacionKioscos.ui.util.getMadridCalendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import java.util.Calendar
import java.util.Calendar.*
import java.util.Locale

/** Mapping, user, configuration and daily-warning rules, without Android. */
class DataRulesTest {

    @Test
    fun issueMapperFillsNullDefaultsAndRenamesClosedStatus() {
        val json = """{"id":7,"project":{"id":1,"name":"P"},"tracker":{"id":1,"name":"Avería"},
            "status":{"id":6,"name":"Cerrada"},"priority":{"id":2,"name":"N"},"author":{"id":2,"name":"M"},
            "assigned_to":null,"subject":"S","description":"D","start_date":"2024-03-18","due_date":null,"done_ratio":40,
            "is_private":false,"estimated_hours":null,"custom_fields":[{"id":3,"name":"Observaciones","value":null}],
            "created_on":"c","updated_on":"u","closed_on":null}"""
        val issue = Gson().fromJson("""{"issue":$json}""", IssueDataResponse::class.java).toIssue()
        assertEquals("", issue.dueDate)
        assertEquals("", issue.closedOn)
        // A null estimated_hours is expected to become 0, while null dates become empty strings.
        assertEquals(0, issue.estimatedHours)
        assertEquals(40, issue.doneRatio)
        assertNull(issue.assignedTo)
        assertEquals(CustomField(3, "Observaciones", ""), issue.customFields.single())
        // Status 6 is expected to come out as "Finalizada", while the tracker keeps its JSON name.
        assertEquals(TypeIssue(6, "Finalizada"), issue.status)
        assertEquals(TypeIssue(1, "Avería"), issue.tracker)
        // The unwrapped variant used for lists gives the same issue.
        val page = Gson().fromJson("""{"issues":[$json],"total_count":1,"offset":0,"limit":25}""",
            GetIssuesResponse::class.java).toIssueInfo()
        // The list mapping must produce an issue equal to the single-issue one.
        assertEquals(listOf(issue), page.issues)
    }

    @Test
    fun isSupervisorDecidesOnTheFirstMembershipOfTheProject() {
        val centro = Project(1, "Kioscos Centro")
        val supervisor = User(memberShips = listOf(MemberShip(12, centro, listOf(Rol(4, "Técnico"), Rol(10, "Supervisor")))))
        assertTrue(supervisor.isSupervisor(1))
        // Writes Login with Java serialization and reads it back, so Login and every value it
        // holds must be Serializable and compare equal after the round trip.
        val stored = java.io.ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).writeObject(Login(supervisor)) }
        assertEquals(Login(supervisor), java.io.ObjectInputStream(stored.toByteArray().inputStream()).readObject())
        assertFalse(supervisor.isSupervisor(2))
        // A membership with null roles must count as not supervisor rather than fail.
        assertFalse(User(memberShips = listOf(MemberShip(13, centro, null))).isSupervisor(1))
        // Both memberships are in project 1. Only the first, which lacks the Supervisor role,
        // decides, so the result is false.
        assertFalse(User(memberShips = listOf(MemberShip(11, centro, listOf(Rol(4, "Técnico"))),
            MemberShip(12, centro, listOf(Rol(10, "Supervisor"))))).isSupervisor(1))
    }

    private fun config(version: String = "1.2.1", days: List<DayModel> = emptyList(), warning: WarningModel? = null) =
        ConfigurationModel(ForceUpdateModel(version, "", ""), MaintenanceModel(days), "", warning)

    /** Madrid now, first waited past midnight so a "0:00"-"23:59" window of today spans it. */
    private fun madridNow(): Calendar {
        val now = getMadridCalendar()
        // At 23:59:ss this sleeps 62 - ss seconds. For example, 23:59:40 sleeps 22 s and lands
        // near 00:00:02, so the new day's date and a "0:00"-"23:59" window agree.
        if (now[HOUR_OF_DAY] == 23 && now[MINUTE] == 59) Thread.sleep((62L - now[SECOND]) * 1000)
        if (now[HOUR_OF_DAY] == 0 && now[MINUTE] == 0 && now[SECOND] < 2) Thread.sleep(2000)
        return getMadridCalendar()
    }

    /**
     * Clones so the caller's calendar is not shifted. MONTH is zero-based, so 5 March 2026 gives
     * "05-03-2026".
     */
    private fun date(c: Calendar, plusDays: Int = 0) = (c.clone() as Calendar).apply { add(DAY_OF_MONTH, plusDays) }
        .let { String.format(Locale.ROOT, "%02d-%02d-%d", it[DAY_OF_MONTH], it[MONTH] + 1, it[YEAR]) }

    /** Today's Spanish weekday, with accents and in lower case. */
    private fun weekday(c: Calendar) =
        listOf("domingo", "lunes", "martes", "miércoles", "jueves", "viernes", "sábado")[c[DAY_OF_WEEK] - 1]

    /** A window of today from 0:00 that ended at the current minute. */
    private fun endedNow(c: Calendar) = String.format(Locale.ROOT, "%d:%02d", c[HOUR_OF_DAY], c[MINUTE])

    @Test
    fun appNotUpdatedOnlyWhenTheRequiredVersionIsNewer() {
        // Each version is passed as the assertion message, so a failure names the version that
        // broke.
        for (newer in listOf("1.2.2", "1.3.0", "2.0.0")) assertTrue(newer, config(newer).appNotUpdated())
        for (notNewer in listOf("1.2.1", "1.2.0", "1.1.9", "0.9.9")) assertFalse(notNewer, config(notNewer).appNotUpdated())
    }

    @Test
    fun maintenanceIsNeededInsideATodayOrWeekdayWindow() {
        val now = madridNow()
        assertTrue(config(days = listOf(DayModel(date(now), "0:00", "23:59", "t", "m"))).isMaintenanceNeeded())
        // A window ending at the current minute must count as already over.
        assertFalse(config(days = listOf(DayModel(date(now), "0:00", endedNow(now), "t", "m"))).isMaintenanceNeeded())
        // A weekday name in place of a date must also match today.
        assertTrue(config(days = listOf(DayModel(weekday(now), "0:00", "23:59", "t", "m"))).isMaintenanceNeeded())
        assertFalse(config().isMaintenanceNeeded())
    }

    @Test
    fun maintenanceWarningShowsInsideItsWindow() {
        val now = madridNow()
        val around = WarningModel("Parada", date(now, -1) + " 00:00", "12:00", date(now, 1), "12:00")
        assertTrue(config(warning = around).checkMaintenanceWarning())
        assertFalse(config(warning = around.copy(startHour = null, endHour = null)).checkMaintenanceWarning())
    }

    @Test
    fun maintenanceMessageIsTheActiveDatedDay() {
        val now = madridNow()
        val active = DayModel(date(now), "0:00", "23:59", "Parada", "Sin servicio")
        val ended = DayModel(date(now), "0:00", endedNow(now), "Antes", "Ya pasó")
        // The ended day is listed first, so the message must be chosen by its window and not by
        // its position.
        assertEquals(active, config(days = listOf(ended, active)).getMaintenanceMessage())
        // A weekday-only window gives an empty DayModel, not the active day.
        assertEquals(DayModel("", "", "", "", ""),
            config(days = listOf(DayModel(weekday(now), "0:00", "23:59", "t", "m"))).getMaintenanceMessage())
    }

    /**
     * Keeps the stored date and warning in fields so the test can read what the interactor saved.
     */
    private class MemorySource(var savedDate: String? = null, var savedWarning: String? = null) : DataSource {
        override fun saveWarning(warning: String) { savedWarning = warning }
        override fun getDate() = savedDate
        override fun saveDate(date: String) { savedDate = date }
        override fun getWarning() = savedWarning
    }

    @Test
    fun dailyWarningIsDueOncePerDayOrWhenTheTextChanges() {
        val source = MemorySource()
        val interactor = DailyWarningInteractor(source)
        fun due(date: String, text: String): Boolean {
            interactor.setDateWarning(date, text)
            // execute suspends, so runBlocking waits for it, and rightValue carries whether the
            // warning is due.
            return runBlocking { interactor.execute() }.rightValue
        }
        assertTrue(due("30-03-2026", "Parada el lunes"))
        assertEquals("30-03-2026", source.savedDate)
        assertFalse(due("30-03-2026", "Parada el lunes"))
        assertTrue(due("01-04-2026", "Parada el lunes"))
        assertFalse(due("31-03-2026", "Parada el lunes"))
        assertTrue(due("01-04-2026", "Parada el martes"))
        assertEquals("Parada el martes", source.savedWarning)
    }
}
