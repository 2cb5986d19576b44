/*
 * Fixes the carrier to CU, so BaseAccessCode.request sends operator "cu".
 */
package cc.quicklogin.sdk.operator.access;

import cc.quicklogin.sdk.open.OperatorType;

/**
 * 中国联通凭证
 */
public class CuAccessCode extends BaseAccessCode {

    @Override
    protected OperatorType getOperatorType() {
        return OperatorType.CU;
    }
}
