/*
 * Groups the integer codes for blend modes, layer mask operations and types, geometry mask shapes,
 * station render modes and workflow types as enums nested inside FXEditDefine. Each enum is
 * therefore referenced as FXEditDefine.Name and exposes its code through value. Three mask enums
 * add a Parse that maps a raw integer back to a constant, and each falls back to a fixed constant
 * when no code matches.
 */
package us.renbenix.rego

class FXEditDefine
{

// Codes run from 0 to 26 in declaration order, so each constant's value equals its ordinal.
enum class PGBlendMode(var value: Int)
{
    Normal(0),
    Dissolve(1),
    Darken(2),
    Multiply(3),
    ColorBurn(4),
    LinearBurn(5),
    DarkerColor(6),
    Lighten(7),
    Screen(8),
    ColorDodge(9),
    LinearDodge(10),
    LighterColor(11),
    Overlay(12),
    SoftLight(13),
    HardLight(14),
    VividLight(15),
    LinearLight(16),
    PinLight(17),
    HardMix(18),
    Difference(19),
    Exclusion(20),
    Subtract(21),
    Divide(22),
    Hue(23),
    Color(24),
    Saturation(25),
    Luminosity(26);
}


/**
 * @brief 蒙层操作
 * @ingroup Layer
 */
enum class LayerMaskOperation(var value: Int)
{
    INVALID(-1),
    NORMAL(0),//!<  正常操作
    REVERT(1),  //!< 反转蒙层
    FILL(2),    //!< 全屏
    CLEAR(3);   //!< 清空

    companion object {
        /**
         * Any code other than -1, 0, 1 or 2 maps to CLEAR, so both 3 and 99 give CLEAR.
         */
        fun Parse(v: Int): LayerMaskOperation
        {
            if (v == INVALID.value)
                return INVALID;
            if (v == NORMAL.value)
                return NORMAL;
            if (v == REVERT.value)
                return REVERT;
            if (v == FILL.value)
                return FILL;
            return CLEAR;
        }
    }
}

/**
 * @brief 蒙层类型
 * @ingroup Layer
 */
enum class LayerMaskType(var value: Int)
{
    CUSTOM(0),   //!< 自定义蒙版
    PAINT(1),    //!< 画笔蒙版
    GEOMETRY(2), //!< 几何形状
    RENDER(3);   //!< 自动合成

    companion object {
        /**
         * Unmatched codes fall through to RENDER; for example, 7 parses as RENDER.
         */
        fun Parse(v: Int): LayerMaskType
        {
            if (v == CUSTOM.value)
                return CUSTOM;
            if (v == PAINT.value)
                return PAINT;
            if (v == GEOMETRY.value)
                return GEOMETRY;
                return RENDER;
        }
    }
}

/**
 * @brief 蒙层类型
 * @ingroup Layer
 */
enum class GeometryMaskType(var value: Int)
{
    NONE(0), //!< 没有
    RADIAL(1),   //!< 径向蒙版
    GRADIENT(2), //!< 梯度蒙版
    BOX(3);      //!< 盒子蒙版
    
    companion object {
        /**
         * NONE is never compared, so 0 and any code outside 1 to 3 both return NONE.
         */
        fun Parse(v: Int): GeometryMaskType
        {
            if (v == RADIAL.value)
                return RADIAL;
            if (v == GRADIENT.value)
                return GRADIENT;
            if (v == BOX.value)
                return BOX;
            return NONE;
        }
    }
}


// The two codes 0x01 and 0x02 are distinct single bits.
enum class StationRenderMode(var value: Int)
{
    PARTIAL(0x01),   //!< 混合，提供颜色值
    ENTIRE(0x02);
}


/**
 * @brief 工作流描述信息
 * @ingroup Workflow
 */
enum class WorkflowType(var value: Int)
{
    /*!<普通实现方式 */
    NORMAL(0),
    /**
     * Codes are not contiguous: 0, then 21, then 1000 to 1005, then 2000, so value cannot be
     * derived from the ordinal.
     */
    BLUR(21),     //!< 高斯模糊工作流
    BLUR_BOKRH(1000),     //!< 模糊工作流
    BLUR_MOTION(1001),     //!< 模糊工作流
    BLUR_ROTATION(1002),     //!< 模糊工作流
    BLUR_RADIAL(1003),     //!< 模糊工作流
    BG_Shadow(1004),            //!<  背景阴影
    DOUBLE_BLEND(1005),         //!< 带蒙板的混合
    SATURATION(2000), //!< 饱和度实现
}

}
