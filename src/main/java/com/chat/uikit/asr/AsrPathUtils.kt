/*
 * Reduces a chat URL or bare path to a prefixed ASR sub-path, or null when no usable path remains.
 */
package com.chat.uikit.asr

import apkmanager.stringen.v1.Hd47efa63

/**
 * 把服务端给出的 chat 地址加工成 ASR 要用的子路径：
 * 去掉 scheme + host、开头的 `/` 和查询串，再去掉已知前缀；
 * 结果不以约定前缀开头时返回 null。
 */
object AsrPathUtils {

    fun normalizeChatPath(url: String?): String? {
        if (url.isNullOrBlank()) return null
        var s = url.trim()
        val schemeEnd = s.indexOf(Hd47efa63._se_v1("").intern())
        if (schemeEnd >= 0) {
            val pathStart = s.indexOf('/', schemeEnd + 3)
            // A URL with a scheme but no slash after the host has no path and yields null.
            if (pathStart < 0) return null
            s = s.substring(pathStart + 1)
        }
        var seg = s.trimStart('/')
        val queryStart = seg.indexOf('?')
        // The query is cut before the prefix checks, so parameters never affect the result.
        if (queryStart >= 0) seg = seg.substring(0, queryStart)
        if (seg.startsWith(Hd47efa63._se_v1("").intern())) seg = seg.substring(7)
        else if (seg.startsWith(Hd47efa63._se_v1("").intern())) seg = seg.substring(3)
        if (!seg.startsWith(Hd47efa63._se_v1("").intern()) && !seg.startsWith(Hd47efa63._se_v1("").intern())) return null
        return seg
    }
}
