/*
 * Checks stored temporary results against freshly loaded image sources and decides which stored
 * records need correcting. transform loads the input and output sources, pairs each result with
 * its first available matching sources, and then works out per-result updates. When any update
 * exists, it is written to the ImageRepository and the chain then fails with
 * TempResultsUpdatedException. When there are no updates, the paired results are emitted
 * unchanged.
 */
package app.tempresults2

import android.net.Uri
import app.logging.toV3Single as toV3Single2
import app.media.ImageSource2
import app.pick.jobs.ResultModel
import io.reactivex.rxjava3.core.Single as ReactiveSingle
import app.log.Logger
import com.quarerex.service.result.TempResultsUpdatedException
import imageresize.facade.ImageFacade
import java.io.File
import model.TempResultModel as TempResult
import storage.compress.ImageRepository

class TempResultsProcessor(
    private val tempResultsService: ImageRepository,
    private val imageResizer: ImageFacade
) : ImageRecordStore {

    override fun transform(tempResults: List<TempResult>): ReactiveSingle<List<ResultModel>> {
        return zipSourcesAndUris(tempResults)
            .map { sources -> buildResultPlans(sources, tempResults) }
            .flatMap { results ->
                processResults(results)
            }
    }

    /**
     * Inputs already marked lost are not loaded, and null output URIs are dropped. Both lists are
     * merged into one pool, so later matching depends only on originalUri.
     */
    private fun zipSourcesAndUris(inList: List<TempResult>): ReactiveSingle<List<ImageSource2>> {
        return ReactiveSingle.zip(
            imageResizer.loadUris(inList.filter { !it.inputUriLost }.map { it.inputUri })
                .toV3Single2(),
            imageResizer.loadUris(inList.mapNotNull { it.outputUri }).toV3Single2()
        ) { inputs: List<ImageSource2>, outputs: List<ImageSource2> -> inputs + outputs }
    }

    private fun buildResultPlans(
        sources: List<ImageSource2>,
        results: List<TempResult>
    ): List<ResultModel> {
        // Each result gets the first available source whose originalUri equals its input or output
        // URI. An absent or unavailable source leaves that slot null.
        return results.map {
            ResultModel(
                tempResultModel = it,
                inputSource = sources.firstOrNull { s2 ->
                    s2.originalUri == it.inputUri && s2.isValid()
                },
                outputSource = sources.firstOrNull { s2 ->
                    s2.originalUri == it.outputUri && s2.isValid()
                },
                exception = it.exception
            )
        }
    }

    private fun processResults(
        results: List<ResultModel>
    ): ReactiveSingle<List<ResultModel>> {
        // Each plan yields at most one updated TempResult. The input step may produce a copy, and
        // the output check is then applied to that copy, or to the stored model when the input
        // step gives null. A final null means the result needs no update.
        val tempResultUpdates = results.mapNotNull { plan ->
            // if the input source is missing, rebuild the input uri from the input path or mark it as lost
            plan.inputSource.let { inputSource ->
                when {
                    inputSource == null && !plan.tempResultModel.inputUriLost -> {
                        val path = plan.tempResultModel.inputPath
                        if (path != null) {
                            try {
                                val simulatedUri = path
                                    .let(::File)
                                    .let(Uri::fromFile)
                                if (simulatedUri != plan.tempResultModel.inputUri) {
                                    plan.tempResultModel.copy(inputUri = simulatedUri)
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                // A failure here is logged and treated as no input change, so the
                                // output check below still runs.
                                Logger.logError(
                                    e,
                                    tag = Logger.LogTag.RESULT
                                )
                                null
                            }
                        } else {
                            // With neither a source nor a path, the input is flagged as lost,
                            // which also keeps it out of loading on the next pass.
                            plan.tempResultModel.copy(inputUriLost = true)
                        }
                    }

                    // The source was matched by originalUri, but its current uri may differ, so
                    // the record takes the current one.
                    inputSource != null -> {
                        // otherwise, if input uri is different than the input source one
                        if (plan.tempResultModel.inputUri != inputSource.uri) {
                            // copy the temp result model giving the updated input uri
                            plan.tempResultModel.copy(
                                inputUri = inputSource.uri
                            )
                        } else {
                            // otherwise, no changes to the temp result model
                            null
                        }
                    }

                    else -> null
                }
                //  otherwise, no changes to the temp result model
            }?.run r3@{
                // A missing output source turns a result that has not yet failed into a failure
                // with no output, while results that have already failed pass through unchanged.
                if (plan.outputSource == null && !plan.tempResultModel.isFailure) {
                    this.copy(
                        outputUri = null,
                        outputSize = 0,
                        isFailure = true,
                        exception = Exception("Not valid output source").toString()
                    )
                } else {
                    this
                }
            } ?: plan.run r2@{
                if (plan.outputSource == null && !plan.tempResultModel.isFailure) {
                    tempResultModel.copy(
                        outputUri = null,
                        outputSize = 0,
                        isFailure = true,
                        exception = Exception("Not valid output source").toString()
                    )
                } else {
                    null
                }
            }
        }

        return if (tempResultUpdates.isNotEmpty()) {
            // The repository result is discarded: both success and failure end in
            // TempResultsUpdatedException, so callers see an error whenever records were
            // rewritten.
            tempResultsService.saveArray(tempResultUpdates.toTypedArray()).toSingleDefault(tempResultUpdates)
                .onErrorReturnItem(emptyList())
                .flatMap {
                    ReactiveSingle.error(TempResultsUpdatedException())
                }
        } else {
            ReactiveSingle.just(results)
        }
    }
}
