package livekit.org.webrtc

/**
 * Capture format lookup for Camera1 devices.
 */
internal abstract class j_2 {
    companion object {
        /**
         * Select the supported size closest to the requested one for the given camera.
         * @param deviceId The Camera1 camera index
         * @param requestedWidth The requested preview width
         * @param requestedHeight The requested preview height
         * @return The supported size closest to the requested one
         */
        fun a(deviceId: Int, requestedWidth: Int, requestedHeight: Int): Size {
            val formats = c(deviceId).map {
                Size(it.width, it.height)
            }
            return CameraEnumerationAndroid.getClosestSupportedSize(formats, requestedWidth, requestedHeight)
        }

        /**
         * Returns the Camera1 index of the given camera name
         */
        fun b(cameraId: String?): Int {
            return Camera1Enumerator.getCameraIndex(cameraId)
        }

        /**
         * Get all supported formats for a camera
         */
        fun c(deviceId: Int): List<CameraEnumerationAndroid.CaptureFormat> {
            return Camera1Enumerator.getSupportedFormats(deviceId)
        }
    }
}
