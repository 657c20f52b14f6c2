/*
 * Works out a device's vendor and ROM version and packs them, with SDK level, release and model,
 * into a DeviceInfo. buildDeviceInfo lowercases the Build brand and manufacturer, tests them
 * against vendorListA to vendorListU in that order, and acts on the first match. The first nine
 * lists also pick the system property name that getRomVersion looks up. The remaining lists, and
 * no match at all, take the ROM version from Build.DISPLAY. Property lookups go through
 * getSystemProperty, which tries a shell command, then a properties file under the system root,
 * then reflection.
 */
package device.info

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import apkmanager.stringen.v1.Hd47efa63
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.Properties

internal object RomDetector {

    /**
     * Lowercases with the default locale so that matchesAny compares like with like. An empty
     * brand, or any Throwable, yields the Hd47efa63._se_v1 fallback string instead of an
     * exception.
     */
    private fun getBrand(): String {
        return try {
            val brand = Build.BRAND
            if (!TextUtils.isEmpty(brand)) brand.lowercase(Locale.getDefault())
            else Hd47efa63._se_v1("")
        } catch (t: Throwable) {
            Hd47efa63._se_v1("")
        }
    }

    /**
     * Works like getBrand. This value also becomes deviceInfo.brand when no vendor list matches.
     */
    private fun getManufacturer(): String {
        return try {
            val manufacturer = Build.MANUFACTURER
            if (!TextUtils.isEmpty(manufacturer)) manufacturer.lowercase(Locale.getDefault())
            else Hd47efa63._se_v1("")
        } catch (t: Throwable) {
            Hd47efa63._se_v1("")
        }
    }

    /**
     * The brand argument is used as the property name, and an empty name skips the lookup
     * entirely.
     */
    private fun getRomVersion(brand: String): String {
        var rom = ""
        if (!TextUtils.isEmpty(brand)) {
            rom = getSystemProperty(brand)
        }
        // Build.DISPLAY replaces the property result when that result is empty or equals this
        // Hd47efa63._se_v1 value. If DISPLAY is empty too, rom keeps its current value, and an
        // empty rom becomes the fallback string on return.
        if (TextUtils.isEmpty(rom) || rom == Hd47efa63._se_v1("")) {
            try {
                if (!TextUtils.isEmpty(Build.DISPLAY)) {
                    rom = Build.DISPLAY.lowercase(Locale.getDefault())
                }
            } catch (t: Throwable) {
                // Do nothing
            }
        }
        return if (!TextUtils.isEmpty(rom)) rom else Hd47efa63._se_v1("")
    }

    private fun getSystemProperty(propName: String): String {
        var line = getShellProperty(propName)
        if (!TextUtils.isEmpty(line)) return line
        line = getBuildPropProperty(propName)
        // From API 28 (P) upward, the build.prop result is returned even when it is empty. Below
        // P, reflection is the last attempt.
        if (!TextUtils.isEmpty(line) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return line
        }
        line = getReflectiveProperty(propName)
        return line
    }

    private fun getReflectiveProperty(propName: String): String {
        return try {
            val clz = Class.forName(Hd47efa63._se_v1(""))
            val method = clz.getMethod(
                Hd47efa63._se_v1(""),
                String::class.java,
                String::class.java
            )
            // The empty second argument is the default value handed to the looked-up method. Any
            // Exception, including a failed cast to String, gives an empty string.
            method.invoke(clz, propName, "") as String
        } catch (e: Exception) {
            ""
        }
    }

    private fun getShellProperty(propName: String): String {
        var input: BufferedReader? = null
        return try {
            // The command is the decoded prefix followed by the property name. Only the first
            // output line is read, and no output at all gives an empty string. Only IOException is
            // caught here, so other exceptions propagate to the caller.
            val p = Runtime.getRuntime().exec(Hd47efa63._se_v1("") + propName)
            input = BufferedReader(
                InputStreamReader(p.inputStream),
                1024
            )
            input.readLine() ?: ""
        } catch (ex: IOException) {
            ""
        } finally {
            // The reader is closed in finally so that it is released whether readLine succeeded or
            // threw, and a failing close is ignored.
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                }
            }
        }
    }

    private fun getBuildPropProperty(propName: String): String {
        return try {
            val properties = Properties()
            // The file sits under Environment.getRootDirectory(). A missing or unreadable file, or
            // any other Exception, makes this method return an empty string.
            properties.load(
                FileInputStream(
                    File(
                        Environment.getRootDirectory(),
                        Hd47efa63._se_v1("")
                    )
                )
            )
            properties.getProperty(propName, "")
        } catch (exception: Exception) {
            ""
        }
    }

    fun buildDeviceInfo(): DeviceInfo {
        val deviceInfo = DeviceInfo()
        val brand = getBrand()
        val manufacturer = getManufacturer()

        deviceInfo.sdkInt = Build.VERSION.SDK_INT
        deviceInfo.release = Build.VERSION.RELEASE
        deviceInfo.model = Build.MODEL

        // Matching is by substring against either lowercased field, so a list entry only matches
        // if it is itself in lowercase. For example, a brand that contains an entry as part of a
        // longer word still matches.
        fun matchesAny(vendors: Array<String>): Boolean {
            return vendors.any { brand.contains(it) || manufacturer.contains(it) }
        }

        when {
            // Order decides the result when several lists match, because the first true branch
            // wins. The reported brand is always the list's first entry, even when a later entry
            // in that list was the one that matched.
            matchesAny(vendorListA) -> {
                deviceInfo.brand = vendorListA.first()
                val rom = getRomVersion(Hd47efa63._se_v1(""))
                // When the ROM string splits into several pieces, only the second piece is kept.
                // For example, three pieces give piece index 1. If the separator is absent, the
                // whole string is used.
                val temp = rom.split(Hd47efa63._se_v1(""))
                if (temp.size > 1) {
                    deviceInfo.romVersion = temp[1]
                } else {
                    deviceInfo.romVersion = rom
                }
                return deviceInfo
            }
            matchesAny(vendorListB) -> {
                deviceInfo.brand = vendorListB.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            matchesAny(vendorListC) -> {
                deviceInfo.brand = vendorListC.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            matchesAny(vendorListD) -> {
                deviceInfo.brand = vendorListD.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            matchesAny(vendorListE) -> {
                deviceInfo.brand = vendorListE.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            matchesAny(vendorListF) -> {
                deviceInfo.brand = vendorListF.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            matchesAny(vendorListG) -> {
                deviceInfo.brand = vendorListG.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            matchesAny(vendorListH) -> {
                deviceInfo.brand = vendorListH.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            matchesAny(vendorListI) -> {
                deviceInfo.brand = vendorListI.first()
                deviceInfo.romVersion = getRomVersion(Hd47efa63._se_v1(""))
                return deviceInfo
            }
            // These branches only set the brand and do not return, so control falls through to the
            // Build.DISPLAY lookup below.
            matchesAny(vendorListJ) -> deviceInfo.brand = vendorListJ.first()
            matchesAny(vendorListK) -> deviceInfo.brand = vendorListK.first()
            matchesAny(vendorListL) -> deviceInfo.brand = vendorListL.first()
            matchesAny(vendorListM) -> deviceInfo.brand = vendorListM.first()
            matchesAny(vendorListN) -> deviceInfo.brand = vendorListN.first()
            matchesAny(vendorListO) -> deviceInfo.brand = vendorListO.first()
            matchesAny(vendorListP) -> deviceInfo.brand = vendorListP.first()
            matchesAny(vendorListQ) -> deviceInfo.brand = vendorListQ.first()
            matchesAny(vendorListR) -> deviceInfo.brand = vendorListR.first()
            matchesAny(vendorListS) -> deviceInfo.brand = vendorListS.first()
            matchesAny(vendorListT) -> deviceInfo.brand = vendorListT.first()
            matchesAny(vendorListU) -> deviceInfo.brand = vendorListU.first()
            else -> deviceInfo.brand = manufacturer
        }
        // No vendor-specific property here: falls back to Build.DISPLAY
        deviceInfo.romVersion = getRomVersion("")
        return deviceInfo
    }

    /**
     * Each array is built once, when the object is first initialized, so buildDeviceInfo always
     * sees the same entries.
     */
    private val vendorListA = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListB = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListC = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListD = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListE = arrayOf(Hd47efa63._se_v1(""), Hd47efa63._se_v1(""))
    private val vendorListF = arrayOf(Hd47efa63._se_v1(""), Hd47efa63._se_v1(""))
    private val vendorListG = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListH = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListI = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListJ = arrayOf(Hd47efa63._se_v1(""), Hd47efa63._se_v1(""))
    private val vendorListK = arrayOf(Hd47efa63._se_v1(""), Hd47efa63._se_v1(""))
    private val vendorListL = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListM = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListN = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListO = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListP = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListQ = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListR = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListS = arrayOf(Hd47efa63._se_v1(""), Hd47efa63._se_v1(""))
    private val vendorListT = arrayOf(Hd47efa63._se_v1(""))
    private val vendorListU = arrayOf(Hd47efa63._se_v1(""))
}
