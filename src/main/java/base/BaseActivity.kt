package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the launcher activity: says whether an app-open ad may be shown over it.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract val shouldShowAppOpenAd: Boolean
}
