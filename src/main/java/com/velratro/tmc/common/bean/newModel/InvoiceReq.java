/*
 * Empty Serializable type for invoice data, with a fixed serial id.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 发票
 */
public class InvoiceReq implements Serializable {
    private static final long serialVersionUID = 700593081285393160L;
}
