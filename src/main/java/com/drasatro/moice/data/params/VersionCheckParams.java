/*
 * Parameters with type fixed at 2; there is a getter but no setter.
 */
package com.drasatro.moice.data.params;

public class VersionCheckParams extends VersionParams {

    private int type = 2;

    public int getType() {
        return type;
    }

}
