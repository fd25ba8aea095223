// Stand-in for the dmcBig MediaPicker library's intent keys.
package com.dmcbig.mediapicker;

public final class PickerConfig {
    /** Intent extra: what to pick; {@link #PICKER_IMAGE} is the only kind the stand-in lists. */
    public static final String SELECT_MODE = "select_mode";
    public static final int PICKER_IMAGE = 1;
    /** Intent extra: how many files to pick before the picker returns (default 1). */
    public static final String MAX_SELECT_COUNT = "max_select_count";
    /** Result extra: the picked files, an ArrayList of Media. */
    public static final String SELECT_RESULT = "select_result";

    private PickerConfig() {
    }
}
