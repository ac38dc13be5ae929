package interaction

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction

/**
 * The interaction kinds this package wraps are Compose foundation's own.
 */
typealias Interaction = androidx.compose.foundation.interaction.Interaction
typealias Focus = FocusInteraction.Focus
typealias DragStart = DragInteraction.Start
typealias Enter = HoverInteraction.Enter
