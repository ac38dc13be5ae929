package app.importer

import app.image.ImportSource
import app.importable.PhotoItem
import app.importable.defaultTagProvider
import app.photo2.WorkSpaceParams
import us.renbenix.lib.ptp.api.AbsDeviceManager

/**
 * Imports the given object handles of a camera into the current order (or the order and tag that
 * [tagProvider] names), through the camera import chain of [CameraPhotoImporter].
 */
class ImportRequest(
    device: AbsDeviceManager,
    onlyRatingOrLocked: Boolean,
    handles: List<Int>,
    shouldNotifyProgress: Boolean,
    tagProvider: () -> WorkSpaceParams = defaultTagProvider
) : ImportSource<PhotoItem> by CameraPhotoImporter(
    handles.map { PhotoItem.factory(it) },
    device,
    onlyRatingOrLocked,
    shouldNotifyProgress,
    tagProvider
)
