/*
 * STAND-IN for the China Telecom account SDK's API helper (cn.com.chinatelecom.account.api).
 * LoginHelper only checks that this class is present before the CT API pre-fetch; it calls no
 * member of it. Not shipped in the SDK jar.
 */
package cn.com.chinatelecom.account.api;

public class Helper {
}
