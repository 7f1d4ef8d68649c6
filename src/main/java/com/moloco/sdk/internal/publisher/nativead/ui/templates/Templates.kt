package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.moloco.sdk.internal.publisher.nativead.ui.AdText
import com.moloco.sdk.internal.publisher.nativead.ui.CTAMedium
import com.moloco.sdk.internal.publisher.nativead.ui.CTASmall
import com.moloco.sdk.internal.publisher.nativead.ui.optionalClickable
import kotlin.math.roundToInt

/**
 * Advertiser, sponsored label and privacy mark, body and rating on the left; the CTA on the right.
 */
@Composable
fun SmallTemplate(modifier: Modifier, data: SmallTemplateData) {
    // nullClick covers the whole row, padding included. A part with its own handler takes the tap
    // over it, and any other tap falls to nullClick.
    Row(
        modifier.background(Color.White).optionalClickable(data.nullClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width the CTA leaves, so the CTA keeps its own
        // size.
        Column(Modifier.weight(1f).padding(end = 8.dp)) {
            Header(data.advertiser, data.sponsored, data.privacyClick)
            Body(data.body, maxLines = 2)
            data.rating?.let { Rating(it) }
        }
        CTASmall(text = data.cta.text.orEmpty(), onClick = data.cta.onClick)
    }
}

/**
 * Header, the main image, description, rating and a full-width CTA.
 */
@Composable
fun MediumImageAdTemplate(modifier: Modifier, data: MediumImageAdTemplateData) {
    Medium(modifier, data.advertiser, data.title, data.privacyClick, data.nullClick, data.description, data.rating, data.cta) {
        // Stands where the image at template.imageUrl is drawn; the image is not fetched here.
        Box(
            Modifier.fillMaxWidth().aspectRatio(1.91f).background(Color(0xFFB0BEC5))
                .optionalClickable(data.template.clickHandler)
        )
    }
}

/**
 * As the medium image template, with the video of the VAST ad in place of the image.
 */
@Composable
fun MediumVideoAdTemplate(modifier: Modifier, data: MediumVideoAdTemplateData) {
    Medium(modifier, data.advertiser, data.title, data.privacyClick, data.nullClick, data.description, data.rating, data.cta) {
        // The video surface: the VAST ad plays into it.
        Box(
            Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)
                .optionalClickable(data.template.clickHandler)
        )
    }
}

/**
 * Shared by both medium templates, which differ only in the media slot.
 */
@Composable
private fun Medium(
    modifier: Modifier,
    advertiser: SmallTemplateData.TextAsset,
    title: SmallTemplateData.TextAsset?,
    privacyClick: (() -> Unit)?,
    nullClick: () -> Unit,
    description: SmallTemplateData.BodyAsset,
    rating: SmallTemplateData.RatingAsset?,
    cta: SmallTemplateData.CtaAsset,
    media: @Composable () -> Unit,
) {
    Column(modifier.background(Color.White).optionalClickable(nullClick).padding(8.dp)) {
        // The title takes the sponsored label's place, in that label's smaller type.
        Header(advertiser, title, privacyClick)
        Spacer(Modifier.height(6.dp))
        media()
        Spacer(Modifier.height(6.dp))
        // Three lines here against two in the small template.
        Body(description, maxLines = 3)
        rating?.let { Rating(it) }
        Spacer(Modifier.height(6.dp))
        CTAMedium(text = cta.text.orEmpty(), onClick = cta.onClick)
    }
}

@Composable
private fun Header(advertiser: SmallTemplateData.TextAsset, sponsored: SmallTemplateData.TextAsset?, privacyClick: (() -> Unit)?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Only the advertiser carries weight, so it is the one cut with an ellipsis when the
        // sponsored label and privacy mark need the room.
        AdText(advertiser.text.orEmpty(), 1, FontWeight.W600, 13.sp, advertiser.clickHandler, Modifier.weight(1f))
        sponsored?.let { AdText(it.text.orEmpty(), 1, FontWeight.Normal, 10.sp, it.clickHandler) }
        // The privacy mark appears only when privacyClick is set, so it is always clickable when
        // shown.
        privacyClick?.let { AdText("\u24D8", 1, FontWeight.Normal, 12.sp, it, Modifier.padding(start = 4.dp)) }
    }
}

@Composable
private fun Body(body: SmallTemplateData.BodyAsset, maxLines: Int) {
    AdText(body.text.orEmpty(), maxLines, FontWeight.Normal, 11.sp, body.clickHandler)
}

@Composable
private fun Rating(rating: SmallTemplateData.RatingAsset) {
    // A rating of 3.6 rounds to 4, and a rating above maxStars shows every star filled.
    val filled = rating.rating.roundToInt().coerceIn(0, rating.maxStars)
    // Filled stars come first, then empty ones, maxStars in all; 3.6 of 5 gives four filled and
    // one empty.
    AdText("\u2605".repeat(filled) + "\u2606".repeat(rating.maxStars - filled), 1, FontWeight.Normal, 11.sp, rating.clickHandler)
}
