package app.toning

import toning.ToningModel
import us.renbenix.pat360.basemodule.bean.CMAIToning

/**
 * Non-numeric ids become 0 and non-numeric sort values -1. The bundled models are marked local.
 */
fun ToningModel.toToning(): CMAIToning = CMAIToning(
    fentaRioId = id.toIntOrNull() ?: 0,
    fentaRioKey = modelKey,
    param = p,
    name = name,
    desc = desc,
    scene = scene,
    updateTime = updateTime,
    binUrl = bin,
    iconUrl = icon,
    sortId = sort.toIntOrNull() ?: -1,
    isLocalModel = true
)
