/*
 * Builds feedback material for an email. Device details and buffered logs are written as text
 * files under the app's feedback directory. prepareAttachment chains createFileAsync, then
 * writeFileAsync, then createUriSingle in that order, so a FileProvider Uri is made only for a
 * file whose write block has finished. Those Uris are then attached to a plain-text email intent.
 */
package app.logging

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.quarerex.R
import app.logging.LogReplayBuffer as LogBuffer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.PrintWriter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object FeedbackManager{

    private val dateTimeFormatter: DateTimeFormatter
            = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    // Only files directly inside the feedback directory may be shared through the FileProvider.
    private fun createUriSingle(context: Context, file: File): Single<Uri>
            = Single.fromCallable {
                val dir = file.parentFile
                        ?: throw IllegalArgumentException("invalid file: $file")
                // File equality compares paths, so a file in a subfolder of the feedback directory
                // is rejected here, and a file with no parent fails on the line above.
                require(dir == getFeedbackDir(context)) { "invalid file path: $file" }
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
            }

    /**
     * mkdirs runs on every call, so the directory exists before any file is resolved in it. It
     * does no harm when the directory is already there.
     */
    private fun getFeedbackDir(context: Context): File = context.filesDir.resolve("feedback")
            .apply{ mkdirs() }

    fun prepareAttachment(context: Context, fileNamePostfix: String,
                          localDateTime: LocalDateTime, write:(PrintWriter)->Unit): Single<Uri>
            = writeAttachment(context, fileNamePostfix, localDateTime, write)
        .flatMap { createUriSingle(context, it) }

    fun writeAttachment(context: Context, fileNamePostfix: String,
                        localDateTime: LocalDateTime, write:(PrintWriter)->Unit): Single<File>
            = Single.defer { createFileAsync(context, dateTimeFormatter.format(localDateTime) + fileNamePostfix) }
        .flatMap { it.writeFileAsync(write) }

    fun createDeviceInfo(context: Context,
                         extraParams: Map<String, String> = mapOf(),
                         localDateTime: LocalDateTime = LocalDateTime.now()): Single<Uri>{
        // lines() splits off the builder's final newline as an empty string, so the file ends with
        // one blank line.
        return prepareAttachment(context, "_device_info.txt", localDateTime){ writer ->
            appendDeviceInfo(extraParams).lines().forEach { writer.println(it) }
        }
    }

    fun appendDeviceInfo(extraParams: Map<String, String> = mapOf(), stringBuilder: StringBuilder = StringBuilder()): StringBuilder{
        val deviceInfo = mapOf(
            "AppVersion" to "1.0.83",
            "AndroidOS" to Build.VERSION.SDK_INT.toString(),
            "Device" to "${Build.MANUFACTURER} ${Build.MODEL}")
        // plus lets extraParams override a built-in key of the same name, and new keys follow the
        // built-ins. For example, mapOf("User" to "7") adds the line "User 7".
        deviceInfo.plus(extraParams).forEach{ (k, v) ->
            stringBuilder.append(k) .append(' ').append(v).append('\n')
        }
        return stringBuilder
    }

    fun loadLogs() = LogBuffer.instance().snapshots().toV3Single().onErrorReturnItem(listOf()).map { it.toList() }

    fun createLogAttachment(context: Context, localDateTime: LocalDateTime = LocalDateTime.now()) : Single<Uri> {
        val logsSingle = loadLogs()
        return logsSingle.flatMap { logs ->
            prepareAttachment(context,".log.txt", localDateTime) { writer ->
                logs.forEach { log -> writer.println(log) }
            }
        }
    }

    fun createEmailIntent(context: Context, subject: String,
                          text: CharSequence? = null, attachments: List<Uri> = listOf()): Intent =
        createEmailIntentBuilder(context, subject, text, attachments)
            .createChooserIntent()

    fun createEmailIntentBuilder(context: Context, subject: String,
                                 text: CharSequence?, attachments: List<Uri>): ShareCompat.IntentBuilder =
        ShareCompat.IntentBuilder(context)
            .setType("text/plain")
            .setEmailTo(arrayOf(context.getString(R.string.feedback_email)))
            .setSubject(subject)
            .setText(text)
            .apply{
                // With more than one stream, ShareCompat sends ACTION_SEND_MULTIPLE; an empty list
                // adds no attachment.
                attachments.forEach{addStream(it) }
            }


    fun appendPremiumTag(context: Context, premium: Boolean? = null, stringBuilder: StringBuilder = StringBuilder()): StringBuilder{
        // Only an explicit true adds "[PREMIUM] " before the title; null and false give the title
        // alone.
        if (premium == true) {
            stringBuilder.append("[PREMIUM]").append(" ")
        }
        stringBuilder.append(context.getString(R.string.send_log_title))
        return stringBuilder
    }

    fun createFileAsync(context: Context, fileName: String) : Single<File>
            = Single.fromCallable { getFeedbackDir(context).resolve(fileName) }
        .subscribeOn(Schedulers.io())


    fun File.writeFileAsync(write:(PrintWriter)->Unit): Single<File>
            = Single.fromCallable {
                // use closes and flushes the writer even when write throws, and the file is
                // returned so it can be mapped to a Uri.
                PrintWriter(bufferedWriter()).use { writer -> write(writer) }
                this
            }
        .subscribeOn(Schedulers.io())
}
