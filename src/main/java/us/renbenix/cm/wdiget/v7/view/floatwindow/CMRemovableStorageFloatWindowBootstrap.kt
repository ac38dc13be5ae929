/*
 * Wraps a FloatWindowController in a builder: with() creates the builder and the controller from
 * the Application. setTag and bindLifecycle configure that same controller and can be chained in
 * any order. build() keeps the builder itself rather than a copy, so builder calls made after
 * build still affect the controller that show and hide use.
 */
package us.renbenix.cm.wdiget.v7.view.floatwindow

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.floatview.FloatWindowController

/**
 * Description : 外存浮窗相关
 */
class CMRemovableStorageFloatWindowBootstrap private constructor(
    private val builder: Builder

) {
    companion object {
        fun with(application: Application): Builder {
            return Builder(application)
        }
    }

    class Builder(
        application: Application
    ) {


        private val controller = FloatWindowController(
            application
        )


        fun setTag(tag: String): Builder {
            controller.fragmentTag = tag
            return this
        }


        fun bindLifecycle(
            lifecycle: LifecycleOwner
        ): Builder {
            // Registering the controller as an observer lets it receive the owner's lifecycle
            // events; calling this twice registers the same observer twice.
            lifecycle.lifecycle.addObserver(controller)
            return this
        }

        fun build(): CMRemovableStorageFloatWindowBootstrap {
            return CMRemovableStorageFloatWindowBootstrap(
                this
            )
        }

        fun getController(): FloatWindowController {
            return controller
        }
    }

    fun show() {
        builder.getController().show()
    }

    fun hide(){
        builder.getController().hide()
    }
}
