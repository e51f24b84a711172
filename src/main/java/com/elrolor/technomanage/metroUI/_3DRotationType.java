package com.elrolor.technomanage.metroUI;

/**
 * The way a metro tile turns to show its other face: HORIZONTAL about its vertical axis, as
 * Swipe3DRotateView turns its tiles, or VERTICAL about its horizontal axis. Stored by name in
 * MetroIconRotateSession.
 */
public enum _3DRotationType {
    HORIZONTAL,
    VERTICAL
}
