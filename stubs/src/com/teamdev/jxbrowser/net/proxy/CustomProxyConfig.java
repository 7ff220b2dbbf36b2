// Stand-in for the JxBrowser library's CustomProxyConfig type, written for this project over
// java.net: rules "scheme=host:port;..." (or "host:port" for all) and exceptions ("<local>", hosts).
package com.teamdev.jxbrowser.net.proxy;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CustomProxyConfig {

    private final Map<String, InetSocketAddress> rules = new ConcurrentHashMap<>();
    private final Set<String> exceptions = ConcurrentHashMap.newKeySet();

    private CustomProxyConfig(String proxyRules, String exceptionList) {
        for (String rule : proxyRules.split(";")) {
            String[] kv = rule.trim().split("=", 2);
            String hostPort = kv[kv.length - 1].trim();
            int colon = hostPort.lastIndexOf(':');
            if (colon > 0) {
                rules.put(kv.length == 2 ? kv[0].trim().toLowerCase() : "*", InetSocketAddress.createUnresolved(
                        hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1).trim())));
            }
        }
        if (exceptionList != null) {
            for (String e : exceptionList.split("[,;\\s]+")) {
                if (!e.isEmpty()) {
                    exceptions.add(e.toLowerCase());
                }
            }
        }
    }

    public static CustomProxyConfig newInstance(String proxyRules, String exceptions) {
        return new CustomProxyConfig(proxyRules, exceptions);
    }

    /**
     * The proxy for an http, https or ftp URI, or null for none. Loopback always goes direct, and
     * a socks rule serves only those schemes, so plain sockets of the JVM stay direct.
     */
    java.net.Proxy proxyFor(URI uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        // Exceptions match exact hosts only, unlike the Chromium bypass rules the library uses,
        // which also take patterns such as *.example.com.
        if (!scheme.matches("https?|ftp") || host.isEmpty() || host.equals("localhost") || host.startsWith("127.")
                || host.equals("[::1]") || exceptions.contains(host)
                || exceptions.contains("<local>") && host.indexOf('.') < 0 && host.indexOf(':') < 0) {
            return null;
        }
        InetSocketAddress a = rules.getOrDefault(scheme, rules.get("*"));
        if (a != null) {
            return new java.net.Proxy(java.net.Proxy.Type.HTTP, a);
        }
        a = rules.get("socks");
        return a == null ? null : new java.net.Proxy(java.net.Proxy.Type.SOCKS, a);
    }
}
