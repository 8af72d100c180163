package com.obvovik.base.utils.extensions

import java.io.File
import java.security.MessageDigest

/** The file's MD5 as lower-case hex, or null when the file can't be read. */
fun File.md5(): String? {
    if (!isFile) return null
    return try {
        val digest = MessageDigest.getInstance("MD5")
        inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n <= 0) break
                digest.update(buffer, 0, n)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
