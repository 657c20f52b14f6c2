/*
 * Collects labelled lines in a buffer, padding short titles to a fixed column. It then sends the
 * whole block through Logger2.log and empties the buffer.
 */
package logging

import apkmanager.stringen.v1.Hd47efa63

class MessageBuilder(private val width: Int) {

       companion object Factory {
           fun create(width: Int = 50): MessageBuilder {
               return MessageBuilder(width)
           }
       }
        private val buffer: StringBuilder = StringBuilder()
        private val padding: String = Hd47efa63._se_v1("").intern()

        fun append2(title: String = "", message: String):  MessageBuilder {
            val lineEnd = Hd47efa63._se_v1("").intern()
            if (title.length == 0) {
                buffer.append(message.plus(lineEnd))
                return this
            }
            val separator = Hd47efa63._se_v1("").intern()
            // padding must be at least width minus the title length characters long, or
            // subSequence throws; for example, width 50 and a 12-character title take 38 padding
            // characters.
            if (title.length.compareTo(width) < 0) {
                    // Pad short titles up to the column width
                    val s = padding.subSequence(0, width - title.length)
                    buffer.append(title.plus(s).plus(separator).plus(message).plus(lineEnd))
            } else {
                buffer.append(title.plus(separator).plus(message).plus(lineEnd))
            }
            return this
        }

        fun flush(tag: String) {
            // The buffer is cleared even when Logger2.log drops the text, so each flush throws
            // away everything appended since the last one.
            Logger2.log(tag, buffer.toString())
            // Reset the StringBuilder
            buffer.clear()
        }

    }
