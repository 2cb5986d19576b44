/*
 * A pre-fetch result cache in which an entry stays valid from put until getTtl() milliseconds
 * pass. Absent entries, whose age is -1, are never valid.
 */
package cn.jiguang.verifysdk.auth;

import cn.jiguang.verifysdk.core.PhoneResult;

/**
 * 预取号缓存：一条结果在 getTtl() 毫秒内有效。
 */
public abstract class TtlProvider extends ResultCache<PhoneResult> {
    public abstract long getTtl();

    @Override
    public boolean isValid(PhoneResult value) {
        long age = age(value);
        return age >= 0 && age < getTtl();
    }
}
