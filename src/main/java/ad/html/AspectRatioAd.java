package ad.html;

/**
 * Marks an ad whose infeed height follows its own width:height ratio.
 */
public interface AspectRatioAd {
}
