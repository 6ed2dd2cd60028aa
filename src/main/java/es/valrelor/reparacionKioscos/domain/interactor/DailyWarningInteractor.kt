package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.repository.DataSource
import java.text.SimpleDateFormat
import java.util.Locale

class DailyWarningInteractor(private val repository: DataSource) : Interactor<Boolean>() {
    private var date = ""
    private var warning = ""

    // Due when no date was saved yet or the saved date is earlier than the current one
    private fun isWarningDue(): Boolean {
        val lastDateText = getLastDate()
        // A ParseException is thrown if either date does not match dd-MM-yyyy. Whole dates are
        // compared, so 01-04 against saved 30-03 of the same year gives true.
        return date != lastDateText && lastDateText.isNotEmpty() &&
                SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).let {
                    val actualDate = it.parse(date)
                    val lastDate = it.parse(lastDateText)

                    actualDate.after(lastDate)
                } || lastDateText.isEmpty()
    }

    private fun isWarningChanged() = warning != getSavedWarning()


    override suspend fun execute(): Either<Nothing, Boolean> {
        var saveDate = false
        // The warning check runs first and persists the new text, so a changed warning returns
        // true even when the date is not due.
        if (isWarningChanged()) {
            saveWarning(warning)
            saveDate = true
        }
        if (isWarningDue()) {
            saveWarningDate(date)
            saveDate = true
        }
        // True when the warning, the date, or both were saved during this call.
        return Either.Right(saveDate)
    }

    fun setDateWarning(date: String, warning: String) {
        this.date = date
        this.warning = warning
    }

    private fun getLastDate() = repository.getDate().orEmpty()
    private fun getSavedWarning() = repository.getWarning()
    private fun saveWarningDate(date: String) = repository.saveDate(date)
    private fun saveWarning(warning: String) = repository.saveWarning(warning)
}
