package com.pelmelin.demo.app.components;

import provider.ContentRootsFactory;

/**
 * Adds no members; all behaviour comes from ContentRootsFactory.
 */
public final class ReadIDFileProvider extends ContentRootsFactory {
}
