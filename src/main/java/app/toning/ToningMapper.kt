package app.toning

import toning.ToningModel
import us.renbenix.pat360.basemodule.bean.CMAIToning

/**
 * Non-numeric ids become 0. The model field takes modelKey, and the modelKey field takes variant.
 */
fun ToningModel.toToning(): CMAIToning = CMAIToning(
    id = id.toIntOrNull() ?: 0,
    model = modelKey,
    modelKey = variant,
    name = name,
    desc = description,
    scene = scene,
    version = updateTime,
    reserve = "",
    iconUrl = icon,
    onlineUrl = "",
    sort = sort.toIntOrNull() ?: -1,
    vip = false,
    download = true
)
