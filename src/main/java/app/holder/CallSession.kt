/*
 * Keeps a Context and a CallInfo together, both private and fixed.
 */
package app.holder

import android.content.Context
import com.chat.base.entity.CallInfo

class CallSession(private val context: Context, private val callInfo: CallInfo)
