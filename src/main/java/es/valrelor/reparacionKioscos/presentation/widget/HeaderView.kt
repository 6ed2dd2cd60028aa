/*
 * A ConstraintLayout that inflates the header layout into itself and, when created from XML,
 * copies the title and description attributes into its two text views. Inflation runs in the init
 * block before any attribute is read, so both text views exist when they are looked up by id.
 */
package es.valrelor.reparacionKioscos.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import es.valrelor.reparacionKioscos.R
import es.valrelor.reparacionKioscos.ResourceIds

class HeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        applyAttributes(attributeSet)
    }

    private fun applyAttributes(attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_header, this, true)

        // With no attribute set, as when built in code, only the layout is inflated. An attribute
        // missing from the XML leaves its text view as inflated.
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.HeaderView, 0, 0)
            if (typedArray.hasValue(R.styleable.HeaderView_title)) {
                findViewById<TextView>(ResourceIds.textTitle).text = typedArray.getString(R.styleable.HeaderView_title)
            }

            if (typedArray.hasValue(R.styleable.HeaderView_description)) {
                findViewById<TextView>(ResourceIds.textDescription).text = typedArray.getString(R.styleable.HeaderView_description)
            }
            typedArray.recycle()
        }
    }
}
