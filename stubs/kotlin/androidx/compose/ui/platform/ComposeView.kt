// Stand-in for Jetpack Compose's Android ComposeView (androidx.compose.ui:ui-android), which no
// registry reachable here serves. A plain View that holds the composable content it is given;
// it does not compose or draw it.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable

class ComposeView(context: Context) : View(context) {
    var content: (@Composable () -> Unit)? = null
        private set

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
    }
}
