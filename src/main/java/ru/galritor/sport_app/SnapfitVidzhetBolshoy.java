/*
 * A second widget provider that inherits all rendering and update behaviour unchanged.
 */
package ru.galritor.sport_app;

public final class SnapfitVidzhetBolshoy extends SnapfitVidzhet {
}
