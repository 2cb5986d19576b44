/*
 * Warms name resolution for a fixed host list. createPreFetchTask returns an unstarted FutureTask,
 * so the caller must run it on a thread or executor. Its call resolves each host in list order,
 * discards the addresses and returns null. resolveHost is synchronized on the fetcher and swallows
 * every failure, so one unresolvable host never stops the rest.
 */
package cn.jiguang.verifysdk.dns;

import cn.jiguang.verifysdk.util.Logger;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DnsPreFetcher {
    private static final String[] HOSTS = {
            "log1.cmpassport.com",
            "wap.cmpassport.com",
            "www.cmpassport.com",
            "config.cmpassport.com",
            "onekey1.cmpassport.com",
            "opencloud.wostore.cn",
            "open.e.189.cn",
            "id6.me"
    };

    /**
     * Each call builds a new task; running it twice repeats every lookup.
     */
    public FutureTask<Void> createPreFetchTask() {
        return new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (String host : HOSTS) {
                    resolveHost(host);
                }

                return null;
            }
        });
    }

    synchronized private void resolveHost(String host) {
        try {
            Logger.debug("DNSPreFetcher", "preFetchDns " + host);
            InetAddress.getAllByName(host);
        } catch (Throwable throwable) {
            //预解析失败时忽略
        }
    }
}
