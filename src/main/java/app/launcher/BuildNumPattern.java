/*
 * Holds one precompiled regex that matches "buildnum", then whitespace, and captures the digits
 * that follow as group 1.
 */
package app.launcher;

import java.util.regex.Pattern;

import su.xash.engine.MainActivity;

public final class BuildNumPattern {
    static final Pattern BUILD_NUM_PATTERN =
            Pattern.compile("buildnum\\s+(\\d+)");

    public BuildNumPattern(MainActivity mainActivity) {
    }
}
