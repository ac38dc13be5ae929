/*
 * Provides RxJava schedulers, each on its own executor with named threads, so camera thumbnails,
 * previews, mix parameters and photo preloads run off the caller's thread without sharing workers.
 */
package us.renbenix.pat360.obverio

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

/**
 * Single-thread schedulers run their tasks one at a time, in order.
 */
object CMThreadPool {

    //相机缩略图加载器
    val cameraLoader: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { r -> Thread(r, "CM-CameraThumbLoader") })
    //照片预览获取器
    val photoPreviewScheduler: Scheduler = Schedulers.from(Executors.newCachedThreadPool { r -> Thread(r, "CM-PhotoPreviewPicker") })
    //混合拍参数获取器
    val mixParamLoader: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { r -> Thread(r, "CM-MixParamPicker") })
    //照片同步预加载器
    val photoPreLoader: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { r -> Thread(r, "CM-Photo-SyncPreloader") })

}
