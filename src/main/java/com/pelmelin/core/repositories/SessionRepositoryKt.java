package com.pelmelin.core.repositories;

/**
 * Holder class with no members.
 */
public final class SessionRepositoryKt {}
