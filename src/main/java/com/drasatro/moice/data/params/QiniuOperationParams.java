/*
 * Parameters that request a token, with tokenType fixed to "upload".
 */
package com.drasatro.moice.data.params;

public class QiniuOperationParams extends VersionParams {


    private String tokenType = "upload";

}
