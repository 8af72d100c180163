/*
 * Top-level helpers that open MMKV key-value stores: the default store, a store by id, and
 * per-user stores that exist only while a user is logged in.
 */
@file:JvmName("MmkvStorageKt")

package app.storage

import app.data.UserData
import com.tencent.mmkv.MMKV

fun userStorage(): MMKV? {
    // The user store's id is the bare uid; it returns null when logged out.
    return if (UserData.getInstance().isLoggedIn()) storageById(UserData.getInstance().uid) else null
}

fun defaultStorage(): MMKV {
    val mmkv = MMKV.defaultMMKV()
    return mmkv
}

fun multiProcessUserStorage(): MMKV? {
    if (UserData.getInstance().isLoggedIn()) {
        var id = "MultiProcessKV_" + UserData.getInstance().uid
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE)
    }
    return null
}

fun storageById(id: String): MMKV {
    return MMKV.mmkvWithID(id)
}
