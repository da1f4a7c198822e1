// Stand-in for the name `b.MediaItem` that the ad SDK code imports in obfuscated form; it hands on
// to the served media3 MediaItem.
package b

import androidx.media3.common.MediaItem as Media3Item

object MediaItem {
    @JvmStatic
    fun fromUri(uri: String): Media3Item = Media3Item.fromUri(uri)
}
