package app.progress

import androidx.fragment.app.Fragment

/**
 * A progress screen; while it shows, BannerActivity keeps the banner slot it had.
 */
class ProgressFragment : Fragment()
