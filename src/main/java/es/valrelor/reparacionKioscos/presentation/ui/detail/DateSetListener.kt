/*
 * Fills a date text field with the day picked in a date dialog, formatted as dd/MM/yyyy; each
 * selection overwrites the field the listener was built with.
 */
package es.valrelor.reparacionKioscos.presentation.ui.detail

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.google.android.material.textfield.TextInputEditText
import es.valrelor.reparacionKioscos.ui.util.formatTimestamp
import java.util.Calendar

internal class DateSetListener(private val text: TextInputEditText) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is zero-based, as Calendar.MONTH is, so it passes through unchanged.
        // The clock fields are zeroed so that only the picked day reaches the formatter.
        Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            text.setText(formatTimestamp(timeInMillis, "dd/MM/yyyy"))
        }
    }
}
