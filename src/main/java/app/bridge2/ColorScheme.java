package app.bridge2;

/**
 * Declaration order sets ordinal(), so reordering changes each constant's ordinal.
 */
public enum ColorScheme { ZELENYY, YANTAR, KRASNYY, SINIY, AKCENT, PODPIS }
