/*
 * Shares one or more images through the system chooser. Each path turns file uris into
 * FileProvider content uris and waits for the first premium value on the main thread. It then
 * builds a ShareCompat intent whose text depends on premium status and the two share-text repos.
 * The chooser starts only when some installed activity can handle that intent.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import app.rx.state.ShareTextRepo
import app.billing.PremiumManager
import app.util.optional.getOrNull as unwrap
import com.quarerex.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import uri.file.file
import java.util.ArrayList
import java.util.Optional

class ImageShareHelper(
    private val context: Context,
    private val premiumManager: PremiumManager,
    private val shareTextRepo: ShareTextRepo<Boolean>,
    private val customShareTextRepo: ShareTextRepo<Optional<String>>,
) : ImageSharer {

    override fun shareImages(imageUris: ArrayList<Uri>, activity: Activity) {
        // Exactly one uri takes the setStream path. Any other count, including zero, adds streams
        // one by one, which ShareCompat turns into a multiple-send intent when there is more than
        // one.
        if (imageUris.size == 1) {
            shareSingleImage(imageUris.first(), activity)
        } else {
            shareMultipleImages(imageUris, activity)
        }
    }

    private fun shareMultipleImages(imageUris: ArrayList<Uri>, activity: Activity) {
        // Uris are converted eagerly on the calling thread, before the premium value arrives.
        val providerUris = imageUris.map { it.toProviderUri() }
        val providerUrisList = mutableListOf<Uri>().apply { addAll(providerUris) }

        premiumManager.firstValue().observeOn(AndroidSchedulers.mainThread()).subscribe { isPremium: Boolean ->
            buildShareIntentBuilder(activity = activity, isPremium = isPremium).apply {
                providerUrisList.forEach { uri -> addStream(uri) }
            }.intent.apply {
                // When no app resolves the intent, nothing is started and the caller gets no
                // signal. Assigning flags replaces any flags already on the intent rather than
                // adding to them, and grants receivers read access to the content uris.
                if (resolveActivity(activity.packageManager) != null) {
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    activity.startActivity(
                        Intent.createChooser(
                            this,
                            context.getString(R.string.share_chooser_title)
                        )
                    )
                }
            }
        }
    }

    private fun shareSingleImage(imageUri: Uri, activity: Activity) {
        premiumManager.firstValue().observeOn(AndroidSchedulers.mainThread()).subscribe { isPremium: Boolean ->
            buildShareIntentBuilder(activity = activity, isPremium = isPremium).apply {
                setStream(imageUri.toProviderUri())
            }.intent.apply {
                if (resolveActivity(activity.packageManager) != null) {
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    activity.startActivity(
                        Intent.createChooser(
                            this,
                            context.getString(R.string.share_chooser_title)
                        )
                    )
                }
            }
        }
    }

    private fun buildShareIntentBuilder(activity: Activity, isPremium: Boolean) =
        ShareCompat.IntentBuilder(activity).setText(getShareText(isPremium))
            .setChooserTitle(context.getString(R.string.share_chooser_title))
            .setType("image/*")

    /**
     * Non-premium users always get the default share text. Premium users get the custom text only
     * when the toggle repo is true and the stored string is present and non-empty. For example,
     * premium with toggle true and a stored "" yields null, as does premium with toggle false.
     */
    private fun getShareText(isPremium: Boolean): String? = when {
        !isPremium -> context.getString(R.string.share_text)
        shareTextRepo.get() -> customShareTextRepo.get().unwrap()?.takeIf { it.isNotEmpty() }
        else -> null
    }

    // Falls back to the original uri when no FileProvider uri can be built
    private fun Uri.toProviderUri(): Uri = try {
        // The authority is the package name plus ".fileprovider". getUriForFile throws for files
        // outside the provider's configured paths, and the catch below absorbs that along with any
        // failure from reading the file.
        FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            this.file
        )
    } catch (e: Exception) {
        this
    }
}
