package com.welvavio.lib.exception

/**
 * General image resize exception.
 */
open class ImageResizeException(message: String? = null, val wrappedException: Exception? = null)
    : Exception(message, wrappedException)
