/*
 * Turns a file uri into a FileProvider content uri. A uri with no path throws, and the authority
 * must match the declared provider.
 */
package com.welraria.bjfy.customer.util

import android.net.Uri
import androidx.core.content.FileProvider
import com.welraria.bjfy.customer.base.App
import java.io.File

/** A file uri as a content uri of the app's FileProvider, which a web page can be handed. */
object UriConverter {

    fun convert(uri: Uri): Uri =
        FileProvider.getUriForFile(App.appContext, "${App.appContext.packageName}.fileProvider", File(uri.path!!))
}
