package app.compress.quality

import androidx.fragment.app.Fragment

/**
 * The quality compress screen; BannerActivity gives it its own banner slot.
 */
class QualityFragment : Fragment()
