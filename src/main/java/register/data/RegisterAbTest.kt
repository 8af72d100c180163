/*
 * Reads the registration experiment group once, when an instance is built, and answers whether it
 * is type A.
 */
package register.data

import android.util.Log
import app.util.AbTestManager

class RegisterAbTest {

    var abTestGroup: String = ""

    fun isTypeA(): Boolean {
        return "type_a" == abTestGroup
    }

    init {
        // The cast throws if the stored experiment value is not a String.
        abTestGroup = AbTestManager.getInstance().getExperimentValue("register_data", "") as String
        Log.d("dev", "RegisterAbTest:" + abTestGroup)
    }
}
