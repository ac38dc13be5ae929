package app.mapper

import coil3.a0_2
import coil3.z_2
import w5.h_2
import java.io.File

class FileMapper : Mapper<File, z_2?> {

    override fun map(data: File, options: h_2): z_2? {
        // Uses the file scheme with File.path, which may be relative.
        return a0_2.b(scheme = "file", path = data.path)
    }
}
