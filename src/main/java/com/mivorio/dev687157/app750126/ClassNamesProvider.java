/*
 * Contract for getting an array of class names from a Context.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
