// Stand-in for the ad renderer's native-ad assets (Moloco's xenoss sdkdevkit, outside this code):
// the assets of an OpenRTB native response, by asset id. Titles are labels, data assets of type 2
// (description) are bodies, other data assets are texts; images and videos are kept apart.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import org.json.JSONObject

open class NativeAsset(
    val id: Int,
    private val content: String?,
    private val link: String?,
) {
    fun value(): String? = content

    fun assetId(): String? = id.toString()

    /** The click-through URL of this asset, or null when it has none. */
    fun clickAction(): String? = link

    class Video(id: Int, vastAd: String, link: String?) : NativeAdAsset.Video(id, vastAd, link) {
        val vastAd: String get() = vastData
    }
}

object NativeAdAsset {
    class Image(id: Int, val url: String, link: String?) : NativeAsset(id, url, link)

    open class Video(id: Int, val vastData: String, link: String?) : NativeAsset(id, vastData, link)
}

class NativeAdAssets(
    val images: Map<Int, NativeAsset>,
    val videos: Map<Int, NativeAsset>,
    private val texts: Map<Int, NativeAsset>,
    private val labels: Map<Int, NativeAsset>,
    private val bodies: Map<Int, NativeAsset>,
) {
    val videoAssets: Map<Int, NativeAsset>? get() = videos

    fun textAssets(): Map<Int, NativeAsset> = texts

    fun labelAssets(): Map<Int, NativeAsset> = labels

    fun bodyAssets(): Map<Int, NativeAsset> = bodies

    fun all(): List<NativeAsset> = images.values + videos.values + texts.values + labels.values + bodies.values

    companion object {
        val EMPTY = NativeAdAssets(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap())

        /** Reads the "assets" array of an OpenRTB native response object. */
        fun parse(native: JSONObject): NativeAdAssets {
            val images = mutableMapOf<Int, NativeAsset>()
            val videos = mutableMapOf<Int, NativeAsset>()
            val texts = mutableMapOf<Int, NativeAsset>()
            val labels = mutableMapOf<Int, NativeAsset>()
            val bodies = mutableMapOf<Int, NativeAsset>()
            val assets = native.getJSONArray("assets")
            for (i in 0 until assets.length()) {
                val asset = assets.getJSONObject(i)
                val id = asset.getInt("id")
                val link = asset.optJSONObject("link")?.optString("url")?.takeIf { it.isNotEmpty() }
                when {
                    asset.has("title") -> labels[id] = NativeAsset(id, asset.getJSONObject("title").getString("text"), link)
                    asset.has("img") -> images[id] = NativeAdAsset.Image(id, asset.getJSONObject("img").getString("url"), link)
                    asset.has("video") -> videos[id] = NativeAsset.Video(id, asset.getJSONObject("video").getString("vasttag"), link)
                    asset.has("data") -> {
                        val data = asset.getJSONObject("data")
                        val target = if (data.optInt("type") == 2) bodies else texts
                        target[id] = NativeAsset(id, data.getString("value"), link)
                    }
                }
            }
            return NativeAdAssets(images, videos, texts, labels, bodies)
        }
    }
}
