/*
 * Records microphone audio on a dedicated thread and hands it out as 3200-byte chunks. start
 * builds an AudioRecord and launches a worker that reads until the recording flag clears, a read
 * fails or the 60-second byte cap is reached; its finally block frees the recorder and reports why
 * it stopped. stop clears the same flag and stops the recorder so a blocked read returns, then
 * waits for the worker.
 */
package com.chat.uikit.asr

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import apkmanager.stringen.v1.Hd47efa63

/**
 * 持续录 PCM 16-bit / 16 kHz / mono，按 [CHUNK_MS]（100 ms）切包回调。
 *
 * 注意：
 * - 调用 [start] 时**不申请**权限，调用方负责先确保 `RECORD_AUDIO` 已授权。
 * - 单实例可重用（[stop] 后可再 [start]）；录音中再次 [start] 直接返回 true。
 * - [Listener.onChunk] 在录音工作线程回调（**不是 main 线程**），调用方按需 `runOnUiThread`。
 */
class AsrPcmRecorder {

    interface Listener {
        /** 工作线程回调；数组长度等于该包真实字节数（可能小于 [CHUNK_BYTES]） */
        fun onChunk(data: ByteArray, length: Int)

        /** 录到 [MAX_SECONDS] 秒自动停止 */
        fun onMaxDuration()

        /** 录音启动失败 / `AudioRecord.read` 错误 */
        fun onError()
    }

    private var audioRecord: AudioRecord? = null
    private var worker: Thread? = null
    @Volatile
    private var recording = false

    val isRecording: Boolean get() = recording

    /**
     * 启动录音。**调用方负责已有 `RECORD_AUDIO` 权限**。
     * 失败时 [Listener.onError] 回调一次。
     */
    @Synchronized
    fun start(listener: Listener): Boolean {
        // A repeated start keeps the running session and ignores the new listener.
        if (recording) return true
        val minBuffer = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // 缓冲至少容纳 4 个包
        val bufferSize = if (minBuffer > 0) maxOf(minBuffer, CHUNK_BYTES * 4) else CHUNK_BYTES * 4
        val record = try {
            @Suppress("MissingPermission")  // 权限由调用方负责
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
            )
        } catch (_: Exception) {
            listener.onError()
            return false
        }
        // Construction can succeed yet leave the recorder uninitialized; onError is then called on
        // the caller's thread, not the worker.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            try { record.release() } catch (_: Exception) {}
            listener.onError()
            return false
        }
        audioRecord = record
        recording = true
        worker = Thread({
            var totalBytes = 0L
            val buffer = ByteArray(CHUNK_BYTES)
            // 16000 × 2 × 60 = 1,920,000 bytes, which is 600 full chunks.
            val maxBytes = SAMPLE_RATE.toLong() * 2L * MAX_SECONDS  // 16-bit = 2 bytes/sample
            var stopReason = StopReason.NORMAL
            try {
                record.startRecording()
                while (recording) {
                    val n = record.read(buffer, 0, buffer.size)
                    if (n < 0) {
                        stopReason = StopReason.ERROR
                        break
                    }
                    if (n == 0) continue
                    totalBytes += n
                    // 拷一份给回调用（buffer 在循环里复用）
                    val data = buffer.copyOf(n)
                    listener.onChunk(data, n)
                    // The chunk that reaches the cap is still delivered before the loop stops.
                    if (totalBytes >= maxBytes) {
                        stopReason = StopReason.MAX_DURATION
                        break
                    }
                }
            } catch (_: Exception) {
                stopReason = StopReason.ERROR
            } finally {
                // Clearing the flag here makes isRecording false after a self-ended session; stop
                // still joins because worker stays set.
                recording = false
                try {
                    if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        record.stop()
                    }
                } catch (_: Exception) {}
                try {
                    record.release()
                } catch (_: Exception) {}
                // The identity check keeps an older worker from clearing a recorder created by a
                // later start.
                if (audioRecord === record) audioRecord = null
                when (stopReason) {
                    StopReason.MAX_DURATION -> listener.onMaxDuration()
                    StopReason.ERROR -> listener.onError()
                    // Sessions ended through stop leave the loop as NORMAL and report nothing.
                    StopReason.NORMAL -> {}
                }
            }
        }, Hd47efa63._se_v1("").intern()).also { it.start() }
        return true
    }

    /**
     * 停止录音。同步等待工作线程退出（最长约 1 秒）。
     */
    @Synchronized
    fun stop() {
        if (!recording && worker == null) return
        recording = false
        // 主动 stop AudioRecord，让阻塞中的 read() 返回
        try {
            audioRecord?.let { if (it.recordingState == AudioRecord.RECORDSTATE_RECORDING) it.stop() }
        } catch (_: Exception) {}
        try {
            // If the worker has not ended within 1000 ms, the reference is dropped anyway and the
            // thread finishes on its own.
            worker?.join(1000)
        } catch (_: InterruptedException) {}
        worker = null
    }

    private enum class StopReason { NORMAL, MAX_DURATION, ERROR }

    companion object {
        const val SAMPLE_RATE = 16000
        const val CHUNK_MS = 100
        const val CHUNK_BYTES = SAMPLE_RATE * 2 * CHUNK_MS / 1000  // 3200 bytes
        const val MAX_SECONDS = 60
    }
}
