package app.extension.kotlin.json

import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

/** Maps each entry of this JSON list with [mapper], in order; a missing list gives an empty list. */
fun <T> JsonData.mapList(mapper: Function<JsonData, T>): List<T> = ViewUtils.convertToList(this, mapper)
