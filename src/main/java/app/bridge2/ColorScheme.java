/*
 * Six fixed color scheme constants, carrying no fields or behavior.
 */
package app.bridge2;

public enum ColorScheme { ZELENYY, KRASNYY, YANTAR, SINIY, AKCENT, PODPIS }
