/*
 * STAND-IN for the China Telecom account SDK (cn.com.chinatelecom.account.sdk): the listener of
 * its pre-login. Not shipped in the SDK jar.
 */
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String json);
}
