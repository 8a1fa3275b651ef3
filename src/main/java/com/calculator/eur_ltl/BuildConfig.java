package com.calculator.eur_ltl;

/** Automatic generated BuildConfig. */
public final class BuildConfig {
    /** Whether the build is debuggable. */
    public static final boolean DEBUG = true;
}
