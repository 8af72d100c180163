/*
 * Lets an implementer receive an Intent to act on through a single method.
 */
package family.ui.callback

import android.content.Intent

interface FamilyIntentCallback {
    fun handleIntent(intent: Intent)
}
