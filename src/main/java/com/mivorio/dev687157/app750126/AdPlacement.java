/*
 * Names the one place an ad can go: inside the screen's content.
 */
package com.mivorio.dev687157.app750126;

/**
 * Where an ad sits on a screen.
 */
final class AdPlacement {
    enum Position {
        CONTENT
    }
}
