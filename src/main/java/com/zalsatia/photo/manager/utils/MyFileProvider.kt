package com.zalsatia.photo.manager.utils

import androidx.core.content.FileProvider

/**
 * 自定义 FileProvider
 */

class MyFileProvider : FileProvider()
