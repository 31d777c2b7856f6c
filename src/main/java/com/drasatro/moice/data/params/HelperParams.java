/*
 * Parameters whose phoneType is taken from Common.getDeviceType() when the instance is created.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.common.Common;

public class HelperParams extends VersionParams {

    private int phoneType = Common.getDeviceType();

}
