/*
 * An empty FileProvider subclass that inherits all of its behaviour from the library.
 */
package ru.galritor.sport_app;

import androidx.core.content.FileProvider;

public final class SnapfitFaylProvider extends FileProvider {
}
