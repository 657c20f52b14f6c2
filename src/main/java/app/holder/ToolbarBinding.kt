package app.holder

import android.view.ViewGroup
import androidx.appcompat.app.c_2

class ToolbarBinding(
    val activity: c_2,
    val container: ViewGroup,
    val title: String,
    private val mode: Byte,
)
