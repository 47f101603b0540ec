/*
 * Serializable customer entry that adds a commonLinkId string to CustomerReq.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

public class CustomerReqModel extends CustomerReq implements Serializable {
    private static final long serialVersionUID = 8777706651150174415L;
    private String commonLinkId;//公共联系人ID 门店预定 展示证件用

    public String getCommonLinkId() {
        return commonLinkId;
    }

    public void setCommonLinkId(String commonLinkId) {
        this.commonLinkId = commonLinkId;
    }

    /**
     * Prints only commonLinkId and none of the inherited CustomerReq fields, so log output shows
     * little of the customer.
     */
    @Override
    public String toString() {
        return "CustomerReqModel{" +
                "commonLinkId='" + commonLinkId + '\'' +
                '}';
    }
}
