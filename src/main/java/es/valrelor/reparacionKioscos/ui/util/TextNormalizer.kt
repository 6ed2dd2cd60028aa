/*
 * Strips accents by splitting characters into NFD form and deleting the combining marks, so
 * "canción" becomes "cancion".
 */
package es.valrelor.reparacionKioscos.ui.util

import java.text.Normalizer

fun String.unAccent(): String {
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return pattern.replace(temp, "")
}
