/*
 * Method a gets the camera2 capture formats from b and keeps only their width and height as Size
 * values. It then passes that list to CameraEnumerationAndroid to pick the closest match.
 */
package livekit.org.webrtc

import android.hardware.camera2.CameraManager

/**
 * Resolves the closest supported camera2 preview size for a requested resolution.
 */
internal abstract class p {
    companion object {
        fun a(
            cameraManager: CameraManager,
            cameraId: String?,
            requestedWidth: Int,
            requestedHeight: Int
        ): Size {
            // A null result from b becomes an empty list rather than a null.
            val formats = b(cameraManager, cameraId)
                ?.map { Size(it.width, it.height) }
                ?: emptyList()
            return CameraEnumerationAndroid.getClosestSupportedSize(formats, requestedWidth, requestedHeight)
        }

        fun b(
            cameraManager: CameraManager,
            cameraId: String?
        ): List<CameraEnumerationAndroid.CaptureFormat>? {
            return Camera2Enumerator.getSupportedFormats(cameraManager, cameraId)
        }
    }
}
