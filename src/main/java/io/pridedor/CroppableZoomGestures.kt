/*
 * Turns pinch and drag gestures into updates of a CroppableState. Each gesture event launches one
 * coroutine that multiplies the stored scale and another that shifts the stored offset and sets
 * the window flag to true. The offset correction is sized from settingScale, not from state.scale.
 */
package io.pridedor

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.detectCroppableZoom(
    scope: CoroutineScope,
    settingScale: State<Float>,
    state: CroppableState,
    windowStateFlow: MutableStateFlow<Boolean>
) {
    detectTransformGestures(panZoomLock = true) { centroid,
                                                  pan,
                                                  zoom,
                                                  _ ->
        val newScale = settingScale.value * zoom
        // This equals settingScale times (zoom - 1). For example, scale 2 and zoom 1.1 give 2.2, a
        // difference of 0.2, so a centroid at (100, 50) yields (20, 10).
        val scaleDifference = newScale - settingScale.value
        // Shift around the gesture centroid in proportion to the scale change
        val adjustedOffset = centroid * scaleDifference
        // Both updates run in coroutines launched on the caller's scope instead of inside this
        // callback.
        scope.launch(block = ZoomUpdate(state, zoom))
        scope.launch(block = PanUpdate(state, pan, adjustedOffset, windowStateFlow))
    }
}

/**
 * The returned block compounds each event's zoom factor into state.scale, so a zoom of 1 leaves
 * the scale unchanged.
 */
internal fun ZoomUpdate(state: CroppableState, zoom: Float): suspend CoroutineScope.() -> Unit = {
    state.scale.value *= zoom
}

/**
 * The offset moves by the pan less the centroid correction, and the flag is set on every pan
 * update.
 */
internal fun PanUpdate(
    state: CroppableState,
    pan: Offset,
    adjustedOffset: Offset,
    windowStateFlow: MutableStateFlow<Boolean>
): suspend CoroutineScope.() -> Unit = {
    state.offset.value += pan - adjustedOffset
    windowStateFlow.value = true
}
