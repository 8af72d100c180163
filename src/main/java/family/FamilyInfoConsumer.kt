/*
 * Passes the data of a successful ApiResult to the fragment, with the family id and timestamp
 * fixed at construction.
 */
package family

import app.main.data.http.result.ApiResult
import io.reactivex.functions.Consumer

class FamilyInfoConsumer<T : Any>(private val family: FamilyFragment, private val familyId: String, private val timestamp: Long) : Consumer<T> {

    override fun accept(t: T) {
        family.onFamilyInfo(familyId, (t as ApiResult<*>).data, timestamp)
    }
}
