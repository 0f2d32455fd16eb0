package com.torvarex.answer.appfactory

/**
 * Gson mapping of the image upload reply; fields may be null.
 */
data class ImageResponse(
    val success: Boolean,
    val data: ImageData?
)

/**
 * The uploaded images' addresses and sizes, in upload order.
 */
data class ImageData(
    val filePaths: List<String>?,
    val widthAndHeight: List<ImageSize>?
)

/**
 * Width and height arrive as strings and may be null.
 */
data class ImageSize(
    val width: String?,
    val height: String?
)
