/*
 * Clears a conversation's red-packet state by setting the count to 0 and hasRedPacket to false in
 * ext, then saves the entity; save errors are only logged and reported.
 */
package chat.list.update

import app.entity.Conversation
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.AppDatabase
import `in`.srain.cube.request.JsonData

class ClearRedPacketTask(private val entity: Conversation) : Runnable {

    override fun run() {
        entity.redPacketCount = 0
        // Parsing a non-empty ext keeps its other keys.
        val json = if (entity.ext.isNotEmpty()) {
            JsonData.create(entity.ext)
        } else {
            JsonData.newMap()
        }
        json.put("hasRedPacket", false)
        entity.ext = json.toString()
        try {
            AppDatabase.getInstance().conversationDao().insert(entity)
        } catch (e: Throwable) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }
}
