package app.rate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.quarerex.R

/**
 * Opens an email to the app's feedback address for the short survey.
 */
object SurveyEmailLauncher {
    fun launch(activity: Activity) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.survey_email)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.survey_email_subject))
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }
}
