/*
 * Extensions on the configuration decide whether the app must force an update, whether a warning
 * or maintenance window is active now, and which maintenance entry applies. Time checks clone the
 * Madrid-zone current calendar, overwrite hour, minute and second from "HH:mm" strings, and test
 * that now lies strictly between start and end. Maintenance days match either a dd-MM-yyyy string
 * from getDayCalendar or a weekday name from getDayOfWeekInSpanish.
 */
package es.valrelor.reparacionKioscos.domain.model

import es.valrelor.reparacionKioscos.ui.util.getMadridCalendar
import es.valrelor.reparacionKioscos.ui.util.unAccent
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * warning is nullable; checkMaintenanceWarning treats null as no warning.
 */
data class ConfigurationModel(
    val forceUpdate: ForceUpdateModel,
    val maintenance: MaintenanceModel,
    val news: String,
    val warning: WarningModel?
) : Serializable

/**
 * True when the app version is lower than forceUpdate.version, compared as major, minor, patch;
 * both need at least three numeric dot-separated parts or parsing throws. Example: required 1.3.0
 * against 1.2.1 passes both outer checks and hits the equal-major, lower-minor case, so true;
 * required 1.2.1 gives false because the patch is not lower.
 */
fun ConfigurationModel.appNotUpdated(): Boolean {

    val (forceUpdateMayor, forceUpdateMenor, forceUpdatePatch) =
        this.forceUpdate.version.split(".").take(3).map { Integer.parseInt(it) }

    // Current app version name
    val (mayor, menor, patch) =
        "1.2.1".split("-")[0].split(".").take(3).map { Integer.parseInt(it) }

    if (mayor <= forceUpdateMayor) {

        if ((mayor < forceUpdateMayor) || (mayor == forceUpdateMayor && menor <= forceUpdateMenor)) {

            // Only these three cases mean older; equal versions fall through to false.
            if ((mayor == forceUpdateMayor && menor == forceUpdateMenor && patch < forceUpdatePatch) ||
                (mayor == forceUpdateMayor && menor < forceUpdateMenor) ||
                (mayor < forceUpdateMayor)
            ) {
                return true
            }
        }
    }
    return false
}

/**
 * Returns false when there is no warning or either hour is null or empty. Only
 * NoSuchElementException is caught; a malformed hour or date throws to the caller.
 */
fun ConfigurationModel.checkMaintenanceWarning(): Boolean {

    try {

        val currentDate = getMadridCalendar()

        this.warning?.run {

            if (!startHour.isNullOrEmpty() && !endHour.isNullOrEmpty()) {

                // "08:30" becomes the pair (8, 30); the shadowing names now hold Int pairs.
                val startHour = startHour.split(":").let { it[0].toInt() to it[1].toInt() }
                val endHour = endHour.split(":").let { it[0].toInt() to it[1].toInt() }

                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

                val startDt = currentDate.clone() as Calendar
                // The first ten characters of startDate are parsed as dd-MM-yyyy, giving that
                // day's midnight before hour, minute and second are set; endDate is handled the
                // same way.
                startDt.time = sdf.parse(this.startDate!!.substring(0, 10))
                startDt.set(Calendar.HOUR_OF_DAY, startHour.first)
                startDt.set(Calendar.MINUTE, startHour.second)
                startDt.set(Calendar.SECOND, 0)

                val endDt = currentDate.clone() as Calendar
                endDt.time = sdf.parse(this.endDate!!.substring(0, 10))
                endDt.set(Calendar.HOUR_OF_DAY, endHour.first)
                endDt.set(Calendar.MINUTE, endHour.second)
                endDt.set(Calendar.SECOND, 0)

                // Strict after and before make both bounds exclusive.
                return currentDate.after(startDt) && currentDate.before(endDt)
            }
        }

    } catch (e: NoSuchElementException) {
        return false
    }
    return false
}

fun ConfigurationModel.isMaintenanceNeeded(): Boolean {
    // No days means no maintenance. Otherwise the first day's date gates both passes: if it is
    // null or empty, return@run leaves only the run block, so both passes are skipped and the
    // result is false.
    if (maintenance.days.isEmpty()) {
        return false
    } else {

        maintenance.days.first().run {

            if (this.date.isNullOrEmpty()) {
                return@run
            } else {

                try {

                    val currentDate = getMadridCalendar()
                    val currentDay = getDayCalendar(currentDate)

                    // First pass: an entry matches when its date, unaccented and upper-cased,
                    // equals today's dd-MM-yyyy string and both start and end are non-blank.
                    maintenance.days.forEach {

                        val date = it.date?.let { date -> date.unAccent().toUpperCase() }

                        if (date == currentDay && it.start.isNotBlank() && it.end.isNotBlank()) {

                            val startHour = it.start.split(":")
                            val endHour = it.end.split(":")

                            // Start and end both take today's date with the entry's hour and
                            // minute, so a window crossing midnight, such as 22:00 to 02:00, never
                            // matches.
                            val startDt = currentDate.clone() as Calendar
                            startDt.set(Calendar.HOUR_OF_DAY, startHour[0].toInt())
                            startDt.set(Calendar.MINUTE, startHour[1].toInt())
                            startDt.set(Calendar.SECOND, 0)

                            val endDt = currentDate.clone() as Calendar
                            endDt.set(Calendar.HOUR_OF_DAY, endHour[0].toInt())
                            endDt.set(Calendar.MINUTE, endHour[1].toInt())
                            endDt.set(Calendar.SECOND, 0)

                            if (currentDate.after(startDt) && currentDate.before(endDt)) {
                                return true
                            }
                        }
                    }

                } catch (e: NoSuchElementException) {
                    return false
                }
            }
        }
        // Now check if the maintenance is weekly
        maintenance.days.first().run {

            if (this.date.isNullOrEmpty()) {
                return@run
            } else {

                try {

                    val currentDate = getMadridCalendar()
                    // Second pass repeats the window test against weekday names, so an entry dated
                    // by weekday, e.g. DAY_OF_WEEK 4 giving "MIERCOLES", applies every week.
                    val currentDay = getDayOfWeekInSpanish(currentDate.get(Calendar.DAY_OF_WEEK))

                    maintenance.days.forEach {

                        val date = it.date?.let { date -> date.unAccent().toUpperCase() }

                        if (date == currentDay && it.start.isNotBlank() && it.end.isNotBlank()) {

                            val startHour = it.start.split(":")
                            val endHour = it.end.split(":")

                            val startDt = currentDate.clone() as Calendar
                            startDt.set(Calendar.HOUR_OF_DAY, startHour[0].toInt())
                            startDt.set(Calendar.MINUTE, startHour[1].toInt())
                            startDt.set(Calendar.SECOND, 0)

                            val endDt = currentDate.clone() as Calendar
                            endDt.set(Calendar.HOUR_OF_DAY, endHour[0].toInt())
                            endDt.set(Calendar.MINUTE, endHour[1].toInt())
                            endDt.set(Calendar.SECOND, 0)

                            if (currentDate.after(startDt) && currentDate.before(endDt)) {
                                return true
                            }
                        }
                    }

                } catch (e: NoSuchElementException) {
                    return false
                }
            }
        }
    }

    return false
}

/**
 * Returns the first entry whose dd-MM-yyyy date window contains now; weekday-named entries are not
 * checked, parse errors are not caught, and no match yields a DayModel of five empty strings.
 */
fun ConfigurationModel.getMaintenanceMessage(): DayModel {

    val currentDate = getMadridCalendar()
    val currentDay = getDayCalendar(currentDate)

    maintenance.days.forEach {

        val date = it.date?.let { date -> date.unAccent().toUpperCase() }

        if (date == currentDay && it.start.isNotBlank() && it.end.isNotBlank()) {

            val startHour = it.start.split(":")
            val endHour = it.end.split(":")

            val startDt = currentDate.clone() as Calendar
            startDt.set(Calendar.HOUR_OF_DAY, startHour[0].toInt())
            startDt.set(Calendar.MINUTE, startHour[1].toInt())
            startDt.set(Calendar.SECOND, 0)

            val endDt = currentDate.clone() as Calendar
            endDt.set(Calendar.HOUR_OF_DAY, endHour[0].toInt())
            endDt.set(Calendar.MINUTE, endHour[1].toInt())
            endDt.set(Calendar.SECOND, 0)

            if (currentDate.after(startDt) && currentDate.before(endDt)) {
                return it
            }
        }
    }

    return DayModel("", "", "", "", "")
}

/**
 * Follows java.util.Calendar's DAY_OF_WEEK numbering, where 1 is SUNDAY; any other value gives an
 * empty string.
 */
fun getDayOfWeekInSpanish(day: Int): String {

    return when (day) {
        1 -> "DOMINGO"
        2 -> "LUNES"
        3 -> "MARTES"
        4 -> "MIERCOLES"
        5 -> "JUEVES"
        6 -> "VIERNES"
        7 -> "SABADO"
        else -> ""
    }
}

fun getDayCalendar(today: Calendar): String {

    val day = today[Calendar.DAY_OF_MONTH]
    // MONTH is zero-based, hence the +1; day 5 of month index 2 gives "05-03-" followed by the
    // year.
    val month = today[Calendar.MONTH] + 1
    val year = today[Calendar.YEAR].toString()

    // dd-MM-yyyy with zero-padded day and month
    return "${if (day < 10) "0$day" else day.toString()}-${if (month < 10) "0$month" else month.toString()}-$year"
}
