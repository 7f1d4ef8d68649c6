package com.moloco.sdk.internal

import androidx.compose.ui.graphics.Color

/**
 * Background colours of the native ad templates.
 */
object BackgroundColors {
    // A dark blue that keeps the white CTA label readable.
    fun ctaBackground(): Color = Color(0xFF1565C0)
}
