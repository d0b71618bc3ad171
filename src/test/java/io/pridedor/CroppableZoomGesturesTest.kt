/*
 * Runs a zoom and a pan update as coroutines on one shared state, then checks the resulting scale,
 * offset and window flag.
 */
package io.pridedor

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CroppableZoomGesturesTest {
    @Test
    fun pinchZoomsAboutTheCentroidAndPanMovesTheWindow() {
        val state = CroppableState()
        state.scale.value = 2f
        val windowStateFlow = MutableStateFlow(false)
        runBlocking {
            launch(block = ZoomUpdate(state, 1.1f))
            launch(block = PanUpdate(state, Offset(5f, 5f), Offset(20f, 10f), windowStateFlow))
        }
        // Scale 2 times 1.1 gives 2.2, with tolerance for float rounding.
        assertEquals(2.2f, state.scale.value, 1e-4f)
        // (5 − 20, 5 − 10) gives the expected offset.
        assertEquals(Offset(-15f, -5f), state.offset.value)
        assertTrue(windowStateFlow.value)
    }
}
