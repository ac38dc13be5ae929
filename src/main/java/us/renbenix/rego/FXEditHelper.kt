/*
 * Copies bundled asset trees into app storage and resolves app-private directory paths from a
 * Context. copyAssetsFolder builds the destination path and hands off to copyAssets, which walks
 * the asset tree recursively and calls copyFile for each leaf entry. copyAssetsToTargetDirectory,
 * with copyStream, is a separate flat copy of the pgrego asset folder. checkDir creates a
 * subdirectory under the files directory on demand, and the private getters each return one
 * Context directory's absolute path.
 */
package us.renbenix.rego

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FXEditHelper
{

    companion object

    // The destination is targetPath joined with folderName, so "/x/files" and "pgrego" give
    // "/x/files/pgrego". The result is true whatever copyAssets reports.
    fun copyAssetsFolder(context: Context, targetPath: String, folderName: String): Boolean
    {
        val assetManager = context.assets
        val targetDir = "$targetPath/$folderName"
        copyAssets(context, folderName, targetDir)
        return true
    }

    // An entry whose own listing is empty is copied as a file. An entry with children, or one
    // whose listing or open throws IOException, is handled as a subdirectory by recursion, and the
    // recursive result is not checked. A null listing of the directory or of any entry returns
    // false at once, as does a failed file copy, leaving later entries uncopied.
    private fun copyAssets(context: Context, assetDir: String, targetDir: String): Boolean
    {
        val assetManager = context.assets

        try
        {
            val files = assetManager.list(assetDir) ?: return false

            val file = File(targetDir)
            if (!file.exists())
            {
                file.mkdirs()
            }

            for (fileName in files)
            {
                val sourcePath = "$assetDir/$fileName"
                val targetPath = "$targetDir/$fileName"

                try
                {
                    val sourceFiles = assetManager.list(sourcePath) ?: return false
                    if (sourceFiles.isEmpty())
                    {
                        // 当作文件操作
                        val inputStream = assetManager.open(sourcePath)

                        try
                        {
                            copyFile(inputStream, targetPath)
                        }
                        catch (e: IOException)
                        {
                            e.printStackTrace()
                            return false
                        }
                    }
                    else
                    {
                        // 当作文件夹操作
                        val targetFile = File(targetPath)
                        if (!targetFile.exists())
                        {
                            targetFile.mkdirs()
                        }
                        copyAssets(context, sourcePath, targetPath)
                    }
                }
                catch (e: IOException)
                {
                    // 出错时当作文件夹操作
                    val targetFile = File(targetPath)
                    if (!targetFile.exists())
                    {
                        targetFile.mkdirs()
                    }
                    copyAssets(context, sourcePath, targetPath)
                }
            }

            return true
        }
        catch (e: IOException)
        {
            e.printStackTrace()
            return false
        }
    }


    // If the output stream cannot be created, the input is closed before the exception is
    // rethrown. Otherwise both streams are closed again in finally, and an IOException from those
    // closes is only printed, while one from the copy is rethrown to copyAssets.
    private fun copyFile(inputStream: InputStream, targetPath: String)
    {

            val outputFile = File(targetPath)
            val outputStream = try { FileOutputStream(outputFile) } catch (e: IOException) { inputStream.close(); throw e }
            try
            {
                inputStream.copyTo(outputStream)
                 inputStream.close()
                outputStream.close()
                outputStream.flush()
            }
            catch (e: IOException)
            {
                e.printStackTrace()
                throw e
            }
            finally
            {
                try
                {
                    inputStream.close()
                    outputStream.close()
                }
                catch (e: IOException)
                {
                    e.printStackTrace()
                }
            }
    }
    private fun copyAssetsToTargetDirectory(assetManager: AssetManager, targetPath: String)
    {

        // Only the top level of pgrego is listed, and every entry is opened as a file. A null
        // listing copies nothing, and IOExceptions propagate to the caller.
        val files = assetManager.list("pgrego")

        if (files != null)
        {
            for (filename in files)
            {

                val inputStream = assetManager.open("pgrego/$filename")
                val outputFile = File(targetPath, filename)
                val outputStream = FileOutputStream(outputFile)
                copyStream(inputStream, outputStream)
                inputStream.close()
                outputStream.flush()
                outputStream.close()
            }
        }

    }

    // Reads up to 1024 bytes per pass and writes exactly the count read until read returns -1. It
    // neither flushes nor closes either stream.
    private fun copyStream(inputStream: InputStream, outputStream: FileOutputStream)
    {
        val buffer = ByteArray(1024)
        var length: Int
        while (inputStream.read(buffer).also { length = it } != -1)
        {
            outputStream.write(buffer, 0, length)
        }
    }

    // Returns the path only when it ends up as a directory: an existing regular file at that path,
    // or a failed mkdirs, gives null.
    fun checkDir(context: Context, ext:String): String?
    {
        val path_dir = context.filesDir.absolutePath + "/" + ext
        val file = File(path_dir)

        val check = if (file.exists()) file.isDirectory else
            file.mkdirs()

        return if (check) path_dir else null
    }

      private  fun getCacheDir(context: Context): String
      {
          return context.cacheDir.absolutePath
      }

    private fun getCodeCacheDir(context: Context): String
    {
        return context.codeCacheDir.absolutePath
    }

    private fun getDatabasePath(context: Context, name: String?): String
    {
        return context.getDatabasePath(name).absolutePath
    }

    private fun getDir(context: Context, name: String?, mode: Int): String
    {
        return context.getDir(name, mode).absolutePath
    }

    // Context can return null here, for example when shared storage is unavailable, and the !!
    // then throws NullPointerException.
    private fun getExternalCacheDir(context: Context): String
    {
        return context.externalCacheDir!!.absolutePath
    }

    // The same null rule applies here, and a null type asks for the root of the app's external
    // files directory.
    private fun getExternalFilesDir(context: Context, type: String?): String
    {
        return context.getExternalFilesDir(type)!!.absolutePath
    }

    private fun getFileDir(context: Context): String
    {
        return context.filesDir.absolutePath
    }

    private fun getFileStreamPath(context: Context, name: String?): String
    {
        return context.getFileStreamPath(name).absolutePath
    }

    private fun getObbDir(context: Context): String
    {
        return context.obbDir.absolutePath
    }

    private fun getPackageCodePath(context: Context): String
    {
        return context.packageCodePath
    }
}
