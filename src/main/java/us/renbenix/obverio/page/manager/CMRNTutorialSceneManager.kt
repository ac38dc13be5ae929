/*
 * Registers the React Native component "TutorialScene", which draws an empty plain View. Setting
 * its name and params props leaves that view as it is.
 */
package us.renbenix.obverio.page.manager

import android.view.View
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class CMRNTutorialSceneManager():SimpleViewManager<View>() {

    override fun createViewInstance(reactContext: ThemedReactContext): View {
        return View(reactContext)
    }

    /**
     * JavaScript refers to this component only by this exact returned string.
     */
    override fun getName(): String {
        return "TutorialScene";
    }

    @ReactProp(name = "name")
    fun setName(view: View, name:String ){
    }

    @ReactProp(name ="params")
    fun setParams(view:View, params:ReadableMap) {
        params.toString()
    }
}
