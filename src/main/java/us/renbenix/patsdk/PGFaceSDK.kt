/*
 * Drives a native makeup renderer through a handle. makeFaceBitmap stores the handle, builds a
 * BeautyEffect from the skin, thinning and AI-fix flags, and for Bitmap input records the photo
 * area before calling makeUp. makeUp scales skin strength by the face's share of the photo, sends
 * big-eye, V-face, skin and face-point settings to the native side, then renders.
 */
package us.renbenix.patsdk

import android.content.Context
import android.graphics.Bitmap

import us.renbenix.androidsdk.PGNativeMethod
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.patsdk.bean.beauty.BeautyEffect
import us.renbenix.patsdk.bean.beauty.BeautyItemEnum

/**
 * 封装美颜sdk
 */
class PGFaceSDK {


    companion object {
        const val FACE_DETECT_MAX_SIZE = 600
    }

    /**
     * Sent to the native side in place of face points when none are given.
     */
    private val zeroFace = FloatArray(0)//空数组
    private var isFaceSDKInit = false

    fun init() {

    }

    /**
     * 美颜/人脸美化/AI优化
     */
    private var photoArea = 0f
    private var faceArea = 0f


    /**
     * Native renderer handle; makeFaceBitmap must set it before makeUp and setMakeupRenderParams
     * read it.
     */
    private var makeupRenderPoint: Long = 0

    fun makeFaceBitmap(
        makeupRenderPoint: Long,
        context: Context,
        input: Any,
        scale: Float = 1f,
        beautyOpen: Boolean,
        thinOpen: Int,
        photoId: Long,
        isAIFixOn: Boolean,
        listener: EffectGroupRendererMethod.RendererMethodActionListener?
    ): Boolean {
        this.makeupRenderPoint = makeupRenderPoint
        var beautyEffect: BeautyEffect = BeautyEffect()
        // Skin strength 10 is set only when beauty is on and AI fix is off.
        if (beautyOpen && (!isAIFixOn)) beautyEffect.setSkinParam(10)
        BSLog.`is`("face isFaceSDKInit: $isFaceSDKInit")
        if (thinOpen > 0) {
            beautyEffect.setBeautyParam(BeautyItemEnum.大眼, 50)
            beautyEffect.setBeautyParam(BeautyItemEnum.削脸, thinOpen)
        }

        if (input is Bitmap) {
            photoArea = (input.height * input.width).toFloat()
            // The face-area rate goes to the listener only for a nonzero photoId with AI fix on,
            // and before rendering.
            if (0L != photoId && isAIFixOn) {
                val faceAreaRate: Float = faceArea / photoArea
                BSLog.`is`("photoId $photoId faceAreaRate: $faceAreaRate")
                listener?.aiFixFaceRate(faceAreaRate)
            }
            return makeUp(beautyEffect, null, 0)
        }
        // Any input other than a Bitmap skips rendering and returns false.
        return false
    }


    private fun makeUp(beautyEffect: BeautyEffect, facePoints: FloatArray?, faceNums: Int): Boolean {
        BSLog.`is`("do makeup")
        val faceScale = getFaceScaleInPhoto(faceArea, photoArea)
        if (faceScale > 0) {
            // A scale of 0.5 turns skin strength 10 into 5, while a zero scale leaves it
            // unchanged.
            beautyEffect.setSkinParam((beautyEffect.getSkinParam() * faceScale).toInt())
        }
        BSLog.`is`("faceScale: $faceScale")
        setMakeupRenderParams(beautyEffect)
        if (facePoints == null || faceNums == 0) {
            PGNativeMethod.makeupRenderSetupFacesPoints(makeupRenderPoint, zeroFace)
        } else {
            PGNativeMethod.makeupRenderSetupFacesPoints(makeupRenderPoint, facePoints)
        }
        return PGNativeMethod.makeupRenderMake(makeupRenderPoint)
    }

    private fun setMakeupRenderParams(beautyEffect: BeautyEffect) {
        // The big-eye value is damped, so 50 becomes 30.
        PGNativeMethod.makeupRenderSetupBigEye(makeupRenderPoint, beautyEffect.getBeautyParamValue(BeautyItemEnum.大眼) * 0.6f)
        PGNativeMethod.makeupRenderSetupVFace(makeupRenderPoint, beautyEffect.getBeautyParamValue(BeautyItemEnum.削脸).toFloat())
        PGNativeMethod.makeupRenderSetSkinStrength(makeupRenderPoint, beautyEffect.getSkinParam())
    }


    /**
     * 获取人脸在照片中占比
     */
    private fun getFaceScaleInPhoto(faceArea: Float, photoArea: Float): Float {
        if (faceArea == 0f || photoArea == 0f) {
            return 0f
        }
        // The area ratio as a percentage, divided by 50: 90000 of 360000 pixels gives 25 / 50 =
        // 0.5.
        return faceArea / photoArea * 100 / 50
    }

}
