package com.obvovik.lanling.feature.serverpush.event

import com.obvovik.base.push.core.BasePush
import `in`.srain.cube.request.JsonData

/** The server's push that the user's charm level went up. */
class CharmingLevelUpPush(jsonData: JsonData) : BasePush(jsonData)
