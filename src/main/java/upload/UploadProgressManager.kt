package upload

import java.util.concurrent.ConcurrentHashMap

/** Progress of file uploads, by the tag each upload carries, to the listener registered under that tag. */
class UploadProgressManager private constructor() {
    interface ProgressListener {
        fun onProgress(params: Any?, progress: Int)
        fun onComplete(params: Any?, url: String?)
        fun onFailed(params: Any?, url: String?)
    }

    private val listeners = ConcurrentHashMap<Any, ProgressListener>()

    fun addListener(tag: Any, listener: ProgressListener) {
        listeners[tag] = listener
    }

    fun removeListener(tag: Any) {
        listeners.remove(tag)
    }

    fun onProgress(tag: Any?, progress: Int) {
        tag?.let { listeners[it]?.onProgress(it, progress) }
    }

    companion object {
        private val instance = UploadProgressManager()

        fun getInstance(): UploadProgressManager = instance
    }
}
