package app.user.profile.view.setting

import `in`.srain.cube.request.JsonData

/**
 * The user's base settings as the server's config reply carries them ("baseSetting").
 */
class BaseSettingWrapper(val json: JsonData)
