/*
 * Copies a list of files into one target folder in the background and reports progress through a
 * StateFlow that copyFiles hands back before any copying starts. The work is launched on the IO
 * dispatcher. Each file gets a non-clashing name from uniqueTargetFile, FileUtil's progress
 * callback drives the percentage, and each finished path is appended to one mutable list that
 * every emitted snapshot shares. After the loop a last update sets progress to 100.
 */
package us.renbenix.obverio.util.io

import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.utils.FileUtil

object CopyFlowProvider : CoroutineScope {

    /**
     * The getter builds a new SupervisorJob on every access, so each launch gets its own parent
     * job and no shared job exists to cancel the copies together.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.IO

    /**
     * 拷贝文件
     * @param path 拷贝列表
     * @param targetPath 目标路径
     *
     * */
    fun copyFiles(path: List<String>, targetPath: String): StateFlow<CMCopyProcess> {
        val state = MutableStateFlow(CMCopyProcess())
        launch {
            val files = path.map { File(it) }
            //总大小
            val totalSize = files.sumOf { it.length() }
            //完成的文件
            val completedFile = mutableListOf<String>()
            //已拷贝完成的文件大小
            var currentSize = 0L
            files.forEach { file ->
                var fileSize = 0L
                val targetFile = file.uniqueTargetFile(targetPath)
                FileUtil.copyFile(file.absolutePath, targetFile.absolutePath) { t, _ ->
                    fileSize = t.toLong()
                    // The percent spans all files. With 200 bytes in total, 100 already done and t
                    // = 50 in the second file, (50 + 100) / 200 * 100 gives 75.
                    state.update {
                        it.copy(
                            process = ((t + currentSize) / totalSize.toFloat() * 100).toInt(),
                            completedFile = completedFile
                        )
                    }
                }
                // The last t reported for this file is taken as its size in the running total.
                currentSize += fileSize
                completedFile.add(file.absolutePath)
                // newFile holds the source path of the file just finished, not its target path.
                state.update {
                    it.copy(
                        newFile = file.absolutePath,
                        completedFile = completedFile
                    )
                }
            }
            state.update {
                it.copy(
                    process = 100,
                    completedFile = completedFile
                )
            }
        }
        return state
    }

}
