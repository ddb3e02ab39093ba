/*
 * Scales layout sizes either from the 1080x1776 design reference to the size given to the
 * constructor, or by a width-to-height ratio; the -1 and -2 values pass through unchanged.
 */
package com.solmevex.base;

/**
 * 根据像素和比例具体到相应的像素
 */
public class SetSize {
    //设计稿的基准宽高
    private final float W = 1080, H = 1776;
    private float sw, sh = 0;

    public SetSize(int W, int H) {
        sw = W;
        sh = H;
    }

    public int getW(int w, float P_W, float P_H) {
        w = w == -1 ? -1 : w == -2 ? -2 : (int) ((float) P_W / (float) P_H * (float) w);

        return w;
    }

    public int getH(int h, float P_W, float P_H) {
        h = h == -1 ? -1 : h == -2 ? -2 : (int) ((float) P_H / (float) P_W * (float) h);
        return h;
    }

    /**
     * For example, with sw 720, w 540 gives 540/1080*720 = 360.
     */
    public int getW(int w) {
        w = w == -1 ? -1 : w == -2 ? -2 : (int) ((float) w / (float) W * (float) sw);

        return w;
    }

    public int getH(int h) {
        h = h == -1 ? -1 : h == -2 ? -2 : (int) ((float) h / (float) H * (float) sh);
        return h;
    }

}
