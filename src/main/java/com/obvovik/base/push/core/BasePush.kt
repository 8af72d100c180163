package com.obvovik.base.push.core

import `in`.srain.cube.request.JsonData

/** A push sent by the server; [originJsonData] is the push as it came. */
open class BasePush(val originJsonData: JsonData)
