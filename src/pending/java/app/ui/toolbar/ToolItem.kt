/*
 * Renders one selectable list row in Compose: a leading icon that depends on the selection state,
 * a title with an optional second line, and a group of trailing texts at the right edge. The class
 * only holds values and draws them when invoked inside a composition, so callers construct it and
 * then call it. The data itself decides which optional pieces appear: an empty subtitle or path,
 * or a badge count that is not positive, hides the matching text.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.LocalAppTypography
import theme.scaled

/**
 * Row with a selection icon, a title with an optional subtitle, and trailing texts
 * (an optional struck-through text, a label and an optional "/path" suffix).
 */
class ToolItem(
    val selected: Boolean,
    val modifier: Modifier,
    val title: String,
    val titleColor: Color,
    val subtitle: String,
    val subtitleColor: Color,
    val badgeCount: Int,
    val badgeText: String,
    val label: String,
    val path: String
) {

    /**
     * Calling the instance renders the row, so it must run inside a composition because it reads
     * LocalAppTypography.current.
     */
    @Composable
    operator fun invoke() {
        // Pushes the left group and the trailing texts to opposite ends; horizontal padding uses
        // the scaled unit, while the icon gap below uses plain dp.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.scaled),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives this group all the width the trailing row leaves, so a long title is
            // cut with an ellipsis instead of crowding out the trailing texts.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only this branch applies the caller's modifier, after the circular clip, so an
                // unselected row ignores it.
                if (selected) {
                    Box(
                        modifier = Modifier
                            .size(20.scaled)
                            .clip(CircleShape)
                            .then(modifier),
                        contentAlignment = Alignment.Center
                    ) {
                        // Color.Unspecified keeps the drawable's own colors instead of tinting
                        // them.
                        Icon(
                            painter = painterResource(2131233047),
                            contentDescription = "Icon Selected",
                            tint = Color.Unspecified
                        )
                    }
                } else {
                    // Uses the same 20 scaled size as the selected box, so toggling the selection
                    // does not shift the title.
                    Icon(
                        painter = painterResource(2131233050),
                        contentDescription = "Icon Unselected",
                        modifier = Modifier
                            .size(20.scaled),
                        tint = Color.Unspecified
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Column {
                    Text(
                        text = title,
                        modifier = androidx.compose.foundation.a_2.d(Modifier),
                        color = titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalAppTypography.current.heading.bold
                    )
                    // An empty subtitle drops the second line entirely, including its 8 top
                    // padding.
                    if (subtitle.isNotEmpty()) {
                        Text(
                            text = subtitle,
                            modifier = androidx.compose.foundation.a_2.d(Modifier.padding(top = 8.scaled)),
                            color = subtitleColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = LocalAppTypography.current.body.regular
                        )
                    }
                }
            }

            // Aligning to the bottom keeps the smaller label-style texts level with the lower edge
            // of the bold label.
            Row(
                modifier = androidx.compose.foundation.layout.c_2.q(Modifier, null, false, 3),
                verticalAlignment = Alignment.Bottom
            ) {
                // The count only controls visibility: at 0 or below, the struck-through badgeText
                // is hidden, and the number itself is never shown.
                if (badgeCount > 0) {
                    Text(
                        text = badgeText,
                        color = titleColor,
                        textDecoration = TextDecoration.LineThrough,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalAppTypography.current.label.medium
                    )
                }
                // Always drawn, even when empty, with 4 scaled padding on each side separating it
                // from the optional texts.
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 4.scaled),
                    color = titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTypography.current.heading.bold
                )
                // The slash is added here, so a path of "x" renders as "/x".
                if (path.isNotEmpty()) {
                    Text(
                        text = "/$path",
                        color = titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalAppTypography.current.label.medium
                    )
                }
            }
        }
    }
}
