/*
 * Resolves a fixed list of host names in the background. createTask wraps a loop over the hosts in
 * a FutureTask, and nothing is resolved until the caller runs or submits that task.
 */
package cn.jiguang.verifysdk.dns;

import cn.jiguang.verifysdk.util.Logger;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DnsPreFetcher {

    private static final String[] hosts = new String[]{
            // 三网号码认证相关域名
            "log1.cmpassport.com",
            "wap.cmpassport.com", "www.cmpassport.com",
            "config.cmpassport.com", "onekey1.cmpassport.com",
            "opencloud.wostore.cn",
            "open.e.189.cn",
            "id6.me",
    };

    /**
     * Synchronized on the fetcher, so tasks from the same instance resolve one host at a time.
     * Every Throwable is swallowed, so one host that fails to resolve does not stop the rest of
     * the loop. The looked-up addresses are discarded; only the lookup itself matters.
     */
    private synchronized void preFetch(String host) {
        try {
            Logger.verbose("DNSPreFetcher", "preFetchDns " + host);
            InetAddress.getAllByName(host);
        } catch (Throwable t) {
        }
    }

    public FutureTask<Void> createTask() {
        return new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (String host : hosts) {
                    preFetch(host);
                }
                return null;
            }
        });
    }

}
