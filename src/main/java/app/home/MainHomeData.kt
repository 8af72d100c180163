package app.home

import app.home.base.BaseHomeData
import `in`.srain.cube.request.JsonData

/**
 * Passes the JSON to BaseHomeData and adds no members.
 */
class MainHomeData(json: JsonData) : BaseHomeData(json)
