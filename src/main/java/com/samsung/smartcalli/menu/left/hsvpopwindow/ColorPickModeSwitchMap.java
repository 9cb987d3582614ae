/*
 * Builds a table from each StrawPickerDialog.ColorPickMode ordinal to a case number, filled once
 * when the class loads, so switches can rely on fixed numbers rather than ordinals.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

// Maps each ColorPickMode to its case index for switch statements over the enum.
class ColorPickModeSwitchMap {
    /**
     * Sized to the enum's constant count; any slot not set below stays 0.
     */
    static final int[] $SwitchMap$com$samsung$smartcalli$menu$left$hsvpopwindow$StrawPickerDialog$ColorPickMode = new int[StrawPickerDialog.ColorPickMode.values().length];

    static {
        // A missing constant raises NoSuchFieldError, which is swallowed here, leaving its slot 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$samsung$smartcalli$menu$left$hsvpopwindow$StrawPickerDialog$ColorPickMode[StrawPickerDialog.ColorPickMode.SINGLE_PIXEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$smartcalli$menu$left$hsvpopwindow$StrawPickerDialog$ColorPickMode[StrawPickerDialog.ColorPickMode.COLOR_MAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
