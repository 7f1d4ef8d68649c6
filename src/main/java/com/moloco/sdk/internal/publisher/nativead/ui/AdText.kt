package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Text of a native ad template, cut with an ellipsis after [maxLines]; clickable when [onClick]
 * is given.
 */
@Composable
internal fun AdText(
    text: String,
    maxLines: Int,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier wraps the click handling, so any padding it brings, such as the
    // privacy mark's start padding, lies outside the clickable area.
    Text(
        text = text,
        modifier = modifier.optionalClickable(onClick),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        fontWeight = fontWeight,
        fontSize = fontSize,
    )
}
