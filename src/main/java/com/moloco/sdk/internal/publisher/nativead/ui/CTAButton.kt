/*
 * Draws the call-to-action button of native ad templates in two sizes. CTAMedium and CTASmall each
 * pick a size, shape and text size and delegate to the private CTA composable. CTA applies the
 * shared background color, white content, horizontal padding and single-line label. Both wrappers
 * append their sizing after the caller's modifier, so the caller's modifiers are applied first.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.moloco.sdk.internal.BackgroundColors

private val smallCornerShape = RoundedCornerShape(3.dp)
private val smallTextSize = 10.sp
private val mediumShape = RectangleShape
private val mediumTextSize = 12.sp
private val contentPadding = PaddingValues(horizontal = 10.dp)

@Composable
private fun CTA(
    modifier: Modifier = Modifier,
    shape: androidx.compose.ui.graphics.Shape,
    textSize: TextUnit,
    text: String,
    onClick: () -> Unit
) {
    // The Button alone handles clicks, because the inner AdText gets onClick = null; the whole
    // button area triggers onClick.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = BackgroundColors.ctaBackground(),
            contentColor = Color.White
        ),
        contentPadding = contentPadding
    ) {
        // maxLines = 1 keeps the label on a single line inside the fixed button heights.
        AdText(text = text, maxLines = 1, fontWeight = FontWeight.W600, fontSize = textSize, onClick = null)
    }
}

@Composable
fun CTAMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // fillMaxWidth and a 33dp height are chained after the caller's modifier, so the button spans
    // the available width.
    CTA(
        modifier = modifier
            .fillMaxWidth()
            .height(33.dp),
        shape = mediumShape,
        textSize = mediumTextSize,
        text,
        onClick
    )
}

@Composable
fun CTASmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The fixed 94 by 30dp size is chained after the caller's modifier.
    CTA(
        modifier = modifier
            .size(94.dp, 30.dp),
        shape = smallCornerShape,
        textSize = smallTextSize,
        text,
        onClick
    )
}
