package ui.listener

import androidx.fragment.app.Fragment

/**
 * The "our apps" screen; BannerActivity gives it its own banner slot.
 */
class OurAppsFragment : Fragment()
