/*
 * Holds a fixed in-code list of five toning models and copies the bundled toning asset folder to a
 * writable folder. Each model points at an icon asset and a bin path under toning/. copyAssetsTo
 * does not read the list; it copies whatever the asset folder holds.
 */
package toning

import android.content.Context
import app.media.copyAsset
import java.io.File

object ToningLibrary {
    /**
     * Entries are listed in id order 1, 4, 5, 6, 2, and every entry has sort "0", so the sort
     * field does not tell them apart.
     */
    val models = listOf(
        ToningModel(
            id = "1",
            icon = "file:///android_asset/icons/FuO41dTYFXg-RZCnHinZFx8tBhRZ.gif",
            name = "人物优先",
            bin = "toning/model_16.bin",
            p = "NwAAADMAAAA=",
            modelKey = "model_16",
            desc = "尽可能让人物肤色好看",
            scene = "适合单人照",
            sort = "0",
            createTime = "1703749307",
            updateTime = "1725975940",
        ),
        ToningModel(
            id = "4",
            icon = "file:///android_asset/icons/FofpdawLp2dUif1vW9FKrYAdcaaD.jpg",
            name = "通透色彩",
            bin = "toning/37.bin",
            p = "NwAAADMAAAA=",
            modelKey = "37",
            desc = "提升画面整体色彩通透感、饱和度",
            scene = "适用大部分场景",
            sort = "0",
            createTime = "1705307424",
            updateTime = "1728961689",
        ),
        ToningModel(
            id = "5",
            icon = "file:///android_asset/icons/Fiog9xVVVr-lj6i_p17wjP4da7zq.gif",
            name = "自动调色",
            bin = "toning/24.bin",
            p = "NwAAADMAAAA=",
            modelKey = "24",
            desc = "提升画面整体色彩",
            scene = "适用大部分场景",
            sort = "0",
            createTime = "1705307494",
            updateTime = "1728961657",
        ),
        ToningModel(
            id = "6",
            icon = "file:///android_asset/icons/FmsUjOHTdjXRekwx_yPmGcAJTwAn.gif",
            name = "通用风格",
            bin = "toning/44P10.bin",
            p = "NwAAADMAAAA=",
            modelKey = "44P10",
            desc = "自动调整曝光、色温、人物肤色",
            scene = "适用大部分场景",
            sort = "0",
            createTime = "1715312054",
            updateTime = "1728961661",
        ),
        ToningModel(
            id = "2",
            icon = "file:///android_asset/icons/FmuzcsWz8h3ijMV4EmXbOPsx3_iw.gif",
            name = "色彩矫正",
            bin = "toning/scene_consistent.bin",
            p = "NwAAADMAAAA=",
            modelKey = "scene_consistent",
            desc = "自动矫正曝光、色温、人物肤色。",
            scene = "适合偏色、欠曝的照片",
            sort = "0",
            createTime = "1703749883",
            updateTime = "1728961615",
        ),
    )

    // Copies every bundled toning asset that is not yet present in the destination folder.
    fun copyAssetsTo(context: Context, destinationFolder: String) {
        // A null listing copies nothing, and an empty folder leaves forEach with nothing to do.
        context.assets.list("toning")?.forEach { asset ->
            val file = File(destinationFolder, asset.substringAfterLast('/'))
            // Existing files are never overwritten, so a changed asset with an unchanged name is
            // not recopied on later calls.
            if (!file.exists()) {
                // list returns bare names, so the asset path is rebuilt by prefixing the folder
                // name.
                copyAsset(context, "toning/$asset", file)
            }
        }
    }
}
