/*
 * Holds crop zoom scale and pan offset as mutable flows, starting at 1 and zero.
 */
package io.pridedor

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.MutableStateFlow

internal class CroppableState {
    val scale = MutableStateFlow(1f)
    val offset = MutableStateFlow(Offset.Zero)
}
