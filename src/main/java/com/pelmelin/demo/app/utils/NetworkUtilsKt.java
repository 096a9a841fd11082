package com.pelmelin.demo.app.utils;

import kotlin.Unit;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * Holds a single JSON format built once at class load and shared by every caller.
 */
public final class NetworkUtilsKt {
    public static final Json defaultJson = JsonKt.Json(Json.Default, builder -> {
        // These overrides are applied after the copy of the default configuration, so they win
        // over its values.
        builder.setPrettyPrint(true);
        builder.setLenient(false);
        builder.setIgnoreUnknownKeys(true);
        builder.setEncodeDefaults(true);
        return Unit.INSTANCE;
    });
}
