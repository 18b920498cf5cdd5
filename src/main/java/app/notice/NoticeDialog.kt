package app.notice

import androidx.fragment.app.DialogFragment

/**
 * The notice MainActivity shows when a screen asks for it.
 */
class NoticeDialog : DialogFragment()
