/*
 * Reads tutorial video ids from the repository once, at construction, and passes them to the
 * VideoAdapter the fragment binds.
 */
package app.tutorials

import app.remoteconfig.PreferencesRepository
import app.ui.DisposableViewModel
import app.video.list.VideoAdapter

class TutorialsViewModel(
    private val remoteConfigManager: PreferencesRepository
) : DisposableViewModel() {

    val pageState = VideoAdapter()

    init {
        this.applyRemoteConfig()
    }

    private fun applyRemoteConfig() {
        val videos = this.remoteConfigManager.tutorialVideoIds
        this.pageState.submitList(videos)
    }
}
