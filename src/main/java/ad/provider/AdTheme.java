/*
 * Holds optional visual settings for an ad placement, such as sizes, spacing, corner radius and
 * colours, on top of the placement handling inherited from AdProvider. Each setting is a boxed
 * Integer with a plain getter and setter, none is validated, and any setting left unset reads back
 * as null.
 */
package ad.provider;

import android.graphics.Color;

import com.calsavex.ads.AdProvider;

public class AdTheme extends AdProvider {
    /**
     * Two shared colour ints parsed once from hex strings when the class loads; no getter or
     * setter in this class reads them.
     */
    public static final int lightColor = Color.parseColor("#9B9898");
    public static final int darkColor = Color.parseColor("#4D4A4A");
    /**
     * Being boxed, each field starts as null until its setter runs, and unboxing a null getter
     * result into an int throws NullPointerException.
     */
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
        // The placement id goes straight to AdProvider; every style field starts unset.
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

    /**
     * Each setter stores the value as given, so passing null returns that setting to its unset
     * state.
     */
    public void setWidth(Integer width) { this.width = width; }
    public void setHeight(Integer height) { this.height = height; }
    public void setTextSize(Integer textSize) { this.textSize = textSize; }
    public void setPadding(Integer padding) { this.padding = padding; }
    public void setMargin(Integer margin) { this.margin = margin; }
    public void setCornerRadius(Integer cornerRadius) { this.cornerRadius = cornerRadius; }
    public void setBgColor(Integer bgColor) { this.bgColor = bgColor; }
    public void setBorderColor(Integer borderColor) { this.borderColor = borderColor; }
    public void setIconSize(Integer iconSize) { this.iconSize = iconSize; }
    public void setTitleSize(Integer titleSize) { this.titleSize = titleSize; }
    public void setCtaColor(Integer ctaColor) { this.ctaColor = ctaColor; }
    public void setCtaTextColor(Integer ctaTextColor) { this.ctaTextColor = ctaTextColor; }
    public void setSkipSize(Integer skipSize) { this.skipSize = skipSize; }
}
