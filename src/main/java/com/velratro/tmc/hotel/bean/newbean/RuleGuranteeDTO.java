/*
 * Serializable type for a guarantee rule that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 担保规则 RuleGurantee
 */
public class RuleGuranteeDTO implements Serializable {
    private static final long serialVersionUID = 761007217824999371L;
}
