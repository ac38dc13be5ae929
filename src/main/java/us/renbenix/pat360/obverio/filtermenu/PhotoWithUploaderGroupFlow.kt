/*
 * Turns each emitted photo list into a map from uploader uid to that uploader's photos.
 */
package us.renbenix.pat360.obverio.filtermenu

import us.renbenix.pat360.basemodule.bean.CMPhotoWithUploaderInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 照片分类（按照上传者）
 */
class PhotoWithUploaderGroupFlow(private val upstream: Flow<List<CMPhotoWithUploaderInfo>>) : Flow<Map<String, List<CMPhotoWithUploaderInfo>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<CMPhotoWithUploaderInfo>>>) {
        upstream.collect(object : FlowCollector<List<CMPhotoWithUploaderInfo>> {
            override suspend fun emit(value: List<CMPhotoWithUploaderInfo>) {
                // A fresh map is built for each list, so groups never carry over and an empty list
                // emits an empty map.
                val result = mutableMapOf<String, MutableList<CMPhotoWithUploaderInfo>>()
                value.forEach {
                    // Photos keep their input order within each uid, and mutableMapOf keeps keys
                    // in first-seen order.
                    result.getOrPut(it.uploaderInfo.uid) { mutableListOf() }.add(it)
                }
                collector.emit(result)
            }
        })
    }
}
