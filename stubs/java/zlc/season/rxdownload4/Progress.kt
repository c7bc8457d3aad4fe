// Stand-in for rxdownload4: how much of a download has arrived.
package zlc.season.rxdownload4

class Progress(var downloadSize: Long = 0, var totalSize: Long = 0) {
    override fun toString() = "Progress($downloadSize/$totalSize)"
}
