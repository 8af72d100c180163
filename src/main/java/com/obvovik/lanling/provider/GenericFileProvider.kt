package com.obvovik.lanling.provider

import androidx.core.content.FileProvider

/**
 * 通用的 FileProvider
 */
class GenericFileProvider : FileProvider() {
}
