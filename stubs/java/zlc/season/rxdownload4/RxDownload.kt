// Stand-in for rxdownload4: downloads a url with OkHttp into the public Download folder,
// reporting progress on the way.
package zlc.season.rxdownload4

import android.os.Environment
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

private val client = OkHttpClient()

/** Where the url's file is saved: its last path segment in the Download folder. */
fun String.file(): File =
    File(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), substringAfterLast('/').substringBefore('?'))

fun String.download(): Flowable<Progress> = Flowable.create<Progress>({ emitter ->
    client.newCall(Request.Builder().url(this).build()).execute().use { response ->
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("HTTP " + response.code())
        }
        val target = file()
        target.parentFile?.mkdirs()
        val totalSize = body.contentLength()
        var downloadSize = 0L
        body.byteStream().use { input ->
            target.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    downloadSize += read
                    emitter.onNext(Progress(downloadSize, totalSize))
                }
            }
        }
    }
    emitter.onComplete()
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
