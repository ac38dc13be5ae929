/*
 * Turns each importable-photo adapter in list order into a photo and runs it through the shared
 * processor chain. The per-photo result flows are concatenated, so one photo is fully processed
 * before the next is created. After the whole flow ends, whether normally, by error or by
 * cancellation, every processor in the chain is reset.
 */
package com.valravia.featureimportphoto.factory

import di.DependencyLocator
import app.photo2.ImportablePhotoFactory
import app.photo2.Photo
import app.photo2.WorkSpaceParams
import errorlog.ErrorLogger
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

/**
 * 图片处理流程的可执行功能
 */
class MileVoFlowFactory<P : Photo, A : ImportablePhotoFactory<P>>(
    private val photoProcessorChain: PhotoProcessorChain<in P>,
    importablePhotoList: List<A>,
    //lazy parameters
    private val workSpaceParamsSupplier: () -> WorkSpaceParams,
) {

    private val photoAdapters = importablePhotoList
    private val logger by DependencyLocator.lazyInject(ErrorLogger::class.java)

    fun buildProcessorFlow(): Flow<ImportResult> {
        val workSpaceParams = workSpaceParamsSupplier()
        return photoAdapters
            .asFlow()
            .map { photoAdapter ->
                //每次获取新的WorkSpaceParams
                photoAdapter.toImportablePhoto(workSpaceParamsSupplier())
            }
            .flatMapConcat { photo ->
                photoProcessorChain.process(photo)
            }
            .onCompletion {
                // This runs once per built flow, after the last photo, not after each photo, so
                // processor state lasts across all photos of one run.
                photoProcessorChain.getProcessors().forEach {
                    //重置处理器中不可复用的状态
                    it.onReset()
                }
            }

    }

}
