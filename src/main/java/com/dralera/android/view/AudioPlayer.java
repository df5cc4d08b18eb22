package com.dralera.android.view;

import android.media.MediaPlayer;

/** A player for a sound in a post; screens pause it when they leave. */
public class AudioPlayer extends MediaPlayer {
}
