/*
 * Serializable holder of a list of strings under shareAline with plain accessors. The setter
 * stores the given list reference as is.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;
import java.util.List;

public class ShareCodeBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across rebuilds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 6322231478497351721L;
    private List<String> shareAline;

    public List<String> getShareAline() {
        return shareAline;
    }

    public void setShareAline(List<String> shareAline) {
        this.shareAline = shareAline;
    }
}
