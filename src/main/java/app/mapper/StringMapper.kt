package app.mapper

import coil3.a0_2
import coil3.z_2
import w5.h_2

class StringMapper : Mapper<String, z_2?> {

    override fun map(data: String, options: h_2): z_2? {
        // Passes the whole string to a0_2.j unchanged; no scheme is added.
        return a0_2.j(data)
    }
}
