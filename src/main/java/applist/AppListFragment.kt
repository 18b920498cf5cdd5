/*
 * Hosts the app list. When its view is created, it reads UTM parameters, a campaign token and
 * three enum lists from the arguments and passes them to the controller. It then attaches the
 * controller's combined adapter to the RecyclerView.
 */
package applist

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.BindingFragment
import databinding.AppListFragmentBinding
import model.AndroidAppType
import model.AppItem
import model.WebAppType
import utm.UtmParameters
import kotlin.enums.EnumEntries

open class AppListFragment : BindingFragment<AppListFragmentBinding>(AppListFragmentBinding::inflate) {

    /**
     * Lazy, so requireContext runs only on first use in onViewCreated, when the fragment is
     * attached.
     */
    protected val controller by lazy { AppListController(requireContext()) }

    companion object {

        /**
         * Lists are stored as int arrays of entry positions, so [0, 2] gives the first and third
         * entries. An out-of-range index throws.
         */
        private fun <T : Enum<T>> Bundle.readEnumList(key: String, values: EnumEntries<T>): List<T>? = getIntArray(key)?.map { index -> values[index] }

        fun excludeCurrentApp(context: Context): List<AndroidAppType> = context.packageName.let { packageName ->
            AndroidAppType.entries.filter { appType ->
                context.getString(appType.labelRes) != packageName
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller.apply {
            // API 33 and later use the typed getParcelable overload.
            utmParameters = arguments?.run { if (Build.VERSION.SDK_INT >= 33) getParcelable("UTM_PARAMETERS", UtmParameters::class.java) else getParcelable<UtmParameters>("UTM_PARAMETERS") }
            appleCampaignToken = arguments?.getString("APPLE_CAMPAIGN_TOKEN")
            updateApps(requireContext(), arguments?.readEnumList("ANDROID_APPS", AndroidAppType.entries) ?: emptyList())
            setSecondaryApps(arguments?.readEnumList("WEB_APPS", WebAppType.entries) ?: emptyList())
            setTertiaryApps(arguments?.readEnumList("IOS_APPS", AppItem.entries) ?: emptyList())
        }
        binding.recyclerView.adapter = controller.concatAdapter
    }

}
