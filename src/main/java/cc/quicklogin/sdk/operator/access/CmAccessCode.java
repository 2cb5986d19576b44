/*
 * Fixes the carrier to CM, so BaseAccessCode.request sends operator "cm".
 */
package cc.quicklogin.sdk.operator.access;

import cc.quicklogin.sdk.open.OperatorType;

/**
 * 中国移动凭证
 */
public class CmAccessCode extends BaseAccessCode {

    @Override
    protected OperatorType getOperatorType() {
        return OperatorType.CM;
    }
}
