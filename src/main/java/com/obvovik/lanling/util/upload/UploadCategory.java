package com.obvovik.lanling.util.upload;

import app.upload.UploadDescribable;

/** What an upload is for; the upload request sends its lower-case name as the category. */
public enum UploadCategory implements UploadDescribable {
    AVATAR, ALBUM, AVROOM_COVER, FAMILY_ICON, FEED, GODDESS, REPORT, USER_VOICE, CHAT
}
