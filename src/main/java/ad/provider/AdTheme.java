package ad.provider;

import android.graphics.Color;

import com.calsavex.ads.b_2;

/**
 * Holds optional style values. Every getter may return null when a value was never set, so callers
 * must supply their own default.
 */
public class AdTheme extends b_2 {
    /**
     * Fixed fallback colors parsed once at class load.
     */
    public static final int lightColor = Color.parseColor("#9B9898");
    public static final int darkColor = Color.parseColor("#4D4A4A");
    private Integer width;
    private Integer height;
    private Integer textSize;
    private Integer padding;
    private Integer margin;
    private Integer cornerRadius;
    private Integer bgColor;
    private Integer borderColor;
    private Integer iconSize;
    private Integer titleSize;
    private Integer ctaColor;
    private Integer ctaTextColor;
    private Integer skipSize;

    public AdTheme(String placementId) {
        super(placementId);
    }

    public Integer getPadding() {
        return padding;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public Integer getMargin() {
        return margin;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    public Integer getBgColor() {
        return bgColor;
    }

    public Integer getCtaTextColor() {
        return ctaTextColor;
    }

    public Integer getCtaColor() {
        return ctaColor;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public Integer getIconSize() {
        return iconSize;
    }

    public Integer getSkipSize() {
        return skipSize;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }
}
