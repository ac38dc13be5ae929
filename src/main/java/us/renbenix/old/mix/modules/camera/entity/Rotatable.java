package us.renbenix.old.mix.modules.camera.entity;

/**
 * Rotatable 旋转接口
 */
public interface Rotatable {
    /**
     * 设置旋转角度
     *
     * @param degree 角度
     * @param animation 是否显示切换动画
     */
    public void setOrientation(int degree, boolean animation);
}
