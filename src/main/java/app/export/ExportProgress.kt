package app.export

/**
 * 导出进度信息
 */
class ExportProgress(val completedPhotos: List<QuanoVelResult> = emptyList(),
                     val totalCount: Int = 0)
