/*
 * Builds the filter catalogue at start-up. loadFilter first copies every asset under "effects"
 * into the external cache directory, then removes the effects directory under Config.HOME_PATH,
 * then parses the bundled index JSON. For each pack it builds FilterInfo entries whose texture
 * paths point into the copied files, so the copy must finish before the paths are used. Along the
 * way it fills the FilterResLoader singleton's name table and package key list, and sets
 * FSPhotoFilterManager.EFFECT_INFO to the first item of the first pack when none is set yet.
 */
package us.renbenix.following_shot.filter

import android.content.Context
import android.content.res.AssetManager

import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.FSFilter
import us.renbenix.following_shot.filter.filter.FSPgFilterInfo
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.service.FSPhotoFilterManager
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.BSLog

class FSFilterManager {

    fun loadFilter(context: Context): Map<String, List<FilterResLoader.FilterInfo>> {
        val assets = context.assets
        BSLog.`is`("copy  assets file start ----------- >")
        listAssets(assets, "effects")
        FSFilter.deleteDir(Config.HOME_PATH + "/effects")
        BSLog.`is`("copy  assets file end ----------- >")
        val inputStream = assets.open("effects/pat_filter/sdkEffectIndex.json")
        // The use block closes the asset stream even if reading fails.
        val json = inputStream.use { inputStream2String(it) }
        val gson = Gson()
        val filterInfo = gson.fromJson(json, FSPgFilterInfo::class.java)
        val map = HashMap<String, List<FilterResLoader.FilterInfo>>()
        for (types in filterInfo.types) {
            for (packs in types.packs) {
                val filterInfoList = ArrayList<FilterResLoader.FilterInfo>()
                for (items in packs.items) {
                    val info = FilterResLoader.FilterInfo()
                    // The title comes from the first language entry; an empty language list throws
                    // here.
                    info.title = items.displayInfo.language[0].name
                    info.pkgKey = items.packageKey
                    info.gpuCmd = "Effect=" + items.gpuCmd
                    // This JSON string is also the key into filterName below, so two items with
                    // the same key share one name entry.
                    info.json = "{\"single\":\"1\", \"key\":\"" + items.key + "\"}"
                    if (items.texture != null) {
                        info.index = items.texture.items[0].index
                        // Matches the copy destination, because listAssets writes each asset to
                        // PATH + "/" + its asset path.
                        info.texture = "$PATH/effects/pat_filter/" + items.texture.textureDir + "/" + items.texture.items[0].name
                    }
                    filterInfoList.add(info)
                    FilterResLoader.getInstance().filterName[info.json] = info.title
                }
                FilterResLoader.getInstance().pkgKeys.add(packs.pkgGroupKey)
                // A repeated pkgGroupKey replaces the earlier pack's list in the returned map.
                map[packs.pkgGroupKey] = filterInfoList
                if (FSPhotoFilterManager.EFFECT_INFO == null) {
                    // Throws when the first pack seen has no items.
                    FSPhotoFilterManager.EFFECT_INFO = filterInfoList[0]
                }
            }
        }
        return map
    }

    /**
     * 读取InputStream的内容
     */
    private fun inputStream2String(`is`: InputStream): String {
        // readLine drops line terminators, so the lines are joined with no separator; a JSON index
        // is still parsed the same way.
        val `in` = BufferedReader(InputStreamReader(`is`))
        val buffer = StringBuffer()
        var str: String?
        while (`in`.readLine().also { str = it } != null) {
            buffer.append(str)
        }
        return buffer.toString()
    }

    companion object {
        /**
         * Resolved once, when the companion is first used, and shared by copying and texture
         * paths.
         */
        val PATH = FwApp.sApp.externalCacheDir.absolutePath!!
    }

    /**
     * 复制assets下的文件到指定目录
     */
    @Throws(IOException::class)
    private fun listAssets(asset: AssetManager, path: String) {
        // Walks the asset tree depth first. Any name containing a dot is copied as a file, and
        // every entry is listed again; listing a file returns nothing, which ends the recursion.
        for (item in asset.list(path)) {
            val entry = "$path/$item"
            if (entry.contains(".")) {
                copy2Sd(asset, entry, PATH + "/" + entry)
            }
            listAssets(asset, entry)
        }
    }

    /**
     * 从assets中复制文件出去
     *
     * @param assetManager
     * @param fileAssetPath  原文件
     * @param fileSdPath     目标
     */
    private fun copy2Sd(assetManager: AssetManager, fileAssetPath: String, fileSdPath: String) {
        val file = File(fileSdPath)
        // Creates any missing parent folders so the output stream can open.
        file.parentFile.mkdirs()
        try {
            copyBigDataToSD(assetManager, fileAssetPath, fileSdPath)
            BSLog.`is`("拷贝成功 : $fileSdPath")
        } catch (e: IOException) {
            BSLog.e("拷贝失败 : $fileSdPath", e)
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 将assets中的文件写到指定路径
     * */
    @Throws(IOException::class)
    private fun copyBigDataToSD(assetManager: AssetManager, fileAssetPath: String, strOutFileName: String) {
        val myInput = assetManager.open(fileAssetPath)
        myInput.use {
            // Opening the output truncates any existing file, so each start rewrites the copy.
            val myOutput = FileOutputStream(strOutFileName)
            myOutput.use {
                val buffer = ByteArray(1024)
                var length = myInput.read(buffer)
                // Copies in 1 KB chunks until read returns 0 or -1.
                while (length > 0) {
                    myOutput.write(buffer, 0, length)
                    length = myInput.read(buffer)
                }
                myOutput.flush()
            }
        }
    }

}
