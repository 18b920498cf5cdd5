package app.util

import app.media.ImageSource2

/** The media store's date taken of the image, or null when the store gave none. */
fun getDateTaken(image: ImageSource2): Long? = image.mediaStoreModel?.dateTaken
