package com.dralera.android.model;

/**
 * Icon Entry.
 */
public final class IconEntry {

    // Instance Fields
    private final int icon_id;
    private final int icon_press_id;
    private final String icon_name;
    private final String code;
    private final int index;

    /**
     * Constructs a new instance.
     *
     * @param _code         The code.
     * @param _icon_id      The icon id.
     * @param _icon_press_id The pressed icon id.
     * @param icon_name     The icon name.
     * @param position_idx  The position index.
     */
    public IconEntry(final String _code, final int _icon_id, final int _icon_press_id, final String icon_name, final int position_idx) {

        // No validation: ids, names and index are stored as given.
        super();

        code = _code;
        icon_id = _icon_id;
        // Resource shown while the icon is pressed; getIconId gives the normal one.
        this.icon_press_id = _icon_press_id;
        this.icon_name = icon_name;
        // Position in its list, as passed by the caller.
        index = position_idx;
    }

    /**
     * Returns the icon resource id.
     */
    public final int getIconId() {
        return this.icon_id;
    }

    /**
     * Returns the icon name.
     */
    public final String getIconName() {
        return this.icon_name;
    }

    /**
     * Returns the code.
     */
    public final String getCode() {
        return this.code;
    }

    /**
     * Returns the position index.
     */
    public final int getIndex() {
        return this.index;
    }

    public final int getIconPressId() {
        return this.icon_press_id;
    }
}
