package ads.banner

import com.quarerex.R

/**
 * The offline banners shown when no ad loads: icon, title, tint and the package they promote.
 */
enum class DefaultValues(val iconRes: Int, val titleRes: Int, val colorRes: Int, val nameRes: Int) {
    KOALA(R.drawable.ic_offline_banner_koala, R.string.offline_banner_koala_title, R.color.offline_banner_koala, R.string.app_id_pub)
}
