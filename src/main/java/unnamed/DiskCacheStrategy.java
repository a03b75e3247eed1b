/*
 * Two values that ImageOptions.diskCacheStrategy accepts and treats alike.
 */
package unnamed;

/**
 * How a request would keep decoded images on disk; ImageLoader decodes from the source each time.
 */
public enum DiskCacheStrategy {
    ALL, AUTOMATIC
}
