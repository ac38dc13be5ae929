package com.valravia.featureimportphoto.factory

import di.DependencyLocator
import app.photo2.ImportablePhotoFactory
import app.photo2.Photo
import app.photo2.WorkSpaceParams
import log.ErrorLogger
import result.ImportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

/**
 * 图片处理流程的可执行功能
 */
class MileVoFlowFactory<P : Photo, A : ImportablePhotoFactory<P>>(
    private val chain: PhotoProcessorChain<in P>,
    photoList: List<A>,
    //lazy parameters
    private val getWorkSpaceParams: () -> WorkSpaceParams,
) {

    private val photoAdapters = photoList
    private val logger by DependencyLocator.lazyInject(ErrorLogger::class.java)

    /**
     * Photos are handled one at a time: flatMapConcat lets every processor finish one photo before
     * the next adapter is converted.
     */
    fun buildProcessorFlow(): Flow<ImportResult> {
        val workSpaceParams = getWorkSpaceParams()
        return photoAdapters
            .asFlow()
            .map { photoAdapter ->
                //每次获取新的WorkSpaceParams
                photoAdapter.toImportablePhoto(getWorkSpaceParams())
            }
            .flatMapConcat { photo ->
                chain.process(photo)
            }
            .onCompletion {
                // This runs on success, error or cancellation, so shared processors start clean
                // for the next flow.
                chain.getProcessors().forEach {
                    //重置处理器中不可复用的状态
                    it.onReset()
                }
            }

    }

}
