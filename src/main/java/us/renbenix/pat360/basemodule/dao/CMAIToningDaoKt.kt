@file:JvmName("CMAIToningDaoKt")

package us.renbenix.pat360.basemodule.dao

import us.renbenix.pat360.basemodule.bean.CMAIToning

/**
 * Copies content fields onto rows matched by fentaRioKey; unmatched entities are not inserted.
 */
fun CMAIToningDao.updateAiFilter(fentaRio: CMAIToning) = updateAiFilter(
    fentaRioKey = fentaRio.fentaRioKey,
    name = fentaRio.name,
    iconUrl = fentaRio.iconUrl,
    binUrl = fentaRio.binUrl,
    updateTime = fentaRio.updateTime,
    scene = fentaRio.scene,
    desc = fentaRio.desc,
    param = fentaRio.param,
)
