/*
 * Runs one photo through an ordered list of processors collected by the nested Builder, and turns
 * the run into a single outcome. Each processor's flow is finished before the next starts. Values
 * those flows emit are thrown away. Only a Success or Failure result naming the photo is emitted,
 * and a processor error becomes a Failure instead of reaching the caller.
 */
package com.valravia.featureimportphoto.factory

import di.DependencyLocator
import app.photo2.Photo
import app.photo2.PhotoProcessor
import errorlog.ErrorLogger
import app.result.ImportResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * 图片的处理链
 */
class PhotoProcessorChain<P : Photo> private constructor(private val builder: Builder<P>) {

    private val logger by DependencyLocator.lazyInject(ErrorLogger::class.java)

    fun getProcessors(): List<PhotoProcessor<in P>> {
        return builder.getProcessors()
    }

    /**
     * The inner flow is collected only for its side effects; what the caller receives comes from
     * the onCompletion block.
     */
    fun process(importablePhoto: P): Flow<ImportResult> = flow {
        getProcessors().asFlow()
            .flatMapConcat { processor ->
                processor.process(importablePhoto)
            }
            .onCompletion {
                //全部都处理完会执行
                logger?.i(
                    "PhotoProcessorChain",
                    "${importablePhoto.name}处理完成, throwable = $it"
                )
                // A null cause means every processor finished; if, say, the second of three
                // processors throws, the third never runs and the error is wrapped as Failure.
                if (it == null) {
                    this@flow.emit(ImportResult.Success(importablePhoto.name, importablePhoto))
                } else {
                    this@flow.emit(ImportResult.Failure(importablePhoto.name, it, importablePhoto))
                }
            }
            .catch {
                // 异常已在onCompletion中作为Failure结果发出
            }
            .collect()
    }

    class Builder<P : Photo> {
        private val processors = mutableListOf<PhotoProcessor<in P>>()

        fun getProcessors(): List<PhotoProcessor<in P>> {
            return processors
        }

        fun addProcessors(processor: List<PhotoProcessor<in P>>): Builder<P> {
            processors.addAll(processor)
            return this
        }

        fun addProcessor(processor: PhotoProcessor<in P>): Builder<P> {
            processors.add(processor)
            return this
        }

        /**
         * The chain keeps this builder instead of a copy of its list, so processors added after
         * build() still run.
         */
        fun build(): PhotoProcessorChain<P> {
            return PhotoProcessorChain(this)
        }
    }
}
