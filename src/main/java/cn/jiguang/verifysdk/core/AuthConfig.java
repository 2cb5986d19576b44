package cn.jiguang.verifysdk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证配置：各运营商的通道（按尝试顺序）、通道失败后是否自动换下一个通道、预取号缓存时长。
 */
public class AuthConfig {
    public long cmCacheTtl = 10 * 60 * 1000L;   //移动预取号缓存时长 ms
    public long ctCacheTtl = 10 * 60 * 1000L;   //电信预取号缓存时长 ms
    public long cuCacheTtl = 10 * 60 * 1000L;   //联通预取号缓存时长 ms
    public int autoChannel = 1;   //1 => 通道失败后换下一个通道
    public List<ChannelInfo> cmChannels = new ArrayList<>();
    public List<ChannelInfo> ctChannels = new ArrayList<>();

    public static class ChannelInfo {
        public String channel;   //通道，即 AuthProvider 的 getAuthType
        public String appId;
        public String appKey;

        public ChannelInfo(String channel, String appId, String appKey) {
            this.channel = channel;
            this.appId = appId;
            this.appKey = appKey;
        }

        @Override
        public String toString() {
            // appKey is a secret and is not logged.
            return "ChannelInfo{channel='" + channel + "', appId='" + appId + "'}";
        }
    }
}
