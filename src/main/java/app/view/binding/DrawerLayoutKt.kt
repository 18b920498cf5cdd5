/*
 * Passes GravityCompat.START to C and, only when C returns true, also to d; the result of C is
 * returned.
 */
package app.view.binding

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Closes the start drawer if it is shown.
 *
 * @return whether the drawer was closed
 */
fun DrawerLayout.closeStartDrawer() = isDrawerOpen(GravityCompat.START).also { wasOpened ->
    if (wasOpened) {
        closeDrawer(GravityCompat.START)
    }
}
