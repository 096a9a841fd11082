package com.pelmelin.demo.app.utils;

import checks.ValueChecks;
import app.shared.SharedInstances;
import serialization.ApduLogger;
import serialization.JsonFormat;
import serialization.ScreenBinding;
import serialization.StepEvent;
import serialization.ViewSwitchMap;

import modules.SerializerModule;

/**
 * Holds a single JSON format built once at class load and shared by every caller.
 */
public final class NetworkUtilsKt {
    public static final StepEvent defaultJson;

    static {
        // Copies the default configuration, then overrides its flags
        JsonFormat json = JsonFormat.instance;
        ScreenBinding builder = new ScreenBinding();
        ViewSwitchMap config = json.configuration;
        builder.prettyPrint = config.prettyPrint;
        builder.isLenient = config.isLenient;
        builder.ignoreUnknownKeys = config.ignoreUnknownKeys;
        String indent = config.indent;
        builder.encodeDefaults = config.encodeDefaults;
        String classDiscriminator = config.classDiscriminator;
        ApduLogger mode = config.mode;
        boolean useAlternativeNames = config.useAlternativeNames;
        SerializerModule module = json.module;
        // These overrides are applied after the copy, so they win over the base configuration's
        // values.
        builder.prettyPrint = true;
        builder.isLenient = false;
        builder.ignoreUnknownKeys = true;
        builder.encodeDefaults = true;
        // The indent is taken unchanged from the base configuration; anything other than four
        // spaces aborts class loading with IllegalArgumentException.
        if (!ValueChecks.areEqual(indent, "    ")) {
            throw new IllegalArgumentException("Indent should not be specified when default printing mode is used");
        }
        boolean prettyPrint = builder.prettyPrint;
        boolean ignoreUnknownKeys = builder.ignoreUnknownKeys;
        boolean isLenient = builder.isLenient;
        boolean encodeDefaults = builder.encodeDefaults;
        // Argument order must match the ViewSwitchMap constructor; the indent, discriminator,
        // alternative-names flag and mode pass through unchanged.
        ViewSwitchMap options = new ViewSwitchMap(prettyPrint, ignoreUnknownKeys, isLenient, indent, encodeDefaults, classDiscriminator, useAlternativeNames, mode);
        StepEvent stepEvent = new StepEvent(options, module);
        if (!module.equals(SharedInstances.shared)) {
            ApduLogger polymorphicMode = ApduLogger.POLYMORPHIC;
        }
        defaultJson = stepEvent;
    }
}
