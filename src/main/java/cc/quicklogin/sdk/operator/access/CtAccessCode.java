/*
 * Fixes the carrier to CT, so BaseAccessCode.request sends operator "ct".
 */
package cc.quicklogin.sdk.operator.access;

import cc.quicklogin.sdk.open.OperatorType;

/**
 * 中国电信凭证
 */
public class CtAccessCode extends BaseAccessCode {

    @Override
    protected OperatorType getOperatorType() {
        return OperatorType.CT;
    }
}
