package com.obvovik.base.event.remoteconfig

import com.obvovik.base.event.BaseEvent

/**
 * Posted when new remote config values have been stored (RemoteConfigClient.config).
 */
class RemoteConfigUpdateEvent : BaseEvent()
