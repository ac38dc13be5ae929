package app.importer

import app.image.ImportSource
import app.importable.PhotoItem
import app.importable.defaultTagProvider
import us.renbenix.lib.ptp.api.AbsDeviceManager

/**
 * Imports the given object handles of a camera into the current order, through the camera import
 * chain of [CameraPhotoImporter].
 */
class ImportRequest(
    device: AbsDeviceManager,
    onlyRatingOrLocked: Boolean,
    handles: List<Int>,
    shouldNotifyProgress: Boolean
) : ImportSource<PhotoItem> by CameraPhotoImporter(
    handles.map { PhotoItem.factory(it) },
    device,
    onlyRatingOrLocked,
    shouldNotifyProgress,
    defaultTagProvider
)
