package app.mapper

import coil3.a0_2
import coil3.z_2
import okio.Path
import w5.h_2

class PathMapper : Mapper<Path, z_2?> {

    /**
     * Same file scheme as FileMapper, with the path from toString().
     */
    override fun map(data: Path, options: h_2): z_2? =
        a0_2.b(scheme = "file", path = data.toString())
}
