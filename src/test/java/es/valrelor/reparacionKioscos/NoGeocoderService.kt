package es.valrelor.reparacionKioscos

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host has no geocoding service: a name lookup finds no address at once, instead of waiting
 * for Robolectric's unanswered service call to time out.
 */
@Implements(Geocoder::class)
class NoGeocoderService {
    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = emptyList()
}
