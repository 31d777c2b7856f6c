/*
 * Parameters with dataTo fixed at 2; there is a getter but no setter.
 */
package com.drasatro.moice.data.params;

public class DataToParams extends VersionParams {

    private int dataTo = 2;

    public int getDataTo() {
        return dataTo;
    }
}
