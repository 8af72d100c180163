/*
 * Button handler with an empty body, used as the cancel button of the kick confirmation dialog.
 */
package family.list.holder

import android.content.DialogInterface

object CancelDialogListener :
        DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        //nothing

    }

}
