/*
 * Takes a ClickEvent through a single onClick method.
 */
package cn.jiguang.verifysdk.click;

import cn.jiguang.verifysdk.ui.ClickEvent;

public interface ClickListener {
    void onClick(ClickEvent clickEvent);
}
