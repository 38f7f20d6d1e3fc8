package com.ads.optimize;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D旋转的Animation
 */
public class RotateYAnimation extends Animation {

    // 相机
    Camera camera = new Camera();
    // 旋转点X
    int pivotX;
    // 旋转点Y
    int pivotY;

    /**
     * 初始化一些必须参数
     *
     * @param width 控件宽
     * @param height 控件高
     * @param parentWidth 父控件宽
     * @param parentHeight 父控件高
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        //旋转点X坐标
        pivotX = width / 2;
        //旋转点Y坐标
        pivotY = height / 2;
        //设置期限
        setDuration(2500);
        //设置为加速旋转
        setInterpolator(new AccelerateInterpolator());
        //设置无限循环
        setRepeatCount(Animation.INFINITE);

    }

    /**
     * 图像的旋转动画实现
     *
     * @param interpolatedTime 当前时间 0 ~ 1
     * @param t 当前变换效果
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();

        //围绕y轴旋转
        camera.rotateY(interpolatedTime * 1080);
        camera.getMatrix(matrix);
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);

        camera.restore();
    }
}
