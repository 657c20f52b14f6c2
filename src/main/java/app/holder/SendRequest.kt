/*
 * Pairs a WKChannel with its WKSendOptions, both kept private and fixed.
 */
package app.holder

import com.xinbida.wukongim.entity.WKChannel
import com.xinbida.wukongim.entity.WKSendOptions

class SendRequest(private val channel: WKChannel, private val options: WKSendOptions)
