package importer

import app.image.ImportSource
import app.importable.PhotoItem
import kotlinx.coroutines.flow.asFlow
import us.renbenix.lib.ptp.api.AbsDeviceManager

/**
 * Imports files a device has received (the FTP device's uploads), given by their object handles,
 * like the photos a camera sends while shooting.
 */
class ImportablePhotoFile(
    device: AbsDeviceManager,
    handles: List<Int>
) : ImportSource<PhotoItem> by TiltShiftPipeline(device, handles.asFlow())
