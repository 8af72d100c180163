package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyAppointEvent
import com.obvovik.lanling.event.family.FamilyKickOutEvent
import com.obvovik.lanling.event.family.FamilyExitEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import common.util.ViewUtils
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The family requests: joining a family in a role (a guest enters at once, a member application waits for
 * approval) and leaving it. Results come back as events carrying the caller's request tag.
 */
class FamilyData {
    companion object {

        /**
         * Asks to join [familyId] as [role] ([from] names the screen); the reply is posted as a FamilyApplyJoinEvent
         * with the role, a failure as a failed ErrorMessageEvent.
         */
        @JvmStatic
        fun joinFamily(requestTag: Any, familyId: String, role: FamilyRole, from: String) {
            join(requestTag, familyId, role, from) { role }
        }

        /**
         * Loads [familyId] for a visit as [role]: the join request of [joinFamily], whose FamilyApplyJoinEvent carries
         * the role the user holds in the family (as its chat info names it), so that a member's visit opens the chat.
         */
        @JvmStatic
        fun loadFamily(requestTag: Any, familyId: String, role: FamilyRole, from: String) {
            join(requestTag, familyId, role, from) { data ->
                if (data.optBoolean("result")) {
                    // the family's chat info is kept, as a guest's join keeps it, for the chat that opens on it
                    ViewUtils.updateChatInfoList(listOf(data.optJson("chatInfo")))
                }
                FamilyRole.from(data.optJson("chatInfo").optString("role")) ?: role
            }
        }

        private fun join(requestTag: Any, familyId: String, role: FamilyRole, from: String, held: (JsonData) -> FamilyRole) {
            val builder = RequestBuilder.create(FamilyApplyJoinEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.FAMILY_JOIN)
            builder.requestData.addQueryData("familyId", familyId)
            builder.requestData.addQueryData("role", role.roleName)
            builder.requestData.addQueryData("from", from)
            builder.request.setRequestHandler(object : RequestDefaultHandler<FamilyApplyJoinEvent>() {
                override fun processOriginData(originData: JsonData): FamilyApplyJoinEvent =
                    FamilyApplyJoinEvent(requestTag, originData.optJson("data"), held(originData.optJson("data")))

                override fun onRequestFinish(event: FamilyApplyJoinEvent) {
                    event.post()
                }

                override fun onRequestFail(failData: FailData?) {
                    ErrorMessageEvent(requestTag, "").fail().post()
                }
            })
            builder.request.enqueue()
        }

        /** Leaves [familyId]; the reply (or a failure, marked failed) is posted as a FamilyExitEvent. */
        @JvmStatic
        fun exitFamily(requestTag: Any, familyId: String) {
            val request = JsonEventRequest(requestTag, FamilyExitEvent::class.java)
            request.setPostEventWhenFail(true)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_EXIT)
            request.requestData.addQueryData("familyId", familyId)
            request.enqueue()
        }
    

        /** Gives [uid] the [role] (a role name) in [familyId]; the reply is posted as a FamilyAppointEvent. */
        @JvmStatic
        fun appoint(requestTag: Any, uid: String, familyId: String, role: String) {
            val builder = RequestBuilder.create(FamilyAppointEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.FAMILY_APPOINT)
            builder.requestData.addQueryData("uid", uid)
            builder.requestData.addQueryData("familyId", familyId)
            builder.requestData.addQueryData("role", role)
            builder.request.setRequestHandler(object : RequestDefaultHandler<FamilyAppointEvent>() {
                override fun processOriginData(originData: JsonData): FamilyAppointEvent =
                    FamilyAppointEvent(requestTag, originData.optJson("data"), uid, familyId, role)

                override fun onRequestFinish(event: FamilyAppointEvent) {
                    event.post()
                }

                override fun onRequestFail(failData: FailData?) {
                    ErrorMessageEvent(requestTag, "").fail().post()
                }
            })
            builder.request.enqueue()
        }

        /** Removes [uid] from [familyId]; the reply is posted as a FamilyKickOutEvent. */
        @JvmStatic
        fun kickMember(requestTag: Any, familyId: String, reason: String, uid: String) {
            val builder = RequestBuilder.create(FamilyKickOutEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.FAMILY_KICK_OUT)
            builder.requestData.addQueryData("familyId", familyId)
            builder.requestData.addQueryData("reason", reason)
            builder.requestData.addQueryData("uid", uid)
            builder.request.setRequestHandler(object : RequestDefaultHandler<FamilyKickOutEvent>() {
                override fun processOriginData(originData: JsonData): FamilyKickOutEvent =
                    FamilyKickOutEvent(requestTag, originData.optJson("data"), uid, familyId)

                override fun onRequestFinish(event: FamilyKickOutEvent) {
                    event.post()
                }

                override fun onRequestFail(failData: FailData?) {
                    ErrorMessageEvent(requestTag, "").fail().post()
                }
            })
            builder.request.enqueue()
        }
    }
}
