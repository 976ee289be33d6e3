/*
 * Holds the playback state whose name a broadcast extra carries; only Paused exists.
 */
package com.mivorio.dev687157.app750126;

/**
 * Audio playback states that a broadcast reports.
 */
final class AudioAction {
    enum PlaybackState {
        Paused
    }
}
