// Stand-in for China Mobile's auth SDK (com.cmic.gen.sdk): the theme of its own login page.
package com.cmic.gen.sdk.view;

public class GenAuthThemeConfig {
    final String loginButtonText;

    private GenAuthThemeConfig(Builder builder) {
        loginButtonText = builder.loginButtonText;
    }

    public static class Builder {
        private String loginButtonText = "本机号码一键登录";

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
