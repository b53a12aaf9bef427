package com.velrolor.manager.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 菜单显示/隐藏的滑动动画
 * 
 * 
 */
public class AnimationUtil {

    /** 动画时长(ms) */
    private static final long DURATION = 300;

    /**
     * 从下方滑入
     */
    public static Animation show() {
        return slide(1.0f, 0.0f);
    }

    /**
     * 向下方滑出
     */
    public static Animation hide() {
        return slide(0.0f, 1.0f);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
