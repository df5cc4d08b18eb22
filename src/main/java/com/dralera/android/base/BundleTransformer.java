/*
 * Defines a single operation that turns one Bundle into another Bundle.
 */
package com.dralera.android.base;

import android.os.Bundle;

public interface BundleTransformer {

    public Bundle transform(final Bundle transformedObject);
}
