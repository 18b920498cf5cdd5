/*
 * Reads the Play install referrer at most once per handled state. startConnection returns early if
 * the repository reports the referrer as handled. Otherwise it opens an InstallReferrerClient and,
 * on an OK setup response, saves the referrer URL, marks it handled and passes the details to
 * analyticsSender. Non-OK responses release the client through endConnection. Setup and teardown
 * exceptions are logged under the INSTALL_REF category.
 */
package app.referrer

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import app.referrer2.ConfigProvider
import app.util.ImageResizeLibrary
import app.settings.output.ShareRepository

class InstallReferrerManager(
    private val context: Context,
    private val analyticsSender: ConfigProvider,
    private val appDataService: ShareRepository
) {

    /**
     * Shared by the async callback and endConnection so both reach the same client. It is null
     * before the first start and after a successful endConnection.
     */
    private var referrerClient: InstallReferrerClient? = null

    fun startConnection() {
        if (!shouldReadReferrer()) return

        referrerClient = InstallReferrerClient.newBuilder(context).build()

        try {
            referrerClient?.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                // Reading installReferrer is a remote call and can throw
                                // RemoteException. That exception is caught and ignored, so
                                // processReferrer is skipped.
                                val details = referrerClient?.installReferrer
                                details?.let { processReferrer(it) }
                            } catch (e: RemoteException) {
                                // Referrer details unavailable; nothing to process.
                            }
                        }

                        else -> {
                            // Any code other than OK, such as FEATURE_NOT_SUPPORTED or
                            // SERVICE_UNAVAILABLE, releases the client without reading details.
                            endConnection()
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {}
            })
        } catch (e: Exception) {
            ImageResizeLibrary.logException(e = e, category = ImageResizeLibrary.Category.INSTALL_REF)
        }
    }


    fun endConnection() {
        try {
            referrerClient?.endConnection()
            // Cleared only after endConnection returns; if it throws, the reference is kept.
            referrerClient = null
        } catch (e: Exception) {
            ImageResizeLibrary.logException(e = e, category = ImageResizeLibrary.Category.INSTALL_REF)
        }
    }


    private fun processReferrer(response: ReferrerDetails) {
        val referrerUrl = response.installReferrer
        // The URL is saved and the handled flag set before the analytics calls, so both stay
        // recorded even if analytics throws.
        appDataService.saveInstallReferrer(referrerUrl)
        appDataService.setInstallReferrerHandled()
        analyticsSender.logInstallReferrer(response)
        analyticsSender.setInstallReferrerProperty(response)
    }

    private fun shouldReadReferrer(): Boolean = !appDataService.isInstallReferrerHandled()
}
