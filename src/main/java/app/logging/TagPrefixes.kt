/*
 * Extension functions that put a fixed bracketed feature tag and a space in front of a log
 * message, so "start".tagCamera() gives "[CAMERA] start". Each one returns a new string.
 */
package app.logging

/** Feature-scoped log tag prefixes. */

// 跨 feature / cross-cutting
fun String.tagCamera(): String = "[CAMERA] $this"
fun String.tagUserAction(): String = "[USER_ACTION] $this"

fun String.tagUploadPhoto(): String = "[UPLOAD_PHOTO] $this"
/**
 * The tag text does not always match the function name, so search logs by the bracketed text, not
 * by the name.
 */
fun String.tagDownloadPhotoRunner(): String = "[LH_DOWNLOAD_PHOTO_RUNNER] $this"
fun String.tagExecuteUpload(): String = "[LH_EXECUTE_UPLOAD] $this"
fun String.tagAutoRecovery(): String = "[LH_AUTO_RECOVERY] $this"

// AI Toning
fun String.tagFentaRio(): String = "[AI_TONING] $this"
fun String.tagFentaRioMix(): String = "[AI_TONING_MIX] $this"
fun String.tagFentaRioUpdate(): String = "[AI_TONING_UPDATE] $this"

// Core AI / 启动 / 拍照
fun String.tagAiCore(): String = "[AI_CORE] $this"
fun String.tagInit(): String = "[INIT] $this"
fun String.tagMakePhotoPre(): String = "[MAKE_PHOTO_PRE] $this"
fun String.tagMakePhotoLar(): String = "[MAKE_PHOTO_LAR] $this"
