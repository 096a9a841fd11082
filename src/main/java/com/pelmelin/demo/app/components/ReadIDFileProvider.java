/*
 * FileProvider subclass that adds no members, giving the app a provider class of its own.
 */
package com.pelmelin.demo.app.components;

import androidx.core.content.FileProvider;

public final class ReadIDFileProvider extends FileProvider {
}
