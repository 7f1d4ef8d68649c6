package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd

sealed class TemplateAsset {
    class Image(val imageUrl: String, val clickHandler: (() -> Unit)?) : TemplateAsset()
}

/**
 * The assets of the small template; a null click handler leaves that part unclickable.
 */
class SmallTemplateData(
    val advertiser: TextAsset,
    val sponsored: TextAsset?,
    val body: BodyAsset,
    val rating: RatingAsset?,
    val cta: CtaAsset,
    val privacyClick: (() -> Unit)?,
    val nullClick: () -> Unit,
) {
    /**
     * The CTA's onClick is required, so the CTA is always clickable, unlike the other assets.
     */
    class CtaAsset(val text: String?, val onClick: () -> Unit)

    class TextAsset(val text: String?, val clickHandler: (() -> Unit)?)

    class BodyAsset(val text: String?, val clickHandler: (() -> Unit)?)

    /**
     * When drawn, rating is rounded and kept within 0..maxStars.
     */
    class RatingAsset(val rating: Float, val maxStars: Int, val clickHandler: (() -> Unit)?)
}

/**
 * The fields of SmallTemplateData with title in place of sponsored and description in place of
 * body, plus the image.
 */
class MediumImageAdTemplateData(
    val template: TemplateAsset.Image,
    val advertiser: SmallTemplateData.TextAsset,
    val title: SmallTemplateData.TextAsset?,
    val description: SmallTemplateData.BodyAsset,
    val rating: SmallTemplateData.RatingAsset?,
    val cta: SmallTemplateData.CtaAsset,
    val privacyClick: (() -> Unit)?,
    val nullClick: () -> Unit,
)

class MediumVideoAdTemplateData(
    val template: Video,
    val advertiser: SmallTemplateData.TextAsset,
    val title: SmallTemplateData.TextAsset?,
    val description: SmallTemplateData.BodyAsset,
    val rating: SmallTemplateData.RatingAsset?,
    val cta: SmallTemplateData.CtaAsset,
    val privacyClick: (() -> Unit)?,
    val nullClick: () -> Unit,
) {
    class Video(val vastAd: VastAd, val clickHandler: (() -> Unit)?)
}
