package com.obvovik.lanling.event.user

import app.user.profile.view.photo.PhotoItem
import com.obvovik.base.event.BaseEvent

/** A photo's delete button was tapped in the album; the profile screen drops it and saves the album. */
class UserDeletePhotoEvent(val item: PhotoItem) : BaseEvent()
