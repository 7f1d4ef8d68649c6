/*
 * Wraps a composable in a new ComposeView inside MaterialTheme and hands it a fill-max-size
 * Modifier, so callers can return Compose UI as an ordinary Android View.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

fun createComposeView(context: Context, content: @Composable (Modifier) -> Unit) =
    ComposeView(context).apply {
        setContent {
            MaterialTheme {
                content(Modifier.fillMaxSize())
            }
        }
    }
