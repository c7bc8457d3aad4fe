/*
 * Opens the picture selector's gallery for images and clears the pictures it leaves in its cache.
 * The chosen files come back to the calling activity's onActivityResult.
 */
package com.welraria.bjfy.customer.util

import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.welraria.bjfy.customer.base.App

/** The pages' file chooser: compressed pictures from the gallery, answered on CHOOSE_REQUEST (188). */
object ChooserHelper {

    /** Deletes the pictures that earlier choices left in the cache. */
    fun clear() {
        PictureFileUtils.deleteAllCacheDirFile(App.appContext)
    }

    fun openChooser(activity: Activity) {
        // Only images are offered. They are shown through GlideEngine and compressed before they
        // are returned.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine)
            .isCompress(true).forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
