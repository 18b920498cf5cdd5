package ui.listener

import androidx.fragment.app.Fragment

// No screen of the tree opens it; BannerActivity's banner sync checks for it.
class OurAppsFragment : Fragment()
