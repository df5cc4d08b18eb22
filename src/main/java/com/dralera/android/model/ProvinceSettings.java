/*
 * Serializable holder for a province name and two boolean flags, realCheck and mockCheck. All
 * three are set together in the constructor and can be changed one at a time through setters.
 */
package com.dralera.android.model;

import java.io.Serializable;

/**
 * Province Setting.
 */
public final class ProvinceSettings implements Serializable {

    /**
     * Must stay unchanged for previously serialized instances to keep loading.
     */
    private static final long serialVersionUID = -6074540927316080124L;

    // Instance fields
    private String provice;

    private boolean realCheck;

    private boolean mockCheck;

    /**
     * Constructor.
     */
    public ProvinceSettings(final String provice, final boolean real_check, final boolean mock_check) {

        super();

        this.provice = provice;

        this.realCheck = real_check;

        this.mockCheck = mock_check;
    }

    public final String getProvice() {

        return this.provice;
    }

    public final void setProvice(final String provice) {

        this.provice = provice;
    }

    public final boolean isRealCheck() {

        return this.realCheck;
    }

    public final void setRealCheck(final boolean realCheck) {

        this.realCheck = realCheck;
    }

    public final boolean isMockCheck() {

        return this.mockCheck;
    }

    public final void setMockCheck(final boolean mockCheck) {

        this.mockCheck = mockCheck;
    }
}
