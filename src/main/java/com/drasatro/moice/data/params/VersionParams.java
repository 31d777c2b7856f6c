/*
 * Base class for every parameter class here, which all inherit these two fixed version fields.
 */
package com.drasatro.moice.data.params;

public class VersionParams {

    private String versionNum = "1.3.5";
    private String versionGuid = "YOUR_VERSION_GUID";

}
