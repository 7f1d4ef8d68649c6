/*
 * Makes a modifier clickable only when a handler is given, otherwise returning it unchanged.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

internal fun Modifier.optionalClickable(onClick: (() -> Unit)?): Modifier {
    return if (onClick != null) {
        clickable(onClick = onClick)
    } else {
        this
    }
}
