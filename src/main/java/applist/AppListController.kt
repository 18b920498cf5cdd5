/*
 * Builds one RecyclerView adapter that stacks five sections in this order: Android apps, a large
 * title, web apps, a compact title, then app items. Each section adapter passes its clicks to a
 * replaceable handler. By default that handler reports the click through AppClickTracker, using
 * the current UTM parameters, or the tracking query and campaign token. Each title shows only
 * while the section after it has items, and this is updated after each list is submitted.
 */
package applist

import android.content.Context
import androidapps.AppListAdapter
import androidx.recyclerview.widget.ConcatAdapter
import app.applist.AppListAdapter as AppItemAdapter
import model.AndroidAppType
import model.AppClickEvent
import model.AppItem
import model.WebAppType
import app.recycler.single.LambdaViewHolderAdapter
import res.LayoutResources
import tracking.AppClickTracker
import utm.UtmParameters
import webapps.AppsSectionAdapter

class AppListController(private val context: Context) {

    var utmParameters: UtmParameters? = null

    var appleCampaignToken: String? = null

    var trackingQuery: String = "pt=PROVIDER_TOKEN"
        private set

    /**
     * Handlers are read when a click happens, so a later change to utmParameters or to a handler
     * still takes effect. Setting a handler to null drops those clicks.
     */
    var primaryHandler: ((AppClickEvent) -> Unit)? = { AppClickTracker.trackAppClick(context, it.app, utmParameters) }

    var secondaryHandler: ((WebAppType) -> Unit)? = { AppClickTracker.trackWebAppClick(context, it, utmParameters) }
        private set

    var tertiaryHandler: ((AppItem) -> Unit)? = { AppClickTracker.trackAppItemClick(context, it, trackingQuery, appleCampaignToken) }
        private set

    private val appListAdapter = AppListAdapter().also { adapter ->
        adapter.setClickListener { appClickEvent ->
            primaryHandler?.invoke(appClickEvent)
        }
    }

    private val headerVisibility = LambdaViewHolderAdapter { parent ->
        CategoryViewHolder(parent, LayoutResources.largeTitle)
    }

    private val secondaryAppsAdapter = AppsSectionAdapter().also { adapter ->
        adapter.setClickListener { webApp ->
            secondaryHandler?.invoke(webApp)
        }
    }

    private val footerVisibility = LambdaViewHolderAdapter { parent ->
        CategoryViewHolder(parent, LayoutResources.compactTitle)
    }

    private val tertiaryAppsAdapter = AppItemAdapter().also { adapter ->
        adapter.setClickListener { appItem ->
            tertiaryHandler?.invoke(appItem)
        }
    }

    /**
     * ISOLATED_STABLE_IDS keeps each section's stable IDs apart, so equal IDs in different
     * sections don't clash. The order of the arguments sets the order of the sections on screen.
     */
    val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build(),
        appListAdapter,
        headerVisibility,
        secondaryAppsAdapter,
        footerVisibility,
        tertiaryAppsAdapter
    )
    fun setApps(apps: List<Any>) {
        appListAdapter.setApps(apps)
    }

    fun updateApps(context: Context, apps: List<AndroidAppType>) {
        setApps(AppListAdapter.buildItems(context, apps))
    }

    fun setTertiaryApps(apps: List<AppItem>) {
        // The visibility callback runs once the list is committed, so an empty list hides the
        // compact title above this section.
        tertiaryAppsAdapter.submitList(apps) { updateFooterVisibility(apps) }
    }

    fun setSecondaryApps(apps: List<WebAppType>) {
        secondaryAppsAdapter.submitList(apps) { updateHeaderVisibility(apps) }
    }


    private fun updateHeaderVisibility(apps: List<WebAppType>) {
        headerVisibility.setVisible(apps.isNotEmpty())
    }

    private fun updateFooterVisibility(apps: List<AppItem>) {
        footerVisibility.setVisible(apps.isNotEmpty())
    }
}
