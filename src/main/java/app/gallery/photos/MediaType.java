/*
 * Three media kinds: video, image and audio.
 */
package app.gallery.photos;

public enum MediaType {
    VIDEO,
    IMAGE,
    AUDIO
}
