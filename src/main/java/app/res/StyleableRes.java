package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Styleable attribute ids, over the app's R. */
public final class StyleableRes {
    public static final int[] FontSizeView = R.styleable.FontSizeView;
    public static final int FontSizeView_lineColor = R.styleable.FontSizeView_lineColor;
    public static final int FontSizeView_circleColor = R.styleable.FontSizeView_circleColor;
    public static final int FontSizeView_lineWidth = R.styleable.FontSizeView_lineWidth;
    public static final int FontSizeView_circleRadius = R.styleable.FontSizeView_circleRadius;
    public static final int FontSizeView_totalCount = R.styleable.FontSizeView_totalCount;
    public static final int FontSizeView_textColor = R.styleable.FontSizeView_textColor;
    public static final int FontSizeView_minTextSize = R.styleable.FontSizeView_minTextSize;
    public static final int FontSizeView_standardTextSize = R.styleable.FontSizeView_standardTextSize;
    public static final int FontSizeView_maxTextSize = R.styleable.FontSizeView_maxTextSize;
    public static final int FontSizeView_defaultPosition = R.styleable.FontSizeView_defaultPosition;

    private StyleableRes() {
    }
}
