/*
 * Stand-in for BGABanner's BGALocalImageSize, which the served bga-banner 2.1.7 does not have:
 * the size bounds for decoding local banner images. The app only constructs it.
 */
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
    private final int maxWidth;
    private final int maxHeight;
    private final float minWidth;
    private final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
