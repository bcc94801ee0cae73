package app.views;

/**
 * Read access to cached images.
 */
public interface ImageCache {

  /**
   * Looks up the cached image for the given url.
   *
   * @param imageUrl original image url
   * @return CachedImage object
   */
  CachedImage lookup(String imageUrl);

}
