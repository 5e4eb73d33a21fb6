/*
 * Keeps the latest status that changeStatus wrote, shared across the process.
 */
package dorritra

import imtype.ConnectionStatus

object StatusHolder {

    var status: ConnectionStatus = ConnectionStatus.INVALID
}
