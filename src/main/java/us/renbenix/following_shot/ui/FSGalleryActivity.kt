/*
 * Shows the gallery by adding an FSGalleryFragment into the gallery_relativeLayout container of
 * this plain Activity, through the framework fragment manager.
 */
package us.renbenix.following_shot.ui

import android.app.Activity
import android.os.Bundle
import us.renbenix.following_shot.R
import us.renbenix.following_shot.ui.fragment.FSGalleryFragment

class FSGalleryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        var transcation = fragmentManager.beginTransaction()
        transcation.add(R.id.gallery_relativeLayout, FSGalleryFragment())
        transcation.commit()
    }
}
