package app.progress

import androidx.fragment.app.Fragment

// No screen of the tree opens it; BannerActivity's banner sync checks for it.
class ProgressFragment : Fragment()
