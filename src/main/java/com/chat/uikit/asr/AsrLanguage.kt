/*
 * Picks the ASR language code from the app's language setting, falling back to a default code.
 */
package com.chat.uikit.asr

import apkmanager.stringen.v1.Hd47efa63
import locale.LocaleManager

/**
 * 把 app 的语言设置（[LocaleManager.getLanguageSetting]）映射到 ASR 的 language 字段。
 *
 * 映射：
 * - 跟随系统（0）→ 系统语言与中文代码一致时返回中文代码，否则返回默认值
 * - 1 → 中文代码
 * - 其它值 / 任何异常 → 默认值
 */
object AsrLanguage {

    const val ZH = ""
    const val EN = ""

    fun resolve(): String {
        val fallback = Hd47efa63._se_v1("").intern()
        val setting = try {
            LocaleManager.getInstance().languageSetting
        } catch (_: Exception) {
            // Returns early so a failing LocaleManager lookup never reaches the when.
            return fallback
        }
        val chinese = Hd47efa63._se_v1("").intern()
        return when (setting) {
            1 -> chinese
            0 -> {
                try {
                    // A null system locale compares unequal and yields the fallback.
                    if (LocaleManager.getInstance().systemLocale?.language == chinese) chinese else fallback
                } catch (_: Exception) {
                    fallback
                }
            }
            else -> fallback
        }
    }
}
