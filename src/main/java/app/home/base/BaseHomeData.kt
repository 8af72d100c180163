package app.home.base

import `in`.srain.cube.request.JsonData

/**
 * The data of a home page as the server's reply carries it.
 */
open class BaseHomeData(val json: JsonData)
