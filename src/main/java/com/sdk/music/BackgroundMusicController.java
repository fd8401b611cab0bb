/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.music;

public class BackgroundMusicController {
}
