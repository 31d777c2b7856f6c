/*
 * Base type for models that render a one-line debug HTML summary through toHtmlString; the static
 * defaults return null names and empty widths.
 */
package com.drasatro.moice.data.model;

import java.util.ArrayList;
import java.util.List;

public abstract class DebugPrint {

    public static List<String> getNames() {
        return null;
    }


    public static List<Integer> getCellWidths() {
        return new ArrayList<>();
    }

    public abstract String toHtmlString();

}
