/*
 * Four named widget themes that carry no data.
 */
package qa;

public enum WidgetTheme {
    ZELENYY,
    YANTAR,
    AKCENT,
    PODPIS
}
